/*
 * Holds the MessageListItemView found at the root id of each inflated row so the adapter can bind
 * it.
 */
package com.dalsaria.flames.ui.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.flames.R;
import com.dalsaria.flames.ui.list.view.MessageListItemView;

public class MessageListItemViewHolder extends RecyclerView.ViewHolder {

    MessageListItemView messageListItemView;

    public MessageListItemViewHolder(View itemView) {
        super(itemView);
        // The cast requires that id to belong to a MessageListItemView. The size repeats the one
        // the view sets in its own initView.
        messageListItemView = (MessageListItemView) itemView.findViewById(R.id.fla_message_list_item_root);
        messageListItemView.setGonSize(1580, 270);
    }
}
