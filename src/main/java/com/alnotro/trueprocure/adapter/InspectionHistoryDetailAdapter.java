/*
 * Lists the answered questions of an inspection, one row per SubmittedQuestionData, each showing
 * the question title, its selected option titles joined by " , ", and a horizontal strip of
 * submitted images. onBindViewHolder fills the text and then calls setImageData, which prepares
 * the nested RecyclerView on first use and gives it a new SubmittedImageAdapter when the question
 * has images, or hides it when there are none. The nested view's tag links the two steps, staying
 * null until the first bind finishes.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;

import java.util.ArrayList;
import java.util.List;

public class InspectionHistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Used as passed; its size is the row count, so an empty list shows no rows.
     */
    private ArrayList<SubmittedQuestionData> questionList;

    public InspectionHistoryDetailAdapter(Context mContext, ArrayList<SubmittedQuestionData> questionList) {
        this.mContext = mContext;
        this.questionList = questionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitted_question, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder passes this check, since onCreateViewHolder builds only this type.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            final SubmittedQuestionData data = questionList.get(position);

            viewHolder.questionTextView.setText(data.getQuestionTitle());

            // Built by appending each title plus the separator, so with no options the string
            // stays empty and is shown as such.
            String data1 = "";
            for (SubmittedOptions options : data.getSubmittedOptions()) {
                data1 = data1 + options.getOptionTitle() + " , ";
            }

            // trim the trailing separator
            if (data1.endsWith(" , ")) {
                if(data1.length() > 3) {
                    // The whole three-character separator is dropped. For options A and B,
                    // "A , B , " (length 8) becomes "A , B".
                    data1 = data1.substring(0, data1.length() - 3);
                }
                viewHolder.optionTextView.setText(data1);
            } else {
                viewHolder.optionTextView.setText(data1);
            }


            // Runs before the tag is set below, so on a view's first bind setImageData still sees
            // a null tag.
            setImageData(viewHolder, data);

            // Keeps the tag non-null for all later binds of this view; any non-null value would
            // satisfy the check in setImageData.
            viewHolder.recyclerView.setTag(data);
        }
    }


    @Override
    public int getItemCount() {
        return questionList.size();
    }


    private void setImageData(ViewHolder viewHolder, SubmittedQuestionData questionData) {
        // the tag is set after the first bind, so the layout is only configured once per view
        if (viewHolder.recyclerView.getTag() == null) {
            viewHolder.recyclerView.setHasFixedSize(true);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        // The images are copied into a new list before being handed to the nested adapter.
        List<SubmittedQuestionImage> imageList = new ArrayList<>(questionData.getSubmittedQuestionImages());

        if (!imageList.isEmpty()) {
            // A new adapter is created on every bind, so a recycled row does not show the previous
            // question's images.
            SubmittedImageAdapter adapter = new SubmittedImageAdapter(mContext, imageList);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setAdapter(adapter);
        } else {
            // With no images the strip is hidden; an adapter attached by an earlier bind stays set
            // but is not visible.
            viewHolder.recyclerView.setVisibility(View.GONE);
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView questionTextView, optionTextView;
        private RecyclerView recyclerView;


        ViewHolder(View view) {
            super(view);

            questionTextView = view.findViewById(R.id.submittedQuestionTextView);
            optionTextView = view.findViewById(R.id.submittedOptionTextView);

            recyclerView = view.findViewById(R.id.recyclerView);


        }
    }
}
