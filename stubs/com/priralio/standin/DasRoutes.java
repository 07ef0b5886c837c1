/*
 * Stand-in for the DAS sign-in server's REST calls (com.lg.das.IntegrationService): SsoConfirm (GET) and
 * SsoDelete (DELETE) with the headers SERVICE_CD, USER_ID, SSO_KEY. The SSO keys it knows come from its own
 * small table, filled by the start or a test through addSsoKey. Answers are JSON objects of strings.
 */
package com.priralio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DasRoutes {
    public static final String SSO_CONFIRM = "/das/rest/sso/confirm";
    public static final String SSO_DELETE = "/das/rest/sso/delete";

    private static final class SsoKey {
        final String userId;
        final long validUntil;
        final Map<String, String> user;

        SsoKey(String userId, long validUntil, Map<String, String> user) {
            this.userId = userId;
            this.validUntil = validUntil;
            this.user = user;
        }
    }

    private static final Map<String, SsoKey> ssoKeys = new ConcurrentHashMap<>();

    /** Issues ssoKey to userId until validUntil (epoch ms); user holds the fields SsoConfirm returns (NAME, ONEID_KEY, ...). */
    public static void addSsoKey(String userId, String ssoKey, long validUntil, Map<String, String> user) {
        ssoKeys.put(ssoKey, new SsoKey(userId, validUntil, new HashMap<>(user)));
    }

    static void register(HttpServer server) {
        server.createContext(SSO_CONFIRM, exchange -> handle(exchange, "GET"));
        server.createContext(SSO_DELETE, exchange -> handle(exchange, "DELETE"));
    }

    private static void handle(HttpExchange exchange, String method) throws IOException {
        if (!method.equals(exchange.getRequestMethod())) {
            StandInServer.reply(exchange, 405, "text/plain", "");
            return;
        }
        String userId = exchange.getRequestHeaders().getFirst("USER_ID");
        String key = exchange.getRequestHeaders().getFirst("SSO_KEY");
        String serviceCd = exchange.getRequestHeaders().getFirst("SERVICE_CD");
        SsoKey sso = key == null ? null : ssoKeys.get(key);
        Map<String, String> out = new HashMap<>();
        if (serviceCd == null || sso == null || !sso.userId.equals(userId)) {
            out.put("RT", "06003");
            out.put("RT_MSG", "unknown SSO key");
        } else if (method.equals("DELETE")) {
            ssoKeys.remove(key);
            out.put("RT", "00000");
            out.put("RT_MSG", "deleted");
        } else if (System.currentTimeMillis() > sso.validUntil) {
            out.put("RT", "06001");
            out.put("RT_MSG", "SSO key expired");
        } else {
            out.putAll(sso.user);
            out.put("RT", "00000");
            out.put("RT_MSG", "success");
            out.put("USER_ID", userId);
        }
        StandInServer.reply(exchange, 200, "application/json; charset=UTF-8", JSONObject.toJSONString(out));
    }
}
