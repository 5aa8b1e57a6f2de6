// Stand-in for Glide's Glide (outside code): the process-wide entry that hands out request managers.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class Glide {

    private static Glide instance;

    public final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    /** The one Glide of the process. */
    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide(context.getApplicationContext());
        }
        return instance;
    }

    /** A request manager for loads made on behalf of the activity. */
    public RequestManager getRequestManager(Activity activity) {
        return new RequestManager(this, activity);
    }
}
