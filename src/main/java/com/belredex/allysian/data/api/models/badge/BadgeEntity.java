/*
 * A badge's name and description, as returned by the badge endpoint.
 */
package com.belredex.allysian.data.api.models.badge;

public class BadgeEntity {
    public String name;
    public String description;
}
