/*
 * Lists notifications, each with a title, a description, a date string and a company icon from a
 * fixed base URL. Tapping a row opens that notification's URL through AppUtils.openUrl, along with
 * its company icon, colour and name. Exceptions raised by the tap are caught and logged.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NotificationsResponse;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreno.utility.AppUtils;
import com.dorreno.utility.CrashLogger;

import java.util.ArrayList;

/**
 * Recycler view adapter for notification list screen
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * The list is public. The click handler reads it by the current adapter position, so outside
     * edits need matching notify calls.
     */
    public ArrayList<NotificationsResponse.Notification> notifications;
    private Context context;

    public NotificationAdapter(Context context, ArrayList<NotificationsResponse.Notification> notifications) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder viewHolder, int i) {
        viewHolder.descriptionView.setText(notifications.get(i).getNotiDescription());
        viewHolder.titleView.setText(notifications.get(i).getNotiName());
        // getCurrentDate is displayed as it is, with no formatting applied here.
        viewHolder.dateView.setText(notifications.get(i).getCurrentDate());

        // The icon is cached on disk in all forms and centre-cropped. The placeholder shows until
        // the load finishes.
        Glide.with(context)
                .load("https://media.example/icon/" + notifications.get(i).getCompanyIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(viewHolder.imageView);

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so root layout params in list_notifiction are
        // ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notifiction, null);
        return new NotificationViewHolder(v);
    }

    /**
     * View Holder notification item view
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        protected TextView dateView;

        protected TextView titleView;

        protected TextView descriptionView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.itemImage);
            dateView = itemView.findViewById(R.id.tvdate);
            titleView = itemView.findViewById(R.id.tvTitle);
            descriptionView = itemView.findViewById(R.id.tv_description);

            // The listener is attached once per holder and looks up the item on each tap, so
            // recycled holders stay correct.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is -1 while the row is being removed. The resulting
                        // exception is caught below.
                        int pos = getAdapterPosition();
                        NotificationsResponse.Notification notification = notifications.get(pos);
                        AppUtils.openUrl(v, context, notification.getNotiUrl(),
                                notification.getCompanyIcon(),
                                notification.getCompanyColor(),
                                notification.getCompanyName());
                    } catch (Exception e) {
                        CrashLogger.logException("FlipkartAdapter", "onClick", e);
                    }
                }
            });
        }
    }

}
