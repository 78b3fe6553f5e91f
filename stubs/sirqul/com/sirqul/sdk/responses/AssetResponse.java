package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's media asset: its full URL. */
public class AssetResponse {

    private String fullURL;

    public String getFullURL() {
        return fullURL;
    }
}
