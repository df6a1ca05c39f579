/*
 * Callback passing one InspectionQuestions object together with an integer size count.
 */
package com.alnotro.trueprocure.interfaces;

import com.alnotro.trueprocure.model.InspectionQuestions;

public interface UpdateSubmittedQuestion {
    void onUpdate(InspectionQuestions submittedQuestion, int mSubmittedQuestionSize);
}
