/*
 * Shows a vendor inspection form and sends the answers. Questions are fetched by an async task
 * into mQuestionList, which the adapter shares. Each row's submit copies its captured answer and
 * images into the submitted fields and records the question in submittedQuestionMap. The
 * form-level submit needs a non-blank purpose and at least one submitted question. A synced vendor
 * is first uploaded, and in every case the data then goes to SaveInspectionData with sync status 1
 * or 0; a successful save pops the back stack.
 */
package com.alnotro.trueprocure.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.InspectionQuestionAdapter;
import com.alnotro.trueprocure.apirequest.UploadInspectionData;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.RetrieveInspectionQuestionAsynctask;
import com.alnotro.trueprocure.asynctask.SaveInspectionData;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.interfaces.UpdateSubmittedQuestion;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

import java.util.ArrayList;
import java.util.HashMap;

public class InspectionFragment extends Fragment implements View.OnClickListener {

    private DashboardActivity mActivity;
    private SharedPreferenceController mPreference;
    private AppController mAppController;
    private Vendors mVendor;
    private LocationServiceData mLocationData;
    private InspectionQuestionAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText purposeEdittext;
    /**
     * Shared by reference with the adapter built in initView, so retrieveInspectionQuestions
     * refills this same list in place rather than replacing it.
     */
    private ArrayList<InspectionQuestions> mQuestionList = new ArrayList<>();
    /**
     * Questions whose answers were submitted, keyed by question id. It feeds both the upload and
     * the save, and onClick refuses to proceed while it is empty.
     */
    private HashMap<Integer, InspectionQuestions> submittedQuestionMap = new HashMap<>();
    /**
     * Read and cleared by onCreateView; only setViewCreated sets it.
     */
    private boolean isViewCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The cast means only a DashboardActivity can host this fragment; any other host throws
        // ClassCastException here.
        mActivity = (DashboardActivity) getActivity();
        mPreference = SharedPreferenceController.getInstance(mActivity);
        mAppController = (AppController) mActivity.getApplication();
        // Either key may be absent, leaving mVendor or mLocationData null; the header in initView
        // is filled only when mVendor is set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("mVendor"))
                mVendor = (Vendors) arguments.getParcelable("mVendor");
            if (arguments.containsKey("location_result")) {
                mLocationData = (LocationServiceData) arguments.getParcelable("location_result");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspection, container, false);
        initView(view);
        // On a restore or a return flagged through setViewCreated, when mQuestionList already holds
        // the questions, the adapter is only reattached. The flag is cleared so a later fresh
        // creation loads again.
        if ((savedInstanceState != null || isViewCreated) && !mQuestionList.isEmpty())
            {
                mRecyclerView.setAdapter(mAdapter);
                isViewCreated = false;
            }
        else
            {
               retrieveInspectionQuestions();
            }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView always runs initView first, so mAdapter here is the adapter just built for
        // this view and the listeners attach to it.
        if (mAdapter != null) {
            mAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View view, final int position) {
                    // The adapter reports clicks on three kinds of view in a row, and each case
                    // reads the question at position from mQuestionList, the list the adapter
                    // shows.
                    switch (view.getId()) {
                        case R.id.optionImageButton: {
                            InspectionQuestions question = mQuestionList.get(position);
                            ImageButton questionOption = (ImageButton) view;
                            // The row keeps its sibling button as a tag under
                            // R.id.tag_imagebutton, so one click can restyle both buttons.
                            ImageButton captureMedia = (ImageButton) view.getTag(R.id.tag_imagebutton);
                            // Open option panel: its button takes the active outline and the
                            // camera button is green only if submitted images exist. Closed: the
                            // option button is green if options or a text answer were submitted,
                            // else the plain outline.
                            if (question.isOptionViewOpen()) {
                                questionOption.setImageResource(R.drawable.ic_question_active_ouline);
                                if (question.getSubmittedQuestionImages() != null && !question.getSubmittedQuestionImages().isEmpty())
                                    captureMedia.setImageResource(R.drawable.ic_feedbackcam_green);
                                else
                                    captureMedia.setImageResource(R.drawable.ic_feedbackcam_outline);
                            }
                            else
                            {
                                if ((question.getSubmittedOptions() != null && !question.getSubmittedOptions().isEmpty())
                                        || ((question.getSubmittedInputFieldAnswer() != null && !question.getSubmittedInputFieldAnswer().isEmpty())))
                                    questionOption.setImageResource(R.drawable.ic_question_green);
                                else
                                    questionOption.setImageResource(R.drawable.ic_question_outline);
                            }
                            break;
                        }
                        case R.id.captureMediaImageButton: {
                            InspectionQuestions captureQuestion = mQuestionList.get(position);
                            ImageButton captureMediaImageButton = (ImageButton) view;
                            ImageButton questionOptionImageButton = (ImageButton) view.getTag(R.id.tag_imagebutton);
                            // Mirrors the option case: an open image panel gets the active camera
                            // icon and the option button shows green only if an answer was
                            // submitted. Closed: the camera is green when submitted images exist.
                            if (captureQuestion.isImageViewOpen()) {
                                captureMediaImageButton.setImageResource(R.drawable.ic_feedbackcam_active);

                                if ((captureQuestion.getSubmittedOptions() != null && !captureQuestion.getSubmittedOptions().isEmpty())
                                        || (captureQuestion.getSubmittedInputFieldAnswer() != null && !captureQuestion.getSubmittedInputFieldAnswer().isEmpty()))
                                    questionOptionImageButton.setImageResource(R.drawable.ic_question_green);
                                else
                                    questionOptionImageButton.setImageResource(R.drawable.ic_question_outline);
                            }
                            else
                            {
                                if(captureQuestion.getSubmittedQuestionImages()!=null && !captureQuestion.getSubmittedQuestionImages().isEmpty())
                                    captureMediaImageButton.setImageResource(R.drawable.ic_feedbackcam_green);
                                else
                                    captureMediaImageButton.setImageResource(R.drawable.ic_feedbackcam_outline);
                            }
                            break;
                        }
                        case R.id.submitInspectionQueryButton: {
                            InspectionQuestions questionOption = mQuestionList.get(position);
                            // Input-type questions, matched ignoring case, need a non-blank typed
                            // answer; every other type needs at least one captured option. Either
                            // way the captured images are copied along with the answer.
                            if (questionOption.getQuestionOptionType().equalsIgnoreCase("Input")) {
                                if (questionOption.getCapturedInputFieldAnswer() != null && !questionOption.getCapturedInputFieldAnswer().trim().isEmpty()) {
                                    questionOption.setSubmittedInputFieldAnswer(questionOption.getCapturedInputFieldAnswer());
                                    questionOption.setSubmittedQuestionImages(questionOption.getCapturedQuestionImages());
                                    // Keyed by question id, so submitting the same question again
                                    // overwrites its earlier entry instead of adding a second one.
                                    submittedQuestionMap.put(questionOption.getQuestionId(), questionOption);
                                } else {
                                    Toast.makeText(mActivity, "please provide remarks before submit!!!", Toast.LENGTH_SHORT).show();
                                }

                            }
                            else
                            {
                                // A null option list and an empty one give the same prompt.
                                if(questionOption.getCapturedOptions()!= null)
                                {
                                    if(!questionOption.getCapturedOptions().isEmpty())
                                    {
                                        questionOption.setSubmittedOptions(questionOption.getCapturedOptions());
                                        questionOption.setSubmittedQuestionImages(questionOption.getCapturedQuestionImages());
                                        submittedQuestionMap.put(questionOption.getQuestionId(),questionOption);
                                        for (HashMap.Entry<Integer,InspectionQuestions> mapData : submittedQuestionMap.entrySet()) {
                                            InspectionQuestions question=mapData.getValue();
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(mActivity, "please choose option before submit!!!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(mActivity, "please choose option before submit!!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after every submit attempt, whether it passed or showed a
                            // prompt, so the adapter rebinds the row from the question's current
                            // fields.
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }
            });
            mAdapter.setmSubmittedQuestionListener(new UpdateSubmittedQuestion() {
                @Override
                public void onUpdate(InspectionQuestions question, int count) {
                    // Only a count of exactly 2 drops the question from submittedQuestionMap; any
                    // other count leaves an earlier submission in place.
                    if(count==2) {
                        submittedQuestionMap.remove(question.getQuestionId());
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view)
    {
        TextView storeName = (TextView) view.findViewById(R.id.inspectionsStoreNameTextView);
        TextView targetAddress = (TextView) view.findViewById(R.id.inspectionsTargetLocationTextView);
        TextView locationInspected = (TextView) view.findViewById(R.id.inspectedLocationTextView);
        Button submitInspection = (Button) view.findViewById(R.id.submitInspectionButton);
        purposeEdittext = (EditText) view.findViewById(R.id.inpectionPurposeEditText);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives this fragment as the click listener for its submit button and
        // mQuestionList itself. A new adapter is made on every view creation, while the list and
        // its questions outlive the view.
        mAdapter = new InspectionQuestionAdapter(mActivity, this, mVendor,mQuestionList);
        submitInspection.setOnClickListener(this);
        if (mVendor != null) {
            storeName.setText(mVendor.getVendorName());
            targetAddress.setText(mVendor.getVendorAddress());
            // Coordinates are joined with a comma inside parentheses, e.g. latitude 12.5 and
            // longitude 77.6 show as "( 12.5,77.6 )".
            locationInspected.setText("( " + mLocationData.getmLatitude() + "," + mLocationData.getmLongitude() + " )");
        }
    }

    private void retrieveInspectionQuestions()
    {
        new RetrieveInspectionQuestionAsynctask(mActivity.getApplicationContext(), new ResponseListener<ArrayList<InspectionQuestions>>() {
            @Override
            public void onResponseReceive(ArrayList<InspectionQuestions> questionlist) {
                // Clearing and refilling keeps the list object the adapter holds; the adapter is
                // set only after the data arrives. onError does nothing, so no adapter is attached
                // and no rows appear.
                mQuestionList.clear();
                mQuestionList.addAll(questionlist);
                mRecyclerView.setAdapter(mAdapter);
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.submitInspectionButton) {
            // Checks run in order: a non-blank purpose first, then at least one submitted
            // question. The purpose is trimmed before it is sent.
            if (purposeEdittext.getText() != null && !purposeEdittext.getText().toString().trim().isEmpty()) {
                if (!submittedQuestionMap.isEmpty()) {
                    final String purpose = purposeEdittext.getText().toString().trim();
                    initiateServerRequest(purpose);
                } else {
                    Toast.makeText(mActivity, "please captured inspection data!!!", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(mActivity, "please submit your purpose!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initiateServerRequest(final String purpose)
    {
        // The dialog is shown only while the activity is not finishing, but every branch below
        // hides it.
        if(!mActivity.isFinishing())
            mActivity.showProgressDialog();

        // The user id is read from preferences under "scm_user_id" and passed to both the upload
        // and the save.
        final int userId=mPreference.getInt("scm_user_id");
           // Only a vendor whose status equals SYNCED_STATUS is uploaded; any other vendor skips
           // the network and goes straight to the save step with sync status 0.
           if(mVendor.getSyncStatus()==ApplicationConstant.SYNCED_STATUS) {
               InspectionData inspectionData=new InspectionData().buildInspectionData(mVendor,userId,purpose,mLocationData,submittedQuestionMap);
               UploadInspectionData upload = new UploadInspectionData(mActivity.getApplicationContext(), inspectionData, mAppController, new ResponseListener<String>() {
                           @Override
                           public void onResponseReceive(String response) {
                               mActivity.hideProgressDialog();
                               // Both upload outcomes end in saveInspectionData; the last argument
                               // records whether the upload succeeded (1) or failed (0).
                               saveInspectionData(purpose, userId, 1);
                           }

                           @Override
                           public void onError(int errorCode, String errorMessage) {
                               mActivity.hideProgressDialog();
                               saveInspectionData(purpose, userId, 0);
                           }
                       }
               );
               upload.uploadInspectionData();
           }
            else
               {
                   mActivity.hideProgressDialog();
                   saveInspectionData(purpose, userId, 0);
               }
    }

    private void saveInspectionData(String purpose,int userId,int syncStatus)
    {
        // A new dialog is shown because every caller has just hidden the previous one.
        if (!mActivity.isFinishing())
            mActivity.showProgressDialog();
       new SaveInspectionData(mActivity.getApplicationContext(), mVendor, purpose,userId,mLocationData, syncStatus, submittedQuestionMap,
               new ResponseListener<String>() {
                   @Override
                   public void onResponseReceive(String response) {
                       mActivity.hideProgressDialog();
                       // Success removes this form from the back stack, returning to the previous
                       // screen; on error the form stays with its answers so the user can try
                       // again.
                       mActivity.getSupportFragmentManager().popBackStack();
                       Toast.makeText(mActivity,"inspection data submitted successfully. ",Toast.LENGTH_SHORT).show();
                   }
                   @Override
                   public void onError(int errorCode, String errorMessage) {
                       mActivity.hideProgressDialog();
                       Toast.makeText(mActivity,"something went wrong!!please try after sometime",Toast.LENGTH_SHORT).show();
                   }
               }).execute();
    }

    /**
     * Setting true makes the next onCreateView reattach the adapter to the already loaded
     * questions instead of fetching them, provided mQuestionList is not empty.
     */
    public void setViewCreated(boolean viewCreated) {
        isViewCreated = viewCreated;
    }
}
