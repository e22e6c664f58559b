package app.testing;

import app.launchable.BoxStoreHolder;
import app.objectbox.model.ObjectBoxModel;

import io.objectbox.BoxStore;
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
    protected void before() throws Exception {
        // Soap, the application, opens the store when it starts; only without that is it opened here.
        if (BoxStore.isDatabaseOpen(RuntimeEnvironment.getApplication(), null)) {
            return;
        }
        BoxStoreBuilder boxBuilder = ObjectBoxModel.createBoxModel();
        boxBuilder.androidContext(RuntimeEnvironment.getApplication());
        BoxStoreHolder.initialize(boxBuilder.build());
    }
}
