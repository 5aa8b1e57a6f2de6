/*
 * Asks a list of header parsers, in list order, for an image's orientation or type, and returns
 * the first answer that is not the "unknown" value (-1 or UNKNOWN). Every parser reads from the
 * same source. The stream versions therefore mark the stream once and reset it after each parser,
 * and the buffer version rewinds the buffer, so each parser starts at the first byte. A stream
 * that cannot mark is first wrapped in a RecyclableBufferedInputStream backed by the given
 * ArrayPool.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * 用于{@link ImageHeaderParser}集的辅助类。
 */
public final class ImageHeaderParserUtils {

    /**
     * A null stream gives -1 at once, and an empty parser list also gives -1 because the loop
     * never runs.
     */
    public static int getOrientation(ArrayPool arrayPool,
                                     InputStream is,
                                     List<ImageHeaderParser> parsers)
            throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        // The mark limit is 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract,
        // reset may fail if a parser reads past this limit before the reset.
        is.mark(5 * 1024 * 1024);
        int parserCount = parsers.size();
        int orientation = -1;
        for (int i = 0; i < parserCount; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int result = parser.getOrientation(is, arrayPool);
                if (result != -1) {
                    orientation = result;
                    break;
                }
            } finally {
                // Reset is in finally, so it runs after a found result, after an unknown result
                // and when a parser throws.
                is.reset();
            }
        }
        return orientation;
    }

    /**
     * Uses the same first-match rule over a ByteBuffer. A null buffer gives UNKNOWN, and so does a
     * list in which every parser answers UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int n = parsers.size();
        for (int i = 0; i < n; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Rewinding in finally restores the buffer for the next parser and for the caller,
                // even on return or exception.
                ByteBufferUtil.rewind(buffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Stream form of getType, with the same null check, wrapping, mark and reset steps as
     * getOrientation.
     */
    public static ImageHeaderParser.ImageType getType(ArrayPool arrayPool,
                                                      InputStream is,
                                                      List<ImageHeaderParser> parsers)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        is.mark(5 * 1024 * 1024);
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    // Returning inside try still runs the finally, so the stream is reset before
                    // the caller gets the type.
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
