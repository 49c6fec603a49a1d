package com.lorvolia.xueyuan.exam;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.exam.data.Question;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Reaching the exam screens from the exam tab, and reading which page is on screen. */
abstract class TrialMockScoreBase extends AppTestSupport {

    protected ActivityController<MainActivity> mainController;

    /** The main screen as a signed-in user (or nobody, for null) finds it, on the exam tab. */
    protected MainActivity openMain(String code) throws Exception {
        installQuestionBank();
        if (code != null) signIn(code);
        mainController = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getRedirectNoneIntent(app())).setup();
        return mainController.get();
    }

    /** Taps a view of the subject's page of the exam tab and returns the screen it starts. */
    protected <T extends Activity> T tapOnExamTab(MainActivity main, int subject, int viewId, Class<T> next) {
        main.showExam(subject);
        idleFor(16);
        View page = null;
        ExamFragment exam = (ExamFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamFragment).findFirst().get();
        for (Fragment f : exam.getChildFragmentManager().getFragments()) {
            if (f instanceof ExamQuizFragment && f.getArguments().getInt("subject") == subject) page = f.getView();
        }
        tap(page.findViewById(viewId));
        return startedBy(main, next);
    }

    /**
     * A user's taps lie frames apart, by which time ButterKnife's debouncer has let clicks through
     * again; here taps follow each other with no time in between.
     */
    protected static void tap(View view) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The questions the exercise screen loaded, or null before they arrive. */
    protected static List<Question> exerciseQuestions(ExerciseActivity activity) {
        ExerciseViewModel.DataWrapper data = ViewModelProviders.of(activity).get(ExerciseViewModel.class).liveQueryData.getValue();
        return data == null ? null : data.questionList;
    }

    /** The holder of the page the pager shows. */
    protected static ExerciseActivity.Holder currentPage(ExerciseActivity activity) throws Exception {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.vp_question);
        Field position = ExerciseActivity.Holder.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ExerciseActivity.Holder holder = (ExerciseActivity.Holder) pager.getChildAt(i).getTag();
            if (position.getInt(holder) == pager.getCurrentItem()) return holder;
        }
        throw new AssertionError("no page on screen");
    }

    /** Answers the page on screen wrongly: A alone, or B when A alone is right. */
    protected static void answerWrong(ExerciseActivity activity) throws Exception {
        ExerciseActivity.Holder page = currentPage(activity);
        Question q = exerciseQuestions(activity).get(((androidx.viewpager.widget.ViewPager)
                activity.findViewById(R.id.vp_question)).getCurrentItem());
        View option = q.answer == 1 ? page.bLayout : page.aLayout;
        tap(option);
        if (q.optionType == 2) tap(page.okBtn);
    }
}
