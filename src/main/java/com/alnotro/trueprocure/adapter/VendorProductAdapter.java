/*
 * Shows a vendor's products in a RecyclerView, binding each row through data binding, and shows a
 * single placeholder row when the product list is empty. getItemCount never reports fewer than one
 * item, and getItemViewType returns the empty type only when the list has no elements.
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder picks its work from the
 * holder class that was created. Taps on a product card go, with the adapter position, to a
 * listener that is set after construction.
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
import com.alnotro.trueprocure.databinding.RowMenuProductBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Product;

import java.util.List;

public class VendorProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list reference rather than a copy, so later changes to that list appear
     * after the adapter is notified.
     */
    private List<Product> vendorProductList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Must differ from the default type 0 that the superclass returns, or product rows and the
     * placeholder would share a layout.
     */
    private final int VIEW_TYPE_EMPTY = 1;

    public VendorProductAdapter(List<Product> vendorProductList) {
        this.vendorProductList = vendorProductList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_menu_product, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, final int position) {

        if (mHolder instanceof EmptyViewHolder) {
            final EmptyViewHolder holder = (EmptyViewHolder) mHolder;
            // The placeholder needs only its text, so the image and the retry button are hidden.
            holder.emptyListTextView.setText("Products are not available");
            holder.emptyListImageView.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.GONE);
        }
        if (mHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) mHolder;
            Product mVendorProduct = vendorProductList.get(position);
            // Binds the row view on every bind instead of keeping the binding in the holder;
            // setData pushes the product into the layout's variables.
            RowMenuProductBinding binding=DataBindingUtil.bind(holder.itemView);
            binding.setData(mVendorProduct);
        }

    }

    @Override
    public int getItemCount() {
        // Reports one item for an empty list so that the placeholder row can be shown: size 0
        // gives 1, and size 3 gives 3.
        return vendorProductList.size() > 0 ? vendorProductList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list means position 0 is the placeholder; otherwise the default type selects a
        // product row.
        if (vendorProductList.size()==0){
            return VIEW_TYPE_EMPTY;
        }

        return super.getItemViewType(position);
    }

    private class EmptyViewHolder extends  RecyclerView.ViewHolder{
        private TextView emptyListTextView;
        private ImageView emptyListImageView;
        private Button retryButton;

        EmptyViewHolder(View view){
            super(view);
            emptyListTextView=(TextView)view.findViewById(R.id.emptyListTextView);
            emptyListImageView=(ImageView)view.findViewById(R.id.emptyListImageView);
            retryButton=(Button)view.findViewById(R.id.retryButton);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView productView;

        ViewHolder(View view) {
            super(view);
            productView = (CardView) view.findViewById(R.id.menuProductView);
            productView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until setmOnItemClickListener has been called.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }

    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
