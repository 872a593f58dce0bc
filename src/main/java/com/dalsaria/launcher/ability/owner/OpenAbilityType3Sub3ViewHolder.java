/*
 * Shows one item as a card with a picture, a prefix icon and title, subtitle and description text,
 * in a seize recycler list. On bind it looks up the item by sub-source position and wires focus
 * scaling, a click that sends the open-ability intent, and DPAD up/down forwarding to the
 * callback. The picture loads through a Glide SimpleTarget that is kept in a field. The text and
 * prefix are filled only when that load succeeds or fails, so they appear together with the image
 * result. Detaching from the window removes the listeners, and the next bind installs them anew.
 */
package com.dalsaria.launcher.ability.owner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.launcher.ability.Ability;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityType3Sub3ViewHolder extends BaseViewHolder {
    private static final String TAG = "Type3Sub3ViewHolder";
    /**
     * Item source, indexed by the seize sub-source position.
     */
    private BaseListData<Ability.Item> commonMultiSeizeAdapter;
    private GonRelativeLayout main;
    private GonImageView prefix;
    private DBRelativeLayout rlBottom;
    private GonImageView pic;
    private GonTextView title;
    private GonTextView subTitle;
    private GonTextView describe;

    private String packageName;
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;
    /**
     * Last Glide target started by a bind. It is kept so the next bind can clear it, which stops a
     * slower, older load from writing a previous item's picture and text into this recycled
     * holder.
     */
    private SimpleTarget<GlideDrawable> picTarget;

    public OpenAbilityType3Sub3ViewHolder(BaseListData<Ability.Item> commonMultiSeizeAdapter, ViewGroup parent, String packageName) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_ability_type_3_sub_3, parent, false));
        this.commonMultiSeizeAdapter = commonMultiSeizeAdapter;
        main = itemView.findViewById(R.id.iv_main);
        prefix = itemView.findViewById(R.id.iv_prefix);
        rlBottom = itemView.findViewById(R.id.rl_bottom);
        pic = itemView.findViewById(R.id.iv_pic);
        title = itemView.findViewById(R.id.tv_title);
        subTitle = itemView.findViewById(R.id.tv_sub_title);
        describe = itemView.findViewById(R.id.tv_describe);
        this.packageName = packageName;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition payload) {
        // The item is captured by the click listener and by both Glide callbacks, so each acts on
        // the item of this bind.
        Ability.Item item = commonMultiSeizeAdapter.getItem(getSeizePosition().getSubSourcePosition());
        main.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The card grows by 9.4% on focus, smaller than the 1.13 image-only tile.
                ViewAnimUtil.scaleView(v, hasFocus ? 1.094F : 1);
                // Title and subtitle take main's focus state as their selected state. The null
                // checks cover ids the layout may not contain.
                if (title != null) {
                    title.setSelected(hasFocus);
                }
                if (subTitle != null) {
                    subTitle.setSelected(hasFocus);
                }
            }
        });
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenAbilityUtils.sendOpenAbilityIntent(main.getContext(), packageName, item, getSeizePosition().getSubSourcePosition());
            }
        });

        int paddingX = Gonzalez.getInstance().scaleX(4);
        int paddingY = Gonzalez.getInstance().scaleY(4);
        main.setGonPadding(paddingX, paddingY, paddingX, paddingY);

        // DPAD down/up on ACTION_DOWN are consumed even with no callback, which blocks the default
        // focus move; any other key returns false.
        main.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyDown();
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onKeyUp();
                    }
                    return true;
                }
                return false;
            }
        });

        // Radius and stroke both use scaleX, so they scale by the same factor.
        int roundRadius = Gonzalez.getInstance().scaleX(30);
        int strokeWidth = Gonzalez.getInstance().scaleX(5);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        normal.setCornerRadius(roundRadius);
        normal.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.transparent));

        GradientDrawable focus = new GradientDrawable();
        focus.setColor(main.getContext().getResources().getColor(R.color.a05_white));
        focus.setCornerRadius(roundRadius);
        focus.setStroke(strokeWidth, main.getContext().getResources().getColor(R.color.white));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The focused entry must be added before the empty wildcard, because StateListDrawable
        // picks the first match.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focus);
        stateListDrawable.addState(new int[]{}, normal);

        main.setBackground(stateListDrawable);

        // only the bottom corners are rounded
        float[] bottomOuterR = new float[]{0, 0, 0, 0, roundRadius, roundRadius, roundRadius, roundRadius};
        // The outer radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // With a null inset there is no inner cut-out, so the shape is filled and the inner radii
        // array has no effect.
        RoundRectShape roundRectShape = new RoundRectShape(bottomOuterR, null, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // The bottom panel uses the same translucent fill as the card, so they read as one
        // surface.
        shapeDrawable.getPaint().setColor(rlBottom.getContext().getResources().getColor(R.color.a05_white));
        rlBottom.setBackground(shapeDrawable);

        if (picTarget != null) {
            // A SimpleTarget is not tied to a view, so Glide does not cancel it when the holder is
            // rebound. The previous target has to be cleared by hand.
            Glide.clear(picTarget);
        }
        picTarget = Glide.with(pic.getContext())
                .load(item.getPicUrl())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        pic.setImageDrawable(resource);
                        // Text is written only here and in onLoadFailed. If a request is cleared
                        // before it finishes, the text views keep whatever they held before.
                        setText(item);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load still shows the prefix and text. The picture is not reset,
                        // so pic keeps the drawable it had before.
                        super.onLoadFailed(e, errorDrawable);
                        setText(item);
                    }
                });
    }


    /**
     * Null or empty strings become "", so a recycled card never keeps the previous item's text.
     * For example, a getTitle() of null gives an empty title.
     */
    private void setText(Ability.Item item) {
        if (prefix != null) {
            prefix.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
        } else {
            title.setText("");
        }
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            subTitle.setText(item.getSubTitle());
        } else {
            subTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.getDescribe())) {
            describe.setText(item.getDescribe());
        } else {
            describe.setText("");
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Only listeners are removed here; onBindViewHolder installs all three again on the next
        // bind.
        super.onViewDetachedFromWindow();
        if (main != null) {
            main.setOnKeyListener(null);
            main.setOnClickListener(null);
            main.setOnFocusChangeListener(null);
        }
    }

    /**
     * The key listener reads this field at key time, so setting it after binding still takes
     * effect.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
