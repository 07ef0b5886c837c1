/*
 * Small static helpers for screens: show a built dialog, decode a Base64 redirect value, open a
 * store page and URL-encode a query value. Failures are absorbed: decoding gives null, encoding
 * gives "", and a missing store app opens nothing.
 */
package com.wellevel.mylgid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UiUtil {
    private UiUtil() {
    }

    public static void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }

    /** The redirect_url query value is a Base64 URL; null when it does not decode. */
    public static String resolveRedirect(String value) {
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }

    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
        }
    }

    /** URL-encodes a query value; null gives "". */
    public static String encode(String value) {
        try {
            // Form encoding: a space becomes + and reserved characters are percent-escaped, so "a
            // b&c" gives "a+b%26c".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
