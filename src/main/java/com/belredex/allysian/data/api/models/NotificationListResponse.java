package com.belredex.allysian.data.api.models;

import com.belredex.allysian.data.entities.NotificationItem;

import java.util.List;

/** A page of notifications; must tells that another page exists. */
public class NotificationListResponse {
    public List<NotificationItem> items;
    public boolean must;
}
