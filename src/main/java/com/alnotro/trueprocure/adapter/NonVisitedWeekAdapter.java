/*
 * Lists week entries in a RecyclerView, rendering each through data binding and painting it as
 * selected or unselected from the entry's own isSelected flag. The Context given to the
 * constructor supplies the drawables and colors for both looks. When the list is empty,
 * getItemCount and getItemViewType yield a single empty-type row whose image, text and button are
 * all hidden, leaving a blank row. Clicks on a week row are passed, with its position, to the
 * listener set through setmOnItemClickListener.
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
import com.alnotro.trueprocure.databinding.RowWeekdataBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.NonVisitedWeekData;

import java.util.List;

public class NonVisitedWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NonVisitedWeekData> weekDataList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Placeholder view type, kept different from 0, the base adapter's default type for week rows.
     */
    private final int VIEW_TYPE_EMPTY = 1;

    /**
     * Used only to resolve drawables and colors while binding.
     */
    private Context mContext;

    public NonVisitedWeekAdapter(Context context, List<NonVisitedWeekData> weekData) {
        mContext = context;
        weekDataList = weekData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(emptyView);
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_weekdata, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Hides every part of the shared empty-data layout, so an empty week list shows a row with
        // nothing visible in it.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyListImageView.setVisibility(View.GONE);
            emptyViewHolder.emptyListTextView.setVisibility(View.GONE);
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Reached only with a non-empty list, so position is a valid index into the week data.
            NonVisitedWeekData data = weekDataList.get(position);
            RowWeekdataBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            binding.setData(data);

            // Both branches set the background and all three colors because holders are recycled.
            // A row last drawn as selected would otherwise keep white text when rebound to an
            // unselected week. Selected rows get white text and divider on the selected
            // background; the others use the primary color.
            if (data.isSelected()) {
                // Set layout background and text color
                viewHolder.parentView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_week_background));
                viewHolder.mWeekNoTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.durationTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                // Set layout background and text color
                viewHolder.parentView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.unselected_week_background));
                viewHolder.mWeekNoTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                viewHolder.durationTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns at least 1 so the blank placeholder row exists for an empty list; 4 weeks give 4
        // rows.
        return weekDataList.size() > 0 ? weekDataList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no data every position is the placeholder; otherwise the inherited default type
        // marks a week row.
        if (weekDataList.size() == 0) {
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
        private TextView mWeekNoTextView, durationTextView;
        private View dividerView;

        ViewHolder(View itemView) {
            super(itemView);
            // The root layout is both the click target and the view recolored for selection, so
            // the view handed to the listener is that layout.
            parentView = (LinearLayout) itemView.findViewById(R.id.nonVisitedWeekLayout);
            mWeekNoTextView = (TextView) itemView.findViewById(R.id.weekNoTextView);
            dividerView = itemView.findViewById(R.id.dataDividerView);
            durationTextView = (TextView) itemView.findViewById(R.id.weekDurationTextView);

            // Initialize OnClickListener
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the holder's adapter position at the moment of the click. Nothing happens until
            // a listener has been set.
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
