/*
 * Declares an asynchronous request entry point for each of GET, DELETE, PUT, POST, HEAD and PATCH.
 * Every method has the same shape: a target URL, a RequestParams holding the request's parameters,
 * and a ResponseCallback whose onSuccess or onFailure receives an int code and the response text.
 */
package com.priralio.ucare.authdemo.http;

/**
 * Async request manager for GET/POST/PUT/DELETE/HEAD/PATCH requests
 */
public class AsyncHttpRequester {
    private static final String TAG = "AsyncHttpClient";

    public void get(String url, RequestParams params, ResponseCallback responseHandler) {
    }

    public void delete(String url, RequestParams params, ResponseCallback responseHandler) {
    }


    public void put(String url, RequestParams params, ResponseCallback responseHandler) {
    }

    public void post(String url, RequestParams params, ResponseCallback responseHandler) {
    }

    public void head(String url, RequestParams params, ResponseCallback responseHandler) {
    }

    public void patch(String url, RequestParams params, ResponseCallback responseHandler) {
    }
}
