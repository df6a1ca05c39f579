/*
 * Shows vendors as rows in a RecyclerView, or a single completed-state row when the list is empty.
 * getItemCount and getItemViewType together decide which holder onCreateViewHolder builds. An
 * empty list yields one item of the empty type; otherwise each vendor gets its own data-bound row.
 * The list passed to the constructor is stored without copying, so changes the caller makes to it
 * appear once the adapter is notified. Row clicks go, with the row's position, to the listener set
 * through setmOnItemClickListener.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.databinding.RowNonvisitHistoryBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Vendors;

import java.util.List;

public class NonVisitedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Vendors> nonvisitList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * View type for the placeholder row. It differs from 0, the type the base adapter returns for
     * every other position, so the two kinds of holder are never recycled into each other.
     */
    private final int VIEW_TYPE_EMPTY = 1;

    public NonVisitedInfoAdapter(List<Vendors> vendorsList) {
        nonvisitList = vendorsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the empty type gets the shared empty-data layout; any other type is a vendor row.
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(emptyView);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nonvisit_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The placeholder reuses a shared empty-data layout, so its image and message are set here
        // and its retry button is hidden.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyListImageView.setImageResource(R.drawable.ic_completed);
            emptyViewHolder.emptyListTextView.setText("You have visited all store");
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Position indexes the vendor list directly. This branch is reached only with a
            // non-empty list, because an empty list produces only the placeholder holder.
            Vendors data = nonvisitList.get(position);

            // The binding is looked up from the inflated row on every bind and given the vendor,
            // which the row layout renders.
            RowNonvisitHistoryBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            binding.setData(data);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder is shown: 0 vendors give 1 row,
        // and 5 vendors give 5 rows.
        return nonvisitList.size() > 0 ? nonvisitList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no vendors every position is the placeholder; otherwise the inherited default type
        // marks a vendor row.
        if (nonvisitList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /* View Holder*/
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout parentView;

        ViewHolder(View itemView) {
            super(itemView);
            // The row's root layout receives clicks, so the view handed to the listener is that
            // layout.
            parentView = (LinearLayout) itemView.findViewById(R.id.salesnonVisitLayout);

            // Initialize OnClickListener
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position at click time rather than the position
            // at bind time. Without a listener the click is ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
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
