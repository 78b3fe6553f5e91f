/*
 * Holds a notification's fields, either parsed from the server or built by SirqulProxy.
 */
package com.belredex.allysian.data.entities;

import java.util.List;

/** A notification: who sent it, what it is about (action_object) and its text. */
public class NotificationItem {

    public long id;
    public UserItem user;
    public List<UserItem> action_users;
    public ActionObject action_object;
    public MessageStructure message_structure;

    public UserItem getUser() {
        return user;
    }

    public static class ActionObject {
        public long id;
        public String type;
        public String parentType;
        /**
         * This is boxed, so it stays null when there is no parent, whereas id defaults to 0.
         */
        public Long parentId;
        public String contentType;

        public boolean isEventAnAlbum() {
            // Comparing against the literal makes a null type return false instead of throwing.
            return "album".equals(type);
        }

        public boolean isEventTournament() {
            return "tournament".equals(type);
        }
    }

    public static class MessageStructure {
        public String content_text;
    }
}
