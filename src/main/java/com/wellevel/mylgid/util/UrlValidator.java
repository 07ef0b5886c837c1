/*
 * Accepts a URL only when its scheme is https and its host matches one of four fixed hosts,
 * ignoring case. Port, path and query are never checked, and empty or null input is rejected.
 */
package com.wellevel.mylgid.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlValidator {
    private UrlValidator() {

    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // scheme, host 만 검사
        Uri uri = Uri.parse(url);
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }

        String host = uri.getHost();
        return "login.example".equalsIgnoreCase(host) || "www.login.example".equalsIgnoreCase(host) || "auth-stage.example".equalsIgnoreCase(host) || "auth.example".equalsIgnoreCase(host);
    }
}
