package com.wellevel.mylgid.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The network operator name the phone reports (e.g. "LG U+"); "" when there is no telephony. */
public class CarrierInfo {
    private final Context context;

    public CarrierInfo(Context context) {
        this.context = context;
    }

    public String getCarrierName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
