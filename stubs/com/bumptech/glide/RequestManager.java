// Stand-in for Glide's RequestManager (outside code): ties loads to a Glide and a context.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {

    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }
}
