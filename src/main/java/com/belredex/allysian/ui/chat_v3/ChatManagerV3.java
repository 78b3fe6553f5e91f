package com.belredex.allysian.ui.chat_v3;

import android.content.Context;

import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.data.enums.RoomMode;
import com.belredex.allysian.utils.Navigator;
import com.sirqul.sdk.responses.AlbumFullResponse;

/** Opens chats kept as Sirqul albums. */
public class ChatManagerV3 {

    private static final ChatManagerV3 INSTANCE = new ChatManagerV3();

    public static ChatManagerV3 getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the album's room: a "chat_single" album is a one-to-one room, any other a group room.
     */
    public void openChat(Context context, AlbumFullResponse album) {
        ChatRoomItem room = new ChatRoomItem();
        room.room_id = album.getAlbumId();
        room.title = album.getTitle();
        room.mode = ("chat_single".equals(album.getAlbumType()) ? RoomMode.ONE_TO_ONE : RoomMode.GROUP).getValue();
        Navigator.openConversation(context, room);
    }
}
