/*
 * Recolours an EditText's text cursor through reflection on TextView internals: it reads the
 * cursor drawable resource id, fetches the editor object, and replaces the editor's cursor
 * drawable array with two freshly loaded, tinted copies of that resource.
 */
package app.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CursorTintUtils {

    /**
     * 修改 EditText 的光标颜色
     */
    public static void tintCursor(EditText editText, int color) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            // A missing field, a zero resource id or any other failure throws here or below and is
            // swallowed, leaving the cursor as it was.
            int cursorRes = field.getInt(editText);

            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] newDrawables = new Drawable[2];
            newDrawables[0] = editText.getContext().getResources().getDrawable(cursorRes);
            newDrawables[1] = editText.getContext().getResources().getDrawable(cursorRes);
            // SRC_IN keeps the drawable's shape and alpha but paints every visible pixel in the
            // given colour.
            newDrawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            newDrawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, newDrawables);
        } catch (Throwable ignored) {
        }
    }

}
