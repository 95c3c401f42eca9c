/*
 * Runnable that holds a kind code and three untyped objects, then casts them and hands them to one
 * of two static calls when run. Kind 0 sends a web asset cache config, an hd_2 value and a Context
 * to hd_2.a. Any other kind sends a loader, a download request and a download error to the asset
 * download listener's b.
 */
package app.dispatch3;

import android.content.Context;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.hd_2;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

public final class ContextDownloadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Kind is the third constructor parameter, not the first.
     */
    public ContextDownloadTask(Object target, Object argument, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    public void run() {
        // Only the taken branch casts anything, so the fields that branch does not read are never
        // checked against a type.
        switch (this.kind) {
            case 0:
                hd_2 argument = (hd_2) this.argument;
                Context extra = (Context) this.extra;
                hd_2.a((AdConfig.WebAssetCacheConfig) this.target, argument, extra);
                return;
            default:
                DownloadRequest argument2 = (DownloadRequest) this.argument;
                AssetDownloadListener.DownloadError extra2 = (AssetDownloadListener.DownloadError) this.extra;
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) this.target, argument2, extra2);
                return;
        }
    }
}
