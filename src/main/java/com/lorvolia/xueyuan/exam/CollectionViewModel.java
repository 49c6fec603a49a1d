/*
 * Keeps the question collections of one subject in memory and serves them to the collection
 * screen. loadCollections reads the collections and the chapter summaries on a worker thread,
 * groups the collections by chapter and posts a DataWrapper with the total count and the grouping
 * to liveQueryData. The build methods join question numbers from the cached list into
 * comma-separated strings. clearAll deletes the cached entities and posts an empty wrapper.
 * allCollectionList is replaced, never mutated, by the worker-thread tasks while the build methods
 * read it from their caller's thread.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.TimeUtil;
import com.lorvolia.xueyuan.exam.data.Collection;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the question-collection screen. The cached lists are filled on a worker thread by
 * loadCollections and then read by the build and clear methods; before the first load ends they
 * find no collections.
 */
public class CollectionViewModel extends BaseViewModel {

    /**
     * Starts as an empty list, so the build methods return "" and nothing throws before the first
     * load.
     */
    List<Collection> allCollectionList = new ArrayList<>();
    /**
     * Null until the first load; grouping expects chapter N of the subject to sit at index N-1.
     */
    List<Summary> chapterList; //题目章节列表
    /**
     * postValue is used from worker threads, so observers receive each wrapper on the main thread.
     */
    MutableLiveData<DataWrapper> liveQueryData = new MutableLiveData<>();

    public CollectionViewModel(@NonNull Application application) {
        super(application);
    }

    void loadCollections(int subject) {
        AsyncUtil.executeAsync(()->{
            DriveDatabase db = getDb();
            allCollectionList = db.getCollectionDao().getBySubject(subject);
            // Must be read before grouping below, because groupCollectionsByChapter indexes into
            // chapterList.
            chapterList = db.getSummaryDao().getBySubjectAndCategory(subject, "chapter");
            SparseArray<ChapterCollection> array = groupCollectionsByChapter();
            // The count is taken from the whole list, so it equals the sum of all per-chapter list
            // sizes.
            liveQueryData.postValue(new DataWrapper(allCollectionList.size(), array));
        });
    }

    //将题目收藏按章节分组
    private SparseArray<ChapterCollection> groupCollectionsByChapter() {
        SparseArray<ChapterCollection> array = new SparseArray<>();
        for (Collection collection : allCollectionList) {
            // Keyed by chapter number, so collections from chapters 2 and 5 give exactly two
            // entries, at keys 2 and 5.
            ChapterCollection chapterCollection = array.get(collection.chapterNO);
            if (chapterCollection == null) {
                // Chapter numbers start at 1: a collection in chapter 3 takes its summary from
                // chapterList.get(2).
                chapterCollection = new ChapterCollection(chapterList.get(collection.chapterNO - 1), new ArrayList<>());
                array.put(collection.chapterNO, chapterCollection);
            }
            // Inside each chapter the collections keep their order from allCollectionList.
            chapterCollection.cCollectionList.add(collection);
        }

        return array;
    }

    //清空题目收藏
    void clearAll() {
        AsyncUtil.executeAsync(()->{
            DriveDatabase db = getDb();
            // Passes the cached list, so the entities deleted are those from the last load.
            db.getCollectionDao().deleteAll(allCollectionList);
            // A new empty list, so a build method reading the old one on the main thread is not
            // changed under it.
            allCollectionList = new ArrayList<>();

            // chapterList is left as it is; only the collections and their grouping are emptied.
            liveQueryData.postValue(new DataWrapper(0, new SparseArray<>()));
        });
    }

    /**
     * 获取当天收藏的题目编号字符串，以逗号分隔
     */
    String buildTodayCollectionNOs() {
        long todayStartTime = TimeUtil.getTodayStartMillis();
        StringBuilder builder = new StringBuilder();
        for (Collection c: allCollectionList) {
            // Only collections saved at or after today's start count; one saved a second before
            // midnight yesterday is left out.
            if (c.time >= todayStartTime) {
                builder.append(c.questionNO).append(",");
            }
        }

        // Drops the trailing comma, so "12,34," becomes "12,34"; with no match the builder is
        // empty and "" is returned.
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }

    /**
     * @return 收藏题目编号列表字符串
     */
    String buildAllCollectionNOs() {
        StringBuilder builder = new StringBuilder();
        for (Collection c : allCollectionList) {
            builder.append(c.questionNO).append(",");
        }

        // Same trailing-comma trim as in buildTodayCollectionNOs.
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }

    /**
     * @param chapterNO 章节号
     * @return 本章节收藏题目编号列表字符串
     */
    String buildChapterCollectionNOs(int chapterNO) {
        StringBuilder builder = new StringBuilder();
        for (Collection c : allCollectionList) {
            // Matches on the raw chapter number, so chapter numbers begin at 1 here as in the
            // grouping.
            if (c.chapterNO == chapterNO) {
                builder.append(c.questionNO).append(",");
            }
        }

        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }

    /**
     * Payload of liveQueryData: the total collection count plus the collections grouped by chapter
     * number.
     */
    class DataWrapper {
        int allCollectionNum;
        SparseArray<ChapterCollection> chapterCollectionSparseArray;

        DataWrapper(int allCollectionNum, SparseArray<ChapterCollection> chapterCollectionSparseArray) {
            this.allCollectionNum = allCollectionNum;
            this.chapterCollectionSparseArray = chapterCollectionSparseArray;
        }
    }

    /**
     * One chapter's summary together with the collections that belong to it.
     */
    class ChapterCollection {
        Summary chapter;
        List<Collection> cCollectionList;

        ChapterCollection(Summary chapter, List<Collection> cCollectionList) {
            this.chapter = chapter;
            this.cCollectionList = cCollectionList;
        }
    }
}
