package com.belredex.allysian.data.api.models.badge;

public class BadgeEntity {
    public long id;
    public String type;
    public String name;
    public String description;
}
