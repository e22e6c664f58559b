/*
 * Registers and unregisters BroadcastReceivers for lists of intent actions, falling back to the
 * context from AppMasterProxy when none is given.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.evtaza.app.context.AppMasterProxy;

import app.logging.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReceiverUtil {


    private static final Set<BroadcastReceiver> receivers = new CopyOnWriteArraySet<>();


    public static void registerReceiver2(Context context, BroadcastReceiver receiver, List<String> actions) {
        // A null receiver or list logs a warning and registers nothing; an empty list still
        // reaches registerReceiver with a filter holding no actions.
        if (receiver == null || actions == null) {
            LogUtils.warn("registerReceiver | param is null ");
            return;
        }

        IntentFilter filter = new IntentFilter();
        for (String action:actions) {
            filter.addAction(action);
        }
        Context targetContext = context == null? AppMasterProxy.getInstance().getContext(): context;

        targetContext.registerReceiver(receiver, filter);
    }


    public static void registerActions(Context context, BroadcastReceiver receiver, String... actions) {
        // Null or empty varargs return silently here, before registerReceiver2, so no warning is
        // logged.
        if(actions == null || actions.length <= 0) {
            return;
        }
        registerReceiver2(context, receiver, Arrays.asList(actions));
    }



    public static void unregisterReceiver2(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            LogUtils.warn("unregisterReceiver | param is null");
            return;
        }

        // Any exception, such as the IllegalArgumentException Android throws for a receiver not
        // registered with that context, is dropped, so unregistering twice does nothing.
        try {
            Context targetContext = context == null? AppMasterProxy.getInstance().getContext(): context;
            targetContext.unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }


}
