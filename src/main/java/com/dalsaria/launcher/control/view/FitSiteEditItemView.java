/*
 * A TV-launcher tile with an icon and a title that restyles itself when it gains or loses focus,
 * and reports clicks to one registered listener. initView inflates the layout and binds the child
 * views. After that, onFocusChange only toggles visibility, and setTitle and setIcon only push
 * content into the bound children.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.tvlauncher.R;

public class FitSiteEditItemView extends FitRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.layout_general_item_focus_iv)
    FitImageView focusIv;
    @BindView(R.id.layout_general_item_icon_iv)
    FitImageView iconIv;
    @BindView(R.id.layout_general_item_title_tv)
    FitTextView titleTv;
    @BindView(R.id.layout_first_general_focus_title_tv)
    FitMarqueeTextView focusTitleTv;

    public FitSiteEditItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public FitSiteEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FitSiteEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The views must be inflated before ButterKnife.bind, because binding looks up the bound
     * fields among the inflated children. The view registers itself for both click and focus
     * events, and setFocusable(true) lets D-pad focus reach it.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_site_edit_item, this);
        setOnClickListener(this);
        setFocusable(true);
        setOnFocusChangeListener(this);
        ButterKnife.bind(this);
    }

    /**
     * Focus swaps the static titleTv for the marquee focusTitleTv and shows the focus frame.
     * Horizontal scrolling runs only while focused, so a long title scrolls only on the focused
     * tile.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focusIv.setVisibility(hasFocus ? VISIBLE : GONE);
        titleTv.setVisibility(hasFocus ? GONE : VISIBLE);
        focusTitleTv.setVisibility(hasFocus ? VISIBLE : GONE);
        focusTitleTv.setHorizontallyScrolling(hasFocus);
    }

    /**
     * Both title views get the same text, so the visible title stays the same whichever one focus
     * has shown.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
        focusTitleTv.setText(title);
    }

    public void setIcon(Drawable drawable) {
        iconIv.setImageDrawable(drawable);
    }

    private ItemClickListener itemClickListener;

    public void setOnFitSiteEditItemViewListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. The listener always receives this tile,
        // because the tile registers only itself as the click source.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(this);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }
}
