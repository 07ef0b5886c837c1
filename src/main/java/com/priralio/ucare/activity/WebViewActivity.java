package com.priralio.ucare.activity;

/**
 * The sub-page opened by callNewPage: ActivityMain started with the extras URL and ENABLE_BACK_KEY,
 * which makes it a sub-page (no splash, V3 check or engine unload; closePage and Back return
 * JS_COMMAND to the opener).
 */
public class WebViewActivity extends ActivityMain {
}
