package com.lg.das;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.wellevel.mylgid.activity.ActivityMyLgId;
import com.wellevel.mylgid.util.UrlValidator;

import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class LgidUtil {

	/**
	 * Request code for startActivityForResult; the returning result has to be matched against this
	 * value in the caller's onActivityResult.
	 */
	static int REQ_CODE_MYLGID = 20000;

	/**
	 * LgID 화면 호출
	 * 
	 * @param context
	 * @param url
	 */
	public static void callMylgid(Context context, String url) {
		// context must be an Activity. If launching fails, the calling activity is finished.
		try {
			Intent intent = new Intent(context, ActivityMyLgId.class);
			intent.putExtra("MYLGID_URL", url);
			((Activity) context).startActivityForResult(intent, REQ_CODE_MYLGID);
		} catch (Exception e) {
			e.getStackTrace();
			((Activity) context).finish();
		}
	}

	/**
	 * LgID 취소(cancel) 처리
	 * 
	 * @param context
	 * @param resultCode
	 * @param data
	 * @param historyList
	 */
	static void processCancel(Context context, int resultCode, Intent data,
			List<Map<String, String>> historyList) {

		// Only the last history entry is read, and it is not removed. An empty URL or a login or
		// LGID home URL finishes the activity instead of posting again. On this path context must
		// be a HybridWebView.
		if (historyList != null && historyList.size() > 0) { //history가 쌓여 있는 경우 마지막 history 재호출
			Map<String, String> bak = historyList.get(historyList.size() - 1);
			String url = bak.get("url");
			String method = bak.get("method");
			String param = bak.get("param");
			//로그인/LGID 홈 화면이 아니면 이전 URL로 다시 POST, 그 외에는 종료
			if (url != null && !"".equals(url) && !url.contains("/login/lgidCtnLoginView.do")
					&& !url.contains("/login/lgidLoginView.do") && !url.contains("/lgid/lgidHome.do")) {
				((HybridWebView) context).mWebView.postUrl(url,
						EncodingUtils.getBytes(param, "BASE64"));
			} else {
				((HybridWebView) context).finish();
			}
		} else { //history가 없는 경우 Activity 종료 
			((Activity) context).finish();
		}
	}

	/**
	 * LgID 결과 처리
	 * 
	 * @param context
	 * @param resultCode
	 * @param data
	 * @param historyList
	 */
	public static void processResult(Context context, int resultCode, Intent data,
			List<Map<String, String>> historyList) {
		// Only RESULT_OK with data loads the Base64-decoded redirect_url, and only on the DAS server
		// or an LG ID host; every other case falls back to processCancel. Exceptions are logged.
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (data != null) {
					String redirect_url = CryptUtil.getBase64decode(data
							.getStringExtra("redirect_url"));

					if (Uri.parse(IntegrationConstants.DAS_SERVER).getHost().equals(Uri.parse(redirect_url).getHost())
							|| UrlValidator.isAllowedUrl(redirect_url)) {
						((HybridWebView) context).mWebView.loadUrl(redirect_url);
					} else { //허용되지 않은 url 은 back history 처리
						processCancel(context, resultCode, data, historyList);
					}
				} else { //data가 없는 경우 back history 처리
					processCancel(context, resultCode, data, historyList);
				}
			} catch (Exception e) {
				Log.e("SERVICE_LOG", e.getMessage(), e);
			}
		} else {
			try {
				processCancel(context, resultCode, data, historyList);
			} catch (Exception e) {
				Log.e("SERVICE_LOG", e.getMessage(), e);
			}
		}
	}

}
