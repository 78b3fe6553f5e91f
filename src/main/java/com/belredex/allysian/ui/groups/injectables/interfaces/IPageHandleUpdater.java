package com.belredex.allysian.ui.groups.injectables.interfaces;

import com.sirqul.responses.PageHandleAudienceMetadata;
import com.sirqul.sdk.responses.AlbumResponse;
import com.sirqul.sdk.responses.AudienceResponse;

/** Builds a page handle's audience metadata from an album and stores it on the handle. */
public interface IPageHandleUpdater {

    PageHandleAudienceMetadata generateMetaData(AlbumResponse pageInformation, Long pageHandleAudienceId);

    void updatePageHandleWithMetadata(Long accountId, Long pageHandleId, PageHandleAudienceMetadata metadata,
                                      PageHandleUpdateCallback callback);

    interface PageHandleUpdateCallback {
        void handleUpdated(boolean success, AudienceResponse audience, String message);
    }
}
