/*
 * Lists the products assigned to a vendor, each bound into a data-bound row with edit and delete
 * buttons. Both buttons send the clicked view and the row position to one listener, which tells
 * them apart by the view it receives. On each bind, the edit button's tag under R.id.tag_textView
 * holds that row's tax-amount text view, so the listener can reach the row's text from the clicked
 * button alone. An empty list becomes a single placeholder row with an empty-cart image and no
 * retry button.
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
import com.alnotro.trueprocure.databinding.RowAssignedProductBinding;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.Product;

import java.util.List;

/**
 * This Adapter handle control of updated product and delete product from list.
 */
public class AssignedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Differs from the default type 0 returned by super.getItemViewType, and that difference
     * selects the placeholder layout.
     */
    private final int VIEW_TYPE_EMPTY = 1;
    private List<Product> assignedProductList;
    private OnItemClickListener mOnItemClickListener;

    public AssignedProductAdapter(List<Product> assignedProductList) {
        this.assignedProductList = assignedProductList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View viewEmpty = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(viewEmpty);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_assigned_product, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Unlike the product adapter, the image stays visible here and is set to the
            // empty-cart drawable.
            emptyViewHolder.emptyListTextView.setText("products are not assigned yet");
            emptyViewHolder.emptyListImageView.setImageResource(R.drawable.ic_cart_empty);
            emptyViewHolder.retryButton.setVisibility(View.GONE);
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Product data = assignedProductList.get(position);

            RowAssignedProductBinding rowAssignedProductBinding =
                    (RowAssignedProductBinding) DataBindingUtil.bind(viewHolder.itemView);

            rowAssignedProductBinding.setData(data);

            // The tag is set on every bind because holders are recycled, so the button always
            // points at the text view of the row it currently shows.
            viewHolder.editItemButton
                    .setTag(R.id.tag_textView, viewHolder.appliedTaxDetailTextView);
        }
    }

    @Override
    public int getItemCount() {
        // Example: no products reports 1 item, the placeholder; 4 products report 4.
        return assignedProductList.size() > 0 ? assignedProductList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (assignedProductList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only created for non-empty lists, so each position it binds maps to a real product.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageButton editItemButton, deleteItemButton;
        private TextView appliedTaxDetailTextView;

        ViewHolder(View itemView) {
            super(itemView);
            editItemButton = (ImageButton) itemView.findViewById(R.id.buttonEditItem);
            deleteItemButton = (ImageButton) itemView.findViewById(R.id.buttonDeleteAssignedItem);
            appliedTaxDetailTextView = (TextView) itemView.
                    findViewById(R.id.assignedProductTaxAmtTextView);
            editItemButton.setOnClickListener(this);
            deleteItemButton.setOnClickListener(this);
        }

        /**
         * The same handler serves both buttons; the view argument is the only thing that says
         * which was pressed.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Holds the shared empty-data layout; only its retry button is hidden here.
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
