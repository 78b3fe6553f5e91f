/*
 * Keeps its own copy of the notifications and fills each row with the sender's name and the
 * message text. Tapping the sender opens that user's profile. Tapping the row first calls
 * getServerResource, then routes by the action object's type to one view method. setDataSource
 * replaces the list, appendItems adds the next page and removeAtPosition drops one row, and each
 * sends the matching change notice.
 */
package com.belredex.allysian.ui.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/** Notification rows; a tap goes to getServerResource and to the view's method for its kind. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private final LayoutInflater inflater;
    private final NotificationPresenter.View view;
    private final List<NotificationItem> items = new ArrayList<>();

    public NotificationAdapter(LayoutInflater inflater, NotificationPresenter.View view) {
        this.inflater = inflater;
        this.view = view;
    }

    /**
     * The items are copied, so later changes to the caller's list don't reach the adapter.
     */
    public void setDataSource(List<NotificationItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendItems(List<NotificationItem> list) {
        int start = items.size();
        items.addAll(list);
        // Only the new range is announced. For example, appending 10 items to 20 notifies
        // positions 20 to 29.
        notifyItemRangeInserted(start, list.size());
    }

    public void removeAtPosition(int position) {
        // An out-of-range position, such as a stale index, is ignored instead of throwing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(inflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem item = items.get(position);
        // A missing user or message structure leaves the text empty instead of throwing.
        holder.tvSender.setText(item.getUser() == null ? null : item.getUser().name);
        holder.tvMessage.setText(item.message_structure == null ? null : item.message_structure.content_text);
        // Listeners are set on every bind because holders are reused, and each one closes over
        // this row's item.
        holder.tvSender.setOnClickListener(v -> view.goToUserProfile(item));
        holder.itemView.setOnClickListener(v -> onTap(item));
    }

    private void onTap(NotificationItem item) {
        view.getServerResource(item);
        // String.valueOf turns a null type into "null", which matches no case. Such a tap only
        // triggers getServerResource, as does any unlisted type.
        switch (String.valueOf(item.action_object.type)) {
            case "activity":
                view.tapedOnActivityNotification(item);
                break;
            case "channel":
                view.tapedOnChannelNotification(item);
                break;
            case "post":
                view.tapedOnPostNotification(item);
                break;
            case "chat":
                view.tapedOnChatNotification(item);
                break;
            case "contact":
                view.tapedOnContactNotification(item);
                break;
            case "selfie_contest":
                // The selfie contest id is the action object's numeric id as text.
                view.goToSelfieContest(Long.toString(item.action_object.id));
                break;
            case "badge":
                view.tapedWinBadge(item);
                break;
        }
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSender)
        TextView tvSender;
        @BindView(R.id.tvMessage)
        TextView tvMessage;

        NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
