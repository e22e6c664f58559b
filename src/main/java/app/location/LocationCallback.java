package app.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;

/**
 * Subclasses that override onReceiveLocation must call super to keep the stop call.
 */
public class LocationCallback extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LocationManager.getInstance().getClient().stop();
    }
}
