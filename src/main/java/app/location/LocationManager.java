package app.location;

import android.content.Context;

import com.baidu.location.g_2;
import com.baidu.location.i;

/**
 * client stays null until initClient runs, so getClient and requestLocation see null before that.
 */
public class LocationManager {

    private static LocationManager instance;

    g_2 client;

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public g_2 getClient() {
        return client;
    }

    /**
     * Only the first call creates the client and later contexts are ignored. The application
     * context is kept so no Activity outlives its screen through this singleton.
     */
    public LocationManager initClient(Context context) {
        if (instance.client == null) {
            instance.client = new g_2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns silently when initClient has not been called. addrType is passed straight to the
     * option, e.g. "bd09ll" from LocationHelper.
     */
    public void requestLocation(String addrType, LocationCallback locationCallback) {
        if (client == null) {
            return;
        }

        client.Y(locationCallback);

        i option = new i();
        // 高精度定位模式
        option.k(i.a.Hight_Accuracy);
        // 设置坐标类型
        option.i(addrType);
        option.j(true);
        option.m(true);
        option.n(true);
        client.b0(option);
        client.c0();
        // 如果client还没有启动,就启动
        if (!client.O()) {
            client.c0();
        }
        client.Z();
    }
}
