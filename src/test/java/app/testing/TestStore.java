package app.testing;

import app.launchable.BoxStoreHolder;
import app.objectbox.model.ObjectBoxModel;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A rule that opens the ObjectBox store as Soap.onCreate does (the model, the application's
 * context, BoxStoreHolder), in the test's own files folder, and deletes it after the test.
 * It needs ObjectBox's native library, which is served for x86_64 only.
 */
public final class TestStore extends ExternalResource {

    private BoxStore store;

    @Override
    protected void before() {
        BoxStoreBuilder boxBuilder = ObjectBoxModel.createBoxModel();
        boxBuilder.androidContext(RuntimeEnvironment.getApplication());
        store = boxBuilder.build();
        BoxStoreHolder.initialize(store);
    }

    @Override
    protected void after() {
        store.close();
        store.deleteAllFiles();
    }
}
