/*
 * Turns an album response into page-handle audience metadata and sends that metadata to the server
 * as the "metaData" parameter of an audience update. generateMetaData does the mapping.
 * updatePageHandleWithMetadata checks the ids and the metadata, serializes the metadata to JSON
 * and sends the update. Every outcome, early rejection or server reply, goes to the same callback
 * as (success, item, message), and nothing is reported when the callback is null.
 */
package com.belredex.allysian.ui.groups.injectables;

import android.content.Context;
import android.text.TextUtils;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.groups.injectables.interfaces.IPageHandleUpdater;
import com.sirqul.common.api.SirqulApiHelper;
import com.sirqul.responses.PageHandleAudienceMetadata;
import com.sirqul.sdk.Sirqul;
import com.sirqul.sdk.responses.AlbumResponse;

public class DefaultPageHandleUpdater
        implements IPageHandleUpdater {

    /**
     * Used only to resolve the localized error strings handed to the callback.
     */
    private Context context;

    public DefaultPageHandleUpdater(Context context) {
        this.context = context;
    }

    @Override
    public PageHandleAudienceMetadata generateMetaData(AlbumResponse pageInformation, Long pageHandleAudienceId) {

        // A null album gives null metadata rather than an empty object, so callers must handle
        // null before passing it on.
        PageHandleAudienceMetadata metadata = null;
        if(pageInformation != null) {
            metadata = new PageHandleAudienceMetadata();
            // The given handle id is stored as-is; the album id becomes the page id, the title
            // becomes the page name and the cover asset's full URL becomes the icon URL.
            metadata.setPageHandleId(pageHandleAudienceId);
            metadata.setPageId(pageInformation.getAlbumId());
            metadata.setPageName(pageInformation.getTitle());
            metadata.setPageIconUrl(pageInformation.getCoverAsset().getFullURL());
        }

        return metadata;
    }

    @Override
    public void updatePageHandleWithMetadata(Long accountId, Long pageHandleId, PageHandleAudienceMetadata metadata, PageHandleUpdateCallback callback) {

        // Both null and -1L count as "no account", so the callback gets (false, null, invalid-user
        // message) and no request is made; equals compares the Long values, not references.
        if(accountId == null || accountId.equals(-1L)) {
            if(callback != null) {
                callback.handleUpdated(false, null, context.getString(R.string.page_handle_updater_invalid_user));
            }
            return;
        }

        // The same null or -1L rule applies to the handle, which is also the audience id sent in
        // the update below.
        if(pageHandleId == null || pageHandleId.equals(-1L)) {
            if(callback != null) {
                callback.handleUpdated(false, null, context.getString(R.string.page_handle_updater_invalid_handle));
            }
            return;
        }

        // Validate metadata
        if(!PageHandleAudienceMetadata.isValid(metadata)) {
            if(callback != null) {
                callback.handleUpdated(false, null, context.getString(R.string.page_handle_invalid_metadata));
            }
            return;
        }

        // Tag under which the request is issued.
        final String tag = "page_handle_update";
        // Serializes with the shared Gson instance of the SDK singleton; an empty result is
        // rejected before any network call.
        String json = Sirqul.getInstance().getGson().toJson(metadata);
        if(TextUtils.isEmpty(json)) {
            if(callback != null) {
                callback.handleUpdated(false, null, context.getString(R.string.page_handle_updater_metadata_not_serialized));
            }
            return;
        }

        // The account id and JSON go in as request parameters, and pageHandleId is the audience
        // being updated; the remaining arguments are passed as null or false.
        SirqulApiHelper.noContext(tag)
                .accountId(accountId)
                .addParam("metaData", json)
                .audienceApi()
                .performUpdateAudience(pageHandleId, null, false, null , null ,null, ((status, response, e, responseText) -> {
                    switch (status) {
                        case Valid:
                            if (callback != null) {
                                // Success reports an empty string, not null, as the message,
                                // together with the updated item.
                                callback.handleUpdated(true, response.getItem(), "");
                            }
                            break;
                        case Invalid:
                            // validation messages
                            if (callback != null) {
                                // An Invalid status still forwards the server's item and its
                                // message, so callers can show server-side validation text.
                                callback.handleUpdated(false, response.getItem(), response.getMessage());
                            }
                            break;
                        case Exception:
                            if (callback != null) {
                                // Exception status forwards the exception's own message.
                                callback.handleUpdated(false, null, e.getMessage());
                            }
                            break;
                        default:
                            if(callback != null) {
                                // Any other status falls back to the generic error string.
                                callback.handleUpdated(false, null, context.getString(R.string.page_handle_updater_general_error));
                            }
                            break;
                    }
                }));
    }
}
