package com.priralio.fido.network;

import android.content.Context;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.util.Logs;

/**
 * Network 통신을 담당하는 NetworkManager Class
 *
 */
public final class NetworkManager implements INetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();

    // NetworkManager 객체 Property
    private INetworkManager mNetworkManagerDelegate;
    /**
     * Created lazily by getInstance(). clear() drops it, so the next getInstance() builds a fresh
     * delegate and executor, and the target returns to DEV.
     */
    private static NetworkManager sInstance;

    private ServerTarget mServerTarget = ServerTarget.DEV;

    private NetworkManager(INetworkManager networkManager) {
        mNetworkManagerDelegate = networkManager;
    }

    /**
     * NetworkManager GetInstance 메소드.
     *
     * @return NetworkManager 객체
     */
    public static NetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkManager(new NetworkManagerDelegate());
        }
        return sInstance;
    }

    /**
     * NetworkManager 객체 Clear 메소드.
     */
    public static void clear() {
        Logs.d(TAG, "clear");
        if (sInstance != null) {
            sInstance.internalClear();
        }
        sInstance = null;
    }

    /**
     * NetworkManagerDelegate Request 메소드.
     *
     * @param context         Context
     * @param networkCallback INetworkCallback 콜백 인터페이스
     */
    @Override
    public final boolean request(Context context, BaseProtocol baseDTO, INetworkCallback networkCallback) {
        Logs.d(TAG, "request");

        // Null arguments return false without any callback being invoked.
        if (context == null) {
            Logs.d(TAG, "Context null");
            return false;
        }

        if (baseDTO == null) {
            Logs.d(TAG, "BaseProtocol null");
            return false;
        }

        if (networkCallback == null) {
            Logs.d(TAG, "INetworkCallback null");
            return false;
        }

        Logs.d(TAG, "request : " + baseDTO.getClass().getName());

        if (mNetworkManagerDelegate != null && mNetworkManagerDelegate.request(context, baseDTO, networkCallback)) {
            return true;
        } else {
            Logs.d(TAG, "Request not sent");
            networkCallback.onNetworkError(ResultCode.NETWORK_ERROR, "Request not sent");
            return false;
        }
    }

    @Override
    public void internalClear() {
        Logs.d(TAG, "internalClear");

        if (mNetworkManagerDelegate != null) {
            mNetworkManagerDelegate.internalClear();
        }
        // From here on this instance only returns false from request().
        mNetworkManagerDelegate = null;
    }

    /**
     * Network 통신환경 설정 메소드 - Network 객체가 처음 생성시 기본환경은 DEV 로 설정한다.
     *
     * @param serverTarget 네트워크 통신 환경 설정
     */
    public void setNetworkTarget(ServerTarget serverTarget) {
        Logs.d(TAG, "setNetworkTarget : " + serverTarget);

        // Null is ignored and the current target is kept.
        if (serverTarget != null) {
            mServerTarget = serverTarget;
        }
    }

    /**
     * @return Network 통신환경 값을 반환하는 메소드 - Network 객체가 처음 생성시 기본환경은 DEV 로 설정한다.
     */
    public ServerTarget getNetworkTarget() {
        Logs.d(TAG, "getNetworkTarget : " + mServerTarget);

        return mServerTarget;
    }
}
