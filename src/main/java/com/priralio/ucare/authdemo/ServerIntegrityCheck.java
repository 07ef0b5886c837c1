/*
 * Runs a three-step server-based integrity check and, when it passes, hands the resulting app
 * token on to the login flow. The root checker creates client init data, which is posted to
 * INIT_URL. The server's reply goes to getVerifyData, and that result is posted to VERIFY_URL. The
 * returned token is then checked with getVerifyResult. Each asynchronous response is wrapped in a
 * Message and sent back to the same handler, so the steps run in order on its looper. Any nonzero
 * SDK return or request failure is only logged and ends the chain.
 */
package com.priralio.ucare.authdemo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsarix.enginesdk.RootChecker;
import com.telsarix.enginesdk.SDKManager;
import com.priralio.ucare.GlobalApplication;
import com.priralio.ucare.authdemo.http.AsyncHttpRequester;
import com.priralio.ucare.authdemo.http.RequestParams;
import com.priralio.ucare.authdemo.http.ResponseCallback;

public class ServerIntegrityCheck
{
    /**
     * Shared with the handler through getTag, which adds its own suffix to form log tags.
     */
    private static final String TAG = "CodeSnippet";
    /**
     * Message.what codes for the handler; each step, once its response arrives, sends the next
     * code.
     */
    static final int STEP_CLIENT_INIT = 1;
    static final int STEP_SERVER_INIT = 2;
    static final int STEP_VERIFY      = 3;

    static final String INIT_URL = "http://abc/init";
    static final String VERIFY_URL = "http://abc/verify";
    static final String LOGIN_URL = "https://abc/login";
    /**
     * Intent extra key under which startLoginActivity puts the verified app token.
     */
    static final String TOKEN = "token";

    public static void startIntegrityCheck(GlobalApplication app, Context activity) {
        //Get Root Checker instance from SDK Manager
        SDKManager sdkManager = app.getMSDKManager();

        try {
            RootChecker rootChecker = (RootChecker)sdkManager.getEngine(2);
            if (rootChecker == null) {
                app.restoreMSDK();
                rootChecker = (RootChecker) app.getMSDKManager().getEngine(2);
            }

            // Step 1: 클라이언트 초기화 단계
            StringBuffer sb = new StringBuffer();
            // Step one runs here synchronously; a nonzero return means no data, so nothing is sent
            // to the server.
            int ret = rootChecker.getClientInitData(sb);
            if (ret != 0) {
                Log.d(TAG + ":Server Based Integrity", "Fail to generate App initial data! ret: " + ret);

                return;
            }
            String clientInitData = sb.toString();
            Log.d(TAG + ":Server Based Integrity", "client init data : " + clientInitData);

            //Step2: 서버에서 얻은 데이터를 이용 하여 무결성 검사의 결과 데이터를 생성,
            //    생성된 데이터를 이용 하여 서버에서 결과를 얻고,
            //    서버에서 전달받은 값을 이용 하여 서버에서 보낸의 데이터가 변조되지 않았는지 검사
            AsyncHttpRequester requester = new AsyncHttpRequester();
            // The handler is built with no looper argument, so it binds to the calling thread's
            // looper; its credentials stay null, which makes step three open the login screen.
            IntegrityCheckHandler handler = new IntegrityCheckHandler(rootChecker, requester, app, activity);

            Message msg = new Message();
            msg.what = STEP_CLIENT_INIT;
            msg.obj = clientInitData;
            handler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void startLoginActivity(String appToken, GlobalApplication app, Context activity) {
        Intent i = new Intent(activity, LoginActivity.class); //Login 화면 시작을 위한 Intent 작성
        // NEW_TASK is required because the activity is started through the application context
        // rather than from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(TOKEN, appToken);
        app.startActivity(i);

        Log.d(TAG, "Start Login Screen");
    }

    /**
     * Lets the nested handler build log tags from the outer TAG.
     */
    static String getTag() { return TAG; }

    //ServerBasedIntegrity 진행을 위한 Handler
    static class IntegrityCheckHandler extends Handler {
        private static final String SUB_TAG = ":IntegrityCheckHandler";
        RootChecker rootChecker;
        AsyncHttpRequester requester;
        /**
         * The two constructors fill disjoint sets of these fields, and step three uses userId and
         * password being null to tell which mode it is in.
         */
        String userId = null;
        String password = null;
        GlobalApplication application = null;
        Context context;

        /**
         * Used by LoginActivity for a retry; application and context stay null.
         */
        IntegrityCheckHandler(RootChecker rootChecker, AsyncHttpRequester requester, String userId, String password) {
            this.rootChecker = rootChecker;
            this.requester = requester;
            this.userId = userId;
            this.password = password;
        }

        /**
         * Used by startIntegrityCheck; userId and password stay null.
         */
        IntegrityCheckHandler(RootChecker rootChecker, AsyncHttpRequester requester, GlobalApplication application, Context context) {
            this.rootChecker = rootChecker;
            this.requester = requester;
            this.application = application;
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Each case starts one request and returns; the next step runs only when that
                // request's callback sends a new message.
                switch(msg.what){
                    case STEP_CLIENT_INIT:
                        //1. 클라이언트 초기화 단계: 클라이언트 초기화 데이터를 서버로 전송
                        String initData = (String) msg.obj;
                        RequestParams params = new RequestParams(1);
                        params.put("ckey", initData);

                        requester.post(INIT_URL, params, new ResponseCallback() {
                            @Override
                            public void onSuccess(int code, String response) {
                                Message msg = new Message();
                                msg.what = STEP_SERVER_INIT;
                                msg.obj = response;

                                Log.d(getTag()+SUB_TAG, "server init data(response): "+response);
                                // IntegrityCheckHandler.this is required because a bare this
                                // inside the callback refers to the anonymous ResponseCallback.
                                IntegrityCheckHandler.this.sendMessage(msg);
                            }
                            @Override
                            public void onFailure(int code, String response) {
                                // The chain stops here with no retry.
                                Log.e(getTag()+SUB_TAG, "Fail to get server init data.");
                            }
                        });
                        break;

                    case STEP_SERVER_INIT:
                        //2. 클라이언트 무결성 검사 수행
                        String verifyInitData = (String)msg.obj;

                        //클라이언트 무결성 검사 수행
                        StringBuffer sb = new StringBuffer();
                        // Consumes the server's init data and fills sb with the verification data
                        // to send; a nonzero return ends the chain before the request.
                        int ret = rootChecker.getVerifyData(verifyInitData, sb);
                        if (ret != 0) {
                            Log.e(getTag()+SUB_TAG, "Fail to get verification data, ret:" + ret);
                            return ;
                        }
                        String vdata = sb.toString();

                        RequestParams params2 = new RequestParams(1);
                        params2.put("vdata", vdata);
                        //서버로 무결성 검사 결과 전송
                        requester.post(VERIFY_URL, params2, new ResponseCallback() {
                            @Override
                            public void onSuccess(int code, String response) {
                                Message msg = new Message();
                                msg.what = STEP_VERIFY;
                                msg.obj = response;

                                Log.d(getTag()+SUB_TAG, "server result token(response): "+response);
                                IntegrityCheckHandler.this.sendMessage(msg);
                            }
                            @Override
                            public void onFailure(int code, String response) {
                                Log.e(getTag()+SUB_TAG, "Fail to get server init data.");
                            }
                        });
                        break;

                    case STEP_VERIFY:
                        // 3. 서버가 보낸 Integrity 결과 검증
                        String token = (String)msg.obj;

                        StringBuffer sb2 = new StringBuffer();
                        // Checks the server's result token; on 0, sb2 then holds the app token
                        // that is used for the login.
                        int ret2 = rootChecker.getVerifyResult(token, sb2);
                        if (ret2 == 0) {
                            Log.d(getTag()+SUB_TAG, "App is pure");

                            String appToken = sb2.toString();

                            // Both fields are null only for a handler from startIntegrityCheck,
                            // which opens the login screen; a handler from LoginActivity, for
                            // example with user id "a" and password "b", posts the login directly.
                            if (this.userId == null && this.password == null) {
                                ServerIntegrityCheck.startLoginActivity(appToken, this.application, this.context);
                            }
                            else {
                                RequestParams params3 = new RequestParams(3);
                                params3.put("id", this.userId);
                                params3.put("pw", this.password);
                                params3.put("token", appToken);

                                // Login API 호출
                                requester.post(LOGIN_URL, params3, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        Log.d(getTag()+SUB_TAG, "Login Retry and Success");
                                    }
                                    @Override
                                    public void onFailure(int code, String response) {
                                        Log.e(getTag()+SUB_TAG, "Login Retry and Failure");
                                    }
                                });
                            }
                        } else {
                            // The code logs -2004 as a tampered app and -2005 as a rooted device;
                            // any other nonzero code gets the generic message.
                            if (ret2 == -2004) {
                                Log.e(getTag()+SUB_TAG, "App is tampered, ret:" + ret2);
                            } else if (ret2 == -2005) {    // 탈옥
                                Log.e(getTag()+SUB_TAG, "Device is rooted, ret: " + ret2);
                            } else {
                                Log.e(getTag()+SUB_TAG, "Fail to get integrity check result, ret: " + ret2);
                            }
                        }
                        break;
                }
            } catch (Throwable e) {
                // Exceptions such as a failed cast of msg.obj or an SDK error are printed, and no
                // further message is sent.
                e.printStackTrace();
            }
        }
    }
}
