// Stand-in for Glide's ArrayPool (outside code): keeps byte arrays for reuse.
package com.bumptech.glide.load.engine.bitmap_recycle;

import java.util.ArrayList;

public class ArrayPool {

    private final ArrayList<byte[]> free = new ArrayList<>();

    /** A pooled array of at least size bytes, or a new one. */
    public synchronized byte[] get(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        free.add(array);
    }
}
