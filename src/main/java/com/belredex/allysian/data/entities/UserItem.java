/*
 * A user's id, name and phone; being Serializable, it can be put in an Intent or Bundle.
 */
package com.belredex.allysian.data.entities;

import java.io.Serializable;

public class UserItem implements Serializable {
    public long user_id;
    public String name;
    public String phone;
}
