/*
 * Lists a user's store visits in a RecyclerView, with a single placeholder row when there are no
 * visits. Each visit row is filled through data binding, and the adapter then sets the allocation
 * status's colour and icon and a sync icon from the visit's values. Because holders are recycled,
 * each holder records the status text view's original colours and compound drawables when it is
 * created, and any status other than 1 or 2 restores them. The empty-state logic matches the item
 * count and view type, as in the product adapter, and taps on a row go with their adapter position
 * to an optional listener.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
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
import com.alnotro.trueprocure.databinding.RowSalesvisitHistoryBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.VisitHistoryData;

import java.util.List;

public class VisitInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VisitHistoryData> visitList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used to resolve colours and drawables during binding, so it must stay valid for as long as
     * the adapter is in use.
     */
    private Context mContext;
    /**
     * Must differ from the superclass's default type 0 so that the placeholder and the visit rows
     * get different layouts.
     */
    private final int VIEW_TYPE_EMPTY = 1;

    public VisitInfoAdapter(Context mContext, List<VisitHistoryData> visitList) {
        this.visitList = visitList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_salesvisit_history, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, final int position) {
        if (mHolder instanceof EmptyViewHolder) {
            final EmptyViewHolder holder = (EmptyViewHolder) mHolder;
            // The placeholder shows a visit-specific image and hides the retry button.
            holder.emptyListImageView.setImageResource(R.drawable.ic_visit_not_found);
            holder.emptyListTextView.setText("You haven't visited any store yet");
            holder.retryButton.setVisibility(View.GONE);
        }

        if (mHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) mHolder;
            VisitHistoryData visitData = visitList.get(position);
            // The binding is created again on each bind, and setData fills the layout's variables
            // before the status views are adjusted below.
            RowSalesvisitHistoryBinding binding = DataBindingUtil.bind(holder.itemView);
            binding.setData(visitData);

            // Allocation status 1 and 2 each set a text colour and a left icon. Other values
            // restore the layout's own colour and icons.
            if (visitData.getAllocationStatus() == 1) {
                holder.allocationStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.allocationStatusTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                        .getDrawable(mContext, R.drawable.ic_assigned), null, null, null);
            } else if (visitData.getAllocationStatus() == 2) {
                holder.allocationStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.allocationStatusTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                        .getDrawable(mContext, R.drawable.ic_unassigned), null, null, null);
            } else {
                // A recycled holder may still show the colour and icon set for status 1 or 2 by an
                // earlier row, so the values captured in the constructor are put back;
                // setCompoundDrawables reuses those drawables with the bounds they already have.
                holder.allocationStatusTextView.setTextColor(holder.defaultTextColors);
                holder.allocationStatusTextView.setCompoundDrawables(holder.defaultDrawables[0],
                        holder.defaultDrawables[1], holder.defaultDrawables[2], holder.defaultDrawables[3]);
            }

            // Unsynced status and any unknown value both show ic_unsync; only the synced status
            // shows ic_sync. The case labels must be compile-time constants for the switch to
            // compile.
            switch (visitData.getSyncStatus()) {
                case ApplicationConstant.UNSYNCED_STATUS: {
                    holder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unsync));
                }
                break;
                case ApplicationConstant.SYNCED_STATUS: {
                    holder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sync));
                }
                break;
                default: {
                    holder.syncImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_unsync));
                }
                break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns at least 1, so an empty list still produces the placeholder row: size 0 gives 1.
        return visitList.size() > 0 ? visitList.size() : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // An empty list turns position 0 into the placeholder; otherwise the default type selects
        // a visit row.
        if (visitList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyListTextView;
        private ImageView emptyListImageView;
        private Button retryButton;

        EmptyViewHolder(View view) {
            super(view);
            emptyListTextView = (TextView) view.findViewById(R.id.emptyListTextView);
            emptyListImageView = (ImageView) view.findViewById(R.id.emptyListImageView);
            retryButton = (Button) view.findViewById(R.id.retryButton);
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout parentView;
        private TextView allocationStatusTextView;
        private ImageView syncImageView;
        /**
         * Captured from the newly inflated layout before any bind changes it, and used only by the
         * fallback branch for unknown allocation statuses.
         */
        private ColorStateList defaultTextColors;
        private Drawable[] defaultDrawables;

        ViewHolder(View view) {
            super(view);
            parentView = (LinearLayout) view.findViewById(R.id.salesVisitLayout);
            allocationStatusTextView = (TextView) view.findViewById(R.id.allocationStatusTextView);
            // Runs in the constructor, before the first bind, so it records the layout's own
            // colour state list and not one set for a status.
            defaultTextColors = allocationStatusTextView.getTextColors();
            defaultDrawables = allocationStatusTextView.getCompoundDrawables();
            syncImageView = (ImageView) view.findViewById(R.id.visitSyncImageView);
            // The whole row layout takes the click, so a tap anywhere on a visit reports its
            // position.
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Does nothing while no listener is set.
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
