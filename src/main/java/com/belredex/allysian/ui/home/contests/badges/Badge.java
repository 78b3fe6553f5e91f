/*
 * Copies the name and description from a BadgeEntity once, at construction, so later changes to
 * the entity are not seen. DialogFactory puts these two values into the badge dialog's arguments.
 */
package com.belredex.allysian.ui.home.contests.badges;

import com.belredex.allysian.data.api.models.badge.BadgeEntity;

/** A won badge as the screens show it. */
public class Badge {

    private final String name;
    private final String description;

    public Badge(BadgeEntity entity) {
        name = entity.name;
        description = entity.description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
