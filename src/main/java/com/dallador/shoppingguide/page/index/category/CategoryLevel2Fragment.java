package com.dallador.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;

/**
 * A page of the category tab: a level-1 category's level-2 names and pictures in a grid.
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_level2, container, false);
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        ((TextView) view.findViewById(R.id.tv_category_level1_name)).setText(category.getName());
        final List<CategoryLevel2> children = category.getChildren();
        ((GridView) view.findViewById(R.id.grid_category_level2)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return children.size();
            }

            @Override
            public Object getItem(int position) {
                return children.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false);
                CategoryLevel2 child = children.get(position);
                ((TextView) item.findViewById(R.id.tv_category_level2_name)).setText(child.getName());
                Glide.with(parent.getContext()).load(child.getImage()).placeholder(R.drawable.icon_goods_placeholder)
                        .into((ImageView) item.findViewById(R.id.img_category_level2_pic));
                return item;
            }
        });
        return view;
    }
}
