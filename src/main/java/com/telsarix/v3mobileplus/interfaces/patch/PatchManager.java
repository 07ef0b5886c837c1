/*
 * Checks on a background thread whether the build number published on a server is newer than the
 * installed versionCode of V3_M_P_PACKAGE, and reports true or false to every registered listener.
 * checkPatch stores the listener list and starts a thread that downloads an INI file, reads
 * Build/BuildNumber and compares the fourth dot-separated field. stopPatch interrupts a running
 * check and reports false in its place. Download, parse and lookup failures all count as version
 * 0.
 */
package com.telsarix.v3mobileplus.interfaces.patch;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.telsarix.v3mobileplus.interfaces.http.HttpConnectionMgr;
import com.telsarix.v3mobileplus.interfaces.parser.IniParser;

import java.io.InputStream;
import java.util.ArrayList;

public class PatchManager {
	/**
	 * A regular expression for a literal dot, since String.split takes a pattern.
	 */
	private static final String DELIM = "\\.";
	private static final String BLDINFO_URL = "http://webclinic.telsarix.com/v3mobileplus/BldInfo.ini";
	private static final String V3_M_P_PACKAGE = "com.telsarix.v3mobileplus";
	private static final String SECTION_NAME = "Build";
	private static final String KEY_NAME = "BuildNumber";
	private static final int TIMEOUT_MAX = 20000;

	private int mTimeOut = TIMEOUT_MAX;
	private ThreadDownLoadVerFile mThreadDnFile = null;
	private ArrayList<V3MobilePlusResultListener> mListener = null;

	public void checkPatch(Context context,
			ArrayList<V3MobilePlusResultListener> listener) {
		mListener = listener;

		mThreadDnFile = new ThreadDownLoadVerFile(context);
		mThreadDnFile.start();
	}

	public void setTimeout(int timeout) {
		mTimeOut = timeout;
	}

	public void stopPatch() {
		if (mThreadDnFile != null && mThreadDnFile.isAlive()) {
			mThreadDnFile.interrupt();

			// notify
			notify(false);
		}
	}

	/**
	 * Overloads Object.notify(); calls each listener's OnPatchState in list order on the calling
	 * thread, which for a finished check is the worker thread.
	 */
	private void notify(boolean state) {
		if (mListener == null || mListener.size() <= 0) {
			return;
		}

		for (V3MobilePlusResultListener listener : mListener) {
			listener.OnPatchState(state);
		}
	}

	class ThreadDownLoadVerFile extends Thread {
		private Context mContext;

		ThreadDownLoadVerFile(Context context) {
			mContext = context;
		}

		@Override
		public void run() {
			try {
				int netVer = getNewVersion();
				int appVer = getCurrentVersion();

				boolean state = false;
				// Example: published 456 and installed 450 reports true. A missing package counts
				// as 0, so any positive published build reports true.
				if (netVer > appVer) {
					state = true;
				}

				// Skips the report after stopPatch interrupted the thread, because stopPatch has
				// already reported false.
				if (!Thread.currentThread().isInterrupted()) {
					PatchManager.this.notify(state);
				}
			} catch (Exception e) {
			}
		}

		private int getNewVersion() {
			int ver = 0;

			try {
				// connection
				HttpConnectionMgr connectionMgr = new HttpConnectionMgr();
				int ret = connectionMgr.setUrlAndConnection(System.getProperty("v3.patch.url", BLDINFO_URL),
						mTimeOut);
				if (ret < 0) {
					return 0;
				}

				// get inputstream
				InputStream is = connectionMgr.getInputStreamFromInternet();
				if (is == null) {
					return 0;
				}

				// parse
				IniParser parser = new IniParser();
				try {
					parser.load(is);
				} finally {
					is.close();
				}

				String bldNo = parser.getProperty(SECTION_NAME, KEY_NAME);
				if (bldNo != null && bldNo.length() > 0) {
					String[] bldNoSplit = bldNo.split(DELIM);
					ver = Integer.valueOf(bldNoSplit[3]);
				}
			} catch (Exception e) {
			}

			return ver;
		}

		/**
		 * Returns 0 when the package is not installed or its info can't be read.
		 */
		private int getCurrentVersion() {
			int appVer = 0;

			try {
				appVer = mContext.getPackageManager().getPackageInfo(
						V3_M_P_PACKAGE, PackageManager.GET_META_DATA).versionCode;
			} catch (Exception e) {
			}

			return appVer;
		}
	}
}
