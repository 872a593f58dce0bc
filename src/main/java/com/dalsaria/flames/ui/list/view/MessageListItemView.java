/*
 * A focusable message row that shows a background image loaded from a URL. When focused, it adds a
 * highlight background and scales itself up. On click it notifies an optional listener and then
 * opens the detail page for the message it was last given. The adapter supplies the message and
 * image URL, and the listener is only told about clicks and focus changes; it never replaces the
 * built-in behaviour.
 */
package com.dalsaria.flames.ui.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.ui.base.view.FlaImageView;
import com.dalsaria.flames.ui.base.view.FlaRelativeLayout;
import com.dalsaria.flames.ui.util.AnimUtils;
import com.dalsaria.flames.ui.util.GlideUtil;

/**
 * 消息列表消息item
 */

public class MessageListItemView extends FlaRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private FlaImageView bgIv;
    private FlaImageView focusBgIv;
    private MessageData messageData;
    private OnMessageListItemViewListener itemViewListener;

    public void setOnMessageListItemViewListener(OnMessageListItemViewListener listener) {
        this.itemViewListener = listener;
    }

    public MessageListItemView(Context context) {
        super(context);
        initView();
    }

    public MessageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The view registers itself as its own click and focus listener. The layout is inflated into
     * this view, so findViewById can find bgIv and focusBgIv among its children.
     */
    private void initView() {
        setGonSize(1580, 270);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        LayoutInflater.from(getContext()).inflate(R.layout.fla_item_message_list, this);
        bgIv = (FlaImageView) findViewById(R.id.fla_item_message_list_bg_iv);
        focusBgIv = (FlaImageView) findViewById(R.id.fla_item_message_list_focus_bg);
    }

    /**
     * Loads the URL into bgIv with fla_item_default as the default drawable.
     */
    public void setBgUrl(String url) {
        GlideUtil.getInstance().glideLoad(getContext(), url, bgIv, R.drawable.fla_item_default);
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    @Override
    public void onClick(View view) {
        if (itemViewListener != null) {
            itemViewListener.onMessageListItemClick(view);
        }
        //点击跳转消息详情页面
        FlamesManager.startMessageDetailActivity(getContext(), messageData);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Gaining and losing focus mirror each other: the highlight set on gain is cleared on
        // loss, and shrink uses the same 1.04 factor as enlarge. The listener hears of the change
        // only after the visual update.
        if (focus) {
            focusBgIv.setBackgroundResource(R.drawable.fla_message_item_foc);
            AnimUtils.enlarge(this, 1.04f);
        } else {
            focusBgIv.setBackgroundDrawable(null);
            AnimUtils.shrink(this, 1.04f);
        }
        if (itemViewListener != null) {
            itemViewListener.onMessageListItemFocusChanged(view, focus);
        }
    }

    public interface OnMessageListItemViewListener {

        void onMessageListItemClick(View view);

        void onMessageListItemFocusChanged(View view, boolean focus);

    }
}
