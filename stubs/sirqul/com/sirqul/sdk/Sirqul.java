package com.sirqul.sdk;

import com.google.gson.Gson;

/** Stand-in for the Sirqul SDK's entry point: its Gson and the (stub) server's address. */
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
