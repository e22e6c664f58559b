package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device and map service that no registry serves): a
 * located place, as far as the launcher reads it.
 */
public class BDLocation {
    private final String city;
    private final String addrStr;

    public BDLocation(String city, String addrStr) {
        this.city = city;
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
