package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtaza.app.context.AppMasterProxy;

/**
 * The app's local broadcasts: getInstance makes a message, which takes an action and extras and is
 * sent inside the app; receivers register for actions.
 */
public final class EventBus {

    private final Intent intent = new Intent();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return new EventBus();
    }

    public EventBus setAction(String action) {
        intent.setAction(action);
        return this;
    }

    public EventBus putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public EventBus putExtra(String key, float value) {
        intent.putExtra(key, value);
        return this;
    }

    public EventBus putExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void send() {
        manager().sendBroadcast(intent);
    }

    public static void register(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(AppMasterProxy.getInstance().getContext());
    }
}
