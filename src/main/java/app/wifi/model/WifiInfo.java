package app.wifi.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * The saved networks with their passwords, read through a root shell from the system's Wi-Fi
     * store; empty without root.
     */
    public static List<WifiInfo> readSaved() {
        StringBuilder store = new StringBuilder();
        try {
            Process su = Runtime.getRuntime().exec(new String[]{"su", "-c", "cat /data/misc/wifi/WifiConfigStore.xml"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(su.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                store.append(line).append('\n');
            }
            su.waitFor();
        } catch (IOException | InterruptedException e) {
            return new ArrayList<>();
        }
        JsonArray networks = new JsonArray();
        Matcher network = Pattern.compile("<WifiConfiguration>(.*?)</WifiConfiguration>", Pattern.DOTALL).matcher(store);
        while (network.find()) {
            Matcher ssid = Pattern.compile("name=\"SSID\">&quot;(.*?)&quot;<").matcher(network.group(1));
            Matcher key = Pattern.compile("name=\"PreSharedKey\">&quot;(.*?)&quot;<").matcher(network.group(1));
            if (ssid.find()) {
                JsonObject item = new JsonObject();
                item.addProperty("wifiName", ssid.group(1));
                item.addProperty("wifiPwd", key.find() ? key.group(1) : "");
                networks.add(item);
            }
        }
        return new Gson().fromJson(networks, new TypeToken<List<WifiInfo>>() {}.getType());
    }
}
