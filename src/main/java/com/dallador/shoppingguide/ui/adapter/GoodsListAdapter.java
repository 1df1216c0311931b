/*
 * Holds the goods a list shows and binds each one to the item_goods row. setData replaces
 * everything and redraws the whole list, while addData appends and notifies only the new range, so
 * paged loads keep existing rows in place. Prices and coupons are formatted without trailing
 * zeros.
 */
package com.dallador.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallador.shoppingguide.model.GoodsBean;
import com.dataoke.shoppingguide.app11574.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods of every list: picture, title, price and coupon.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    /**
     * Up to two decimals with no trailing zeros: 12.5 shows as 12.5, 12.50 as 12.5, 12.00 as 12,
     * and 9.999 rounds to 10.
     */
    private static final DecimalFormat PRICE = new DecimalFormat("0.##");
    /**
     * setData and addData copy entries into this list, so later changes to a caller's list do not
     * reach it; getData returns this live list itself.
     */
    protected final List<GoodsBean> list = new ArrayList<>();

    public void setData(List<GoodsBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsBean> data) {
        // The old size is the first new position; for example, 20 rows plus 10 new ones notify
        // positions 20 to 29.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<GoodsBean> getData() {
        return list;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        GoodsBean goods = list.get(position);
        holder.title.setText(goods.getTitle());
        holder.price.setText("¥" + PRICE.format(goods.getPrice()));
        holder.coupon.setText(PRICE.format(goods.getCoupon()) + "元券");
        Glide.with(holder.itemView.getContext()).load(goods.getPic()).placeholder(R.drawable.icon_goods_placeholder).into(holder.pic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        public final ImageView pic;
        public final TextView title;
        public final TextView price;
        public final TextView coupon;

        public GoodsHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.img_goods_pic);
            title = itemView.findViewById(R.id.tv_goods_title);
            price = itemView.findViewById(R.id.tv_goods_price);
            coupon = itemView.findViewById(R.id.tv_goods_coupon);
        }
    }
}
