package app.testing;

import android.content.Context;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.app.context.MasterDelegate;

import org.robolectric.RuntimeEnvironment;

/** Installs the test application as AppMasterProxy's delegate, as the Application does. */
public final class TestMaster implements MasterDelegate {

    private final Context app = RuntimeEnvironment.getApplication();

    public static void install() {
        AppMasterProxy.getInstance().setDelegate(new TestMaster());
    }

    public static void uninstall() {
        AppMasterProxy.getInstance().setDelegate(null);
    }

    public boolean isEnabled() { return false; }
    public void reset() { }
    public String getToken() { return null; }
    public String getAccount() { return app.getPackageName(); }
    public long getTimestamp() { return 0; }
    public Context getContext() { return app; }
}
