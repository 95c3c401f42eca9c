package app.media.util;

import android.media.MediaFormat;
import android.view.inspector.PropertyMapper;

public final class MediaFormatUtils {

    /**
     * Returns the "exo-pcm-encoding" value, or -1 if it is not set.
     */
    public static int readPcmEncoding(MediaFormat mediaFormat) {
        // Absent keys come back as -1, so callers must treat a negative result as "not set".
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int readAutoSizeMaxTextSize(PropertyMapper mapper, int attributeId) {
        return mapper.mapInt("autoSizeMaxTextSize", attributeId);
    }
}
