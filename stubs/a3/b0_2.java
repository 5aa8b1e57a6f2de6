// Stand-in for Glide's RecyclableBufferedInputStream (outside code, shrunk name a3.b0_2): a buffered stream with mark/reset whose buffer comes from an array pool.
package a3;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import u2.b_2;

public final class b0_2 extends BufferedInputStream {

    private final b_2 pool;

    public b0_2(InputStream in, b_2 pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(64 * 1024);
    }

    /** Closes the stream and gives its buffer back to the pool. */
    @Override
    public void close() throws IOException {
        byte[] buffer = buf;
        super.close();
        if (buffer != null) {
            pool.put(buffer);
        }
    }
}
