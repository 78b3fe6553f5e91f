package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's album: its id, title and cover. */
public class AlbumResponse {

    private Long albumId;
    private String title;
    private AssetResponse coverAsset;

    public Long getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public AssetResponse getCoverAsset() {
        return coverAsset;
    }
}
