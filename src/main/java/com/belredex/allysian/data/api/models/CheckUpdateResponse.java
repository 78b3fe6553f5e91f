package com.belredex.allysian.data.api.models;

/** The latest version, and whether the sent one should (alert) or must (required) be updated. */
public class CheckUpdateResponse {
    public String current;
    public boolean alert;
    public boolean required;
}
