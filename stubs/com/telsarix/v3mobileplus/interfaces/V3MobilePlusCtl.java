/*
 * Stand-in for the V3 control SDK (the vendor's control of its separate V3 app, not in the repo).
 * RmCtlV3MobilePlus asks the PackageManager for the V3 app: 101 when it is not installed, 107 when it is
 * installed but disabled, else 0 with OnV3MobilePlusStarted to the listeners. checkV3MPatchVersion runs
 * the patch check (PatchManager); startProductMarketInstaller opens the V3 app's market page.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telsarix.v3mobileplus.interfaces.patch.PatchManager;

import java.util.ArrayList;

public class V3MobilePlusCtl {
    static final String V3_PACKAGE = "com.telsarix.v3mobileplus";
    private static V3MobilePlusCtl instance;
    private final Context context;
    private final ArrayList<V3MobilePlusResultListener> listeners = new ArrayList<>();
    private int introType;

    private V3MobilePlusCtl(Context context) {
        this.context = context;
    }

    public static synchronized V3MobilePlusCtl getInstance(Context context) {
        if (instance == null || instance.context != context) instance = new V3MobilePlusCtl(context);
        return instance;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

    public void registerResultListener(V3MobilePlusResultListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void checkV3MPatchVersion() {
        new PatchManager().checkPatch(context, listeners);
    }

    /** 101: not installed, 107: installed but not in use, 0: started. */
    public int RmCtlV3MobilePlus(int funType, String companyCode) {
        try {
            if (!context.getPackageManager().getApplicationInfo(V3_PACKAGE, 0).enabled) return 107;
        } catch (PackageManager.NameNotFoundException e) {
            return 101;
        }
        for (V3MobilePlusResultListener listener : listeners) listener.OnV3MobilePlusStarted();
        return 0;
    }

    public void startProductMarketInstaller() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + V3_PACKAGE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
