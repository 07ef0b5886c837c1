/*
 * Stand-in for the V3 patch info server: the build info file `v3mobileplus/BldInfo.ini` that the V3 patch
 * check reads, announcing the published V3 build (a.b.c.d, d compared with the installed app's version
 * code) from the setting v3.build (default 3.0.0.2).
 */
package com.priralio.standin;

import com.sun.net.httpserver.HttpServer;

public class PatchRoutes {

    static void register(HttpServer server) {
        server.createContext("/v3mobileplus/BldInfo.ini", exchange -> StandInServer.reply(exchange, 200, "text/plain",
                "[Build]\nBuildNumber=" + System.getProperty("v3.build", "3.0.0.2") + "\n"));
    }
}
