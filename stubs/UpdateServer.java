// Stands in for the app's update server at https://update.example/getDownUrl.aspx (VersionUtil,
// UpdateActivity): answers the newest version it is set to and its url; isupdate (the update is
// required) when the app's version is below the oldest one still supported.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServer implements HttpHandler {
    public volatile String newest = "1.0";
    public volatile String oldest = "1.0";
    public volatile String url = "http://update.example/ddrc.apk";
    /** The version parameter of each request, as the app sent it. */
    public final List<String> asked = new CopyOnWriteArrayList<>();
    /** The scheme each request came over, http or https. */
    public final List<String> schemes = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String version = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("version=")) {
                version = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
            }
        }
        asked.add(String.valueOf(version));
        schemes.add(exchange instanceof HttpsExchange ? "https" : "http");
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (!exchange.getRequestURI().getPath().equals("/getDownUrl.aspx")) {
            status = 404;
            answer.put("Code", "Err");
            answer.put("Msg", "not found");
        } else if (version == null || !version.matches("\\d+(\\.\\d+)?")) {
            answer.put("Code", "Err");
            answer.put("Msg", "缺少参数：version");
        } else {
            answer.put("version", newest);
            answer.put("url", url);
            answer.put("isupdate", Double.parseDouble(version) < Double.parseDouble(oldest));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
