package lib.base.core.config;

import android.content.Intent;

/** Intents for items that take text: the typed text is sent to the app as plain text. */
public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent createIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
