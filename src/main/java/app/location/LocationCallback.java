package app.location;

import com.baidu.location.BDLocation;
import com.baidu.location.c;

/**
 * Subclasses that override c must call super.c to keep the d0 call.
 */
public class LocationCallback extends c {

    @Override
    public void c(BDLocation bdLocation) {
        LocationManager.getInstance().getClient().d0();
    }
}
