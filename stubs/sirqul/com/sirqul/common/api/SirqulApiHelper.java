package com.sirqul.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sirqul.sdk.Sirqul;
import com.sirqul.sdk.api.SirqulApiCall;
import com.sirqul.sdk.enums.Ownership;
import com.sirqul.sdk.responses.AlbumFullResponse;
import com.sirqul.sdk.responses.AudienceUpdateResponse;
import com.sirqul.sdk.responses.TournamentResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Sirqul SDK's request builder: it collects the account and the parameters of one
 * call, posts them as a form to the Sirqul server (here the stub server's "sirqul/" routes) off the
 * main thread, and calls back on the main thread.
 */
public class SirqulApiHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String tag;
    private final Map<String, String> params = new LinkedHashMap<>();

    private SirqulApiHelper(String tag) {
        this.tag = tag;
    }

    public static SirqulApiHelper set(Context context) {
        return new SirqulApiHelper(context.getClass().getSimpleName());
    }

    public static SirqulApiHelper noContext(String tag) {
        return new SirqulApiHelper(tag);
    }

    public SirqulApiHelper accountId(Long accountId) {
        return addParam("accountId", accountId == null ? null : accountId.toString());
    }

    public SirqulApiHelper addParam(String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
        return this;
    }

    public AlbumApi albumApi() {
        return new AlbumApi();
    }

    public TournamentApi tournamentApi() {
        return new TournamentApi();
    }

    public AudienceApi audienceApi() {
        return new AudienceApi();
    }

    public class AlbumApi {
        public void performGetAlbum(long albumId, SirqulApiCall.Callback<AlbumFullResponse> callback) {
            addParam("albumId", Long.toString(albumId));
            perform("album/get", AlbumFullResponse.class, callback);
        }
    }

    public class TournamentApi {
        public void performGetTournament(Long missionId, String gameSlug, Ownership ownership,
                                         SirqulApiCall.Callback<TournamentResponse> callback) {
            addParam("missionId", missionId == null ? null : missionId.toString());
            addParam("gameSlug", gameSlug);
            addParam("ownership", ownership == null ? null : ownership.name());
            perform("tournament/get", TournamentResponse.class, callback);
        }
    }

    public class AudienceApi {
        public void performUpdateAudience(Long audienceId, String name, boolean active, String description,
                                          String searchTags, String audienceType,
                                          SirqulApiCall.Callback<AudienceUpdateResponse> callback) {
            addParam("audienceId", audienceId == null ? null : audienceId.toString());
            addParam("name", name);
            addParam("active", Boolean.toString(active));
            addParam("description", description);
            addParam("searchTags", searchTags);
            addParam("audienceType", audienceType);
            perform("audience/update", AudienceUpdateResponse.class, callback);
        }
    }

    /**
     * 2xx is Valid, 400 and 404 Invalid (the body carries the server's message), any other code
     * Error, and a failed connection Exception.
     */
    private <T> void perform(String path, Class<T> type, SirqulApiCall.Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection)
                        new URL(Sirqul.getInstance().getServerAddress() + "sirqul/" + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("X-Tag", tag);
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                T response = Sirqul.getInstance().getGson().fromJson(text, type);
                SirqulApiCall.Status status = code < 300 ? SirqulApiCall.Status.Valid
                        : code == 400 || code == 404 ? SirqulApiCall.Status.Invalid : SirqulApiCall.Status.Error;
                main.post(() -> callback.onResult(status, response, null, text));
            } catch (Exception e) {
                main.post(() -> callback.onResult(SirqulApiCall.Status.Exception, null, e, null));
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(out);
            }
        }
        return out.toString("UTF-8");
    }
}
