/*
 * Loads, off the main thread, the summary figures for one exam subject: how many questions exist,
 * how many have been answered, how many of those were wrong, and the best exam score.
 * loadExamQuizData runs four database queries in one background task and posts them together as a
 * single DataWrapper to liveQuery, which observers read on the main thread.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.exam.data.DbValue;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Result;
import com.lorvolia.xueyuan.exam.data.Result1;

public class ExamQuizViewModel extends BaseViewModel {

    /**
     * Set with postValue because the value comes from the background task; if two loads post
     * before the main thread runs, observers see only the later value.
     */
    MutableLiveData<DataWrapper> liveQuery = new MutableLiveData<>();

    public ExamQuizViewModel(@NonNull Application application) {
        super(application);
    }

    static class DataWrapper {

        int totalQuestion;
        int doneAll;
        int doneWrong;
        /**
         * Holds -1 when loadExamQuizData finds no exam record for the subject, so a missing score
         * is told apart from a real score of 0.
         */
        int maxScore;

        DataWrapper(int totalQuestion, int doneAll, int doneWrong, int maxScore) {
            this.totalQuestion = totalQuestion;
            this.doneAll = doneAll;
            this.doneWrong = doneWrong;
            this.maxScore = maxScore;
        }
    }

    void loadExamQuizData(int subject) {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            // Subjects 1 and 4 are counted from the question DAO; any other subject is counted
            // from the question extension DAO.
            Result totalRlt = subject == 1 || subject == 4 ?
                    db.getQuestionDao().countOfSubject(subject) :
                    db.getQuestionExtDao().countOfSubject(subject);
            Result doneAllRlt = db.getDoneDao().countOfSubject(subject);
            Result doneWrongRlt = db.getDoneDao().countOfSubjectAndResult(subject, DbValue.RESULT_WRONG);
            Result1 maxRlt = db.getExamDao().maxOfSubject(subject);
            // maxScore takes maxRlt.data only when maxRlt.data1 is above 0; for example data1 = 0
            // gives -1 even when data is 0.
            liveQuery.postValue(new DataWrapper(totalRlt.data, doneAllRlt.data, doneWrongRlt.data,
                    maxRlt.data1 > 0 ? maxRlt.data : -1));
        });
    }

}
