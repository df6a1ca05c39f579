/*
 * Shows submitted question images from local files in a RecyclerView, one image per row.
 * onBindViewHolder turns each image path into a File through getImageFile and hands it to Picasso.
 * Picasso loads the file asynchronously into the row's ImageView. There is no empty-state row, so
 * an empty list shows nothing, and load failures are only logged.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;

import java.io.File;
import java.util.List;

public class SubmittedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag, equal to the adapter's simple class name.
     */
    private final String TAG = getClass().getSimpleName();

    private List<SubmittedQuestionImage> inspectionList;
    private Context mContext;

    public SubmittedImageAdapter(Context context, List<SubmittedQuestionImage> images) {
        mContext = context;
        inspectionList = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitted_image, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Position indexes the list directly, since getItemCount returns exactly its size. The
            // Context from the constructor is what Picasso is started with.
            SubmittedQuestionImage inspectionImage = inspectionList.get(position);

            // Get image file from path
            File mFile = getImageFile(inspectionImage.getImagePath());

            // Load image using Picasso library
            Picasso.with(mContext)
                    .load(mFile)
                    .into(viewHolder.imageView, new Callback() {
                        // Success needs no extra work here.
                        @Override
                        public void onSuccess() {
                        }

                        // On failure only a log line is written; no fallback image is set in this
                        // callback.
                        @Override
                        public void onError() {
                            Log.e(TAG, "onError : ");
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // One row per image; an empty list gives zero rows.
        return inspectionList.size();
    }

    /**
     * get image file for attachment path
     *
     * @param attachmentPath of image
     * @return image file
     */
    private File getImageFile(String attachmentPath) {
        File mImageFile = null;

        // The File constructor throws NullPointerException for a null path. That exception is
        // caught, reported to Crashlytics and logged, and null is returned. Any non-null path
        // yields a File whether or not anything exists there, so existence is not checked here.
        try {
            mImageFile = new File(attachmentPath);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getImageFile exception: ", e);
        }

        return mImageFile;
    }

    /*view holder*/
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.inspectionImageView);
        }
    }
}
