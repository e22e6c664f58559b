/*
 * Builds and shows dialogs with MaterialDialog and ProgressDialog, and returns them so callers can
 * dismiss them. The list, message and confirm variants assume a non-null context and let errors
 * propagate. The confirm-cancel and optional-confirm variants catch any exception, log it and
 * return null. Every confirm or cancel button takes its label from the shared string resources.
 */
package com.normevia.withu.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.ArrayRes;

import com.afollestad.materialdialogs.MaterialDialog;

import app.logging.LogUtils;
import app.res.StringRes2;

import com.afollestad.materialdialogs.list.DialogListExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogUtilsKt {
   @Nullable
   public static final ProgressDialog showProgressDialog(@Nullable Context context, @NotNull String title) {
      // A null context gives null, so callers must check the result before dismissing it.
      if (context == null) {
         return null;
      } else {
         ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(context);
         builder.setMessage(title);
         ProgressDialog pd = builder.create();
         // Neither a touch outside nor the back key closes it; the caller must dismiss it.
         pd.setCanceledOnTouchOutside(false);
         pd.setCancelable(false);
         pd.show();
         return pd;
      }
   }

   // Default-argument variant: bit 2 of the mask replaces the title with an empty string
   public static ProgressDialog showProgressDialog(Context context, String title, int mask, Object unused) {
      // Only bit 2 counts: mask 3 also empties the title, since 3 & 2 = 2, while mask 1 keeps it.
      if ((mask & 2) != 0) {
         title = "";
      }

      return showProgressDialog(context, title);
   }

   @NotNull
   public static final MaterialDialog showListDialog(@NotNull Context context, int title, @ArrayRes int listRes, @Nullable Function3<? super MaterialDialog, ? super Integer, ? super CharSequence, Unit> callback) {
      MaterialDialog listDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
      listDialog.title(title, null);
      // Passing false for waiting on a positive button makes the callback fire as soon as an item
      // is tapped, with the dialog, the item index and the item text.
      DialogListExtKt.listItems(listDialog, listRes, null, null, false, callback);
      listDialog.show();
      return listDialog;
   }

   @NotNull
   public static final MaterialDialog showMessageDialog(@NotNull Context context, @NotNull String title, @NotNull String content) {
      MaterialDialog alertDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
      // Title and message are set from plain strings, so the resource-id argument is null.
      alertDialog.title(null, title);
      alertDialog.message(null, content, null);
      // The single confirm button has no callback attached.
      alertDialog.positiveButton(StringRes2.confirm, null, null);
      alertDialog.show();
      return alertDialog;
   }

   @NotNull
   public static final MaterialDialog showConfirmDialog(@NotNull Context context, int titleRes, int messageRes, @Nullable Function1<? super MaterialDialog, Unit> callback) {
      MaterialDialog alertDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
      alertDialog.title(titleRes, null);
      alertDialog.message(messageRes, null, null);
      // A null callback is allowed here.
      alertDialog.positiveButton(StringRes2.confirm, null, callback);
      alertDialog.show();
      return alertDialog;
   }

   @Nullable
   public static final MaterialDialog showConfirmCancelDialog(@NotNull Context context, int titleRes, int messageRes, @NotNull Function1<? super MaterialDialog, Unit> positiveCallback) {
      try {
         MaterialDialog alertDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
         alertDialog.title(titleRes, null);
         alertDialog.message(messageRes, null, null);
         alertDialog.positiveButton(StringRes2.confirm, null, positiveCallback);
         alertDialog.negativeButton(StringRes2.cancel, null, null);
         alertDialog.show();
         return alertDialog;
      } catch (Exception e) {
         LogUtils.logException(e);
         return null;
      }
   }

   @Nullable
   public static final MaterialDialog showOptionalConfirmDialog(@Nullable Context context, int titleRes, int messageRes, @NotNull Function1<? super MaterialDialog, Unit> positiveCallback, @Nullable Function1<? super MaterialDialog, Unit> callback) {
      if (context == null) {
         return null;
      } else {
         try {
            MaterialDialog alertDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
            alertDialog.title(titleRes, null);
            alertDialog.message(messageRes, null, null);
            alertDialog.positiveButton(StringRes2.confirm, null, positiveCallback);
            // The optional callback runs on cancel; when it is null, cancel has no action
            // attached.
            alertDialog.negativeButton(StringRes2.cancel, null, callback);
            alertDialog.show();
            return alertDialog;
         } catch (Exception e) {
            LogUtils.logException(e);
            return null;
         }
      }
   }

   public interface OnButtonClickListener {
      /**
       * which is a button index chosen by the caller; DialogManager passes 0 for confirm and 1 for
       * cancel.
       */
      void onClick(@Nullable DialogInterface dialog, int which);
   }
}
