package com.priralio.fido.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.priralio.fido.api.Fido;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.util.Logs;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 기본 Network 기능을 구현하기 위한 추상 클래스
 *
 */
abstract class BaseNetworkExecutor {
    private static final String TAG = BaseNetworkExecutor.class.getSimpleName();

    /**
     * Set once by the constructor and never changed afterwards. NetworkManagerDelegate checks it
     * before every request.
     */
    private boolean isUsable = false;

    private Map<String, String> mHeader;

    // Gson 객체 생성
    Gson mGson;

    BaseNetworkExecutor() {
        // Gson 초기화
        mGson = new GsonBuilder().setPrettyPrinting().create();
        // This runs inside the constructor, before the subclass constructor body has run.
        // getTargetClass() must therefore not depend on any subclass field.
        checkUsable();
    }

    /**
     * NetworkExecutor UnUsable 체크
     */
    private void checkUsable() {
        // Only the class lookup matters. If the library is not on the classpath, resolving its
        // class throws an Error such as NoClassDefFoundError, so Error is caught as well as
        // Exception.
        try {
            getTargetClass();
            isUsable = true;
        } catch (Error | Exception e) {
            Logs.d(TAG, Log.getStackTraceString(e));
            isUsable = false;
        }
    }

    /**
     * Executor 사용여부 체크 - UnUsable 통신 불가.
     *
     * @return boolean 사용 가능 여부
     */
    boolean isUsable() {
        return isUsable;
    }

    /**
     * Network Protocol Header 생성
     *
     * @return Header Map
     */
    Map<String, String> getHeader() {
        Header header = Fido.getInstance().getFidoSetting();
        // The map is rebuilt only when a setter marked the settings dirty or when nothing was
        // built yet. Otherwise the cached map is returned. With no settings and no earlier build,
        // null is returned.
        if (header != null && (header.isDirty() || mHeader == null)) {
            // Only @Expose fields become headers, keyed by their @SerializedName, e.g.
            // fido-sdk-info. Gson drops null fields, so an unset value sends no header at all.
            Gson gson = new GsonBuilder().setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
            // Header 초기화
            mHeader = new HashMap<>();
            // Json 객체로 변환
            JsonObject object = gson.toJsonTree(header).getAsJsonObject();
            // Json 객체 Parsing
            for (String key : object.keySet()) {
                String value = object.get(key).getAsString();
                Logs.d(TAG, "getHeader name : " + key);
                Logs.d(TAG, "getHeader value : " + value);
                // Header 정보 추가
                mHeader.put(key, value);
            }
            // 변경 여부 초기화
            header.setDirty(false);
        }
        return mHeader;
    }

    /**
     * Type 타입 파리미터를 구하는 메소드
     *
     * @param obj 객체
     * @return type 타입
     */
    Type[] getParameterizedTypes(Object obj) {
        Type superClass = obj.getClass().getGenericSuperclass();

        // Null is returned when the object's direct superclass is not generic. Only the immediate
        // superclass is examined, not further ancestors.
        if (!ParameterizedType.class.isAssignableFrom(superClass.getClass())) {
            return null;
        }

        return ((ParameterizedType) superClass).getActualTypeArguments();
    }

    /**
     * Network 통신 UriEncoded 생성 메소드
     *
     * @param baseData 프로토콜 데이터
     * @return String urlEncode 스트링
     */
    String getUriEncoded(BaseProtocol baseData) {
        Logs.d(TAG, "getUriEncoded");
        // The cast assumes the request serializes to a JSON object. Every value must be a
        // primitive, because getAsString throws on a nested object or array.
        JsonObject jsonObjectBody = (JsonObject) mGson.toJsonTree(baseData.getRequest());
        Logs.d(TAG, "jsonObjectBody : " + jsonObjectBody);

        Set<String> keySet = jsonObjectBody.keySet();
        Uri.Builder uriBuilder = new Uri.Builder();
        for (String key : keySet) {
            String value = jsonObjectBody.get(key).getAsString();
            uriBuilder.appendQueryParameter(key, value);
        }

        // With only query parameters the builder yields "?a=1&b=2", and dropping the first
        // character leaves "a=1&b=2". With no parameters it yields an empty string, which is
        // returned as is.
        String strUriEncoded = uriBuilder.toString();
        if (!TextUtils.isEmpty(strUriEncoded)) {
            strUriEncoded = strUriEncoded.substring(1);
        }
        Logs.d(TAG, "strUriEncoded : " + strUriEncoded);

        return strUriEncoded;
    }

    boolean isPermissionGranted(Context context, String permission) {
        // Context.checkSelfPermission needs API level 23.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Network 연결상태 체크 메소드
     *
     * @param context Application Context
     * @return 네트워크 연결 여부
     */
    boolean isConnectAvailable(Context context) {
        // Without ACCESS_NETWORK_STATE the state cannot be read, so the network is reported as
        // unavailable.
        if (isPermissionGranted(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // A connecting network counts as available, so a request may start before the link
                // is fully up.
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    Logs.d(TAG, "activeNetwork type name : " + activeNetwork.getTypeName());
                    return true;
                } else {
                    Logs.d(TAG, "activeNetwork none");
                }
            } else {
                Logs.d(TAG, "connectivityManager is null");
            }
        } else {
            Logs.d(TAG, "Permission ACCESS_NETWORK_STATE denied.");
        }
        return false;
    }

    /**
     * 비행기 모드 상태 체크 메소드
     *
     * @param context Application Context
     * @return 비행기 모드 상태값
     */
    boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    abstract Class<?> getTargetClass();

    /**
     * Network 통신 요청 메소드
     *
     * @param context  Application Context
     * @param baseData 프로토콜 데이터
     * @param callback 네트워크 콜백 인터페이스
     * @return boolean 네트워크 요청 성공여부
     */
    abstract boolean request(Context context, BaseProtocol baseData, INetworkCallback callback);

    /**
     * Network 통신 중지 메소드
     */
    abstract void cancel();
}
