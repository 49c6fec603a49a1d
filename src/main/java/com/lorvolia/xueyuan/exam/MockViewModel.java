/*
 * Builds a random mock paper for a subject off the main thread and publishes it through
 * liveQueryData, together with the subject's chapter summaries and earlier answer records for
 * those questions. Later calls record answers and finished exams in the database.
 * getChapterNO(int), findDone(Question) and addDone read liveQueryData.getValue(), so they need
 * loadMockData to have posted first, or they fail on null. addDone appends to the in-memory answer
 * list at once, while every database write runs asynchronously.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.exam.data.DbValue;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Exam;
import com.lorvolia.xueyuan.exam.data.Question;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MockViewModel extends BaseViewModel {

  /**
   * Holds the loaded paper, the chapter summaries and the earlier answers; it is set only by
   * loadMockData, through postValue from the background task.
   */
  MutableLiveData<DataWrapper> liveQueryData = new MutableLiveData<>();

  public MockViewModel(@NonNull Application application) {
    super(application);
  }

  void loadMockData(int subject) {
    AsyncUtil.executeAsync(() -> {
      DriveDatabase db = getDb();
      List<Question> questionList = null;
      // Subjects 1 and 4 read the main question table and subject 5 reads the extended one; any
      // other subject leaves the list null, which reorderExamQuestions turns into an empty list
      // without reading it.
      if (subject == 1 || subject == 4) {
        questionList = db.getQuestionDao().getBySubjectOrderNormal(subject);
      } else if (subject == 5) {
        questionList = db.getQuestionExtDao().getBySubjectOrderNormal(subject);
      }
      questionList = reorderExamQuestions(subject, questionList);

      // The question numbers are passed as strings to limit the answer records to the questions on
      // this paper.
      String[] questionNOs = getQuestionNOArray(questionList);
      List<Summary> chapterList = db.getSummaryDao().getBySubjectAndCategory(subject, "chapter");
      List<Done> doneList = db.getDoneDao().getBySubjectAndQuestionNOs(subject, questionNOs);
      liveQueryData.postValue(new DataWrapper(questionList, chapterList, doneList));
    });
  }

  private List<Question> reorderExamQuestions(int subject, List<Question> questionList) {
    // Subjects 1 and 5 take 100 random questions; a pool with fewer than 100 makes randomSubset
    // throw, and the exception is raised inside the async task.
    if (subject == 1 || subject == 5) {
      return randomSubset(questionList, 100);
    } else if (subject == 4) {
      // Subject 4 builds 50 questions: 40 drawn from the non-multiple-choice pool, then 10 from
      // the multiple-choice pool, so the multiple-choice questions always come last.
      List<Question> multipleList = new ArrayList<>();
      List<Question> otherList = new ArrayList<>();
      for (Question q : questionList) {
        if (q.optionType == DbValue.OP_TYPE_MULTIPLE) {
          multipleList.add(q);
        } else {
          otherList.add(q);
        }
      }
      List<Question> reorderList = new ArrayList<>(50);
      reorderList.addAll(randomSubset(otherList, 40));
      reorderList.addAll(randomSubset(multipleList, 10));
      return reorderList;
    }
    return new ArrayList<>();
  }

  // Partial Fisher-Yates shuffle: picks len random items, reordering fullSet in place
  private List<Question> randomSubset(List<Question> fullSet, int len) {
    // len equal to the pool size is allowed and returns the whole pool in shuffled order; len 0
    // returns an empty list.
    if (fullSet == null || len < 0 || fullSet.size() < len) {
      throw new IllegalArgumentException("illegal argument");
    }
    List<Question> subList = new ArrayList<>(len);
    Random random = new Random();
    for (int i = 0; i < len; i++) {
      // j falls in [i, size-1], so each pick is uniform among the items not yet taken. Example
      // with size 3 and len 2: step 0 picks from positions 0 to 2, step 1 from positions 1 to 2.
      int j = i + random.nextInt(fullSet.size() - i);
      Question cur = fullSet.get(j);
      fullSet.set(j, fullSet.get(i));
      fullSet.set(i, cur);
      subList.add(cur);
    }
    return subList;
  }

  private String[] getQuestionNOArray(List<Question> list) {
    String[] nos = new String[list.size()];
    for (int i = 0; i < list.size(); i++) {
      Question q = list.get(i);
      nos[i] = String.valueOf(q.questionNO);
    }
    return nos;
  }

  /**
   * Uses the chapters of the loaded data; it throws NullPointerException if nothing has been
   * posted yet.
   */
  int getChapterNO(int questionNO) {
    return getChapterNO(liveQueryData.getValue().chapterList, questionNO);
  }

  /** The same rule over a given chapter list; ExerciseViewModel uses it too. */
  static int getChapterNO(List<Summary> chapterList, int questionNO) {
    // Chapters are treated as consecutive blocks in list order. With counts 10 and 20, question 15
    // gives running totals 10 and then 30, so it returns the second chapter's categoryNO; question
    // 31 exceeds 30 and returns 0.
    int total = 0;
    for (int i = 0; i < chapterList.size(); i++) {
      Summary summary = chapterList.get(i);
      total += summary.count;
      if (questionNO <= total) {
        return summary.categoryNO;
      }
    }
    return 0;
  }

  Done findDone(Question question) {
    return findDone(liveQueryData.getValue().doneList, question);
  }

  static Done findDone(List<Done> doneList, Question question) {
    // Scans from the end, so among several records for one question the latest appended wins,
    // including one added by addDone during this session.
    for (int i = doneList.size() - 1; i >= 0; i--) {
      Done done = doneList.get(i);
      if (done.questionNO == question.questionNO) {
        return done;
      }
    }
    return null;
  }

  void addDone(Question question, int result, int subject) {
    Done done = new Done();
    done.questionId = question.id;
    done.questionNO = question.questionNO;
    done.subject = subject;
    done.time = System.currentTimeMillis();
    done.chapterNO = getChapterNO(question.questionNO);
    done.result = result;
    // The record joins the in-memory list before the insert finishes, so findDone sees it at once;
    // its id is filled in only when the async insert returns.
    liveQueryData.getValue().doneList.add(done);
    AsyncUtil.executeAsync(() -> done.id = getDb().getDoneDao().insertOne(done));
  }

  void updateDone(Done done, boolean replaceTime) {
    AsyncUtil.executeAsync(() -> {
      // Passing false keeps the record's original time and writes only its other changes.
      if (replaceTime) {
        done.time = System.currentTimeMillis();
      }
      getDb().getDoneDao().updateOne(done);
    });
  }

  /**
   * Records a finished exam with the current time; the insert runs asynchronously and its result
   * is not reported back.
   */
  void addExam(int score, int useTime, int subject) {
    Exam exam = new Exam();
    exam.score = score;
    exam.useTime = useTime;
    exam.examTime = System.currentTimeMillis();
    exam.subject = subject;
    AsyncUtil.executeAsync(() -> getDb().getExamDao().insertOne(exam));
  }

  /**
   * The constructor takes questionList first, which differs from the field order, so callers must
   * follow the parameter order.
   */
  class DataWrapper {
    List<Summary> chapterList;
    List<Question> questionList;
    List<Done> doneList;

    DataWrapper(List<Question> questionList, List<Summary> chapterList, List<Done> doneList) {
      this.questionList = questionList;
      this.chapterList = chapterList;
      this.doneList = doneList;
    }
  }
}
