/*
 * Stand-in for the web app's server: the route the app calls itself, `info/version?nativeType=android`,
 * answering {"version":"<n>"} with n from the setting webapp.version (default 35, the app's own
 * version code, so the app goes on; a greater value makes it ask for the update).
 */
package com.priralio.standin;

import com.sun.net.httpserver.HttpServer;

public class WebAppRoutes {

    static void register(HttpServer server) {
        server.createContext("/info/version", exchange -> StandInServer.reply(exchange, 200, "application/json",
                "{\"version\":\"" + System.getProperty("webapp.version", "35") + "\"}"));
    }
}
