package com.belredex.allysian.data.database.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.belredex.allysian.Dependencies;

/** The logged-in user, kept on the device by login under "user_id" in the USER preferences. */
public class UserDBEntity {

    public static final String PREFERENCES = "USER";
    public static final String KEY_USER_ID = "user_id";

    public static boolean loggedIn() {
        return loggedInId() != null;
    }

    public static Long loggedInId() {
        SharedPreferences preferences = Dependencies.getApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.contains(KEY_USER_ID) ? preferences.getLong(KEY_USER_ID, 0) : null;
    }
}
