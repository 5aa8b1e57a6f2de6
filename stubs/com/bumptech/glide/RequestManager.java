// Stand-in for Glide's RequestManager (outside code, shrunk name com.bumptech.glide.o_2): ties loads to a Glide and a context.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {

    public final Glide j;
    public final Context k;

    public RequestManager(Glide glide, Context context) {
        this.j = glide;
        this.k = context;
    }
}
