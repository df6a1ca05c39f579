/*
 * Shows a list of Contracts records in a RecyclerView, with a single placeholder row when the list
 * is empty. getItemCount and getItemViewType together turn an empty list into one row of type
 * VIEW_TYPE_EMPTY, onCreateViewHolder inflates the placeholder or contract layout by that type,
 * and onBindViewHolder fills whichever holder it receives. Contract rows are filled through data
 * binding and get a sync-state icon. Taps on a row go to the listener set through
 * setmOnItemClickListener, which is read at click time and so can be set before or after rows
 * appear.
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
import com.alnotro.trueprocure.databinding.RowContractHistoryBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Contracts;

import java.util.List;

public class ContractsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from the default view type that contract rows get, which is 0, so
     * onCreateViewHolder can tell the two kinds of row apart.
     */
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * Used as passed, not copied; its size decides both the row count and whether the placeholder
     * is shown.
     */
    private List<Contracts> contractList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public ContractsHistoryAdapter(Context mContext, List<Contracts> contractList) {
        this.contractList = contractList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contract_history, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.emptyListImageView.setImageResource(R.drawable.ic_contract_empty);
            viewHolder.emptyListTextView.setText("Negotiations are not available");
            viewHolder.retryButton.setVisibility(View.GONE);
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // position indexes the list directly; this branch only runs for a non-empty list,
            // because an empty list produces only the placeholder holder.
            final Contracts contracts = contractList.get(position);

            RowContractHistoryBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            binding.setData(contracts);

            // A status matching neither constant sets no icon, so the row keeps whatever icon the
            // recycled view last had.
            if (contracts.getContractSyncStatus() == ApplicationConstant.UNSYNCED_STATUS) {
                viewHolder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unsync));
            } else if (contracts.getContractSyncStatus() == ApplicationConstant.SYNCED_STATUS) {
                viewHolder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sync));
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can be shown: 0 contracts give 1
        // row, 4 contracts give 4 rows.
        return contractList.size() > 0 ? contractList.size() : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With an empty list the single position 0 is the placeholder; otherwise every row uses
        // the default type.
        if (contractList.size() == 0)
            return VIEW_TYPE_EMPTY;
        else
            return super.getItemViewType(position);
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Holds the clickable container and the sync icon of a contract row; the rest of the row is
     * filled by data binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout parentView;
        private ImageView syncImageView;

        ViewHolder(View view) {
            super(view);

            parentView = view.findViewById(R.id.contractHistoryLayout);
            syncImageView = view.findViewById(R.id.contractSyncImageView);

            // Only the container has the listener, so onClick receives that container view rather
            // than a child that was touched.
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
     * Reuses the shared empty-data layout; onBindViewHolder sets its image and text and hides the
     * retry button.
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
