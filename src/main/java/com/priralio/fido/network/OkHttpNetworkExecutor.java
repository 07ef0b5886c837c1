/*
 * Sends a protocol object as a form-urlencoded POST through OkHttp and delivers the outcome back
 * on the thread that made the request. request first checks the INTERNET permission and
 * connectivity, then builds headers from the cached header map and the body from the protocol's
 * request fields, and enqueues the call asynchronously. OkHttp's worker thread reads and parses
 * the response into the protocol, then posts a Message to a Handler bound to the caller's Looper,
 * and that Handler invokes the INetworkCallback. The protocol's stored Call is set while a request
 * is in flight and cleared when it ends. cancel stops every tagged call.
 */
package com.priralio.fido.network;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.util.Logs;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * OkHttp 3 기반으로 네트워크 동작수행을 하는 클래스
 *
 */
final class OkHttpNetworkExecutor extends BaseNetworkExecutor {
    private static final String TAG = OkHttpNetworkExecutor.class.getSimpleName();

    /**
     * Attached to every request so cancel can pick out the calls this executor started.
     */
    private static final String TAG_REQUEST = "TAGNetworkRequest";
    /**
     * Message.what values that select the success or failure branch in the response Handler.
     */
    private static final int HND_MSG_SUCCESS = 0;
    private static final int HND_MSG_FAILURE = 1;
    /**
     * Bundle keys shared by the two send methods and the Handler, so both sides must use the same
     * constants.
     */
    private static final String BUNDLE_KEY_PROTOCOL = "protocol";
    private static final String BUNDLE_KEY_RESULT_CODE = "resultCode";
    private static final String BUNDLE_KEY_RESULT_DESCRIPTION = "resultDescription";

    private MediaType URL_ENCODED;
    private OkHttpClient mOkHttpClient;

    /**
     * Errors are caught so that a missing OkHttp library leaves the client null instead of failing
     * construction; isUsable decides whether request is ever reached.
     */
    OkHttpNetworkExecutor() {
        try {
            URL_ENCODED = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // Connect and read each time out after 5000 ms, and with retry disabled a failed
            // connection is reported once rather than retried.
            mOkHttpClient = okHttpClientBuilder
                    .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                    .readTimeout(5000L, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)    // Network 실패시 자동 Retry 기능 설정
                    .eventListener(new OkHttpEventListener())
                    .build();
        } catch (Error | Exception e) {
            Logs.d(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    Class<?> getTargetClass() {
        // Referencing OkHttpClient.class makes the class load, which throws an Error when the
        // library is absent; the base class catches that and marks this executor unusable.
        return OkHttpClient.class.getClass();
    }

    @Override
    boolean request(Context context, final BaseProtocol baseDTO, final INetworkCallback networkCallback) {
        Logs.d(TAG, "request");

        // Each early failure reports a specific ResultCode to the callback and returns false
        // before any call is created.
        if (!isPermissionGranted(context, Manifest.permission.INTERNET)) {
            Logs.d(TAG, "INTERNET Permission denied");
            networkCallback.onNetworkError(ResultCode.NETWORK_INTERNET_PERMISSION_DENIED, "");
            return false;
        }

        // Network 상태 체크
        if (!isConnectAvailable(context)) {
            // Only consulted when no connection is available, to tell airplane mode apart from a
            // plain disconnect.
            boolean isAirplaneModeOn = isAirplaneModeOn(context);
            if (isAirplaneModeOn) {
                Logs.d(TAG, "AirplaneMode On");
                networkCallback.onNetworkError(ResultCode.NETWORK_AIRPLANE_MODE, "Device AirplaneMode On.");
            } else {
                Logs.d(TAG, "network disconnected.");
                networkCallback.onNetworkError(ResultCode.NETWORK_DISCONNECT, "Device network is disconnected.");
            }
            return false;
        }

        // Created here, on the calling thread, so that results posted later from OkHttp's thread
        // are handled on this thread.
        final Handler msgHandler = generateResponseHandler();

        // Header 가져오기
        Map<String, String> headerMap = getHeader();
        // Body 가져오기
        String strUriEncoded = getUriEncoded(baseDTO);
        // The body is the protocol's request fields joined as query pairs, for example a=1&b=2.
        RequestBody body = RequestBody.create(URL_ENCODED, strUriEncoded);

        // okhttp 3 request 생성
        Request.Builder builder = new Request.Builder()
                .url(baseDTO.getURL())
                .tag(TAG_REQUEST)
                .post(body);

        // Headers come from getHeader, which rebuilds its map only when the header settings have
        // changed.
        for (String key : headerMap.keySet()) {
            String value = headerMap.get(key);
            Logs.d(TAG, "getHeader name : " + key);
            Logs.d(TAG, "getHeader value : " + value);
            // Okhttp3 에 Header 추가
            builder.addHeader(key, value);
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);

        try {
            // enqueue returns at once; onFailure and onResponse run later on an OkHttp worker
            // thread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logs.d(TAG, "onFailure Exception : " + Log.getStackTraceString(e));
                    // Network Event 가 종료 되었음을 체크하기 위함.
                    baseDTO.setCall(null);

                    // A timeout is reported as NETWORK_TIMEOUT and every other I/O failure as
                    // NETWORK_ERROR.
                    ResultCode resultCode = null;
                    if (e instanceof SocketTimeoutException) {
                        resultCode = ResultCode.NETWORK_TIMEOUT;
                    } else {
                        resultCode = ResultCode.NETWORK_ERROR;
                    }
                    // A null description is left out of the Bundle, so the callback receives null.
                    String resultDescription = null;

                    sendErrorMessage(resultCode, resultDescription);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logs.d(TAG, "onResponse");

                    com.priralio.fido.network.vo.response.Response responseDTO = null;

                    Logs.d(TAG, "onResponse requestBody : " + bodyToString(response.request()));
                    // Network Event 가 종료 되었음을 체크하기 위함.
                    baseDTO.setCall(null);

                    // A non-2xx status is not treated as a failure here; the status code and
                    // message are stored on the protocol and still go through the success path.
                    boolean isSuccessful = response.isSuccessful();
                    // Http Status Code 가져오기
                    int httpStatus = response.code();
                    // Http Status Message 가져오기
                    String httpStatusMessage = response.message();
                    Logs.d(TAG, "onResponse isSuccessful : " + isSuccessful);
                    Logs.d(TAG, "onResponse httpStatus : " + httpStatus);
                    Logs.d(TAG, "onResponse httpStatusmessage : " + httpStatusMessage);
                    baseDTO.setHttpStatusCode(httpStatus);
                    baseDTO.setHttpStatusMessage(httpStatusMessage);

                    // Response String 가져오기
                    ResponseBody responseBodyObj = response.body();
                    String strResBody = null;
                    // A null body leaves strResBody null, which the parsing step treats like an
                    // empty body.
                    if (responseBodyObj != null) {
                        // string() consumes the body, so it cannot be read a second time. A failed
                        // read is reported as onFailure reports it.
                        try {
                            strResBody = responseBodyObj.string();
                        } catch (IOException e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                            sendErrorMessage(e instanceof SocketTimeoutException ? ResultCode.NETWORK_TIMEOUT : ResultCode.NETWORK_ERROR, null);
                            response.close();
                            return;
                        }
                    }

                    // Network Response Body Value Check
                    if (TextUtils.isEmpty(strResBody)) {
                        Logs.d(TAG, "strResBody empty string. set default value");
                    }
                    Logs.d(TAG, "strResBody : " + strResBody);

                    // Stays null unless the protocol's generic superclass supplies a second type
                    // argument.
                    Type type = null;

                    // 사용자 프로토콜에 선언되어 있는 Type 파라미터 구하기
                    Type[] typeArr = getParameterizedTypes(baseDTO);
                    // For a protocol declared with type arguments such as <Req, Res>, typeArr is
                    // {Req, Res} and Res is used; a single argument raises
                    // IndexOutOfBoundsException and falls back to the generic Response class.
                    if (typeArr != null) {
                        try {
                            type = typeArr[1];
                        } catch (IndexOutOfBoundsException e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                            type = null;
                        }
                    }

                    // Network Response Body Value Check
                    if (!TextUtils.isEmpty(strResBody)) {
                        // Any parsing exception ends the call with NETWORK_API_ERROR and closes
                        // the response, so no success message is sent.
                        try {
                            // BaseProtocol 에 명시되어 있는 Type 타입 가져오기
                            if (type != null) {
                                // 일반적인 response object Parsing
                                responseDTO = mGson.fromJson(strResBody, type);
                            } else {
                                // Response object 가 사용자가 명시적으로 선언하지 않았을때 처리. Case by Case
                                responseDTO = mGson.fromJson(strResBody,
                                        com.priralio.fido.network.vo.response.Response.class);
                            }
                        } catch (Exception e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                            // data 파싱 에러로 인한 실패
                            sendErrorMessage(ResultCode.NETWORK_API_ERROR, "Network response JSON parsing error.");
                            response.close();
                            return;
                        }
                    }

                    // With an empty body the response stays null, yet the success message is still
                    // sent.
                    baseDTO.setResponse(responseDTO);

                    Logs.d(TAG, "StatusCode : " + baseDTO.getStatusCode());
                    Logs.d(TAG, "Description : " + ((baseDTO.getResponse() != null) ?
                            baseDTO.getResponse().getDescription() : ""));

                    // 결과 메시지 전달
                    sendResultMessage(baseDTO);
                    response.close();
                }

                // The callback travels in msg.obj and the protocol in the Bundle, so the Handler
                // needs no reference to this anonymous class.
                private void sendResultMessage(BaseProtocol dto) {
                    Logs.d(TAG, "sendResultMessage");
                    Message msg = Message.obtain();
                    msg.what = HND_MSG_SUCCESS;
                    msg.obj = networkCallback;

                    Bundle data = new Bundle();
                    // handler를 이용한 화면 업데이트 수행을 위해 Serializable 객체로 제작
                    if (dto != null) {
                        Logs.d(TAG, "baseProtocol : " + dto.getClass().getName());
                        data.putSerializable(BUNDLE_KEY_PROTOCOL, dto);
                    }
                    msg.setData(data);

                    msgHandler.sendMessage(msg);
                }

                // Mirrors sendResultMessage, but puts only the non-empty values into the Bundle.
                private void sendErrorMessage(ResultCode resultCode, String strResultDescription) {
                    Logs.d(TAG, "sendErrorMessage ResultCode : " + resultCode);
                    Logs.d(TAG, "sendErrorMessage description : " + strResultDescription);

                    Message msg = Message.obtain();
                    msg.what = HND_MSG_FAILURE;
                    msg.obj = networkCallback;

                    Bundle data = new Bundle();
                    if (resultCode != null) {
                        data.putSerializable(BUNDLE_KEY_RESULT_CODE, resultCode);
                    }

                    if (!TextUtils.isEmpty(strResultDescription)) {
                        data.putString(BUNDLE_KEY_RESULT_DESCRIPTION, strResultDescription);
                    }

                    msg.setData(data);

                    msgHandler.sendMessage(msg);
                }
            });
        } catch (java.lang.IllegalStateException e) {
            // If enqueue throws, request returns false and the Call is never stored on the
            // protocol.
            Logs.e(TAG, Log.getStackTraceString(e));
            return false;
        }

        // Network Event 진행 여부를 체크하기 위해서 Call 객체 저장
        baseDTO.setCall(call);
        // True means only that the call was queued; the actual outcome arrives later through the
        // Handler.
        return true;
    }

    /**
     * Checks both the queued and the running lists, since a call may be in either; a cancelled
     * call then ends in onFailure.
     */
    @Override
    void cancel() {
        Logs.d(TAG, "cancel");

        // Network 진행 취소를 위해.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            Logs.d(TAG, "queuedCalls cancel");
            if (call.request().tag().equals(TAG_REQUEST)) {
                Logs.d(TAG, "url : " + call.request().url());
                Logs.d(TAG, "request cancel");
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            Logs.d(TAG, "runningCalls cancel");
            if (call.request().tag().equals(TAG_REQUEST)) {
                Logs.d(TAG, "url : " + call.request().url());
                Logs.d(TAG, "request cancel");
                call.cancel();
            }
        }
    }

    /**
     * Network 이벤트 수행 후 결과를 수행하기 위한 Handler (@see Handler)
     *
     * @return Handler 객체
     */
    private Handler generateResponseHandler() {
        Logs.d(TAG, "generateResponseHandler");

        // Bound to Looper.myLooper(), so request must be called on a thread that has a Looper.
        return new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                Logs.d(TAG, "MsgHandler");

                if (msg == null) {
                    Logs.d(TAG, "MsgHandler message null");
                    return;
                }

                // The callback is read from msg.obj, and it is only invoked when non-null.
                INetworkCallback callback = (INetworkCallback) msg.obj;
                Bundle data = msg.getData();
                switch (msg.what) {
                    case HND_MSG_SUCCESS:
                        Logs.d(TAG, "MsgHandler HND_MSG_SUCCESS");
                        if (callback != null) {
                            BaseProtocol baseDTO = (BaseProtocol) data.getSerializable(BUNDLE_KEY_PROTOCOL);
                            callback.onNetworkResult(baseDTO);
                        }
                        break;
                    case HND_MSG_FAILURE:
                        Logs.d(TAG, "MsgHandler HND_MSG_FAILURE");
                        if (callback != null) {
                            ResultCode resultCode = (ResultCode) data.getSerializable(BUNDLE_KEY_RESULT_CODE);
                            String strResultDescription = data.getString(BUNDLE_KEY_RESULT_DESCRIPTION);
                            callback.onNetworkError(resultCode, strResultDescription);
                        }
                        break;
                }
            }
        };
    }

    /**
     * RequestBody 에서 Paramters 를 구해오는 메소드
     *
     * @param request okhttp RequestBody
     * @return Paramters
     */

    private String bodyToString(final Request request) {
        // Writes a rebuilt copy of the request body into a buffer for logging, and returns fixed
        // text if that write fails.
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Event Flow Listener static Class
     * Network 동작중 Event 발생시 호출되는 클래스
     *
     */
    static class OkHttpEventListener extends EventListener {
        private static final String TAG = OkHttpEventListener.class.getSimpleName();

        /**
         * These overrides only log call start, end and failure; they have no effect on the results
         * delivered.
         */
        @Override
        public void callStart(Call call) {
            Logs.d(TAG, "callStart Call : " + call.request().url());
        }

        @Override
        public void callEnd(Call call) {
            Logs.d(TAG, "callEnd Call : " + call.request().url());
        }

        @Override
        public void callFailed(Call call, java.io.IOException ioe) {
            Logs.d(TAG, "callFailed Call : " + call.request().url());
        }
    }
}
