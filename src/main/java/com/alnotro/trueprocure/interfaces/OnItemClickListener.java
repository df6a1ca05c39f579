/*
 * Click callback delivering the View involved and its integer position.
 */
package com.alnotro.trueprocure.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClicked(View view, int position);
}
