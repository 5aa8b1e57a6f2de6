// Stand-in for Glide's ByteBufferUtil (outside code): buffer helpers.
package com.bumptech.glide.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {

    /** Moves the buffer back to its start. */
    public static void rewind(ByteBuffer buffer) {
        buffer.rewind();
    }
}
