package com.wellevel.mylgid.tsm;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.priralio.usimlib.TsmClient;
import com.priralio.usimlib.TsmClientConnectListener;
import com.wellevel.mylgid.util.PermissionUtil;

/**
 * Connects the USIM agent client for the activity: asks the phone permissions first (request code 101, the
 * activity hands the answer back through onPermissionGranted/onPermissionDenied and continueFlow), then binds
 * the agent and reports onTsmReady when its state is ready (2000), else onTsmFailed.
 */
public class TsmSession {
    public static final int PERMISSION_REQUEST_CODE = 101;
    private final Activity activity;
    private final TsmCallback callback;
    private TsmClient client;
    private boolean permitted;

    public TsmSession(Activity activity, TsmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Whether the agent client library is present in this build. */
    public static boolean isTsmAvailable() {
        try {
            Class.forName("com.priralio.usimlib.TsmClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void start() {
        if (PermissionUtil.hasPermissions(activity, PermissionUtil.permissions)) {
            permitted = true;
            continueFlow();
        } else {
            ActivityCompat.requestPermissions(activity, PermissionUtil.permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public void onPermissionGranted() {
        permitted = true;
    }

    public void onPermissionDenied() {
        permitted = false;
    }

    public void continueFlow() {
        if (!permitted) {
            callback.onTsmFailed();
        } else if (client != null && client.requestAgentState() == TsmClient.STATE_READY) {
            callback.onTsmReady(client);
        } else {
            final TsmClient connecting = new TsmClient(activity);
            client = connecting;
            connecting.setConnectListener(new TsmClientConnectListener() {
                @Override
                public void onServiceConnected() {
                    if (connecting.requestAgentState() == TsmClient.STATE_READY) callback.onTsmReady(connecting);
                    else callback.onTsmFailed();
                }

                @Override
                public void onServiceConnectFail() {
                    callback.onTsmFailed();
                }
            });
            connecting.connectToService();
        }
    }

    /** Stops the answers to the activity. */
    public void release() {
        if (client == null) return;
        client.setConnectListener(null);
        client.setCommonApiListener(null);
        client = null;
    }
}
