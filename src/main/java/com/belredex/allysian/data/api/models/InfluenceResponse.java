package com.belredex.allysian.data.api.models;

/** A user's influence figures. */
public class InfluenceResponse {
    public int ripples;
    public int shares;
    public int sign_ups;
}
