package com.dallador.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallador.shoppingguide.model.RushBuyRoundBean;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;

/**
 * Horizontal indicator of the snap-up rounds: a tap selects the round's page, the pager moves the selection.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setViewPager(final ViewPager pager, final List<RushBuyRoundBean> rounds) {
        selected = pager.getCurrentItem();
        final String[] states = getResources().getStringArray(R.array.ddq_round_status);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_ddq_round, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                RushBuyRoundBean round = rounds.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_round_time)).setText(round.getRound_show());
                ((TextView) holder.itemView.findViewById(R.id.tv_round_status)).setText(states[round.getStatus()]);
                holder.itemView.setSelected(position == selected);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rounds.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }
}
