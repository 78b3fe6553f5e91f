/*
 * Builds the app-wide Retrofit client for the backend and keeps it, with the Application, in
 * static fields. init must run first, because every request's interceptor reads the logged-in user
 * from preferences through getApplication. The base address is read from PortalProduct when the
 * client is built, so a later address change does not reach a client that already exists.
 */
package com.belredex.allysian;

import android.app.Application;

import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.sirqul.sdk.Sirqul;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Holds the application and the server clients for PortalProduct's current address. */
public class Dependencies {

    private static Application application;
    private static ServerAPI serverAPI;

    public static void init(Application app) {
        application = app;
        serverAPI = buildServerAPI();
        // The Sirqul SDK is given the same address as the Retrofit client.
        Sirqul.getInstance().setServerAddress(PortalProduct.getServerAddress());
    }

    public static Application getApplication() {
        return application;
    }

    public static ServerAPI getServerAPI() {
        // Builds the client on first use when init has not done so; afterwards the same instance
        // is returned.
        if (serverAPI == null) {
            serverAPI = buildServerAPI();
        }
        return serverAPI;
    }

    private static ServerAPI buildServerAPI() {
        // The interceptor runs for every request: when a user id is stored it adds the id as the
        // account_id header, so id 42 gives "account_id: 42"; otherwise the request goes out
        // unchanged.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(UserDBEntity.loggedIn()
                        ? chain.request().newBuilder().header("account_id", UserDBEntity.loggedInId().toString()).build()
                        : chain.request()))
                .build();
        // Retrofit requires the base URL to end in "/", as the default address does; Gson parses
        // the responses and calls return RxJava Observables.
        return new Retrofit.Builder()
                .baseUrl(PortalProduct.getServerAddress())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ServerAPI.class);
    }
}
