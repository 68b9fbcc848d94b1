/*
 * Stand-in for the app's update manifest (GET /system/json.txt?appVersion=X, read by MainActivity's
 * update check): names the newest version and says "Yes" when it is newer than the caller's; and
 * the newest version's package file (GET /system/buding-<version>.apk), a small file made for that
 * version, whose size and MD5 the manifest gives.
 */
package com.obnotix.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class UpdateRoutes {
    /** The version the app reports; the manifest offers nothing newer until a test sets one. */
    static final String APP_VERSION = "1.2.0";

    private UpdateRoutes() {
    }

    static void register(BackendServer s, HttpServer http) {
        http.createContext("/system/json.txt", ex -> {
            try (ex) {
                String latest = s.latestVersion;
                byte[] apk = apk(latest);
                String asked = param(ex.getRequestURI().getRawQuery(), "appVersion");
                JsonObject o = new JsonObject();
                o.addProperty("update", compare(latest, asked) > 0 ? "Yes" : "No");
                o.addProperty("new_version", latest);
                o.addProperty("apk_file_url", "http://127.0.0.1:" + s.port() + "/system/" + apkName(latest));
                o.addProperty("update_log", "版本 " + latest);
                o.addProperty("target_size", apk.length + "B");
                o.addProperty("new_md5", AccountRoutes.md5(new String(apk, StandardCharsets.UTF_8)));
                byte[] bytes = o.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        http.createContext("/system/buding-", ex -> {
            try (ex) {
                String latest = s.latestVersion;
                if (!ex.getRequestURI().getPath().equals("/system/" + apkName(latest))) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] bytes = apk(latest);
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
    }

    private static String apkName(String version) {
        return "buding-" + version + ".apk";
    }

    /** The package file of a version: the stand-in's own small content, the same on every call. */
    private static byte[] apk(String version) {
        return ("buding " + version + " update package (backend stand-in)\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** Dotted versions, part by part as numbers; a missing or non-numeric part counts 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
