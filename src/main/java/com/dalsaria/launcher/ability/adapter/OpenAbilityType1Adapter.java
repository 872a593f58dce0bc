/*
 * Builds one ViewPager page per Ability.Item, inflating a fixed layout and filling a background
 * image, a title, a subtitle and a description from the item's fields. The title is shown as an
 * image when a title picture URL exists and as text otherwise. Unlike the pager adapter above, it
 * keeps no per-page state beyond the current primary view, and it does not override
 * getItemPosition, so existing pages stay in place on notifyDataSetChanged.
 */
package com.dalsaria.launcher.ability.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.tvlauncher.R;

import java.util.List;

public class OpenAbilityType1Adapter extends PagerAdapter {
    private static final String TAG = "OpenAbilityType1Adapter";

    private Context context;
    private List<Ability.Item> items;
    private View primaryItem;

    /**
     * The list must be non-null here because its size is logged, even though getCount tolerates
     * null.
     */
    public OpenAbilityType1Adapter(List<Ability.Item> items, Context context) {
        Log.e(TAG, "OpenAbilityType1Adapter:" + items.size());
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Records the page ViewPager treats as current so callers can read it through getPrimaryItem.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = (View) object;
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.e(TAG, "position:" + position);
        Ability.Item item = items.get(position);
        // The layout is always inflated and added to the container. When the item is null it is
        // returned unfilled.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_type_1_sub_1, container, false);
        if (item != null) {
            final GonImageView ivBg = view.findViewById(R.id.iv_bg);
            final GonTextView tvTitle = view.findViewById(R.id.tv_title);
            final GonImageView ivTitle = view.findViewById(R.id.iv_title);
            GonTextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
            GonTextView tvDescribe = view.findViewById(R.id.tv_describe);

            // If the background fails to load, a solid background color replaces the image.
            Glide.with(ivBg.getContext()).load(item.getPicUrl()).into(new SimpleTarget<GlideDrawable>() {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                    ivBg.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivBg.setBackgroundColor(ivBg.getResources().getColor(R.color.setting_activity_background));
                }
            });
            // The title picture URL takes priority: when it is non-empty the text title is hidden
            // and the image is loaded instead.
            if (TextUtils.isEmpty(item.getTitlePicUrl())) {
                tvTitle.setVisibility(View.VISIBLE);
                ivTitle.setVisibility(View.GONE);
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
                ivTitle.setVisibility(View.VISIBLE);
                Glide.with(ivTitle.getContext()).load(item.getTitlePicUrl()).into(ivTitle);
            }

            // An empty subtitle is hidden with INVISIBLE, keeping its space in the layout. An
            // empty description uses GONE and collapses.
            if (TextUtils.isEmpty(item.getSubTitle())) {
                tvSubTitle.setVisibility(View.INVISIBLE);
            } else {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(item.getSubTitle());
            }
            if (TextUtils.isEmpty(item.getDescribe())) {
                tvDescribe.setVisibility(View.GONE);
            } else {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(item.getDescribe());
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Only removes the view, since this adapter holds no per-position data to clear.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
