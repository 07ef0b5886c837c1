/*
 * Base for the SDK's API calls: it runs a subclass's onProcess either synchronously or on a worker
 * thread and delivers one result. In async mode process() takes the ApiContext lock and starts a
 * daemon thread with its own Looper. onProcess then starts work whose network callbacks pass
 * through onNetworkResult or onNetworkError before reaching the subclass hooks. However the call
 * ends, onResult builds the response with createApiResponse, posts a Result to mHandler on the
 * constructing thread's looper, and quits the worker looper; mHandler releases the lock and calls
 * the listener. In sync mode onResult returns the Result directly when T2 is Result, and
 * isResultResponse turns every call after the first into a no-op.
 */
package com.priralio.fido.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.priralio.fido.Constants;
import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.network.INetworkCallback;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.vo.response.Response;
import com.priralio.fido.util.Logs;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * T is the request type stored by setRequestObject, T1 the response built by createApiResponse,
 * and T2 what process() returns. In sync mode only a T2 of Result yields a value.
 */
abstract class ApiBaseProcessor<T extends ApiRequest, T1 extends ApiResponse, T2> implements IApiProcessor<T2>, INetworkCallback {
    private static final String TAG = "ApiBaseProcessor";

    /**
     * The handler acts only on this message code.
     */
    private static final int HND_MSG_RESULT = 0;
    private static final int HND_MSG_LOCK_RELEASE = 1;

    private static final String BUNDLE_KEY_RESULT = "result";

    private boolean isAsync = false;
    /**
     * Set once a result has been produced. onResult checks it first, so any later result is
     * dropped.
     */
    private AtomicBoolean isResultResponse = new AtomicBoolean(false); // 결과 set 했는지 구별
    /**
     * Bound to the looper of the thread that constructs the processor, so results are delivered on
     * that thread; that thread must already have a Looper.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            logD("handleMessage");

            if (null == msg) {
                logD("msg null");
                return;
            }

            try {
                switch (msg.what) {
                    // Result 전송
                    case HND_MSG_RESULT:
                        logD("Handler lock release");
                        // The lock is released before the listener runs, so the listener can start
                        // another async API without getting ERROR_ALREADY_PROCESSING_OTHER_API.
                        mContext.release();
                        logD("Handler result");
                        Result result = (Result) msg.getData().getSerializable(BUNDLE_KEY_RESULT);
                        isResultResponse.set(true);

                        if (null != mFidoListener) {
                            mFidoListener.onResult(mRequestCode, result);
                        } else {
                            logD("Handler result FidoListener null");
                        }

                        break;
                }
            } catch (Exception | Error e) {
                Logs.e(TAG, Log.getStackTraceString(e));
            }
        }
    };

    ApiContext mContext;

    private FidoListener mFidoListener;
    private int mRequestCode;

    /**
     * Looper of the thread that called process(); onResult compares it with its own looper to know
     * whether it is running on the worker thread.
     */
    private Looper mCallerLooper;

    /**
     * Set through setRequestObject before process(); subclasses validate it in onProcess.
     */
    T mRequestObject;

    /**
     * Synchronous form: there is no listener, the request code is -1, and the result comes only
     * through the return value of process().
     */
    ApiBaseProcessor(ApiContext context) {
        mContext = context;
        mFidoListener = null;
        mRequestCode = -1;
        isAsync = false;
    }

    /**
     * Asynchronous form: process() returns null and the result reaches
     * listener.onResult(requestCode, result) on mHandler's looper.
     */
    ApiBaseProcessor(ApiContext context, int requestCode, FidoListener listener) {
        mContext = context;
        mFidoListener = listener;
        mRequestCode = requestCode;
        isAsync = true;
    }

    void setRequestObject(T requestObject) {
        mRequestObject = requestObject;
    }

    @Override
    public final T2 process() {
        logD("process Fido SDK Version : " + Constants.Version.FULL_VERSION);
        logD("process isAsync : " + isAsync);

        // Recorded first so that onResult, possibly running on the worker thread, can tell the two
        // threads apart.
        mCallerLooper = Looper.myLooper();

        if (null != mCallerLooper) {
            logD("process caller looper : " + mCallerLooper.toString());
        } else {
            logD("process caller looper is null");
        }

        if (null == mContext.getBaseContext()) {
            logD("Context is null");

            return onResult(ResultCode.ERROR_INVALID_API_PARAMS);
        }

        // Async 처리 분기
        if (isAsync) {
            // When mContext.lock() fails, the call ends at once with
            // ERROR_ALREADY_PROCESSING_OTHER_API instead of starting a thread.
            if (mContext.lock()) {
                return asyncProcess();
            } else {
                logD("Semaphore is already locked");
                return onResult(ResultCode.ERROR_ALREADY_PROCESSING_OTHER_API);
            }
        } else {
            // sync 호출
            return onProcess();
        }
    }

    /**
     * Returns null at once. The worker thread prepares a Looper, runs onProcess, then loops, which
     * keeps the thread alive until onResult quits that looper. Anything thrown becomes ERROR.
     */
    private T2 asyncProcess() {
        logD("asyncProcess");

        Thread processThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    Looper.prepare();

                    // process
                    onProcess();

                    Looper.loop();
                } catch (Exception | Error e) {
                    Logs.d(TAG, Log.getStackTraceString(e));
                    onResult(ResultCode.ERROR);
                }
            }
        });

        // Thread names get a FIDO- prefix, so Thread-3 becomes FIDO-Thread-3; as a daemon thread
        // it does not keep the JVM alive.
        processThread.setName("FIDO-" + processThread.getName());
        processThread.setDaemon(true);
        processThread.start();

        return null;
    }

    /**
     * Runs the API's work, on the worker thread in async mode and on the caller's thread in sync
     * mode. It ends, at once or through later callbacks, with a call to onResult.
     */
    protected abstract T2 onProcess();

    /**
     * Called for every result, success or error, so it must cope with fields that are still unset;
     * it may return null.
     */
    protected abstract T1 createApiResponse();

    protected abstract String getTag();

    T2 onResult(ResultCode resultCode) {
        return onResult(resultCode, "");
    }

    T2 onResult(ResultCode resultCode, String resultDesc) {
        logD("onResult resultCode : " + resultCode);
        logD("onResult description : " + resultDesc);
        logD("onResult isAsync : " + isAsync);
        logD("onResult isResultResponse : " + isResultResponse);

        // The first result wins: once the flag is set, every further call returns null without
        // notifying anyone.
        if (isResultResponse.get()) {
            logD("already response");
            return null;
        }

        T1 apiResponse = createApiResponse();

        if (apiResponse == null) {
            logD("apiResponse null");
        }
        if (isAsync) {
            // 반환 interface 시그널 규격 형식으로 변환하여 mHandler 에 전송
            Message msg = Message.obtain();
            // The Result travels as a Serializable in the message data and is read back under the
            // same key in handleMessage.
            msg.what = HND_MSG_RESULT;
            Bundle data = new Bundle();
            Result result = new Result<T1>(resultCode, apiResponse, resultDesc);
            logD("result : " + resultCode);
            data.putSerializable(BUNDLE_KEY_RESULT, result);
            msg.setData(data);
            mHandler.sendMessage(msg);

            Looper myLooper = Looper.myLooper();
            logD("mCallerLooper : " + mCallerLooper);
            logD("myLooper : " + myLooper);
            // Only when running on a thread other than the caller's is that thread's looper quit.
            // This ends Looper.loop() in asyncProcess so the worker thread finishes; the main
            // looper is never quit.
            if (mCallerLooper != null && myLooper != mCallerLooper) {
                // 본 sdk 내의 thread 일 경우 직접 종료
                logD("myLooper != mCallerLooper");
                if (null != myLooper) {
                    if (myLooper != Looper.getMainLooper()) {
                        myLooper.quitSafely();
                    }
                } else {
                    logD("myLooper null");
                }
            }
        } else { // not async
            // T2 가 Result 타입일 때만 리턴
            Type resultType = getResultType();
            if (resultType != null) {
                logD("type : " + resultType.toString());
                if (resultType instanceof Class) {
                    logD("type instanceof Class");
                    Class klass = (Class) resultType;
                    logD("API return type : " + klass.getName());
                    if (Result.class.getCanonicalName().equals(klass.getName())) {
                        logD("type detected : Result");
                        Result<T1> result = new Result<>(resultCode, apiResponse, resultDesc);
                        isResultResponse.set(true);
                        return (T2) result;
                    }
                } else {
                    if (resultType.toString().startsWith(Result.class.getCanonicalName())) {
                        logD("Result Type");
                        Result<T1> result = new Result<>(resultCode, apiResponse, resultDesc);
                        isResultResponse.set(true);
                        return (T2) result;
                    } else {
                        logD("Unknown Type");
                    }
                }
            } else {
                logD("type null");
            }
        }

        // Reached after posting in async mode and for non-Result types in sync mode; the flag then
        // blocks any later result.
        isResultResponse.set(true);
        return null;
    }

    @Override
    public final void onNetworkError(ResultCode resultCode, String reason) {
        logD("onNetworkError");

        if (resultCode != null) {
            // Network 권한 없음
            if (ResultCode.NETWORK_INTERNET_PERMISSION_DENIED == resultCode) {
                logD("Internet permission denied");
                onResult(resultCode);
                return;
            }
        }

        onApiNetworkError(resultCode, reason);
    }

    @Override
    public final void onNetworkResult(BaseProtocol baseProtocol) {
        logD("onNetworkResult");

        if (baseProtocol == null) {
            logD("baseProtocol is null");

            onResult(ResultCode.NETWORK_ERROR, "Invalid response Network Protocol");
            return;
        }

        Response response = baseProtocol.getResponse();

        if (response == null) {
            // 응답 시 null 이 온다면 Http status code 값으로 처리한다
            int httpStatusCode = baseProtocol.getHttpStatusCode();
            String httpStatusMessage = baseProtocol.getHttpStatusMessage();

            // For example, HTTP 503 with the message Service Unavailable gives the description
            // "503 Service Unavailable".
            final String desc = String.format(Locale.getDefault(), "%d %s", httpStatusCode, httpStatusMessage);
            logD("response is null : " + desc);

            onResult(ResultCode.NETWORK_ERROR, desc);

            return;
        }

        StatusCode statusCode = baseProtocol.getStatusCode();

        if (statusCode == null) {
            logD("StatusCode is null");
            onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid statusCode");
            return;
        }

        // 특정 오류 처리
        switch (statusCode) {
            case SERVER_MAINTENANCE:
                logD("Server Maintenance");
                onResult(ResultCode.NETWORK_SERVER_MAINTENANCE, response.getDescription());
                return;

            case INVALID_PARTNER_SDK_INFO:
                logD("Invalid SDK version");
                onResult(ResultCode.ERROR_INVALID_SDK_VERSION, "Invalid SDK version");
                return;
        }

        // An exception from the subclass handler is logged and turned into ERROR, so the call
        // still ends with a result.
        try {
            onApiNetworkResult(baseProtocol);
        } catch (Exception e) {
            String errorMsg = Log.getStackTraceString(e);
            logE(errorMsg);
            onResult(ResultCode.ERROR);
        }
    }

    /**
     * The default hooks only log, so a subclass that does not override them never reports a result
     * for these callbacks.
     */
    void onApiNetworkResult(BaseProtocol baseProtocol) {
        logD("onApiNetworkResult");
    }

    void onApiNetworkError(ResultCode resultCode, String reason) {
        logD("onApiNetworkError");
    }

    private Type[] getParameterizedTypes(Object object) {
        logD("getParameterizedTypes");

        // Reads the type arguments that the runtime class gives its direct superclass. A subclass
        // declared without them, or a subclass of such a class, yields a plain Class and therefore
        // null.
        Type superclassType = object.getClass().getGenericSuperclass();
        if (!ParameterizedType.class.isAssignableFrom(superclassType.getClass())) {
            logD("isAssignableFrom : false");
            return null;
        }
        return ((ParameterizedType) superclassType).getActualTypeArguments();
    }

    /**
     * API Override 된 `T2`를 찾아내어야 함
     *
     * @return 실제 API가 Override 한 예제
     * callSomething extends ApiBaseProcessor<A,B,  Result<C>     > 였다면
     * return 값은 Result<C>가 리턴.
     */
    private Type getResultType() {
        logD("getResultType");

        Type[] types = getParameterizedTypes(this);
        if (null != types) {
            logD("Types : " + Arrays.toString(types));
            try {
                // Index 2 is T2. For ApiAuthenticate the array is [ReqAuthenticate,
                // ResAuthenticate, Void], which gives Void. An out-of-range index is logged and
                // gives null.
                return types[2];
            } catch (IndexOutOfBoundsException e) {
                logE(Log.getStackTraceString(e));
            }
        }

        return null;
    }

    /**
     * The tag combines both names, for example ApiBaseProcessor(ApiAuthenticate) for an
     * ApiAuthenticate instance.
     */
    private void logD(String message) {
        Logs.d(TAG + "(" + getTag() + ")", message);
    }

    private void logE(String message) {
        Logs.e(TAG + "(" + getTag() + ")", message);
    }
}
