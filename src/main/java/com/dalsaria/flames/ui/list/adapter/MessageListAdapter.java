/*
 * Binds a list of MessageData to RecyclerView rows, each inflated from fla_message_list_item and
 * held by MessageListItemViewHolder. Binding passes the message and its small image URL to the
 * row's MessageListItemView.
 */
package com.dalsaria.flames.ui.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.flames.R;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.euthenia.util.CollectionUtils;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListItemViewHolder> {

    private List<MessageData> messageDataList;

    private Context context;

    /**
     * Stores the caller's list reference as is and triggers no refresh; the caller must notify the
     * adapter afterwards.
     */
    public void setMessageList(List<MessageData> messageList) {
        this.messageDataList = messageList;
    }

    public List<MessageData> getMessageList() {
        return messageDataList;
    }

    @Override
    public MessageListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fla_message_list_item, parent, false);
        return new MessageListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageListItemViewHolder holder, int position) {
        // A null entry is skipped, so that row gets no new message or background.
        MessageData messageData = messageDataList.get(position);
        if(messageData == null) {
            return;
        }
        holder.messageListItemView.setMessageData(messageData);
        holder.messageListItemView.setBgUrl(messageData.getSmall());
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so binding never runs against a null list.
        return CollectionUtils.isEmpty(messageDataList)?0:messageDataList.size();
    }

}
