/*
 * Sends a login request with the typed user id, password and a given app token, and on a failed
 * login restarts the server integrity handshake so a fresh token can be obtained. Any failure
 * callback, or a success whose body is exactly "Failure Session", makes the root checker generate
 * new client init data. That data is fed as step one to an IntegrityCheckHandler that holds the
 * credentials, and when verification passes that handler posts the login again by itself.
 */
package com.priralio.ucare.authdemo;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telsarix.enginesdk.RootChecker;
import com.telsarix.enginesdk.SDKManager;
import com.priralio.ucare.GlobalApplication;
import com.priralio.ucare.authdemo.http.AsyncHttpRequester;
import com.priralio.ucare.authdemo.http.RequestParams;
import com.priralio.ucare.authdemo.http.ResponseCallback;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    // UI references.
    private EditText mUserIdView;
    private EditText mPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the current text of both fields, so the two EditText fields must already refer to
     * views when this runs.
     */
    private void attemptLogin(String appToken) {
        String userId = mUserIdView.getText().toString();
        String password = mPasswordView.getText().toString();

        GlobalApplication app = (GlobalApplication) getApplicationContext();
        SDKManager sdkManager = app.getMSDKManager();

        try {
            // Engine 2 is fetched from the SDK manager; if it is null, restoreMSDK is called and
            // the lookup is repeated on the manager returned afterwards.
            RootChecker rootChecker = (RootChecker)sdkManager.getEngine(2);
            if (rootChecker == null) {
                app.restoreMSDK();
                rootChecker = (RootChecker) app.getMSDKManager().getEngine(2);
            }

            AsyncHttpRequester requester = new AsyncHttpRequester();
            // Built with credentials rather than application and context, so its final step
            // resends the login instead of opening the login screen.
            ServerIntegrityCheck.IntegrityCheckHandler handler = new ServerIntegrityCheck.IntegrityCheckHandler(rootChecker, requester, userId, password);

            // Login API 호출
            RequestParams params = new RequestParams(3);
            params.put("id", userId);
            params.put("pw", password);
            params.put("token", appToken);

            // Copied into a final local because rootChecker may be reassigned above and the
            // anonymous callback can only capture an effectively final variable.
            final RootChecker finalRC = rootChecker;
            requester.post(ServerIntegrityCheck.LOGIN_URL, params, new ResponseCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    Log.d(TAG, "Login result: " + response);

                    // Only this exact body starts a retry; any other success body is just logged.
                    if (response.equals("Failure Session") ) { //세션끊킴시일시
                        StringBuffer sb = new StringBuffer();
                        Log.d(TAG, "Login Retry");
                        // A nonzero return from getClientInitData stops the retry with only a log
                        // line, and no request is sent.
                        int ret = finalRC.getClientInitData(sb);
                        if (ret != 0) {
                            Log.d(TAG, "Fail to generate App initial data! ret: " + ret);
                            return;
                        }
                        String clientInitData = sb.toString();

                        Message msg = new Message();
                        // Starting at STEP_CLIENT_INIT runs the same three-step chain that
                        // startIntegrityCheck starts.
                        msg.what = ServerIntegrityCheck.STEP_CLIENT_INIT;
                        msg.obj = clientInitData;
                        handler.sendMessage(msg);
                    }
                }
                @Override
                public void onFailure(int code, String response) {
                    // Every failure, whatever its code, takes the same retry path as a lost
                    // session.
                    StringBuffer sb = new StringBuffer();
                    Log.d(TAG, "Login Retry");
                    int ret = finalRC.getClientInitData(sb);
                    if (ret != 0) {
                        Log.d(TAG, "Fail to generate App initial data! ret: " + ret);
                        return;
                    }
                    String clientInitData = sb.toString();

                    Message msg = new Message();
                    msg.what = ServerIntegrityCheck.STEP_CLIENT_INIT;
                    msg.obj = clientInitData;
                    handler.sendMessage(msg);
                }
            });

        } catch (Throwable e) {
            // Only errors raised while setting up the request land here; the callbacks run later,
            // outside this try.
            e.printStackTrace();
        }
    }
}
