package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's audience. */
public class AudienceResponse {

    private String name;

    public String getName() {
        return name;
    }
}
