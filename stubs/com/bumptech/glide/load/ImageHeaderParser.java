// Stand-in for Glide's ImageHeaderParser (outside code): reads an image's type and EXIF orientation from its header.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageHeaderParser {

    enum ImageType { GIF, JPEG, PNG, WEBP, UNKNOWN }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer buffer) throws IOException;

    /** The EXIF orientation, or -1 when unknown. */
    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
