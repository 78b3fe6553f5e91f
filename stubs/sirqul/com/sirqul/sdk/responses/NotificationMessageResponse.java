package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's push payload: the event's object and deep link. */
public class NotificationMessageResponse {

    private Long objectId;
    private String objectType;
    private String parentType;
    private Long parentId;
    private String contentType;
    private String deepLinkURI;

    public Long getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getParentType() {
        return parentType;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDeepLinkURI() {
        return deepLinkURI;
    }
}
