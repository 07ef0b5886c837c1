package com.priralio.ucare;

import android.os.Handler;

/**
 * Starts the security engine (interval root check and engine update) once per loaded engine, and
 * unloads it when the main page goes; the unload's progress goes to the handler (0 started,
 * 1 done, 2 nothing loaded).
 */
public class AppInitializer {
	private static GlobalApplication started = null;

	public static synchronized void init(GlobalApplication app) {
		if (started == app) return;
		started = app;
		SecurityEngine.init(app);
	}

	public static synchronized void unregisterHandler(GlobalApplication app, Handler handler) {
		started = null;
		SecurityEngine.unloadEngine(app, handler);
	}
}
