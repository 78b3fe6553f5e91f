/*
 * Copies Sirqul SDK responses, field by field, into the app's own entities.
 */
package com.belredex.allysian.sirqul;

import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.NotificationItem;
import com.sirqul.sdk.responses.AlbumFullResponse;
import com.sirqul.sdk.responses.NotificationMessageResponse;

/** Turns Sirqul SDK answers into the app's entities. */
public class SirqulProxy {

    /**
     * Only action_object is filled, leaving id, user, action_users and message_structure at their
     * defaults; a null object id becomes 0, while parentId is copied as it is.
     */
    public static NotificationItem toNotificationItem(NotificationMessageResponse response) {
        NotificationItem item = new NotificationItem();
        item.action_object = new NotificationItem.ActionObject();
        item.action_object.id = response.getObjectId() == null ? 0 : response.getObjectId();
        item.action_object.type = response.getObjectType();
        item.action_object.parentType = response.getParentType();
        item.action_object.parentId = response.getParentId();
        item.action_object.contentType = response.getContentType();
        return item;
    }

    /**
     * Only the album id and title are copied.
     */
    public static ActivityItem toActivityItem(AlbumFullResponse album) {
        ActivityItem item = new ActivityItem();
        item.id = album.getAlbumId();
        item.title = album.getTitle();
        return item;
    }
}
