/*
 * Shows a list of inspection questions in a RecyclerView. Each row has a title, two toggle buttons
 * and a panel that shows either the answer widget for the question's option type or a horizontal
 * strip of captured images. Each InspectionQuestions object holds its row's UI state: which panel
 * is open, captured options, captured and submitted answers, and the last spinner position.
 * onBindViewHolder rebuilds a recycled row from that state, and the click, text and selection
 * listeners write user input back into it. View tags link a row's buttons to the bound question,
 * to each other and to the active answer widget. Clicks go to an optional OnItemClickListener, and
 * answers that become empty are reported to an optional UpdateSubmittedQuestion with the value 2.
 */
package com.alnotro.trueprocure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.databinding.RowQuestionsBinding;
import com.alnotro.trueprocure.fragment.InspectionFragment;
import com.alnotro.trueprocure.fragment.InspectionMediaFragment;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.UpdateSubmittedQuestion;
import com.alnotro.trueprocure.model.InspectionOptions;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.model.Vendors;

import java.util.ArrayList;

/**
 * The adapter keeps no per-row state of its own; everything a row needs on rebind is read from its
 * InspectionQuestions item or from tags set on the row's views.
 */
public class InspectionQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a DashboardActivity when the capture tile in the image strip is clicked, because it
     * is cast to one to switch to the media fragment.
     */
    private Context mContext;
    /**
     * Passed unchanged to the media fragment under the key "mVendor" alongside the question.
     */
    private Vendors mVendor;
    /**
     * Stored by reference, not copied, so changes the caller makes to this list are seen by
     * getItemCount and by the next bind.
     */
    private ArrayList<InspectionQuestions> questionList;
    /**
     * May be null; when present it is told setViewCreated(true) after the media fragment is
     * opened.
     */
    private InspectionFragment mFragment;
    /**
     * Optional; when set, it receives every click on a row's two toggle buttons and its submit
     * button, with the adapter position.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Optional; called with the question and the value 2 whenever a captured answer becomes empty
     * through the text field, the checkboxes or the spinner placeholder.
     */
    private UpdateSubmittedQuestion mSubmittedQuestionListener;

    public InspectionQuestionAdapter(Context mContext, InspectionFragment fragment,
                                     Vendors mVendor, ArrayList<InspectionQuestions> questionList) {
        this.mContext = mContext;
        this.mFragment = fragment;
        this.mVendor = mVendor;
        this.questionList = questionList;

    }

    /**
     * Each row uses the same layout, so viewType is ignored. The view is inflated against the
     * parent for layout params but not attached, since RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_questions, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) vh;
            final InspectionQuestions question = questionList.get(position);
            RowQuestionsBinding binding = DataBindingUtil
                    .bind(viewHolder.itemView);
            binding.setData(question);
            // Cleared on every bind and set again only for an Input row, so a recycled row's
            // answer field never points at the question it showed before.
            viewHolder.optionEditText.setTag(R.id.tag_data, null);
            // With both flags false the panel is hidden, but the answer widget is still built. For
            // Input rows this puts the question on the text field's tag, so the text watcher works
            // from the first bind.
            if (!question.isOptionViewOpen() && !question.isImageViewOpen()) {
                viewHolder.inspectionOptionsLayout.setVisibility(View.GONE);
                setAssociatedOptionLayout(viewHolder, question, 1);
            } else {
                viewHolder.inspectionOptionsLayout.setVisibility(View.VISIBLE);
                // If both flags were true, the image strip set up last would win, since case 2
                // hides every answer layout. The toggle buttons in onClick only ever leave one
                // flag true.
                if (question.isOptionViewOpen()) {
                    setAssociatedOptionLayout(viewHolder, question, 1);
                }
                if (question.isImageViewOpen()) {
                    setAssociatedOptionLayout(viewHolder, question, 2);
                }
            }
            // Refreshed on every bind so the title and button icons match the recycled row's new
            // question rather than the previous one.
            updateDrawableState(question, viewHolder.questionTitleTextView,
                    viewHolder.optionImageButton, viewHolder.captureImageButton);
            // set tag to image buttons
            viewHolder.optionImageButton.setTag(question);
            viewHolder.captureImageButton.setTag(question);
            // Each button also carries the other button under tag_imagebutton, so a handler given
            // only one of the two views can reach both.
            viewHolder.optionImageButton.setTag(R.id.tag_imagebutton, viewHolder.captureImageButton);
            viewHolder.captureImageButton.setTag(R.id.tag_imagebutton, viewHolder.optionImageButton);
            // set tag to text view
            viewHolder.submitButton.setTag(R.id.tag_textView, viewHolder.questionTitleTextView);
            // set tag to image recycler view
            viewHolder.recyclerView.setTag(question);

        }
    }

    @Override
    public int getItemCount() {
        // Size comes straight from the shared list, so the item count and the positions used in
        // onBindViewHolder must stay in step with it.
        return questionList.size();
    }


    /**
     * Listeners are attached once in the constructor and outlive every rebind. They find the
     * current question through view tags rather than fields, so they always act on whatever
     * question the row now shows.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        private LinearLayout inspectionOptionsLayout, editableOptionLayout, radioOptionLayout,
                checkboxOptionLayout, spinnerOptionLayout;
        private TextView questionTitleTextView;
        private TextInputLayout optionInputLayout;
        private EditText optionEditText;
        private Spinner optionSpinner;
        private Button submitButton;
        private ImageButton optionImageButton, captureImageButton;
        private RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            inspectionOptionsLayout = itemView.findViewById(R.id.inspectionOptionsLayout);
            questionTitleTextView = itemView.findViewById(R.id.questionTitleTextView);
            editableOptionLayout = itemView.findViewById(R.id.editableOptionLayout);
            radioOptionLayout = itemView.findViewById(R.id.radioOptionLayout);
            checkboxOptionLayout = itemView.findViewById(R.id.checkboxOptionLayout);
            spinnerOptionLayout = itemView.findViewById(R.id.spinnerOptionLayout);
            optionInputLayout = itemView.findViewById(R.id.inpectionOptionInputLayout);
            optionEditText = itemView.findViewById(R.id.inpectionOptionEditText);
            optionSpinner = itemView.findViewById(R.id.inspectionOptionSpinner);
            submitButton = itemView.findViewById(R.id.submitInspectionQueryButton);
            optionImageButton = itemView.findViewById(R.id.optionImageButton);
            captureImageButton = itemView.findViewById(R.id.captureMediaImageButton);
            recyclerView = itemView.findViewById(R.id.optionImageRecyclerView);
            // onClick Listeners
            optionImageButton.setOnClickListener(this);
            captureImageButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            // editText watcher
            optionEditText.addTextChangedListener(this);

        }

        @Override
        public void onClick(View view) {
            // Both toggle buttons follow the same three-way rule. With the panel hidden, a click
            // opens it on that button's view. With the panel showing the other view, the click
            // switches to this one. With the panel already showing this button's view, the click
            // hides it and clears both flags.
            final int id = view.getId();
            switch (id) {
                case R.id.optionImageButton:
                    InspectionQuestions question = (InspectionQuestions) optionImageButton.getTag();
                    // Example: a question with only the option view open gets an option-button
                    // click. The panel is visible and isImageViewOpen is false, so the else branch
                    // hides the panel and both flags become false.
                    if (inspectionOptionsLayout.getVisibility() == View.GONE) {
                        inspectionOptionsLayout.setVisibility(View.VISIBLE);
                        if (question != null) {
                            question.setOptionViewOpen(true);
                        }
                        // Called even when the tag is null; setAssociatedOptionLayout ignores a
                        // null question and only the panel visibility changes.
                        setAssociatedOptionLayout(this, question, 1);
                    } else {
                        if (question != null) {
                            if (question.isImageViewOpen()) {
                                question.setOptionViewOpen(true);
                                question.setImageViewOpen(false);
                                setAssociatedOptionLayout(this, question, 1);
                            } else {
                                inspectionOptionsLayout.setVisibility(View.GONE);
                                question.setOptionViewOpen(false);
                                question.setImageViewOpen(false);
                            }
                        }
                    }
                    break;
                case R.id.captureMediaImageButton:
                    InspectionQuestions questions = (InspectionQuestions) captureImageButton.getTag();
                    if (inspectionOptionsLayout.getVisibility() == View.GONE) {
                        inspectionOptionsLayout.setVisibility(View.VISIBLE);
                        if (questions != null) {
                            questions.setImageViewOpen(true);
                        }
                        setAssociatedOptionLayout(this, questions, 2);
                    } else {
                        if (questions != null) {
                            if (questions.isOptionViewOpen()) {
                                questions.setImageViewOpen(true);
                                questions.setOptionViewOpen(false);
                                setAssociatedOptionLayout(this, questions, 2);
                            } else {
                                inspectionOptionsLayout.setVisibility(View.GONE);
                                questions.setOptionViewOpen(false);
                                questions.setImageViewOpen(false);
                            }
                        }
                    }
                    break;

            }
            // Runs after the switch for every click, including submitButton, which has no case of
            // its own here. Icons are not refreshed in this method.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(view, getAdapterPosition());
            }
        }

        // TextWatcher Interface Methods

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The identity check makes sure the change belongs to this row's field. Only a change
            // that leaves it empty is acted on; typed text is not written to the question here.
            if ((s == optionEditText.getEditableText()) && (s.length() == 0)) {
                // tag_data is set only while an Input or unknown-type question is bound with its
                // answer panel; otherwise data is null and clearing the field does nothing.
                InspectionQuestions data = (InspectionQuestions) optionEditText.getTag(R.id.tag_data);
                // Clearing both the captured and the submitted answer makes updateDrawableState
                // see the question as unanswered, so the title icon goes back to the plain one.
                if (data != null) {
                    data.setCapturedInputFieldAnswer("");
                    data.setSubmittedInputFieldAnswer("");
                    if (mSubmittedQuestionListener != null) {
                        mSubmittedQuestionListener.onUpdate(data, 2);
                    }
                    updateDrawableState(data, questionTitleTextView,
                            optionImageButton, captureImageButton);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable edt) {

        }

    }

    // methods to control associated child layout

    private void setAssociatedOptionLayout(ViewHolder vh, InspectionQuestions question, int viewType) {
        // viewType 1 shows the answer widget that matches the option type and hides the image
        // strip; viewType 2 shows only the image strip. Any other value, or a null question,
        // leaves the layouts as they are. The option type must be non-null, because a String
        // switch on null throws NullPointerException.
        if (question != null) {
            switch (viewType) {
                case 1:
                    switch (question.getQuestionOptionType()) {
                        case "Input":
                            vh.editableOptionLayout.setVisibility(View.VISIBLE);
                            vh.checkboxOptionLayout.setVisibility(View.GONE);
                            vh.radioOptionLayout.setVisibility(View.GONE);
                            vh.spinnerOptionLayout.setVisibility(View.GONE);
                            vh.recyclerView.setVisibility(View.GONE);
                            // This tag is what lets onTextChanged reach the question. It is set
                            // only on this path and on the default path, so radio, checkbox and
                            // spinner rows keep the null placed there in onBindViewHolder.
                            vh.optionEditText.setTag(R.id.tag_data,question);
                            // The submit button gets the text field and its input layout so
                            // whoever handles its click can read the entered text and show an
                            // error on the layout.
                            vh.submitButton.setTag(R.id.tag_editablefield, vh.optionEditText);
                            vh.submitButton.setTag(R.id.tag_editableinputfield, vh.optionInputLayout);
                            break;
                        case "RadioButton":
                            vh.radioOptionLayout.setVisibility(View.VISIBLE);
                            vh.editableOptionLayout.setVisibility(View.GONE);
                            vh.checkboxOptionLayout.setVisibility(View.GONE);
                            vh.spinnerOptionLayout.setVisibility(View.GONE);
                            vh.recyclerView.setVisibility(View.GONE);
                            setRadioGroupData(vh, question);
                            break;
                        case "CheckBox":
                            vh.checkboxOptionLayout.setVisibility(View.VISIBLE);
                            vh.editableOptionLayout.setVisibility(View.GONE);
                            vh.radioOptionLayout.setVisibility(View.GONE);
                            vh.spinnerOptionLayout.setVisibility(View.GONE);
                            vh.recyclerView.setVisibility(View.GONE);
                            setCheckboxData(vh, question);
                            break;
                        case "Spinner":
                            vh.spinnerOptionLayout.setVisibility(View.VISIBLE);
                            vh.editableOptionLayout.setVisibility(View.GONE);
                            vh.radioOptionLayout.setVisibility(View.GONE);
                            vh.checkboxOptionLayout.setVisibility(View.GONE);
                            vh.recyclerView.setVisibility(View.GONE);
                            setSpinnerData(vh, question);
                            break;
                        // Any option type other than the four named ones is shown as a free-text
                        // field, the same as Input. setImageData applies the same rule when it
                        // decides which answer to require.
                        default:
                            vh.editableOptionLayout.setVisibility(View.VISIBLE);
                            vh.checkboxOptionLayout.setVisibility(View.GONE);
                            vh.radioOptionLayout.setVisibility(View.GONE);
                            vh.spinnerOptionLayout.setVisibility(View.GONE);
                            vh.recyclerView.setVisibility(View.GONE);
                            vh.optionEditText.setTag(R.id.tag_data,question);
                            vh.submitButton.setTag(R.id.tag_editablefield, vh.optionEditText);
                            vh.submitButton.setTag(R.id.tag_editableinputfield, vh.optionInputLayout);
                            break;

                    }
                    break;
                // The answer layouts are hidden but not torn down, so switching back to the option
                // view rebuilds them through the type-specific setters.
                case 2:
                    vh.recyclerView.setVisibility(View.VISIBLE);
                    vh.editableOptionLayout.setVisibility(View.GONE);
                    vh.checkboxOptionLayout.setVisibility(View.GONE);
                    vh.radioOptionLayout.setVisibility(View.GONE);
                    vh.spinnerOptionLayout.setVisibility(View.GONE);
                    setImageData(vh, question);
                    break;
            }
        }
    }


    // set associated options data to layouts

    private void setImageData(ViewHolder vh, final InspectionQuestions question) {
        // A new layout manager and adapter are created on every call, so the strip always reflects
        // the question's current captured images.
        vh.recyclerView.setHasFixedSize(true);
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));
        // getCapturedQuestionImages must not return null, since the ArrayList copy constructor
        // throws on null. Example: two captured images give a three-item list whose last item is
        // the default tile.
        ArrayList<SubmittedQuestionImage> imageList = new ArrayList<>(question.getCapturedQuestionImages());
        imageList.add(setDefaultImageData());
        InspectionImageAdapter inspectionImageAdapter = new InspectionImageAdapter(mContext, imageList);
        vh.recyclerView.setAdapter(inspectionImageAdapter);
        inspectionImageAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                int id = view.getId();
                // Only the capture tile's button is handled; clicks on other items in the strip do
                // nothing here.
                if (id == R.id.captureNewImageButton) {
                    // An image may be captured only after the question is answered. For Input and
                    // any type shown as a free-text field, the trimmed captured text must be
                    // non-empty. For other types, at least one option must be captured.
                    boolean isAnswerAvailable = false;
                    String questionOptionType = question.getQuestionOptionType();
                    boolean isFreeText = !("RadioButton".equals(questionOptionType)
                            || "CheckBox".equals(questionOptionType)
                            || "Spinner".equals(questionOptionType));
                    if (isFreeText) {
                        if (question.getCapturedInputFieldAnswer() != null) {
                            isAnswerAvailable = !question.getCapturedInputFieldAnswer()
                                    .trim().isEmpty();
                        }
                    } else {
                        if (question.getCapturedOptions() != null) {
                            isAnswerAvailable = !question.getCapturedOptions().isEmpty();
                        }
                    }
                    if (isAnswerAvailable) {
                        // The question and vendor travel as Parcelables, so the media fragment
                        // works on unparcelled copies. Any change it makes to them does not appear
                        // in this adapter's list objects through this Bundle.
                        InspectionMediaFragment mediaFragment = new InspectionMediaFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("mQuestion", question);
                        bundle.putParcelable("mVendor", mVendor);
                        mediaFragment.setArguments(bundle);
                        ((DashboardActivity) mContext).switchFragments(mediaFragment, R.id.fragmentContainer, true,
                                true, "INSPECTION_MEDIA_FRAGMENT");
                        if (mFragment != null) {
                            mFragment.setViewCreated(true);
                        }
                    } else {
                        // The message follows the same free-text rule as the check above, so it
                        // asks for remarks or for an option to match what was missing.
                        if (isFreeText) {
                            Toast.makeText(mContext, "please provide remarks before capture image!!!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "please choose option before capture image!!!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    private void setRadioGroupData(final ViewHolder vh, final InspectionQuestions question) {
        // Nothing is built when the question has no options, so a recycled row may keep a previous
        // group in radioOptionLayout in that case.
        if (question != null) {
            if (question.getInspectionOptions() != null && !question.getInspectionOptions().isEmpty()) {
                // The tag is set below after a group is added, so a row built before has its old
                // group removed instead of stacking a second group under it.
                if (vh.submitButton.getTag(R.id.tag_radio) != null) {
                    vh.radioOptionLayout.removeAllViews();
                }
                // list length should be same as number of radio buttons created
                ArrayList<InspectionOptions> list = new ArrayList<>(question.getInspectionOptions());
                // Used without a null check in the loop, so getCapturedOptions must return a list
                // for every radio question.
                ArrayList<Integer> captured = question.getCapturedOptions();

                RadioGroup radioGroup = new RadioGroup(mContext);
                radioGroup.setOrientation(RadioGroup.VERTICAL);

                // add button on run time
                AppCompatRadioButton[] buttons = new AppCompatRadioButton[question.getInspectionOptions().size()];
                for (int i = 0; i < list.size(); i++) {
                    buttons[i] = new AppCompatRadioButton(mContext);
                    buttons[i].setText(list.get(i).getOptionTitle());
                    // A button's id is its option index, so the id passed to the change listener
                    // is the index stored as the captured option. Example: options A, B, C with
                    // captured [1] bring the row up with B checked.
                    buttons[i].setId(i);
                    if (captured.contains(i)) {
                        buttons[i].setChecked(true);
                    }
                    radioGroup.addView(buttons[i]);
                }
                vh.radioOptionLayout.addView(radioGroup);
                vh.submitButton.setTag(R.id.tag_radio, radioGroup);
                // add listener to added radio button

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        // A radio answer is always a one-element list; any earlier captured value
                        // is replaced. Choosing C stores [2].
                        ArrayList<Integer> optionList = new ArrayList<>();
                        optionList.add(id);
                        question.setCapturedOptions(optionList);
                        updateDrawableState(question, vh.questionTitleTextView,
                                vh.optionImageButton, vh.captureImageButton);


                    }
                });

            }

        }
    }

    private void setCheckboxData(final ViewHolder vh, final InspectionQuestions question) {
        if (question != null) {
            if (question.getInspectionOptions() != null && !question.getInspectionOptions().isEmpty()) {
                // Same pattern as the radio tag: the layout is cleared only if this row already
                // built checkboxes, so old boxes are not left beside new ones.
                if (vh.submitButton.getTag(R.id.tag_checkbox) != null) {
                    vh.checkboxOptionLayout.removeAllViews();
                }
                ArrayList<InspectionOptions> options = new ArrayList<>(question.getInspectionOptions());
                ArrayList<Integer> captured = question.getCapturedOptions();
                for (int i = 0; i < options.size(); i++) {
                    AppCompatCheckBox checkBox = new AppCompatCheckBox(mContext);
                    checkBox.setText(options.get(i).getOptionTitle());
                    checkBox.setId(i);
                    // The boxed index is kept as the tag and also used as the id, so the contains
                    // check on the tag and the remove by id refer to the same option.
                    checkBox.setTag(i);
                    checkBox.setPadding(4, 4, 4, 4);
                    // With no captured list the boxes are left at their default unchecked state,
                    // and the listener below can record nothing either.
                    if (captured != null) {
                        if (captured.contains(i)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }

                    vh.checkboxOptionLayout.addView(checkBox);
                    // Attached after the initial checked state is set, so restoring saved answers
                    // does not trigger a write back.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                // The captured list is changed in place and then set back.
                                // Example: captured [0] and checking option 2 gives [0, 2].
                                ArrayList<Integer> list = question.getCapturedOptions();
                                if (list != null){
                                    if (!list.contains((Integer) compoundButton.getTag())) {
                                        list.add(compoundButton.getId());
                                    }
                                    question.setCapturedOptions(list);
                                }
                            } else {
                                ArrayList<Integer> list = question.getCapturedOptions();
                                if (list != null){
                                    if (list.contains((Integer) compoundButton.getTag())) {
                                        // Integer.valueOf makes this remove by value. An int
                                        // argument would remove the element at that position
                                        // instead, which for captured [0, 2] and unchecking 2
                                        // would be out of range.
                                        list.remove(Integer.valueOf(compoundButton.getId()));
                                    }
                                    question.setCapturedOptions(list);
                                }
                            }
                            // When nothing is left checked, the submitted options are replaced by
                            // an empty list and the listener is notified. Example: captured [2],
                            // unchecking 2 gives [], so the question counts as unanswered again. A
                            // null captured list notifies without touching the submitted options.
                            if (question.getCapturedOptions() == null) {
                                if (mSubmittedQuestionListener != null) {
                                    mSubmittedQuestionListener.onUpdate(question, 2);
                                }
                            } else if (question.getCapturedOptions().isEmpty()) {
                                ArrayList<Integer> list = new ArrayList<>();
                                question.setSubmittedOptions(list);
                                question.setSubmittedOptions(list);
                                if (mSubmittedQuestionListener != null) {
                                    mSubmittedQuestionListener.onUpdate(question, 2);
                                }
                            }
                            // Runs after every check change, so the icons follow the submitted
                            // answer state after each tap.
                            updateDrawableState(question, vh.questionTitleTextView,
                                    vh.optionImageButton, vh.captureImageButton);
                        }
                    });
                }
                vh.submitButton.setTag(R.id.tag_checkbox, vh.checkboxOptionLayout);
            }
        }
    }

    private void setSpinnerData(final ViewHolder vh, final InspectionQuestions question) {
        if (question != null) {
            // Position 0 of the spinner is a placeholder, so option i sits at position i + 1.
            // getOptionNames is expected to follow the same order as getInspectionOptions.
            if (question.getInspectionOptions() != null && !question.getInspectionOptions().isEmpty()) {
                ArrayList<String> list = new ArrayList<>();
                list.add("Select option");
                list.addAll(question.getOptionNames());
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mContext,
                        android.R.layout.simple_spinner_item, list);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                vh.optionSpinner.setAdapter(spinnerArrayAdapter);
                // Position 0 is the spinner's default, so only a non-zero saved position needs
                // restoring.
                if (question.getLastselectedposition() != 0) {
                    vh.optionSpinner.setSelection(question.getLastselectedposition());
                }
                vh.submitButton.setTag(R.id.tag_spinner, vh.optionSpinner);
                vh.optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view,
                                               int position, long l) {
                        // Example: choosing the second real option, at position 2, saves
                        // lastselectedposition 2 and captured [1].
                        ArrayList<Integer> list = new ArrayList<>();
                        question.setLastselectedposition(position);
                        if (position != 0) {
                            list.add(position - 1);
                            question.setCapturedOptions(list);
                        } else {
                            question.setCapturedOptions(list);
                            if (mSubmittedQuestionListener != null) {
                                mSubmittedQuestionListener.onUpdate(question, 2);
                            }
                            updateDrawableState(question, vh.questionTitleTextView,
                                    vh.optionImageButton, vh.captureImageButton);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
    }

    /**
     * The returned item has no image data; setImageTypeDefault(true) marks it as the trailing
     * capture tile that setImageData appends after the real images.
     */
    private SubmittedQuestionImage setDefaultImageData() {
        SubmittedQuestionImage defaultImage = new SubmittedQuestionImage();
        defaultImage.setImageTypeDefault(true);
        return defaultImage;
    }

    /**
     * A question counts as answered when its submitted options are non-empty or its submitted text
     * is non-empty; getSubmittedOptions must not return null. Answered questions get the green
     * title icon. The button icons then follow the open panel.
     */
    private void updateDrawableState(InspectionQuestions question, TextView titleTextView,
                                     ImageButton optionButton, ImageButton imageButton) {
        if (question.getSubmittedOptions().isEmpty() && (question.getSubmittedInputFieldAnswer() == null
                || question.getSubmittedInputFieldAnswer().isEmpty())) {
            if (titleTextView != null) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                        .getDrawable(mContext, R.drawable.ic_inspec), null, null, null);
            }
            // The option view open looks the same answered or not: an active question icon, and a
            // green camera only when submitted images exist.
            if (question.isOptionViewOpen()) {
                optionButton.setImageResource(R.drawable.ic_question_active_ouline);
                if (question.getSubmittedQuestionImages() != null
                        && !question.getSubmittedQuestionImages().isEmpty()) {
                    imageButton.setImageResource(R.drawable.ic_feedbackcam_green);
                } else {
                    imageButton.setImageResource(R.drawable.ic_feedbackcam_outline);
                }

            } else if (question.isImageViewOpen()) {
                optionButton.setImageResource(R.drawable.ic_question_outline);
                imageButton.setImageResource(R.drawable.ic_feedbackcam_active);
            } else {
                // Unanswered and closed: both buttons show plain outlines, whatever images exist.
                optionButton.setImageResource(R.drawable.ic_question_outline);
                imageButton.setImageResource(R.drawable.ic_feedbackcam_outline);
            }
        } else {
            if (titleTextView != null) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                        .getDrawable(mContext, R.drawable.ic_inspec_green), null, null, null);
            }
            if (question.isOptionViewOpen()) {
                optionButton.setImageResource(R.drawable.ic_question_active_ouline);
                if (question.getSubmittedQuestionImages() != null
                        && !question.getSubmittedQuestionImages().isEmpty()) {
                    imageButton.setImageResource(R.drawable.ic_feedbackcam_green);
                } else {
                    imageButton.setImageResource(R.drawable.ic_feedbackcam_outline);
                }

            } else if (question.isImageViewOpen()) {
                optionButton.setImageResource(R.drawable.ic_question_green);
                imageButton.setImageResource(R.drawable.ic_feedbackcam_active);
            } else {
                // Answered and closed: both buttons go green, even when no images were submitted.
                optionButton.setImageResource(R.drawable.ic_question_green);
                imageButton.setImageResource(R.drawable.ic_feedbackcam_green);
            }
        }
    }

    /**
     * Passing null turns off forwarding of row clicks; onClick checks for null before each call.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Passing null stops the empty-answer reports; every call site checks for null first.
     */
    public void setmSubmittedQuestionListener(UpdateSubmittedQuestion mSubmittedQuestionListener) {
        this.mSubmittedQuestionListener = mSubmittedQuestionListener;
    }

}
