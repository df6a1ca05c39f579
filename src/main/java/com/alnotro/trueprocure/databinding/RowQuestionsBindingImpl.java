/*
 * Binds an InspectionQuestions to a question row in both directions. The title and captured answer
 * flow from the data into two text views, and text typed into the answer field flows back into the
 * data through an inverse-binding listener. setData and invalidateAll mark mDirtyFlags and request
 * a rebind. executeBindings takes and clears the flags under the lock, writes the texts when the
 * data or full-rebind bit is set, and attaches the text watcher only on a full rebind.
 */
package com.alnotro.trueprocure.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnotro.trueprocure.R;

public class RowQuestionsBindingImpl extends RowQuestionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven views are found by id into slots 3 to 13, and slots 0 to 2 hold the root layout,
        // the title and the answer edit text, which the constructor later untags, making 14 slots
        // in all.
        sViewsWithIds.put(R.id.optionImageButton, 3);
        sViewsWithIds.put(R.id.captureMediaImageButton, 4);
        sViewsWithIds.put(R.id.inspectionOptionsLayout, 5);
        sViewsWithIds.put(R.id.editableOptionLayout, 6);
        sViewsWithIds.put(R.id.inpectionOptionInputLayout, 7);
        sViewsWithIds.put(R.id.radioOptionLayout, 8);
        sViewsWithIds.put(R.id.checkboxOptionLayout, 9);
        sViewsWithIds.put(R.id.spinnerOptionLayout, 10);
        sViewsWithIds.put(R.id.inspectionOptionSpinner, 11);
        sViewsWithIds.put(R.id.optionImageRecyclerView, 12);
        sViewsWithIds.put(R.id.submitInspectionQueryButton, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener inpectionOptionEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.capturedInputFieldAnswer()
            //         is data.setCapturedInputFieldAnswer((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inpectionOptionEditText);
            // data != null
            boolean dataJavaLangObjectNull = false;
            com.alnotro.trueprocure.model.InspectionQuestions data = mData;



            // While no question is set, an edit is stored nowhere and the text lives only in the
            // view.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setCapturedInputFieldAnswer(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // 0x1L: data changed, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    private RowQuestionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a fixed slot in the order of the parent constructor's parameters, so
        // slot 4 becomes the capture-media button and slot 3 the option image button.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.support.v7.widget.AppCompatButton) bindings[13]
            );
        this.inpectionOptionEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionTitleTextView.setTag(null);
        setRootTag(root);
        // The full-rebind bit both fills the texts and attaches the answer field's text watcher on
        // the first pass.
        invalidateAll();
    }

    public RowQuestionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 sets the question, and any other id returns false with nothing changed.
        if (1 == variableId) {
            setData((com.alnotro.trueprocure.model.InspectionQuestions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alnotro.trueprocure.model.InspectionQuestions Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed so a pending full-rebind bit, and with it the watcher setup, is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The locked read-and-clear makes an update that arrives during the view writes leave
            // a bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alnotro.trueprocure.model.InspectionQuestions data = mData;
        java.lang.String dataQuestionTitle = null;
        boolean dataQuestionTitleEmpty = false;
        // Stays null when data is null and is passed to the view as is, because only the title
        // gets an empty-string fallback.
        java.lang.String dataCapturedInputFieldAnswer = null;
        java.lang.String dataQuestionTitle_empty_dataQuestionTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.questionTitle
                    dataQuestionTitle = data.getQuestionTitle();
                    // read data.capturedInputFieldAnswer
                    dataCapturedInputFieldAnswer = data.getCapturedInputFieldAnswer();
                }


                // a missing title is shown as empty text
                dataQuestionTitleEmpty = (dataQuestionTitle) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataQuestionTitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Example: a null title gives "", while "Q1" stays "Q1".
                dataQuestionTitle_empty_dataQuestionTitle = ((dataQuestionTitleEmpty) ? ("") : (dataQuestionTitle));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // On later rebinds the watcher is already attached, so a changed answer written here
            // can pass back through the listener into the same data object.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inpectionOptionEditText, dataCapturedInputFieldAnswer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionTitleTextView, dataQuestionTitle_empty_dataQuestionTitle);
        }
        // Only invalidateAll sets the full-rebind bit, so the watcher is attached at construction
        // and on each later invalidateAll, not on every setData.
        if ((dirtyFlags & 0x2L) != 0) {
            // two-way binding: write edits back to data
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inpectionOptionEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inpectionOptionEditTextandroidTextAttrChanged);
        }
    }
}
