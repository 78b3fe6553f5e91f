/*
 * The device, platform and app version sent to the update check.
 */
package com.belredex.allysian.data.api.models;

public class CheckUpdateRequest {
    public String device;
    public String platform;
    public String version;
}
