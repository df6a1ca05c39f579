/*
 * Shows the cart's products, each bound into a data-bound row with edit-quantity and delete
 * buttons that both send the clicked view and the row position to one listener. On each bind, the
 * edit button is tagged under R.id.tag_textView with that row's quantity text view, so a handler
 * given only the button can update the row's quantity text. An empty cart becomes one placeholder
 * row with a "Cart is empty" message and an empty-cart image.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.databinding.RowCartItemBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Product;

import java.util.List;

/**
 * This Adapter class manage the cart product list
 * And also handle the delete and edit option of the cart item.
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value 1 differs from the default type 0, which is how onCreateViewHolder chooses the
     * placeholder layout over a cart row.
     */
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The caller's list is stored as given, so removals made by the listener's owner show up only
     * after it notifies the adapter.
     */
    private List<Product> cartProductList;
    private OnItemClickListener mOnItemClickListener;

    public CartAdapter(List<Product> cartProductList) {
        this.cartProductList = cartProductList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View viewEmpty = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(viewEmpty);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_cart_item, parent, false);
            return new MenuViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two holder types exclude each other, so only one of these blocks applies per bind.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyListTextView.setText("Cart is empty");
            emptyViewHolder.emptyListImageView.setImageResource(R.drawable.ic_cart_empty);
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            Product data = cartProductList.get(position);

            RowCartItemBinding rowCartItemBinding =
                    (RowCartItemBinding) DataBindingUtil.bind(menuHolder.itemView);
            rowCartItemBinding.setData(data);

            // Re-tagged on every bind so that a recycled holder's button refers to the quantity
            // view of its current row, not a previous one.
            menuHolder.editQtyButton.setTag(R.id.tag_textView, menuHolder.qtyTextView);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty cart reports 1 item, the placeholder; 2 products report 2.
        return cartProductList.size() > 0 ? cartProductList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, only position 0 exists and it gets the placeholder type.
        if (cartProductList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    private class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageButton editQtyButton, deleteItemButton;
        private TextView qtyTextView;

        MenuViewHolder(View itemView) {
            super(itemView);
            editQtyButton = (ImageButton) itemView.findViewById(R.id.buttonEditCartItem);
            deleteItemButton = (ImageButton) itemView.findViewById(R.id.buttonDeleteCartItem);
            qtyTextView = (TextView) itemView.findViewById(R.id.cartItemQtyTextView);
            editQtyButton.setOnClickListener(this);
            deleteItemButton.setOnClickListener(this);
        }

        /**
         * Edit and delete share this handler; the listener tells them apart by the view it
         * receives. The position can be NO_POSITION while a change is pending layout.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Holds the shared empty-data layout; only its retry button is hidden.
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
