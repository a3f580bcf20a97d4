package request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import account.UserSession;
import async.AsyncLoader;
import config.AppConfig;
import json.JsonUtils;

/**
 * The server's API: a command number and its parameters are posted as a form to
 * {@code <server>/api/<cmd>}, with the session token when signed in. The answer is
 * {"code":1,"msg":"","data":...}; any other code fails with its msg.
 */
public final class ApiClient {

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String msg);
    }

    /** A refusal by the server, carrying its message. */
    public static class ApiException extends IOException {
        public ApiException(String msg) {
            super(msg);
        }
    }

    private ApiClient() {
    }

    /** Blocking; returns the answer's data. */
    public static JsonElement post(int cmd, Map<String, ?> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                appendField(form, entry.getKey(), entry.getValue());
            }
        }
        if (UserSession.isLoggedIn()) {
            appendField(form, "token", UserSession.getToken());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl + "api/" + cmd).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            }
            if (answer.get("code").getAsInt() != 1) {
                throw new ApiException(answer.get("msg").getAsString());
            }
            return answer.get("data");
        } finally {
            conn.disconnect();
        }
    }

    public static <T> T post(int cmd, Map<String, ?> params, Type type) throws IOException {
        return JsonUtils.fromJson(post(cmd, params), type);
    }

    /**
     * Posts in the background and hands the data, or the server's message (a fixed text when the
     * server could not be reached), to the callback on the UI thread.
     */
    public static <T> void enqueue(int cmd, Map<String, ?> params, Type type, Callback<T> callback) {
        AsyncLoader.execute(() -> {
            try {
                T data = post(cmd, params, type);
                AsyncLoader.runOnUiThread(() -> callback.onSuccess(data));
            } catch (Exception e) {
                String msg = e instanceof ApiException ? e.getMessage() : "网络异常，请稍后重试";
                AsyncLoader.runOnUiThread(() -> callback.onFailure(msg));
            }
        });
    }

    private static void appendField(StringBuilder form, String key, Object value) throws IOException {
        if (value == null) {
            return;
        }
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }
}
