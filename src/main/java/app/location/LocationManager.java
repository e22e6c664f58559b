/*
 * Keeps a lazily created singleton holding one Baidu LocationClient. initClient must run before
 * requestLocation, which registers the listener, applies a high-accuracy GPS option with address
 * lookup, starts the client and asks for a fix.
 */
package app.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

    private static LocationManager instance;

    LocationClient client;

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public LocationClient getClient() {
        return client;
    }

    public LocationManager initClient(Context context) {
        // The client is built once, from the application context, so later calls with other
        // contexts reuse it.
        if (instance.client == null) {
            instance.client = new LocationClient(context.getApplicationContext());
        }
        return instance;
    }

    public void requestLocation(String addrType, LocationCallback locationCallback) {
        // Without a prior initClient this returns silently and the listener never fires.
        if (client == null) {
            return;
        }

        client.registerLocationListener(locationCallback);

        LocationClientOption option = new LocationClientOption();
        // 高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType(addrType);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        client.setLocOption(option);
        client.start();
        // 如果client还没有启动,就启动
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
    }
}
