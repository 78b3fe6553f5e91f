package com.sirqul.sdk.responses;

/**
 * Stand-in for the Sirqul SDK's full album: the album with its type ("activity", a chat type or
 * "tournament-&lt;id&gt;") and its text.
 */
public class AlbumFullResponse extends AlbumResponse {

    private String albumType;
    private String description;

    public String getAlbumType() {
        return albumType;
    }

    public String getDescription() {
        return description;
    }
}
