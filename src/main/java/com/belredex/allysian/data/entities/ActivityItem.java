/*
 * An activity's id and title; being Serializable, it can travel in intent extras.
 */
package com.belredex.allysian.data.entities;

import java.io.Serializable;

public class ActivityItem implements Serializable {
    public long id;
    public String title;
}
