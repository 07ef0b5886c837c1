/*
 * Runs a login and account web flow inside a WebView and hands its outcome back to the calling
 * activity as the result intent. onCreate checks the phone-number permission, sets up the WebView
 * with the HybridApp JavaScript bridge, and starts StartWebView. StartWebView picks a server page
 * from the FUNCTION_NAME extra, fills a form body from the launch extras, device data and FidoUtil
 * fields, and posts it. Page script then calls AndroidBridge methods, which either answer through
 * javascript: calls or copy result fields onto the launch intent and run FinishTask, the only code
 * that sets RESULT_OK before finishing. Posted pages are recorded in urlHistory, which back
 * navigation replays because the WebView's own history is wiped after every page load.
 */
package com.lg.das;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bririfen.das_lib_fido.BuildConfig;
import com.wellevel.mylgid.util.UrlValidator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class HybridWebView extends Activity {
    /**
     * The main view. It is the only view given the HybridApp bridge, and it is the target of every
     * javascript: callback and every history replay.
     */
    WebView mWebView;
    /**
     * Filled during StartWebView's background step and null until then. The IDPW_LOGIN branch
     * reads each entry as KEY:VALUE, and getDasLibraryConfigList sends the entries to the page
     * joined with ;;.
     */
    String[] configList;

    /**
     * The launch intent itself, reused as the result. Every result extra is added onto it, so the
     * caller gets its own input extras back alongside the result fields. onCreate passes it to
     * setResult with RESULT_CANCELED, and FinishTask passes it with RESULT_OK.
     */
    Intent intent;
    /**
     * Set by the page through setChkBackSubmit and cleared at the start of every page load. While
     * it is true, back and webviewFinish call the page's fn_submit instead of navigating or
     * closing.
     */
    boolean chkBackSubmit = false;

    private final Handler handler = new Handler();
    /**
     * Counts account-service requests started by startIntent whose reply has not yet reached
     * onActivityResult. FinishTask waits on it, for at most one second, before finishing.
     */
    int isSendCnt = 0;

    Context mContext;

    String[] accountList;
    int choicdAccount;
    private AlertDialog.Builder accountDlg;

    /**
     * Navigation log used in place of WebView history. Each entry is a map with url, method ("get"
     * or "post") and param. The list is synchronized because bridge methods add and remove entries
     * from the bridge thread, while back handling reads it on the UI thread.
     */
    List<Map<String, String>> urlHistory = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * Set to Y or N by StartWebView before any page loads. It is sent as lgtType in several form
     * bodies and to the page by getSignUpData.
     */
    String lgt_type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("DAS_VERSION", BuildConfig.VERSION_MYLGID);
        super.onCreate(savedInstanceState);

        intent = getIntent();

        this.mContext = this;

        mWebView = new WebView(mContext);

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // Registered before the permission check, so onDestroy's unregister has a matching
        // registration on both branches.
        registerReceiver(scrOffReceiver, screenStateFilter);

        FidoUtil.initFido(mContext);

        // On API 30 (R) and later only the phone-numbers permission is checked; earlier releases
        // check READ_PHONE_STATE instead. Either way the list holds exactly one entry.
        final String[] permList = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)?  new String[]{Manifest.permission.READ_PHONE_NUMBERS} : new String[]{Manifest.permission.READ_PHONE_STATE};

        String denyPermission = null;
        int result = 0;
        // The loop stops at the first denied permission, so result and denyPermission both
        // describe that entry. If nothing is denied, result holds the last check, which is
        // granted.
        for (int i=0; i < permList.length; i++){
            result = ContextCompat.checkSelfPermission(this, permList[i]);
            if(result == PackageManager.PERMISSION_DENIED) {
                denyPermission = permList[i];
                break;
            }
        }

        // Without the permission no page is loaded. The caller receives RESULT PERMISSION_ERROR
        // plus the denied permission's name, and FinishTask ends the activity with RESULT_OK.
        if (result == PackageManager.PERMISSION_DENIED) {
            intent.putExtra("RESULT", "PERMISSION_ERROR");
            intent.putExtra("PERMISSION", denyPermission);

            new FinishTask().execute();

        } else {

            FidoUtil.setConfig(mContext);

            // The container holds the main view and, drawn on top of it, any popup from
            // onCreateWindow. Closing a popup therefore only means removing it from this
            // container.
            mContainer = new FrameLayout(mContext);
            mContainer.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true); //setting cookies
            mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mContainer.addView(mWebView);

            mWebView.getSettings().setJavaScriptEnabled(true);
            // Automatic window opening together with multiple-window support routes script
            // window.open calls to HelloWebChromeClient.onCreateWindow, which creates the popup
            // view.
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setBuiltInZoomControls(true);

            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setSupportMultipleWindows(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setVerticalScrollbarOverlay(true);
            // Text zoom is pinned at 100 percent so the system font scale does not resize the
            // pages.
            mWebView.getSettings().setTextZoom(100);
            mWebView.getSettings().setDomStorageEnabled(true);


            // Page script reaches AndroidBridge under the name HybridApp. Popups are never given
            // this bridge.
            mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

            mWebView.setWebViewClient(new HelloWebViewClient());

            mWebView.setWebChromeClient(new HelloWebChromeClient());
            mWebView.getSettings().getCacheMode();
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);

            setContentView(mContainer);

            // Sets the default result. If the activity ends without FinishTask, as in
            // onCloseWindow's finish, the caller sees RESULT_CANCELED with whatever extras the
            // intent holds by then.
            setResult(RESULT_CANCELED,intent);

            // The first page is chosen and posted asynchronously. Until StartWebView's background
            // step runs, configList is null and lgt_type is empty.
            new StartWebView().execute();

        }
    }

    private FrameLayout mContainer;
    /**
     * The single popup view, or null when none is open. onCreateWindow sets it; onClosePopUp and
     * navigation to the DAS server host clear it.
     */
    private WebView mWebviewPop;
    /**
     * Posts postData to url by loading a small HTML page whose form submits itself on load, with
     * one hidden input per name=value pair. Pairs are split on & and =. A name with no = gets an
     * empty value, a repeated name keeps its last value, and text after a second = is dropped.
     * Example: a=1&b&a=3 yields the inputs a=3 and b=empty. Names and values are inserted into the
     * markup verbatim.
     */
    public static void webview_ClientPost(WebView webView, String url, String postData)  //webView method
    {

        String[] arrParam = postData.split("&");
        Map<String, String> mapParam = new HashMap<String, String>();

        for( String param : arrParam ){
            String[] arrDatas = param.split("=");
            mapParam.put( arrDatas[0], arrDatas.length > 1 ? arrDatas[1] : "" );

        }
        // keySet and values of the same unmodified HashMap iterate in matching order, which is
        // what lets the loop below advance both iterators in step.
        Collection colKeys = mapParam.keySet();
        Collection colValues = mapParam.values();

        StringBuilder rtnData = new StringBuilder();

        rtnData.append("<html>");
        rtnData.append("<head>");
        rtnData.append("</head>");

        rtnData.append("<body onload='form1.submit()'>");
        rtnData.append(String.format("<form id='form1' action='%s' method='%s'>", url, "post"));

        // Only the key iterator is tested; both collections have the same size, so the value
        // iterator runs out at the same time.
        for (Iterator keyIterator = colKeys.iterator(), valueIterator = colValues.iterator(); keyIterator.hasNext();) {
            rtnData.append(String.format("<input name='%s' type='hidden' value='%s' />", keyIterator.next(), valueIterator.next()));
        }

        rtnData.append("</form>");
        rtnData.append( "</body>" );
        rtnData.append( "</html>" );

        // The self-submitting page is loaded as inline data, so the real post happens only when
        // its onload fires.
        webView.loadData(rtnData.toString(), "text/html", "UTF-8");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code startIntent uses, so this branch handles replies from the
        // account service. Each reply first cancels one of the pending requests that FinishTask
        // waits on.
        if ( data != null && requestCode == 1 ){
            isSendCnt--;

            // Second half of DEFAULT_LOGIN: StartWebView loaded no page and asked the account
            // service for an account count instead.
            if(data.getStringExtra("RESULT").equals("COUNT_ACCOUNT")) {
                String RT = data.getStringExtra("RT");
                String RT_MSG = data.getStringExtra("RT_MSG");
                String COUNT = data.getStringExtra("COUNT");

                // Example: COUNT 2 posts the easy-login view with the service code and login type.
                // COUNT 0 or a missing COUNT returns code 06002 with empty identity fields and
                // closes.
                if (COUNT != null && Integer.parseInt(COUNT) > 0) {
                    String postData = "serviceCd={SERVICE_CD}&serviceLoginType={SERVICE_LOGIN_TYPE}";
                    postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                    postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("url", IntegrationConstants.URL_HEAD + "/login/setEasyLoginView.do");
                    map.put("method", "post");
                    map.put("param", postData);

                    // The post is recorded before it is issued, so back navigation can replay it.
                    urlHistory.add(map);

                    mWebView.postUrl(IntegrationConstants.URL_HEAD + "/login/setEasyLoginView.do",
                            EncodingUtils.getBytes(postData, "BASE64"));
                } else {
                    intent.putExtra("RESULT", "LOGIN_RESPONSE");
                    intent.putExtra("RT", "06002");
                    intent.putExtra("RT_MSG", "계정및 동기화에 계정정보가 존재하지 않습니다.");
                    intent.putExtra("SSO_KEY", "");
                    intent.putExtra("LOGIN_TYPE", "");
                    intent.putExtra("USER_ID", "");
                    intent.putExtra("ONEID_KEY", "");
                    intent.putExtra("SERVICE_KEY", "");
                    intent.putExtra("NAME", "");
                    intent.putExtra("LGT_TYPE", "");
                    intent.putExtra("PW_UPDATE_DT", "");

                    new FinishTask().execute();
                }
            } else if(data.getStringExtra("RESULT").equals("LIST_ACCOUNT")) {

                String RT = data.getStringExtra("RT");
                String RT_MSG = data.getStringExtra("RT_MSG");
                String LIST_ACCOUNT = data.getStringExtra("LIST");

                // The list text is placed inside a single-quoted JavaScript string and passed to
                // the page's setAccountList. This reply completes getAccountList.
                mWebView.loadUrl("javascript:setAccountList('" + LIST_ACCOUNT + "')");

            } else if (data.getStringExtra("RESULT").equals("GET_ACCOUNT")) {
                String RT = data.getStringExtra("RT");
                String RT_MSG = data.getStringExtra("RT_MSG");
                String USER_ID = data.getStringExtra("USER_ID");
                String SSO_KEY = data.getStringExtra("SSO_KEY");

                // Completes getAccountSsoKey: the page gets the id and SSO key as two quoted
                // string arguments.
                mWebView.loadUrl("javascript:setAccountSsoKey('" + USER_ID + "','"+SSO_KEY+"')");

            } else if (data.getStringExtra("RESULT").equals("LGID_SIGNUP_RESPONSE")) {

                String RT = data.getStringExtra("RT");
                String RT_MSG = data.getStringExtra("RT_MSG");
                String COUNT = data.getStringExtra("COUNT");

                // Whatever RT or COUNT the reply carried, the caller receives the fixed code 06002
                // with empty identity fields under RESULT LGID_SIGNUP_RESPONSE.
                intent.putExtra("RESULT", "LGID_SIGNUP_RESPONSE");
                intent.putExtra("RT", "06002");
                intent.putExtra("RT_MSG", "계정및 동기화에 계정정보가 존재하지 않습니다.");
                intent.putExtra("SSO_KEY", "");
                intent.putExtra("LOGIN_TYPE", "");
                intent.putExtra("USER_ID", "");
                intent.putExtra("ONEID_KEY", "");
                intent.putExtra("SERVICE_KEY", "");
                intent.putExtra("NAME", "");
                intent.putExtra("LGT_TYPE", "");
                intent.putExtra("PW_UPDATE_DT", "");

                new FinishTask().execute();
            }
        } else if (requestCode == LgidUtil.REQ_CODE_MYLGID ) {
            LgidUtil.processResult(mContext, resultCode, data, urlHistory);
        }
    }

    /**
     * Shared by the main view and by every popup. The routing below tells them apart by comparing
     * the view with mWebView.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String query = request.getUrl().getQuery();
            String url = request.getUrl().toString();

            return super.shouldOverrideUrlLoading(view, request);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();

            // Returning false lets the WebView load the URL itself. The mailto and tel checks come
            // first, so those links never reach the host rules below.
            if(url.startsWith("mailto:")) {
                return false;

            } else if(url.startsWith("tel:")) {
                return false;

            } else if(Uri.parse(IntegrationConstants.DAS_SERVER).getHost().equals(host)) {
                if(mWebviewPop != null) {
                    mWebviewPop.setVisibility(View.GONE);
                    mContainer.removeView(mWebviewPop);
                    mWebviewPop = null;
                }
                return false;
            }else if("m.facebook.com".equals(host)) {
                return false;

            } else if(view != mWebView || UrlValidator.isAllowedUrl(url)) {
                view.loadUrl(url);
                return true;

            } else {
                // other hosts go to the browser: this view carries the HybridApp bridge
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;

            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every new page clears the flag. A page that wants back and webviewFinish to call its
            // fn_submit must call setChkBackSubmit again after it starts loading.
            chkBackSubmit = false;

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the main view's history and cache after any page finishes, including pages in
            // a popup, so WebView goBack history never builds up. Back navigation relies on
            // urlHistory instead.
            mWebView.clearHistory();
            mWebView.clearCache(true);

            super.onPageFinished(view, url);
        }
    }

    private class HelloWebChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            Log.i("onCloseWindow", "onCloseWindow");
            if(window == mWebView) {
                Log.i("onCloseWindow", "mWebView");
            }

            // A popup closed by script goes through onClosePopUp. The main view closing ends the
            // activity without FinishTask, so the caller gets RESULT_CANCELED unless FinishTask
            // already set a result.
            if(window == mWebviewPop && mWebviewPop != null) {
                onClosePopUp();
            } else if(window == mWebView) {
                super.onCloseWindow(window);
                finish();
            }

            // Runs for both cases. After onClosePopUp has already removed the popup, removing it
            // again does nothing.
            mContainer.removeView(window);

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                // Builds the popup that window.open asked for. It gets JavaScript but no HybridApp
                // bridge, and it replaces any earlier mWebviewPop reference.
                mWebviewPop = new WebView( mContext );
                mWebviewPop.setVerticalScrollBarEnabled(false);
                mWebviewPop.setHorizontalScrollBarEnabled(false);
                // With this client the popup loads ordinary links in place, because view !=
                // mWebView is true for it.
                mWebviewPop.setWebViewClient(new HelloWebViewClient());
                // Sharing this client means the popup's window.close comes back to onCloseWindow.
                mWebviewPop.setWebChromeClient( this );
                mWebviewPop.getSettings().setJavaScriptEnabled(true);
                mWebviewPop.setLayoutParams(new
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Added after the main view, so it covers the main view at full size.
                mContainer.addView(mWebviewPop);
                ((WebView.WebViewTransport)resultMsg.obj).setWebView(mWebviewPop);
                // The transport must receive the new view before the message is sent back. The
                // WebView then loads the requested page into the popup.
                resultMsg.sendToTarget();

            } catch(Exception e) {
                e.printStackTrace();
            }

            // Returns true even when setup threw, so the WebView is always told that a window was
            // created.
            return true;
        }
    }

    /**
     * Removes the popup and hides the keyboard from the main view's window. It returns true when a
     * popup was closed and false, doing nothing, when none was open.
     */
    private boolean onClosePopUp() {
        if(mWebviewPop != null) {
            mWebviewPop.setVisibility(View.GONE);
            mContainer.removeView(mWebviewPop);
            mWebviewPop = null;

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits a query string into a map by the same rules as webview_ClientPost: a name without =
     * maps to "", and a repeated name keeps its last value. The query must be non-null. Example:
     * x=1&y gives {x=1, y=""}. An empty query gives a single entry with an empty key.
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<String, String>();

        for (String param : params) {
            String[] nameVal = param.split("=");
            map.put(nameVal[0], (nameVal.length == 1)? "":nameVal[1]);
        }

        return map;
    }

    /**
     * Replays a urlHistory entry into the main view. Depth 0 loads the second-newest entry and
     * then drops the newest; depth 1 reloads the newest entry and keeps it. Example with three
     * entries: depth 0 loads index 1 and removes index 2, while depth 1 reloads index 2. Any other
     * depth leaves bIndex at 0, fails the size check, and falls back to the platform back action.
     */
    private void backHistory(int depth) {
        int bIndex = 0;
        if(depth == 0) {
            bIndex = 2;
        } else if(depth == 1) {
            bIndex = 1;
        }

        if(urlHistory != null && ((depth == 0 && urlHistory.size() > 1) || (depth == 1 && urlHistory.size() > 0))) {
            Map<String,String> querymap = new HashMap<String, String>();
            Map<String, String> map = urlHistory.get(urlHistory.size() - bIndex);

            String url = map.get("url");
            String method = map.get("method");
            String param = map.get("param");

            // A get entry reloads as url?param and a post entry reposts param. An entry with any
            // other method falls back to the platform back action, and with depth 0 the newest
            // entry is still dropped afterwards.
            if (map != null && method != null && method.equals("get")) {
                mWebView.loadUrl(url + "?" + param);
            } else if (map != null && method != null && method.equals("post")) {
                mWebView.postUrl(url, EncodingUtils.getBytes(param, "BASE64"));
            } else {
                super.onBackPressed();
            }

            if(depth == 0) {
                urlHistory.remove(urlHistory.size() - 1);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // When the page has opted in through setChkBackSubmit, back submits the page's form
        // instead of navigating. Any script error is ignored.
        if(chkBackSubmit) {
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mWebView.loadUrl("javascript:fn_submit()");
                    } catch (Exception e) {

                    }
                }
            });
        } else {

            // With two or more entries, the second-newest entry is replayed and the newest is
            // dropped. Example: with [login, terms], back posts login again and leaves [login].
            if(urlHistory != null && urlHistory.size() > 1) {
                Map<String, String> querymap = new HashMap<String, String>();
                Map<String, String> map = urlHistory.get(urlHistory.size() - 2);
                String url = map.get("url");
                String method = map.get("method");
                String param = map.get("param");

                if (map != null && method != null && method.equals("get")) {
                    mWebView.loadUrl(url + "?" + param);
                } else if (map != null && method != null && method.equals("post")) {
                    mWebView.postUrl(url, EncodingUtils.getBytes(param, "BASE64"));
                } else {
                    // An entry with any other method closes the activity with CLOSE_ST 1; the
                    // newest entry is still removed below.
                    intent.putExtra("RESULT", "CLOSE");
                    intent.putExtra("CLOSE_ST", "1");

                    new FinishTask().execute();
                }

                urlHistory.remove(urlHistory.size() - 1);
            } else {
                // With one entry or none, back first closes an open popup, and it closes the
                // activity only when no popup is open.
                if(mWebviewPop != null) {
                    onClosePopUp();
                } else {
                    intent.putExtra("RESULT", "CLOSE");
                    intent.putExtra("CLOSE_ST", "1");

                    new FinishTask().execute();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which happens before the permission check, so
        // this unregister is always matched.
        unregisterReceiver(scrOffReceiver);

        // The main view exists on both onCreate branches because it is created before the
        // permission check, so clearing and destroying it here is valid even after a
        // PERMISSION_ERROR exit.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.destroy();

        FidoUtil.clear();
    }

    /**
     * Turning the screen off ends the flow as a close with CLOSE_ST 1, the same extras that a back
     * press with no history produces.
     */
    BroadcastReceiver scrOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // The onReceive parameter shadows the field, so the result intent is reached
                // through HybridWebView.this.
                HybridWebView.this.intent.putExtra("RESULT", "CLOSE");
                HybridWebView.this.intent.putExtra("CLOSE_ST", "1");

                new FinishTask().execute();
            }
        }
    };

    /**
     * Ends the activity with RESULT_OK and the shared intent. The background step only waits; the
     * result is set afterwards on the UI thread.
     */
    private class FinishTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {

            // Polls every 100 ms while requests are pending and gives up after one second.
            // Example: if one outstanding account request is answered after 300 ms, the loop exits
            // on about its fourth check; with no reply, it exits after about 1000 ms.
            Long tsLong = System.currentTimeMillis();
            while (isSendCnt > 0) {
                Log.i("FinishTask", "isSendCnt" + isSendCnt);
                if (System.currentTimeMillis() - tsLong > (1 * 1000)) //설정한 값보다 시간이 길경우
                {
                    break;
                }

                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }

            return 1;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The caller receives whatever extras the shared intent holds at this moment,
            // including any extras added while the wait was running.
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Returns true for a string of digits only. The star quantifier also accepts the empty string.
     * Examples: 123 is true, the empty string is true, 12a is false.
     */
    public boolean isNumber(String num) {
        return num.matches("^[0-9]*$");
    }

    /*
     * 빈값 처리
     */
    private String nullToEmpty(String originVal) {
        return (originVal == null) ? "" : originVal;
    }

    public static class SetServerTarget {
        public static void Server(String target) {
            if ( "REAL".equals(target) ) {
                // The das.server system property, when set, replaces the built-in host for either
                // target.
                IntegrationConstants.DAS_SERVER = System.getProperty("das.server", "https://login.example");
                FidoUtil.fidoSet = "REAL";
            } else if( "STAGE".equals(target)) {
                IntegrationConstants.DAS_SERVER = System.getProperty("das.server", "https://login-staging.example");
                FidoUtil.fidoSet = "STAGE";
            }
            // URL_HEAD is rebuilt for every target, so an unrecognized target keeps the current
            // DAS_SERVER and only rebuilds URL_HEAD from it. StartWebView and the COUNT_ACCOUNT
            // branch read URL_HEAD when they post, so the target has to be set before then.
            IntegrationConstants.URL_HEAD = IntegrationConstants.DAS_SERVER + "/das";
        }
    }

    //webview web function Class
    private class AndroidBridge {
        /**
         * Page script calls bridge methods as HybridApp.name(...) on the WebView's background
         * bridge thread. That is why the methods that touch mWebView post their work to the UI
         * thread. This no-argument form only shows a toast.
         */
        @JavascriptInterface
        public void loginResult() {  // 웹 연동용 함수(return 값 없음)
            Toast.makeText( mContext, "페이지 로딩 실패2 : ",Toast.LENGTH_SHORT).show();
        }

        /**
         * Script picks the overload by argument count, so the twelve-, fifteen- and other-length
         * forms can coexist. This form stores the login id locally, then returns every field to
         * the caller under RESULT LOGIN_RESPONSE.
         */
        @JavascriptInterface
        public void loginResult(String RT, String RT_MSG, String SSO_KEY, String LOGIN_TYPE, String USER_ID, String ONEID_KEY, String SERVICE_KEY, String NAME, String LGT_TYPE, String PW_UPDATE_DT, String TOS_SERVICE_CD, String ID_TYPE) {
            // Only a successful login whose LOGIN_TYPE is not 0 touches the stored id. Ids of type
            // G01, G02 or G03 blank it. Other ids store USER_ID as encoded by
            // CryptUtil.getBase64encode, which StartWebView reverses to prefill the IDPW_LOGIN and
            // CTN_ID_LOGIN_REQUEST forms.
            if( RT.equals("00000") && !LOGIN_TYPE.equals("0")) {
                SharedPreferences userInfoPref = mContext.getSharedPreferences("USER_INFO", MODE_PRIVATE);
                SharedPreferences.Editor editor = userInfoPref.edit();

                if(ID_TYPE.equals("G01") || ID_TYPE.equals("G02") || ID_TYPE.equals("G03")) {
                    editor.putString("loginResult", "");
                } else {
                    String encodedUserId = null;
                    try {
                        encodedUserId = CryptUtil.getBase64encode(USER_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If encoding threw, encodedUserId is still null, and that null is what gets
                    // stored.
                    editor.putString("loginResult", encodedUserId);
                }
                editor.commit();
            }

            // The result extras are set whether or not the login succeeded; the caller tells the
            // outcomes apart by RT.
            intent.putExtra("RESULT", "LOGIN_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SSO_KEY", SSO_KEY);
            intent.putExtra("LOGIN_TYPE", LOGIN_TYPE);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("SERVICE_KEY", SERVICE_KEY);
            intent.putExtra("NAME", NAME);
            intent.putExtra("LGT_TYPE", LGT_TYPE);
            intent.putExtra("PW_UPDATE_DT", PW_UPDATE_DT);
            intent.putExtra("TOS_SERVICE_CD", TOS_SERVICE_CD);
            intent.putExtra("ID_TYPE", ID_TYPE);

            new FinishTask().execute();
        }

        /**
         * Same handling as the twelve-argument form. AUTH_TYPE, LGID_EMAIL and LGID_CTN are added
         * to the result and take no part in the stored-id decision.
         */
        @JavascriptInterface
        public void loginResult(String RT, String RT_MSG, String SSO_KEY, String LOGIN_TYPE, String USER_ID, String ONEID_KEY, String SERVICE_KEY, String NAME, String LGT_TYPE, String PW_UPDATE_DT, String TOS_SERVICE_CD, String ID_TYPE, String AUTH_TYPE, String LGID_EMAIL, String LGID_CTN) {  // 웹 연동용 함수(return 값 없음)
            if( RT.equals("00000") && !LOGIN_TYPE.equals("0")) {
                SharedPreferences userInfoPref = mContext.getSharedPreferences("USER_INFO", MODE_PRIVATE);
                SharedPreferences.Editor editor = userInfoPref.edit();

                if(ID_TYPE.equals("G01") || ID_TYPE.equals("G02") || ID_TYPE.equals("G03")) {
                    editor.putString("loginResult", "");
                } else {
                    String encodedUserId = null;
                    try {
                        encodedUserId = CryptUtil.getBase64encode(USER_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editor.putString("loginResult", encodedUserId);
                }
                editor.commit();
            }

            intent.putExtra("RESULT", "LOGIN_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SSO_KEY", SSO_KEY);
            intent.putExtra("LOGIN_TYPE", LOGIN_TYPE);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("SERVICE_KEY", SERVICE_KEY);
            intent.putExtra("NAME", NAME);
            intent.putExtra("LGT_TYPE", LGT_TYPE);
            intent.putExtra("PW_UPDATE_DT", PW_UPDATE_DT);
            intent.putExtra("TOS_SERVICE_CD", TOS_SERVICE_CD);
            intent.putExtra("ID_TYPE", ID_TYPE);
            intent.putExtra("AUTH_TYPE", AUTH_TYPE);
            intent.putExtra("LGID_EMAIL", LGID_EMAIL);
            intent.putExtra("LGID_CTN", LGID_CTN);

            new FinishTask().execute();
        }

        /**
         * Passes the SNS login fields straight through to the caller under SNS_LOGIN_RESPONSE;
         * nothing is stored locally.
         */
        @JavascriptInterface
        public void snsLoginResult(String RT, String RT_MSG, String SNSID_KEY, String SNS_CD, String SNS_USER_ID, String NAME, String EMAIL, String TOS_SERVICE_CD) {  // 웹 연동용 함수(return 값 없음)

            intent.putExtra("RESULT", "SNS_LOGIN_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SNSID_KEY", SNSID_KEY);
            intent.putExtra("SNS_CD", SNS_CD);
            intent.putExtra("SNS_USER_ID", SNS_USER_ID);
            intent.putExtra("NAME", NAME);
            intent.putExtra("EMAIL", EMAIL);
            intent.putExtra("TOS_SERVICE_CD", TOS_SERVICE_CD);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void deleteAccountID(String USER_ID) {
            // A fresh local intent for the account service, distinct from the result intent field.
            // startIntent counts it as pending, and its reply arrives in onActivityResult under
            // request code 1.
            Intent intent = new Intent("com.lg.das.intent.service");
            intent.putExtra("FUNCTION_NAME", "DELETE_ACCOUNT");
            intent.putExtra("USER_ID", USER_ID);

            startIntent(intent);
        }

        @JavascriptInterface
        public void addAccountID(String RT, String RT_MSG, String USER_ID, String SSO_KEY) {
            // Forwards USER_ID and SSO_KEY to the account service as an ADD_ACCOUNT request. A
            // launch failure is not reported to the page.
            Intent intent = new Intent("com.lg.das.intent.service");
            intent.putExtra("FUNCTION_NAME", "ADD_ACCOUNT");
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("SSO_KEY", SSO_KEY);

            startIntent(intent);
        }

        @JavascriptInterface
        public void getAccountList() {
            // Runs on the UI thread so the fallback can touch mWebView. When no activity handles
            // the request, the page immediately gets an empty list; otherwise setAccountList is
            // called later from the LIST_ACCOUNT reply.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent("com.lg.das.intent.service");
                    intent.putExtra("FUNCTION_NAME", "LIST_ACCOUNT");

                    if (!startIntent(intent))
                        mWebView.loadUrl("javascript:setAccountList('')");
                }
            });
        }

        @JavascriptInterface
        public void getAcceptTermsUrl(String url) {
            // Opens the given URL in whichever app handles ACTION_VIEW, outside this WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        @JavascriptInterface
        public void getAccountSsoKey(final String USER_ID) {
            // Same pattern as getAccountList. On launch failure the page gets the id back with an
            // empty SSO key; otherwise the GET_ACCOUNT reply supplies the key.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent("com.lg.das.intent.service");
                    intent.putExtra("FUNCTION_NAME", "GET_ACCOUNT");
                    intent.putExtra("USER_ID", USER_ID);

                    if (!startIntent(intent))
                        mWebView.loadUrl("javascript:setAccountSsoKey('" + USER_ID + "','')");
                }
            });
        }

        @JavascriptInterface
        public void getGmail() {
            if (accountList.length > 1) {
                choicdAccount = 0;
            }
            accountDlg.show();
        }

        @JavascriptInterface
        public void signUpResult(String RT, String RT_MSG, String USER_ID) {  // 웹 연동용 함수(return 값 없음)
            // Reports a sign-up under RESULT USER_SIGNUP and closes. signUpResult2 below also
            // passes the page's own CLOSE_ST value.
            intent.putExtra("RESULT", "USER_SIGNUP");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("USER_ID", USER_ID);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void signUpResult2(String RT, String RT_MSG, String USER_ID, String CLOSE_ST) {  // 웹 연동용 함수(return 값 없음)
            intent.putExtra("RESULT", "USER_SIGNUP");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("CLOSE_ST", CLOSE_ST);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void signUpTransitionResult(String RT, String RT_MSG, String ONEID_KEY, String USER_ID) {  // 웹 연동용 함수(return 값 없음)
            // Reports a conversion under RESULT CONVERSION_RESPONSE with the new ONEID_KEY and
            // USER_ID. The second form adds the page's CLOSE_ST.
            intent.putExtra("RESULT", "CONVERSION_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("USER_ID", USER_ID);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void signUpTransitionResult2(String RT, String RT_MSG, String ONEID_KEY, String USER_ID, String CLOSE_ST) {  // 웹 연동용 함수(return 값 없음)
            intent.putExtra("RESULT", "CONVERSION_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("CLOSE_ST", CLOSE_ST);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void callExistingLogin(String SERVICE_USER_ID, String SERVICE_USER_PW, String LOGIN_TYPE) {  // 웹 연동용 함수(return 값 없음)

            // Hands the service's own id, password and login type back to the caller under
            // CALL_OLD_LOGIN and closes.
            intent.putExtra("RESULT", "CALL_OLD_LOGIN");
            intent.putExtra("SERVICE_USER_ID", SERVICE_USER_ID);
            intent.putExtra("SERVICE_USER_PW", SERVICE_USER_PW);
            intent.putExtra("LOGIN_TYPE", LOGIN_TYPE);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void getTosView() {  // 웹 연동용 함수(return 값 없음)
            // Echoes the ONEID_KEY, USER_ID and LGT_TYPE launch extras back to the page's
            // setTosView. Missing extras are sent as empty strings.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    String ONEID_KEY = nullToEmpty(intent.getStringExtra("ONEID_KEY"));
                    String USER_ID = nullToEmpty(intent.getStringExtra("USER_ID"));
                    String LGT_TYPE = nullToEmpty(intent.getStringExtra("LGT_TYPE"));

                    mWebView.loadUrl("javascript:setTosView('" + ONEID_KEY + "', '" + USER_ID + "', '" + LGT_TYPE + "')");
                }
            });
        }

        @JavascriptInterface
        public void idPwSearch(String SEARCH_TYPE) {  // 웹 연동용 함수(return 값 없음)

            // Closes with RC_SEARCH_OLD_IDPW and the requested search type; serviceIdSearch below
            // does the same with SERVICE_ID_SEARCH and no further fields.
            intent.putExtra("RESULT", "RC_SEARCH_OLD_IDPW");
            intent.putExtra("SEARCH_TYPE", SEARCH_TYPE);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void serviceIdSearch() {

            intent.putExtra("RESULT", "SERVICE_ID_SEARCH");

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void eventNoti(String RT, String RT_MSG, String EVENT_CD, String EVENT_PARAM) {  // 웹 연동용 함수(return 값 없음)

            // Forwards an event code and its parameter to the caller under EVENT_NOTI and closes.
            intent.putExtra("RESULT", "EVENT_NOTI");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("EVENT_CD", EVENT_CD);
            intent.putExtra("EVENT_PARAM", EVENT_PARAM);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void idChangeResponse(String RT, String RT_MSG, String CHG_USER_ID, String SSO_KEY, String ONEID_KEY, String SERVICE_KEY, String NAME, String LGT_TYPE, String PW_UPDATE_DT, String ID_TYPE) {  // 웹 연동용 함수(return 값 없음)

            // Reports an id change with the new id under CHG_USER_ID. Unlike the login results, it
            // does not update the stored login id.
            intent.putExtra("RESULT", "ID_CHANGE_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("CHG_USER_ID", CHG_USER_ID);
            intent.putExtra("SSO_KEY", SSO_KEY);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("SERVICE_KEY", SERVICE_KEY);
            intent.putExtra("NAME", NAME);
            intent.putExtra("LGT_TYPE", LGT_TYPE);
            intent.putExtra("PW_UPDATE_DT", PW_UPDATE_DT);
            intent.putExtra("ID_TYPE", ID_TYPE);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void vtidChangeResponse(String RT, String RT_MSG, String ONEID_KEY, String USER_ID, String CLOSE_ST) {  // 웹 연동용 함수(return 값 없음)

            // Reports a VTID change under VTID_CHANGE_RESPONSE with the page's CLOSE_ST value.
            intent.putExtra("RESULT", "VTID_CHANGE_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("CLOSE_ST", CLOSE_ST);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void ctnLoginResponse(String RT, String RT_MSG, String SSO_KEY, String LOGIN_TYPE, String USER_ID, String ONEID_KEY, String SERVICE_KEY, String NAME, String LGT_TYPE, String PW_UPDATE_DT, String TOS_SERVICE_CD, String ID_TYPE, String CTN, String VTID_YN, String VTID_RQST_RSN_CD, String ALT_CTN, String HASH_DATA) {

            // Seventeen-argument form of the number-based login. It stores the login id, picks
            // which phone number to report, writes both to USER_INFO with one commit, and returns
            // everything under CTN_LOGIN_RESPONSE.
            SharedPreferences userInfoPref = mContext.getSharedPreferences("USER_INFO", MODE_PRIVATE);
            SharedPreferences.Editor loginResltEditor = userInfoPref.edit();

            // On success the stored id is blanked when VTID_YN is Y or ID_TYPE is G01 to G03, and
            // refreshed from USER_ID otherwise. Nothing is committed inside this block; the single
            // commit below covers it.
            if (RT.equals("00000") && !LOGIN_TYPE.equals("0")) {
                // 로그인 성공
                if (VTID_YN.equals("Y") || ID_TYPE.equals("G01") || ID_TYPE.equals("G02") || ID_TYPE.equals("G03")) {
                    loginResltEditor.putString("loginResult", "");
                } else {
                    String encodedUserId = null;
                    try {
                        encodedUserId = CryptUtil.getBase64encode(USER_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loginResltEditor.putString("loginResult", encodedUserId);
                }
            }

            // USER_INFO2 holds the last non-empty CTN in encoded form. An absent value is read as
            // the empty default before it is decoded.
            String saveCtn = userInfoPref.getString("USER_INFO2", "");
            saveCtn = CryptUtil.getBase64decode(saveCtn);

            // Chooses the number reported as REQ_LOGIN_CTN. A non-empty CTN always wins and is
            // saved for later calls. With CTN empty, a saved number is reused; failing that,
            // ALT_CTN is used but not saved; with nothing at all, the fixed text 000-0000-0000 is
            // used. Example: CTN empty, ALT_CTN 0101234 and nothing saved yields 0101234.
            if (CTN.equals("") && ALT_CTN.equals("") && saveCtn.equals("")) {
                saveCtn = "000-0000-0000";
            } else if (CTN.equals("") && ALT_CTN.equals("") && !saveCtn.equals("")) {
                // pass
            } else if (CTN.equals("") && !ALT_CTN.equals("") && !saveCtn.equals("")) {
                // pass
            } else if (CTN.equals("") && !ALT_CTN.equals("") && saveCtn.equals("")) {
                saveCtn = ALT_CTN;
            } else {
                loginResltEditor.putString("USER_INFO2", CryptUtil.getBase64encode(CTN));
                saveCtn = CTN;
            }

            // This single commit writes the stored id and the saved number together, even when
            // neither changed.
            loginResltEditor.commit();

            intent.putExtra("RESULT", "CTN_LOGIN_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SSO_KEY", SSO_KEY);
            intent.putExtra("LOGIN_TYPE", LOGIN_TYPE);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("SERVICE_KEY", SERVICE_KEY);
            intent.putExtra("NAME", NAME);
            intent.putExtra("LGT_TYPE", LGT_TYPE);
            intent.putExtra("PW_UPDATE_DT", PW_UPDATE_DT);
            intent.putExtra("TOS_SERVICE_CD", TOS_SERVICE_CD);
            intent.putExtra("ID_TYPE", ID_TYPE);
            intent.putExtra("REQ_LOGIN_CTN", saveCtn);
            intent.putExtra("VTID_YN", VTID_YN);
            intent.putExtra("VTID_RQST_RSN_CD", VTID_RQST_RSN_CD);
            intent.putExtra("HASH_DATA", HASH_DATA);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void ctnLoginResponse(String RT, String RT_MSG, String SSO_KEY, String LOGIN_TYPE, String USER_ID, String ONEID_KEY, String SERVICE_KEY, String NAME, String LGT_TYPE, String PW_UPDATE_DT, String TOS_SERVICE_CD, String ID_TYPE, String CTN, String VTID_YN, String VTID_RQST_RSN_CD, String ALT_CTN, String HASH_DATA, String AUTH_TYPE, String LGID_EMAIL, String LGID_CTN) {

            // Twenty-argument form. It handles the stored id and the number exactly like the
            // seventeen-argument form and adds AUTH_TYPE, LGID_EMAIL and LGID_CTN to the result.
            SharedPreferences userInfoPref = mContext.getSharedPreferences("USER_INFO", MODE_PRIVATE);
            SharedPreferences.Editor loginResltEditor = userInfoPref.edit();

            if (RT.equals("00000") && !LOGIN_TYPE.equals("0")) {
                // 로그인 성공
                if (VTID_YN.equals("Y") || ID_TYPE.equals("G01") || ID_TYPE.equals("G02") || ID_TYPE.equals("G03")) {
                    loginResltEditor.putString("loginResult", "");
                } else {
                    String encodedUserId = null;
                    try {
                        encodedUserId = CryptUtil.getBase64encode(USER_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loginResltEditor.putString("loginResult", encodedUserId);
                }
            }

            String saveCtn = userInfoPref.getString("USER_INFO2", "");
            saveCtn = CryptUtil.getBase64decode(saveCtn);

            if (CTN.equals("") && ALT_CTN.equals("") && saveCtn.equals("")) {
                saveCtn = "000-0000-0000";
            } else if (CTN.equals("") && ALT_CTN.equals("") && !saveCtn.equals("")) {
                // pass
            } else if (CTN.equals("") && !ALT_CTN.equals("") && !saveCtn.equals("")) {
                // pass
            } else if (CTN.equals("") && !ALT_CTN.equals("") && saveCtn.equals("")) {
                saveCtn = ALT_CTN;
            } else {
                loginResltEditor.putString("USER_INFO2", CryptUtil.getBase64encode(CTN));
                saveCtn = CTN;
            }

            loginResltEditor.commit();

            intent.putExtra("RESULT", "CTN_LOGIN_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SSO_KEY", SSO_KEY);
            intent.putExtra("LOGIN_TYPE", LOGIN_TYPE);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("SERVICE_KEY", SERVICE_KEY);
            intent.putExtra("NAME", NAME);
            intent.putExtra("LGT_TYPE", LGT_TYPE);
            intent.putExtra("PW_UPDATE_DT", PW_UPDATE_DT);
            intent.putExtra("TOS_SERVICE_CD", TOS_SERVICE_CD);
            intent.putExtra("ID_TYPE", ID_TYPE);
            intent.putExtra("REQ_LOGIN_CTN", saveCtn);
            intent.putExtra("VTID_YN", VTID_YN);
            intent.putExtra("VTID_RQST_RSN_CD", VTID_RQST_RSN_CD);
            intent.putExtra("HASH_DATA", HASH_DATA);
            intent.putExtra("AUTH_TYPE", AUTH_TYPE);
            intent.putExtra("LGID_EMAIL", LGID_EMAIL);
            intent.putExtra("LGID_CTN", LGID_CTN);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void addCertifyResponse(String RT, String RT_MSG, String ONEID_KEY) {  // 웹 연동용 함수(return 값 없음)
            // Reports a second-certification outcome under 2ND_CERTIFY_RESPONSE with the member
            // key.
            intent.putExtra("RESULT", "2ND_CERTIFY_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("ONEID_KEY", ONEID_KEY);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void servicePasswordReset() {  // 웹 연동용 함수(return 값 없음)
            // Closes with RESULT SERVICE_PASSWORD_RESET and no other new fields; logout below does
            // the same with LOGOUT.
            intent.putExtra("RESULT", "SERVICE_PASSWORD_RESET");
            new FinishTask().execute();
        }

        @JavascriptInterface
        public void getPasswordEncryption(final String password) {
            // Computes CryptUtil.base64_sha512 of the password on the UI thread and returns it
            // through setPasswordEncryption. If that call throws, the page receives no callback at
            // all.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String encPassword = CryptUtil.base64_sha512(password);
                        mWebView.loadUrl("javascript:setPasswordEncryption('" + encPassword + "')");
                    } catch (Exception e) {

                    }
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            intent.putExtra("RESULT", "LOGOUT");
            new FinishTask().execute();
        }

        @JavascriptInterface
        public void snsLogout(String RT, String RT_MSG, String SNSID_KEY) {
            // The SNS results below each set their own RESULT name plus the fields passed in, then
            // close; none of them stores anything locally.
            intent.putExtra("RESULT", "SNS_LOGOUT");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SNSID_KEY", SNSID_KEY);
            new FinishTask().execute();
        }

        @JavascriptInterface
        public void snsTransitionResult(String RT, String RT_MSG, String SNSID_KEY, String ONEID_KEY, String USER_ID, String CLOSE_ST) {
            intent.putExtra("RESULT", "SNS_CONVERSION_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("SNSID_KEY", SNSID_KEY);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("CLOSE_ST", CLOSE_ST);
            new FinishTask().execute();

        }

        @JavascriptInterface
        public void snsRevoke(String RT, String RT_MSG) {
            intent.putExtra("RESULT", "SNS_REVOKE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            new FinishTask().execute();
        }

        @JavascriptInterface
        public void snsExistedOneidResponse(String RT, String RT_MSG, String USER_ID) {
            intent.putExtra("RESULT", "SNS_EXISTED_ONEID_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("USER_ID", USER_ID);
            new FinishTask().execute();
        }

        @JavascriptInterface
        public void existedOneidResponse(String RT, String RT_MSG, String USER_ID) {  // 웹 연동용 함수(return 값 없음)
            intent.putExtra("RESULT", "RC_EXISTED_ONEID_RESPONSE");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("USER_ID", USER_ID);

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void athnUser(String RT, String RT_MSG, String ONEID_KEY, String USER_ID, String CLOSE_ST) {
            intent.putExtra("RESULT", "RC_ATHN_USER");
            intent.putExtra("RT", RT);
            intent.putExtra("RT_MSG", RT_MSG);
            intent.putExtra("ONEID_KEY", ONEID_KEY);
            intent.putExtra("USER_ID", USER_ID);
            intent.putExtra("CLOSE_ST", CLOSE_ST);

            new FinishTask().execute();
        }


        @JavascriptInterface
        public void getSignUpData() {  // 웹 연동용 함수(return 값 없음)
            // Sends the CTN, the USIM serial and lgt_type to setSignUpData2. Missing device values
            // are sent as empty strings, and lgt_type is whatever StartWebView computed. If
            // anything throws, no callback is made.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String ctn = nullToEmpty(AuthenticatorUtil.getCTN(mContext));
                        String usimKey = nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext));
                        mWebView.loadUrl("javascript:setSignUpData2('" + ctn + "', '" + usimKey + "', '" + lgt_type+ "')");
                    } catch (Exception e) {

                    }
                }
            });
        }

        @JavascriptInterface
        public void webviewFinish() {
            // Mirrors onBackPressed: when the page has opted in, its form is submitted; otherwise
            // the activity closes with CLOSE_ST 1.
            if(chkBackSubmit) {

                HybridWebView.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            mWebView.loadUrl("javascript:fn_submit()");
                        } catch(Exception e) {

                        }
                    }
                });
            } else {
                intent.putExtra("RESULT", "CLOSE");
                intent.putExtra("CLOSE_ST", "1");

                new FinishTask().execute();
            }
        }

        @JavascriptInterface
        public void webviewFinish2() {
            // The only close that reports CLOSE_ST 0; back, screen-off and webviewFinish closes
            // all report 1.
            intent.putExtra("RESULT", "CLOSE");
            intent.putExtra("CLOSE_ST", "0");

            new FinishTask().execute();
        }

        @JavascriptInterface
        public void closeOtpNumber() {

        }

        @JavascriptInterface
        public void setChkBackSubmit() {
            // Stays true only until the next page starts loading, when onPageStarted clears it.
            chkBackSubmit = true;
        }

        @JavascriptInterface
        public void getOtpNumber() {

        }

        @JavascriptInterface
        public void sendRequestParam(String url, String method, String param) {
            // Lets the page record its own navigations for back replay. The method is lowercased
            // because onBackPressed compares against "get" and "post"; for example, POST is stored
            // as post.
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", url);
            map.put("method", method.toLowerCase());
            map.put("param", param);

            urlHistory.add(map);
        }

        @JavascriptInterface
        public void clearSendRequestParam(){
            // Keeps only the newest entry by removing from the front size - 1 times. Example: four
            // entries leave the fourth. With zero entries the loop does not run.
            int size = urlHistory.size();

            for(int i = 0; i < size - 1; i ++) {
                urlHistory.remove(0);
            }
        }

        @JavascriptInterface
        public void clearAllSendRequestParam(){
            // Removes every entry. After this, back with no popup open closes the activity.
            int size = urlHistory.size();

            for(int i = 0; i < size; i ++) {
                urlHistory.remove(0);
            }
        }

        @JavascriptInterface
        public void getLibraryVersion() {  // 모듈 버전 체크 리턴 함수(return 값 없음)
            // Returns the library version constant to the page's setLibraryVersion on the UI
            // thread.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mWebView.loadUrl("javascript:setLibraryVersion('" + BuildConfig.VERSION_MYLGID + "')");
                    } catch (Exception e) {

                    }
                }
            });
        }

        @JavascriptInterface
        public void getDasLibraryConfigList() {
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String configParam = "";

                        // Joins the entries with a trailing ;; after each one. Example: [A:Y, B:N]
                        // becomes A:Y;;B:N;;. A null configList sends an empty string.
                        for (int i = 0; configList != null && i < configList.length; i++) {
                            configParam = configParam + configList[i] + ";;";
                        }

                        mWebView.loadUrl("javascript:setDasLibraryConfigList('" + configParam + "')");
                    } catch (Exception e) {

                    }
                }
            });
        }

        @JavascriptInterface
        public void getIMEI() {

            // Sends the IMEI, CTN and USIM serial joined by |. These values are concatenated
            // without nullToEmpty, so a null value appears as the text null. Errors are logged,
            // and no callback is made in that case.
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        String imei = AuthenticatorUtil.getIMEI(mContext);
                        String ctn = AuthenticatorUtil.getCTN(mContext);
                        String usim = AuthenticatorUtil.getUSIMSerialNo(mContext);

                        mWebView.loadUrl("javascript:setIMEI('" + imei+"|"+ctn+"|"+usim + "')");
                    } catch (Exception e) {
                        Log.e("SERVICE_LOG", e.getMessage(), e);
                    }
                }
            });
        }

        @JavascriptInterface
        public void getTelecomInfo() {
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Sends the device's number and network operator name to setTelecomInfo,
                        // with nulls turned into empty strings.
                        mWebView.loadUrl("javascript:setTelecomInfo('" + nullToEmpty(AuthenticatorUtil.getOriginalCTN(mContext)) + "','" + nullToEmpty(AuthenticatorUtil.getNetworkOperatorName(mContext)) + "')");
                    } catch (Exception e) {

                    }
                }
            });
        }

        @JavascriptInterface
        public void getFidoCancel() {
            // The FIDO calls here pass straight to FidoUtil, with the activity context where
            // needed; none of them returns anything to the page from this class.
            FidoUtil.getFidoCancel();
        }

        @JavascriptInterface
        public void getFidoAction(String type) {

            FidoUtil.getFidoAction(type);
        }

        @JavascriptInterface
        public void getKeyboardShow() {

            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED with the application window token asks the input method to toggle the
            // keyboard on for the main view's window.
            inputMethodManager.toggleSoftInputFromWindow(mWebView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }

        @JavascriptInterface
        public void getKeyboardHidden() {

            InputMethodManager imm = (InputMethodManager)getSystemService(mContext.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the main view's window token, the same way onClosePopUp
            // does.
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
        }

        @JavascriptInterface
        public void getCheckSupportDevice() {

            FidoUtil.getCheckSupportDevice(mContext);
        }

        @JavascriptInterface
        public void getCheckFidoUserInfo(String serviceCode, String lgType) {

            FidoUtil.getCheckFidoUserInfo(mContext, serviceCode, lgType);
        }

        @JavascriptInterface
        public void getResetInfo() {
            FidoUtil.getResetInfo(mContext);
        }

        @JavascriptInterface
        public void getRegister(String serviceCode, String userId) {
            FidoUtil.getRegister(mContext, serviceCode, userId);
        }

        @JavascriptInterface
        public void getSurrogateKeyInfo() {
            FidoUtil.getSurrogateKeyInfo(mContext);
        }

        @JavascriptInterface
        public void getDeviceIdInfo() {
            FidoUtil.getDeviceIdInfo(mContext);
        }

        @JavascriptInterface
        public void getAuthenticate(String serviceCode, String userId) {
             FidoUtil.getAuthenticate(mContext, serviceCode, userId);
        }

        @JavascriptInterface
        public void getDeleteRegister(String serviceCode) {
             FidoUtil.getDeleteRegister(mContext, serviceCode);
        }

        @JavascriptInterface
        public void getMainAuthenticatorType(String serviceCode) {
             FidoUtil.getMainAuthenticatorType(mContext, serviceCode);
        }

        @JavascriptInterface
        public void getRegNeverSeeAgain() {
            // Records the opt-out as Y in the SEE_AGAIN preferences. getNeverSeeAgain below reads
            // it with N as the default, so within this class the page only ever sees Y or N.
            SharedPreferences userInfoPref = mContext.getSharedPreferences("SEE_AGAIN", MODE_PRIVATE);
            SharedPreferences.Editor editor = userInfoPref.edit();

            editor.putString("neverSeeAgain", "Y");

            editor.commit();
        }

        @JavascriptInterface
        public void getNeverSeeAgain() {
            HybridWebView.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        SharedPreferences userInfoPref = mContext.getSharedPreferences("SEE_AGAIN", MODE_PRIVATE);
                        mWebView.loadUrl("javascript:setNeverSeeAgain('" + userInfoPref.getString("neverSeeAgain", "N") + "')");
                    } catch (Exception e) {}
                }
            });
        }

        @JavascriptInterface
        public void callMylgid(String url) {
            // Delegates to LgidUtil. A reply delivered to this activity with
            // LgidUtil.REQ_CODE_MYLGID is handled in onActivityResult, together with urlHistory.
            LgidUtil.callMylgid(mContext, url);
        }
    }

    /**
     * Starts the account service for a result under request code 1, which is the code
     * onActivityResult checks. The pending count is raised only after the launch succeeds. Returns
     * false when startActivityForResult throws, for example when no activity handles the action.
     */
    private boolean startIntent(Intent intent) {

        try {
            startActivityForResult(intent,1);
            isSendCnt++;
        } catch(Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Chooses and posts the first page. The background step reads the launch extras, preferences
     * and device data and builds url and postData; onPostExecute, on the UI thread, records and
     * posts them.
     */
    private class StartWebView extends AsyncTask<Integer, Void, Integer>  {

        /**
         * The url stays a template until onPostExecute replaces {URL_HEAD}. If no FUNCTION_NAME
         * branch matches, url and postData stay empty and onPostExecute still records and posts
         * them.
         */
        String url = "";
        String postData = "";
        /**
         * Cleared only by DEFAULT_LOGIN after a successful account-count launch, in which case no
         * page is posted here and onActivityResult continues the flow.
         */
        boolean isUrlLoad = true;

        @Override
        protected Integer doInBackground(Integer... params) {
            // configList is read first, so both the IDPW_LOGIN branch and the page's later
            // getDasLibraryConfigList see it.
            configList = AuthenticatorUtil.getDasLibraryConfig(mContext);

            //************************************************************************************//
            //                                     전달정보 CHECK                                   //
            //************************************************************************************//

            Log.i("AuthenticationService", "#######################################");
            Log.i("AuthenticationService", "FUNCTION_NAME : " + intent.getStringExtra("FUNCTION_NAME"));



            SharedPreferences userInfoPref = mContext.getSharedPreferences("USER_INFO",MODE_PRIVATE);

            // The id stored by the last successful login result, decoded by
            // CryptUtil.getBase64decode. If decoding throws, userId becomes null, which
            // nullToEmpty later turns into an empty field.
            String userId = userInfoPref.getString("loginResult","");
            try {
                userId = CryptUtil.getBase64decode(userId);
            } catch (Exception e) {
                e.printStackTrace();
                userId = null;
            }

            // A non-empty USER_ID launch extra takes precedence over the stored id.
            if(!nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())).equals("")) {
                userId = nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name()));
            }

            // An N in the LGT_NET_YN extra forces lgt_type to N. Otherwise lgt_type is Y only when
            // the network operator name equals the literal compared here.
            if(nullToEmpty(intent.getStringExtra("LGT_NET_YN")).equals("N")) {
                lgt_type = "N";
            } else {
                lgt_type = (AuthenticatorUtil.getNetworkOperatorName(mContext).equals("LG U+"))? "Y": "N";
            }

            // DEFAULT_LOGIN loads no page at first: it asks the account service for the account
            // count and lets the COUNT_ACCOUNT reply decide which page comes next.
            if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("DEFAULT_LOGIN")) {

                Intent intent = new Intent("com.lg.das.intent.service");
                intent.putExtra("FUNCTION_NAME", "COUNT_ACCOUNT");

                // If the account service cannot be started, the caller gets code 06002 with empty
                // identity fields, the same response as a zero account count.
                if (!startIntent(intent)) {
                    HybridWebView.this.intent.putExtra("RESULT", "LOGIN_RESPONSE");
                    HybridWebView.this.intent.putExtra("RT", "06002");
                    HybridWebView.this.intent.putExtra("RT_MSG", "계정및 동기화에 계정정보가 존재하지 않습니다.");
                    HybridWebView.this.intent.putExtra("SSO_KEY", "");
                    HybridWebView.this.intent.putExtra("LOGIN_TYPE", "");
                    HybridWebView.this.intent.putExtra("USER_ID", "");
                    HybridWebView.this.intent.putExtra("ONEID_KEY", "");
                    HybridWebView.this.intent.putExtra("SERVICE_KEY", "");
                    HybridWebView.this.intent.putExtra("NAME", "");
                    HybridWebView.this.intent.putExtra("LGT_TYPE", "");
                    HybridWebView.this.intent.putExtra("PW_UPDATE_DT", "");

                    new FinishTask().execute();
                } else {
                    isUrlLoad = false;
                }

            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("IDPW_LOGIN")) {

                // Both flags default to N. Config entries are split on :, and only OT_SNS_YN and
                // LGT_SNS_YN are read.
                String OT_SNS_YN = "N";
                String LGT_SNS_YN = "N";

                if(configList != null) {
                    for (int i = 0; i < configList.length; i++) {

                        String[] configValue = configList[i].split(":");

                        if (configValue[0].equals("OT_SNS_YN")) {
                            OT_SNS_YN = configValue[1];
                        } else if (configValue[0].equals("LGT_SNS_YN")) {
                            LGT_SNS_YN = configValue[1];
                        }
                    }
                }

                // Chooses the SNS login view when the flag matching the network applies: OT_SNS_YN
                // for lgt_type N and LGT_SNS_YN for lgt_type Y. Example: an OT_SNS_YN:Y entry with
                // lgt_type N selects the SNS view; with lgt_type Y it selects the plain sign-in
                // view.
                if((OT_SNS_YN.equals("Y") && lgt_type.equals("N")) || (LGT_SNS_YN.equals("Y") && lgt_type.equals("Y"))) {
                    url = "{URL_HEAD}/sns/snsLogin/snsLoginView.do";
                } else {
                    url = "{URL_HEAD}/login/signinView.do";
                }

                // Each {NAME} placeholder is replaced through the matching RestAPIParameterEnum
                // entry. Missing extras and FidoUtil fields become empty strings, and values are
                // inserted without URL encoding. The other branches fill their templates the same
                // way.
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}&lgtNetYn={LGT_NET_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                // IDPW_LOGIN prefills the id from userId, meaning the stored id or the USER_ID
                // extra, rather than from the extra alone.
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(userId));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
                postData = postData.replace(RestAPIParameterEnum.LGT_NET_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.LGT_NET_YN.name())));

            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("ACCOUNT_IDPW_LOGIN")) {
                url = "{URL_HEAD}/login/accountLoginView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}";

                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("USER_SIGNUP")) {
                url = "{URL_HEAD}/signup/acceptTerms.do";
                postData =  "serviceCd={SERVICE_CD}&ctn={CTN}&usim={USIM}&lgtType={LGT_TYPE}&serviceLoginType={SERVICE_LOGIN_TYPE}&lgtNetYn={LGT_NET_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
                postData = postData.replace(RestAPIParameterEnum.USIM.replaceStr(), nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext)));
                postData = postData.replace(RestAPIParameterEnum.LGT_TYPE.replaceStr(), lgt_type);
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.LGT_NET_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.LGT_NET_YN.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("TEST_USER_SIGNUP")) {
                url = "{URL_HEAD}/signup/acceptTest.do";
                postData = "serviceCd={SERVICE_CD}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("TOS_REQUEST")) {
                url = "{URL_HEAD}/login/autoLoginSwitchOneid.do";
                postData= "serviceCd={SERVICE_CD}&loginType={LOGIN_TYPE}&authType={AUTH_TYPE}&oneidEmailAddr={USER_ID}&pswd={USER_PASSWORD}&ssoKey={SSO_KEY}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.AUTH_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.AUTH_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                try {
                    // The password is URL-encoded as UTF-8 before substitution. If encoding
                    // throws, the {USER_PASSWORD} placeholder is left in the body.
                    postData = postData.replace(RestAPIParameterEnum.USER_PASSWORD.replaceStr(), URLEncoder.encode(nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_PASSWORD.name())), "UTF-8"));
                } catch (Exception e){}
                postData = postData.replace(RestAPIParameterEnum.SSO_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SSO_KEY.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("ID_SEARCH")) {
                url = "{URL_HEAD}/idPasswordSearch/idSearchView.do";
                postData = "serviceCd={SERVICE_CD}&serviceLoginType={SERVICE_LOGIN_TYPE}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("PASSWORD_RESET")) {
                url = "{URL_HEAD}/idPasswordSearch/passwordSearchView.do";
                postData = "serviceCd={SERVICE_CD}&serviceLoginType={SERVICE_LOGIN_TYPE}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("AUTH_MOBILE")) {
                url = "{URL_HEAD}/member/authMobileView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&oneidMbrNo={ONEID_KEY}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("CONVERSION_REQUEST")) {
                url = "{URL_HEAD}/switch/oldIdView.do";
                postData = "serviceCd={SERVICE_CD}&serviceKey={SERVICE_KEY}&ci={CI}&ctn={CTN}&entrNo={ENTR_NO}&serviceUserId={SERVICE_USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_USER_ID.name())));
                try {
                    // CI is URL-encoded as UTF-8 too. On failure its placeholder is left in the
                    // body.
                    postData = postData.replace(RestAPIParameterEnum.CI.replaceStr(), URLEncoder.encode(nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.CI.name())), "UTF-8"));
                } catch (Exception e){}
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.CTN.name())));
                postData = postData.replace(RestAPIParameterEnum.ENTR_NO.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ENTR_NO.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("ONEID_CONFIG")) {

                url = "{URL_HEAD}/member/loginManagerView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&oneidMbrNo={ONEID_KEY}&serviceLoginType={SERVICE_LOGIN_TYPE}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("USER_MANUAL_SIGNUP")) {

                url = "{URL_HEAD}/signup/m2mSignUpView.do";
                postData = "serviceCd={SERVICE_CD}&ctn={CTN}&lgtType={LGT_TYPE}&serviceLoginType={SERVICE_LOGIN_TYPE}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
                postData = postData.replace(RestAPIParameterEnum.LGT_TYPE.replaceStr(), lgt_type);
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("UFLIX_INFO")) {

                url = "{URL_HEAD}/member/uflixInfoView.do";
                postData= "serviceCd={SERVICE_CD}&ctn={CTN}&usim={USIM}&lgtType={LGT_TYPE}&serviceLoginType={SERVICE_LOGIN_TYPE}&lgtNetYn={LGT_NET_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
                postData = postData.replace(RestAPIParameterEnum.USIM.replaceStr(), nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext)));
                postData = postData.replace(RestAPIParameterEnum.LGT_TYPE.replaceStr(), lgt_type);
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.LGT_NET_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.LGT_NET_YN.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("UFLIX_INFO_TEST")) {
                url = "{URL_HEAD}/member/uflixInfoViewTest.do";
                postData = "serviceCd={SERVICE_CD}&ctn={CTN}&usim={USIM}&lgtType={LGT_TYPE}&serviceLoginType={SERVICE_LOGIN_TYPE}&lgtNetYn={LGT_NET_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
                postData = postData.replace(RestAPIParameterEnum.USIM.replaceStr(), nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext)));
                postData = postData.replace(RestAPIParameterEnum.LGT_TYPE.replaceStr(), lgt_type);
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("SNS_AUTO_LOGIN")) {

                url = "{URL_HEAD}/sns/snsLogin/snsAutoLoginView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}&snsIdKey={SNSID_KEY}&snsCd={SNS_CD}&snsUserId={SNS_USER_ID}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                // The SNS branches always send an empty id and the fixed login type 1111, whatever
                // the launch extras say.
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), "");
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), "1111");
                postData = postData.replace(RestAPIParameterEnum.SNSID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNSID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_USER_ID.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("SNS_LOGOUT")) {

                url = "{URL_HEAD}/sns/snsLogin/snsLogout.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}&snsIdKey={SNSID_KEY}&snsCd={SNS_CD}&snsUserId={SNS_USER_ID}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(),"");
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), "1111");
                postData = postData.replace(RestAPIParameterEnum.SNSID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNSID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_USER_ID.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("SNS_REVOKE")) {

                url = "{URL_HEAD}/sns/snsLogin/snsRevoke.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}&snsIdKey={SNSID_KEY}&snsCd={SNS_CD}&snsUserId={SNS_USER_ID}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(),"");
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), "1111");
                postData = postData.replace(RestAPIParameterEnum.SNSID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNSID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_USER_ID.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("SNS_CONVERSION_REQUEST")) {
                url = "{URL_HEAD}/sns/snsSwitch/snsOldIdView.do";
                postData = "serviceCd={SERVICE_CD}&serviceLoginType={SERVICE_LOGIN_TYPE}&snsIdKey={SNSID_KEY}&snsCd={SNS_CD}&snsUserId={SNS_USER_ID}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(),"");
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), "1111");
                postData = postData.replace(RestAPIParameterEnum.SNSID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNSID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SNS_USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SNS_USER_ID.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("ATHN_USER_CONVERSION_REQUEST")) {

                url = "{URL_HEAD}/switch/easyIdView.do";
                postData = "serviceCd={SERVICE_CD}&serviceLoginType={SERVICE_LOGIN_TYPE}&oneidEmailAddr={USER_ID}&oneidMbrNo={ONEID_KEY}&idType={ID_TYPE}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(),nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.ID_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ID_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("CTN_ID_LOGIN_REQUEST")) {

                url = "{URL_HEAD}/login/ctnSigninView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&ctn={CTN}&usim={USIM}&lgtType={LGT_TYPE}&serviceLoginType={SERVICE_LOGIN_TYPE}&eventCd={EVENT_CD}&serviceItemCode={SERVICE_ITEM_CODE}&vtidUseYn={VTID_USE_YN}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}&lgtNetYn={LGT_NET_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                // This branch prefills the id from userId. CTN_LOGIN_REQUEST below posts to a
                // different view and takes USER_ID from the extra only.
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(userId));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
                postData = postData.replace(RestAPIParameterEnum.USIM.replaceStr(), nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext)));
                postData = postData.replace(RestAPIParameterEnum.LGT_TYPE.replaceStr(), lgt_type);
                postData = postData.replace(RestAPIParameterEnum.EVENT_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.EVENT_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_ITEM_CODE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_ITEM_CODE.name())));
                postData = postData.replace(RestAPIParameterEnum.VTID_USE_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.VTID_USE_YN.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
                postData = postData.replace(RestAPIParameterEnum.LGT_NET_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.LGT_NET_YN.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("ID_CHANGE_REQUEST")) {

                url = "{URL_HEAD}/login/changeIdView.do";
                postData = "serviceCd={SERVICE_CD}&oneidMbrNo={ONEID_KEY}&oneidEmailAddr={USER_ID}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("VTID_CHANGE_REQUEST")) {

                url = "{URL_HEAD}/member/vtidChangeView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&oneidMbrNo={ONEID_KEY}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("CTN_LOGIN_REQUEST")) {

                url = "{URL_HEAD}/login/lgidCtnLoginView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&ctn={CTN}&usim={USIM}&lgtType={LGT_TYPE}&serviceLoginType={SERVICE_LOGIN_TYPE}&eventCd={EVENT_CD}&serviceItemCode={SERVICE_ITEM_CODE}&vtidUseYn={VTID_USE_YN}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}&lgtNetYn={LGT_NET_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
                postData = postData.replace(RestAPIParameterEnum.USIM.replaceStr(), nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext)));
                postData = postData.replace(RestAPIParameterEnum.LGT_TYPE.replaceStr(), lgt_type);
                postData = postData.replace(RestAPIParameterEnum.EVENT_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.EVENT_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_ITEM_CODE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_ITEM_CODE.name())));
                postData = postData.replace(RestAPIParameterEnum.VTID_USE_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.VTID_USE_YN.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
                postData = postData.replace(RestAPIParameterEnum.LGT_NET_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.LGT_NET_YN.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("2ND_CERTIFY_REQUEST")) {
                url = "{URL_HEAD}/fido/fidoAddAuth.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&oneidMbrNo={ONEID_KEY}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("FIDO_CONFIG")) {
                url = "{URL_HEAD}/fido/fidoAuthManager.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&oneidMbrNo={ONEID_KEY}&serviceLoginType={SERVICE_LOGIN_TYPE}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("LGID_IDPW_LOGIN")) {

                url = "{URL_HEAD}/login/lgidLoginView.do";
                postData = "serviceCd={SERVICE_CD}&serviceLoginType={SERVICE_LOGIN_TYPE}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("DAS_LOGIN")) {

                url = "{URL_HEAD}/login/dasLoginView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}&isSupportDv={IS_SUPPORT_DV}&isSupportFp={IS_SUPPORT_FP}&deviceId={DEVICE_ID}&fidoRt={FIDO_RT}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_DV.replaceStr(), nullToEmpty(FidoUtil.isSupportDv));
                postData = postData.replace(RestAPIParameterEnum.IS_SUPPORT_FP.replaceStr(), nullToEmpty(FidoUtil.isSupportFp));
                postData = postData.replace(RestAPIParameterEnum.DEVICE_ID.replaceStr(), nullToEmpty(FidoUtil.deviceInfo));
                postData = postData.replace(RestAPIParameterEnum.FIDO_RT.replaceStr(), nullToEmpty(FidoUtil.fidoRt));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("LGID_SIGNUP")) {

                url = "{URL_HEAD}/ctnlogin/lgidSignup.do";
                // LGID_SIGNUP and LGID_CTN_SIGNUP post to the same address. Only this one sends
                // the USIM serial and CTN.
                postData = "serviceCd={SERVICE_CD}&usimKey={USIM}&ctn={CTN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USIM.replaceStr(), nullToEmpty(AuthenticatorUtil.getUSIMSerialNo(mContext)));
                postData = postData.replace(RestAPIParameterEnum.CTN.replaceStr(), nullToEmpty(AuthenticatorUtil.getCTN(mContext)));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("LGID_CTN_UPDATE")) {

                url = "{URL_HEAD}/ctnlogin/lgidCtnUpdate.do";
                postData = "serviceCd={SERVICE_CD}&oneidMbrNo={ONEID_KEY}&oneidEmailAddr={USER_ID}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.ONEID_KEY.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.ONEID_KEY.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("LGID_CTN_SIGNUP")) {

                url = "{URL_HEAD}/ctnlogin/lgidSignup.do";
                postData = "serviceCd={SERVICE_CD}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("LGID_CTN_LOGIN")) {

                url = "{URL_HEAD}/login/lgidCtnLoginView.do";
                postData = "serviceCd={SERVICE_CD}&oneidEmailAddr={USER_ID}&serviceLoginType={SERVICE_LOGIN_TYPE}&eventCd={EVENT_CD}&serviceItemCode={SERVICE_ITEM_CODE}&vtidUseYn={VTID_USE_YN}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.USER_ID.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.USER_ID.name())));
                postData = postData.replace(RestAPIParameterEnum.EVENT_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.EVENT_CD.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_ITEM_CODE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_ITEM_CODE.name())));
                postData = postData.replace(RestAPIParameterEnum.VTID_USE_YN.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.VTID_USE_YN.name())));
                postData = postData.replace(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_LOGIN_TYPE.name())));
            } else if (nullToEmpty(intent.getStringExtra("FUNCTION_NAME")).equals("LGID_HOME")) {

                url = "{URL_HEAD}/lgid/lgidHome.do";
                postData = "serviceCd={SERVICE_CD}";
                postData = postData.replace(RestAPIParameterEnum.SERVICE_CD.replaceStr(), nullToEmpty(intent.getStringExtra(RestAPIParameterEnum.SERVICE_CD.name())));
            }

            // The return value is unused; onPostExecute reads the url, postData and isUrlLoad
            // fields instead.
            return 1;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Integer result) {
            if(isUrlLoad) {
                // URL_HEAD is read here, at post time, so SetServerTarget must already have run.
                url = url.replace(RestAPIParameterEnum.URL_HEAD.replaceStr(), IntegrationConstants.URL_HEAD);

                Map<String, String> map = new HashMap<String, String>();
                map.put("url", url);
                map.put("method", "post");
                map.put("param", postData);

                // Recorded so that back with two or more entries can replay this post.
                urlHistory.add(map);

                // The form body is converted by EncodingUtils.getBytes with the charset name given
                // here, then posted from the main view.
                mWebView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
                Log.d("@@@", url);
            }
        }
    }

}
