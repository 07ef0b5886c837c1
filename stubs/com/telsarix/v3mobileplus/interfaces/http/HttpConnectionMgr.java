/*
 * Stand-in for the V3 control SDK's HTTP helper (the vendor's V3 app control SDK, not in the repo): a plain
 * HttpURLConnection GET.
 */
package com.telsarix.v3mobileplus.interfaces.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionMgr {
    private HttpURLConnection connection;

    /** 0: connected with HTTP 200, -1: otherwise. */
    public int setUrlAndConnection(String url, int timeout) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public InputStream getInputStreamFromInternet() {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
}
