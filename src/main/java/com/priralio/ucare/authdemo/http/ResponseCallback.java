/*
 * Result contract for AsyncHttpRequester calls, split into success and failure, each given an int
 * code and a response string.
 */
package com.priralio.ucare.authdemo.http;

public interface ResponseCallback {

    public void onSuccess(int stateCode, String responseString);

    public void onFailure(int stateCode, String responseString);
}
