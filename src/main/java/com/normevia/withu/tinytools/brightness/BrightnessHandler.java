/*
 * Turns the two message codes posted by the brightness view's settings observers into UI updates
 * on this handler's thread. Code 1 rereads the system brightness (0..255) and moves the seek bar
 * to the matching percentage, but not while the user is dragging it. Code 0 redraws the
 * auto-brightness icon.
 */
package com.normevia.withu.tinytools.brightness;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.normevia.withu.tinytools.widget.BanSeekBar;

import app.res2.ViewIds;

import app.logging.LogUtils;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

final class BrightnessHandler extends Handler {
    
    /**
     * Held weakly, so a queued message does not keep a removed view from being collected; each
     * case checks for null before using it.
     */
    @NotNull
    private WeakReference viewRef;

    @Override
    public void handleMessage(@NotNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int brightness = BrightnessSettings.getBrightness();
                LogUtils.log("systemBrightness:" + brightness);
                BrightnessView view = (BrightnessView)viewRef.get();
                if (view == null || !BrightnessView.isTouching(view)) {
                    view = (BrightnessView)viewRef.get();
                    if (view != null) {
                        SeekBar sb = (BanSeekBar)view.findCachedView(ViewIds.seekBar);
                        if (sb != null) {
                            // Example: brightness 128 gives 128 / 255 * 100 = 50.2, truncated to
                            // 50; a missing setting (-1) gives -0.39, truncated to 0.
                            sb.setProgress((int)((float) brightness / 255 * 100));
                        }
                    }
                }
                break;
            case 0:
                view = (BrightnessView)viewRef.get();
                if (view != null) {
                    BrightnessView.refreshFromHandler(view);
                }
                break;
        }
    }
    
    public BrightnessHandler(@NotNull BrightnessView view) {
        super();
        viewRef = new WeakReference(view);
    }
}
