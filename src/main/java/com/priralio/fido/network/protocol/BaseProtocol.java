/*
 * Holds one server call: the request body a subclass creates, the response set once it arrives,
 * HTTP status details, and the async handles used to cancel it. Subclasses supply only the path,
 * and getURL joins it to the base URL. getStatusCode maps the response's code string onto a
 * StatusCode constant.
 */
package com.priralio.fido.network.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.vo.request.Request;
import com.priralio.fido.network.vo.response.Response;
import com.priralio.fido.util.Logs;

import java.io.Serializable;
import java.util.concurrent.Future;

import okhttp3.Call;

public abstract class BaseProtocol<T extends Request, T1 extends Response> implements Serializable {
    private static final String TAG = "BaseProtocol";

    protected T mRequest;
    private T1 mResponse;

    private int mHttpStatusCode;
    private String mHttpStatusMessage;

    private Future<JsonObject> mFuture;
    private Call mCall;

    /**
     * @return url string
     */
    public String getURL() {
        // The base URL depends on the configured server target and a system property, so it is
        // rebuilt on every call.
        return URL.getURL() + getPath();
    }

    /**
     * 추상 메소드
     *
     * @return path string
     */
    public abstract String getPath();

    public final T getRequest() {
        return mRequest;
    }

    public final T1 getResponse() {
        return mResponse;
    }

    public final void setResponse(T1 response) {
        mResponse = response;
    }

    public final void setFuture(Future<JsonObject> future) {
        mFuture = future;
    }

    public final void setCall(Call call) {
        mCall = call;
    }

    public final void cancel() {
        // Future 작업 취소
        try {
            // Only a future that is still pending is cancelled; true lets its running thread be
            // interrupted.
            if (mFuture != null && !mFuture.isCancelled() && !mFuture.isDone()) {
                mFuture.cancel(true);
            }
        } catch (Error | Exception e) {
            Logs.d(TAG, Log.getStackTraceString(e));
        }

        // OkHttp 작업 취소
        try {
            // Only a call that has not yet been executed is cancelled.
            if (mCall != null && !mCall.isCanceled() && !mCall.isExecuted()) {
                mCall.cancel();
            }
        } catch (Error | Exception e) {
            Logs.d(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Status Code 확인
     *
     * @return StatusCode 타입
     */
    public final StatusCode getStatusCode() {
        if (mResponse == null)
            return null;

        String status = mResponse.getStatusCode();
        if (TextUtils.isEmpty(status))
            return null;

        // Entries are tried in declaration order and the first match wins, so a short code acts as
        // a prefix for longer ones: for example, 500LF9999 matches no earlier entry and lands on
        // FIDO_ERROR (500LF).
        for (StatusCode code : StatusCode.values()) {
            // Group entries carry an empty code, which every status starts with, so they are
            // tested by list membership instead. UNKNOWN is a group whose isContains returns
            // false, so only the fallback below returns it.
            if (code.isGroup()) {
                if (code.isContains(status))
                    return code;
            } else {
                if (status.startsWith(code.getStrStatusCode()))
                    return code;
            }

        }

        return StatusCode.UNKNOWN;
    }

    //------------------------------------------------------------------------------------

    /**
     * @return Http Status Code
     */
    public final int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    /**
     * @param httpStatusCode HTTP Status 코드
     */
    public final void setHttpStatusCode(int httpStatusCode) {
        mHttpStatusCode = httpStatusCode;
    }

    /**
     * @return Http Status Message
     */
    public final String getHttpStatusMessage() {
        return mHttpStatusMessage;
    }

    /**
     * @param httpStatusMessage HTTP Status 메시지
     */
    public final void setHttpStatusMessage(String httpStatusMessage) {
        mHttpStatusMessage = httpStatusMessage;
    }
}
