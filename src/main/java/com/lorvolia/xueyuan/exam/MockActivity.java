/*
 * A timed mock exam screen that loads one subject's questions through a view model and shows them
 * one at a time with options A to D. Selections live only in the option layouts' selected flags
 * until answerCurrentIfNeed turns them into a bit mask in question.userAnswer, which it does when
 * the user leaves a question, submits or runs out of time. The question-number grid and the
 * right/wrong counters both read that committed state, and the grid sits in a panel that slides up
 * and down by animating its top margin. A 45-minute countdown starts in onCreate, pauses while a
 * yes/no dialog is open, and submits the exam when it runs out; submit scores the list, stores the
 * exam and opens the result screen.
 */
package com.lorvolia.xueyuan.exam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.custom.AssetVideoView;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.common.util.CountDownTimer;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.exam.data.DbValue;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.Question;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.ArrayList;
import java.util.List;

public class MockActivity extends BaseActivity implements ExamSettingsDialogFragment.ExamSettingsListener {

    /**
     * Records which yes/no dialog is open, so the shared dialog callback knows whether the
     * positive button means submitting.
     */
    private static final int DIALOG_CODE_NONE = 0;
    private static final int DIALOG_CODE_FAIL = 1;
    private static final int DIALOG_CODE_SUBMIT = 2;

    @BindView(R.id.layout_panel) ViewGroup panelLayout;
    @BindView(R.id.v_dimmer) View dimmerV;
    @BindView(R.id.tv_indicator) TextView indicatorTV;
    @BindView(R.id.tv_wrong) TextView wrongTV;
    @BindView(R.id.tv_right) TextView rightTV;
    @BindView(R.id.pb_answer) ProgressBar answerPB;
    @BindView(R.id.tv_time) TextView timeTV;

    @BindView(R.id.tv_type) TextView typeTV;
    @BindView(R.id.layout_media) ViewGroup mediaLayout;
    @BindView(R.id.iv_question_image) ImageView questionImageIV;
    @BindView(R.id.vv_question_video) AssetVideoView questionVideoVV;
    @BindView(R.id.tv_question) TextView questionTV;

    @BindView(R.id.layout_op_a) ViewGroup aLayout;
    @BindView(R.id.tv_a_text) TextView aTextTV;
    @BindView(R.id.iv_a) ImageView aIV;
    @BindView(R.id.layout_op_b) ViewGroup bLayout;
    @BindView(R.id.tv_b_text) TextView bTextTV;
    @BindView(R.id.iv_b) ImageView bIV;
    @BindView(R.id.layout_op_c) ViewGroup cLayout;
    @BindView(R.id.tv_c_text) TextView cTextTV;
    @BindView(R.id.iv_c) ImageView cIV;
    @BindView(R.id.layout_op_d) ViewGroup dLayout;
    @BindView(R.id.tv_d_text) TextView dTextTV;
    @BindView(R.id.iv_d) ImageView dIV;

    @BindView(R.id.btn_previous) Button prevBtn;
    @BindView(R.id.btn_next) Button nextBtn;

    @BindView(R.id.rv_question_no) RecyclerView questionNumRV;

    /**
     * The panel's top in its collapsed position, captured after the first layout; the panel counts
     * as open whenever its current top differs from this value.
     */
    private int initPanelTop;
    /**
     * Subject code from the "subject" extra, 0 when absent; it picks the score multiplier in
     * submit and the failure threshold in answerQuestion.
     */
    private int mSubject;
    /**
     * Index into questionList of the question on screen; the previous/next buttons are enabled
     * only while a step stays inside 0..size-1.
     */
    private int mIndex;
    private int mDialogCode;

    /**
     * Null until the view model's first emission; in each Question, userAnswer 0 means not yet
     * committed.
     */
    private List<Question> questionList;
    private List<Summary> chapterList;
    private List<Done> doneList;

    private QuestionNOAdapter questionNOAdapter;
    private MockViewModel viewModel;

    /**
     * Counts 45 minutes in one-second ticks; submit uses the same 45*60 to work out elapsed
     * seconds, so the two must change together.
     */
    private CountDownTimer timer = new CountDownTimer(45 * 60_000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounding instead of truncating keeps a slightly early tick showing the full second:
            // 2,699,990 ms gives 2699.99, which rounds to 2700.
            remainSeconds = Math.round(millisUntilFinished / 1000f);  // 四舍五入
            timeTV.setText(getString(R.string.remain_time, TextUtil.getDigitalMinuteSecond(remainSeconds)));
        }

        @Override
        public void onFinish() {
            remainSeconds = 0;
            timeTV.setText(getString(R.string.remain_time, "00:00"));
            // Commits any option that is selected but not yet committed, so it is scored together
            // with the earlier answers.
            answerCurrentIfNeed();
            submit();
        }
    };

    /**
     * Ensures the failure prompt appears at most once per exam, even as further wrong answers
     * follow.
     */
    private boolean hasPromptedFail;
    private int remainSeconds;
    /**
     * Loaded from storage, or defaults when nothing is stored; the settings dialog changes the
     * text size mode here, and the change is written back only on confirm.
     */
    private ExamSettings examSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock);
        ButterKnife.bind(this);

        // Runs after layout so getTop returns a real value; it swaps the ALIGN_TOP rule for an
        // equal fixed top margin, which the slide animations can then change.
        panelLayout.post(() -> {
            initPanelTop = panelLayout.getTop();
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_TOP);
            params.topMargin = initPanelTop;
        });

        // Gives the panel an opaque background of the window's colour; any other kind of window
        // drawable falls back to white.
        Drawable drawable = getWindow().getDecorView().getBackground();
        if (drawable instanceof ColorDrawable) {
            drawable = new ColorDrawable(((ColorDrawable) drawable).getColor());
        } else {
            drawable = new ColorDrawable(getResources().getColor(R.color.white)); // just fallback
        }
        panelLayout.setBackground(drawable);

        questionNumRV.setHasFixedSize(true);
        // Numbers are shown six to a row.
        questionNumRV.setLayoutManager(new GridLayoutManager(this, 6));
        questionNumRV.setAdapter(questionNOAdapter = new QuestionNOAdapter());

        mSubject = getIntent().getIntExtra("subject", 0);
        examSettings = FileUtil.loadExamSettings(this);
        if (examSettings == null) {
            examSettings = ExamSettings.defaultInstance();
        }
        setTextSizeAsSettings();

        // The countdown starts here, before any questions have arrived.
        timer.start();

        viewModel = ViewModelProviders.of(this).get(MockViewModel.class);
        viewModel.loadMockData(mSubject);
        // Each emission replaces all three lists, redraws the grid and resets to the first
        // question with zeroed counters.
        viewModel.liveQueryData.observe(this, mockDataWrapper -> {
            questionList = mockDataWrapper.questionList;
            chapterList = mockDataWrapper.chapterList;
            doneList = mockDataWrapper.doneList;

            questionNOAdapter.notifyDataSetChanged();
            populateUI();
        });
    }

    /**
     * Both counters must hold plain integers, because answerQuestion reads them back with
     * Integer.parseInt.
     */
    private void populateUI() {
        mIndex = 0;
        updateByIndex();

        rightTV.setText(String.valueOf(0)); // no answered question
        wrongTV.setText(String.valueOf(0));
    }

    /**
     * Call after every change to mIndex; it refreshes the buttons, the question, the "n / total"
     * indicator and the grid position. With 100 questions, index 99 disables next and index 0
     * disables previous.
     */
    private void updateByIndex() {
        // update BTN
        prevBtn.setEnabled(mIndex > 0);
        nextBtn.setEnabled(mIndex < questionList.size() - 1);

        // update UI
        showQuestion(mIndex);

        // update top indicator
        indicatorTV.setText(getString(R.string.number_indicator, mIndex + 1, questionList.size()));

        // Scrolls the grid so the current number sits in the first visible row.
        GridLayoutManager layoutManager = (GridLayoutManager) questionNumRV.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(mIndex, 0);
        }
    }

    /**
     * A question scores only when its committed mask equals the answer mask exactly, so a
     * multiple-choice answer with one option missing earns nothing.
     */
    private void submit() {
        int score = 0;
        for (Question item : questionList) {
            if (item.answer == item.userAnswer) {
                score++;
            }
        }

        // 科目四每题 2 分
        if (mSubject == 1) {
            // do nothing
        } else if (mSubject == 4) {
            // For subject 4 each question is worth two points: 40 exact matches give 80.
            score *= 2;
        }

        // Elapsed time is the full 2700 seconds minus what is left; with 1500 seconds left the
        // exam records 1200.
        viewModel.addExam(score, 45*60 - remainSeconds, mSubject);

        // Passes the score to the result screen and then closes this one.
        startActivity(MockResultActivity.getParamIntent(this, score));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onFinish cannot submit after the screen is gone.
        timer.cancel();
    }

    /**
     * Only TSM_BIG and TSM_XBIG are recognised. Any other value gets the smallest sizes. The values
     * are in sp.
     */
    private void setTextSizeAsSettings() {
        // The _0 size applies to the type label and the _1 size to the question and the four
        // options.
        if (examSettings.textSizeMode == ExamSettings.TSM_BIG) {
            typeTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_0);
            questionTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
            aTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
            bTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
            cTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
            dTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);

        } else if (examSettings.textSizeMode == ExamSettings.TSM_XBIG) {
            typeTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_0);
            questionTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
            aTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
            bTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
            cTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
            dTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);

        } else {
            // default
            typeTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_0);
            questionTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
            aTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
            bTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
            cTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
            dTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
        }
    }

    /**
     * An optionType matching none of the three cases leaves the type label's previous text in
     * place.
     */
    private void showQuestion(int index) {
        Question question = questionList.get(index);
        int optionType = question.optionType;

        switch (optionType) {
            case DbValue.OP_TYPE_SINGLE:
                this.typeTV.setText("单选");
                break;
            case DbValue.OP_TYPE_MULTIPLE:
                this.typeTV.setText("多选");
                break;
            case DbValue.OP_TYPE_TF:
                this.typeTV.setText("判断");
                break;
        }

        this.questionTV.setText(TextUtil.formatExerciseText(this, question.questionText, true, false));
        // Media names are relative to the "media" folder in assets: .jpg files load through Glide
        // with an error image, .mp4 files play as video, and any other name hides both views but
        // keeps the media area visible.
        if (TextUtil.isEmpty(question.questionMedia)) {
            this.mediaLayout.setVisibility(View.GONE);
        } else {
            this.mediaLayout.setVisibility(View.VISIBLE);
            if (question.questionMedia.endsWith(".jpg")) {
                this.questionVideoVV.setVisibility(View.GONE);
                this.questionImageIV.setVisibility(View.VISIBLE);
                Glide.with(this).load("file:///android_asset/media/" + question.questionMedia)
                        .error(R.mipmap.pic_error).into(this.questionImageIV);
            } else if (question.questionMedia.endsWith(".mp4")) {
                this.questionImageIV.setVisibility(View.GONE);
                this.questionVideoVV.setVisibility(View.VISIBLE);
                this.questionVideoVV.setVideoAsset("media/" + question.questionMedia);
                this.questionVideoVV.start();
                // Restarting on completion makes the clip loop for as long as the question is
                // shown.
                this.questionVideoVV.setOnCompletionListener(mp -> questionVideoVV.start());
            } else {
                this.questionImageIV.setVisibility(View.GONE);
                this.questionVideoVV.setVisibility(View.GONE);
            }
        }

        // A committed question is redrawn from the two masks. With answer A|C and userAnswer A on
        // a multiple-choice question, A shows the right mark, C the miss mark, and B and D no
        // mark.
        if (question.userAnswer != 0) { // 已做
            showOpDone(aLayout, aTextTV, aIV, optionType, question.optionA, (question.answer & DbValue.ANSWER_A) != 0, (question.userAnswer & DbValue.ANSWER_A) != 0);
            showOpDone(bLayout, bTextTV, bIV, optionType, question.optionB, (question.answer & DbValue.ANSWER_B) != 0, (question.userAnswer & DbValue.ANSWER_B) != 0);
            showOpDone(cLayout, cTextTV, cIV, optionType, question.optionC, (question.answer & DbValue.ANSWER_C) != 0, (question.userAnswer & DbValue.ANSWER_C) != 0);
            showOpDone(dLayout, dTextTV, dIV, optionType, question.optionD, (question.answer & DbValue.ANSWER_D) != 0, (question.userAnswer & DbValue.ANSWER_D) != 0);
        } else {  // 未做
            showOpInit(aLayout, aTextTV, aIV, optionType, question.optionA);
            showOpInit(bLayout, bTextTV, bIV, optionType, question.optionB);
            showOpInit(cLayout, cTextTV, cIV, optionType, question.optionC);
            showOpInit(dLayout, dTextTV, dIV, optionType, question.optionD);
        }
    }

    /**
     * True/false questions use only A and B, so C and D are hidden here.
     */
    private void showOpDone(ViewGroup layout, TextView v, ImageView iv,
                            int optionType, String text, boolean isAnswer, boolean isUserAnswer) {

        if (optionType == DbValue.OP_TYPE_TF && (layout == this.cLayout || layout == this.dLayout)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            v.setText(TextUtil.formatExerciseText(this, text, false, false));

            if (isAnswer) {  // op == Answer
                if (isUserAnswer) {  // USER OP == ANSWER OP
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.op_right);
                    // The selected look is kept only for multiple-choice questions, so the chosen
                    // set stays highlighted; single and true/false questions rely on the icons
                    // alone.
                    layout.setSelected(optionType == DbValue.OP_TYPE_MULTIPLE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    // When a single or true/false question is answered wrongly, the correct option
                    // still gets the right mark, which shows the user the answer.
                    iv.setImageResource(optionType == DbValue.OP_TYPE_MULTIPLE ?
                            R.mipmap.op_miss : R.mipmap.op_right);
                    layout.setSelected(false);
                }
            } else {  // op != Answer
                if (isUserAnswer) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.op_wrong);
                    layout.setSelected(optionType == DbValue.OP_TYPE_MULTIPLE);
                } else {
                    iv.setVisibility(View.GONE);
                    layout.setSelected(false);
                }
            }
        }
    }

    /**
     * Clears the icon and the selection so state left from the previously shown question does not
     * carry over.
     */
    private void showOpInit(ViewGroup layout, TextView v, ImageView iv, int optionType, String text) {
        if (optionType == DbValue.OP_TYPE_TF && (layout == this.cLayout || layout == this.dLayout)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            v.setText(TextUtil.formatExerciseText(this, text, false, false));
            iv.setVisibility(View.GONE);
            layout.setSelected(false);
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.iv_back,
            R.id.layout_op_a, R.id.layout_op_b, R.id.layout_op_c, R.id.layout_op_d,
            R.id.iv_question_image, R.id.layout_bar_click, R.id.v_dimmer,
            R.id.layout_submit, R.id.tv_action})
    public void onClick(View v) {
        // Until the questions arrive only the settings, the panel and back have something to act
        // on.
        if (questionList == null && v.getId() != R.id.tv_action && v.getId() != R.id.v_dimmer
                && v.getId() != R.id.layout_bar_click && v.getId() != R.id.iv_back) {
            return;
        }
        switch(v.getId()) {
            case R.id.tv_action:
                ExamSettingsDialogFragment.newInstance(examSettings.autoNextIfRight, examSettings.textSizeMode,
                        ExamSettingsDialogFragment.OPEN_FROM_MOCK)
                        .showNow(getSupportFragmentManager(), "ExamSettingsDialogFragment");
                break;
            case R.id.layout_submit:
                promptExamSubmit();
                break;
            case R.id.v_dimmer:
                panelDown();
                break;
            case R.id.layout_bar_click:
                // The panel is closed when its top still equals the captured collapsed value.
                if (panelLayout.getTop() == initPanelTop) {
                    panelUp();
                } else {
                    panelDown();
                }
                break;
            case R.id.btn_previous:
                // Commits the current question before moving, so leaving a question locks whatever
                // was selected.
                answerCurrentIfNeed();
                mIndex--;
                updateByIndex();
                break;
            case R.id.btn_next:
                answerCurrentIfNeed();
                mIndex++;
                updateByIndex();
                break;
            case R.id.iv_question_image:
                // do image preview
                ArrayList<String> picList = new ArrayList<>();
                // Previews the same asset file that showQuestion loaded into the image view.
                picList.add("file:///android_asset/media/" + questionList.get(mIndex).questionMedia);
                startActivity(PhotoPreviewActivity.getNoneModeIntent(this, picList, 0));
                break;
            case R.id.layout_op_a:
                onOptionClick(questionList.get(mIndex), aLayout, DbValue.ANSWER_A);
                break;
            case R.id.layout_op_b:
                onOptionClick(questionList.get(mIndex), bLayout, DbValue.ANSWER_B);
                break;
            case R.id.layout_op_c:
                onOptionClick(questionList.get(mIndex), cLayout, DbValue.ANSWER_C);
                break;
            case R.id.layout_op_d:
                onOptionClick(questionList.get(mIndex), dLayout, DbValue.ANSWER_D);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetAutoNext(boolean autoNext) {
    }

    @Override
    public void onSetTextSize(int textSizeMode) {
        // Applies the size at once; onConfirmSettings is what writes it to storage.
        examSettings.textSizeMode = textSizeMode;
        setTextSizeAsSettings();
    }

    @Override
    public void onConfirmSettings() {
        FileUtil.storeExamSettings(this, examSettings);
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it instead of leaving the exam.
        if (panelLayout.getTop() != initPanelTop) {
            panelDown();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fades the dimmer to 0.6, making it visible when the fade starts, and raises the panel by the
     * grid's height: with a collapsed top of 1200 and a grid 400 high, topMargin runs from 1200 to
     * 800.
     */
    private void panelUp() {
        dimmerV.animate().alpha(0.6f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dimmerV.setVisibility(View.VISIBLE);
            }
        });

        int fromTop = initPanelTop;
        int toTop = fromTop - questionNumRV.getHeight();
        ValueAnimator anim = ValueAnimator.ofInt(fromTop, toTop);
        anim.addUpdateListener(animation -> {
            int top = (int) animation.getAnimatedValue();
            ((RelativeLayout.LayoutParams)panelLayout.getLayoutParams()).topMargin = top;
            panelLayout.requestLayout();
        });
        anim.start();
    }

    /**
     * Reverses panelUp: the dimmer fades to 0 and is hidden at the end, and topMargin animates
     * from the open position back to initPanelTop.
     */
    private void panelDown() {
        dimmerV.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dimmerV.setVisibility(View.GONE);
            }
        });

        int fromTop = initPanelTop - questionNumRV.getHeight();
        int toTop = initPanelTop;

        ValueAnimator anim = ValueAnimator.ofInt(fromTop, toTop);
        anim.addUpdateListener(animation -> {
            int top = (int) animation.getAnimatedValue();
            ((RelativeLayout.LayoutParams)panelLayout.getLayoutParams()).topMargin = top;
            panelLayout.requestLayout();
        });
        anim.start();
    }

    /**
     * Clicks do nothing once the question is committed. Multiple-choice options toggle on and off,
     * while single and true/false options act like radio buttons, and clicking the selected one
     * leaves it selected.
     */
    private void onOptionClick(Question question, ViewGroup selectedLayout, int opCode) {
        if (question.userAnswer != 0) {
            return;
        }
        if (question.optionType == DbValue.OP_TYPE_MULTIPLE) {
            selectedLayout.setSelected(!selectedLayout.isSelected());
        } else {
            if (!selectedLayout.isSelected()) {
                aLayout.setSelected(false);
                bLayout.setSelected(false);
                cLayout.setSelected(false);
                dLayout.setSelected(false);
                selectedLayout.setSelected(true);
            }
        }
    }

    /**
     * Builds the answer mask from the selected flags: A and C selected give ANSWER_A | ANSWER_C.
     * With nothing selected the question stays uncommitted and can still be answered later.
     */
    private void answerCurrentIfNeed() {
        Question question = questionList.get(mIndex);
        if (question.userAnswer != 0) {
            return;
        }

        int userAnswer = 0;
        if (aLayout.isSelected()) userAnswer |= DbValue.ANSWER_A;
        if (bLayout.isSelected()) userAnswer |= DbValue.ANSWER_B;
        if (cLayout.isSelected()) userAnswer |= DbValue.ANSWER_C;
        if (dLayout.isSelected()) userAnswer |= DbValue.ANSWER_D;

        if (userAnswer != 0) {
            answerQuestion(question, userAnswer);
        }
    }

    /**
     * Stores the mask, then syncs the stored Done record. With no record a new one is added; when
     * the result differs from the stored one, the record is updated, though a change to right is
     * only written when autoRemoveIfRight is set; when it matches, the record is updated as it is.
     */
    private void answerQuestion(Question question, int userAnswer) {
        question.userAnswer = userAnswer;

        // 1: 答对, 0: 答错, -1: 未做过
        int result = (question.answer == question.userAnswer ? DbValue.RESULT_RIGHT : DbValue.RESULT_WRONG);
        Done done = viewModel.findDone(question);

        int oldResult = done == null ? -1 : done.result;
        if (oldResult == -1) {
            viewModel.addDone(question, result, mSubject);
        } else if (oldResult != result) {
            done.result = result;
            if (result == DbValue.RESULT_RIGHT) {
                if (examSettings.autoRemoveIfRight) {
                    viewModel.updateDone(done, true);
                }
            } else {
                viewModel.updateDone(done, true);
            }
        } else {
            viewModel.updateDone(done, true);
        }

        // The running counts are kept only in the two TextViews and are read back from their text.
        if (result == DbValue.RESULT_RIGHT) {
            int right = Integer.parseInt(rightTV.getText().toString());
            rightTV.setText(String.valueOf(right + 1));
        } else {
            int wrong = Integer.parseInt(wrongTV.getText().toString());
            wrongTV.setText(String.valueOf(wrong + 1));
        }

        // Redraws that grid cell so it takes the right or wrong colour.
        questionNOAdapter.notifyDone(mIndex);

        // Subjects 1 and 5 prompt on the 11th wrong answer (more than 10), and subject 4 on the
        // 6th (more than 5).
        if (!hasPromptedFail && result == DbValue.RESULT_WRONG) {
            int wrong = Integer.parseInt(wrongTV.getText().toString());

            if (mSubject == 1 || mSubject == 5) {
                if (wrong > 10) {
                    promptExamFail(wrong);
                    hasPromptedFail = true;
                }
            } else if (mSubject == 4) {
                if (wrong > 5) {
                    promptExamFail(wrong);
                    hasPromptedFail = true;
                }
            }
        }
    }

    /**
     * The countdown pauses while the dialog is open; choosing to continue resumes it in the dialog
     * callback.
     */
    private void promptExamFail(int wrong) {
        mDialogCode = DIALOG_CODE_FAIL;
        showYesNoDialog("提示", "您已答错" + wrong + "题，成绩不及格，是否继续？","现在交卷", "继续答题");
        timer.pause();
    }

    private void promptExamSubmit() {
        mDialogCode = DIALOG_CODE_SUBMIT;
        showYesNoDialog("提示", "您确认交卷吗？","现在交卷", "继续答题");
        timer.pause();
    }

    /**
     * The positive button with a fail or submit code commits the current question and submits; any
     * other button resumes the countdown. The code is reset afterwards in both cases.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (mDialogCode == DIALOG_CODE_FAIL || mDialogCode == DIALOG_CODE_SUBMIT) {
                answerCurrentIfNeed();
                submit();
            }
        } else {
            timer.resume();
        }
        // reset dialog code
        mDialogCode = DIALOG_CODE_NONE;
    }

    /**
     * Builds the intent that starts this screen, carrying the subject code that onCreate reads
     * back under the same "subject" key.
     */
    public static Intent getParamIntent(Context context, int subject) {
        Intent intent = new Intent(context, MockActivity.class);
        intent.putExtra("subject", subject);
        return intent;
    }

    /**
     * Reads the activity's questionList directly rather than a copy of its own, so it reports zero
     * items while the list is null and reflects changes after a notify call.
     */
    class QuestionNOAdapter extends RecyclerView.Adapter {

        /**
         * Tints for the three cell states: gray outline for not yet answered, light red for wrong,
         * light green for right.
         */
        private ColorStateList grayTint = ColorStateList.valueOf(getResources().getColor(R.color.normal_gray));
        private ColorStateList lightRedTint = ColorStateList.valueOf(getResources().getColor(R.color.light_red_wrong));
        private ColorStateList lightGreenTint = ColorStateList.valueOf(getResources().getColor(R.color.light_green_right));

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_question_num, parent, false);
            return new TextHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The inflated item's root is the TextView itself.
            TextView textView = (TextView) holder.itemView;
            textView.setText(String.valueOf(position + 1));

            Question question = questionList.get(position);
            // The cell's state comes from this exam's userAnswer, not from stored Done records.
            int done = -1;
            if (question.userAnswer != 0) {
                done = question.answer == question.userAnswer ? DbValue.RESULT_RIGHT : DbValue.RESULT_WRONG;
            }
            switch (done) {
                case -1:
                    textView.setBackgroundResource(R.drawable.bg_max_round_stroke);
                    textView.setBackgroundTintList(grayTint);
                    break;
                case DbValue.RESULT_WRONG:
                    textView.setBackgroundResource(R.drawable.bg_max_round_solid);
                    textView.setBackgroundTintList(lightRedTint);
                    break;
                case DbValue.RESULT_RIGHT:
                    textView.setBackgroundResource(R.drawable.bg_max_round_solid);
                    textView.setBackgroundTintList(lightGreenTint);
                    break;
                default:
            }
            textView.setOnClickListener(v -> onNumViewClick(v));
        }

        @Override
        public int getItemCount() {
            return questionList != null ? questionList.size() : 0;
        }

        private void onNumViewClick(View v) {
            TextView textView = (TextView) v;
            // Recovers the position from the label, which onBindViewHolder sets to position plus
            // one: "12" gives index 11.
            int index = Integer.parseInt(textView.getText().toString()) - 1;
            if (index != mIndex) {
                // Commits the question being left, as the previous/next buttons do, before jumping
                // to the chosen one.
                answerCurrentIfNeed();
                mIndex = index;
                updateByIndex();
            }
            // Closes the panel after any cell click, including a click on the current question.
            panelDown();
        }

        void notifyDone(int index) {
            notifyItemChanged(index);
        }

        class TextHolder extends RecyclerView.ViewHolder {

            TextHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
