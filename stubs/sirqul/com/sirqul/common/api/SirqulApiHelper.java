/*
 * Builds one call's form from its non-null parameters, each URL-encoded, and posts it on a pooled
 * thread to the Sirqul server address plus "sirqul/" and the call's path. The parsed answer
 * reaches the callback on the main thread as Valid below 300, as Invalid for 400 or 404, and as
 * Error otherwise. When the call throws, the callback gets Exception and the thrown error instead.
 */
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Sirqul SDK's request builder: it posts the account and parameters of one call
 * as a form to the Sirqul server (the stub server's "sirqul/" routes) off the main thread, and
 * calls back on the main thread.
 */
public class SirqulApiHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final StringBuilder form = new StringBuilder();

    public static SirqulApiHelper set(Context context) {
        return new SirqulApiHelper();
    }

    public static SirqulApiHelper noContext(String tag) {
        return new SirqulApiHelper();
    }

    public SirqulApiHelper accountId(Long accountId) {
        return addParam("accountId", accountId);
    }

    public SirqulApiHelper addParam(String name, Object value) {
        if (value != null) {
            form.append('&').append(name).append('=').append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
        }
        return this;
    }

    public SirqulApiHelper albumApi() {
        return this;
    }

    public SirqulApiHelper tournamentApi() {
        return this;
    }

    public SirqulApiHelper audienceApi() {
        return this;
    }

    public void performGetAlbum(long albumId, SirqulApiCall.Callback<AlbumFullResponse> callback) {
        addParam("albumId", albumId).perform("album/get", AlbumFullResponse.class, callback);
    }

    public void performGetTournament(Long missionId, String gameSlug, Ownership ownership,
                                     SirqulApiCall.Callback<TournamentResponse> callback) {
        addParam("missionId", missionId).addParam("gameSlug", gameSlug).addParam("ownership", ownership)
                .perform("tournament/get", TournamentResponse.class, callback);
    }

    public void performUpdateAudience(Long audienceId, String name, boolean active, String description, String searchTags,
                                      String audienceType, SirqulApiCall.Callback<AudienceUpdateResponse> callback) {
        addParam("audienceId", audienceId).addParam("name", name).addParam("active", active)
                .addParam("description", description).addParam("searchTags", searchTags)
                .addParam("audienceType", audienceType).perform("audience/update", AudienceUpdateResponse.class, callback);
    }

    private <T> void perform(String path, Class<T> type, SirqulApiCall.Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection)
                        new URL(Sirqul.getInstance().getServerAddress() + "sirqul/" + path).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                String text;
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                T response = Sirqul.getInstance().getGson().fromJson(text, type);
                SirqulApiCall.Status status = code < 300 ? SirqulApiCall.Status.Valid
                        : code == 400 || code == 404 ? SirqulApiCall.Status.Invalid : SirqulApiCall.Status.Error;
                main.post(() -> callback.onResult(status, response, null, text));
            } catch (Exception e) {
                main.post(() -> callback.onResult(SirqulApiCall.Status.Exception, null, e, null));
            }
        });
    }
}
