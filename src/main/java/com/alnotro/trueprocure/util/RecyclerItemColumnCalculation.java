package com.alnotro.trueprocure.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Number of grid columns that fit the screen width, one column per 180dp.
 */
public class RecyclerItemColumnCalculation {

    private static final int COLUMN_WIDTH_DP = 180;

    private Context mContext;

    public RecyclerItemColumnCalculation(Context context) {
        this.mContext = context;
    }

    /**
     * Worked example: a 600dp wide screen gives 3 columns. A screen narrower than one column still
     * gives 1, since a grid needs at least one column.
     */
    public int calculateNoOfColumns() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (dpWidth / COLUMN_WIDTH_DP);
        return Math.max(noOfColumns, 1);
    }
}
