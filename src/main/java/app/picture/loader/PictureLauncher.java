package app.picture.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens the picture picker for one picture, its thumbnails drawn through Glide.
 */
public final class PictureLauncher {

    private PictureLauncher() {
    }

    public static PictureSelectionModel launch(Activity activity, int mimeType, boolean isCamera, boolean enableCrop) {
        return PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(isCamera)
                .isEnableCrop(enableCrop);
    }

    /** The gallery with the picked image cropped to the aspect width:height. */
    public static PictureSelectionModel launchWithSize(Activity activity, int mimeType, int aspectWidth, int aspectHeight,
                                                       boolean isCamera, boolean enableCrop, boolean scaleEnabled) {
        return launch(activity, mimeType, isCamera, enableCrop)
                .withAspectRatio(aspectWidth, aspectHeight)
                .scaleEnabled(scaleEnabled);
    }

    public enum GlideEngine implements ImageEngine {
        INSTANCE;

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }
    }
}
