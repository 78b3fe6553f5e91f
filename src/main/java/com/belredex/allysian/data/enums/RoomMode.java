/*
 * Maps room modes to the int values that ChatRoomItem.mode stores: one-to-one is 1 and group is 2.
 */
package com.belredex.allysian.data.enums;

public enum RoomMode {
    ONE_TO_ONE(1),
    GROUP(2);

    private final int value;

    RoomMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
