/*
 * Requests one location fix from the shared LocationManager client and hands the result to a
 * caller-supplied ArgsAction. The listener unregisters itself on its first callback, so later
 * fixes are not delivered to it.
 */
package app.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.evtaza.app.callback.ArgsAction;
import com.evtaza.app.context.AppMasterProxy;

import app.logging.LogUtils;

public class LocationHelper {

    public static void start(ArgsAction callback) {
        LogUtils.i("location start");
        Context context = AppMasterProxy.getInstance().getContext();

        final LocationCallback locationCallback = new LocationCallback() {

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
                super.onConnectHotSpotMessage(s, i);
            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                // Unregistering here keeps the shared client from delivering fixes from a later
                // requestLocation to this listener.
                LocationManager.getInstance().getClient().unRegisterLocationListener(this);
                LocationManager.getInstance().getClient().stop();
                // bdLocation reaches the callback even when null; only the log line below checks
                // it.
                if (callback != null) {
                    callback.invoke(bdLocation);
                }
                if (bdLocation != null) {
                    LogUtils.i("locate success " + bdLocation.getAddrStr());
                }
            }
        };

        LocationManager.getInstance().initClient(context)
                .requestLocation("bd09ll", locationCallback);
    }

}
