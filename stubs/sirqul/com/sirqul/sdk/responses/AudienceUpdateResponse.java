package com.sirqul.sdk.responses;

/**
 * Stand-in for the Sirqul SDK's answer to an audience update: the audience, or the server's
 * message when it refused.
 */
public class AudienceUpdateResponse {

    private AudienceResponse item;
    private String message;

    public AudienceResponse getItem() {
        return item;
    }

    public String getMessage() {
        return message;
    }
}
