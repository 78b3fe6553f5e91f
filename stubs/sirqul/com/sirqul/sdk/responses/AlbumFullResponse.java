package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's full album: the album with its type. */
public class AlbumFullResponse extends AlbumResponse {

    private String albumType;

    public String getAlbumType() {
        return albumType;
    }
}
