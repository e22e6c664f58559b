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
    public void aFileAndAResourceLoadIntoTheirViewsThroughTheAppsGlideManager() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView fromFile = new ImageView(activity);
        ImageView fromResource = new ImageView(activity);
        activity.setContentView(fromFile);
        activity.addContentView(fromResource, new android.view.ViewGroup.LayoutParams(10, 10));
        assertTrue(Glide.with(fromFile) instanceof ImageRequestManager);

        ImageLoader.setFactory(ImageLoaderFactory.INSTANCE);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        java.io.File file = new java.io.File(activity.getCacheDir(), "red.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader.create().load(file.getPath()).into(fromFile);
        ImageLoader.create().resource(com.normevia.launcher.R.drawable.ic_def_app_icon).into(fromResource);
        for (int i = 0; i < 100 && (fromFile.getDrawable() == null || fromResource.getDrawable() == null); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(fromFile.getDrawable());
        assertNotNull(fromResource.getDrawable());
    }
}
