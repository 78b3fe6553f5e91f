package com.sirqul.sdk;

import com.google.gson.Gson;

/**
 * Stand-in for the Sirqul SDK's entry point (the SDK is served by no registry): it holds the Gson
 * the app parses payloads with and the address of the server the API calls go to, which is this
 * project's stub server (stubs/server).
 */
public class Sirqul {

    private static final Sirqul INSTANCE = new Sirqul();

    private final Gson gson = new Gson();

    private String serverAddress;

    public static Sirqul getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
}
