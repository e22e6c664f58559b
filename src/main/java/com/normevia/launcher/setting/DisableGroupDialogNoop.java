/*
 * A shared, stateless one-argument function that accepts a MaterialDialog, does nothing and
 * returns Unit; SilenceSettingsActivity passes it as one of the dialog actions.
 */
package com.normevia.launcher.setting;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DisableGroupDialogNoop extends Lambda implements Function1 {
    public static final DisableGroupDialogNoop noopAction = new DisableGroupDialogNoop();

    DisableGroupDialogNoop() {
        super(1);
    }

    public final void onDialogAction(@NotNull MaterialDialog it) {
    }

    @Override
    public Object invoke(Object dialog) {
        // The cast throws ClassCastException if the function is invoked with anything other than a
        // MaterialDialog.
        this.onDialogAction((MaterialDialog)dialog);
        return Unit.INSTANCE;
    }
}
