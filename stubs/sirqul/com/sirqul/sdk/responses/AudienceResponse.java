package com.sirqul.sdk.responses;

/**
 * Stand-in for the Sirqul SDK's audience: its id, name and metadata text.
 */
public class AudienceResponse {

    private Long id;
    private String name;
    private String metaData;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMetaData() {
        return metaData;
    }
}
