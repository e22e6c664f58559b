/*
 * Turns on the up arrow, the title and a custom up indicator in an AppCompat activity's support
 * action bar.
 */
package app.util;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * ActionBar 相关
 */

public class ActionBarUtils {

    /**
     * 配置 ActionBar  左上角图标与文字
     *
     * @param indicatorIconResId 返回箭头图标
     */
    public static void setupActionBar(AppCompatActivity myActivity, int indicatorIconResId) {
        ActionBar actionBar = myActivity.getSupportActionBar();
        // An activity with no support action bar, such as one using a no-action-bar theme, gets
        // null here and is left unchanged.
        if (actionBar == null) {
            return;
        }
        //左上角的返回箭头
        actionBar.setDisplayHomeAsUpEnabled(true);
        //左上角显示文字
        actionBar.setDisplayShowTitleEnabled(true);
        //左上角显示图标
        actionBar.setHomeAsUpIndicator(indicatorIconResId);
    }
}
