/*
 * Runs a question-practice screen: one question per ViewPager page, plus a slide-up panel with a
 * grid of question numbers and right/wrong counters. onCreate reads the entry mode, subject and
 * question selection from the intent and asks ExerciseViewModel to load matching data. The
 * liveQueryData observer copies the lists into this activity and refreshes both adapters, and
 * populateUI then picks the start page. Answering goes through Holder.answerQuestion, which writes
 * the result through the view model, adjusts the counters kept as text in rightTV and wrongTV, and
 * refreshes the matching grid cell. mEntry, mPage, inRememberMode and examSettings are shared by
 * the inner classes and decide which branches each step takes.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.custom.AssetVideoView;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.exam.data.Collection;
import com.lorvolia.xueyuan.exam.data.DbValue;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.Question;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.ArrayList;
import java.util.List;

public class ExerciseActivity extends BaseActivity implements ExamSettingsDialogFragment.ExamSettingsListener {

    /**
     * Intent extra keys read in onCreate; the subject itself travels under the literal key
     * "subject".
     */
    public static final String EXTRA_ENTRY = "entry";
    public static final String EXTRA_C_NUM = "c_num";
    public static final String EXTRA_Q_NUMS = "q_nums";

    /**
     * Entry modes passed in EXTRA_ENTRY. WRONGS, COLLECTION and REVIEW act as list modes: they
     * show remove instead of collect, count right and wrong answers only for this session, and
     * take answered state from Question.userAnswer rather than from Done records.
     */
    public static final int ENTRY_ORDER = 1;
    public static final int ENTRY_RANDOM = 2;
    public static final int ENTRY_CHAPTER = 3;
    public static final int ENTRY_ERROR = 4;
    public static final int ENTRY_POINT = 5;
    public static final int ENTRY_WRONGS = 6;
    public static final int ENTRY_COLLECTION = 7;
    public static final int ENTRY_SKILL = 8;
    public static final int ENTRY_COURSE = 9;
    public static final int ENTRY_REVIEW = 10;

    private int mSubject;
    int mEntry;
    private int mCategoryNO;
    /**
     * Question number string from EXTRA_Q_NUMS, handed unchanged to the view model; null when the
     * intent did not set it.
     */
    private String mQuestionNOs;
    /**
     * Index of the page on screen; set in onPageSelected, and in populateUI when the start page is
     * 0.
     */
    private int mPage;
    private ExamSettings examSettings;
    /**
     * True while the remember radio button is checked; pages then show the correct answer and
     * ignore option taps.
     */
    private boolean inRememberMode;
    /**
     * Panel top in pixels after the first layout: the closed position that panelUp and panelDown
     * animate from and to, and that the bar toggle and back key compare against.
     */
    private int initPanelTop;

    @BindView(R.id.layout_panel) ViewGroup panelLayout;
    @BindView(R.id.tv_collect) TextView collectTV;
    @BindView(R.id.v_dimmer) View dimmerV;
    @BindView(R.id.vp_question) ViewPager questionVP;
    @BindView(R.id.tv_indicator) TextView indicatorTV;
    @BindView(R.id.tv_right) TextView rightTV;
    @BindView(R.id.tv_wrong) TextView wrongTV;
    @BindView(R.id.tv_remove) TextView removeTV;
    @BindView(R.id.rv_question_no) RecyclerView questionNumRV;
    @BindView(R.id.sticker) RecyclerViewSticker rvSticker;

    private QuestionPagerAdapter questionPagerAdapter;
    private QuestionNOAdapter questionNOAdapter;
    private ExerciseViewModel viewModel;

    /**
     * Lists copied from each liveQueryData emission; null until the first one arrives, which
     * getCount and getItemCount guard against.
     */
    private List<Question> questionList;
    private List<Summary> chapterList;
    private List<Collection> collectionList;
    private List<Done> doneList;
    /**
     * Adapter positions of the chapter title rows in the number grid, read in ascending order by
     * the searches below; set only in ENTRY_ORDER.
     */
    List<Integer> titlePositionList;

    /**
     * Fills the question-number grid. In ENTRY_ORDER it interleaves chapter title rows with number
     * cells, so adapter positions and question indexes differ; in other modes position equals
     * question index. It also tells RecyclerViewSticker which rows are titles to pin.
     */
    class QuestionNOAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewSticker.Stickable {

        private static final int VIEW_TYPE_TITLE = 0;
        private static final int VIEW_TYPE_NUMBER = 1;
        /**
         * Tints built once per adapter from resources: a gray ring for unanswered, light red and
         * light green fills for wrong and right.
         */
        private ColorStateList grayTint = ColorStateList.valueOf(getResources().getColor(R.color.normal_gray));
        private ColorStateList lightRedTint = ColorStateList.valueOf(getResources().getColor(R.color.light_red_wrong));
        private ColorStateList lightGreenTint = ColorStateList.valueOf(getResources().getColor(R.color.light_green_right));

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (viewType == VIEW_TYPE_TITLE) {
                view = inflater.inflate(R.layout.item_rv_question_title, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_rv_question_num, parent, false);
            }
            return new TextHolder(view); // both item types use TextHolder.
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Both item layouts are expected to have a TextView root, so the cast holds for titles
            // and numbers alike.
            TextView textView = (TextView) holder.itemView;
            if (mEntry == ENTRY_ORDER) {
                // In ENTRY_ORDER a position is either a title, whose index in titlePositionList is
                // its chapter, or a number cell, whose question index is its position minus the
                // titles before it. With titles at 0 and 11, position 5 gives question index 4
                // (label 5), and position 13 gives 13 - 2 = 11 (label 12).
                int titleIndex = titlePositionList.indexOf(position);
                if (titleIndex == -1) { // this is a question number position.
                    for (int i = titlePositionList.size() - 1; i >= 0; i--) {
                        if (position > titlePositionList.get(i)) {
                            setupNumView(textView, position - (i + 1));
                            return;
                        }
                    }
                } else { // this is a title position.
                    // The title's index in titlePositionList is used directly as the index into
                    // chapterList, so both lists must follow the same chapter order.
                    Summary summary = chapterList.get(titleIndex);
                    textView.setText(summary.title);
                }

            } else {
                setupNumView(textView, position);
            }
        }

        @Override
        public int getItemCount() {
            // ENTRY_ORDER counts one row per question plus one per chapter title, and stays 0
            // until both lists are loaded.
            int size = 0;
            if (mEntry == ENTRY_ORDER) {
                if (questionList != null && chapterList != null) {
                    size = questionList.size() + chapterList.size();
                }
            } else {
                if (questionList != null) {
                    size = questionList.size();
                }
            }
            return size;
        }

        @Override
        public int getItemViewType(int position) {
            // Title rows use their own layout and are the row type the sticker pins.
            if (mEntry == ENTRY_ORDER && titlePositionList.contains(position)) {
                return VIEW_TYPE_TITLE;
            }
            return VIEW_TYPE_NUMBER;
        }

        /**
         * Returns the nearest title at or before itemPosition, the one to pin while that row is at
         * the top; with titles at 0 and 11, position 13 gives 11. Outside ENTRY_ORDER there are no
         * titles, so the result is -1.
         */
        @Override
        public int findStickItemForward(int itemPosition) {
            if (mEntry == ENTRY_ORDER) {
                for (int i = titlePositionList.size() - 1; i >= 0; i--) {
                    int titlePosition = titlePositionList.get(i);
                    if (itemPosition >= titlePosition)
                        return titlePosition;
                }
            }
            return -1;
        }

        /**
         * Returns the first title after itemPosition, or -1 when none follows or the mode has no
         * titles; with titles at 0 and 11, position 5 gives 11.
         */
        @Override
        public int findStickItemBackward(int itemPosition) {
            if (mEntry == ENTRY_ORDER) {
                for (int i = 0; i < titlePositionList.size(); i++) {
                    int titlePosition = titlePositionList.get(i);
                    if (itemPosition < titlePosition)
                        return titlePosition;
                }
            }
            return -1;
        }

        @Override
        public int getStickItemViewType() {
            return VIEW_TYPE_TITLE;
        }

        class TextHolder extends RecyclerView.ViewHolder {

            TextHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Labels a number cell with index + 1 and colors it by result. List modes judge from the
         * question's own userAnswer, where 0 means unanswered; other modes use the Done record the
         * view model finds. -1 stands for no result and keeps the gray ring.
         */
        private void setupNumView(TextView textView, final int position) {
            textView.setText(String.valueOf((position + 1)));
            int result = -1;
            if (mEntry == ENTRY_WRONGS || mEntry == ENTRY_COLLECTION || mEntry == ENTRY_REVIEW) {
                Question question = questionList.get(position);
                if (question.userAnswer != 0) {
                    // Answers are bit masks, so a multiple-choice answer counts as right only on
                    // an exact match; choosing A alone when the answer is A and C gives
                    // RESULT_WRONG.
                    result = question.answer == question.userAnswer ? DbValue.RESULT_RIGHT : DbValue.RESULT_WRONG;
                }
            } else {
                Done done = viewModel.findDone(questionList.get(position));
                result = done != null ? done.result : -1;
            }

            switch (result) {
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
            }

            // The listener is reattached on every bind, and on a click it reads the label rather
            // than any captured position.
            textView.setOnClickListener(v -> onNumViewClick(v));
        }

        private void onNumViewClick(View view) {
            // The label is index + 1, so subtracting 1 gives the pager page; in ENTRY_ORDER this
            // leaves out the title rows that a raw adapter position would include.
            int page = Integer.parseInt(((TextView) view).getText().toString()) - 1;
            questionVP.setCurrentItem(page, false);
            panelDown();
        }

        void notifyDone(int questionIndex) {
            // Only the cell for this question index is rebound, after it is translated to its
            // adapter position.
            notifyItemChanged(questionIndex2AdapterPosition(questionIndex));
        }

        /**
         * Maps a question index to its grid position. In ENTRY_ORDER it adds the chapter number to
         * questionNO and subtracts 1, counting the title rows up to and including that chapter;
         * for questionNO 11 in chapter 2 this gives 12. The mapping assumes questionNO counts from
         * 1 across chapters in order.
         */
        int questionIndex2AdapterPosition(int questionIndex) {
            if (mEntry == ENTRY_ORDER) {
                int questionNO =  questionList.get(questionIndex).questionNO;
                return questionNO + viewModel.getChapterNO(questionNO) - 1;
            }
            return questionIndex;
        }

    }

    /**
     * Pages the questions, reusing Holder objects released by destroyItem instead of inflating a
     * new page each time.
     */
    class QuestionPagerAdapter extends PagerAdapter {

        /**
         * Holders of pages taken off screen and waiting for reuse; each keeps its bound views.
         */
        List<Holder> cache = new ArrayList<>();

        @Override
        public int getCount() {
            return questionList != null ? questionList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its Holder, so a view belongs to it exactly when it is that
            // Holder's root view.
            return view == ((Holder) o).rootView;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Holder holder;
            // A page is inflated only when no released Holder is waiting; the new Holder is also
            // stored as its root view's tag.
            if (cache.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                View view = inflater.inflate(R.layout.pager_exercise, container, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = cache.remove(cache.size() - 1);
            }
            // Text size and content are reapplied on every instantiate, because a reused Holder
            // still shows its previous question and size.
            holder.setTextSizeAsSettings();
            holder.showQuestion(position);
            container.addView(holder.rootView);
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container,
                                int position, @NonNull Object object) {
            Holder holder = (Holder) object;
            container.removeView(holder.rootView);
            cache.add(holder);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate its pages on
            // notifyDataSetChanged, which is how mode, text size and removal changes reach pages
            // already on screen.
            return POSITION_NONE;
        }

    }

    /**
     * Binds one question page and handles its clicks. position is the question index it currently
     * shows: showQuestion sets it, and onClick and answerQuestion read their question through it,
     * so a page must be shown before any click arrives.
     */
    class Holder {

        @BindView(R.id.tv_type) TextView typeTV;
        @BindView(R.id.tv_question) TextView questionTV;
        @BindView(R.id.layout_media) ViewGroup mediaLayout;
        @BindView(R.id.iv_question_image) ImageView questionImageIV;
        @BindView(R.id.vv_question_video) AssetVideoView questionVideoVV;
        @BindView(R.id.layout_op_a) ViewGroup aLayout;
        @BindView(R.id.iv_a) ImageView aIV;
        @BindView(R.id.tv_a_text) TextView aTextTV;
        @BindView(R.id.layout_op_b) ViewGroup bLayout;
        @BindView(R.id.iv_b) ImageView bIV;
        @BindView(R.id.tv_b_text) TextView bTextTV;
        @BindView(R.id.layout_op_c) ViewGroup cLayout;
        @BindView(R.id.iv_c) ImageView cIV;
        @BindView(R.id.tv_c_text) TextView cTextTV;
        @BindView(R.id.layout_op_d) ViewGroup dLayout;
        @BindView(R.id.iv_d) ImageView dIV;
        @BindView(R.id.tv_d_text) TextView dTextTV;
        @BindView(R.id.btn_ok) Button okBtn;
        @BindView(R.id.layout_answer) ViewGroup answerLayout;
        @BindView(R.id.tv_right_answer) TextView rightAnswerTV;
        @BindView(R.id.tv_user_answer) TextView userAnswerTV;
        @BindView(R.id.layout_mark) ViewGroup markLayout;
        @BindView(R.id.tv_mark) TextView markTV;
        @BindView(R.id.iv_mark) ImageView markIV;
        @BindView(R.id.layout_skill) ViewGroup skillLayout;
        @BindView(R.id.tv_skill_title) TextView skillTitleTV;
        @BindView(R.id.tv_experience) TextView experienceTV;
        @BindView(R.id.layout_unlock) ViewGroup unlockLayout;
        @BindView(R.id.layout_audio) ViewGroup audioLayout;
        @BindView(R.id.tv_skill) TextView skillTV;
        @BindView(R.id.iv_skill) ImageView skillIV;

        private int position;
        private View rootView;

        Holder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

        /**
         * Sizes are in sp. TSM_XBIG and TSM_BIG enlarge the text, and any other value gets the
         * smallest set.
         */
        private void setTextSizeAsSettings() {
            switch (examSettings.textSizeMode) {
                case ExamSettings.TSM_XBIG:
                    typeTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_0);
                    questionTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
                    aTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
                    bTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
                    cTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
                    dTextTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_1);
                    rightAnswerTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_2);
                    userAnswerTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_2);
                    markTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_2);
                    skillTitleTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_2);
                    skillTV.setTextSize(ExamSettings.TEXT_SIZE_XBIG_2);
                    break;
                case ExamSettings.TSM_BIG:
                    typeTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_0);
                    questionTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
                    aTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
                    bTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
                    cTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
                    dTextTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_1);
                    rightAnswerTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_2);
                    userAnswerTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_2);
                    markTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_2);
                    skillTitleTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_2);
                    skillTV.setTextSize(ExamSettings.TEXT_SIZE_BIG_2);
                    break;
                default:
                    typeTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_0);
                    questionTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
                    aTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
                    bTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
                    cTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
                    dTextTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_1);
                    rightAnswerTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_2);
                    userAnswerTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_2);
                    markTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_2);
                    skillTitleTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_2);
                    skillTV.setTextSize(ExamSettings.TEXT_SIZE_NORMAL_2);
                    break;
            }
        }

        /**
         * Redraws the page for questionList[position] in one of three states. Remember mode shows
         * the key, an answered question (userAnswer non-zero) shows marks and both answers, and
         * otherwise the options are open. Visibility is set explicitly in each branch because the
         * Holder may have shown another question before.
         */
        private void showQuestion(final int position) {
            this.position = position;
            final Question question = questionList.get(position);
            Context context = rootView.getContext();

            // Labels for the three option types. Any other value leaves the label as it was.
            switch (question.optionType) {
                case DbValue.OP_TYPE_TF:
                    typeTV.setText("判断");
                    break;
                case DbValue.OP_TYPE_SINGLE:
                    typeTV.setText("单选");
                    break;
                case DbValue.OP_TYPE_MULTIPLE:
                    typeTV.setText("多选");
                    break;
            }

            // showRight goes to the text formatter whenever the answer may be revealed, in
            // remember mode or after answering.
            final boolean showRight = inRememberMode || question.userAnswer != 0;
            questionTV.setText(TextUtil.formatExerciseText(context, question.questionText, true, showRight));

            // Media names are paths under the media asset folder: a .jpg loads as an image, a .mp4
            // plays as a video, and any other name hides both while the media area stays visible.
            if (TextUtil.isEmpty(question.questionMedia)) {
                mediaLayout.setVisibility(View.GONE);

            } else {
                mediaLayout.setVisibility(View.VISIBLE);

                // we assumed the media type are only image or video
                if (question.questionMedia.endsWith(".jpg")) {
                    questionVideoVV.setVisibility(View.GONE);
                    questionImageIV.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load("file:///android_asset/media/" + question.questionMedia)
                            .error(R.mipmap.pic_error)
                            .into(questionImageIV);

                } else if (question.questionMedia.endsWith(".mp4")) {
                    questionImageIV.setVisibility(View.GONE);
                    questionVideoVV.setVisibility(View.VISIBLE);
                    questionVideoVV.setVideoAsset("media/" + question.questionMedia);
                    questionVideoVV.start();
                    // Restarting on completion loops the video for as long as the page is shown.
                    questionVideoVV.setOnCompletionListener(mp -> {
                        questionVideoVV.start();
                    });

                } else {
                    questionImageIV.setVisibility(View.GONE);
                    questionVideoVV.setVisibility(View.GONE);
                }
            }

            // answer and userAnswer are masks built from DbValue.ANSWER_A to ANSWER_D, so each
            // option tests its own bit.
            if (inRememberMode) {
                showOpRemember(context, aLayout, aTextTV, aIV, question.optionType, question.optionA, (question.answer & DbValue.ANSWER_A) != 0);
                showOpRemember(context, bLayout, bTextTV, bIV, question.optionType, question.optionB, (question.answer & DbValue.ANSWER_B) != 0);
                showOpRemember(context, cLayout, cTextTV, cIV, question.optionType, question.optionC, (question.answer & DbValue.ANSWER_C) != 0);
                showOpRemember(context, dLayout, dTextTV, dIV, question.optionType, question.optionD, (question.answer & DbValue.ANSWER_D) != 0);

            } else if (question.userAnswer != 0) {
                showOpDone(context, aLayout, aTextTV, aIV, question.optionType, question.optionA, (question.answer & DbValue.ANSWER_A) != 0, (question.userAnswer & DbValue.ANSWER_A) != 0);
                showOpDone(context, bLayout, bTextTV, bIV, question.optionType, question.optionB, (question.answer & DbValue.ANSWER_B) != 0, (question.userAnswer & DbValue.ANSWER_B) != 0);
                showOpDone(context, cLayout, cTextTV, cIV, question.optionType, question.optionC, (question.answer & DbValue.ANSWER_C) != 0, (question.userAnswer & DbValue.ANSWER_C) != 0);
                showOpDone(context, dLayout, dTextTV, dIV, question.optionType, question.optionD, (question.answer & DbValue.ANSWER_D) != 0, (question.userAnswer & DbValue.ANSWER_D) != 0);

            } else {
                showOpInit(context, aLayout, aTextTV, aIV, question.optionType, question.optionA);
                showOpInit(context, bLayout, bTextTV, bIV, question.optionType, question.optionB);
                showOpInit(context, cLayout, cTextTV, cIV, question.optionType, question.optionC);
                showOpInit(context, dLayout, dTextTV, dIV, question.optionType, question.optionD);
            }

            // OK is needed only for an open multiple-choice question; single-choice and true/false
            // questions are answered on the first option tap.
            boolean showOk = question.optionType == DbValue.OP_TYPE_MULTIPLE && !inRememberMode && question.userAnswer == 0;
            okBtn.setVisibility(showOk ? View.VISIBLE : View.GONE);

            if (inRememberMode) {
                answerLayout.setVisibility(View.VISIBLE);
                rightAnswerTV.setVisibility(View.VISIBLE);
                rightAnswerTV.setText(context.getString(R.string.right_answer, getAnswerText(question.answer)));
                userAnswerTV.setVisibility(View.GONE);
                markLayout.setVisibility(View.GONE);
            } else if (question.userAnswer != 0) {
                answerLayout.setVisibility(View.VISIBLE);
                rightAnswerTV.setVisibility(View.VISIBLE);
                rightAnswerTV.setText(context.getString(R.string.right_answer, getAnswerText(question.answer)));
                userAnswerTV.setVisibility(View.VISIBLE);
                userAnswerTV.setText(context.getString(R.string.user_answer, getAnswerText(question.userAnswer)));
                markLayout.setVisibility(View.VISIBLE);
                markIV.setImageResource(question.answer == question.userAnswer ? R.mipmap.mark_right : R.mipmap.mark_wrong);
            } else {
                answerLayout.setVisibility(View.GONE);
            }

            // The full skill section shows only for an account with VIP for this subject, and only
            // once the answer is visible; answerQuestion can still show a trial version after a
            // wrong answer.
            App app = (App) ExerciseActivity.this.getApplication();
            if (app.account != null && app.account.hasVip(mSubject) &&
                    (ExerciseActivity.this.inRememberMode || question.userAnswer != 0)) {
                skillLayout.setVisibility(View.VISIBLE);
                experienceTV.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                skillTV.setVisibility(View.VISIBLE);
                skillTV.setText(TextUtil.formatExerciseText(context, question.skillText, false, true));

                if (TextUtil.isEmpty(question.skillMedia)) {
                    skillIV.setVisibility(View.GONE);
                } else {
                    skillIV.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load("file:///android_asset/media/" + question.skillMedia)
                            .error(R.mipmap.pic_error)
                            .into(skillIV);
                }

            } else {
                skillLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Remember mode marks each correct option with op_right and leaves the rest plain; only
         * multiple-choice rows are drawn as selected.
         */
        private void showOpRemember(Context context, ViewGroup layout, TextView textTV,
                                    ImageView markIV, int optionType, String optionText, boolean isAnswer) {
            // A true/false question shows only A and B.
            if (optionType == DbValue.OP_TYPE_TF && (layout == cLayout || layout == dLayout)) {
                layout.setVisibility(View.GONE);

            } else {
                layout.setVisibility(View.VISIBLE);
                textTV.setText(TextUtil.formatExerciseText(context, optionText, false, true));

                if (isAnswer) {
                    markIV.setVisibility(View.VISIBLE);
                    markIV.setImageResource(R.mipmap.op_right);
                    layout.setSelected(optionType == DbValue.OP_TYPE_MULTIPLE);
                } else {
                    markIV.setVisibility(View.GONE);
                    layout.setSelected(false);
                }
            }
        }

        /**
         * Answered view, case by case: a correct option the user chose gets op_right; a correct
         * option the user missed gets op_miss in multiple choice and op_right otherwise; a wrong
         * option the user chose gets op_wrong; any other option has no mark. Selected highlighting
         * appears only on rows the user chose in a multiple-choice question.
         */
        private void showOpDone(Context context, ViewGroup layout, TextView textTV,
                                ImageView markIV,
                                int optionType, String optionText, boolean isAnswer, boolean isUserAnswer) {
            if (optionType == DbValue.OP_TYPE_TF && (layout == cLayout || layout == dLayout)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                textTV.setText(TextUtil.formatExerciseText(context, optionText, false, true));

                if (isAnswer) {
                    if (isUserAnswer) {
                        markIV.setVisibility(View.VISIBLE);
                        markIV.setImageResource(R.mipmap.op_right);
                        layout.setSelected(optionType == DbValue.OP_TYPE_MULTIPLE);
                    } else {
                        markIV.setVisibility(View.VISIBLE);
                        markIV.setImageResource(optionType == DbValue.OP_TYPE_MULTIPLE ? R.mipmap.op_miss : R.mipmap.op_right);
                        layout.setSelected(false);
                    }
                } else {
                    if (isUserAnswer) {
                        markIV.setVisibility(View.VISIBLE);
                        markIV.setImageResource(R.mipmap.op_wrong);
                        layout.setSelected(optionType == DbValue.OP_TYPE_MULTIPLE);
                    } else {
                        markIV.setVisibility(View.GONE);
                        layout.setSelected(false);
                    }
                }
            }
        }

        /**
         * Open state: plain text, no mark and no selection, which clears what a reused Holder
         * showed before.
         */
        private void showOpInit(Context context, ViewGroup layout, TextView textTV, ImageView markIV,
                                int optionType, String optionText) {
            if (optionType == DbValue.OP_TYPE_TF && (layout == cLayout || layout == dLayout)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                textTV.setText(TextUtil.formatExerciseText(context, optionText, false, false));
                markIV.setVisibility(View.GONE);
                layout.setSelected(false);
            }
        }

        /**
         * Handles the page's clickable views; the question comes from the Holder's current
         * position, so a click acts on the question this page shows.
         */
        @OnClick({R.id.layout_op_a, R.id.layout_op_b, R.id.layout_op_c, R.id.layout_op_d,
                R.id.iv_question_image, R.id.btn_ok, R.id.layout_unlock, R.id.layout_audio})
        public void onClick(View view) {
            Question question = questionList.get(position);
            switch (view.getId()) {
                case R.id.iv_question_image:
                    // The preview gets a one-item list holding the asset URL and starts at index
                    // 0.
                    ArrayList<String> images = new ArrayList<>();
                    images.add("file:///android_asset/media/" + question.questionMedia);
                    Intent intent = PhotoPreviewActivity.getNoneModeIntent(ExerciseActivity.this, images, 0);
                    startActivity(intent);
                    break;

                case R.id.layout_op_a:
                    onOptionClick(question, aLayout, DbValue.ANSWER_A);
                    break;

                case R.id.layout_op_b:
                    onOptionClick(question, bLayout, DbValue.ANSWER_B);
                    break;

                case R.id.layout_op_c:
                    onOptionClick(question, cLayout, DbValue.ANSWER_C);
                    break;

                case R.id.layout_op_d:
                    onOptionClick(question, dLayout, DbValue.ANSWER_D);
                    break;

                case R.id.btn_ok:
                    // Builds the answer mask from the rows toggled on; with A and C selected it
                    // becomes ANSWER_A | ANSWER_C.
                    int userAnswer = 0;
                    if (aLayout.isSelected()) {
                        userAnswer |= DbValue.ANSWER_A;
                    }
                    if (bLayout.isSelected()) {
                        userAnswer |= DbValue.ANSWER_B;
                    }
                    if (cLayout.isSelected()) {
                        userAnswer |= DbValue.ANSWER_C;
                    }
                    if (dLayout.isSelected()) {
                        userAnswer |= DbValue.ANSWER_D;
                    }
                    answerQuestion(question, userAnswer);
                    break;

                // Offers the VIP unlock through a yes/no dialog.
                case R.id.layout_unlock:
                    showYesNoDialog("解锁技巧", "开通VIP解锁全部技巧，让答题更简单！", "解锁", "取消");
                    break;

                case R.id.layout_audio:
                    AudioDialogFragment dialogFragment = AudioDialogFragment.newInstance(question.skillText);
                    dialogFragment.showNow(getSupportFragmentManager(), "AudioDialogFragment");
                    break;
            }
        }

        /**
         * Ignored once the question is answered or in remember mode. Multiple choice only toggles
         * the row until OK is pressed; other types are answered at once with the tapped option's
         * bit.
         */
        private void onOptionClick(Question question, ViewGroup layout, int markValue) {
            if (!inRememberMode && question.userAnswer == 0) {
                if (question.optionType == DbValue.OP_TYPE_MULTIPLE) {
                    layout.setSelected(!layout.isSelected());
                } else {
                    answerQuestion(question, markValue);
                }
            }
        }

        /**
         * Stores the answer on the Question and redraws the page first, so the page already shows
         * marks and answers before records and counters change.
         */
        private void answerQuestion(Question question, int userAnswer) {
            question.userAnswer = userAnswer;
            showQuestion(position);

            // result is 1 for an exact mask match and 0 otherwise; it is compared with the DbValue
            // result constants below and stored through the view model.
            int result = question.answer == question.userAnswer ? 1: 0;
            Done done = viewModel.findDone(question);
            // -1 stands for no earlier Done record for this question.
            int oldResult = done == null ? -1 : done.result;
            if (oldResult == -1) { // no done record before. insert new.
                viewModel.addDone(question, result, mSubject);
            } else if (oldResult != result) { // done before and result changed.
                done.result = result;
                if (result == DbValue.RESULT_RIGHT) {
                    if (examSettings.autoRemoveIfRight) {
                        viewModel.updateDone(done, true);
                    }
                } else {
                    viewModel.updateDone(done, true);
                }
            } else { // done before with the same result.
                // Same result as before: the record is still passed to updateDone.
                viewModel.updateDone(done, true);
            }

            // List modes count every answer in this session, as their counters start at 0 in
            // populateUI. Other modes follow the stored records: a first answer adds one to a
            // counter, a changed result moves one from the other counter (right 5 and wrong 3,
            // turning right, become 6 and 2), and a repeated result leaves both.
            if (mEntry == ENTRY_WRONGS || mEntry == ENTRY_COLLECTION || mEntry == ENTRY_REVIEW) {
                if (result == DbValue.RESULT_RIGHT) {
                    int count = Integer.parseInt(rightTV.getText().toString());
                    rightTV.setText(String.valueOf(count + 1));
                } else {
                    int count = Integer.parseInt(wrongTV.getText().toString());
                    wrongTV.setText(String.valueOf(count + 1));
                }
                questionNOAdapter.notifyDone(mPage);
            } else {
                if (oldResult == -1) {
                    if (result == DbValue.RESULT_RIGHT) {
                        int count = Integer.parseInt(rightTV.getText().toString());
                        rightTV.setText(String.valueOf(count + 1));
                    } else {
                        int count = Integer.parseInt(wrongTV.getText().toString());
                        wrongTV.setText(String.valueOf(count + 1));
                    }
                    questionNOAdapter.notifyDone(mPage);
                } else if (oldResult != result) {
                    if (result == DbValue.RESULT_RIGHT) {
                        int rightNum = Integer.parseInt(rightTV.getText().toString());
                        rightTV.setText(String.valueOf(rightNum + 1));
                        int wrongNum = Integer.parseInt(wrongTV.getText().toString());
                        wrongTV.setText(String.valueOf(wrongNum - 1));
                    } else {
                        int rightNum = Integer.parseInt(rightTV.getText().toString());
                        rightTV.setText(String.valueOf(rightNum - 1));
                        int wrongNum = Integer.parseInt(wrongTV.getText().toString());
                        wrongTV.setText(String.valueOf(wrongNum + 1));
                    }
                    questionNOAdapter.notifyDone(mPage);
                }
            }

            // After a right answer with auto-next on, the pager advances one page, or a toast
            // reports that the last question is done.
            if (result == 1) {
                if (examSettings.autoNextIfRight) {
                    if (mPage == questionList.size() - 1) {
                        showToast("已完成最后一题", Toast.LENGTH_SHORT);
                    } else {
                        questionVP.setCurrentItem(mPage + 1);
                    }
                }
            } else {
                // After a wrong answer, VIP users get the audio skill dialog; others get up to ten
                // trial views per subject, counted through FileUtil.
                App app = (App) getApplication();
                if (app.account != null && app.account.hasVip(mSubject)) {
                    AudioDialogFragment dialogFragment = AudioDialogFragment.newInstance(question.skillText);
                    dialogFragment.showNow(getSupportFragmentManager(), "AudioDialogFragment");

                } else {
                    final Context context = rootView.getContext();
                    final int times = FileUtil.loadExperienceTimes(context, mSubject);
                    // times is the number of trials used so far: at 0 the label shows 9 left after
                    // this one, at 9 it shows 0. From 10 on only the unlock row and a count of 0
                    // are shown, and the skill text, image and audio row stay hidden.
                    if (times < 10) {
                        FileUtil.storeExperienceTimes(context, mSubject, times + 1);

                        skillLayout.setVisibility(View.VISIBLE);
                        experienceTV.setVisibility(View.VISIBLE);
                        experienceTV.setText(getString(R.string.experience_skill_remain, 9 - times));
                        unlockLayout.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.VISIBLE);
                        skillTV.setVisibility(View.VISIBLE);
                        skillTV.setText(TextUtil.formatExerciseText(context, question.skillText, false, true));

                        if (TextUtil.isEmpty(question.skillMedia)) {
                            skillIV.setVisibility(View.GONE);
                        } else {
                            skillIV.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load("file:///android_asset/media/" + question.skillMedia)
                                    .error(R.mipmap.pic_error)
                                    .into(skillIV);
                        }

                        AudioDialogFragment dialogFragment = AudioDialogFragment.newInstance(question.skillText);
                        dialogFragment.showNow(getSupportFragmentManager(), "AudioDialogFragment");
                    } else {
                        skillLayout.setVisibility(View.VISIBLE);
                        experienceTV.setVisibility(View.VISIBLE);
                        experienceTV.setText(getString(R.string.experience_skill_remain, 0));
                        unlockLayout.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.GONE);
                        skillTV.setVisibility(View.GONE);
                        skillIV.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Turns a mask into option letters in A to D order; ANSWER_A | ANSWER_C gives "AC", and 0
         * gives an empty string.
         */
        private String getAnswerText(int answer) {
            StringBuilder builder = new StringBuilder();
            if ((answer & DbValue.ANSWER_A) != 0)
                builder.append("A");
            if ((answer & DbValue.ANSWER_B) != 0)
                builder.append("B");
            if ((answer & DbValue.ANSWER_C) != 0)
                builder.append("C");
            if ((answer & DbValue.ANSWER_D) != 0)
                builder.append("D");
            return builder.toString();
        }

    }

    /**
     * Sets up the views before reading the intent; data arrives later through liveQueryData, so
     * the adapters' count methods guard against null lists until then.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        ButterKnife.bind(this);

        questionVP.setAdapter(questionPagerAdapter = new QuestionPagerAdapter());
        // Page changes are the usual way mPage and the bottom bar get updated.
        questionVP.addOnPageChangeListener (new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPage = position;
                updateBottomBarByPage();
            }
        });

        // switch the panel to top-margin positioning so it can be slid up and down.
        panelLayout.post(() -> {
            // Posted so it runs after the first layout, when getTop is the real closed position;
            // the margin then replaces the ALIGN_TOP rule so the animators can move the panel
            // through topMargin alone.
            initPanelTop = panelLayout.getTop();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
            layoutParams.topMargin = initPanelTop;
        });

        // The panel gets its own opaque ColorDrawable in the window background's color, or white
        // when the window background is not a plain color.
        Drawable background = getWindow().getDecorView().getBackground();
        Drawable drawable;
        if (background instanceof ColorDrawable) {
            drawable = new ColorDrawable(((ColorDrawable) background).getColor());
        } else {
            drawable = new ColorDrawable(getResources().getColor(R.color.white));
        }
        panelLayout.setBackground(drawable);

        questionNumRV.setHasFixedSize(true);
        // Six number cells per row; in ENTRY_ORDER the span lookup set in the observer widens
        // title rows to the full six.
        questionNumRV.setLayoutManager(new GridLayoutManager(this, 6));
        questionNumRV.setAdapter(questionNOAdapter = new QuestionNOAdapter());
        // The sticker pins a chapter title above the grid using the adapter's Stickable callbacks.
        rvSticker.startStick(questionNumRV);

        Intent intent = getIntent();
        // Missing extras fall back to 0, and an entry of 0 matches no case in the switch below, so
        // no load is started.
        mSubject = intent.getIntExtra("subject", 0);
        mEntry = intent.getIntExtra(EXTRA_ENTRY, 0);
        mCategoryNO = intent.getIntExtra(EXTRA_C_NUM, 0);
        mQuestionNOs = intent.getStringExtra(EXTRA_Q_NUMS);

        // Saved settings are used when present, defaults otherwise; changes are saved only in
        // onConfirmSettings.
        examSettings = FileUtil.loadExamSettings(this);
        if (examSettings == null) {
            examSettings = ExamSettings.defaultInstance();
        }

        if (mEntry == ENTRY_WRONGS || mEntry == ENTRY_COLLECTION || mEntry == ENTRY_REVIEW) {
            removeTV.setVisibility(View.VISIBLE);
            collectTV.setVisibility(View.GONE);
        } else {
            removeTV.setVisibility(View.GONE);
            collectTV.setVisibility(View.VISIBLE);
        }

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes and the observer below receives its latest data again.
        viewModel = ViewModelProviders.of(this).get(ExerciseViewModel.class);
        switch (mEntry) {
            case ENTRY_ORDER:
                viewModel.loadOrderData(mSubject);
                break;
            case ENTRY_RANDOM:
                viewModel.loadRandomData(mSubject);
                break;
            case ENTRY_CHAPTER:
                viewModel.loadChapterData(mSubject, mQuestionNOs);
                break;
            case ENTRY_ERROR:
            case ENTRY_POINT:
                viewModel.loadPointOrErrorData(mSubject, mQuestionNOs);
                break;
            case ENTRY_WRONGS:
                viewModel.loadWrongsData(mSubject, mQuestionNOs);
                break;
            case ENTRY_COLLECTION:
            case ENTRY_REVIEW:
                viewModel.loadCollectionData(mSubject, mQuestionNOs);
                break;
            case ENTRY_SKILL:
                viewModel.loadSkillData(mSubject);
                break;
            case ENTRY_COURSE:
                viewModel.loadCourseData(mSubject);
                break;
        }
        // Each emission replaces all four lists, so the adapters and populateUI work on one data
        // set. titlePositionList is set before the grid is refreshed, because binding and the span
        // lookup read it.
        viewModel.liveQueryData.observe(this, queried -> {
            questionList = queried.questionList;
            chapterList = queried.chapterList;
            collectionList = queried.collectionList;
            doneList = queried.doneList;
            questionPagerAdapter.notifyDataSetChanged();

            if (mEntry == ENTRY_ORDER) {
                // Title positions come from the view model and must stay in step with chapterList,
                // since onBindViewHolder indexes chapterList by title order.
                titlePositionList = viewModel.getChapterTitleAdapterPositions();
                GridLayoutManager layoutManager = (GridLayoutManager) questionNumRV.getLayoutManager();
                if (layoutManager != null) {
                    // chapter titles take a whole row.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return mEntry == ENTRY_ORDER && titlePositionList.contains(position) ?
                                    layoutManager.getSpanCount() : 1;
                        }
                    });
                }
            }
            questionNOAdapter.notifyDataSetChanged();
            populateUI();
        });
    }

    /**
     * Picks the start page and fills the counters once data has arrived. Resumable modes reopen
     * the page saved in onPause; ENTRY_RANDOM starts at the number of done records while some
     * questions remain, so 30 done of 100 starts on page 30; other modes start at 0. An empty list
     * leaves the pager and bar untouched.
     */
    private void populateUI() {
        int lastPage = 0;
        if (questionList.size() > 0) {
            if (mEntry == ENTRY_ORDER || mEntry == ENTRY_SKILL || mEntry == ENTRY_COURSE ||
                    mEntry == ENTRY_CHAPTER || mEntry == ENTRY_ERROR || mEntry == ENTRY_POINT) {
                lastPage = FileUtil.loadLastExercise(this, mSubject, mEntry, mCategoryNO);
            } else if (mEntry == ENTRY_RANDOM && doneList.size() < questionList.size()) {
                lastPage = doneList.size();
            }
            if (lastPage == 0) {
                mPage = 0;
                updateBottomBarByPage(); // staying on page 0 doesn't trigger onPageSelected.
            } else {
                // A non-zero start page goes through setCurrentItem, which fires onPageSelected
                // and so sets mPage and the bar.
                questionVP.setCurrentItem(lastPage, false);
            }
        }
        // List modes count only this session's answers, so both counters start at 0; other modes
        // take wrong as all done records minus the right ones.
        if (mEntry == ENTRY_WRONGS || mEntry == ENTRY_COLLECTION || mEntry == ENTRY_REVIEW) {
            rightTV.setText(String.valueOf(0));
            wrongTV.setText(String.valueOf(0));
        } else {
            int rightNum = viewModel.getDoneResultNum(DbValue.RESULT_RIGHT);
            int wrongNum = doneList.size() - rightNum;
            rightTV.setText(String.valueOf(rightNum));
            wrongTV.setText(String.valueOf(wrongNum));
        }
    }

    /**
     * Refreshes the collect button, the page indicator and the grid scroll for mPage; it reads
     * questionList.get(mPage), so it must not run on an empty list.
     */
    private void updateBottomBarByPage() {
        if (mEntry != ENTRY_WRONGS && mEntry != ENTRY_COLLECTION && mEntry != ENTRY_REVIEW) {
            boolean hasCollected = viewModel.isCollected(questionList.get(mPage));
            collectTV.setSelected(hasCollected);
            collectTV.setText(hasCollected ? "已收藏" : "收藏");
        }
        // The indicator is 1-based: page 0 of 20 questions reads as 1 of 20 through the
        // number_indicator format.
        indicatorTV.setText(getString(R.string.number_indicator, mPage + 1, questionList.size()));
        GridLayoutManager layoutManager = (GridLayoutManager) questionNumRV.getLayoutManager();
        if (layoutManager != null) {
            // Scrolls the current cell to the top of the grid, offset by the chapter title height
            // so it lands below the pinned title.
            layoutManager.scrollToPositionWithOffset(
                    questionNOAdapter.questionIndex2AdapterPosition(mPage),
                    getResources().getDimensionPixelOffset(R.dimen.chapter_title_tv_height));
        }
    }

    /**
     * Saves the page for the same six modes that populateUI restores, keyed by subject, entry and
     * category.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mEntry == ENTRY_ORDER || mEntry == ENTRY_SKILL || mEntry == ENTRY_COURSE
                || mEntry == ENTRY_CHAPTER || mEntry == ENTRY_ERROR || mEntry == ENTRY_POINT) {
            FileUtil.storeLastExercise(this, mSubject, mEntry, mCategoryNO, mPage);
        }
    }

    /**
     * Activity-level clicks for the back icon, settings, collect, remove, dimmer and panel bar.
     */
    @OnClick({R.id.iv_back, R.id.tv_action, R.id.tv_collect, R.id.tv_remove, R.id.v_dimmer, R.id.layout_bar_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.layout_bar_click:
                // The panel counts as closed only when its top equals initPanelTop exactly; any
                // other top, including one mid-animation, closes it.
                if (panelLayout.getTop() == initPanelTop) {
                    panelUp();
                } else {
                    panelDown();
                }
                break;

            case R.id.tv_action:
                ExamSettingsDialogFragment settingsDialogFragment =
                        ExamSettingsDialogFragment.newInstance(
                                examSettings.autoNextIfRight,
                                examSettings.textSizeMode,
                                ExamSettingsDialogFragment.OPEN_FROM_EXERCISE);
                settingsDialogFragment.showNow(getSupportFragmentManager(), "ExamSettingsDialogFragment");
                break;

            case R.id.tv_collect:
                // collectTV's selected state holds the collected flag set by
                // updateBottomBarByPage, so the tap toggles from it without another lookup.
                if (collectTV.isSelected()) {
                    viewModel.removeCollection(questionList.get(mPage));
                    collectTV.setSelected(false);
                    collectTV.setText("收藏");
                    showToast("已移除收藏", Toast.LENGTH_SHORT);
                } else {
                    viewModel.addCollection(questionList.get(mPage), mSubject);
                    collectTV.setSelected(true);
                    collectTV.setText("已收藏");
                    showToast("已添加收藏", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.tv_remove:
                // Only ENTRY_WRONGS and ENTRY_COLLECTION act here. Counters are adjusted before
                // removal, while the question's userAnswer is still at hand; wrongs delete the
                // Done record, and collections drop it from the loaded list and delete the
                // collection entry.
                if (mEntry == ENTRY_WRONGS) {
                    Question question = questionList.get(mPage);
                    resetRightWrongNumOnRemoved(question);
                    viewModel.removeDone(question);
                    removeCurrentQuestion();

                } else if (mEntry == ENTRY_COLLECTION) {
                    Question question = questionList.get(mPage);
                    resetRightWrongNumOnRemoved(question);
                    viewModel.removeDoneFromList(question);
                    viewModel.removeCollection(question);
                    removeCurrentQuestion();
                }
                break;

            case R.id.v_dimmer:
                panelDown();
                break;
        }
    }

    /**
     * Takes this question's share out of the session counters: an unanswered question was never
     * counted, and an answered one takes one off the counter its result added to.
     */
    private void resetRightWrongNumOnRemoved(Question question) {
        if (question.userAnswer != 0) {
            if (question.userAnswer == question.answer) {
                int rightNum = Integer.parseInt(rightTV.getText().toString());
                rightTV.setText(String.valueOf(rightNum - 1));
            } else {
                int wrongNum = Integer.parseInt(wrongTV.getText().toString());
                wrongTV.setText(String.valueOf(wrongNum - 1));
            }
        }
    }

    /**
     * Removes the shown question from the list and redraws both adapters. When it was the last
     * page the bar refresh is skipped, which also keeps it from reading an emptied list; otherwise
     * the same index now holds the next question and the bar is refreshed for it. The activity
     * closes once the list is empty.
     */
    private void removeCurrentQuestion() {
        boolean handled = mPage == questionList.size() - 1;
        questionList.remove(mPage);
        questionNOAdapter.notifyDataSetChanged();
        questionPagerAdapter.notifyDataSetChanged();
        if (!handled) {
            updateBottomBarByPage();
        }
        if (questionList.size() == 0) {
            finish();
        }
    }

    /**
     * Both radio buttons report changes; the unchecked one is ignored so each switch redraws the
     * pages once.
     */
    @OnCheckedChanged({R.id.rb_answer, R.id.rb_remember})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked)
            return;
        switch (buttonView.getId()) {
            case R.id.rb_answer:
                inRememberMode = false;
                questionPagerAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_remember:
                inRememberMode = true;
                questionPagerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Settings changes apply in memory right away; they are saved only by onConfirmSettings.
     */
    @Override
    public void onSetAutoNext(boolean autoNext) {
        examSettings.autoNextIfRight = autoNext;
    }

    @Override
    public void onSetTextSize(int sizeMode) {
        examSettings.textSizeMode = sizeMode;
        // Redraws the pages so each picks up the new size in instantiateItem.
        questionPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirmSettings() {
        FileUtil.storeExamSettings(this, examSettings);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel before it leaves the screen.
        if (panelLayout.getTop() != initPanelTop) {
            panelDown();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the panel: fades the dimmer to 0.6 and animates topMargin up by the grid's height,
     * e.g. from 1500 to 900 px for a 600 px grid, revealing the numbers.
     */
    private void panelUp() {
        // The dimmer becomes visible when its fade starts, so it can take the tap that closes the
        // panel.
        dimmerV.animate().alpha(0.6f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dimmerV.setVisibility(View.VISIBLE);
            }
        });
        ValueAnimator animator = ValueAnimator.ofInt(initPanelTop, initPanelTop - questionNumRV.getHeight());
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
            layoutParams.topMargin = value;
            panelLayout.requestLayout();
        });
        animator.start();
    }

    /**
     * Closes the panel with the reverse animation; the dimmer is hidden only when its fade ends.
     */
    private void panelDown() {
        dimmerV.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dimmerV.setVisibility(View.GONE);
            }
        });
        ValueAnimator animator = ValueAnimator.ofInt(initPanelTop - questionNumRV.getHeight(), initPanelTop);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
            layoutParams.topMargin = value;
            panelLayout.requestLayout();
        });
        animator.start();
    }

    /**
     * Dialog button handler: only the positive button acts, opening MainActivity for the same
     * subject.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("subject", mSubject);
            startActivity(intent);
        }
    }


    /**
     * Shortcuts to the full getEntryIntent with category 0 and, here, no question numbers.
     */
    public static Intent getEntryIntent(Context context, int subject, int entry) {
        return getEntryIntent(context, subject, entry, 0, null);
    }

    public static Intent getEntryIntent(Context context, int subject, int entry, String questionNOs) {
        return getEntryIntent(context, subject, entry, 0, questionNOs);
    }

    /**
     * Builds the launch intent under the keys that onCreate reads.
     */
    public static Intent getEntryIntent(Context context, int subject, int entry, int categoryNO,  String questionNOs) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra("subject", subject);
        intent.putExtra(EXTRA_ENTRY, entry);
        intent.putExtra(EXTRA_C_NUM, categoryNO);
        intent.putExtra(EXTRA_Q_NUMS, questionNOs);
        return intent;
    }
}
