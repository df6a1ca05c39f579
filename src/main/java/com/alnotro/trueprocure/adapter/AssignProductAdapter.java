/*
 * Shows a vendor's products in a RecyclerView, binding each Product into a data-bound row and
 * showing a selection overlay for products whose selected flag is set. An empty list becomes a
 * single placeholder row with text only. A long press always sends the row position to the
 * listener. A plain tap reaches the listener only while setProductSelected(true) is in effect. The
 * adapter only reads the selected flag; changing it and notifying the adapter is left to the
 * listener's owner.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.databinding.RowAssignProductBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Product;

import java.util.List;

/**
 * This Adapter handle product list that assign to a vendor
 * And also work like a provide flag for cart item is selected or not.
 */
public class AssignProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The default view type from super.getItemViewType is 0, so the value 1 is what lets
     * onCreateViewHolder tell the placeholder apart from product rows.
     */
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The constructor stores the caller's list itself, so later changes to it appear after the
     * caller notifies the adapter.
     */
    private List<Product> vendorProductList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Gate for plain taps; it does not affect long presses.
     */
    private boolean productSelected;

    public AssignProductAdapter(List<Product> vendorProductList) {
        this.vendorProductList = vendorProductList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View viewEmpty = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(viewEmpty);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_assign_product, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder is only ever one of the two types, so at most one of these blocks runs per
        // bind.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyListTextView.setText("Products are not available");
            emptyViewHolder.emptyListImageView.setVisibility(View.GONE);
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Indexing straight into the list is valid because, for a non-empty list, getItemCount
            // equals the list size.
            Product data = vendorProductList.get(position);

            RowAssignProductBinding rowAssignProductBinding =
                    (RowAssignProductBinding) DataBindingUtil.bind(viewHolder.itemView);
            rowAssignProductBinding.setData(data);

            // Both branches set the visibility because a recycled holder may still show the
            // overlay state of the row it held before.
            if (data.isSelected()) {
                viewHolder.selectedItemLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedItemLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list reports 1 item, the placeholder; a list of 3 reports 3.
        return vendorProductList.size() > 0 ? vendorProductList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty, the only position that exists is 0, and it gets the placeholder
        // type.
        if (vendorProductList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setProductSelected(boolean productSelected) {
        this.productSelected = productSelected;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
            View.OnClickListener {

        private CardView productView;
        private LinearLayout selectedItemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            productView = (CardView) itemView.findViewById(R.id.productCardView);
            selectedItemLayout = (LinearLayout) itemView.findViewById(R.id.selectedItemLayout);
            productView.setOnLongClickListener(this);
            productView.setOnClickListener(this);
        }

        /**
         * Returning true consumes the long press, so the same gesture does not also trigger
         * onClick.
         */
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a change is pending layout; it
                // is passed to the listener unchanged.
                mOnItemClickListener.onItemClicked(v, getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onClick(View view) {
            if (productSelected) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(view, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Holds the shared empty-data layout, whose image and retry button this adapter hides.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyListTextView;
        private ImageView emptyListImageView;
        private Button retryButton;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyListTextView = (TextView) itemView.
                    findViewById(R.id.emptyListTextView);
            emptyListImageView = (ImageView) itemView.
                    findViewById(R.id.emptyListImageView);
            retryButton = (Button) itemView.
                    findViewById(R.id.retryButton);
        }
    }
}
