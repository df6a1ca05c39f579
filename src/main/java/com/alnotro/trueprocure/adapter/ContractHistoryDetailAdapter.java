/*
 * Shows a read-only list of products, each bound into a data-bound contract row. An empty list
 * becomes one placeholder row with a message and no image or retry button. There is no click
 * listener, so the rows only display data.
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
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.databinding.RowContractProductBinding;
import com.alnotro.trueprocure.model.Product;

import java.util.ArrayList;

/**
 * This Adapter handle product list.
 * That selected from contract product list.
 */
public class ContractHistoryDetailAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The default view type from super.getItemViewType is 0, so 1 marks only the placeholder row.
     */
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The list passed in is stored as it is; changes to it appear after the owner notifies the
     * adapter.
     */
    private ArrayList<Product> productList;

    public ContractHistoryDetailAdapter(ArrayList<Product> productList) {
        this.productList = productList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View viewEmpty = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(viewEmpty);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_contract_product, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one of the two holder types can reach this method per call, so at most one block
        // runs.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyListTextView.setText("Products are not available");
            emptyViewHolder.emptyListImageView.setVisibility(View.GONE);
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // With a non-empty list, positions range from 0 to size minus 1, so this index is
            // always in range.
            Product data = productList.get(position);
            RowContractProductBinding rowContractProductBinding =
                    (RowContractProductBinding) DataBindingUtil.bind(viewHolder.itemView);
            rowContractProductBinding.setData(data);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list reports 1 item, the placeholder; 5 products report 5.
        return productList.size() > 0 ? productList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty, the only position is 0, and it gets the placeholder type.
        if (productList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds no views of its own because the data binding fills the whole row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the shared empty-data layout; its image and retry button are hidden when bound.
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
