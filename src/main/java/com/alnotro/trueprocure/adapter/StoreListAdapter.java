/*
 * Supplies store rows to an adapter view such as a spinner, using one row layout for both the
 * closed view and the drop-down list. getView and getDropDownView both go through getCustomView.
 * They differ only in whether the name divider is shown, which happens in the drop-down. A
 * recycled row whose tag already equals the store's name is returned as it is. Otherwise the row
 * is data-bound to the store and tagged with that name.
 */
package com.alnotro.trueprocure.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.databinding.RowStoreBinding;
import com.alnotro.trueprocure.model.Stores;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Stores> storeList;

    public StoreListAdapter(Context mContext, List<Stores> storeList) {
        this.storeList = storeList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows; any other size is returned unchanged.
        return storeList.size() > 0 ? storeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent,true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, false);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        // Get object at current position
        Stores stores = storeList.get(position);
        View rootView = convertView;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.row_store, parent, false);
        } else {
            String viewTag = (String) rootView.getTag();
            // Skips rebinding when the recycled view was last bound to a store with this same
            // name.
            if (viewTag != null && viewTag.equals(stores.getName())) {
                return rootView;
            }
        }

        // A new holder is made on each rebind only to look up the divider; it is not kept on the
        // view.
        ViewHolder holder = new ViewHolder(rootView);
        if(isDropDown){
            // Set divider visibility
            holder.sroreNameDivider.setVisibility(View.VISIBLE);
        }else{
            holder.sroreNameDivider.setVisibility(View.GONE);
        }


        // Binds the store to the row so the layout shows its data.
        RowStoreBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setStoreData(stores);

        // Tags the row with the store name, which the check above compares on the row's next
        // reuse.
        rootView.setTag(stores.getName());

        return rootView;
    }

    /*View holder*/
    private class ViewHolder extends RecyclerView.ViewHolder {
        View sroreNameDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            sroreNameDivider = itemView.findViewById(R.id.sroreNameDivider);
        }
    }
}
