// Stands in for the app's API server at http://api.example/ (TokenUtil: Action=TempUser,
// OpinionActivity: Action=TempNeedback). Checks each form post's Sign as the app computes it.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer implements HttpHandler {
    /** One piece of feedback as the server keeps it. */
    public static class Feedback {
        public final String title, message, token;

        Feedback(String title, String message, String token) {
            this.title = title;
            this.message = message;
            this.token = token;
        }
    }

    /** Signed fields of each action, in the order the app signs them; Token is optional. */
    private static final Map<String, List<String>> FIELDS = new HashMap<>();

    static {
        FIELDS.put("TempUser", Arrays.asList("Action", "Token", "AppVersion", "Code", "AppType", "AppStore", "TimeStamp"));
        FIELDS.put("TempNeedback", Arrays.asList("Action", "Token", "FeedBackType", "Title", "Message", "AppType", "TimeStamp"));
    }

    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer.put("Code", "Err");
            answer.put("Msg", "请使用POST");
        } else {
            answer = answer(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(Map<String, String> form) {
        Map<String, Object> answer = new LinkedHashMap<>();
        List<String> fields = FIELDS.get(form.get("Action"));
        if (fields == null) {
            return error("未知的Action");
        }
        StringBuilder signed = new StringBuilder();
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                if (field.equals("Token")) {
                    continue;
                }
                return error("缺少参数：" + field);
            }
            signed.append(signed.length() == 0 ? "" : "&").append(field).append('=').append(value);
        }
        if (!sha256(signed.toString()).equals(form.get("Sign"))) {
            return error("签名错误");
        }
        String token = form.get("Token");
        if ("TempUser".equals(form.get("Action"))) {
            if (token == null || !tokens.contains(token)) {
                token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("Token", token);
            answer.put("Code", "Suc");
            answer.put("Msg", "");
            answer.put("Data", data);
            return answer;
        }
        if (token != null && !tokens.contains(token)) {
            return error("Token无效");
        }
        feedbacks.add(new Feedback(form.get("Title"), form.get("Message"), token));
        answer.put("Code", "Suc");
        answer.put("Msg", "反馈成功，感谢您的意见");
        return answer;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Code", "Err");
        answer.put("Msg", msg);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
