package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's audience update answer: the audience or a message. */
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
