/*
 * Hosts a sign-in page in a custom tab. On the matched home carrier it can first gather SIM and
 * device identifiers and add them to the page URL. onCreate checks a launch throttle, the intent
 * and the requested URL, then goes through startWithUrl, checkPermissions and runCarrierFlow to
 * launchCustomTabs, or takes an asynchronous TSM path whose callbacks launch the tab later. The
 * tab reports back through a mylgid: deep link in onNewIntent, or through onActivityResult and
 * then onResume when it closes. Every result is staged in the shared static LaunchThrottle and
 * applied by finish().
 */
package com.wellevel.mylgid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.wellevel.mylgid.R;
import com.wellevel.mylgid.customtabs.CustomTabLauncher;
import com.wellevel.mylgid.carrier.CarrierInfo;
import com.wellevel.mylgid.tsm.TsmCallback;
import com.wellevel.mylgid.tsm.TsmSession;
import com.wellevel.mylgid.util.UrlValidator;
import com.wellevel.mylgid.util.PermissionUtil;
import com.wellevel.mylgid.util.UiUtil;
import com.wellevel.mylgid.util.UrlBuilder;
import com.priralio.usimlib.CommonApiRequestListener;
import com.priralio.usimlib.TsmClient;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Only one tab launch should come from each request round: waitingForTsm, serialRequested and
 * tabState act as guards so that late or repeated callbacks cannot open the tab again.
 */
public class ActivityMyLgId extends AppCompatActivity {
    /**
     * Checked in onActivityResult to tell when the custom tab has returned.
     */
    private static final int CUSTOM_TABS_REQUEST_CODE = 1000;
    /**
     * Checked in onRequestPermissionsResult for this activity's own request, apart from the TSM
     * session's request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static final String TAG = "ActivityMyLgId";
    private static final String LIFECYCLE_TAG = "MyLgId/Lifecycle";
    /**
     * Rises in onCreate and falls in onDestroy, so hasActiveInstances reports whether any instance
     * is still alive, throttled ones included.
     */
    private static final AtomicInteger activeInstances = new AtomicInteger(0);
    /**
     * Static, so the last launch time and the staged result are shared by every instance; 1000 is
     * the throttle window in milliseconds.
     */
    private static final LaunchThrottle launchThrottle = new LaunchThrottle(1000);
    public static final String EXTRA_LAUNCH_COUNT = "extra.LAUNCH_COUNT";
    public static final String EXTRA_MYLGID_URL = "MYLGID_URL";
    public static final String EXTRA_REDIRECT_URL = "redirect_url";

    /**
     * Moves NOTHING to OPENED in launchCustomTabs, OPENED to CLOSED in onActivityResult, and back
     * to NOTHING in handleResume.
     */
    private @NonNull TabState tabState = TabState.NOTHING;

    /**
     * Set only by the deep-link re-run in onNewIntent so that the resume after the tab closes does
     * not finish the activity; launchCustomTabs clears it, so it stays set only while no tab has
     * been launched yet.
     */
    private boolean skipFinishOnResume = false;
    private int lastResultCode = -1;
    private TsmSession tsmSession;
    /**
     * True from startTsmSession until the first TSM callback, which makes any later callback a
     * no-op.
     */
    private boolean waitingForTsm;

    /**
     * phoneNumber, imei and iccId keep their values across reads, so values left by an earlier
     * read or by TSM callbacks count in readSimInfo's all-present check.
     */
    private String phoneNumber;
    private String imei;
    private String iccId;
    private String serialNumber;

    private CarrierInfo carrierInfo;
    private UrlBuilder urlBuilder;
    /**
     * Marks an open round of device requests; the first serial reply or serial error clears it and
     * launches the tab, so a later one does nothing.
     */
    private boolean serialRequested;
    private TsmClient tsmClient;
    private CustomTabLauncher customTabLauncher;

    public ActivityMyLgId() {}

    private void setupWindow() {
        setStatusBarColor(ActivityCompat.getColor(this, R.color.white));

        if (getSupportActionBar() != null) getSupportActionBar().hide(); // 앱 타이틀바 사라지게 하는 코드.
        // Clears any result staged by an earlier instance and starts a new throttle window from
        // now.
        launchThrottle.reset();
        launchThrottle.markLaunchTime();
    }

    private void markTabClosed() {
        tabState = TabState.CLOSED;
    }

    private void checkPermissions() {
        final String[] permissions = PermissionUtil.permissions;
        final boolean permitted =
                PermissionUtil.hasPermissions(this, permissions);
        // Three outcomes: permitted goes straight on, a needed rationale shows the explanation
        // dialog, and otherwise the system prompt is shown, answered in
        // onRequestPermissionsResult.
        if (permitted) {
            runCarrierFlow();
        } else if (PermissionUtil.shouldShowRationale(this, permissions)) {
            showPermissionRationaleDialog();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    private void handleResume() {
        // Acts only on the first resume after the tab has closed; the first resume after onCreate
        // finds NOTHING and returns.
        if (TabState.CLOSED != tabState) return;
        tabState = TabState.NOTHING;

        if (skipFinishOnResume) {
            skipFinishOnResume = false;
            return;
        }
        // Closing the tab without a deep link ends the activity with whatever result is staged,
        // which is RESULT_CANCELED after a reset.
        finish();
    }

    private void runCarrierFlow() {
        // A carrier other than the matched name skips all SIM reading and opens the page with the
        // flag false.
        if (!"LG U+".equalsIgnoreCase(carrierInfo.getCarrierName())) {
            setCarrierFlag(carrierInfo.getCarrierName());
            launchCustomTabs();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above, the TSM session is used only when direct reads fail to give all
            // three of ICCID, phone number and IMEI; the tab is then launched from the TSM
            // callbacks instead of here.
            if (TsmSession.isTsmAvailable()) {
                if (readSimInfo()) {
                    setCarrierFlag(carrierInfo.getCarrierName());
                    fillUrlParams();
                    launchCustomTabs();

                } else {
                    startTsmSession();
                }
            } else {
                // Passing "Not" makes setCarrierFlag set the flag false even on the home carrier.
                setCarrierFlag("Not");
                launchCustomTabs();
            }
        } else {
            // Below Q the tab opens whether or not readSimInfo found every value; missing ones are
            // passed on as they are.
            setCarrierFlag(carrierInfo.getCarrierName());
            readSimInfo();
            fillUrlParams();
            launchCustomTabs();
        }
    }

    private void showChromeMissingDialog() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setMessage(R.string.mylgid_sdk_not_found_chrome_custom_tab_msg)
                        .setPositiveButton(
                                R.string.mylgid_sdk_download_chrome_app_label,
                                (di, i) -> openChromeDownload(di, i))
                        .setOnCancelListener(di -> onChromeDialogCancelled(di));
        UiUtil.showDialog(builder);
    }

    private void launchCustomTabs() {
        // Null when the deep-link redirect resolved to null; the method then logs and returns
        // without opening anything.
        if (urlBuilder == null) {
            Log.e(TAG, "Can not start custom tabs. url builder is null.");
            return;
        }
        final String url = urlBuilder.buildUrl();
        // Cleared before launching so that the next close of this tab finishes the activity.
        skipFinishOnResume = false;
        // A false return means no tab could be launched, and the dialog offers the store page.
        if (customTabLauncher.launch(url, CUSTOM_TABS_REQUEST_CODE)) {
            tabState = TabState.OPENED;
        } else {
            showChromeMissingDialog();
        }
    }

    private void startTsmSession() {
        // The session is created once per activity and reused on later rounds; onDestroy releases
        // it.
        if (tsmSession == null) {
            tsmSession = new TsmSession(this, createTsmCallback());
        }
        waitingForTsm = true;
        tsmSession.start();
    }

    @Override
    public void finish() {
        // Every exit, the throttled one included, passes its staged code and data to setResult
        // here, then restarts the throttle window. Example: finish at t=5000 ms makes a new
        // onCreate at 5800 throttled (800 ≤ 1000) and one at 6001 proceed.
        launchThrottle.applyResult(this);
        launchThrottle.markLaunchTime();
        super.finish();
    }

    public void showPermissionSettingDialog() {
        // Shown when permissions are denied and the rationale check returns false; with cancel
        // disabled, the user must pick settings or exit.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.mylgid_sdk_required_permission_setting_guide_msg)
                        .setPositiveButton(R.string.mylgid_sdk_yes, (di, i) -> openAppSettings(di, i))
                        .setNegativeButton(R.string.mylgid_sdk_no, (di, i) -> onSettingsDeclined(di, i));
        UiUtil.showDialog(builder);
    }

    public void showPermissionRationaleDialog() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.mylgid_sdk_required_permission_rationale_msg)
                        .setPositiveButton(R.string.mylgid_sdk_yes, (di, i) -> onRationaleAccepted(di, i))
                        .setNegativeButton(R.string.mylgid_sdk_no, (di, i) -> onRationaleDeclined(di, i));
        UiUtil.showDialog(builder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tab request is handled; handleResume, which runs after this, decides whether to
        // finish.
        if (requestCode == CUSTOM_TABS_REQUEST_CODE) {
            markTabClosed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Counted before the throttle check, so a throttled instance also counts until its
        // onDestroy.
        activeInstances.incrementAndGet();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylgid);

        // A launch within throttleLimitMs of the last setupWindow or finish is dropped. Since
        // finish marks the time again, a burst of launches keeps pushing the window forward.
        if (launchThrottle.isThrottled()) {
            Log.w(LIFECYCLE_TAG, "Finish ActivityMyLgId. It has been activated in less than "
                    + launchThrottle.throttleLimitMs + " ms.");
            launchThrottle.reset();
            finish();
            return;
        }

        setupWindow();
        carrierInfo = new CarrierInfo(this);
        customTabLauncher = new CustomTabLauncher(this);
        waitingForTsm = false;
        serialRequested = false;

        final Intent intent = getIntent();
        // An ACTION_VIEW or mylgid-scheme intent here means the callback link opened a new
        // instance instead of reaching a waiting one.
        if (isCustomTabsCallback(intent)) {
            // 커스텀 탭 페이지 로드 후 실행되는 콜백 주소입니다.
            // 처리를 위한 액티비티가 대기하고 있지 않습니다.
            Log.e(TAG, "Ignored the custom tabs callback url. No Activity waiting for a callback.");
            finish();
            return;
        }

        final Configuration config = this.getResources().getConfiguration();
        final Class<?> configClass = config.getClass();
        String mylgidUrl = intent.getStringExtra(EXTRA_MYLGID_URL);
        // Read from the same extra as mylgidUrl but never rewritten, so the error paths below can
        // fall back to the URL as given.
        String mylgidInitUrl = intent.getStringExtra(EXTRA_MYLGID_URL);

        if (!UrlValidator.isAllowedUrl(mylgidUrl)) {
            Log.e(TAG, "Invalid request url. Only support https and mylgid related hosts.");
            Toast.makeText(this, R.string.mylgid_sdk_request_url_not_permitted, Toast.LENGTH_SHORT).show();
            setErrorResult("지원하지 않는 url 입니다. https 의 mylgid 서버만 이용 할 수 있습니다.");
            finish();
            return;
        }

        try {
            // Samsung DeX state is read through reflection
            Field SEM_DESKTOP_MODE_ENABLED = configClass.getField("SEM_DESKTOP_MODE_ENABLED");
            // The constant is static, so the object passed to getInt is ignored; the instance
            // field below is read from the live configuration.
            int SEM_DESKTOP_MODE_ENABLED_VALUE = SEM_DESKTOP_MODE_ENABLED.getInt(configClass);
            Field semDesktopModeEnable     = configClass.getField("semDesktopModeEnabled");
            int semDesktopModeEnable_Value = semDesktopModeEnable.getInt(config);


            // Equal values mean desktop mode is on, and the page is swapped for a fixed
            // unsupported-device path on the same host.
            if(SEM_DESKTOP_MODE_ENABLED_VALUE == semDesktopModeEnable_Value){
                // 삼성 덱스가 연결됨
                Log.e(TAG, "Can not start custom tabs. samsung dex is enabled.");

                try {
                    URI uri = new URI(mylgidUrl);
                    if(uri.getPort() > 0){
                        Log.d(TAG, uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + "/userweb/login/unableAppDevice");
                        mylgidUrl = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + "/userweb/login/unableAppDevice";

                    }else{
                        Log.d(TAG, uri.getScheme() + "://" + uri.getHost() + "/userweb/login/unableAppDevice");
                        mylgidUrl = uri.getScheme() + "://" + uri.getHost()  + "/userweb/login/unableAppDevice";
                    }

                } catch (URISyntaxException e) {
                    Log.e(TAG, "Invalid request url. Only support https and mylgid related hosts.");
                    Toast.makeText(this, R.string.mylgid_sdk_request_url_not_permitted, Toast.LENGTH_SHORT).show();
                    setErrorResult("지원하지 않는 url 입니다. https 의 mylgid 서버만 이용 할 수 있습니다.");
                    finish();
                    return;
                }

            }

            // Outside desktop mode mylgidUrl is still the requested URL.
            startWithUrl(mylgidUrl);
        }catch (NoSuchFieldException e){
            Log.e(TAG, "no such field exception error");
            startWithUrl(mylgidInitUrl);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "illegal access exception error");
            startWithUrl(mylgidInitUrl);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "illegal argument exception error");
            startWithUrl(mylgidInitUrl);
        }
    }

    @Override
    public void onDestroy() {
        activeInstances.decrementAndGet();
        // Ends the TSM session, if one was created, together with the activity.
        if (tsmSession != null) tsmSession.release();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent ends the activity with a cancelled result carrying "response null".
        if (intent == null) {
            setErrorResult("response null");
            finish();
            return;
        }

        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            // These two checks stage an error result but do not finish, so the activity stays as
            // it is.
            if (uri == null) {
                setErrorResult("response uri null");
                return;
            }
            // Compares the whole URI string, so only links that start with exactly "mylgid:" pass
            // this check.
            String scheme = String.valueOf(uri);
            if (!scheme.startsWith("mylgid:")) {
                setErrorResult("scheme not mylgid");
                return;
            }
            String tsmcallMylgidUrl = uri.getQueryParameter(EXTRA_REDIRECT_URL);
            String usimTermsYn = uri.getQueryParameter("usim_terms_yn");

            // Without redirect_url, the flow ends as a plain success with no result data.
            if (tsmcallMylgidUrl == null) {
                launchThrottle.setResultCode(RESULT_OK);
                finish();

            }

            else if (usimTermsYn != null && usimTermsYn.equalsIgnoreCase("Y")) {

                // When the SIM terms were accepted, the redirect target is resolved, checked
                // against the same URL rules as onCreate, and opened again with SIM parameters.
                tsmcallMylgidUrl = UiUtil.resolveRedirect(tsmcallMylgidUrl);
                if (tsmcallMylgidUrl != null && !UrlValidator.isAllowedUrl(tsmcallMylgidUrl)) {
                    Log.e(TAG, "Invalid redirect url. Only support https and mylgid related hosts.");
                    Toast.makeText(this, R.string.mylgid_sdk_request_url_not_permitted, Toast.LENGTH_SHORT).show();
                    setErrorResult("지원하지 않는 url 입니다. https 의 mylgid 서버만 이용 할 수 있습니다.");
                    finish();
                    return;
                }
                // A null redirect leaves urlBuilder null, so prepare, fill and launch below all
                // return without effect.
                urlBuilder = tsmcallMylgidUrl != null ? new UrlBuilder(tsmcallMylgidUrl) : null;
                prepareUrlBuilder();
                if ("LG U+".equalsIgnoreCase(carrierInfo.getCarrierName())) {
                    // Keeps the activity alive through the resume that follows this deep link.
                    skipFinishOnResume = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (TsmSession.isTsmAvailable()) {
                            if (readSimInfo()) {
                                fillUrlParams();
                                launchCustomTabs();

                            } else {
                                startTsmSession();
                            }
                        } else {
                            // Unlike runCarrierFlow, a missing TSM does not set the flag to "Not";
                            // whatever identifiers are already held are sent.
                            fillUrlParams();
                            launchCustomTabs();
                        }
                    } else {
                        readSimInfo();
                        fillUrlParams();
                        launchCustomTabs();
                    }
                } else {
                    setErrorResult("wrong telecom");
                    finish();
                }
            }else {
                final Intent data = new Intent();
                // Any other usim_terms_yn value returns redirect_url to the caller as a successful
                // result.
                data.putExtra(EXTRA_REDIRECT_URL, tsmcallMylgidUrl);
                launchThrottle.setResult(RESULT_OK, data);
                finish();
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The TSM session's permission result is passed back to it, and it continues its flow
        // whether the permissions were granted or denied.
        if (requestCode == TsmSession.PERMISSION_REQUEST_CODE) {
            if (PermissionUtil.allGranted(grantResults)) {
                tsmSession.onPermissionGranted();
            } else {
                tsmSession.onPermissionDenied();
            }
            tsmSession.continueFlow();
        } else if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionUtil.allGranted(grantResults)) {
                runCarrierFlow();
            } else if (PermissionUtil.shouldShowRationale(this, PermissionUtil.permissions)) {
                finish();
            } else {
                showPermissionSettingDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    /**
     * Staged as RESULT_CANCELED with the message under the "Msg" extra, and applied by the next
     * finish().
     */
    private void setErrorResult(String Msg){
        final Intent data = new Intent();
        data.putExtra("Msg", Msg);
        launchThrottle.setResult(RESULT_CANCELED, data);
    }

    private void startWithUrl(String url){
        // Builds, resets and initialises the URL before the permission check, because every launch
        // path reads urlBuilder.
        urlBuilder = new UrlBuilder(url);
        prepareUrlBuilder();
        checkPermissions();
    }

    private void requestDeviceInfo() {
        // Set before the requests are sent, so a serial reply or error that arrives during them is
        // matched to this round.
        serialRequested = true;
        if(PermissionUtil.hasPermissions(this, PermissionUtil.permissions)) {
            final TelephonyManager tm = ActivityCompat.getSystemService(this, TelephonyManager.class);
            // Each call has its own catch so that one failure does not stop the other requests;
            // requestSerial is the one whose reply or error moves the flow on.
            try {
                phoneNumber = (tm != null) ? tm.getLine1Number() : null;
            } catch (Exception e) {
            }
        }
        try {
            tsmClient.requestDeviceId();
        } catch (Exception e) {
        }
        try {
            tsmClient.requestImei();
        } catch (Exception e) {
        }
        try {
            tsmClient.requestMeid();
        } catch (Exception e) {
        }
        try {
            tsmClient.requestSimSerialNumber();
        } catch (Exception e) {
        }
        try {
            tsmClient.requestSubscriberId();
        } catch (Exception e) {
        }
        try {
            tsmClient.requestSerial();
        } catch (Exception e) {
        }
    }

    private boolean readSimInfo() {
        // Without the permissions nothing is read, and false sends runCarrierFlow to the TSM path.
        if (!PermissionUtil.hasPermissions(this, PermissionUtil.permissions)) return false;
        final TelephonyManager tm = ActivityCompat.getSystemService(this, TelephonyManager.class);
        if (tm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                final SubscriptionManager sm = ActivityCompat.getSystemService(this, SubscriptionManager.class);
                if (sm != null) {
                    final List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();
                    // Only the first active subscription's ICCID is used; with no active
                    // subscriptions iccId keeps its earlier value.
                    if ((subInfoList != null) && (subInfoList.size() > 0)) {

                        final SubscriptionInfo subInfo = subInfoList.get(0);
                        iccId = subInfo.getIccId();
                    }
                }
                // Reads run in order, and an exception skips the rest of the block, leaving those
                // fields as they were.
                phoneNumber = tm.getLine1Number();
                imei = tm.getImei();
            } catch (Exception e) {
            }
        } else {
            try {
                phoneNumber = tm.getLine1Number();
                imei = tm.getDeviceId();
                iccId = tm.getSimSerialNumber();
            } catch (Exception e) {
            }
        }
        // True only when all three identifiers are non-null, whichever read or callback supplied
        // them.
        return ((iccId != null) && (phoneNumber != null) && (imei != null));
    }

    /**
     * Copies the current identifier fields, null ones included, into the URL builder.
     */
    private void fillUrlParams() {
        if(urlBuilder == null) return;
        urlBuilder.setUsimNumber(iccId);
        urlBuilder.setUsimPhone(phoneNumber);
        urlBuilder.setImei(imei);
    }

    private void setCarrierFlag(String value) {
        if(urlBuilder == null) return;
        // The flag is true only for a case-insensitive match of the carrier name; "Not" or any
        // other carrier gives false.
        urlBuilder.setUplusFlag( "LG U+".equalsIgnoreCase(value) );
    }

    private void onSettingsDeclined(DialogInterface dialog, int which) {
        finish();
    }

    public void setStatusBarColor(int color) {

        Window window = getWindow();

        // The bar background flag is needed for setStatusBarColor to apply, and the translucent
        // flag must be cleared so the colour is not overlaid.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(color);

        // Light status bar mode draws dark status icons, so they stay visible on the white bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void prepareUrlBuilder() {
        if(urlBuilder == null) return;
        // Clears values from an earlier round before init, so a rebuilt or re-run URL starts
        // empty.
        urlBuilder.clear();
        urlBuilder.init(this);
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        final Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        appSettings.addCategory(Intent.CATEGORY_DEFAULT);
        // Launched as a new task, and this activity then finishes with its staged result.
        appSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(appSettings);
        finish();
    }

    private void openChromeDownload(DialogInterface di, int i) {
        // Opens the store page for the browser package, then finishes.
        UiUtil.openStorePage(this, "com.android.chrome");
        finish();
    }

    private void onChromeDialogCancelled(DialogInterface di) {
        finish();
    }

    private void onRationaleDeclined(DialogInterface dialog, int which) {
        finish();
    }

    private void onRationaleAccepted(DialogInterface dialog, int which) {
        // Uses the same request code as checkPermissions, so the answer takes the same path in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, PermissionUtil.permissions, PERMISSION_REQUEST_CODE);
    }

    private boolean isCustomTabsCallback(final Intent intent) {
        if (intent == null) return false;
        final Uri uri = intent.getData();
        return Intent.ACTION_VIEW.equals(intent.getAction())
                || ((uri != null) && "mylgid".equalsIgnoreCase(uri.getScheme()));
    }

    /**
     * Lets code outside the activity check whether any instance is still alive.
     */
    public static boolean hasActiveInstances() {
        return activeInstances.get() > 0;
    }

    private CommonApiRequestListener createRequestListener() {
        return new CommonApiRequestListener() {
            @Override
            public void onError(JSONObject res) {
                // Ignores errors that arrive once the activity is finishing.
                if (isFinishing()) return;
                try {
                    String reqType = res.optString("reqType");
                    String errCode = res.optString("errorCode");
                    String errMsg = res.optString("errorMsg");
                    // Only a serial error is acted on: it counts as the end of the device-info
                    // round, and the tab opens with whatever identifiers are held.
                    if ("serial".equals(reqType)) {
                        if (ActivityMyLgId.this.serialRequested) {
                            Log.i(TAG, "Failed to get serial. continue progress.");
                            ActivityMyLgId.this.serialRequested = false;
                            fillUrlParams();
                            launchCustomTabs();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onRequestDeviceId(String deviceId) {
            }

            @Override
            public void onRequestImei(String imei) {
                // Stored for fillUrlParams; it is not sent until the serial reply or error
                // arrives.
                ActivityMyLgId.this.imei = imei;
            }

            @Override
            public void onRequestIccId(String iccId) {
            }

            @Override
            public void onRequestMeid(String meid) {
            }

            @Override
            public void onRequestSerial(String serial) {
                // Acts only on the first serial reply of a round; the flag is cleared before the
                // finishing check, so a late reply cannot launch later.
                if (!ActivityMyLgId.this.serialRequested) return;
                ActivityMyLgId.this.serialRequested = false;
                if (isFinishing()) return;

                fillUrlParams();
                launchCustomTabs();
            }

            @Override
            public void onRequestSimSerialNumber(String sn) {
                // The SIM serial number is stored as the ICCID value sent in the URL.
                ActivityMyLgId.this.iccId = sn;
            }

            @Override
            public void onRequestSubscriberId(String subscriberId) {
            }
        };
    }

    private TsmCallback createTsmCallback() {
        return new TsmCallback() {
            @Override
            public void onTsmReady(TsmClient client) {
                // Only the first of ready or failed acts, and only while a session start is
                // pending.
                if (!ActivityMyLgId.this.waitingForTsm) return;
                ActivityMyLgId.this.waitingForTsm = false;
                ActivityMyLgId.this.tsmClient = client;
                // The listener is attached before any request is sent, so no reply is lost.
                tsmClient.setCommonApiListener(createRequestListener());
                setCarrierFlag(carrierInfo.getCarrierName());
                requestDeviceInfo();
            }

            @Override
            public void onTsmFailed() {
                if (!ActivityMyLgId.this.waitingForTsm) return;
                ActivityMyLgId.this.waitingForTsm = false;
                // When TSM fails, the page opens without SIM data and with the carrier flag false.
                setCarrierFlag("Not");
                launchCustomTabs();
            }
        };
    }

    public enum TabState {
        NOTHING, OPENED, CLOSED
    }

    /**
     * Holds the pending activity result and the last launch time; as the field is static, each
     * change is seen by every instance.
     */
    public static class LaunchThrottle {
        /**
         * Starts as RESULT_CANCELED with no data, so an exit that never stages a result reports
         * cancelled.
         */
        private int resultCode = RESULT_CANCELED;
        private Intent resultData = null;

        private long lastLaunchTime = 0;

        public final int throttleLimitMs;

        public LaunchThrottle(int throttleLimitMs) {
            super();
            this.throttleLimitMs = throttleLimitMs;
        }

        /**
         * Inclusive bound: a gap of exactly throttleLimitMs still counts as throttled. The first
         * launch compares with 0 and passes.
         */
        public boolean isThrottled() {
            final long now = System.currentTimeMillis();
            final long elapsed = now - lastLaunchTime;
            return (elapsed <= throttleLimitMs);
        }

        /**
         * Restores the default cancelled result but keeps lastLaunchTime.
         */
        public void reset() {
            resultCode = RESULT_CANCELED;
            resultData = null;
        }

        public void applyResult(final Activity activity) {
            activity.setResult(resultCode, resultData);
        }

        /**
         * Stages the code with null data, dropping any data staged earlier.
         */
        public void setResultCode(final int resultCode) {
            setResult(resultCode, null);
        }

        public void setResult(final int resultCode, final Intent resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        /**
         * Called from setupWindow and finish, so the window runs from the last start or exit of
         * any instance.
         */
        public void markLaunchTime() {
            this.lastLaunchTime = System.currentTimeMillis();
        }
    }





}
