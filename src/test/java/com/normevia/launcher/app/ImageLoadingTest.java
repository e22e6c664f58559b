package com.normevia.launcher.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.testing.TestMaster;

import com.bumptech.glide.Glide;
import com.normevia.withu.imageloader.ImageRequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Rule
    public final TestMaster app = new TestMaster();

    @Test
    public void aBitmapLoadsIntoItsViewThroughTheAppsGlideManager() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        assertTrue(Glide.with(view) instanceof ImageRequestManager);

        ImageLoader.setFactory(ImageLoaderFactory.INSTANCE);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ImageLoader.create().bitmap(red).into(view);
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }
}
