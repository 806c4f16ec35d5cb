/*
 * Lists category groups, each row showing the group's name above a four-column grid of its company
 * items. Every bind builds a fresh UtilityListAdapter for that group's sub-list and attaches it to
 * the row's nested RecyclerView, so the inner grid is rebuilt whenever the row is rebound.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.utility.CrashLogger;

import java.util.ArrayList;

import app.model.CategoryGroupsResponse;

public class SectionGridAdapter extends RecyclerView.Adapter<SectionGridAdapter.SectionViewHolder> {

    private ArrayList<CategoryGroupsResponse.CategoryGroup> sections;
    private Context context;

    public SectionGridAdapter(Context context, ArrayList<CategoryGroupsResponse.CategoryGroup> sections) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return (null != sections ? sections.size() : 0);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int i) {
        // Any exception here is logged, and the row then keeps whatever title and inner adapter it
        // last held.
        try {
            String sectionName = sections.get(i).getCategoryName();
            holder.titleView.setText(sectionName);
            ArrayList<CategoryGroupsResponse.CategoryGroup.CompanyItem> singleSectionItems = sections.get(i).getSubList();

            UtilityListAdapter itemListDataAdapter = new UtilityListAdapter(context, singleSectionItems);

            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            holder.recyclerView.setAdapter(itemListDataAdapter);
            // Nested scrolling is turned off so the inner grid does not scroll on its own and the
            // outer list handles scrolling.
            holder.recyclerView.setNestedScrollingEnabled(false);

        } catch (Exception e) {
            CrashLogger.logException("RecyclerUtilityDataAdapter", "onBindViewHolder", e);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_new, null);
        return new SectionViewHolder(view);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;

        protected RecyclerView recyclerView;

        public SectionViewHolder(View view) {
            super(view);

            this.titleView = view.findViewById(R.id.itemTitle);
            this.recyclerView = view.findViewById(R.id.recycler_view_list);


        }

    }

}
