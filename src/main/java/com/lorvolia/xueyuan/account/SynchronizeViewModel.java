/*
 * Counts, on a background thread, the user's records for subjects 1, 4 and 5 and publishes them
 * together as one DataWrapper through liveQuery. For each subject, loadExamData asks the done DAO
 * for a total and a count with result 0, and asks the exam and collection DAOs for a count each.
 * That makes twelve queries, run one after another inside a single AsyncUtil task. Observers see
 * nothing until all twelve have finished, and then they receive one snapshot.
 */
package com.lorvolia.xueyuan.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Result;

public class SynchronizeViewModel extends BaseViewModel {

    /**
     * Written only from the worker task, so it must use postValue. Each loadExamData call posts
     * exactly one new DataWrapper.
     */
    MutableLiveData<DataWrapper> liveQuery;

    public SynchronizeViewModel(@NonNull Application application) {
        super(application);
        liveQuery = new MutableLiveData<>();
    }

    /**
     * Each call starts a separate task, so repeated calls can overlap. If several values are
     * posted before the main thread dispatches, LiveData delivers only the last one.
     */
    void loadExamData() {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            // result value 0 counts the wrongly answered questions
            Result doneAll1Result = db.getDoneDao().countOfSubject(Constant.SUBJECT_1);
            Result doneWrong1Result = db.getDoneDao().countOfSubjectAndResult(Constant.SUBJECT_1, 0);
            Result examCount1Result = db.getExamDao().countOfSubject(Constant.SUBJECT_1);
            Result collection1Result = db.getCollectionDao().countOfSubject(Constant.SUBJECT_1);

            // Subjects 2 and 3 are never queried, so the wrapper has no fields for them.
            Result doneAll4Result = db.getDoneDao().countOfSubject(Constant.SUBJECT_4);
            Result doneWrong4Result = db.getDoneDao().countOfSubjectAndResult(Constant.SUBJECT_4, 0);
            Result examCount4Result = db.getExamDao().countOfSubject(Constant.SUBJECT_4);
            Result collection4Result = db.getCollectionDao().countOfSubject(Constant.SUBJECT_4);

            Result doneAll5Result = db.getDoneDao().countOfSubject(Constant.SUBJECT_5);
            Result doneWrong5Result = db.getDoneDao().countOfSubjectAndResult(Constant.SUBJECT_5, 0);
            Result examCount5Result = db.getExamDao().countOfSubject(Constant.SUBJECT_5);
            Result collection5Result = db.getCollectionDao().countOfSubject(Constant.SUBJECT_5);
            // Argument order is done, exam, wrong, collection, unlike the query order above. Each
            // Result.data is a plain int.
            DataWrapper wrapper = new DataWrapper(
                    doneAll1Result.data, examCount1Result.data, doneWrong1Result.data, collection1Result.data,
                    doneAll4Result.data, examCount4Result.data, doneWrong4Result.data, collection4Result.data,
                    doneAll5Result.data, examCount5Result.data, doneWrong5Result.data, collection5Result.data);
            // postValue hands the value to the main thread; calling setValue here would fail
            // because this code runs on a worker thread.
            liveQuery.postValue(wrapper);
        });
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its SynchronizeViewModel.
     * The digit suffix of each field is the subject constant it was counted for.
     */
    class DataWrapper {
        int doneAll1;
        int examCount1;
        int doneWrong1;
        int collection1;
        int doneAll4;
        int examCount4;
        int doneWrong4;
        int collection4;
        int doneAll5;
        int examCount5;
        int doneWrong5;
        int collection5;

        /**
         * All twelve parameters are int, so passing two of them in swapped order still compiles
         * and silently mislabels the counts.
         */
        DataWrapper(int doneAll1, int examCount1, int doneWrong1, int collection1,
                    int doneAll4, int examCount4, int doneWrong4, int collection4,
                    int doneAll5, int examCount5, int doneWrong5, int collection5) {

            this.doneAll1 = doneAll1;
            this.examCount1 = examCount1;
            this.doneWrong1 = doneWrong1;
            this.collection1 = collection1;

            this.doneAll4 = doneAll4;
            this.examCount4 = examCount4;
            this.doneWrong4 = doneWrong4;
            this.collection4 = collection4;

            this.doneAll5 = doneAll5;
            this.examCount5 = examCount5;
            this.doneWrong5 = doneWrong5;
            this.collection5 = collection5;
        }
    }
}
