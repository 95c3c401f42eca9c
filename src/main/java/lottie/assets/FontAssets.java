/*
 * Holds the lookup tables and the asset manager used to load font files. The AssetManager is taken
 * from the context of the view that hosts the drawable.
 */
package lottie.assets;

import com.airbnb.lottie.model.MutablePair;

import logging.Logger;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public final class FontAssets {

    public final MutablePair<String> fontCache = new MutablePair<>();
    public final HashMap fontFamilies = new HashMap();
    public final HashMap fontNames = new HashMap();
    public final String fileExtension = ".ttf";
    public final AssetManager assets;

    public FontAssets(Drawable.Callback callback) {

        // Assets can only be reached through the context of a hosting view.
        if (!(callback instanceof View)) {
            Logger.Companion.warn("LottieDrawable must be inside of a view for images to work.");
            // Without a hosting view there is no context to read from, so assets stays null and
            // callers reading it get null.
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }
}
