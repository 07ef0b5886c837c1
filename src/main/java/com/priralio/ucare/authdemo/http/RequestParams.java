/*
 * Parameter container passed to AsyncHttpRequester, created with a size and filled through string
 * key/value puts.
 */
package com.priralio.ucare.authdemo.http;

public class RequestParams {
    public RequestParams(int size) {
    }

    public void put(String params, String json) {
    }
}
