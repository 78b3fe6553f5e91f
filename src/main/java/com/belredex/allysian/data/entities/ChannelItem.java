/*
 * A channel answer; its boxed id stays null when the server omits it.
 */
package com.belredex.allysian.data.entities;

public class ChannelItem {
    public Long channel_id;
}
