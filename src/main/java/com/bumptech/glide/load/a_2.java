/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not "unknown". Orientation uses -1 as "unknown" and type uses
 * UNKNOWN. A stream that cannot mark is wrapped in a MarkableInputStream backed by the pool,
 * marked once, and reset after every parser. A ByteBuffer is passed to AnimatorUtils.rewind after
 * every parser instead. A null input, an empty list or a list where every parser answers "unknown"
 * yields the unknown value.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pool.AdState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import buffering.MarkableInputStream;

import bytes.AnimatorUtils;

public final class a_2 {
    /**
     * Returns the first orientation other than -1. For example, parsers answering -1 and then 6
     * give 6, and the second parser starts reading at the same byte as the first. The list is raw,
     * so a non-parser element throws ClassCastException at the cast.
     */
    public static int a(@NonNull ArrayList list, @Nullable InputStream inputStream, @NonNull AdState arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableInputStream(inputStream, arrayPool);
        }
        // Every parser starts reading from the marked position, so the stream is reset after each attempt.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // The reset runs on every exit from the try: after an unknown answer, before a
                // found value is returned, and before a parser's IOException propagates.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Works like the orientation search, but checks each parser's getType result against UNKNOWN,
     * and getType receives only the stream, not the pool.
     */
    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull AdState arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Needs no mark because the buffer is handed to AnimatorUtils.rewind in the finally block
     * after each parser. That rewind also runs before a found type is returned.
     */
    @NonNull
    public static ImageHeaderParser.ImageType c(@NonNull List<ImageHeaderParser> list, @Nullable ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                AnimatorUtils.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
