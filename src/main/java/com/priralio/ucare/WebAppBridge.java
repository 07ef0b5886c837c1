/*
 * Exposes native actions to JavaScript in a WebView: each method marked @JavascriptInterface is
 * callable from page script once the bridge is registered on the WebView. Apart from the two
 * toasts and getOCRImageBase64, every method casts the stored context to ActivityMain and
 * delegates to a method of the same or a similar name, so the context must be an ActivityMain. A
 * static field carries an OCR image from native code to the page.
 */
package com.priralio.ucare;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.priralio.ucare.activity.ActivityMain;

public class WebAppBridge {
    private WebView webView;
    private Context context;
    private Activity activity;

    /**
     * The delegating methods cast this context to ActivityMain, so any other Context makes them
     * throw ClassCastException, while the toasts still work.
     */
    public WebAppBridge(Context context, WebView webview) {
        this.webView = webview;
        this.context = context;
        this.activityClass = null;
    }

    @JavascriptInterface
    public void toastLong(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    @JavascriptInterface
    public void toastShort(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Like the other bridge methods, this is called on a WebView background thread rather than the
     * main thread, and its script argument is ignored because ActivityMain.showCamera takes none.
     */
    @JavascriptInterface
    public void showCamera(String param) {
        ((ActivityMain) context).showCamera();
    }

    @JavascriptInterface
    public void showGallery(String param) {
        ((ActivityMain) context).showGallery();
    }

    /**
     * Unlike most methods here, the script argument is passed on, to ActivityMain.dial.
     */
    @JavascriptInterface
    public void dial(String param) {
        ((ActivityMain) context).dial(param);
    }

    @JavascriptInterface
    public void getMyLocation(String param) {
        ((ActivityMain) context).getMyLocation();
    }

    @JavascriptInterface
    public void getMyIpAddress(String param) {
        ((ActivityMain) context).getMyIpAddress();
    }

    @JavascriptInterface
    public void callNewPage(String url, boolean enableBackKey) {
        ((ActivityMain) context).callNewPage(url, enableBackKey);
    }

    @JavascriptInterface
    public void closePage(String callbackName, String confDetailString, String tranKey, String tranToken, String tranValue) {
        ((ActivityMain) context).closePage(callbackName, confDetailString, tranKey, tranToken, tranValue);
    }

    @JavascriptInterface
    public void loginAuto(String param) {
        ((ActivityMain) context).loginAuto();
    }

    @JavascriptInterface
    public void loginIDPWD(String param) {
        ((ActivityMain) context).loginIDPWD();
    }

    @JavascriptInterface
    public void loginCTN(String param) {
        ((ActivityMain) context).loginCTN();
    }

    /**
     * The script name lgidLoginIdPwd maps to ActivityMain.lgidLoginIDPWD; the casing differs, so
     * both names must be kept in step when renaming.
     */
    @JavascriptInterface
    public void lgidLoginIdPwd(String param) {
        ((ActivityMain) context).lgidLoginIDPWD();
    }

    @JavascriptInterface
    public void logoutDas(String param) {
        ((ActivityMain) context).logoutDas();
    }

    @JavascriptInterface
    public void configFido(String param) {
        ((ActivityMain) context).configFido(param);
    }

    @JavascriptInterface
    public void captureOCRbySelvas(boolean isReceipt, boolean useSelvas) {
        ((ActivityMain) context).captureOCRbySelvas(isReceipt, useSelvas);
    }

    @JavascriptInterface
    public void captureOCRbyNormal(boolean isReceipt) {
        ((ActivityMain) context).captureOCRbyNormal(isReceipt);
    }

    @JavascriptInterface
    public void requestUrlGet(String url) {
        ((ActivityMain) context).requestUrlGet(url);
    }

    @JavascriptInterface
    public void requestUrlPost(String url, String postData) {
        ((ActivityMain) context).requestUrlPost(url, postData);
    }

    /**
     * Returns whatever setOcrImageBase64 last stored, or null if it was never called; the field is
     * static, so every bridge instance shares it.
     */
    @JavascriptInterface
    public String getOCRImageBase64(){
        return ocrImageBase64;
    }

    static String ocrImageBase64;

    /**
     * Not annotated, so page script cannot call it; native code sets the image that
     * getOCRImageBase64 then hands to script.
     */
    public static void setOcrImageBase64(String _ocrImageBase64){
        ocrImageBase64 = _ocrImageBase64;
    }

    @JavascriptInterface
    public void clearWebviewHistory() {
        ((ActivityMain) context).clearWebviewHistory();
    }

    @JavascriptInterface
    public void reloadWebView(){
        ((ActivityMain) context).reloadWebView();
    }

    /**
     * Delegates to loadUrlCheckWifi, not to a method named loadUrl.
     */
    @JavascriptInterface
    public void loadUrl(String url){
        ((ActivityMain) context).loadUrlCheckWifi(url);
    }

    @JavascriptInterface
    public void reqExit(){
        ((ActivityMain) context).reqExit();
    }

    @JavascriptInterface
    public void reqHashConfirm(String nonce) {
        ((ActivityMain) context).reqHashConfirm(nonce);
    }

    @JavascriptInterface
    public void callNativeUri(String uri){
        ((ActivityMain) context).callNativeUri(uri);
    }

    @JavascriptInterface
    public void callNativePackageName(String packageName){
        ((ActivityMain) context).callNativePackageName(packageName);
    }

    Class<?> activityClass;
}
