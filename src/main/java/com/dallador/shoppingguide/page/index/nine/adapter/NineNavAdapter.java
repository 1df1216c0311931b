/*
 * Binds each nine/nav entry to a row showing a title and a Glide-loaded picture, with a
 * placeholder until the picture arrives. Tapping a row starts NineGatherGoodsListActivity with the
 * entry's title and tag as extras. That activity's presenter reads intent_tag as the nine
 * parameter of its goods list.
 */
package com.dallador.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallador.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.dallador.shoppingguide.page.index.nine.bean.NineNavData;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;

/**
 * The nine tab's navigation icons; a tap opens the icon's NineGatherGoodsListActivity.
 */
public class NineNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as given, not copied; IndexNinePresenter builds a new adapter on each successful load
     * instead of changing this list.
     */
    private final List<NineNavData.Nav> list;

    public NineNavAdapter(List<NineNavData.Nav> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because each bind looks the row's views up with
        // findViewById.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_nav, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener captures the entry bound at this moment; a recycled row gets
        // a new listener when it is bound again.
        final NineNavData.Nav nav = list.get(position);
        final Context context = holder.itemView.getContext();
        ((TextView) holder.itemView.findViewById(R.id.tv_nine_nav_title)).setText(nav.getTitle());
        Glide.with(context).load(nav.getPic()).placeholder(R.drawable.icon_goods_placeholder)
                .into((ImageView) holder.itemView.findViewById(R.id.img_nine_nav_pic));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NineGatherGoodsListActivity.class)
                        .putExtra("intent_title", nav.getTitle()).putExtra("intent_tag", nav.getTag()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
