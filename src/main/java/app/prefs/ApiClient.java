/*
 * Every endpoint method is a named wrapper around post. post reads the token, then queues the
 * request on a single-thread executor, so requests go out in call order. It sends the name/value
 * pairs as a URL-encoded form and parses the JSON into the callback's own type argument with Gson.
 * Results and errors are posted to the main looper. With no callback, the answer is read and then
 * dropped.
 */
package app.prefs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valvazo.chuyu.ShuaApplication;
import com.valvazo.chuyu.bean.BaseData;
import com.valvazo.chuyu.bean.BindWX;
import com.valvazo.chuyu.bean.GoldBean;
import com.valvazo.chuyu.bean.LoginBean;
import com.valvazo.chuyu.bean.Me;
import com.valvazo.chuyu.bean.SignBean;
import com.valvazo.chuyu.bean.SignData;
import com.valvazo.chuyu.bean.TaskBean;
import com.valvazo.chuyu.bean.WalletUserSignBean;

import app.module.common.util.AppConfig;
import lib.net.callback.DataCallback;

import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client. Each call is a form POST with the login token in the Authorization
 * header; requests run one after another on a background thread, and the answer reaches the
 * callback on the main thread.
 */
public class ApiClient {
    public static ApiClient instance;
    /**
     * One worker thread, so a slow request delays every later one, including fire-and-forget
     * reports.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks run on the main thread and may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The server's address: the system property "chuyu.server", else port 8086 of this machine. */
    public static String baseUrl() {
        return System.getProperty("chuyu.server", "http://localhost:8086/");
    }

    public void login(String phone, DataCallback<LoginBean> callback) {
        post("login", callback, "phone", phone);
    }

    public void getUserInfo(DataCallback<Me> callback) {
        post("user/info", callback);
    }

    public void bindAccount(String type, String uid, String name, String icon, String gender, String city,
                            String unionid, String province, String country, String language, DataCallback<BindWX> callback) {
        // Null values are sent as empty strings, so a user with no city sends city=.
        post("user/bind", callback, "type", type, "uid", uid, "name", name, "icon", icon, "gender", gender, "city", city,
                "unionid", unionid, "province", province, "country", country, "language", language);
    }

    public void getConfig(DataCallback<BaseData<AppConfig>> callback) {
        post("config", callback);
    }

    public void getTaskInfo(DataCallback<BaseData<TaskBean>> callback) {
        post("wallet/info", callback);
    }

    public void getTopTasks(DataCallback<BaseData<List<SignData>>> callback) {
        post("task/top", callback);
    }

    public void getTasks(DataCallback<BaseData<List<SignData>>> callback) {
        post("task/list", callback);
    }

    public void getSignInfo(DataCallback<BaseData<SignBean>> callback) {
        post("sign/info", callback);
    }

    public void sign(DataCallback<BaseData<WalletUserSignBean>> callback) {
        post("sign", callback);
    }

    public void receiveReward(boolean isDouble, String type, DataCallback<BaseData<GoldBean>> callback) {
        // isDouble is sent as the text "true" or "false".
        post("task/reward", callback, "type", type, "is_double", isDouble + "");
    }

    public void finishVideoTask(DataCallback<BaseData<GoldBean>> callback) {
        post("task/video", callback);
    }

    /** params are name, value pairs. A null callback sends without waiting for the answer. */
    public <T> void post(String path, DataCallback<T> callback, String... params) {
        // The token is read on the calling thread, so a request carries the token current when it
        // was queued, even if the token changes before the request runs.
        String token = ShuaApplication.authToken;
        executor.execute(() -> {
            try {
                StringBuilder body = new StringBuilder();
                // Walks the pairs two at a time. A trailing name with no value is dropped: ("a",
                // "1", "b") sends a=1.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    String value = params[i + 1] == null ? "" : params[i + 1];
                    // Only values are URL-encoded; names are sent as written. The first pair gets
                    // no leading &.
                    body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // A null token sends an empty Authorization header rather than none at all.
                connection.setRequestProperty("Authorization", token == null ? "" : token);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Only 200 counts as success, so 201 or 204 reaches onFailure with the message
                // "HTTP 201" or "HTTP 204".
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    fail(callback, code, "HTTP " + code);
                    return;
                }
                String json = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (callback != null) {
                    // The callback's class must directly extend DataCallback with a concrete type,
                    // as an anonymous subclass does; new DataCallback<BaseData<AppConfig>>() {}
                    // yields BaseData<AppConfig>. If it does not, the cast throws and the request
                    // ends in the catch with code -1.
                    Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    T data = gson.fromJson(json, type);
                    // Parsing happens on the worker thread; only the finished object is passed to
                    // the main thread.
                    mainHandler.post(() -> callback.onSuccess(data));
                }
            } catch (Exception e) {
                // Network errors, invalid JSON and a failed cast all end here with code -1 and the
                // exception's message, or "null" if it has none.
                fail(callback, -1, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * With a null callback the failure is dropped, as for fire-and-forget reports.
     */
    private void fail(DataCallback<?> callback, int code, String message) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFailure(code, message));
        }
    }
}
