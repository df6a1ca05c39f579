/*
 * Shows inspection images in a RecyclerView, one row per SubmittedQuestionImage. Entries flagged
 * as the default type become a capture slot with a visible capture button and an empty image view,
 * while the other entries load their picture from a local file path with Picasso. Clicks on a
 * row's card and on its capture button both reach the listener set through
 * setmOnItemClickListener, which receives the clicked view and the adapter position and can tell
 * the two apart by the view.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;

import java.io.File;
import java.util.List;

public class InspectionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag equal to the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Used as passed; its size is the row count.
     */
    private List<SubmittedQuestionImage> inspectionList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public InspectionImageAdapter(Context mContext, List<SubmittedQuestionImage> inspectionList) {
        this.mContext = mContext;
        this.inspectionList = inspectionList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inspection_image, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            SubmittedQuestionImage image = inspectionList.get(position);

            // The default entry reveals the capture button and clears the image view. The remarks
            // view is left as the recycled view had it.
            if (image.isImageTypeDefault()) {
                viewHolder.captureNewImageButton.setVisibility(View.VISIBLE);
                // Cancelling first stops a load started for this recycled view from finishing
                // after the image has been cleared.
                Picasso.with(mContext).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            } else {
                // Photo rows hide both the capture button and the remarks view.
                viewHolder.captureNewImageButton.setVisibility(View.GONE);
                viewHolder.remarksTextView.setVisibility(View.GONE);

                // Can be null when the path cannot be turned into a File; the result is given to
                // Picasso unchanged.
                File file = getImageFile(image.getImagePath());

                Picasso.with(mContext)
                        .load(file)
                        .into(viewHolder.imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                Log.e(TAG, "onError : ");
                            }
                        });
            }
        }
    }


    @Override
    public int getItemCount() {
        return inspectionList.size();
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView parentCardView;
        private ImageView imageView;
        private TextView remarksTextView;
        private ImageButton captureNewImageButton;

        ViewHolder(View view) {
            super(view);

            parentCardView = view.findViewById(R.id.inspectionImageHolderLayout);
            imageView = view.findViewById(R.id.inspectionImageView);
            remarksTextView = view.findViewById(R.id.inspectionRemarksTextView);

            captureNewImageButton = view.findViewById(R.id.captureNewImageButton);

            parentCardView.setOnClickListener(this);
            // Both views share one handler, so a tap on either reports through the same listener
            // call, separated only by the view argument.
            captureNewImageButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Wraps the path in a File without touching the disk, so a path to a missing file still yields
     * a File. A null path makes the File constructor throw NullPointerException, which is reported
     * to Crashlytics and logged, and null is returned.
     */
    private File getImageFile(String imagePath) {
        File file = null;
        try {
            file = new File(imagePath);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getImageFile exception: ", e);
        }
        return file;
    }
}
