/*
 * Lists contacts, each with a name, a phone number and an icon loaded from a fixed base URL.
 * Tapping a row opens the phone dialer with that row's number already filled in.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.IconInfo;
import com.allinoneshopping.shopyard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * RecyclerView Adapter for showing the contact list;
 * tapping an item opens the dialer
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    /**
     * The list is public and read directly by the click handler in the view holder, so changes to
     * it must be followed by notify calls.
     */
    public ArrayList<IconInfo> items;
    private Context context;

    public ContactListAdapter(Context context, ArrayList<IconInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder viewHolder, int i) {
        IconInfo item = items.get(i);
        viewHolder.titleView.setText(item.getName());
        viewHolder.phoneView.setText(item.getNo1());

        // Icons are cached on disk in every form. The placeholder is also shown when the load
        // fails.
        Glide.with(context)
                .load("https://media.example/icon/" + items.get(i).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.imageView);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout parameters on the XML root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_help_no_card, null);
        return new ContactViewHolder(v);
    }

    /**
     * View Holder for a contact item
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected ImageView imageView;
        protected TextView phoneView;
        public ContactViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.itemImage);
            phoneView = itemView.findViewById(R.id.tvMobileNo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the row opens the entry it currently
                    // shows. During removal it is -1, and the get below would throw.
                    int pos = getAdapterPosition();

                    Context ctx = v.getContext();
                    IconInfo menuItem = ContactListAdapter.this.items.get(pos);
                    // ACTION_DIAL only pre-fills the dialer and places no call. Uri.fromParts
                    // escapes the number as the scheme-specific part of a "tel" URI.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.fromParts("tel", menuItem.getNo1().toString(), null));
                    ctx.startActivity(intent);

                }
            });
        }
    }

}
