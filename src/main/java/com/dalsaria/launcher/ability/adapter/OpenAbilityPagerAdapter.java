/*
 * Builds one ViewPager page per OpenAbilityBean, picking a layout from the bean's numeric type
 * code and parsing its JSON content into an Ability with Gson. Type 4097 pages are built by a
 * Type1ViewHolder. Types 8193–8196 and 12291 become a horizontal row of items, with one view
 * holder owner registered per type code. Each built holder or exposure listener is kept in a
 * position-keyed map, which setPrimaryItem uses to re-check exposure reporting when a page becomes
 * current. destroyItem clears that entry. The callback must be set before pages are instantiated,
 * because it is handed to holders and owners only at creation time.
 */
package com.dalsaria.launcher.ability.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ability.OpenAbilityBean;
import com.dalsaria.launcher.ability.owner.OpenAbilityDefaultViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub1ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub2ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub3ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub4ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType3Sub3ViewHolderOwner;
import com.dalsaria.launcher.ability.utils.RVItemExposureListener;
import com.dalsaria.launcher.ability.viewer.Type1ViewHolder;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.tvlauncher.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks the current and previous primary page views so callers can compare them, for example to
 * move focus between pages.
 */
public class OpenAbilityPagerAdapter extends PagerAdapter {
    private static final String TAG = "OpenAbilityPagerAdapter";

    private Context context;
    private List<OpenAbilityBean> openAbilityBeans;
    private View primaryItem;
    private View lastPrimaryItem;
    private Gson gson = new Gson();
    /**
     * Starts at -1 so the first setPrimaryItem call, for any real position, counts as a change.
     */
    private int lastPosition = -1;

    /**
     * The list must be non-null here because its size is logged before it is stored.
     */
    public OpenAbilityPagerAdapter(List<OpenAbilityBean> openAbilityBeans, Context context) {
        Log.e(TAG, "OpenAbilityPagerAdapter:" + openAbilityBeans.size());
        this.openAbilityBeans = openAbilityBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return openAbilityBeans == null ? 0 : openAbilityBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * ViewPager may call this repeatedly for the same position, so lastPrimaryItem is only shifted
     * when the position actually changes. Otherwise it would end up equal to primaryItem. The
     * exposure check below still runs on every call.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (lastPosition != position) {
            lastPrimaryItem = primaryItem;
            lastPosition = position;
        }
        primaryItem = (View) object;
        // Pages that fell back to the default layout have no map entry, so nothing is checked for
        // them.
        if (map != null) {
            Object v = map.get(position);
            if (v != null) {
                if (v instanceof RVItemExposureListener) {
                    ((RVItemExposureListener) v).checkChildExposeStatus();
                } else if (v instanceof Type1ViewHolder) {
                    ((Type1ViewHolder) v).checkUpload();
                }
            }
        }
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    public View getLastPrimaryItem() {
        return lastPrimaryItem;
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
     * notifyDataSetChanged, so each bean change is always re-rendered from fresh JSON.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.e(TAG, "position:" + position);
        final OpenAbilityBean openAbilityBean = openAbilityBeans.get(position);
        View view = null;
        // If the content is not valid JSON, a default placeholder page is added and returned
        // immediately, with no map entry.
        if (4097 == openAbilityBean.getType()) {
            Ability ability = null;
            try {
                ability = gson.fromJson(openAbilityBean.getContent(), Ability.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
                container.addView(view);
                return view;
            }
            // The holder is stored as the view's tag and in the map. That lets code holding the
            // page view reach it, and lets setPrimaryItem call checkUpload on it.
            Type1ViewHolder viewHolder = new Type1ViewHolder(container.getContext(), ability, openAbilityBean.getPackageName());
            view = viewHolder.getView(container, callback);
            view.setTag(viewHolder);
            viewHolder.setMyPosition(position);
            map.put(position, viewHolder);
        } else if (8196 == openAbilityBean.getType() ||
                8195 == openAbilityBean.getType() ||
                8194 == openAbilityBean.getType() ||
                8193 == openAbilityBean.getType() ||
                12291 == openAbilityBean.getType()) {
            // The type-2 layout is inflated before parsing. On a parse failure or a null result it
            // is discarded and replaced with the default layout.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_type_2, container, false);
            HorizontalGridView horizontalGridView = view.findViewById(R.id.rv);
            final Ability ability;
            try {
                ability = gson.fromJson(openAbilityBean.getContent(), Ability.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
                container.addView(view);
                return view;
            }
            if (ability == null) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
                container.addView(view);
                return view;
            }
            final BaseListData<Ability.Item> data = new BaseListData<>();
            // Every item in one row gets the same view type, equal to the page bean's type code.
            // That code selects which registered owner below renders the items.
            data.setItemViewTypeGetter(new com.wangjie.seizerecyclerview.a.Func<Ability.Item, Integer>() {
                @Override
                public Integer call(Ability.Item item) {
                    if (8196 == openAbilityBean.getType()) {
                        return 8196;
                    } else if (8195 == openAbilityBean.getType()) {
                        return 8195;
                    } else if (8194 == openAbilityBean.getType()) {
                        return 8194;
                    } else if (8193 == openAbilityBean.getType()) {
                        return 8193;
                    } else if (12291 == openAbilityBean.getType()) {
                        return 12291;
                    } else {
                        // fallback view type, handled by the default owner
                        return -214340;
                    }
                }
            });
            // Each owner receives the shared data and the bean's package name, and is registered
            // under the type code returned by the getter above. -214340 maps to the default owner.
            OpenAbilityType2Sub4ViewHolderOwner sub4ViewHolderOwner = new OpenAbilityType2Sub4ViewHolderOwner(horizontalGridView.getContext(), data, openAbilityBean.getPackageName());
            sub4ViewHolderOwner.setCallback(callback);
            data.addViewHolderOwner(8196, sub4ViewHolderOwner);
            OpenAbilityType2Sub3ViewHolderOwner sub3ViewHolderOwner = new OpenAbilityType2Sub3ViewHolderOwner(horizontalGridView.getContext(), data, openAbilityBean.getPackageName());
            sub3ViewHolderOwner.setCallback(callback);
            data.addViewHolderOwner(8195, sub3ViewHolderOwner);
            OpenAbilityType2Sub2ViewHolderOwner sub2ViewHolderOwner = new OpenAbilityType2Sub2ViewHolderOwner(horizontalGridView.getContext(), data, openAbilityBean.getPackageName());
            sub2ViewHolderOwner.setCallback(callback);
            data.addViewHolderOwner(8194, sub2ViewHolderOwner);
            OpenAbilityType2Sub1ViewHolderOwner sub1ViewHolderOwner = new OpenAbilityType2Sub1ViewHolderOwner(horizontalGridView.getContext(), data, openAbilityBean.getPackageName());
            sub1ViewHolderOwner.setCallback(callback);
            data.addViewHolderOwner(8193, sub1ViewHolderOwner);
            OpenAbilityType3Sub3ViewHolderOwner type3Sub3ViewHolderOwner = new OpenAbilityType3Sub3ViewHolderOwner(horizontalGridView.getContext(), data, openAbilityBean.getPackageName());
            type3Sub3ViewHolderOwner.setCallback(callback);
            data.addViewHolderOwner(12291, type3Sub3ViewHolderOwner);
            data.addViewHolderOwner(-214340, new OpenAbilityDefaultViewHolderOwner(horizontalGridView.getContext(), data));
            data.attachToRecyclerView(horizontalGridView);
            horizontalGridView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    int count = parent.getAdapter().getItemCount();
                    Log.e(TAG, "position:" + position + "   count:" + count);
                    outRect.left = Gonzalez.getInstance().scaleX(26);
                    outRect.right = Gonzalez.getInstance().scaleX(26);
                    if (position == 0) {
                        outRect.left = Gonzalez.getInstance().scaleX(86);
                    } else if (position == --count) {
                        outRect.right = Gonzalez.getInstance().scaleX(86);
                    }
                }
            });
            // The wrapped adapter is attached before the list is set, so the following
            // notifyDataSetChanged reaches the grid.
            horizontalGridView.setAdapter(BaseAdapterHelper.wrap(data));
            data.setList(ability.getItems());
            data.notifyDataSetChanged();

            // Reports each item row that becomes visible. It is stored in the map so
            // setPrimaryItem can ask it to recheck visibility when this page becomes current.
            RVItemExposureListener rvItemExposureListener = new RVItemExposureListener(horizontalGridView, new RVItemExposureListener.IOnExposureListener() {

                @Override
                public void onExposure(int childPosition) {
                    try {
                        Ability.Item item = ability.getItems().get(childPosition);
                        String extraData = TextUtils.isEmpty(item.getTitle()) ? gson.toJson(item) : item.getTitle();
                        DataReportUploader.getInstance().reportRecContent(openAbilityBeans.get(position).getPackageName(), "", item.getTitle() == null ? "" : item.getTitle(), (childPosition + 1) + "", "show", extraData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public boolean onUpload(List<Integer> list) {
                    return true;
                }

                // Returns the position last made primary, letting the listener compare it with its
                // own page position passed below.
                @Override
                public int getCurrentPosition() {
                    return lastPosition;
                }
            }, position);
            map.put(position, rvItemExposureListener);

            // Loads the Ability's background URL, or the bundled default drawable when the URL is
            // empty. If loading fails, a solid background color is used instead.
            final NewRoundedImageView newRoundedImageView = view.findViewById(R.id.iv_bg);
            if (newRoundedImageView != null) {
                Object o;
                if (TextUtils.isEmpty(ability.getBgUrl())) {
                    o = Integer.valueOf(R.drawable.bg_launcher_default_new);
                } else {
                    o = ability.getBgUrl();
                }
                newRoundedImageView.setVisibility(View.VISIBLE);
                Glide.with(newRoundedImageView.getContext()).load(o).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        newRoundedImageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        newRoundedImageView.setBackgroundColor(newRoundedImageView.getResources().getColor(R.color.setting_activity_background));
                    }
                });
            }
        } else {
            // Any other type code shows the default layout and adds no map entry.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
        }
        container.addView(view);
        return view;
    }


    /**
     * Removing the map entry keeps setPrimaryItem from calling a listener or holder whose page
     * view is gone.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.e(TAG, "destroyItem:" + position);
        container.removeView((View) object);
        map.remove(position);
    }

    /**
     * Values are either RVItemExposureListener or Type1ViewHolder, keyed by page position;
     * setPrimaryItem checks which one it holds.
     */
    private Map<Integer, Object> map = new HashMap<>();
    private OpenAbilityPagerAdapterCallback callback;

    public void setCallback(OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }


    /**
     * Implemented by the page's host and passed to every holder and owner created in
     * instantiateItem.
     */
    public interface OpenAbilityPagerAdapterCallback {

        void onKeyDown();

        void onKeyUp();
    }
}
