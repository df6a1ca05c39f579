/*
 * Shows a list of InspectionData records in a RecyclerView, replacing an empty list with a single
 * placeholder row. The row count and view type are both derived from the list size, so an empty
 * list yields one row of type VIEW_TYPE_EMPTY; onCreateViewHolder picks the placeholder or
 * inspection layout from that type, and onBindViewHolder fills the matching holder. Inspection
 * rows get their content through data binding plus a sync-state icon chosen from the record's
 * status. Row taps are forwarded to the listener given to setmOnItemClickListener, which is
 * checked for null only when a click happens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.databinding.RowInspectionHistoryBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.InspectionData;

import java.util.List;

public class InspectionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept apart from 0, the default type used for inspection rows, so the two layouts never share
     * a holder.
     */
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * Stored as given; its size controls the row count and the switch to the placeholder.
     */
    private List<InspectionData> inspectionsList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public InspectionHistoryAdapter(Context mContext, List<InspectionData> inspectionsList) {
        this.mContext = mContext;
        this.inspectionsList = inspectionsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inspection_history, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.emptyListImageView.setImageResource(R.drawable.ic_inspection_empty);
            viewHolder.emptyListTextView.setText("Inspection info not available");
            viewHolder.retryButton.setVisibility(View.GONE);
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Reached only when the list has entries, since an empty list makes the only row a
            // placeholder, so position is a valid index.
            final InspectionData data = inspectionsList.get(position);

            RowInspectionHistoryBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            binding.setData(data);

            // Any other status value leaves the icon unchanged from the previous use of this
            // recycled view.
            if (data.getSyncStatus() == ApplicationConstant.UNSYNCED_STATUS) {
                viewHolder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unsync));
            } else if (data.getSyncStatus() == ApplicationConstant.SYNCED_STATUS) {
                viewHolder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sync));
            }
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still counts as one row so the placeholder appears: 0 inspections give 1
        // row, 3 give 3.
        return inspectionsList.size() > 0 ? inspectionsList.size() : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Position is not consulted: an empty list makes the only row the placeholder, and a
        // non-empty list uses the default type throughout.
        if (inspectionsList.size() == 0)
            return VIEW_TYPE_EMPTY;
        else
            return super.getItemViewType(position);
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps references to the clickable container and the sync icon; the other row content comes
     * from data binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout parentView;
        private ImageView syncImageView;

        ViewHolder(View view) {
            super(view);

            parentView = view.findViewById(R.id.inspectionHistoryLayout);
            syncImageView = view.findViewById(R.id.inspectionSyncImageView);

            // The listener sits on the container alone, so the view passed on is always that
            // container.
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Uses the shared empty-data layout, whose image and text are set in onBindViewHolder while
     * its retry button is hidden.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyListTextView;
        private ImageView emptyListImageView;
        private Button retryButton;

        EmptyViewHolder(View view) {
            super(view);

            emptyListTextView = view.findViewById(R.id.emptyListTextView);
            emptyListImageView = view.findViewById(R.id.emptyListImageView);
            retryButton = view.findViewById(R.id.retryButton);
        }
    }
}
