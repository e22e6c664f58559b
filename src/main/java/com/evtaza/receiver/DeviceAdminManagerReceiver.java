package com.evtaza.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator, which lets it lock the screen.
 */
public class DeviceAdminManagerReceiver extends DeviceAdminReceiver {
}
