/*
 * Gives one entry point for showing the app's dialogs. Most methods are static and pass straight
 * to DialogUtilsKt. showInfoDialog is an instance method, reached through INSTANCE, and builds an
 * InfoShowDialog itself. showNotificationPermissionDialog checks whether the notification listener
 * service is enabled and, if it is not, opens an optional confirm dialog whose two buttons report
 * back to a listener supplied by the caller.
 */
package com.normevia.withu.dialog;

import android.content.Context;

import androidx.annotation.ArrayRes;

import com.afollestad.materialdialogs.MaterialDialog;

import app.res2.StringIds;

import com.normevia.withu.notification.NotificationListenerManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogManager {
   /**
    * The only instance, built in the static block; the constructor is private.
    */
   public static final DialogManager INSTANCE;

   /**
    * Does nothing when context is null or the listener service is already enabled, so in those
    * cases the listener is never called.
    */
   public static final void showNotificationPermissionDialog(@Nullable Context context, @Nullable DialogUtilsKt.OnButtonClickListener listener) {
      if (context != null) {
         if (!NotificationListenerManager.isServiceEnabled()) {
            final class ConfirmCallback extends Lambda implements Function1 {
               ConfirmCallback() {
                  super(1);
               }

               /**
                * Confirm first opens the system notification settings, then reports which = 0 to
                * the listener along with the dialog.
                */
               public final void invoke(@NotNull MaterialDialog it) {
                  NotificationListenerManager.openNotificationSettings(context);
                  DialogUtilsKt.OnButtonClickListener currentListener = listener;
                  if (currentListener != null) {
                     currentListener.onClick(it, 0);
                  }

               }

               @Override
               public Object invoke(Object arg) {
                  this.invoke((MaterialDialog)arg);
                  return Unit.INSTANCE;
               }
            }

            final class CancelCallback extends Lambda implements Function1 {
               CancelCallback() {
                  super(1);
               }

               /**
                * Cancel only reports which = 1 to the listener; no settings screen opens.
                */
               public final void invoke(@NotNull MaterialDialog it) {
                  DialogUtilsKt.OnButtonClickListener currentListener = listener;
                  if (currentListener != null) {
                     currentListener.onClick(it, 1);
                  }

               }

               @Override
               public Object invoke(Object arg) {
                  this.invoke((MaterialDialog)arg);
                  return Unit.INSTANCE;
               }
            }

            // The returned dialog is not kept. If building it fails, null comes back and neither
            // callback ever runs.
            showOptionalConfirmDialog(context, StringIds.to_set, StringIds.permission_need_notification_listener, new ConfirmCallback(), new CancelCallback());
         }

      }
   }

   @Nullable
   public final InfoShowDialog showInfoDialog(@Nullable Context context, @Nullable String title, @Nullable String content) {
      // A null context gives null and no dialog; a null title or content leaves the layout's own
      // text in place.
      if (context == null) {
         return null;
      }
      InfoShowDialog.InfoShowDialogBuilder builder = new InfoShowDialog.InfoShowDialogBuilder(context);
      builder.setTitle(title);
      builder.setContent(content);
      // create attaches the inflated view, so it must come before show.
      InfoShowDialog dialog = builder.create();
      dialog.show();
      return dialog;
   }

   @Nullable
   public static final ProgressDialog showProgressDialog(@Nullable Context context, @NotNull String title) {
      return DialogUtilsKt.showProgressDialog(context, title);
   }

   @NotNull
   public static final MaterialDialog showListDialog(@NotNull Context context, int title, @ArrayRes int listRes, @Nullable Function3<? super MaterialDialog, ? super Integer, ? super CharSequence, Unit> callback) {
      return DialogUtilsKt.showListDialog(context, title, listRes, callback);
   }

   @NotNull
   public static final MaterialDialog showMessageDialog(@NotNull Context context, @NotNull String title, @NotNull String content) {
      return DialogUtilsKt.showMessageDialog(context, title, content);
   }

   @NotNull
   public static final MaterialDialog showConfirmDialog(@NotNull Context context, int titleRes, int messageRes, @Nullable Function1<? super MaterialDialog, Unit> callback) {
      return DialogUtilsKt.showConfirmDialog(context, titleRes, messageRes, callback);
   }

   @Nullable
   public static final MaterialDialog showConfirmCancelDialog(@NotNull Context context, int titleRes, int messageRes, @NotNull Function1<? super MaterialDialog, Unit> positiveCallback) {
      // May return null, because errors while building or showing are logged and swallowed.
      return DialogUtilsKt.showConfirmCancelDialog(context, titleRes, messageRes, positiveCallback);
   }

   @Nullable
   public static final MaterialDialog showOptionalConfirmDialog(@Nullable Context context, int titleRes, int messageRes, @NotNull Function1<? super MaterialDialog, Unit> positiveCallback, @Nullable Function1<? super MaterialDialog, Unit> callback) {
      // Returns null for a null context or after a logged error.
      return DialogUtilsKt.showOptionalConfirmDialog(context, titleRes, messageRes, positiveCallback, callback);
   }

   private DialogManager() {
   }

   static {
      INSTANCE = new DialogManager();
   }
}
