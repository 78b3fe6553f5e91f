package com.belredex.allysian.data.api.client;

/** The server and tenant ("planet") the app talks to. */
public class PortalProduct {

    /** The default server. A run points it at its own server before the app starts. */
    public static String SERVER_ADDRESS = "http://localhost:8080/";

    private static String serverAddress;
    private static String tenantName = "skylab";

    public static String getServerAddress() {
        return serverAddress != null ? serverAddress : SERVER_ADDRESS;
    }

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    public static String getTenantName() {
        return tenantName;
    }

    public static void setTenantName(String name) {
        tenantName = name;
    }
}
