/*
 * Exposes the views of the row_questions layout for an inspection question row and holds the
 * InspectionQuestions it shows. The constructor receives thirteen view references already found by
 * the concrete subclass and keeps them in public final fields. Callers can then fill or show the
 * option layouts, spinner, image list, media buttons and submit button directly. Static inflate
 * and bind overloads create or attach the layout through DataBindingUtil, using the default
 * component when none is passed, and setData is left abstract for the subclass.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.model.InspectionQuestions;

public abstract class RowQuestionsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton captureMediaImageButton;
    /**
     * None of the option layouts, the spinner, the recycler view or the buttons receive values
     * through binding, so any content or visibility for them has to be set by callers through
     * these fields.
     */
    @NonNull
    public final android.widget.LinearLayout checkboxOptionLayout;
    @NonNull
    public final android.widget.LinearLayout editableOptionLayout;
    /**
     * The only view whose text flows both ways: the subclass fills it from the captured answer and
     * writes the user's edits back into mData.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatEditText inpectionOptionEditText;
    @NonNull
    public final android.support.design.widget.TextInputLayout inpectionOptionInputLayout;
    @NonNull
    public final android.widget.Spinner inspectionOptionSpinner;
    @NonNull
    public final android.widget.LinearLayout inspectionOptionsLayout;
    @NonNull
    public final android.widget.ImageButton optionImageButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView optionImageRecyclerView;
    /**
     * Filled from the question title by the subclass, and a null title shows as empty text.
     */
    @NonNull
    public final android.widget.TextView questionTitleTextView;
    @NonNull
    public final android.widget.LinearLayout radioOptionLayout;
    @NonNull
    public final android.widget.LinearLayout spinnerOptionLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatButton submitInspectionQueryButton;
    /**
     * Returned by getData; the subclass's text listener writes typed answers into whichever object
     * is stored here at the time of the edit.
     */
    @Bindable
    protected InspectionQuestions mData;

    /**
     * The parameter order must match the subclass's super call, which takes each view from a fixed
     * slot of the mapped array; swapping two arguments of the same type, such as two
     * LinearLayouts, would still compile but wire the wrong view.
     */
    protected RowQuestionsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton captureMediaImageButton
        , LinearLayout checkboxOptionLayout
        , LinearLayout editableOptionLayout
        , AppCompatEditText inpectionOptionEditText
        , TextInputLayout inpectionOptionInputLayout
        , Spinner inspectionOptionSpinner
        , LinearLayout inspectionOptionsLayout
        , ImageButton optionImageButton
        , RecyclerView optionImageRecyclerView
        , TextView questionTitleTextView
        , LinearLayout radioOptionLayout
        , LinearLayout spinnerOptionLayout
        , AppCompatButton submitInspectionQueryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureMediaImageButton = captureMediaImageButton;
        this.checkboxOptionLayout = checkboxOptionLayout;
        this.editableOptionLayout = editableOptionLayout;
        this.inpectionOptionEditText = inpectionOptionEditText;
        this.inpectionOptionInputLayout = inpectionOptionInputLayout;
        this.inspectionOptionSpinner = inspectionOptionSpinner;
        this.inspectionOptionsLayout = inspectionOptionsLayout;
        this.optionImageButton = optionImageButton;
        this.optionImageRecyclerView = optionImageRecyclerView;
        this.questionTitleTextView = questionTitleTextView;
        this.radioOptionLayout = radioOptionLayout;
        this.spinnerOptionLayout = spinnerOptionLayout;
        this.submitInspectionQueryButton = submitInspectionQueryButton;
    }
    public abstract void setData(@Nullable InspectionQuestions Data);
    @Nullable
    public InspectionQuestions getData() {
        return mData;
    }
    @NonNull
    public static RowQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers that pass none get the same binding
        // class.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // R.layout.row_questions.
        return (RowQuestionsBinding)DataBindingUtil.<RowQuestionsBinding>inflate(inflater, R.layout.row_questions, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false leaves the root unattached and without parent layout params, so
        // the caller must add it.
        return (RowQuestionsBinding)DataBindingUtil.<RowQuestionsBinding>inflate(inflater, R.layout.row_questions, null, false, bindingComponent);
    }
    public static RowQuestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowQuestionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from row_questions, and the cast assumes that layout.
        return (RowQuestionsBinding)bind(bindingComponent, view, R.layout.row_questions);
    }
}
