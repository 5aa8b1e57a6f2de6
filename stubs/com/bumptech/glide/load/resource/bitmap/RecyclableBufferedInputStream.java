// Stand-in for Glide's RecyclableBufferedInputStream (outside code): a buffered stream with mark/reset whose buffer comes from an array pool.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class RecyclableBufferedInputStream extends BufferedInputStream {

    private final ArrayPool pool;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool pool) {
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
