package app.testing;

import app.launchable.BoxStoreHolder;
import app.objectbox.model.ObjectBoxModel;
import com.normevia.launcher.app.Soap;

import io.objectbox.BoxStoreBuilder;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A rule that opens the ObjectBox store as Soap.onCreate does (the model, the application's
 * context, BoxStoreHolder), in the test's own files folder. The store stays open after the test,
 * since the program's background work may still be using it (closing it under a running query
 * aborts the JVM); the folder goes with Robolectric's temporary folders when the JVM ends.
 * It needs ObjectBox's native library, which is served for x86_64 only.
 */
public final class TestStore extends ExternalResource {

    @Override
    protected void before() {
        // Soap, the application, opens the store when it starts; only without it is it opened here.
        if (RuntimeEnvironment.getApplication() instanceof Soap) {
            return;
        }
        BoxStoreBuilder boxBuilder = ObjectBoxModel.createBoxModel();
        boxBuilder.androidContext(RuntimeEnvironment.getApplication());
        BoxStoreHolder.initialize(boxBuilder.build());
    }
}
