/*
 * Shows a non-focusable row of fixed height with an optional icon loaded from a URL and a name
 * label. Its click handler forwards the view to an optional listener.
 */
package com.dalsaria.flames.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaRelativeLayout;
import com.dalsaria.flames.ui.base.view.FlaTextView;
import com.dalsaria.flames.ui.util.GlideUtil;
import com.dalsaria.flames.ui.util.ViewUtil;

public class MainMessageItemView extends FlaRelativeLayout implements View.OnClickListener {

    private FlaImageView iconIv;
    private FlaTextView nameTv;
    private OnMainMessageItemViewListener listener;

    public void setListener(OnMainMessageItemViewListener listener) {
        this.listener = listener;
    }

    public MainMessageItemView(Context context) {
        super(context);
        initView();
    }

    public MainMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGonHeight(70);
        // Focus is switched off, so this row never takes focus itself.
        setFocusable(false);
        LayoutInflater.from(getContext()).inflate(R.layout.fla_view_main_message_item, this);
        iconIv = (FlaImageView) findViewById(R.id.fla_view_main_message_item_icon_iv);
        nameTv = (FlaTextView) findViewById(R.id.fla_view_main_message_item_name_tv);
        setOnClickListener(this);
    }

    public void setIconUrl(String iconUrl) {
        // An empty URL hides the icon. Any other URL shows it and loads it with fla_logo_default
        // as the default drawable, so a previously hidden icon becomes visible again.
        if (TextUtil.isEmpty(iconUrl)) {
            ViewUtil.hideView(iconIv);
        } else {
            ViewUtil.showView(iconIv);
            GlideUtil.getInstance().glideLoad(getContext(), iconUrl, iconIv, R.drawable.fla_logo_default);
        }
    }

    public void setNameTxt(String name) {
        // The text is set unchanged on nameTv.
        nameTv.setText(name);
    }

    @Override
    public void onClick(View view) {
        // The click is forwarded only when a listener has been set; otherwise it does nothing.
        if (listener != null) {
            listener.onMainMessageItemViewClick(view);
        }
    }

    public interface OnMainMessageItemViewListener {
        void onMainMessageItemViewClick(View view);
    }
}
