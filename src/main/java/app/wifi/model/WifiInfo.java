package app.wifi.model;

import com.google.gson.annotations.SerializedName;

/**
 * wi-fi model
 */
public class WifiInfo {

    /**
     * Fields are filled only by JSON deserialization; there are no setters.
     */
    @SerializedName("wifiName")
    private String wifiName;
    @SerializedName("wifiPwd")
    private String wifiPwd;

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }
}
