/*
 * Displays notifications in a RecyclerView, binding each one to its row layout. It then chooses a
 * synced or unsynced icon from the notification's contract sync status. An empty list becomes one
 * placeholder row, with a no-notification image and message, chosen through getItemCount and
 * getItemViewType. The Context from the constructor is used to load the status drawables. Rows
 * have no click handling.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.databinding.RowNotificationBinding;
import com.alnotro.trueprocure.model.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Notification> notificationList;
    private Context mContext;

    /**
     * Placeholder view type, distinct from the default 0 that notification rows receive from the
     * base adapter.
     */
    private final int VIEW_TYPE_EMPTY = 1;

    public NotificationAdapter(Context context, List<Notification> list) {
        mContext = context;
        notificationList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(emptyView);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            // Fills the shared empty-data layout with a notification-specific image and message
            // and hides its retry button.
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyListImageView.setImageResource(R.drawable.ic_no_notification);
            emptyViewHolder.emptyListTextView.setText("New notification not availavle");
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Position indexes the list directly; this holder type is created only when the list
            // is non-empty.
            Notification data = notificationList.get(position);

            RowNotificationBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            binding.setData(data);

            // Any nonzero status counts as synced: a status of 1 or 2 shows the sync icon, and
            // only 0 shows the unsynced one. Both branches set the image so a recycled row never
            // keeps its previous icon.
            if (data.getContractSyncStatus() != 0) {
                // Set sync image
                viewHolder.statusImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sync));
            } else {
                // Set not sync image
                viewHolder.statusImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unsync));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder appears; otherwise there is one row
        // per notification.
        return notificationList.size() > 0 ? notificationList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no notifications every position is the placeholder; otherwise the inherited default
        // type selects a notification row.
        if (notificationList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /* View Holder*/
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusImageView;

        ViewHolder(View itemView) {
            super(itemView);
            statusImageView = (ImageView) itemView.findViewById(R.id.notificationStatusImageView);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyListTextView;
        private ImageView emptyListImageView;
        private Button retryButton;

        EmptyViewHolder(View itemView) {
            super(itemView);

            emptyListTextView = (TextView) itemView.findViewById(R.id.emptyListTextView);
            emptyListImageView = (ImageView) itemView.findViewById(R.id.emptyListImageView);
            retryButton = (Button) itemView.findViewById(R.id.retryButton);
        }
    }
}
