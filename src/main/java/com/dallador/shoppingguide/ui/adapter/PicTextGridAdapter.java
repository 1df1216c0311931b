package com.dallador.shoppingguide.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;

/**
 * A grid of pictures, each with its name below.
 */
public class PicTextGridAdapter extends BaseAdapter {
    private final List<String> names;
    private final List<String> pics;

    public PicTextGridAdapter(List<String> names, List<String> pics) {
        this.names = names;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_text, parent, false);
        ((TextView) item.findViewById(R.id.tv_pic_text_name)).setText(names.get(position));
        Glide.with(parent.getContext()).load(pics.get(position)).placeholder(R.drawable.icon_goods_placeholder)
                .into((ImageView) item.findViewById(R.id.img_pic_text_pic));
        return item;
    }
}
