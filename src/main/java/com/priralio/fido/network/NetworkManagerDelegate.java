/*
 * Routes requests to a single OkHttp executor created in the constructor, and only while that
 * executor passes its usability check; otherwise request returns false so the caller can report
 * the failure. internalClear cancels the executor's calls and drops it.
 */
package com.priralio.fido.network;

import android.content.Context;

import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.util.Logs;

/**
 * 실제 Network 동작을 수행하는 NetworkManagerDelegate Class
 *
 */
final class NetworkManagerDelegate implements INetworkManager {
    private static final String TAG = NetworkManagerDelegate.class.getSimpleName();

    private OkHttpNetworkExecutor mOkHttpNetworkExecutor;

    NetworkManagerDelegate() {
        // NetworkExecutor 초기화
        mOkHttpNetworkExecutor = new OkHttpNetworkExecutor();
    }

    @Override
    public boolean request(Context context, BaseProtocol baseDTO, INetworkCallback networkCallback) {
        Logs.d(TAG, "request");

        // Usability is fixed when the executor is constructed, so an absent OkHttp library makes
        // every request return false here.
        if (mOkHttpNetworkExecutor.isUsable()) {
            Logs.d(TAG, "OkHttpNetworkExecutor isUsable");
            // OkHttp 가 사용가능할때 OkHttp 네트워크 요청한다.
            return mOkHttpNetworkExecutor.request(context, baseDTO, networkCallback);
        } else {
            // OkHttp 비사용시 Network 요청 불가.
            Logs.d(TAG, "All NetworkExecutor Unusable");
            return false;
        }
    }

    @Override
    public void internalClear() {
        Logs.d(TAG, "internalClear");

        // Cancelling first means pending OkHttp calls stop before the reference is released.
        if (mOkHttpNetworkExecutor != null) {
            mOkHttpNetworkExecutor.cancel();
        }
        mOkHttpNetworkExecutor = null;
    }
}
