package com.belredex.allysian.data.entities;

import java.io.Serializable;

/** A post, of a channel or of a training tier, with its audio when it has one. */
public class PostItem implements Serializable {
    public Long channelId;
    public String channelTitle;
    public Long levelId;
    public Long tierId;
    public String tierTitle;
    public String audio_url;
    public String title;
    public String subtitle;
    public String img_path;
    public String img_name;
}
