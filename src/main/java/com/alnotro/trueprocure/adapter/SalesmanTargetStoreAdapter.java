/*
 * Shows target stores as cards in a RecyclerView, binding each vendor to its row and then
 * adjusting the views the binding does not cover. These are the assigned-day text, a status label
 * hidden only when the assigned day equals today, a sync indicator and a duplicate indicator.
 * getCurrentDay formats today's date with the device calendar so it can be compared with the
 * vendor's day string. An empty list becomes one placeholder row through getItemCount and
 * getItemViewType. Card clicks and retry-button clicks in the placeholder both go, with the
 * holder's position, to the listener set through setmOnItemClickListener.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.databinding.RowTargetStoreBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Vendors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SalesmanTargetStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Vendors> targetList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Placeholder view type, kept apart from 0, the base adapter's default type for store cards.
     */
    private final int EMPTY_VIEW = 1;

    public SalesmanTargetStoreAdapter(List<Vendors> storeList) {
        this.targetList = storeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_target_store, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Caps the placeholder image at 60 pixels in each direction before the store image is
            // set into it.
            emptyViewHolder.emptyListImageView.setMaxHeight(60);
            emptyViewHolder.emptyListImageView.setMaxWidth(60);
            emptyViewHolder.emptyListTextView.setText("Targets not available");
            emptyViewHolder.emptyListImageView.setImageResource(R.drawable.ic_empty_store);
            // The retry button is hidden, so the empty row shows only the image and message.
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Bind store data
            Vendors vendor = targetList.get(position);
            RowTargetStoreBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            binding.setData(vendor);

            // Both the day object and its date must be non-null. Otherwise the day text is cleared
            // and the status label shown, so a recycled card never keeps the previous store's day.
            if (vendor.getmAvailableDay() != null && vendor.getmAvailableDay().getDate() != null) {
                viewHolder.assignDayTextView.setText(vendor.getmAvailableDay().getDateString());

                // Compare current date with assign date
                String assignDate = vendor.getmAvailableDay().getDateString();
                String currentDay = getCurrentDay();

                // The comparison is case-insensitive on strings, so it matches only if the
                // vendor's date string has the same yyyy-MM-dd form that getCurrentDay produces.
                // On a match the status label is hidden; any other day, earlier or later, shows
                // it.
                if (assignDate.equalsIgnoreCase(currentDay)) {
                    viewHolder.statusTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.statusTextView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.assignDayTextView.setText("");
                viewHolder.statusTextView.setVisibility(View.VISIBLE);
            }

            // Set sync status
            switch (vendor.getSyncStatus()) {
                case ApplicationConstant.SYNCED_STATUS:
                    viewHolder.syncStatusImageView.setVisibility(View.GONE);
                    break;
                case ApplicationConstant.UNSYNCED_STATUS:
                    viewHolder.syncStatusImageView.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.syncStatusImageView.setVisibility(View.GONE);
                    break;
            }

            // Set duplicate status image
            if (vendor.isDupicate()) {
                viewHolder.duplicateStatusImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.duplicateStatusImageView.setVisibility(View.GONE);
            }

            // Stores this card's status label on the card under a resource key. A click listener
            // that receives the card as the clicked view can then reach the label without the
            // holder.
            viewHolder.parentCardView.setTag(R.id.tag_textView, viewHolder.statusTextView);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one placeholder row; 3 stores yield 3 cards.
        return targetList.size() > 0 ? targetList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no stores every position is the placeholder; otherwise the inherited default type
        // selects a store card.
        if (targetList.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * get current day from calendar
     */
    @SuppressLint("SimpleDateFormat")
    private String getCurrentDay() {
        // Builds a new formatter on each call, so no formatter state is shared between binds. The
        // result is a zero-padded year-month-day string in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    /*View Holder*/
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView parentCardView;
        private ImageView syncStatusImageView, duplicateStatusImageView;
        private TextView assignDayTextView, statusTextView;

        ViewHolder(View itemView) {
            super(itemView);

            // Reference
            parentCardView = (CardView) itemView.findViewById(R.id.targetStoreHolderLayout);
            assignDayTextView = (TextView) itemView.findViewById(R.id.tagetDayTextView);
            statusTextView = (TextView) itemView.findViewById(R.id.tagetStatusTextView);
            syncStatusImageView = (ImageView) itemView.findViewById(R.id.resourceSyncImageView);
            duplicateStatusImageView = (ImageView) itemView.findViewById(R.id.resourceDuplicateImageView);

            // Initialize click listener
            parentCardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the holder's position at click time; nothing happens without a listener.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(v, getAdapterPosition());
            }
        }
    }

    /*Empty view holder*/
    private class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView emptyListTextView;
        private ImageView emptyListImageView;
        private Button retryButton;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyListTextView = (TextView) itemView.findViewById(R.id.emptyListTextView);
            emptyListImageView = (ImageView) itemView.findViewById(R.id.emptyListImageView);
            retryButton = (Button) itemView.findViewById(R.id.retryButton);

            // Retry clicks share the listener used for cards. In the empty state the only position
            // is 0, so only the clicked view tells a retry apart from a card click.
            retryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(v, getAdapterPosition());
            }
        }
    }
}
