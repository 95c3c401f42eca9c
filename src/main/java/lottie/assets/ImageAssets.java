/*
 * Keeps the image folder path, the hosting view's context and the map of image assets for one
 * animation. setBitmap replaces an asset's bitmap under a class-wide lock. When the callback is
 * not a view, the supplied map is ignored, an empty one is used and context stays null.
 */
package lottie.assets;

import logging.Logger;

import com.airbnb.lottie.LottieImageAsset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class ImageAssets {

    public static final Object lock = new Object();
    public final String imagesFolder;
    public final Context context;
    public final Map<String, LottieImageAsset> bitmaps;

    public ImageAssets(Drawable.Callback callback, String folder, HashMap bitmapMap) {
        // Make sure the folder ends with a separator.
        if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/') {
            imagesFolder = folder + '/';
        } else {
            imagesFolder = folder;
        }

        if (!(callback instanceof View)) {
            Logger.Companion.warn("LottieDrawable must be inside of a view for images to work.");
            bitmaps = new HashMap<>();
            context = null;
            return;
        }
        context = ((View) callback).getContext();
        this.bitmaps = bitmapMap;
    }

    public final void setBitmap(String key, @Nullable Bitmap bitmap) {
        // The lock is static, so bitmap updates across all instances are serialised. An unknown
        // key makes get() return null, and the call then throws NullPointerException.
        synchronized (lock) {
            bitmaps.get(key).setBitmap(bitmap);
        }
    }
}
