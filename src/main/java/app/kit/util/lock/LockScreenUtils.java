package app.kit.util.lock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.evtaza.receiver.DeviceAdminManagerReceiver;

/**
 * Locking the screen without root: the app locks it as a device administrator.
 */
public final class LockScreenUtils {

    private LockScreenUtils() {
    }

    /** Asks the user to make the app a device administrator, which lets it lock the screen. */
    public static void requestLockPermission(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, DeviceAdminManagerReceiver.class));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
