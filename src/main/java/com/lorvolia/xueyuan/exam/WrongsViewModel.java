/*
 * Loads a subject's wrongly answered records and its chapter summaries from the database off the
 * main thread, groups the records by chapter, and posts the total plus the grouping as live data.
 * allWrongList is the shared state: the build methods read it to produce comma-joined question
 * numbers for an exercise, and clearAll deletes those records. Each load replaces the list and
 * delivers its result through liveQueryData by postValue.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.TimeUtil;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.DbValue;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.ArrayList;
import java.util.List;

public class WrongsViewModel extends BaseViewModel{
    /**
     * Written from background threads with postValue and observed on the main thread.
     */
    MutableLiveData<DataWrapper> liveQueryData = new MutableLiveData<>();
    /**
     * Starts empty, so the activity's isEmpty check and the build methods work before the first
     * load finishes.
     */
    List<Done> allWrongList = new ArrayList<>();
    List<Summary> chapterList;

    public WrongsViewModel(@NonNull Application application) {
        super(application);
    }

    void loadWrongs(int subject) {
        AsyncUtil.executeAsync(()->{
            DriveDatabase db = getDb();
            // The field is replaced by the returned list rather than filled in place.
            allWrongList = db.getDoneDao().getBySubjectAndResult(subject, DbValue.RESULT_WRONG);
            chapterList = db.getSummaryDao().getBySubjectAndCategory(subject, "chapter");
            SparseArray<ChapterWrong> chapterWrongSparseArray = groupWrongsByChapter();
            liveQueryData.postValue(new DataWrapper(allWrongList.size(), chapterWrongSparseArray));
        });
    }

    /**
     * Groups by chapterNO and takes chapter N's summary from chapterList index N-1. For example,
     * wrongs in chapters 3, 1 and 3 give keys 1 and 3: chapter 3 holds two records, and its
     * summary comes from index 2. The keys stay sorted, which fixes the adapter's row order.
     */
    private SparseArray<ChapterWrong> groupWrongsByChapter() {
        SparseArray<ChapterWrong> chapterWrongSA = new SparseArray<>();
        for (Done done: allWrongList) {
            ChapterWrong chapterWrong = chapterWrongSA.get(done.chapterNO);
            if (chapterWrong == null) {
                chapterWrong = new ChapterWrong(chapterList.get(done.chapterNO-1), new ArrayList<>());
                chapterWrongSA.put(done.chapterNO, chapterWrong);
            }
            chapterWrong.cWrongList.add(done);
        }
        return chapterWrongSA;
    }

    void clearAll() {
        AsyncUtil.executeAsync(()->{
            getDb().getDoneDao().deleteAll(allWrongList);
            // Also emptied in memory, so the build methods and the empty check see nothing without
            // a reload. A new list, so a build method reading the old one on the main thread is not
            // changed under it.
            allWrongList = new ArrayList<>();
            liveQueryData.postValue(new DataWrapper(0, new SparseArray<>()));
        });
    }

    /**
     * 组合今天的错题编号
     */
    String buildTodayWrongNOs() {
        // Records timed at or after today's start are kept; earlier ones are skipped.
        long todayMs = TimeUtil.getTodayStartMillis();
        StringBuilder NOs = new StringBuilder();
        for (Done done : allWrongList) {
            if (done.time < todayMs) {
                continue;
            }
            NOs.append(done.questionNO).append(",");
        }
        // Drops the trailing comma: questions 12, 7 and 30 build "12,7,30,", which becomes
        // "12,7,30". With no matches the result is "".
        final int length = NOs.length();
        if (length > 0) {
            NOs = new StringBuilder(NOs.substring(0, length - 1));
        }
        return NOs.toString();
    }

    /**
     * 组合所有错题编号
     */
    String buildAllWrongNOs() {
        StringBuilder NOs = new StringBuilder();
        for (Done done : allWrongList) {
            NOs.append(done.questionNO).append(",");
        }
        final int length = NOs.length();
        if (length > 0) {
            NOs = new StringBuilder(NOs.substring(0, length - 1));
        }
        return NOs.toString();
    }

    /**
     * 组合某一章的错题编号
     */
    String buildChapterWrongNOs(int chapterCategoryNO) {
        StringBuilder NOs = new StringBuilder();
        for (Done done : allWrongList) {
            // Matches the record's chapterNO against the value the adapter passes in, the chapter
            // summary's categoryNO.
            if (done.chapterNO != chapterCategoryNO) {
                continue;
            }
            NOs.append(done.questionNO).append(",");
        }
        final int length = NOs.length();
        if (length > 0) {
            NOs = new StringBuilder(NOs.substring(0, length - 1));
        }
        return NOs.toString();
    }

    class DataWrapper {
        int allWrongsNum;
        SparseArray<WrongsViewModel.ChapterWrong> chapterWrongSparseArray;

        DataWrapper(int allWrongsNum, SparseArray<WrongsViewModel.ChapterWrong> chapterWrongSA) {
            this.allWrongsNum = allWrongsNum;
            this.chapterWrongSparseArray = chapterWrongSA;
        }
    }

    class ChapterWrong {
        Summary chapter;
        List<Done> cWrongList;

        ChapterWrong(Summary chapter, List<Done> cWrongList) {
            this.chapter = chapter;
            this.cWrongList = cWrongList;
        }
    }
}
