/*
 * Shows one logo picture per brand in a row and loads each one with Glide. The list is kept as it
 * is given, so the adapter shows whatever the list holds when it binds.
 */
package com.dallador.shoppingguide.page.brand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallador.shoppingguide.page.brand.bean.Brand;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;

/**
 * The logos of a brand category's brands, in a row.
 */
public class BrandLogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Brand> brands;

    public BrandLogoAdapter(List<Brand> brands) {
        this.brands = brands;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. No fields
        // are cached, because the item view is the image itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_logo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts itemView to ImageView, so item_brand_logo must have an ImageView as its root.
        Glide.with(holder.itemView.getContext()).load(brands.get(position).getLogo()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }
}
