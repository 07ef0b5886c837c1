/*
 * Keeps one process-wide logger bound to a file path and appends scan outcomes to it through
 * SDKLogger under a fixed tag. initialize must run before getInstance, and each write opens with a
 * banner and the error code.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;

public class ScanResultLogger {
	/**
	 * Volatile so the double-checked lock in initialize hands a fully built instance to other
	 * threads.
	 */
	private static volatile ScanResultLogger INSTANCE = null; 

	private final String logPath;
	private static final String TAG = "AV SCAN RESULT";
	
	private ScanResultLogger(String logPath) {
		this.logPath = logPath;
	}
	
	/**
	 * Only the first non-empty path takes effect; later ones are silently ignored, while empty
	 * ones still throw.
	 */
	public static void initialize(String logPath) {
		if (SDKUtils.isEmptyString(logPath)) {
            throw new IllegalArgumentException("logPath cannot be empty.");
        }
		
		if (INSTANCE == null) {
			synchronized (ScanResultLogger.class) {
				if (INSTANCE == null) {
					INSTANCE = new ScanResultLogger(logPath);
				}
			}
		}
	}
	
	/**
	 * Returns null until initialize has run.
	 */
	public static ScanResultLogger getInstance() {
		return INSTANCE;
	}
	
	public void writeSingleScanResult(int errorCode, SingleScanElement elem, MalwareInfo malwareInfo) {
		SDKLogger.instantLog(logPath, TAG, "============== FILE SCAN RESULT ==============", true);
		SDKLogger.instantLog(logPath, TAG, "scan result: " + errorCode, true);
		
		// With malware found, only its toString text is logged, so the element's path appears only
		// in the clean case.
		if (malwareInfo == null) {	// no malware is detected.
			SDKLogger.instantLog(logPath, TAG, "scan file path: " + elem.getTargetPath(), true);
			SDKLogger.instantLog(logPath, TAG, "no malware is detected.", true);
		} else {
			SDKLogger.instantLog(logPath, TAG, malwareInfo.toString(), true);
		}
	}
	
	protected void writeListScanResult(int errorCode, ListScanResult listScanResult) {
		SDKLogger.instantLog(logPath, TAG, "============== LIST SCAN RESULT ==============", true);
		SDKLogger.instantLog(logPath, TAG, "scan result: " + errorCode, true);
		SDKLogger.instantLog(logPath, TAG, "total count: " + listScanResult.getTotalCount(), true);
		SDKLogger.instantLog(logPath, TAG, "completed count: " + listScanResult.getCompletedCount(), true);
		SDKLogger.instantLog(logPath, TAG, "detected count: " + listScanResult.getDetectedCount(), true);
		
		// The branch follows the reported detected count, not the size of the detected list.
		if (listScanResult.getDetectedCount() == 0) {	// no malware is detected.
			SDKLogger.instantLog(logPath, TAG, "no malware is detected.", true);
		} else {
			for (MalwareInfo malwareInfo : listScanResult.getDetectedList()) {
				SDKLogger.instantLog(logPath, TAG, "--------------------", true);
				SDKLogger.instantLog(logPath, TAG, malwareInfo.toString(), true);
			}
		}
	}
}
