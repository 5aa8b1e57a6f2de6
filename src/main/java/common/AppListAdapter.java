/*
 * Binds RecyclerView rows to three parallel lists in AppInfoStore: names, icons and package names,
 * all indexed by the same position. The item count comes from names. Each icon is loaded through
 * Glide. A tap opens the app's store listing through the market scheme, and falls back to the web
 * page when no app handles that scheme.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Exit;
import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;

import store.AppInfoStore;

/**
 * The exit screen's "more apps" list: icon and name of each app in AppInfoStore; a tap opens the
 * app's store page.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    public final Activity_Exit activity;

    public AppListAdapter(Activity_Exit activity) {
        this.activity = activity;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        // The same position indexes names, icons and packageNames, so the three lists must line
        // up.
        holder.name.setText(AppInfoStore.names.get(position));
        RequestManager requestManager = Glide.get(activity).getRequestManager(activity);
        // The request is built directly for a Drawable result; into() replaces any earlier request
        // on a recycled holder's ImageView.
        new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(AppInfoStore.icons.get(position)).into(holder.icon);
        // The listener is set again on every bind, so a recycled row opens the app for its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = AppInfoStore.packageNames.get(position);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // This runs only when no installed app can handle the market URI.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count comes from names alone.
        return AppInfoStore.names.size();
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            icon = itemView.findViewById(R.id.imgAppIcon);
            name = itemView.findViewById(R.id.txtAppName);
        }
    }
}
