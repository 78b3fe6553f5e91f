package com.belredex.allysian.data.api.models;

/** A tenant's white-label settings: its main colour ("#RRGGBB") and its S3 bucket. */
public class WhiteLabelEnvironment {
    public String main_color;
    public String s3_bucket;
}
