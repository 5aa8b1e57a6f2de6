// Stand-in for Glide's ByteBufferUtil (outside code, shrunk name m3.a_2): buffer helpers.
package m3;

import java.nio.ByteBuffer;

public final class a_2 {

    /** Moves the buffer back to its start. */
    public static void c(ByteBuffer buffer) {
        buffer.rewind();
    }
}
