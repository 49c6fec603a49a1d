/*
 * Supplies the account screen with two results through LiveData: unread message flags fetched from
 * the web service for an account, and practice statistics counted from the local database. The
 * statistics are computed on a background task and posted as one DataWrapper covering subjects 1,
 * 4 and 5. Logout is inherited from LogoutViewModel.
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
import com.lorvolia.xueyuan.exam.data.Result1;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LogoutViewModel;

public class AccountViewModel extends LogoutViewModel {

    /**
     * Observed by AccountActivity and filled by the WebCallback that queryNewMessage enqueues.
     */
    MutableLiveData<NewMessageWrap> liveNewMessage = new MutableLiveData<>();
    MutableLiveData<DataWrapper> liveQuery = new MutableLiveData<>();

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the account's identity account and session id. The call runs asynchronously, and its
     * outcome lands in liveNewMessage.
     */
    void queryNewMessage(AccountWrap.Account account) {
        webService.queryNewMessage(account.identityAccount, account.sessionId)
                .enqueue(new BaseViewModel.WebCallback<>(liveNewMessage, new NewMessageWrap()));
    }

    /**
     * Runs nine database queries off the main thread, three per subject, so the result is
     * delivered with postValue rather than setValue.
     */
    void loadExamData() {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            Result totalData1 = db.getQuestionDao().countOfSubject(Constant.SUBJECT_1);
            Result doneData1 = db.getDoneDao().countOfSubject(Constant.SUBJECT_1);
            Result1 examData1 = db.getExamDao().averageOfSubject(Constant.SUBJECT_1);
            Result totalData4 = db.getQuestionDao().countOfSubject(Constant.SUBJECT_4);
            Result doneData4 = db.getDoneDao().countOfSubject(Constant.SUBJECT_4);
            Result1 examData4 = db.getExamDao().averageOfSubject(Constant.SUBJECT_4);
            // Subject 5's total comes from the extended question DAO, unlike subjects 1 and 4.
            Result totalData5 = db.getQuestionExtDao().countOfSubject(Constant.SUBJECT_5);
            Result doneData5 = db.getDoneDao().countOfSubject(Constant.SUBJECT_5);
            Result1 examData5 = db.getExamDao().averageOfSubject(Constant.SUBJECT_5);
            // Arguments follow the constructor order for each subject: total, done, then the exam
            // result's data as the average score and its data1 as the exam count.
            DataWrapper wrapper = new DataWrapper(
                    totalData1.data,
                    doneData1.data,
                    examData1.data,
                    examData1.data1,
                    totalData4.data,
                    doneData4.data,
                    examData4.data,
                    examData4.data1,
                    totalData5.data,
                    doneData5.data,
                    examData5.data,
                    examData5.data1);
            liveQuery.postValue(wrapper);
        });
    }

    /**
     * Holds four integers per subject. For example, subject 1 with 1000 questions, 120 done and an
     * average of 85 over 3 exams gives totalQuestion1 = 1000, doneAll1 = 120, averageScore1 = 85
     * and examCount1 = 3.
     */
    class DataWrapper {
        int totalQuestion1;
        int doneAll1;
        int averageScore1;
        int examCount1;

        int totalQuestion4;
        int doneAll4;
        int averageScore4;
        int examCount4;

        int totalQuestion5;
        int doneAll5;
        int averageScore5;
        int examCount5;

        DataWrapper(int totalQuestion1, int doneAll1, int averageScore1, int examCount1,
                    int totalQuestion4, int doneAll4, int averageScore4, int examCount4,
                    int totalQuestion5, int doneAll5, int averageScore5, int examCount5) {
            this.totalQuestion1 = totalQuestion1;
            this.doneAll1 = doneAll1;
            this.averageScore1 = averageScore1;
            this.examCount1 = examCount1;
            this.totalQuestion4 = totalQuestion4;
            this.doneAll4 = doneAll4;
            this.averageScore4 = averageScore4;
            this.examCount4 = examCount4;
            this.totalQuestion5 = totalQuestion5;
            this.doneAll5 = doneAll5;
            this.averageScore5 = averageScore5;
            this.examCount5 = examCount5;
        }
    }
}
