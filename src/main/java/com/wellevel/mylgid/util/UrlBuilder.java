/*
 * Collects query parameters in insertion order and appends them to a fixed base URL. The setters
 * store values in a LinkedHashMap, so calling one setter twice overwrites the value but keeps the
 * key's first position. buildUrl can be called any number of times.
 */
package com.wellevel.mylgid.util;

import android.content.Context;

import java.util.LinkedHashMap;

public class UrlBuilder {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public final String baseUrl;

    public UrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMobWebFlag() {
        params.put("mobwebflag", "mobapp");
    }

    public void setUsimPhone(String usimPhone) {
        params.put("usimPhone", UiUtil.encode(usimPhone));
    }

    public void setUsimNumber(String usimNumber) {
        params.put("usimNumber", UiUtil.encode(usimNumber));
    }

    public void setPackageName(Context context) {
        params.put("packagename", context.getPackageName());
    }

    public void setImei(String imei) {
        params.put("imei", UiUtil.encode(imei));
    }

    public void setUplusFlag(boolean isUplus) {
        params.put("uplus_yn", isUplus ? "Y" : "N");
    }

    public void clear() {
        params.clear();
    }

    /** The parameters every request carries: the mobile-app flag and this app's package name. */
    public void init(Context context) {
        setMobWebFlag();
        setPackageName(context);
    }

    /**
     * Adds '?' only when the base has none, then prefixes every pair with '&', the first pair
     * included. Values are appended as stored, so only the setters that call UiUtil.encode have
     * encoded values.
     */
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(baseUrl);
        if (!baseUrl.contains("?")) {
            sb.append("?");
        }

        for (String key : params.keySet()) {
            sb.append("&").append(key).append("=").append(params.get(key));
        }

        return sb.toString();
    }
}
