package com.lorvolia.xueyuan.exam;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.exam.data.Collection;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Question;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the questions of one practice mode together with the subject's chapters and the Done and
 * Collection rows of those questions, and keeps the Done and Collection bookkeeping while the
 * user answers. Every loader runs off the main thread and posts its result. Subject 5 reads
 * QuestionExtDao, subjects 1 and 4 QuestionDao; any other subject gives empty lists.
 */
public class ExerciseViewModel extends BaseViewModel {

    private static final String TAG = "ExerciseViewModel";

    /**
     * SQLite binds at most 999 parameters, so question numbers go to the IN queries in parts.
     */
    private static final int QUERY_CHUNK = 500;

    MutableLiveData<DataWrapper> liveQueryData = new MutableLiveData<>();

    /**
     * Database writes run one after another in the order they were asked for, so an update or
     * delete always finds the id the insert of the same row has written back.
     */
    private final ArrayDeque<Runnable> writeQueue = new ArrayDeque<>();
    private boolean writing;

    public ExerciseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * All questions of the subject by questionNO, so index i holds question i + 1.
     */
    void loadOrderData(int subject) {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            List<Question> questionList = queryOrderNormal(db, subject);
            liveQueryData.postValue(queryData(db, subject, questionList));
        });
    }

    /**
     * All questions of the subject. The answered ones come first, oldest answer first, and the
     * rest follow shuffled, so the page at doneList.size() is the first unanswered question.
     */
    void loadRandomData(int subject) {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            DataWrapper data = queryData(db, subject, queryOrderNormal(db, subject));
            data.questionList = answeredFirstThenShuffled(data.questionList, data.doneList);
            liveQueryData.postValue(data);
        });
    }

    /**
     * questionNOs is the chapter's comma-separated question numbers.
     */
    void loadChapterData(int subject, String questionNOs) {
        loadByQuestionNOs(subject, questionNOs);
    }

    /**
     * questionNOs is the exam point's or the error-prone set's comma-separated question numbers.
     */
    void loadPointOrErrorData(int subject, String questionNOs) {
        loadByQuestionNOs(subject, questionNOs);
    }

    /**
     * questionNOs is the comma-separated numbers of the wrong questions picked in WrongsActivity.
     */
    void loadWrongsData(int subject, String questionNOs) {
        loadByQuestionNOs(subject, questionNOs);
    }

    /**
     * questionNOs is the comma-separated numbers of the collected questions picked in
     * CollectionActivity, or of the questions to review.
     */
    void loadCollectionData(int subject, String questionNOs) {
        loadByQuestionNOs(subject, questionNOs);
    }

    /**
     * All questions of the subject in skillNO order.
     */
    void loadSkillData(int subject) {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            List<Question> questionList;
            if (subject == 1 || subject == 4) {
                questionList = db.getQuestionDao().getBySubjectOrderSkill(subject);
            } else if (subject == 5) {
                questionList = db.getQuestionExtDao().getBySubjectOrderSkill(subject);
            } else {
                questionList = new ArrayList<>();
            }
            liveQueryData.postValue(queryData(db, subject, questionList));
        });
    }

    /**
     * The questions of the subject's "course" summaries, row after row in categoryNO order. A
     * question named by two rows appears once.
     */
    void loadCourseData(int subject) {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            List<Summary> courseList = db.getSummaryDao().getBySubjectAndCategory(subject, "course");
            Set<Integer> questionNOs = new LinkedHashSet<>();
            for (Summary course : courseList) {
                questionNOs.addAll(parseQuestionNOs(course.questionNOs));
            }
            List<Question> questionList = queryByQuestionNOs(db, subject, new ArrayList<>(questionNOs));
            liveQueryData.postValue(queryData(db, subject, questionList));
        });
    }

    /**
     * The questions keep the order of questionNOs; numbers that name no question are skipped, and
     * a null or empty string gives an empty list.
     */
    private void loadByQuestionNOs(int subject, String questionNOs) {
        AsyncUtil.executeAsync(() -> {
            DriveDatabase db = getDb();
            List<Question> questionList = queryByQuestionNOs(db, subject, parseQuestionNOs(questionNOs));
            liveQueryData.postValue(queryData(db, subject, questionList));
        });
    }

    private List<Question> queryOrderNormal(DriveDatabase db, int subject) {
        if (subject == 1 || subject == 4) {
            return db.getQuestionDao().getBySubjectOrderNormal(subject);
        } else if (subject == 5) {
            return db.getQuestionExtDao().getBySubjectOrderNormal(subject);
        }
        return new ArrayList<>();
    }

    private List<Question> queryByQuestionNOs(DriveDatabase db, int subject, List<Integer> questionNOs) {
        Map<Integer, Question> found = new HashMap<>();
        for (int start = 0; start < questionNOs.size(); start += QUERY_CHUNK) {
            List<Integer> part = questionNOs.subList(start, Math.min(questionNOs.size(), start + QUERY_CHUNK));
            String[] nos = new String[part.size()];
            for (int i = 0; i < nos.length; i++) {
                nos[i] = String.valueOf(part.get(i));
            }
            List<Question> rows;
            if (subject == 1 || subject == 4) {
                rows = db.getQuestionDao().getBySubjectAndQuestionNOs(subject, nos);
            } else if (subject == 5) {
                rows = db.getQuestionExtDao().getBySubjectAndQuestionNOs(subject, nos);
            } else {
                rows = new ArrayList<>();
            }
            for (Question question : rows) {
                found.put(question.questionNO, question);
            }
        }
        List<Question> questionList = new ArrayList<>(found.size());
        for (Integer questionNO : questionNOs) {
            Question question = found.get(questionNO);
            if (question != null) {
                questionList.add(question);
            }
        }
        return questionList;
    }

    /**
     * "12, 7,,x,12" gives [12, 7]: blanks and non-numbers are dropped, and repeats kept once.
     */
    private List<Integer> parseQuestionNOs(String questionNOs) {
        Set<Integer> nos = new LinkedHashSet<>();
        if (questionNOs != null) {
            for (String no : questionNOs.split(",")) {
                String trimmed = no.trim();
                if (trimmed.matches("\\d{1,9}")) {
                    nos.add(Integer.valueOf(trimmed));
                }
            }
        }
        return new ArrayList<>(nos);
    }

    /**
     * Reads the subject's chapters and the Done and Collection rows whose question is in the list.
     * The subject's rows are read whole and filtered here, which keeps long lists clear of the
     * parameter limit.
     */
    private DataWrapper queryData(DriveDatabase db, int subject, List<Question> questionList) {
        Set<Integer> questionNOs = new HashSet<>();
        for (Question question : questionList) {
            questionNOs.add(question.questionNO);
        }
        List<Summary> chapterList = db.getSummaryDao().getBySubjectAndCategory(subject, "chapter");
        List<Done> doneList = new ArrayList<>();
        for (Done done : db.getDoneDao().getBySubject(subject)) {
            if (questionNOs.contains(done.questionNO)) {
                doneList.add(done);
            }
        }
        List<Collection> collectionList = new ArrayList<>();
        for (Collection collection : db.getCollectionDao().getBySubject(subject)) {
            if (questionNOs.contains(collection.questionNO)) {
                collectionList.add(collection);
            }
        }
        return new DataWrapper(new ArrayList<>(questionList), chapterList, collectionList, doneList);
    }

    private List<Question> answeredFirstThenShuffled(List<Question> questionList, List<Done> doneList) {
        Map<Integer, Question> unanswered = new HashMap<>();
        for (Question question : questionList) {
            unanswered.put(question.questionNO, question);
        }
        List<Done> answered = new ArrayList<>(doneList);
        Collections.sort(answered, (a, b) -> Long.compare(a.time, b.time));
        List<Question> reorderList = new ArrayList<>(questionList.size());
        for (Done done : answered) {
            Question question = unanswered.remove(done.questionNO);
            if (question != null) {
                reorderList.add(question);
            }
        }
        List<Question> restList = new ArrayList<>(unanswered.size());
        for (Question question : questionList) {
            if (unanswered.containsKey(question.questionNO)) {
                restList.add(question);
            }
        }
        Collections.shuffle(restList);
        reorderList.addAll(restList);
        return reorderList;
    }

    /**
     * Adapter positions of the chapter title rows in the number grid of ENTRY_ORDER: each title
     * is followed by its chapter's count of numbers. Counts 3 and 5 give [0, 4].
     */
    List<Integer> getChapterTitleAdapterPositions() {
        List<Summary> chapterList = liveQueryData.getValue().chapterList;
        List<Integer> positions = new ArrayList<>(chapterList.size());
        int position = 0;
        for (Summary chapter : chapterList) {
            positions.add(position);
            position += chapter.count + 1;
        }
        return positions;
    }

    /** MockViewModel's rule: chapters are consecutive runs of question numbers, past the last gives 0. */
    int getChapterNO(int questionNO) {
        // Needs a loader to have posted first, since getValue is null until then.
        return MockViewModel.getChapterNO(liveQueryData.getValue().chapterList, questionNO);
    }

    /** The latest entry for the question, including entries added by addDone. */
    Done findDone(Question question) {
        return MockViewModel.findDone(liveQueryData.getValue().doneList, question);
    }

    void addDone(Question question, int result, int subject) {
        Done done = new Done();
        done.questionId = question.id;
        done.questionNO = question.questionNO;
        done.subject = subject;
        done.time = System.currentTimeMillis();
        done.chapterNO = getChapterNO(question.questionNO);
        done.result = result;
        // The in-memory list is updated at once so findDone sees the new entry. The insert writes
        // the generated id back before any later update or delete of the entry runs.
        liveQueryData.getValue().doneList.add(done);
        executeWrite(() -> done.id = getDb().getDoneDao().insertOne(done));
    }

    /**
     * Writes to the database in the background. With replaceTime, the entry also gets the current
     * time.
     */
    void updateDone(Done done, boolean replaceTime) {
        executeWrite(() -> {
            if (replaceTime) {
                done.time = System.currentTimeMillis();
            }
            getDb().getDoneDao().updateOne(done);
        });
    }

    int getDoneResultNum(int result) {
        int num = 0;
        for (Done done : liveQueryData.getValue().doneList) {
            if (done.result == result) {
                num++;
            }
        }
        return num;
    }

    /**
     * Deletes the question's Done entries from the list and from the database.
     */
    void removeDone(Question question) {
        List<Done> removedList = removeDoneFromList(question);
        if (!removedList.isEmpty()) {
            executeWrite(() -> getDb().getDoneDao().deleteAll(removedList));
        }
    }

    /**
     * Drops the question's Done entries from the list only; the database keeps them.
     */
    List<Done> removeDoneFromList(Question question) {
        List<Done> removedList = new ArrayList<>();
        Iterator<Done> iterator = liveQueryData.getValue().doneList.iterator();
        while (iterator.hasNext()) {
            Done done = iterator.next();
            if (done.questionNO == question.questionNO) {
                iterator.remove();
                removedList.add(done);
            }
        }
        return removedList;
    }

    boolean isCollected(Question question) {
        for (Collection collection : liveQueryData.getValue().collectionList) {
            if (collection.questionNO == question.questionNO) {
                return true;
            }
        }
        return false;
    }

    void addCollection(Question question, int subject) {
        Collection collection = new Collection();
        collection.questionId = question.id;
        collection.questionNO = question.questionNO;
        collection.subject = subject;
        collection.time = System.currentTimeMillis();
        collection.chapterNO = getChapterNO(question.questionNO);
        liveQueryData.getValue().collectionList.add(collection);
        executeWrite(() -> collection.id = getDb().getCollectionDao().insertOne(collection));
    }

    /**
     * Deletes the question's Collection entries from the list and from the database.
     */
    void removeCollection(Question question) {
        List<Collection> removedList = new ArrayList<>();
        Iterator<Collection> iterator = liveQueryData.getValue().collectionList.iterator();
        while (iterator.hasNext()) {
            Collection collection = iterator.next();
            if (collection.questionNO == question.questionNO) {
                iterator.remove();
                removedList.add(collection);
            }
        }
        if (!removedList.isEmpty()) {
            executeWrite(() -> getDb().getCollectionDao().deleteAll(removedList));
        }
    }

    /**
     * Queues a database write. One background task at a time drains the queue, so writes keep
     * their order. A failing write is logged and the next one still runs.
     */
    private void executeWrite(Runnable write) {
        synchronized (writeQueue) {
            writeQueue.add(write);
            if (writing) {
                return;
            }
            writing = true;
        }
        AsyncUtil.executeAsync(() -> {
            while (true) {
                Runnable next;
                synchronized (writeQueue) {
                    next = writeQueue.poll();
                    if (next == null) {
                        writing = false;
                        return;
                    }
                }
                try {
                    next.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "database write failed", e);
                }
            }
        });
    }

    /**
     * Every list is non-null and mutable: the activity removes questions from questionList, and
     * the bookkeeping above adds to and removes from the other lists.
     */
    class DataWrapper {
        List<Question> questionList;
        List<Summary> chapterList;
        List<Collection> collectionList;
        List<Done> doneList;

        DataWrapper(List<Question> questionList, List<Summary> chapterList,
                    List<Collection> collectionList, List<Done> doneList) {
            this.questionList = questionList;
            this.chapterList = chapterList;
            this.collectionList = collectionList;
            this.doneList = doneList;
        }
    }
}
