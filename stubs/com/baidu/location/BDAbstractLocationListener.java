package com.baidu.location;

/** Stand-in for the Baidu location SDK (not served): receives the located place. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
