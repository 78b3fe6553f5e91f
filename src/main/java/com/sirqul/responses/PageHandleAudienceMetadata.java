package com.sirqul.responses;

/**
 * The page a page handle (an audience) stands for: the handle's id and the page's id, name and
 * icon, sent as the audience's metadata.
 */
public class PageHandleAudienceMetadata {

    private Long pageHandleId;
    private Long pageId;
    private String pageName;
    private String pageIconUrl;

    /**
     * Valid when given, with a handle id, a page id and a page name.
     */
    public static boolean isValid(PageHandleAudienceMetadata metadata) {
        return metadata != null && metadata.pageHandleId != null && metadata.pageId != null
                && metadata.pageName != null && !metadata.pageName.isEmpty();
    }

    public Long getPageHandleId() {
        return pageHandleId;
    }

    public void setPageHandleId(Long pageHandleId) {
        this.pageHandleId = pageHandleId;
    }

    public Long getPageId() {
        return pageId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageIconUrl() {
        return pageIconUrl;
    }

    public void setPageIconUrl(String pageIconUrl) {
        this.pageIconUrl = pageIconUrl;
    }
}
