package app.wifi.model;

import d.c.c.x.c;

/**
 * wi-fi model
 */
public class WifiInfo {

    /**
     * Fields are filled only by JSON deserialization; there are no setters.
     */
    @c("wifiName")
    private String wifiName;
    @c("wifiPwd")
    private String wifiPwd;

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }
}
