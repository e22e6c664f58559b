package com.normevia.withu.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.ArrayRes;

import com.afollestad.materialdialogs.MaterialDialog;

import app.logging.LogUtils;
import app.res.StringRes2;

import f.u;
import f.b0.c.l;
import f.b0.c.q;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers that build and show each dialog at once and return it, or null where a method says so.
 */
public final class DialogUtilsKt {
   /**
    * Returns null for a null context. Neither back nor an outside touch cancels the dialog, so the
    * caller must keep it and dismiss it.
    */
   @Nullable
   public static final ProgressDialog showProgressDialog(@Nullable Context context, @NotNull String title) {
      if (context == null) {
         return null;
      } else {
         ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(context);
         builder.setMessage(title);
         ProgressDialog pd = builder.create();
         pd.setCanceledOnTouchOutside(false);
         pd.setCancelable(false);
         pd.show();
         return pd;
      }
   }

   // Default-argument variant: bit 2 of the mask replaces the title with an empty string
   public static ProgressDialog showProgressDialog(Context context, String title, int mask, Object unused) {
      if ((mask & 2) != 0) {
         title = "";
      }

      return showProgressDialog(context, title);
   }

   /**
    * No exception handling here, nor in showMessageDialog or showConfirmDialog: failures while
    * building or showing reach the caller.
    */
   @NotNull
   public static final MaterialDialog showListDialog(@NotNull Context context, int title, @ArrayRes int listRes, @Nullable q<? super MaterialDialog, ? super Integer, ? super CharSequence, u> callback) {
      MaterialDialog listDialog = new MaterialDialog(context, null, 2, null);
      MaterialDialog.v(listDialog, title, null, 2, (Object)null);
      com.afollestad.materialdialogs.r.a.e(listDialog, listRes, null, null, false, callback);
      listDialog.show();
      return listDialog;
   }

   /**
    * Takes literal strings, while the confirm variants take resource ids.
    */
   @NotNull
   public static final MaterialDialog showMessageDialog(@NotNull Context context, @NotNull String title, @NotNull String content) {
      MaterialDialog alertDialog = new MaterialDialog(context, null, 2, null);
      alertDialog.u((Integer)null, title);
      MaterialDialog.m(alertDialog, (Integer)null, content, null, 4, (Object)null);
      MaterialDialog.s(alertDialog, StringRes2.confirm, (String)null, null, 6, (Object)null);
      alertDialog.show();
      return alertDialog;
   }

   @NotNull
   public static final MaterialDialog showConfirmDialog(@NotNull Context context, int titleRes, int messageRes, @Nullable l<? super MaterialDialog, u> callback) {
      MaterialDialog alertDialog = new MaterialDialog(context, null, 2, null);
      MaterialDialog.v(alertDialog, titleRes, null, 2, (Object)null);
      MaterialDialog.m(alertDialog, messageRes, (String)null, null, 6, (Object)null);
      alertDialog.r(StringRes2.confirm, null, callback);
      alertDialog.show();
      return alertDialog;
   }

   /**
    * Any exception is logged through LogUtils and null is returned, so callers must check for
    * null.
    */
   @Nullable
   public static final MaterialDialog showConfirmCancelDialog(@NotNull Context context, int titleRes, int messageRes, @NotNull l<? super MaterialDialog, u> positiveCallback) {
      try {
         MaterialDialog alertDialog = new MaterialDialog(context, null, 2, null);
         MaterialDialog.v(alertDialog, titleRes, null, 2, (Object)null);
         MaterialDialog.m(alertDialog, messageRes, (String)null, null, 6, (Object)null);
         alertDialog.r(StringRes2.confirm, null, positiveCallback);
         MaterialDialog.o(alertDialog, StringRes2.cancel, (String)null, null, 6, (Object)null);
         alertDialog.show();
         return alertDialog;
      } catch (Exception e) {
         LogUtils.logException(e);
         return null;
      }
   }

   /**
    * A null context returns null without logging; an exception is logged and also yields null.
    * positiveCallback goes with StringRes2.confirm, callback with StringRes2.cancel.
    */
   @Nullable
   public static final MaterialDialog showOptionalConfirmDialog(@Nullable Context context, int titleRes, int messageRes, @NotNull l<? super MaterialDialog, u> positiveCallback, @Nullable l<? super MaterialDialog, u> callback) {
      if (context == null) {
         return null;
      } else {
         try {
            MaterialDialog alertDialog = new MaterialDialog(context, null, 2, null);
            MaterialDialog.v(alertDialog, titleRes, null, 2, (Object)null);
            MaterialDialog.m(alertDialog, messageRes, (String)null, null, 6, (Object)null);
            alertDialog.r(StringRes2.confirm, null, positiveCallback);
            alertDialog.n(StringRes2.cancel, null, callback);
            alertDialog.show();
            return alertDialog;
         } catch (Exception e) {
            LogUtils.logException(e);
            return null;
         }
      }
   }

   /**
    * DialogManager passes which 0 from the confirm path and 1 from the cancel path.
    */
   public interface OnButtonClickListener {
      void onClick(@Nullable DialogInterface dialog, int which);
   }
}
