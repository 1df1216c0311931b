/*
 * Shows one level-1 category as a page, with its name in a header and its level-2 children in a
 * grid of pictures with names. newInstance stores the category in the arguments Bundle, and
 * onCreateView reads it back each time the view is built. This lets the page rebuild itself from
 * its arguments alone.
 */
package com.dallador.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.dallador.shoppingguide.ui.adapter.PicTextGridAdapter;
import com.dataoke.shoppingguide.app11574.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the category tab: a level-1 category's level-2 names and pictures in a grid.
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * The category is put into the Bundle as a Serializable under the key "category", the same key
     * that onCreateView reads.
     */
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
        List<String> names = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        // The children are copied into two lists in the same order, so index i of names and index
        // i of pics describe the same child. A null children list would throw here.
        for (CategoryLevel2 child : category.getChildren()) {
            names.add(child.getName());
            pics.add(child.getImage());
        }
        ((GridView) view.findViewById(R.id.grid_category_level2)).setAdapter(new PicTextGridAdapter(names, pics));
        return view;
    }
}
