package com.wellevel.mylgid.tsm;

import com.priralio.usimlib.TsmClient;

/** The answer of a TsmSession: a connected, ready agent client, or none. */
public interface TsmCallback {
    void onTsmReady(TsmClient client);

    void onTsmFailed();
}
