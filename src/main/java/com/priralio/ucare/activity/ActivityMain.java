/*
 * Hosts a web app in a WebView and supplies the native features its scripts ask for: login
 * hand-offs, camera and gallery uploads, location, IP lookup, launching other apps and delivering
 * OCR results. Startup runs as a chain. onCreate picks the server and the permission list, then
 * requests the app version, and the version callback leads to doAfterVersionCheck. That method
 * either opens the permission screen or calls processAfterPermissionDialog, which configures the
 * WebView and loads it. Native results reach the page as "javascript:" URLs passed to
 * callJavascript, which drops them until setWebSettings has run. An instance started with a URL
 * extra acts as a sub-page: it skips the splash in onCreate and the mV3MPlusCtl check, and it
 * hands a JavaScript command back to its opener when it closes.
 */
package com.priralio.ucare.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Browser;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusCtl;
import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.lg.das.AuthenticatorUtil;
import com.lg.das.HybridWebView;
import com.lg.das.IntegrationService;
import com.priralio.ucare.AccountPrefs;
import com.priralio.ucare.AppHelper;
import com.priralio.ucare.AppInitializer;
import com.priralio.ucare.BackPressCloseHandler;
import com.priralio.ucare.BuildConfig;
import com.priralio.ucare.CryptoUtils;
import com.priralio.ucare.DeviceUtils;
import com.priralio.ucare.GPSTracker;
import com.priralio.ucare.GlobalApplication;
import com.priralio.ucare.R;
import com.priralio.ucare.WebAppBridge;
import com.priralio.ucare.dialog.DialogPermission;
import com.priralio.ucare.http.HttpRequestManager;
import com.priralio.ucare.receiver.ReceiverConnectionChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ActivityMain extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, V3MobilePlusResultListener {

	public enum ServerType {my, dev, stg, prd}
	/**
	 * Starts as stg, but onCreate sets it to prd before anything reads it; it chooses baseUrl, the
	 * HybridWebView server target and the version-check URL.
	 */
	ServerType serverType = ServerType.stg;
	/**
	 * Set in onCreate, so getActivity() returns the most recently created ActivityMain, or null
	 * before any has been created.
	 */
	private static ActivityMain instance;
	public static String mPicturePath;
	private String selectedImagePath;
	/**
	 * True unless the launch intent carried a URL extra. It gates session-cookie clearing, the
	 * onDestroy cleanup, the mV3MPlusCtl check, zoom settings and back-key handling.
	 */
	private boolean mIsMainPage = true;
	private File tempFile;
	/**
	 * Static; only UnloadMsgHandler shows or dismisses it, and only when it is non-null.
	 */
	private static ProgressDialog mProgressDialog;
	private Context mContext = null;

	private static ProgressDialog mDialog;
	/**
	 * Set through setActivitySplash and cleared in onPageFinished right after the splash is
	 * finished, so the splash closes once, on the first page load.
	 */
	public static ActivitySplash2 activitySplash;
	private SwipeRefreshLayout refreshLayout = null;


	/**
	 * Read from the URL extra; null marks the main instance, which loads baseUrl instead.
	 */
	String mMainUrl = null;

	private final static int REQUEST_CODE_LOCATION	= 2;

	/**
	 * Request codes for startActivityForResult, each matched by one branch of onActivityResult.
	 * Some PERMISSION_* values below share numbers with these (1002 to 1007), but those go through
	 * the permission-request path, so the two sets never meet.
	 */
	private static final int RC_SELECT_FILE 			= 996;
	private static final int RC_SELECT_PICTURE_LOLLIPOP = 997;
	private static final int RC_SELECT_PICTURE_NORMAL 	= 998;
	private static final int RC_TAKE_PICTURE 			= 999;
	private static final int RC_NEW_WEBVIEW 			= 1000;
	private static final int RC_LGU_LOGIN_IDPWD 		= 1001;
	private static final int RC_LGU_LOGIN_CTN 			= 1002;
	private static final int RC_SHOW_OCR 				= 1003;
	private static final int RC_SPLASH 					= 1004;
	private static final int RC_PERMISSION 				= 1005;
	private static final int RC_INITIAL_APP 			= 1006;
	private static final int RC_LGU_FIDO_CONFIG			= 1007;
	private static final int RC_LGID_LOGIN_IDPWD		= 1008;
	private static final int RC_SEARCH_PRINT			= 800;
	public static final int CODE_EXT_WRITE		= 1112;

	public static final int PERMISSION_CAMERA			= 1002;
	public static final int PERMISSION_READ_EXTERNAL_STORAGE = 1003;
	public static final int PERMISSION_LOCATION			= 1004;
	public static final int PERMISSION_READ_PHONE_STATE			= 1005;
	public static final int PERMISSION_GET_ACCOUNTS			= 1006;

	public static final int PERMISSION_READ_PHONE_NUMBERS			= 1007;



	/**
	 * Message what-codes handled by mHandler: RENEW_GPS rebuilds or refreshes the GPSTracker, and
	 * SEND_PRINT passes msg.obj, cast to String, to logPrint.
	 */
	public static int RENEW_GPS = 1;
	public static int SEND_PRINT = 2;




	/**
	 * Created in doAfterVersionCheck, so it stays null until the version check has completed;
	 * getMyLocation and makeNewGpsService pass it to GPSTracker.
	 */
	public Handler mHandler;

	public WebView mWebView = null;
	public WebSettings mWebSettings = null;
	final String TAG = ActivityMain.class.getName();

	private WebAppBridge mWebviewInterface = null;
	private ProgressDialog progressDialog = null;
	private BackPressCloseHandler backPressCloseHandler	= null;

	ReceiverConnectionChange mNetworkReceiver;

	/**
	 * What-codes for UnloadMsgHandler; onDestroy of the main instance unregisters that handler
	 * from AppInitializer.
	 */
	public static final int MSG_ENGINE_UNLOADED_START	= 0;
	public static final int MSG_ENGINE_UNLOADED_END		= 1;
	public static final int MSG_ENGINE_NOT_LOADED		= 2;

	private final UnloadMsgHandler mUnloadMsgHandler = new UnloadMsgHandler(this);

	
	int heightUrl = 0;
	int heightLoading = 0;
	boolean kkkk = true;
	String baseUrl = null;
	GPSTracker gps = null;
	
	
	boolean camera = true;
	

	private static class UnloadMsgHandler extends Handler {
		Activity activity;
		UnloadMsgHandler(Activity activity) {
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_ENGINE_UNLOADED_START:
				if (mProgressDialog != null && !mProgressDialog.isShowing()) mProgressDialog.show();
				break;
			// This case has no break, so an END message dismisses the dialog and then falls into
			// MSG_ENGINE_NOT_LOADED, finishing the activity as well; a START message only shows
			// the dialog.
			case MSG_ENGINE_UNLOADED_END:
				if (mProgressDialog != null && mProgressDialog.isShowing())	mProgressDialog.dismiss();
			case MSG_ENGINE_NOT_LOADED:
				activity.finish();
				break;
			}
		}
	}
	
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The CONNECTION extra defaults to false when absent; both values are kept in locals
			// only and the receiver takes no further action.
			boolean isConnect = intent.getBooleanExtra("CONNECTION", false);
			String ip = getIpAddress();
		}
	};


	public static ActivityMain getActivity(){
		return instance;
	}

	public static void setActivitySplash(ActivitySplash2 activity){
		ActivityMain.activitySplash = activity;
	}



	/**
	 * Only the main instance clears cookies. The removal is asynchronous, and the callback logs
	 * true when any session cookie was removed.
	 */
	void removeSessionCookie(){
		if (mIsMainPage) {
			CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean value) {
					Log.e(TAG, String.valueOf(value));
				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sub-page instances return early and skip the AppInitializer unregister step.
		if (!mIsMainPage) return;
		AppInitializer.unregisterHandler(GlobalApplication.getInstance(), mUnloadMsgHandler);
	}


	/**
	 * Forwards the data URI of an intent to the page's onInitialParams. An intent without data
	 * does nothing, and any exception is swallowed.
	 */
	protected void getIntentParams(Intent intent) {
		try {
			String action = intent.getAction();

			Uri uri = intent.getData();
			if (uri != null) {
				// 앱스킴을 통해 받아온 파라미터를 웹브라우저에 전달함.
				// escape so the value cannot break out of the JS string literal
				String params = uri.toString().replace("\\", "\\\\").replace("'", "\\'");
				String cmdJs = "javascript:onInitialParams('" + params + "')";
				Log.e("INITIAL", cmdJs);
				callJavascript(cmdJs);
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Called from onPageFinished once the splash has closed, so the launch parameters reach a page
	 * that has already loaded.
	 */
	protected void getIntentParams() {
		Intent intent = this.getIntent();
		getIntentParams(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Forcing prd here makes baseUrl take the real-URL branch below, and the version check and
		// HybridWebView target follow the same choice.
		serverType = ServerType.prd;

		if (serverType == ServerType.dev) {
			baseUrl = getResources().getString(R.string.url_nexg_internal);
		} else if (serverType == ServerType.stg) {
			baseUrl = getResources().getString(R.string.url_uplus_stage);
		} else {
			baseUrl = getResources().getString(R.string.url_uplus_real);
		}
		// The layout must be set before doAfterVersionCheck looks up the WebView with
		// findViewById.
		setContentView(R.layout.activity_main);

		// The refresh listener is attached only when refreshLayout is already non-null. A pull
		// reloads the WebView, and onPageFinished stops the spinner.
		if (refreshLayout != null) {
			refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light);
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					if (mWebView != null)
						mWebView.reload();
				}
			});
		}

		instance = this;
		mContext = this;


		// Two string resources joined by one space. The result is the key CryptoUtils uses for
		// every stored account value, so changing either resource makes values saved under the old
		// key fail to decrypt.
		kkValue = getResources().getString(R.string.kkk_a);
		kkValue = kkValue + " ";
		kkValue = kkValue + getResources().getString(R.string.kkk_b);

		// On API 28 and later the VM policy detects use of non-SDK interfaces.
		if (Build.VERSION.SDK_INT >= 28) {
			// Android 9 (API level 28)
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectNonSdkApiUsage().build());
		}

		Intent intent = getIntent();
		if (intent != null) {
			try {
				// These are the extras callNewPage writes. When extras exist but ENABLE_BACK_KEY
				// is absent, getBoolean returns false, which overrides the field's default of
				// true.
				if (intent.getExtras() != null) {
					this.mMainUrl = intent.getExtras().getString(URL);
					this.enableBackKey = intent.getExtras().getBoolean(ENABLE_BACK_KEY);
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}

		// Any URL extra turns this instance into a sub-page.
		if (mMainUrl != null) {
			mIsMainPage = false;
		}

		// setPermission must run first, because checkPermissionAccept iterates perms and would
		// fail on a null array.
		setPermission();
		// When every permission is already granted, the splash starts now; otherwise
		// checkPermissionAll starts it after the grant.
		if (checkPermissionAccept()) {
			AuthenticatorUtil.initTsmClient(this);
			if (mIsMainPage) startSplashAcvitity();
		}

		// The version request is sent whatever the permission state is; the rest of startup
		// continues from callbackVersion.
		reqAppCurrentVersion();
	}

	/**
	 * The HTTP callbacks may run off the main thread, and doAfterVersionCheck touches views, so
	 * calls from other threads are re-posted with runOnUiThread.
	 */
	void doAfterVersionCheckSafe() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			doAfterVersionCheck();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doAfterVersionCheck();
				}
			});
		}
	}

	void doAfterVersionCheck() {

		// AppInitializer is initialised before the mV3MPlusCtl check, so it runs even when that
		// check stops startup.
		AppInitializer.init(GlobalApplication.getInstance());

		// A false result means an alert is showing whose two buttons both finish the activity, so
		// setup stops here.
		if (!this.checkV3MobilePlus20()) {
			return;
		}

		// The no-argument Handler binds to the current thread's looper; doAfterVersionCheckSafe
		// ensures this runs on the main thread.
		this.mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == RENEW_GPS) {
					makeNewGpsService();
				}
				if (msg.what == SEND_PRINT) {
					String str = (String)msg.obj;
					logPrint(str);
				}
			}
		};

		// The WebView is looked up only here, so mWebView stays null until the version check
		// completes.
		mWebView = findViewById(R.id.webview);

		// The permission screen answers under RC_PERMISSION, and onActivityResult continues with
		// checkPermissionAll.
		if (!checkPermissionAccept()){
			startActivityForResult(new Intent(getApplicationContext(), ActivityPermission.class), RC_PERMISSION);
		} else {
			// 권한 설정을 모두 받은 상태라면.
			this.processAfterPermissionDialog();
		}
	}

	boolean checkV3MobilePlus20() {
		// Sub-pages skip the check and continue as if it passed.
		if (!mIsMainPage) return true;
		return setV3MobilePlus20();
	}

	/**
	 * The listener is registered before the checks, so OnInstallCompleted and OnPatchState can
	 * reach this activity.
	 */
	boolean setV3MobilePlus20() {
		mV3MPlusCtl = V3MobilePlusCtl.getInstance(this.getApplicationContext());
		mV3MPlusCtl.setIntroType(1);
		mV3MPlusCtl.registerResultListener(this);
		mV3MPlusCtl.checkV3MPatchVersion();

		int funType = 1;
		// Function type 1 returns a state code. 101 and 107 each open an alert and return false;
		// any other code lets startup continue.
		int nRetState = mV3MPlusCtl.RmCtlV3MobilePlus(funType, "YOUR_V3_COMPANY_CODE");
		if (101 == nRetState)				//미설치
		{
			StringBuilder sbMsg = new StringBuilder();
			sbMsg.append("확인버튼을 누르시면 V3 설치를 위해 구글플레이로 이동합니다.");

			// The alert cannot be dismissed by tapping outside it. Confirm starts the installer
			// and cancel only closes the dialog, but both then finish this activity.
			showAlert(sbMsg.toString()
					, "확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mV3MPlusCtl.startProductMarketInstaller();
							finish();
						}
					}, "취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
						}
					}
			);
			return false;
		}
		else if (107 == nRetState)		//미사용
		{
			StringBuilder sbMsg = new StringBuilder();
			sbMsg.append("확인버튼을 누르시면 V3 \"사용\" 상태로 변경을 위해 구글플레이로 이동합니다.");
			showAlert(sbMsg.toString()
					, "확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mV3MPlusCtl.startProductMarketInstaller();
							finish();
						}
					}, "취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
						}
					}
			);
			return false;
		}

		return true;
	}

	/**
	 * A null URL means the main page: session cookies are cleared first, so baseUrl loads without
	 * any earlier session.
	 */
	void loadUrl(String url) {
		if (url != null) {
			loadUrlCheckWifi(url);
		} else {
			this.removeSessionCookie();
			loadUrlCheckWifi(baseUrl);
		}
	}


	void processAfterPermissionDialog() {
		// HybridWebView is pointed at "REAL" only for prd; every other server type uses "STAGE".
		if (serverType == ServerType.prd) {
			HybridWebView.SetServerTarget.Server("REAL");
		} else {
			HybridWebView.SetServerTarget.Server("STAGE");
		}

		// The progress dialog is set up here but not shown; onPageFinished cancels it when the
		// page finishes loading.
		backPressCloseHandler	= new BackPressCloseHandler(this);
		progressDialog 			= new ProgressDialog(this.mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Updating");
		progressDialog.setMessage("asdfasdfasdf");
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setInverseBackgroundForced(false);

		// Posting to the WebView waits until layout, so display and bar sizes are available; the
		// values are held in locals only.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				Display display = ((WindowManager)ActivityMain.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();

				int statusBarHeight = DeviceUtils.getStatusBarHeight(ActivityMain.instance);
				int naviBarHeight = DeviceUtils.getNavigationBarHeight(ActivityMain.instance);
			}
		});

		this.mNetworkReceiver = new ReceiverConnectionChange();

		// The clients and settings are installed before the bridge and the first load.
		// setWebSettings also assigns mWebSettings, which is the field callJavascript checks.
		this.setWebViewClient();
		this.setWebViewDownloadListener();
		this.setWebChromeClient();
		this.setWebSettings();

		// WebAppBridge is exposed to page scripts as the global object "android". Pages call
		// native methods through it, and results come back through callJavascript.
		mWebviewInterface	= new WebAppBridge(instance, mWebView);
		mWebView.addJavascriptInterface(mWebviewInterface, "android");

		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// mMainUrl is null for the main instance, so loadUrl falls back to baseUrl.
		this.loadUrl(mMainUrl);
	}

	/**
	 * The result comes back under RC_SPLASH, and the splash enters with a fade-in animation.
	 */
	void startSplashAcvitity(){
		startActivityForResult(new Intent(getApplicationContext(), ActivitySplash2.class), RC_SPLASH);
		overridePendingTransition(R.anim.fade_in, 0);
	}

	/**
	 * Matches only the lowercase prefixes tel: and mailto:.
	 */
	public boolean checkUrl(String url) {
		if (url.startsWith("tel:")) return true;
		if (url.startsWith("mailto:")) return true;
		return false;
	}


	void setWebViewDownloadListener() {
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
				try {
					// The download is handed to the system DownloadManager, which makes the
					// request itself with the WebView's User-Agent header.
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
					request.setMimeType(mimetype);

					request.addRequestHeader("User-Agent", userAgent);
					request.setDescription("Downloading file");

					// guessFileName tries the Content-Disposition header, then the URL, then the
					// mime type when it picks a name.
					String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
					request.setTitle(fileName);

					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					// The file goes to the public Downloads directory, and a notification stays
					// after the download completes.
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

					DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
					dm.enqueue(request);
				} catch (Exception e) {
					// If building or queueing the request throws, write-storage permission is
					// requested with code 110 when it is missing; the download is not queued again
					// here.
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
						} else {
							ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
						}
					}
				}
			}
		});
	}
	void setWebViewClient() {
		// An anonymous subclass of MyWebViewClient, so its URL routing in shouldOverrideUrlLoading
		// stays active while these overrides handle the page lifecycle.
		mWebView.setWebViewClient(new MyWebViewClient() {
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				// The flag set by clearWebviewHistory is used up at the next history update.
				// Clearing here leaves the page just committed as the only entry, so back then
				// leaves the web app.
				if (mClearHistory) {
					if (mWebView != null) mWebView.clearHistory();
					mClearHistory = false;
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, final String url, Bitmap favicon) {
				Log.i(TAG, "onLoadResource");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Flushing writes cookies to persistent storage, so a login set by this page
				// outlives the process.
				CookieManager.getInstance().flush();
				if (progressDialog != null) progressDialog.cancel();
				if (refreshLayout != null) {
					refreshLayout.setRefreshing(false);
				}
				try {
					// On the first page finish the splash is closed with RESULT_OK, so the
					// RC_SPLASH branch does not finish this activity, and then launch parameters
					// are replayed into the page. Later loads skip this because activitySplash is
					// now null.
					if (activitySplash != null) {
						activitySplash.setResult(RESULT_OK);
						activitySplash.finish();
						activitySplash = null;
						getIntentParams();
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			// Enter 키가 웹뷰에서 처리되지 않으면 키보드를 내린다.
			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow( view.getWindowToken(), 0);
				}
			}
		});
	}



	void setWebChromeClient() {
		mWebView.setWebChromeClient(new MyWebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}


			// These overloads carry no @Override because they are not part of the public
			// WebChromeClient API; older WebView versions look them up by name.
			public void openFileChooser(ValueCallback<Uri> filePathCallback) {
				openFileChooser(filePathCallback, "");
			}

			public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
				filePathCallbackNormal = filePathCallback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");

				ActivityMain.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), RC_SELECT_PICTURE_NORMAL);
			}

			public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
				openFileChooser(filePathCallback, acceptType);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// The WebView expects each chooser callback to be answered once. A callback still
				// pending gets null, so its input is not left waiting.
				if (filePathCallbackLollipop != null) {
					filePathCallbackLollipop.onReceiveValue(null);
					filePathCallbackLollipop = null;
				}
				filePathCallbackLollipop = filePathCallback;

				boolean capture = fileChooserParams.isCaptureEnabled();

				String[] acceptTypes = fileChooserParams.getAcceptTypes();
				if (acceptTypes != null) {
					// Only the first accept entry is used, split on commas. For
					// "image/ocr,image/true,image/false", types[0] selects the OCR branch,
					// types[1] keeps isReceipt true, types[2] sets useSelvas to false, and the
					// camera opens.
					String[] types = acceptTypes[0].split(",");

					if (types[0].equalsIgnoreCase("image/ocr")) {
						boolean isReceipt = true;
						boolean useSelvas = true;
						if (types.length > 1 && !types[1].equalsIgnoreCase("image/true")) isReceipt = false;
						if (types.length > 2 && !types[2].equalsIgnoreCase("image/true")) useSelvas = false;

						ActivityMain.this.showCamera();
					} else {
						// Outside OCR, the capture attribute picks the camera and its absence
						// picks the gallery; each may first go through a permission request.
						if (capture) {
							ActivityMain.this.showCamera();
						} else {
							ActivityMain.this.showGallery();
						}
					}
				} else {
					if (capture) {
						ActivityMain.this.showCamera();
					} else {
						ActivityMain.this.showGallery();
					}
				}
				// Returning true takes ownership of the callback, which onActivityResult or
				// callbackOCR answers later.
				return true;
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
				// Returns true without filling in resultMsg, so no child window is created for
				// window.open or target links.
				return true;
			}
		});
	}

	void setWebSettings() {
		mWebSettings = mWebView.getSettings();

		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Only sub-pages get zoom. Turning off the display controls keeps pinch zoom without the
		// on-screen buttons.
		if (!mIsMainPage) {
			mWebSettings.setBuiltInZoomControls(true);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setDisplayZoomControls(false);
		}

		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		mWebSettings.setSupportMultipleWindows(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setLoadsImagesAutomatically(true);

		// Single-column layout, overview mode and a wide viewport together fit the page to the
		// screen width.
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		// With LOAD_NO_CACHE every load goes to the network, so page changes show at once but
		// nothing loads from cache while offline.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		/* https 페이지에 포함된 http 컨텐츠는 로딩하지 않는다. */
		mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	}

	/**
	 * Static and null until onCreate builds it from the two string resources.
	 */
	static String kkValue;
	/**
	 * Shows a full-screen permission explainer: cancel finishes the activity, and confirm requests
	 * every permission through checkPermissionAll.
	 */
	void showDialogPermission() {
		final DialogPermission dlg = new DialogPermission(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dlg.show();
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dlg.setListnerOnCancel(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
				finish();
			}
		});
		dlg.setListnerOnConfirm(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
				ActivityMain.this.checkPermissionAll();
			}
		});
	}

	private void registerNetworkBroadcast() {
		// Listens for connectivity changes on mNetworkReceiver, which processAfterPermissionDialog
		// creates; unregisterNetworkBroadcast is the matching removal.
		registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void unregisterNetworkBroadcast() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; catching it lets the method be called before registration or more than
			// once.
			unregisterReceiver(mNetworkReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {

		if (mIsMainPage) {
			// With web history on the main page, navigation goes to the page's goBack() so the
			// page decides; backPressCloseHandler acts only when there is no history to go back
			// to.
			if (mWebView.canGoBack()) {
				callJavascript("javascript:goBack()");
			} else {
				backPressCloseHandler.onBackPressed();
			}
		} else {
			// A sub-page returns resPgBackInfo() to its opener, whose RC_NEW_WEBVIEW branch runs
			// it; with enableBackKey false, back does nothing on a sub-page.
			if (enableBackKey) {
				String cmd = "javascript:resPgBackInfo()";

				Intent result = new Intent();
				result.putExtra("JS_COMMAND", cmd);
				setResult(RESULT_OK, result);
				finish();
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK from the permission screen leads to the real permission request; any other
		// result ends the app.
		if (requestCode == RC_PERMISSION) {
			if (resultCode == Activity.RESULT_OK) {
					checkPermissionAll();
			} else {
				this.finish();
			}
		} else if (requestCode == RC_SPLASH) {
			// A splash that finishes without calling setResult reports RESULT_CANCELED, which ends
			// this activity too; onPageFinished sets RESULT_OK.
			if (resultCode == RESULT_CANCELED) {
				this.finish();
			}

		} else if (requestCode == RC_TAKE_PICTURE) {
			if ( (resultCode == Activity.RESULT_OK) ) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes a quarter of each side, one sixteenth of the pixels:
				// a 4000x3000 photo decodes as 1000x750.
				options.inSampleSize = 4;

				Bitmap bitmap = BitmapFactory.decodeFile(mImageFilePath, options);

				Uri uri = null;
				try {
					// Publishes the file at mImageFilePath, written there through EXTRA_OUTPUT,
					// and returns its Uri; a failure leaves uri null.
					uri = DeviceUtils.saveImageToGallery(instance, mImageFilePath);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Camera apps given EXTRA_OUTPUT often return no data Intent, so one is built here
				// to carry the gallery Uri to the upload handlers.
				if (data == null) {
					data = new Intent();
				}

				if (data.getData() == null) {
					data.setData(uri);
				}

				// Whichever chooser callback is pending receives the photo and is then cleared.
				if (filePathCallbackLollipop != null) {
					Uri[] result = handleUploadMessages(requestCode, resultCode, data);
					if (filePathCallbackLollipop != null) {
						filePathCallbackLollipop.onReceiveValue(result);
						filePathCallbackLollipop = null;
					}
				}
				if (filePathCallbackNormal != null) {
					Uri result = handleUploadMessage(requestCode, resultCode, data);
					if (filePathCallbackNormal != null) {
						filePathCallbackNormal.onReceiveValue(result);
						filePathCallbackNormal = null;
					}
				}

			} else {
				// A cancelled capture answers with null, so the page's file input can be used
				// again.
				if (filePathCallbackLollipop != null) {
					filePathCallbackLollipop.onReceiveValue(null);
					filePathCallbackLollipop = null;
				}
				if (filePathCallbackNormal != null) {
					filePathCallbackNormal.onReceiveValue(null);
					filePathCallbackNormal = null;
				}
			}
		} else if (requestCode == RC_SHOW_OCR) {
			return;
		} else if (requestCode == RC_SELECT_PICTURE_LOLLIPOP) {
			if (resultCode == Activity.RESULT_OK) {
				// Without a pending callback there is nothing to deliver.
				if (filePathCallbackLollipop == null) return;

				if (data == null) data = new Intent();

				if (data.getData() == null) {
					// When the picker returned no single URI, cameraImageUri fills in, and may
					// itself be null.
					data.setData(cameraImageUri);
				}

				if (filePathCallbackLollipop != null) {
					Uri[] result = handleUploadMessages(requestCode, resultCode, data);
					if (filePathCallbackLollipop != null) {
						filePathCallbackLollipop.onReceiveValue(result);
						filePathCallbackLollipop = null;
					}
				}
			} else {
				if (filePathCallbackLollipop != null) {
					filePathCallbackLollipop.onReceiveValue(null);
					filePathCallbackLollipop = null;
				}
			}
		} else if (requestCode == RC_SELECT_PICTURE_NORMAL) {
			if (resultCode == Activity.RESULT_OK) {
				if (filePathCallbackNormal != null) {
					Uri result = handleUploadMessage(requestCode, resultCode, data);
					if (filePathCallbackNormal != null) {
						filePathCallbackNormal.onReceiveValue(result);
						filePathCallbackNormal = null;
					}
				}
			} else {
				if (filePathCallbackNormal != null) {
					filePathCallbackNormal.onReceiveValue(null);
					filePathCallbackNormal = null;
				}
			}
		} else if (requestCode == RC_NEW_WEBVIEW) {
			// A sub-page returns a JS_COMMAND from closePage or onBackPressed, and it runs in this
			// page.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					callJavascript(data.getExtras().getString("JS_COMMAND"));
				}
			}
		} else if (requestCode == RC_LGU_LOGIN_IDPWD) {
			// Only a RESULT of LOGIN_RESPONSE (any letter case) proceeds; anything else is
			// ignored.
			if (data != null) {
				String result = data.getExtras().getString("RESULT");
				if (result != null && result.equalsIgnoreCase("LOGIN_RESPONSE")) {
					Log.e(TAG, result);
					this.responseLoginIDPWD(data, false);
				}
			}
		} else if (requestCode == RC_LGID_LOGIN_IDPWD) {
			if (data != null) {
				String result = data.getExtras().getString("RESULT");
				if (result != null && result.equalsIgnoreCase("LOGIN_RESPONSE")) {
					Log.e(TAG, result);
					this.responseLoginIDPWD(data, true);
				}
			}
		} else if (requestCode == RC_LGU_LOGIN_CTN) {
			if (data != null) {
				// Only CTN_LOGIN_RESPONSE goes on to responseLoginCTN.
				String result = data.getExtras().getString("RESULT");
				if ("LOGIN_RESPONSE".equalsIgnoreCase(result)) {
				}
				if (result != null && result.equalsIgnoreCase("CTN_LOGIN_RESPONSE")) {
					Log.e(TAG, result);
					this.responseLoginCTN(data);
				}
			}
		} else if (requestCode == RC_LGU_FIDO_CONFIG) {
			// A FIDO configuration result goes through the same handling as a CTN login.
			if (data != null) {
				String result = data.getExtras().getString("RESULT");
				if (result != null && result.equalsIgnoreCase("CTN_LOGIN_RESPONSE")) {
					Log.e(TAG, result);
					this.responseLoginCTN(data);
				}
			}
		}

	}
	/**
	 * Dismisses and clears the static mDialog; once cleared, further calls do nothing.
	 */
	void closeDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	/**
	 * Handles the ID/password result: it stores encrypted account values and then reports the
	 * plain values to the page.
	 */
	void responseLoginIDPWD(Intent data, boolean isLgid) {
		String RT 				= data.getExtras().getString("RT");
		String RT_MSG 			= data.getExtras().getString("RT_MSG");
		String SSO_KEY 			= data.getExtras().getString("SSO_KEY");
		String LOGIN_TYPE 		= data.getExtras().getString("LOGIN_TYPE");
		String USER_ID 			= data.getExtras().getString("USER_ID");
		String ONEID_KEY 		= data.getExtras().getString("ONEID_KEY");
		String SERVICE_KEY 		= data.getExtras().getString("SERVICE_KEY");
		String NAME 			= data.getExtras().getString("NAME");
		String LGT_TYPE 		= data.getExtras().getString("LGT_TYPE");
		String PW_UPDATE_DT 	= data.getExtras().getString("PW_UPDATE_DT");
		String TOS_SERVICE_CD 	= data.getExtras().getString("TOS_SERVICE_CD");
		String ID_TYPE 			= data.getExtras().getString("ID_TYPE");

		String AUTH_TYPE	= data.getStringExtra("AUTH_TYPE");
		String LGID_EMAIL = data.getStringExtra("LGID_EMAIL");
		String LGID_CTN	= data.getStringExtra("LGID_CTN");

		String encryptedSsoKey 		= null;
		String encryptedOneIdKey 	= null;
		String encryptedUserId 		= null;
		// Encrypted with kkValue before storage. If one call throws, that value and those after it
		// stay null and are still stored below.
		try {
			encryptedUserId = CryptoUtils.encryptAes(USER_ID, kkValue);
			encryptedSsoKey = CryptoUtils.encryptAes(SSO_KEY, kkValue);
			encryptedOneIdKey = CryptoUtils.encryptAes(ONEID_KEY, kkValue);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		// Only RT "00000" stores anything and calls back the page; "06002" and every other code
		// return without any JavaScript call.
		if("06002".equals(RT)) {
			return;
		} else if("00000".equals(RT)) {
			// LOGIN_TYPE "2" saves the easy account, while "1", "3" and any other value clear it;
			// every branch saves the auto account and the one-ID key.
			if(LOGIN_TYPE.equals("2")) { //간편로그인
				AccountPrefs.saveEasyAccount(ActivityMain.this, encryptedUserId);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);

			} else if(LOGIN_TYPE.equals("1")) {
				AccountPrefs.clearEasyAccount(ActivityMain.this);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);

			} else if(LOGIN_TYPE.equals("3")) {
				AccountPrefs.clearEasyAccount(ActivityMain.this);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);

			} else {
				AccountPrefs.clearEasyAccount(ActivityMain.this);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);
			}
			// The normal account keeps the encrypted user id together with the plain ONEID_KEY.
			AccountPrefs.saveNormalAccount(ActivityMain.this, encryptedUserId, ONEID_KEY);
		} else {
			return;
		}


		String cmdJs = "";
		// isLgid selects resMyLGIDLoginResponse, which takes three more arguments. String
		// concatenation turns a missing extra into the text null.
		if (!isLgid) {
			cmdJs = "javascript:resLoginResponse('"
					+ RT + "', '" + RT_MSG + "', '" + SSO_KEY + "', '" + LOGIN_TYPE + "', '" + USER_ID + "', '"
					+ ONEID_KEY + "', '" + SERVICE_KEY + "', '" + NAME + "', '" + LGT_TYPE + "', '"
					+ PW_UPDATE_DT + "', '" + TOS_SERVICE_CD + "', '" + ID_TYPE + "')";
		} else {
			cmdJs = "javascript:resMyLGIDLoginResponse('"
					+ RT + "', '" + RT_MSG + "', '" + SSO_KEY + "', '" + LOGIN_TYPE + "', '" + USER_ID + "', '"
					+ ONEID_KEY + "', '" + SERVICE_KEY + "', '" + NAME + "', '" + LGT_TYPE + "', '"
					+ PW_UPDATE_DT + "', '" + TOS_SERVICE_CD + "', '" + ID_TYPE + "'"
					+ ", '" + AUTH_TYPE + "', '" + LGID_EMAIL + "', '" + LGID_CTN + "')";
		}
		callJavascript(cmdJs);
	}

	/**
	 * Follows the same storage rules as responseLoginIDPWD, but the page call,
	 * resCtnLoginResponse, carries 18 arguments, including the CTN, VTID and LGID fields.
	 */
	void responseLoginCTN(Intent data) {
		String RT = data.getExtras().getString("RT");
		String RT_MSG = data.getExtras().getString("RT_MSG");
		String SSO_KEY = data.getExtras().getString("SSO_KEY");
		String LOGIN_TYPE = data.getExtras().getString("LOGIN_TYPE");
		String USER_ID = data.getExtras().getString("USER_ID");
		String ONEID_KEY = data.getExtras().getString("ONEID_KEY");
		String SERVICE_KEY = data.getExtras().getString("SERVICE_KEY");
		String NAME = data.getExtras().getString("NAME");
		String LGT_TYPE = data.getExtras().getString("LGT_TYPE");
		String PW_UPDATE_DT = data.getExtras().getString("PW_UPDATE_DT");
		String TOS_SERVICE_CD = data.getExtras().getString("TOS_SERVICE_CD");
		String ID_TYPE = data.getExtras().getString("ID_TYPE");
		String REQ_LOGIN_CTN = data.getExtras().getString("REQ_LOGIN_CTN");
		String VTID_YN = data.getExtras().getString("VTID_YN");
		String VTID_RQST_RSN_CD = data.getExtras().getString("VTID_RQST_RSN_CD");

		String AUTH_TYPE	= data.getStringExtra("AUTH_TYPE");
		String LGID_EMAIL = data.getStringExtra("LGID_EMAIL");
		String LGID_CTN	= data.getStringExtra("LGID_CTN");




		/* SSO 로그인과 자동로그인 암복화 처리 */
		String encryptedSsoKey 		= null;
		String encryptedOneIdKey 	= null;
		String encryptedUserId 		= null;
		try {
			encryptedUserId = CryptoUtils.encryptAes(USER_ID, kkValue);
			encryptedSsoKey = CryptoUtils.encryptAes(SSO_KEY, kkValue);
			encryptedOneIdKey = CryptoUtils.encryptAes(ONEID_KEY, kkValue);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}


		// Only "00000" stores values and reaches the page call below; other codes return silently.
		if ("06002".equals(RT)) {
			return;
		} else if ("00000".equals(RT)) {
			if (LOGIN_TYPE.equals("2")) { //간편로그인
				AccountPrefs.saveEasyAccount(ActivityMain.this, encryptedUserId);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);

			} else if (LOGIN_TYPE.equals("1")) {
				AccountPrefs.clearEasyAccount(ActivityMain.this);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);

			} else if (LOGIN_TYPE.equals("3")) {
				AccountPrefs.clearEasyAccount(ActivityMain.this);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);

			} else {
				AccountPrefs.clearEasyAccount(ActivityMain.this);
				AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);
				AccountPrefs.saveOneIdKey(ActivityMain.this, encryptedOneIdKey);
			}
			AccountPrefs.saveNormalAccount(ActivityMain.this, encryptedUserId, ONEID_KEY);
		} else {
			return;
		}

		String cmdJs = "javascript:resCtnLoginResponse('"
				+ RT + "', '" + RT_MSG + "', '" + SSO_KEY
				+ "', '" + LOGIN_TYPE + "', '" + USER_ID + "', '" + ONEID_KEY
				+ "', '" + SERVICE_KEY + "', '" + NAME + "', '" + LGT_TYPE
				+ "', '" + PW_UPDATE_DT + "', '" + TOS_SERVICE_CD + "', '" + ID_TYPE
				+ "', '" + REQ_LOGIN_CTN + "', '" + VTID_YN + "', '" + VTID_RQST_RSN_CD
				+ "', '" + AUTH_TYPE + "', '" + LGID_EMAIL + "', '" + LGID_CTN + "')";
		callJavascript(cmdJs);
	}


	private File createImageFile(Bitmap bitmap, boolean useRotate) throws IOException
	{
		// The name is the current epoch-millisecond count plus ".jpg", inside Pictures/LDC under
		// external storage.
		String timeStamp = "" + System.currentTimeMillis();
		String imageFileName = timeStamp + ".jpg";
		File storageDir = new File(Environment.getExternalStorageDirectory() + "/Pictures", "LDC");

		if( !storageDir.exists() ) {
			Log.v("알림", "storageDir 존재 x " + storageDir.toString() );
			storageDir.mkdirs();
		}

		Log.v("알림", "storageDir 존재함 " + storageDir.toString() );
		File image = new File(storageDir, imageFileName);
		// The RC_TAKE_PICTURE branch reads this path later, so it must be set before the camera
		// activity starts.
		mImageFilePath = image.getAbsolutePath();

		// The bitmap is written only when useRotate is set; the camera path passes null and false,
		// so only the path is reserved here.
		if (useRotate) {
			saveBitmapToFile(bitmap, Environment.getExternalStorageDirectory() + "/Pictures/LDC/", imageFileName);
		}
		return image;
	}

	/**
	 * Overwrites filePath with a quality-100 JPEG of curBitmap; a missing directory shows up as a
	 * logged FileNotFoundException.
	 */
	public void saveExifFile(Bitmap curBitmap, String filePath) {
		FileOutputStream out = null;
		try {
			File file = new File(filePath);
			out = new FileOutputStream(file);
			curBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public Bitmap rotate(Bitmap src, int angle) {
		// An angle of 0 or a null source returns the input unchanged.
		if (angle == 0 || src == null) return src;
		Bitmap bmRotate = null;

		Matrix matrix = new Matrix();
		// Rotates about the centre; createBitmap sizes the output to the rotated bounds, so a
		// 400x300 bitmap turned 90 degrees comes out 300x400.
		matrix.setRotate(angle, (float) src.getWidth() / 2, (float) src.getHeight() / 2);

		try
		{
			bmRotate = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
			// The source is recycled only when a new bitmap was made, so callers must not use src
			// after a successful rotation.
			if (src != bmRotate) src.recycle();
		}
		catch (OutOfMemoryError e)
		{
			// On OutOfMemoryError the original bitmap is returned unrotated.
			if (bmRotate == null) bmRotate = src;
			e.printStackTrace();
		}
		return bmRotate;
	}

	public static String getPathAPI19(final Context context, final Uri uri) {
		// A document id such as "image:42" yields "42", which is matched against MediaStore _ID;
		// an id without a colon throws at index 1.
		final String wholeID = DocumentsContract.getDocumentId(uri);

		// Split at colon, use second item in the array
		String id = wholeID.split(":")[1];

		String[] column = {MediaStore.Images.Media.DATA};

		// where id is equal to
		String sel = MediaStore.Images.Media._ID + "=?";

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

		// Returns an empty string when no row matches.
		String filePath = "";
		int columnIndex = cursor.getColumnIndex(column[0]);

		if (cursor.moveToFirst()) {
			filePath = cursor.getString(columnIndex);
		}
		cursor.close();

		return filePath;
	}

	public static String getPathAPI11To18(final Context context, final Uri uri) {

		String[] proj = {MediaStore.Images.Media.DATA};

		CursorLoader cursorLoader = new CursorLoader(context, uri, proj, null, null, null);
		// loadInBackground runs the query on the calling thread. The Images and Audio DATA
		// constants both name the "_data" column, so either one selects the same field.
		Cursor cursor = cursorLoader.loadInBackground();

		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else
			return null;
	}

	/**
	 * Returns the DATA value of the first row of a direct content-resolver query on uri.
	 */
	public static String getPathBelowAPI11(final Context context, final Uri uri) {
		String[] proj = {MediaStore.Audio.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	public void captureOCRbySelvas(boolean isReceipt, boolean useSelvas) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions is told as well, so its callbacks and the @AfterPermissionGranted
		// methods run.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

		ArrayList<String> denideds = new ArrayList<String>();
		int sum = 0;
		// PERMISSION_DENIED is -1, so OR-ing it in leaves sum at -1 once any permission is denied
		// and at 0 when all are granted.
		for (int idx = 0; idx < grantResults.length; idx++) {
			if (grantResults[idx] == PackageManager.PERMISSION_DENIED) {
				sum |= grantResults[idx];
				denideds.add(permissions[idx]);
			}
		}

		// Counts permissions for which no rationale should be shown; granted permissions count
		// too, since no rationale is shown for them.
		int count = 0;
		for( String permission : permissions ) {
			if ( !shouldShowRequestPermissionRationale( permission ) ) {
				count++;
			}
		}

		// Example: four permissions requested, with camera denied under "don't ask again" and the
		// rest granted. No rationale is shown for any of them, so count is 4, and the settings
		// guide lists camera. If any denied permission may still be asked, everything is requested
		// again.
		if (sum == PackageManager.PERMISSION_DENIED) {
			if (count >= permissions.length) { // "다시 묻지 않음"을 체크했을 때의 처리 부분
				showDialogGuideForPermissionSettingGuide(denideds);
			} else {
				checkPermissionAll();
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.e(TAG, "onPermissionDenided");
		// EasyPermissions checks whether any of the denied permissions counts as denied; if so,
		// its app-settings dialog opens.
		if (EasyPermissions.somePermissionDenied(this, perms.toArray(new String[0]))) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onRationaleAccepted(int requestCode) {

	}

	@Override
	public void onRationaleDenied(int requestCode) {
		// Declining the rationale ends the activity.
		finish();
	}

	@AfterPermissionGranted(PERMISSION_CAMERA)
	public void showCamera() {
		String[] perms = {Manifest.permission.CAMERA};
		if (EasyPermissions.hasPermissions(this, perms)) {
			showCameraPermitted();
		} else {
			// Ask for one permission
			EasyPermissions.requestPermissions(this, "Need some permissions", PERMISSION_CAMERA, perms);
		}
	}
	@AfterPermissionGranted(PERMISSION_READ_EXTERNAL_STORAGE)
	public void showGallery() {

		String[] perms;
		// API 33 and later use READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
		if (Build.VERSION.SDK_INT >= 33) {
			perms = new String[]{ Manifest.permission.READ_MEDIA_IMAGES};
		} else {
			perms = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE};
		}

		if (EasyPermissions.hasPermissions(this, perms)) {
			showGallerPermitted();
		} else {
			// Ask for one permission
			EasyPermissions.requestPermissions(this, "Need some permissions", PERMISSION_READ_EXTERNAL_STORAGE, perms);
		}
	}


	public void showCameraPermitted() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);



		// Without an app that handles image capture, nothing happens and any pending chooser
		// callback stays open.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createImageFile(null, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (photoFile != null) {

				String packageName = getApplicationContext().getPackageName();
				// The authority must match the FileProvider declared for this package as
				// packageName + ".fileprovider".
				mPhotoUri = FileProvider.getUriForFile(instance, packageName + ".fileprovider", photoFile);

				// The camera writes the full-size photo to that file, and onActivityResult reads
				// it back from mImageFilePath.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
				if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(takePictureIntent, RC_TAKE_PICTURE);
				}
			}
		}
	}
	public void showGallerPermitted() {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Multiple selection is allowed; onActivityResult handles RC_SELECT_PICTURE_LOLLIPOP
			// through handleUploadMessages, which reads ClipData.
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

			startActivityForResult(Intent.createChooser(intent, "Select Picture"), RC_SELECT_PICTURE_LOLLIPOP);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void dial(String uri) {
		// ACTION_DIAL only fills in the dialer, so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
		startActivity(intent);
	}


	@AfterPermissionGranted(PERMISSION_LOCATION)
	public void getMyLocation() {
		String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION };
		if (EasyPermissions.hasPermissions(this, perms)) {
			// One GPSTracker is kept; later calls refresh it with Update instead of creating
			// another.
			if (gps == null) {
				gps = new GPSTracker(this, mHandler);
			} else {
				gps.Update();
			}

			String cmdJs = "";
			if(gps.canGetLocation()) {
				double latitude = gps.getLatitude();
				double longitude = gps.getLongitude();

				// The page gets, for example, resLocation(12.5, 45.25); without a location it gets
				// resLocation(0, 0) and the settings alert opens.
				cmdJs = "javascript:resLocation(" + String.valueOf(latitude) + ", " + String.valueOf(longitude) + ")";
			} else {
				gps.showSettingsAlert();
				cmdJs = "javascript:resLocation(0, 0)";
			}
			callJavascript(cmdJs);

		} else {
			// Ask for one permission
			EasyPermissions.requestPermissions(this, "Need some permissions", PERMISSION_LOCATION, perms);
		}
	}


	/**
	 * Caches the LocationManager and returns the last known fix from the first enabled provider
	 * that has one, or null. A missing location permission surfaces as a logged SecurityException.
	 */
	Location getMyLocationPermitted() {
		LocationManager locationManager;
		try {
			locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
			if (mLocationManager == null) {
				mLocationManager = locationManager;
			}

			List<String> providers = mLocationManager.getProviders(true);
			for (String provider : providers) {
				Location location = mLocationManager.getLastKnownLocation(provider);
				if (location == null) {
					continue;
				}
				return location;
			}
		} catch (SecurityException e) {
			Log.e(TAG, e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		return null;

	}

	public void getMyIpAddress() {

		String ipAddress = this.getIpAddress();
		String cmdJs = "javascript:resDeviceIP('" + ipAddress + "')";

		callJavascript(cmdJs);
	}


	void callJavascript(String url) {

		// mWebSettings is set only in setWebSettings, so commands sent before the WebView is
		// configured are dropped.
		if (mWebSettings == null) return;

		// Posting onto the WebView's queue lets callers on HTTP callback threads send commands,
		// since the load then runs on the UI thread.
		mWebView.post(new Runnable() {
			@Override
			public void run() {

				mWebView.loadUrl(url);
			}
		});
	}


	public void callNewPage(String url, boolean enableBackKey) {
		// Opens a second web page with the same URL and ENABLE_BACK_KEY extras that onCreate
		// reads; its JavaScript result returns under RC_NEW_WEBVIEW.
		Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(ENABLE_BACK_KEY, enableBackKey);

		startActivityForResult(intent, RC_NEW_WEBVIEW);
	}


	/**
	 * Extra keys shared by callNewPage, onCreate, onBackPressed and closePage.
	 */
	static final String ENABLE_BACK_KEY = "ENABLE_BACK_KEY";
	static final String URL = "URL";
	static final String JS_COMMAND = "JS_COMMAND";


	public void closePage(String callbackName, String s1, String s2, String s3, String s4) {

		// closePage("onDone","a","b","c","d") builds javascript:onDone('a', 'b', 'c', 'd'), which
		// the opener runs after this activity finishes.
		String cmdJs = "javascript:" + callbackName + "('" + s1 + "', '" + s2 + "', '" + s3 + "', '" + s4 + "')";

		Intent result = new Intent();
		result.putExtra(JS_COMMAND, cmdJs);
		setResult(RESULT_OK, result);
		finish();
	}



	public String getTimeStr() {
		long timeMillis = System.currentTimeMillis();
		Date currentDate = new Date(timeMillis);
		// Month/day and 24-hour time in the default time zone; a new formatter is made on each
		// call.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
		return sdf.format(currentDate);
	}


	public String getIpAddress() {
		String ip = "0.0.0.0";
		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfoWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo networkInfoMobil = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (networkInfoWifi.getState() == NetworkInfo.State.CONNECTED) {
			try
			{
				WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo();
				int addr = wifiInfo.getIpAddress();
				byte[] bytes = BigInteger.valueOf(wifiInfo.getIpAddress()).toByteArray();
				ArrayUtils.reverse(bytes);
				InetAddress address = null;
				address = InetAddress.getByAddress(bytes);
				ip = address.getHostAddress();
				System.out.println("WiFi address is " + Formatter.formatIpAddress(addr));
			}
			catch (UnknownHostException e) {
				e.printStackTrace();
			}
		} else if(networkInfoMobil.getState() == NetworkInfo.State.CONNECTED) {
			ip = GetMobileIpAddress();
		}
		return ip;
	}


	private String GetMobileIpAddress() {
		String ip = null;
		try
		{
			// Returns the first non-loopback IPv4 address over all interfaces in enumeration
			// order, or null when there is none or enumeration fails.
			for (Enumeration<NetworkInterface> networkInterfacese = NetworkInterface.getNetworkInterfaces(); networkInterfacese.hasMoreElements();)
			{
				NetworkInterface networkInterface = networkInterfacese.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
					{
						return inetAddress.getHostAddress();
					}
					else if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
					{
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}

		return ip;

	}

	/**
	 * Returns the single picked URI, mCapturedImageURI when there is no data Intent, or null for
	 * any result other than RESULT_OK.
	 */
	private Uri handleUploadMessage(final int requestCode, final int resultCode, final Intent data) {
		Uri result = null;

		if (resultCode == RESULT_OK) {
			try {
				if (data == null) {
					// If there is not data, then we may have taken a photo
					result = mCapturedImageURI;
				} else {
					result = data.getData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	private Uri[] handleUploadMessages(final int requestCode, final int resultCode, final Intent data) {
		Uri[] results = null;

		if (resultCode == RESULT_OK) {
			try {
				if (data == null) {
					// If there is not data, then we may have taken a photo
					results = new Uri[]{ mCapturedImageURI };
				} else {
					String dataString = data.getDataString();
					ClipData clipData = data.getClipData();

					// A multi-select pick fills one slot for each ClipData item; picking three
					// images gives three URIs.
					if (clipData != null) {
						results = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							results[i] = item.getUri();
						}
					}

					// A single data URI, when present, replaces the ClipData list, so the result
					// then holds just that one URI.
					if (dataString != null)
						results = new Uri[] { Uri.parse(dataString) };
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return results;
	}






	/**
	 * Clears each stored account (easy, auto and normal) only if it is present.
	 */
	public void logoutDas() {
		if (AccountPrefs.getEasyAccount(this) != null) {
			AccountPrefs.clearEasyAccount(this);
		}
		Map<String, String> account = AccountPrefs.getAutoAccount(this);
		String auto = account != null ? account.get("USER_ID") : null;
		if (auto != null) {
			AccountPrefs.clearAutoAccount(this);
		}
		account = AccountPrefs.getNormalAccount(this);
		String normal = account.get("USER_ID");
		if (normal != null) {
			AccountPrefs.clearNormalAccount(this);
		}
	}
	public boolean getAutoLogin() {
		Map<String, String> account = AccountPrefs.getAutoAccount(this);
		String ssoKey = account.get("SSO_KEY");
		String userId = account.get("USER_ID");
		// True only when both the SSO key and the user id are stored; the values are not decrypted
		// or validated here.
		if (ssoKey != null && userId != null) {
			return true;
		} else {
			return false;
		}
	}


	public void loginAuto() {
		String SERVICE_CD = "A69";
		String userId = null;
		String ssoKey = null;
		Map<String, String> account = null;

		account = AccountPrefs.getAutoAccount(this);
		userId = account.get("USER_ID");
		ssoKey = account.get("SSO_KEY");

		try {
			// If decryption throws, the value it failed on and those after it are sent as they
			// were stored.
			userId = CryptoUtils.decryptAes(userId, kkValue);
			ssoKey = CryptoUtils.decryptAes(ssoKey, kkValue);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		// The auto-login result map supplies the RT code and the user fields read below.
		Map<String, String> hmap = IntegrationService.getInstance().autoLogin(this, SERVICE_CD, userId, ssoKey);

		String RT 					= hmap.get("RT");
		String RT_MSG 				= hmap.get("RT_MSG");
		String USER_ID 				= hmap.get("USER_ID");
		String ONEID_KEY 			= hmap.get("ONEID_KEY");
		String SERVICE_KEY 			= hmap.get("SERVICE_KEY");
		String NAME 				= hmap.get("NAME");
		String LGT_TYPE 			= hmap.get("LGT_TYPE");
		String PW_UPDATE_DT 		= hmap.get("PW_UPDATE_DT");
		String TOS_SERVICE_CD 		= hmap.get("TOS_SERVICE_CD");
		String ID_TYPE 				= hmap.get("ID_TYPE");

		// Only "00000" stores the refreshed account. The page receives resLoginResponse whatever
		// RT is, with LOGIN_TYPE fixed at "2" and the decrypted ssoKey.
		if(!"06002".equals(RT) && "00000".equals(RT)) {
			String encryptedUserId = null;
			String encryptedSsoKey = null;
			try {
				encryptedUserId = CryptoUtils.encryptAes(USER_ID, kkValue);
				encryptedSsoKey = CryptoUtils.encryptAes(ssoKey, kkValue);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			AccountPrefs.saveEasyAccount(ActivityMain.this, encryptedUserId);
			AccountPrefs.saveAutoAccount(ActivityMain.this, encryptedUserId, encryptedSsoKey);

			AccountPrefs.saveNormalAccount(ActivityMain.this, encryptedUserId, ONEID_KEY);
		}
		String cmdJs = "";
		cmdJs = "javascript:resLoginResponse('"
				+ RT + "', '" + RT_MSG + "', '" + ssoKey + "', '" + "2" + "', '" + USER_ID + "', '"
				+ ONEID_KEY + "', '" + SERVICE_KEY + "', '" + NAME + "', '" + LGT_TYPE + "', '"
				+ PW_UPDATE_DT + "', '" + TOS_SERVICE_CD + "', '" + ID_TYPE + "')";

		callJavascript(cmdJs);
	}

	public void loginIDPWD() {

		String SERVICE_CD = "A69";
		// Both flags are stored as "N" before the HybridWebView login opens; the result returns
		// under RC_LGU_LOGIN_IDPWD.
		AccountPrefs.saveDasValue(this, "OT_SNS_YN", "N");
		AccountPrefs.saveDasValue(this, "LGT_SNS_YN", "N");
		Intent intent = new Intent(this, HybridWebView.class);
		intent.putExtra("FUNCTION_NAME", "IDPW_LOGIN");
		intent.putExtra("SERVICE_CD", SERVICE_CD);
		intent.putExtra("USER_ID", "");
		intent.putExtra("SERVICE_LOGIN_TYPE", "0000");
		startActivityForResult(intent, RC_LGU_LOGIN_IDPWD);
	}

	public void loginCTN() {
		String SERVICE_CD = "A69";
		// Starts the CTN login with VTID use enabled; the result returns under RC_LGU_LOGIN_CTN.
		Intent intent = new Intent(this, HybridWebView.class);
		intent.putExtra("FUNCTION_NAME", "CTN_LOGIN_REQUEST");
		intent.putExtra("SERVICE_CD", SERVICE_CD);
		intent.putExtra("SERVICE_LOGIN_TYPE", "0000");
		intent.putExtra("SERVICE_ITEM_CODE", "111");
		intent.putExtra("VTID_USE_YN", "Y");
		startActivityForResult(intent, RC_LGU_LOGIN_CTN);
	}

	public void lgidLoginIDPWD() {
		String SERVICE_CD = "A69";
		AccountPrefs.saveDasValue(this, "OT_SNS_YN", "N");
		AccountPrefs.saveDasValue(this, "LGT_SNS_YN", "N");
		// Same as loginIDPWD but with the LGID function name, so the result returns under
		// RC_LGID_LOGIN_IDPWD with isLgid set.
		Intent intent = new Intent(this, HybridWebView.class);
		intent.putExtra("FUNCTION_NAME", "LGID_IDPW_LOGIN");
		intent.putExtra("SERVICE_CD", SERVICE_CD);
		intent.putExtra("USER_ID", "");
		intent.putExtra("SERVICE_LOGIN_TYPE", "0000");
		startActivityForResult(intent, RC_LGID_LOGIN_IDPWD);
	}

	public void configFido(String status) {
		String SERVICE_CD = "A69";
		// Both the user id and the one-ID key come from storage and are decrypted with kkValue.
		Map<String, String> account = AccountPrefs.getAutoAccount(this);

		String userInfo = null;
		String oneIdKey = AccountPrefs.getOneIdKey(this);

		userInfo = account.get("USER_ID");
		try {
			userInfo = CryptoUtils.decryptAes(userInfo, kkValue);
			oneIdKey = CryptoUtils.decryptAes(oneIdKey, kkValue);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		// If either value is missing, the page gets onResultConfigFido(false) and no screen opens.
		if (userInfo != null && oneIdKey != null) {
			Intent intent = new Intent(this, HybridWebView.class);
			intent.putExtra("FUNCTION_NAME", "FIDO_CONFIG");
			intent.putExtra("SERVICE_CD", SERVICE_CD);
			intent.putExtra("ONEID_KEY", oneIdKey);
			intent.putExtra("USER_ID", userInfo);
			intent.putExtra("SERVICE_LOGIN_TYPE", "0000");
			startActivityForResult(intent, RC_LGU_FIDO_CONFIG);
		} else {
			callJavascript("javascript:onResultConfigFido(false)");
			return;
		}
	}

	public void captureOCRbyNormal(boolean isReceipt) {
		// Stores the receipt flag and then opens the camera, possibly after a permission request.
		this.mIsReceipt = isReceipt;
		showCamera();
	}

	private boolean mIsImageProcess = false;
	boolean mIsReceipt = true;
	final String SERVICE_CD = "A69";


	public void reqExit() {
		// Finishes only this activity; a sub-page returns to its opener without any result.
		this.finish();
	}


	private final okhttp3.Callback callbackOCR = new okhttp3.Callback() {
		@Override
		public void onFailure(Call call, final IOException e) {
			closeDialog();

			if (filePathCallbackLollipop != null) {
				filePathCallbackLollipop.onReceiveValue(mUriResult);
				filePathCallbackLollipop = null;
				mUriResult = null;
			}

			callJavascript("javascript:resOCRServerResData(-1, '', '')");
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			String resBody = response.body().string();
			String result = "";

			try {
				JSONObject obj = (JSONObject) new JSONParser().parse(resBody);
				long status = (long) obj.get("status");
				JSONArray arr = null;

				arr = (JSONArray) obj.get("fields");

				if (arr != null) {
					result = arr.toString();
				} else {
					result = "[]";
				}

				Log.e(TAG, (result));

				// The fields JSON is URL-encoded with + turned into %20, so it fits in a
				// single-quoted JS literal and decodeURIComponent restores it. [{"a":"b c"}]
				// becomes %5B%7B%22a%22%3A%22b%20c%22%7D%5D.
				result = URLEncoder.encode(result, "UTF-8").replaceAll("\\+", "%20");

				closeDialog();

				if (filePathCallbackLollipop != null) {
					filePathCallbackLollipop.onReceiveValue(mUriResult);
					filePathCallbackLollipop = null;
					mUriResult = null;
				}

				String cmd = "javascript:resOCRServerResData(" + status + ", '" + result + "', '')";
				callJavascript(cmd);
			} catch (Exception e) {
				closeDialog();
				if (filePathCallbackLollipop != null) {
					filePathCallbackLollipop.onReceiveValue(mUriResult);
					filePathCallbackLollipop = null;
					mUriResult = null;
				}

				callJavascript("javascript:resOCRServerResData(-2, '', '')");
			}
		}
	};

	// 런처 앱 중 패키지명이 주어진 문자열로 시작하는 앱이 있는지 확인
	public boolean checkPackageName(String packageStr) {
		// Checks launcher activities only, so an installed package with no launcher entry counts
		// as absent.
		PackageManager pm = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		try {
			for (int i = 0; i < pkgAppsList.size(); i++) {
				// This is a prefix match: "com.example" matches "com.example.app".
				if (pkgAppsList.get(i).activityInfo.packageName.startsWith(packageStr)) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	public void callNativePackageName(String packageStr) {
		// A prefix match that is not an exact package name gets no launch intent, lands in the
		// catch and reports false.
		boolean installedApp = checkPackageName(packageStr);
		try {
			if (installedApp) {
				Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageStr);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launchIntent);
				installedApp = true;
			} else {
				Intent ViewIntent = new Intent(Intent.ACTION_VIEW);
				ViewIntent.setData(Uri.parse("market://details?id=" + packageStr));
				startActivity(ViewIntent);
				installedApp = false;
			}
		} catch (Exception e) {
			e.getStackTrace();
			installedApp = false;
		} finally {
			// The finally block reports to onResultCallNative on every path, including the
			// exception path.
			callJavascript("javascript:onResultCallNative(" + installedApp + ")");
		}
	}

	private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
			// Flags 0 asks only whether the package exists; NameNotFoundException means it does
			// not.
			packageManager.getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void callNativeUri(String url) {
		boolean result = true;
		try {
			// Clearing the component and selector leaves the action, data and package to decide
			// which app handles the intent.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.setComponent(null);
			intent.setSelector(null);
			String packagename = intent.getPackage();
			boolean isPackageInstalled = isPackageInstalled(packagename, getPackageManager());
			// A missing or uninstalled package opens its store page and reports false.
			if (packagename == null || !isPackageInstalled) {
				Intent ViewIntent = new Intent(Intent.ACTION_VIEW);
				ViewIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
				startActivity(ViewIntent);
				result = false;
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			callJavascript("javascript:onResultCallNative(" + result + ")");
		}
	}

	public void requestUrlGet(String url) {
		HttpRequestManager.getInstance().requestGet("https://jsonplaceholder.typicode.com/posts", callback);
	}
	/**
	 * 서버 request
	 */
	private final okhttp3.Callback callback = new okhttp3.Callback() {
		@Override
		public void onFailure(Call call, final IOException e) {

		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {

			// Reading the body with string() also closes the response.
			String responseStr = response.body().string();
		}
	};

	public void requestUrlPost(String url, String param) {
		param = "{}";
		HttpRequestManager.getInstance().requestPost("203.0.113.21:8081", param , callback);
	}

	/**
	 * Set by clearWebviewHistory and cleared by doUpdateVisitedHistory after it has wiped the
	 * history.
	 */
	boolean mClearHistory = false;

	public void clearWebviewHistory() {
		mClearHistory = true;
	}

	public void reloadWebView() {
		// WebView methods must run on the UI thread, so the reload is posted there.
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mWebView.reload();
			}
		});
	}
	public void loadUrlCheckWifi(final String url) {
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// With neither Wi-Fi nor mobile data connected, nothing loads and the caller is
				// not told.
				if (AppHelper.isWifiConnected(getApplicationContext()) || AppHelper.isMobileConnected(getApplicationContext())) {
					mWebView.loadUrl(url);
				}
			}
		});
	}

	public static void saveBitmapToFile(Bitmap bitmap, String directoryPath, String fileName) {
		File file = new File(directoryPath);
		if (file.exists() != true){
			file.mkdirs();
		}

		// directoryPath is joined directly to fileName, so it must end with a separator, as in
		// ".../Pictures/LDC/".
		File saveFile = new File(directoryPath + fileName);
		OutputStream outputStream = null;

		try {
			saveFile.createNewFile();
			outputStream = new FileOutputStream(saveFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * True by default for the main instance; a sub-page takes its value from the ENABLE_BACK_KEY
	 * extra.
	 */
	boolean enableBackKey = true;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("===============", "onNewIntent!!");

		if (intent != null) {
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {

				Uri uri = intent.getData();
				Log.e("================uri", uri.toString());

				// VIEW intents are matched against scheme prefixes in order, and each match
				// returns, so a URI is handled by one branch at most.
				if (String.valueOf(uri).startsWith("ISP 커스텀스키마를 넣어주세요")) {
					String resultStr = uri.getQueryParameter("result");
					if ("success".equals(resultStr)){
						// 성공처리
						mWebView.loadUrl("javascript:doPostProcess();");
					}
					else if ("cancel".equals(resultStr)){
						// 사용자가 취소한 경우
						mWebView.loadUrl("javascript:doCancelProcess();");
					}
					else{
						// 기타 다른에러인 경우 (에러처리)
						mWebView.loadUrl("javascript:doNoteProcess();");
					}
					return;
				}
				if (String.valueOf(uri).startsWith("계좌이체 커스텀스키마를 넣어주세요")) {
					return;
				}
				if (String.valueOf(uri).startsWith("paypin 커스텀스키마를 넣어주세요")) {
					mWebView.loadUrl("javascript:doPostProcess();");
					return;
				}

				if (String.valueOf(uri).startsWith("paynow 커스텀스키마를 넣어주세요")) {
					return;
				}
				// The "ldc:" app scheme forwards the URI to the page's onInitialParams, the same
				// as at launch.
				if (String.valueOf(uri).startsWith("ldc:")) {
					getIntentParams(intent);
					return;
				}
			}
		}
	}

	private void showToast(String msg) {
		// One Toast is reused, so a new message replaces the shown text instead of queueing behind
		// it.
		if (this.toast == null) {
			this.toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			this.toast.show();
		} else {
			this.toast.setText(msg);
			this.toast.show();
		}
	}
	Toast toast = null;

	private void showDialogGuideForPermissionSettingGuide(ArrayList<String> denideds) {
		String names = "";
		try {
			for (int i = 0; i < denideds.size(); i++) {
				String perm = denideds.get(i);
				if (perm.equalsIgnoreCase(Manifest.permission.CAMERA)) {
					names = names + "카메라";
				} else if (perm.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					names = names + "저장공간";
				} else {
					// READ_EXTERNAL_STORAGE is skipped by continue before the separator is added,
					// so it adds no entry to the list.
					if (perm.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						continue;
					}
					if (perm.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
						names = names + "위치";
					} else if (perm.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
						names = names + "전화";
					} else if (perm.equalsIgnoreCase(Manifest.permission.READ_PHONE_NUMBERS)) {
						names = names + "전화";
					} else if (perm.equalsIgnoreCase(Manifest.permission.GET_ACCOUNTS)) {
						names = names + "주소록";
					} else if (perm.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
						names = names + "미디어 저장공간";
					} else if (perm.equalsIgnoreCase(Manifest.permission.READ_MEDIA_VIDEO)) {
						names = names + "미디어 저장공간";
					}
				}
				names = names + ", ";
			}
			// Trims the trailing ", ": camera, read-storage and accounts give the camera and
			// contacts labels joined by one comma. An empty list makes substring throw, which is
			// caught, and names stays empty.
			names = names.substring(0, names.length() - 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(names + " 권한에 접근을 허용해야 ExampleCare 휴대폰 분실파손 보험을 이용할수 있습니다. '앱 정보> 권한'에서 허용 여부를 확인해 주세요.");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens this app's details screen in system settings and finishes, so the user
				// returns to a fresh start.
				Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

	private V3MobilePlusCtl mV3MPlusCtl = null;

	public V3MobilePlusCtl getV3MobilePlusCtl() {
		return mV3MPlusCtl;
	}

    @Override
    public void OnV3MobilePlusStarted() {
    }

    @Override
    public void OnInstallCompleted() {
        // After installation the same function-type-1 control call is made again.
        mV3MPlusCtl.RmCtlV3MobilePlus(1, "YOUR_V3_COMPANY_CODE");
    }

    @Override
    public void OnPatchState(boolean isPatched) {
		
    }

	String[] perms;

	/**
	 * Sets the permissions required at startup for each API level: 33 and later use media images
	 * and phone numbers, 30 to 32 keep the storage pair with phone numbers, and older versions use
	 * phone state.
	 */
	void setPermission() {
		if (Build.VERSION.SDK_INT >= 33) {
			perms = new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_PHONE_NUMBERS,	// 단말전화번호
					Manifest.permission.GET_ACCOUNTS		// 주소록
			};
		} else if (Build.VERSION.SDK_INT >= 30) {
			perms = new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_NUMBERS,	// 단말전화번호
					Manifest.permission.GET_ACCOUNTS		// 주소록
			};
		} else {
			perms = new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE,	// 전화,기기정보
					Manifest.permission.GET_ACCOUNTS		// 주소록
			};
		}
	}

	boolean checkPermissionAccept() {
		// Returns false at the first permission not granted; perms must already be set by
		// setPermission.
		for (String perm : perms){
			if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm))
				return false;
		}
		return true;
	}

	@AfterPermissionGranted(GlobalApplication.PERMISSION_ALL)
	public void checkPermissionAll() {
		// On success, records ACCEPT_PERMISSION, starts the splash and builds the WebView. On
		// failure it requests every permission, and the PERMISSION_ALL annotation runs this method
		// again after the grant.
		if(EasyPermissions.hasPermissions(this, perms)) {
			AppHelper.putBooleanPref(this, "ACCEPT_PERMISSION", true);
			AuthenticatorUtil.initTsmClient(this);

			startSplashAcvitity();
			processAfterPermissionDialog();
		} else {
			EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_text), GlobalApplication.PERMISSION_ALL, perms);
		}
	}


	// 알림창 띄우기
	public void showAlert(String msg, String btn1Name, DialogInterface.OnClickListener btn1Listener, String btn2Name, DialogInterface.OnClickListener btnListener2 ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(btn1Name, btn1Listener);
		builder.setNegativeButton(btn2Name, btnListener2);

		// Not cancelable, so the user must tap one of the two buttons.
		builder.setCancelable(false);
		builder.show();
	}

	public static boolean isPackageInstalled(Context context, String packageName)   {
		PackageManager pm = context.getPackageManager();
		try {
			// GET_ACTIVITIES also loads the package's activity list; only whether the call throws
			// decides the result.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e)   {
			e.printStackTrace();
			return false;
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView  view, String url) {

			// An https URL ending in .apk starts a background download; super returns false, so
			// the WebView also navigates to it.
			if (url.startsWith("https://") && url.endsWith(".apk")) {
				downloadApk(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			// 웹페이지의 특수 URL을 처리한다.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				// Store and download links open outside the WebView; without an app to handle
				// them, false lets the WebView load the URL itself.
				if (url.contains("market.android.com") || url.contains("m.telsarix.com/kr/site/download")) {
					Uri	uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
						return true;
					}
					catch (android.content.ActivityNotFoundException anfe) {
						anfe.printStackTrace();
						return false;
					}
				}
			}


			// http and https always load in this WebView and return early, so the scheme list that
			// follows sees only other schemes. A URL containing any listed keyword goes to callApp
			// even if it starts with one of the schemes handled after it.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				view.loadUrl(url);
				return true;


			} else if(url != null && (url.contains("vguard")
					|| url.contains("droidxantivirus")
					|| url.contains("smhyundaiansimclick://")
					|| url.contains("smshinhanansimclick://")
					|| url.contains("smshinhancardusim://")
					|| url.contains("smartwall://")
					|| url.contains("appfree://")
					|| url.contains("v3mobile")
					|| url.endsWith(".apk")
					|| url.contains("market://")
					|| url.contains("ansimclick")
					|| url.contains("market://details?id=com.shcard.smartpay")
					|| url.contains("shinhan-sr-ansimclick://"))) {
				// 결제/보안 앱 호출 스킴
				return callApp(url);
			} else if(url.startsWith("smartxpay-transfer://")) {
				// With the app installed the URL opens in it, tagged with this package's id
				// through EXTRA_APPLICATION_ID; otherwise an alert offers the store page.
				if (ActivityMain.isPackageInstalled(getApplicationContext(), "kr.co.uplus.ecredit")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(intent);
						return true;
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					return false;
				}
				showAlert("확인버튼을 누르시면 구글플레이로 이동합니다."
						, "확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.uplus.ecredit"));
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
								startActivity(intent);
								overridePendingTransition(0, 0);
							}
						}, "취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}
				);
				return true;
			} else if(url.startsWith("ispmobile://")) {
				// Without the app, confirming the alert loads the download page in this WebView
				// instead of opening the store.
				if (ActivityMain.isPackageInstalled(getApplicationContext(), "kvp.jjy.MispAndroid320")) {
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent2.addCategory(Intent.CATEGORY_BROWSABLE);
					intent2.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(intent2);
						return true;
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					return false;
				}
				showAlert("확인버튼을 누르시면 구글플레이로 이동합니다."
						, "확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
							}
						}, "취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}
				);
				return true;
			} else if(url.startsWith("paypin://")) {
				if (ActivityMain.isPackageInstalled(getApplicationContext(), "com.skp.android.paypin")) {
					Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent3.addCategory(Intent.CATEGORY_BROWSABLE);
					intent3.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(intent3);
						return true;
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					return false;
				}
				// Without the app, its store page opens at once, with no alert.
				Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."));
				intent3.addCategory(Intent.CATEGORY_BROWSABLE);
				intent3.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				startActivity(intent3);
				overridePendingTransition(0, 0);
				return true;
			} else if(url.startsWith("lguthepay://")) {
				if (ActivityMain.isPackageInstalled(getApplicationContext(), "com.priralio.paynow")) {
					Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent4.addCategory(Intent.CATEGORY_BROWSABLE);
					intent4.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(intent4);
						return true;
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					return false;
				}
				Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priralio.paynow"));
				intent4.addCategory(Intent.CATEGORY_BROWSABLE);
				intent4.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				startActivity(intent4);
				overridePendingTransition(0, 0);
				return true;

			} else if(url != null && (url.toLowerCase().startsWith("intent://") || url.toLowerCase().startsWith("initial://"))) {
				try {
					// A package with a launch intent gets the parsed intent; otherwise its store
					// page opens. Both paths and the exception path return true, so the WebView
					// never loads these URLs.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.setComponent(null);
					intent.setSelector(null);
					PackageManager packMan = getPackageManager();
					Intent mIntent = packMan.getLaunchIntentForPackage(intent.getPackage());
					if (mIntent != null) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					} else {
						Intent ViewIntent = new Intent(Intent.ACTION_VIEW);
						ViewIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
						startActivity(ViewIntent);
					}

					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			} else if(url.startsWith("upapp://")) {
				// When the app is not installed, true is returned and nothing is shown.
				if (ActivityMain.isPackageInstalled(getApplicationContext(), "com.priralio.mobile.cs")) {
					Intent intent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent6.addCategory(Intent.CATEGORY_BROWSABLE);
					intent6.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
					try {
						startActivity(intent6);
						return true;
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					return false;
				}
				return true;
			}



			// Any other scheme goes to callApp.
			return callApp(url);
		}

		public boolean callApp(String url) {
			Intent intent = null;

			// 인텐트 생성. 요청 url을 담기.
			try {
				// Clearing the component and selector keeps the target chosen by action, data and
				// package; a malformed URI returns false.
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.setComponent(null);
				intent.setSelector(null);
				Log.e("getScheme     +++===>", intent.getScheme());
				Log.e("getDataString +++===>", intent.getDataString());
			} catch (URISyntaxException ex) {
				Log.e("Browser", "Bad URI " + url + ":" + ex.getMessage());
				return false;
			}

			try {
				if (url.startsWith("intent")) {

					// For intent: URLs with no resolvable activity, the store search for the
					// package opens, or nothing when no package is named, and true is returned.
					if (getPackageManager().resolveActivity(intent, 0) == null) {
						// For the first card package, the lookup is retried with the second
						// package before falling back to the store.
						if ("com.kbcard.cxh.appcard".equals(intent.getPackage())) {
							intent.setPackage("com.kbcard.kbkookmincard");

							if (getPackageManager().resolveActivity(intent, 0) == null) {
								String packageName = intent.getPackage();
								if (packageName != null) {
									Uri uri = Uri.parse("market://search?q=pname:" + packageName);
									intent = new Intent(Intent.ACTION_VIEW, uri);

									startActivity(intent);
								}
								return true;
							}

							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);

							try {
								// A request code of -1 asks for no result. startActivityIfNeeded
								// returns false, without throwing, when this activity itself would
								// handle the intent.
								startActivityIfNeeded(intent, -1);
							} catch (android.content.ActivityNotFoundException ex) {
								return false;
							}
						} else {
							if (getPackageManager().resolveActivity(intent, 0) == null) {
								String packageName = intent.getPackage();
								if (packageName != null) {
									Uri uri = Uri.parse("market://search?q=pname:" + packageName);
									intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
								return true;
							}

							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);

							try {
								startActivityIfNeeded(intent, -1);
							} catch (android.content.ActivityNotFoundException ex) {
								return false;
							}
						}
					} else {
						if (getPackageManager().resolveActivity(intent, 0) == null) {
							String packageName = intent.getPackage();
							if (packageName != null) {
								Uri uri = Uri.parse("market://search?q=pname:" + packageName);
								intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
							return true;
						}

						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);

						try {
							startActivityIfNeeded(intent, -1);
						} catch (android.content.ActivityNotFoundException ex) {
							return false;
						}
					}
				} else {
					// URLs that don't start with "intent" are opened with a plain VIEW intent.
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			} catch (android.content.ActivityNotFoundException ex) {
				Log.e("error ===>", ex.getMessage());
				ex.printStackTrace();
				return false;
			} return true;
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

				int keyCode = event.getKeyCode();

				// The D-pad left and right keys move back and forward in web history when
				// possible; other keys are left to the WebView.
				if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mWebView.canGoBack()) { mWebView.goBack(); return true; }
				if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mWebView.canGoForward()) { mWebView.goForward(); return true; }

			return false;
		}
		private void downloadApk(final String downloadUrl) {
			// The download runs in an AsyncTask, off the UI thread; onPostExecute then starts the
			// installer on the UI thread.
			DownloadFileTask downloadFileTask = new DownloadFileTask();
			downloadFileTask.execute(downloadUrl);
		}

		private class DownloadFileTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... src) {
				URL url = null;
				try {
					url = new URL(src[0]);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				HttpURLConnection conn = null;
				try{
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();

					// Any earlier copy is deleted so the file is written fresh. Both branches
					// return the same name, so onPostExecute treats an existing file as a finished
					// download.
					File file = new File("sdcard/" + "v3mobile.apk");
					file.delete();

					if (file.createNewFile()) {
						try (FileOutputStream fileOutput = new FileOutputStream("sdcard/" + "v3mobile.apk")) {
							int data = is.read();

							// Copies one byte per read() call until end of stream; the
							// try-with-resources closes the output file.
							while (data != -1) {
								fileOutput.write(data);
								data = is.read();
							}
						}
						return "v3mobile.apk";
					}else{
						return "v3mobile.apk";
					}

				} catch(IOException e) {
					e.printStackTrace();
				} finally {
					if (conn != null) conn.disconnect();
				}
				return "";
			}

			@Override
			protected void onPostExecute(String file) {
				// An empty name means the download failed, and no installer opens.
				if (!"".equals(file)) {
					File sdcard = Environment.getExternalStorageDirectory();
					// The FileProvider URI, with a read grant, lets the package installer open the
					// APK from external storage.
					Uri uriFileCop = FileProvider.getUriForFile(ActivityMain.this, getPackageName() + ".fileprovider", new File(sdcard + "/" + file));
					Intent intentFileCop = new Intent(Intent.ACTION_VIEW);
					intentFileCop.setDataAndType(uriFileCop, "application/vnd.android.package-archive");
					intentFileCop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(intentFileCop);
				}
			}
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		/**
		 * Returning true after showing a native dialog makes the page wait; result.confirm() must
		 * be called, or the script stays blocked.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

			new AlertDialog.Builder(ActivityMain.this).setTitle("")
					.setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();

			return true;
		}


		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK maps to confirm and Cancel to cancel, which the page's confirm() sees as true and
			// false.
			new AlertDialog.Builder(ActivityMain.this).setTitle("")
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();
								}
							})

					.create()
					.show();
			return true;
		}
	}



	/**
	 * Pending chooser callbacks: the Normal one serves the older openFileChooser overloads, the
	 * Lollipop one serves onShowFileChooser. Each must be answered once and then set to null.
	 */
	public ValueCallback<Uri> filePathCallbackNormal;
	public ValueCallback<Uri[]> filePathCallbackLollipop;
	Uri mCapturedImageURI;
	/**
	 * Handed to filePathCallbackLollipop by callbackOCR once the OCR request ends.
	 */
	Uri[] mUriResult;
	String mImgUriString;
	private String mImageFilePath;
	private Uri mPhotoUri;
	private Uri cameraImageUri = null;

	/**
	 * Maps the three EXIF rotation constants to 90, 180 and 270 degrees for rotate(); every other
	 * orientation gives 0.
	 */
	public int exifOrientationToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	public Uri galleryAddPic() {
		return null;
	}

	private LocationManager mLocationManager;
	void setLocationManager() {}

	public void logPrint(String str) {

	}

	/**
	 * Runs from mHandler on RENEW_GPS; the first call creates the tracker and later calls refresh
	 * it.
	 */
	public void makeNewGpsService() {
		if (gps == null) {
			gps = new GPSTracker(this, mHandler);
		} else {
			gps.Update();
		}
	}


	void reqAppCurrentVersion() {
		String uri = null;

		// prd checks the real server and every other type checks stage, both at info/version with
		// nativeType=android.
		if (serverType == ServerType.prd) {
			uri = getResources().getString(R.string.url_uplus_real) + "info/version?nativeType=android";
		} else {
			uri = getResources().getString(R.string.url_uplus_stage) + "info/version?nativeType=android";
		}

		HttpRequestManager.getInstance().requestGet(uri, callbackVersion);
	}
	final String APP_VERSION = "APP_VERSION";
	private final okhttp3.Callback callbackVersion = new okhttp3.Callback() {
		@Override
		public void onFailure(Call call, final IOException e) {
			// A failed request does not block startup; it carries on as if no update exists.
			doAfterVersionCheckSafe();
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {

			String resBody = response.body().string();

			try {
				JSONObject obj = (JSONObject)new JSONParser().parse(resBody);

				String version = (String)obj.get("version");
				// The server version must be a numeric string. With VERSION_CODE 12, "13" opens
				// the update dialog while "12" continues; text that is not a number throws and is
				// caught below, so startup continues.
				int intVersion = Integer.valueOf(version);
				if (BuildConfig.VERSION_CODE < intVersion) {
					// The dialog is built on the UI thread, and both buttons finish the activity,
					// so an outdated app never reaches the WebView.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.this);
							builder.setCancelable(false);
							builder.setMessage("새로운 버전이 출시되었습니다. 마켓으로 이동하시겠습니까?");
							builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(getResources().getString(R.string.url_market_real)));
									startActivity(intent);
									finish();
								}
							});
							builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
							builder.create().show();
						}
					});
				} else {
					doAfterVersionCheckSafe();
				}
			} catch (Exception e) {
				e.printStackTrace();
				doAfterVersionCheckSafe();
			}
		}
	};


	public void reqHashConfirm(String hash) {
	}

	void reqAppHash() {
		String uri = null;

		if (serverType == ServerType.prd) {
			uri = getResources().getString(R.string.url_uplus_real);
		} else {
			uri = getResources().getString(R.string.url_uplus_stage);
		}

		// The hash is placed into the JSON body by string concatenation.
		String body = "{\"app_hash\":\"" + GlobalApplication.mApkHash + "\"}";

		HttpRequestManager.getInstance().requestPost("nullcheckAppHash", body, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				String resBody = response.body().string();
				try {
					JSONObject obj = (JSONObject)new JSONParser().parse(resBody);

					int version = ((Integer) obj.get("version")).intValue();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    private Handler mHandler2 = new Handler();


    private long mStartRX = 0;
    private long mStartTX = 0;

    private long totalRxBytes = 0;
    private long totalTxBytes = 0;

    long prevRxBytes = 0;
    long prevTxBytes = 0;
    int UID;
    /**
     * Takes byte-count baselines for this app's uid, then samples them once a second through
     * mHandler2.
     */
    void startCheckNetworkUsage() {
        UID = android.os.Process.myUid();
        prevRxBytes = getUidRxBytes(UID);
        prevTxBytes = getUidTxBytes(UID);

        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Uh Oh!");
            alert.setMessage("Your device does not support traffic stat monitoring.");
            alert.show();
        } else {
            mHandler2.postDelayed(mRunnable, 1000);
        }
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            long uidRxBytes = getUidRxBytes(UID);
            long uidTxBytes = getUidTxBytes(UID);
            // Each tick adds the bytes moved since the last sample: a previous 1000 and a current
            // 5000 add 4000 to totalRxBytes. The runnable re-posts itself every 1000 ms.
            long rxSpeed = uidRxBytes - prevRxBytes;
            long txSpeed = uidTxBytes - prevTxBytes;
            totalRxBytes += rxSpeed;
            totalTxBytes += txSpeed;
            prevRxBytes = uidRxBytes;
            prevTxBytes = uidTxBytes;
            mHandler2.postDelayed(mRunnable, 1000);
        }
    };

    public Long getUidRxBytes(int uid) {
        Long result = 0L;
        try {
            // For uid 10123 this reads /proc/uid_stat/10123/tcp_rcv. A missing file falls back to
            // TrafficStats, and other I/O errors leave 0.
            BufferedReader br = new BufferedReader(new FileReader("/proc/uid_stat/" + uid + "/tcp_rcv"));
            result = Long.parseLong(br.readLine());
            br.close();

        } catch (FileNotFoundException e) {
            result = TrafficStats.getUidRxBytes(uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Long getUidTxBytes(int uid) {
        Long result = 0L;
        try {
            // Reads the uid's tcp_snd counter the same way as the receive side, with the same
            // fallback to TrafficStats.
            BufferedReader br = new BufferedReader(new FileReader("/proc/uid_stat/" + uid + "/tcp_snd"));
            result = Long.parseLong(br.readLine());
            br.close();
        } catch (FileNotFoundException e) {
            result = TrafficStats.getUidTxBytes(uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Shows a short toast when the hardware keyboard becomes hidden or available; other
        // configuration changes only go to super.
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "No keyboard", Toast.LENGTH_SHORT).show();
        } else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            Toast.makeText(this, "Keyboard available", Toast.LENGTH_SHORT).show();
        }
    }
}
