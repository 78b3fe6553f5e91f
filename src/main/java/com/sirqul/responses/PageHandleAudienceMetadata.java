/*
 * Holds the four values of a page handle's metadata, filled through setters. isValid accepts only
 * a non-null object whose handle id and page id are set and whose page name is non-empty; the icon
 * URL is optional.
 */
package com.sirqul.responses;

/** The page a page handle (an audience) stands for, sent as its metadata. */
public class PageHandleAudienceMetadata {

    private Long pageHandleId;
    private Long pageId;
    private String pageName;
    private String pageIconUrl;

    public static boolean isValid(PageHandleAudienceMetadata metadata) {
        return metadata != null && metadata.pageHandleId != null && metadata.pageId != null
                && metadata.pageName != null && !metadata.pageName.isEmpty();
    }

    public void setPageHandleId(Long pageHandleId) {
        this.pageHandleId = pageHandleId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageIconUrl(String pageIconUrl) {
        this.pageIconUrl = pageIconUrl;
    }
}
