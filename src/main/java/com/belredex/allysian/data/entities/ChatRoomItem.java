package com.belredex.allysian.data.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A chat room; room_id is 0 until it is created, mode is a RoomMode value. */
public class ChatRoomItem implements Serializable {
    public long room_id;
    public int mode;
    public String title;
    public List<UserItem> members = new ArrayList<>();

    public static ChatRoomItem createRoomWith(UserItem user, int mode, String title) {
        ChatRoomItem room = new ChatRoomItem();
        room.mode = mode;
        room.title = title;
        room.members.add(user);
        return room;
    }
}
