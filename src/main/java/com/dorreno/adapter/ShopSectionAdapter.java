/*
 * Lists the top-level shop categories, each row showing the category name above a nested list of
 * its offer items. For each bind it creates a SectionItemAdapter with the category's type and
 * image resolution, which decide the inner card layout. It then gives the nested RecyclerView a
 * four-column grid for GRID_VIEW, or a horizontal line for OFFER_VIEW and CATEGORY_VIEW. The outer
 * type check here and the inner layout choice in SectionItemAdapter read the same type string, so
 * both must agree on its values.
 */
package com.dorreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.utility.CrashLogger;

import java.util.ArrayList;

import app.model.CategoriesResponse;

public class ShopSectionAdapter extends RecyclerView.Adapter<ShopSectionAdapter.ShopSectionViewHolder> {

    private ArrayList<CategoriesResponse.Category> sections;
    private Context context;

    public ShopSectionAdapter(Context context, ArrayList<CategoriesResponse.Category> sections) {
        this.sections = sections;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return (null != sections ? sections.size() : 0);
    }

    @Override
    public void onBindViewHolder(ShopSectionViewHolder holder, int i) {
        try {
            CategoriesResponse.Category category=sections.get(i);
            String sectionName = category.getCategoryName();
            holder.titleView.setText(sectionName);
            ArrayList<CategoriesResponse.OfferItem> singleSectionItems = sections.get(i).getSubList();
            // The image resolution becomes the inner adapter's offer size, so the values H, M and
            // S pick the high, medium and small offer cards.
            SectionItemAdapter itemListDataAdapter = new SectionItemAdapter(context, singleSectionItems,sections.get(i).getCategoryType(),sections.get(i).getImgResolution());
            holder.recyclerView.setHasFixedSize(true);

            // All three types ignore case. A null type throws here after the title is set, and the
            // inner list is left untouched.
            if(category.getCategoryType().equalsIgnoreCase("GRID_VIEW")){

                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                holder.recyclerView.setAdapter(itemListDataAdapter);
                holder.recyclerView.setNestedScrollingEnabled(false);



            }
            // These checks are separate ifs, but a type matches at most one of them; a type
            // matching none leaves the recycled row's previous layout manager and adapter in
            // place.
            if(category.getCategoryType().equalsIgnoreCase("OFFER_VIEW")) {
                holder.recyclerView.setLayoutManager(
                        new LinearLayoutManager(context,
                                LinearLayoutManager.HORIZONTAL, false)
                );
                holder.recyclerView.setAdapter(itemListDataAdapter);
                holder.recyclerView.setNestedScrollingEnabled(false);

            }

            if(category.getCategoryType().equalsIgnoreCase("CATEGORY_VIEW")){

                holder.recyclerView.setLayoutManager(
                        new LinearLayoutManager(context,
                                LinearLayoutManager.HORIZONTAL, false)
                );
                holder.recyclerView.setAdapter(itemListDataAdapter);
                holder.recyclerView.setNestedScrollingEnabled(false);
            }
        }catch (Exception e)
        {
            // Binding failures are logged, so a bad category does not crash the list.
            CrashLogger.logException("RecyclerViewShopDataAdapter", "onBindViewHolder", e);
        }

    }

    @Override
    public ShopSectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // This inflates against the parent without attaching, so the row root keeps its XML layout
        // parameters; RecyclerView attaches it later.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new ShopSectionViewHolder(view);
    }

    public class ShopSectionViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
         
        protected RecyclerView recyclerView;

        public ShopSectionViewHolder(View view) {
            super(view);

            this.titleView = view.findViewById(R.id.itemTitle);
            this.recyclerView = view.findViewById(R.id.recycler_view_list);
            



        }

    }

}
