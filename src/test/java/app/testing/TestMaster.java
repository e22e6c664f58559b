package app.testing;

import android.content.Context;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.app.context.MasterDelegate;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** A rule that installs the test application as AppMasterProxy's delegate, as the Application does. */
public final class TestMaster extends ExternalResource implements MasterDelegate {

    private Context app;

    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        AppMasterProxy.getInstance().setDelegate(this);
        // Soap's crash reporting ends the process on an uncaught exception, as it should on a
        // device; a test's background work that outlives the test only prints its failure.
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failure.printStackTrace());
    }

    @Override
    protected void after() {
        AppMasterProxy.getInstance().setDelegate(null);
    }

    public boolean isEnabled() { return false; }
    public void reset() { }
    public String getToken() { return null; }
    public String getApiKey() { return null; }
    public String getAccount() { return app.getPackageName(); }
    public long getTimestamp() { return 0; }
    public Context getContext() { return app; }
}
