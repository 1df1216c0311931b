/*
 * Builds on GoodsListAdapter's goods rows by adding a check box per row and a set of selected
 * goods ids. The presenter switches manage mode, selects rows in bulk through select and reads
 * getSelected when deleting. Because selection is kept by id rather than by position, it survives
 * scrolling and rebinding.
 */
package com.dallador.shoppingguide.page.favorite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dallador.shoppingguide.model.GoodsBean;
import com.dallador.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app11574.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites: goods rows with a check box in manage mode; invalid rows greyed and labelled.
 */
public class CollectGoodsAdapter extends GoodsListAdapter {
    /**
     * Insertion order is kept, so the ids sent to collect/delete appear in the order the rows were
     * checked. For example, checking id 12 and then id 7 sends 12,7.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private boolean manage;

    /**
     * Rebinding every row is what shows or hides the boxes at once.
     */
    public void setManage(boolean manage) {
        this.manage = manage;
        notifyDataSetChanged();
    }

    /** Checks or unchecks every row, or only the invalid ones. */
    public void select(boolean checked, boolean invalidOnly) {
        for (GoodsBean goods : list) {
            if (!invalidOnly || goods.isInvalid()) {
                if (checked) {
                    selected.add(goods.getId());
                } else {
                    selected.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so the caller sees later changes and must not keep it as a snapshot.
     */
    public Set<Integer> getSelected() {
        return selected;
    }

    @Override
    public void setData(List<GoodsBean> data) {
        // Cleared before the new rows arrive, so ids of rows that were deleted or that vanished
        // are not sent again.
        selected.clear();
        super.setData(data);
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final GoodsBean goods = list.get(position);
        CheckBox box = holder.itemView.findViewById(R.id.checkbox_collect_goods);
        box.setVisibility(manage ? View.VISIBLE : View.GONE);
        // Set before the listener is attached. A click listener, unlike a change listener, does
        // not fire for setChecked, so binding never changes the selection.
        box.setChecked(selected.contains(goods.getId()));
        // Replaced on every bind, so a recycled holder updates the id of its current row and not
        // the one it showed before.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    selected.add(goods.getId());
                } else {
                    selected.remove(goods.getId());
                }
            }
        });
        // Both the label and the alpha are set in both branches, because a recycled holder may
        // still carry the look of an invalid row.
        holder.itemView.findViewById(R.id.tv_collect_goods_invalid).setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        holder.itemView.setAlpha(goods.isInvalid() ? 0.5f : 1f);
    }
}
