/*
 * Exercises the practice screen in each entry mode: order practice from the exam tab, chapter and
 * review entries built straight from intents, random practice, exam points, error-prone, chapters,
 * and the VIP skill and course modes. Each test reaches an ExerciseActivity, waits on its
 * indicator and on the view model's loaded list, and answers through the base helpers' option
 * taps. It then checks marks, counters, the number grid and settings, and the Done, Collection and
 * settings data stored afterwards. Two tests hold or watch AsyncTask's pool to check behaviour
 * around background work: a doubled tap, and a subject with no error-prone data.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.custom.AssetVideoView;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.data.Question;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.vip.OrderParam;
import com.lorvolia.xueyuan.vip.VipFragment;
import com.lorvolia.xueyuan.vip.VipYesFragment;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: practice in each mode. */
public class PracticeTest extends ExamTestBase {

    /** The cell of the number grid that reads the text, after bringing it into view. */
    private static TextView gridCell(ExerciseActivity activity, int adapterPosition) {
        RecyclerView grid = activity.questionNumRV;
        // The RecyclerView binds holders only near the visible range, so the position is scrolled
        // to first and the wait lets layout bind its holder.
        grid.scrollToPosition(adapterPosition);
        waitFor(() -> grid.findViewHolderForAdapterPosition(adapterPosition) != null);
        return (TextView) grid.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    private static int tint(View cell) {
        // Grid cells show their state through the background tint, so the default colour of that
        // tint list is compared.
        return cell.getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void orderPracticeFromTheExamTab() {
        MainActivity main = openMain();
        tap(quizTab(main, 4).getView().findViewById(R.id.layout_order));
        // The controller is kept so the test can later pause, stop and destroy this activity
        // before entering again.
        ActivityController<ExerciseActivity> controller = controllerStartedBy(main, ExerciseActivity.class);
        ExerciseActivity ex = controller.get();
        waitForIndicator(ex, "1/56");

        // A right answer: marks and texts, the counter, and auto-next to question 2.
        Question q1 = question(4, 1);
        View page = page(ex);
        // The type label follows optionType: 0 reads as true/false, any other value here as single
        // choice.
        assertEquals(q1.optionType == 0 ? "判断" : "单选", text(page, R.id.tv_type));
        answer(ex, q1.answer);
        // Maps the answer bit to its letter, e.g. 4 gives C; anything other than 1, 2 or 4 is
        // taken as D.
        String letter = q1.answer == 1 ? "A" : q1.answer == 2 ? "B" : q1.answer == 4 ? "C" : "D";
        assertEquals("正确答案：" + letter, text(page, R.id.tv_right_answer));
        assertEquals("你的答案：" + letter, text(page, R.id.tv_user_answer));
        assertTrue(shows(page.findViewById(R.id.iv_mark), R.mipmap.mark_right));
        assertEquals("1", ex.rightTV.getText().toString());
        // Auto-next is on by default, so a right answer moves to 2/56 without a tap.
        waitForIndicator(ex, "2/56");

        // A wrong answer stays on its page and counts as wrong.
        Question q2 = question(4, 2);
        answer(ex, wrongOption(q2));
        assertTrue(shows(page(ex).findViewById(R.id.iv_mark), R.mipmap.mark_wrong));
        assertEquals("1", ex.wrongTV.getText().toString());
        idleFor(1000);
        // A second of idle after a wrong answer still shows 2/56, so auto-next follows only right
        // answers.
        assertEquals("2/56", ex.indicatorTV.getText().toString());
        // Done rows store result 1 for right and 0 for wrong; they are written in the background,
        // hence the wait.
        waitFor(() -> done(4, 2) != null && done(4, 2).result == 0 && done(4, 1).result == 1);

        // Collect and uncollect.
        tap(ex.collectTV);
        // Each tap flips the label and the toast, and the subject 4 Collection table goes to one
        // row, then back to empty.
        assertEquals("已收藏", ex.collectTV.getText().toString());
        assertEquals("已添加收藏", ShadowToast.getTextOfLatestToast());
        waitFor(() -> offMain(() -> db().getCollectionDao().getBySubject(4)).size() == 1);
        tap(ex.collectTV);
        assertEquals("收藏", ex.collectTV.getText().toString());
        assertEquals("已移除收藏", ShadowToast.getTextOfLatestToast());
        waitFor(() -> offMain(() -> db().getCollectionDao().getBySubject(4)).isEmpty());

        // The number grid: chapter title rows before each chapter's numbers, done numbers coloured,
        // and a tap jumps to that question.
        tap(ex, R.id.layout_bar_click);
        // Half a second lets the grid panel open and lay out before its cells are read.
        idleFor(500);
        // Position 0 is a chapter title, so position 1 is question 1 (answered right, green) and
        // position 2 is question 2 (wrong, red).
        assertEquals("第一章 示例：安全文明驾驶", gridCell(ex, 0).getText().toString());
        assertEquals(app().getColor(R.color.light_green_right), tint(gridCell(ex, 1)));
        assertEquals(app().getColor(R.color.light_red_wrong), tint(gridCell(ex, 2)));
        assertEquals("第二章 示例：恶劣条件驾驶", gridCell(ex, 21).getText().toString());
        TextView cell = gridCell(ex, 23);
        // Chapter 1 fills positions 1–20 and the chapter 2 title takes 21, so position 23 is
        // question 22.
        assertEquals("22", cell.getText().toString());
        tap(cell);
        waitForIndicator(ex, "22/56");

        // Leaving and coming back resumes at that page with the stored counters.
        controller.pause().stop().destroy();
        tap(quizTab(main, 4).getView().findViewById(R.id.layout_order));
        ExerciseActivity again = startedBy(main, ExerciseActivity.class);
        waitForIndicator(again, "22/56");
        assertEquals("1", again.rightTV.getText().toString());
        assertEquals("1", again.wrongTV.getText().toString());
    }

    @Test
    public void answerMasksAndMarks() {
        // Question 10 is multiple choice ABD (mask 11), 2 single choice A, 3 true/false A.
        ExerciseActivity ex = exercise(4, ExerciseActivity.ENTRY_CHAPTER, 1, "10,2,3");
        waitForIndicator(ex, "1/3");
        View page = page(ex);
        assertEquals("多选", text(page, R.id.tv_type));
        View ok = page.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // Taps toggle: A, C, B, then B again leave A and C selected, mask 5, shown as AC.
        answer(ex, 1);
        answer(ex, 4);
        answer(ex, 2);
        answer(ex, 2);
        assertTrue(page.findViewById(R.id.layout_op_a).isSelected());
        assertFalse(page.findViewById(R.id.layout_op_b).isSelected());
        // OK scores mask 5 against 11: A is marked right, C wrong, and B and D as missed.
        tap(ok);
        assertEquals("正确答案：ABD", text(page, R.id.tv_right_answer));
        assertEquals("你的答案：AC", text(page, R.id.tv_user_answer));
        assertTrue(shows(page.findViewById(R.id.iv_mark), R.mipmap.mark_wrong));
        assertTrue(shows(page.findViewById(R.id.iv_a), R.mipmap.op_right));
        assertTrue(shows(page.findViewById(R.id.iv_b), R.mipmap.op_miss));
        assertTrue(shows(page.findViewById(R.id.iv_c), R.mipmap.op_wrong));
        assertTrue(shows(page.findViewById(R.id.iv_d), R.mipmap.op_miss));
        assertEquals(View.GONE, ok.getVisibility());
        answer(ex, 8); // an answered question takes no more taps
        assertFalse(page.findViewById(R.id.layout_op_d).isSelected());
        assertEquals("1", ex.wrongTV.getText().toString());

        // Single choice: the picked wrong option and the right one are marked, the rest not.
        ex.questionVP.setCurrentItem(1);
        answer(ex, 4);
        page = page(ex);
        assertTrue(shows(page.findViewById(R.id.iv_a), R.mipmap.op_right));
        assertTrue(shows(page.findViewById(R.id.iv_c), R.mipmap.op_wrong));
        // An option that is neither picked nor right keeps its marker hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_b).getVisibility());
        assertEquals("2", ex.wrongTV.getText().toString());

        // True/false shows A and B only; the marked words of the text are coloured once answered;
        // a right answer on the last page says so.
        ex.questionVP.setCurrentItem(2);
        page = page(ex);
        assertEquals("判断", text(page, R.id.tv_type));
        TextView questionText = page.findViewById(R.id.tv_question);
        // Before answering, no '[' is left in the text and it is a plain string, not a Spanned.
        assertFalse(questionText.getText().toString().contains("["));
        assertFalse(questionText.getText() instanceof Spanned);
        assertEquals(View.GONE, page.findViewById(R.id.layout_op_c).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_op_d).getVisibility());
        answer(ex, 1);
        assertEquals("你的答案：A", text(page, R.id.tv_user_answer));
        Spanned marked = (Spanned) questionText.getText();
        // Takes the first ForegroundColorSpan; its range must cover exactly the highlighted
        // phrase.
        ForegroundColorSpan green = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals("集中注意力", marked.subSequence(marked.getSpanStart(green), marked.getSpanEnd(green)).toString());
        assertEquals(app().getColor(R.color.selector_y_green), green.getForegroundColor());
        assertEquals("1", ex.rightTV.getText().toString());
        // Question 3 is the last of three, so a right answer there gives the last-question toast
        // instead of moving on.
        assertEquals("已完成最后一题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionImagesAndLoopingVideos() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 400 ms duration, so a restart can be seen within the 600 ms
        // idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Collects the shadow of each MediaPlayer created, so the test can find the video's
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ExerciseActivity ex = exercise(4, ExerciseActivity.ENTRY_CHAPTER, 1, "2,7");
        waitForIndicator(ex, "1/2");

        // Question 2 plays its video from the assets and starts it again when it ends.
        View page = page(ex);
        AssetVideoView video = page.findViewById(R.id.vv_question_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_question_image).getVisibility());
        // The test calls the surface listener itself with a 320×200 texture, and this is what
        // starts the player here.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        idleFor(600);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // After 600 ms, past the 400 ms length, the player is still started and its position is
        // below 400, so it began again instead of completing.
        assertTrue(players.get(0).getCurrentPositionRaw() < 400);

        // Question 7 shows its picture, and a tap opens it full screen.
        ex.questionVP.setCurrentItem(1);
        page = page(ex);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_question_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.vv_question_video).getVisibility());
        tap(page.findViewById(R.id.iv_question_image));
        // getNextStartedActivity returns the preview intent that the image tap started.
        Intent preview = Shadows.shadowOf(ex).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The extra is a one-item list holding the picture's asset URL.
        assertEquals(Collections.singletonList("file:///android_asset/media/q_s4_road.jpg"),
                preview.getStringArrayListExtra(PhotoPreviewActivity.EXTRA_INPUT));
    }

    @Test
    public void settingsDialogSetsAutoNextAndTextSize() {
        ExerciseActivity ex = exercise(4, ExerciseActivity.ENTRY_CHAPTER, 1, "1,2");
        waitForIndicator(ex, "1/2");
        tap(ex, R.id.tv_action);
        ExamSettingsDialogFragment dialog = (ExamSettingsDialogFragment)
                ex.getSupportFragmentManager().findFragmentByTag("ExamSettingsDialogFragment");
        View content = dialog.getView();
        CheckBox autoNext = content.findViewById(R.id.cb_auto_next);
        // Auto-next starts checked.
        assertTrue(autoNext.isChecked());
        tap(autoNext);
        tap(content.findViewById(R.id.rb_xbig));
        TextView questionText = page(ex).findViewById(R.id.tv_question);
        // The extra-big choice sets the question text to 21 sp, checked as 21 times scaledDensity
        // in pixels.
        assertEquals(21 * app().getResources().getDisplayMetrics().scaledDensity, questionText.getTextSize(), 0.01);
        dialog.dismiss();
        idleFor(16);
        // Dismissing and idling one frame comes before reading, so loadExamSettings sees the
        // values the dialog set.
        ExamSettings stored = FileUtil.loadExamSettings(app());
        assertFalse(stored.autoNextIfRight);
        assertEquals(ExamSettings.TSM_XBIG, stored.textSizeMode);

        // A right answer now stays on its page.
        answer(ex, question(4, 1).answer);
        idleFor(1000);
        // With auto-next off, a right answer on question 1 still shows 1/2 after a second.
        assertEquals("1/2", ex.indicatorTV.getText().toString());
    }

    /** The questions an exercise loaded, in page order. */
    private static List<Integer> loaded(ExerciseActivity ex) {
        ExerciseViewModel viewModel = ViewModelProviders.of(ex).get(ExerciseViewModel.class);
        // Called only after waiting on the indicator, by which time the list is set.
        return viewModel.liveQueryData.getValue().questionList.stream()
                .map(q -> q.questionNO).collect(Collectors.toList());
    }

    @Test
    public void randomPracticeResumesAtTheFirstUnansweredQuestion() {
        MainActivity main = openMain();
        View home = quizTab(main, 5).getView(); // 满分学习, from the extension table
        tap(home.findViewById(R.id.tv_random));
        ActivityController<ExerciseActivity> controller = controllerStartedBy(main, ExerciseActivity.class);
        ExerciseActivity ex = controller.get();
        waitForIndicator(ex, "1/104");
        List<Integer> first = loaded(ex);
        // All 104 numbers differ, so the random order covers the whole subject 5 bank.
        assertEquals(104, new HashSet<>(first).size());
        Question right = question(5, first.get(0)), wrong = question(5, first.get(1));
        answer(ex, right, right.answer);
        waitForIndicator(ex, "2/104");
        answer(ex, wrong, wrongOption(wrong));
        // Waits for both subject 5 Done rows before destroying, so the second entry can find them.
        waitFor(() -> offMain(() -> db().getDoneDao().getBySubject(5)).size() == 2);
        controller.pause().stop().destroy();

        tap(home.findViewById(R.id.tv_random));
        ExerciseActivity again = startedBy(main, ExerciseActivity.class);
        // Entering again resumes at 3/104, the first unanswered page, with the same first two
        // questions in the same order.
        waitForIndicator(again, "3/104");
        assertEquals(first.subList(0, 2), loaded(again).subList(0, 2));
        assertEquals("1", again.rightTV.getText().toString());
        assertEquals("1", again.wrongTV.getText().toString());
    }

    @Test
    public void examPointErrorProneAndChapterModes() {
        MainActivity main = openMain();
        tap(quizTab(main, 1).getView().findViewById(R.id.tv_special));
        SpecialActivity special = startedBy(main, SpecialActivity.class);
        ListView points = special.findViewById(R.id.lv_exam_point);
        waitFor(() -> points.getChildCount() == 2);
        View row = points.getChildAt(1);
        assertEquals("示例考点：灯光使用", text(row, R.id.tv_title_l));
        assertEquals("4", text(row, R.id.tv_order_r));
        // The right half of row 1 opens an exercise of five questions: 2, 11, 30, 61 and 85.
        tap(row.findViewById(R.id.layout_r));
        ExerciseActivity ex = startedBy(special, ExerciseActivity.class);
        waitForIndicator(ex, "1/5");
        assertEquals(Arrays.asList(2, 11, 30, 61, 85), loaded(ex));

        tap(special, R.id.tv_error_prone);
        ex = startedBy(special, ExerciseActivity.class);
        waitForIndicator(ex, "1/14");
        // Error-prone for subject 1 loads 14 questions, starting with question 4.
        assertEquals(4, (int) loaded(ex).get(0));

        tap(special, R.id.tv_chapter);
        ChapterActivity chapters = startedBy(special, ChapterActivity.class);
        RecyclerView list = chapters.findViewById(R.id.rv_chapter);
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("第二章 示例：交通信号", text(list.getChildAt(1), R.id.tv_chapter));
        assertEquals("28", text(list.getChildAt(1), R.id.tv_number));
        tap(list.getChildAt(1));
        ex = startedBy(chapters, ExerciseActivity.class);
        waitForIndicator(ex, "1/28");
        // The second of four chapters lists 28 questions, and its exercise begins with question
        // 31.
        assertEquals(31, (int) loaded(ex).get(0));
    }

    @Test
    public void reviewEntryLoadsTheQuestionsItNames() {
        ExerciseActivity ex = exercise(4, ExerciseActivity.ENTRY_REVIEW, 0, "2,3");
        waitForIndicator(ex, "1/2");
        assertEquals(Arrays.asList(2, 3), loaded(ex));
        // The review entry shows the remove action.
        assertEquals(View.VISIBLE, ex.removeTV.getVisibility());
    }

    @Test
    public void errorProneTappedAgainBeforeItsDataStartsOneExercise() {
        bank();
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class,
                SpecialActivity.getParamIntent(app(), 1)).setup().get();
        // Every AsyncTask worker is held, so neither tap's load can finish and both taps land
        // before any exercise can start.
        CountDownLatch held = holdBackgroundWork();
        tap(special, R.id.tv_error_prone);
        tap(special, R.id.tv_error_prone);
        // Opening the latch lets the loads finish; exactly one ExerciseActivity must start, and
        // after 500 ms more there is no second.
        held.countDown();
        nextStarted(special, ExerciseActivity.class);
        idleFor(500);
        assertEquals(null, Shadows.shadowOf(special).peekNextStartedActivity());
    }

    @Test
    public void errorProneOfASubjectWithoutOneFailsNoThread() throws InterruptedException {
        bank();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler records background exceptions; the old handler is put back in finally
        // so later tests report crashes as before.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // The completed count is read before the call, so the wait below ends only after this
            // call's work has run and the pool is idle.
            long completed = pool.getCompletedTaskCount();
            SpecialViewModel viewModel = new SpecialViewModel(app());
            viewModel.getErrorProne(2); // no "error" summary for subject 2
            waitFor(() -> pool.getCompletedTaskCount() > completed && pool.getActiveCount() == 0);
            // A short extra sleep gives any thread that threw time to reach the handler.
            Thread.sleep(200);
            assertEquals(Collections.emptyList(), crashes);
            // With no data, the live value stays null.
            assertEquals(null, viewModel.liveErrorProne.getValue());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** A paid VIP order for the subject: only test code marks an order paid (server.md 2.8). */
    private static void grantVip(AccountWrap.Account account, int subject) throws IOException {
        // Builds a WX-paid order at the configured price for the subject's categories and creates
        // it for the account. The test server then marks it paid, and the vip fields from the
        // order status are copied back into the stored login account.
        ConfigWrap.Config config = app().webService.getSysConfig().execute().body().bo;
        OrderParam order = new OrderParam();
        order.category = AccountWrap.VipData.getCategoryList(subject);
        order.money = config.getPrice(subject);
        order.payWay = OrderParam.PAY_WAY_WX;
        String info = app().webService.createOrder(order, account.identityAccount, account.sessionId)
                .execute().body().bo;
        // createOrder returns JSON text, of which only orderId is used.
        String orderId = new Gson().fromJson(info, WXWrapper.WXOrderInfo.class).orderId;
        server.markOrderPaid(orderId);
        AccountWrap.Account paid = app().webService.queryOrderStatus(orderId, account.identityAccount,
                account.sessionId).execute().body().bo.userVo;
        account.vip = paid.vip;
        account.vipData = paid.vipData;
        // The account is stored before openMain, so the main screen built next reads the updated
        // vip data.
        FileUtil.storeLoginAccount(app(), account);
    }

    @Test
    public void vipSkillAndCourseModesFromTheVipPage() throws IOException {
        grantVip(signIn("vipSkillAndCourseModes"), 4);
        MainActivity main = openMain();
        tap(quizTab(main, 4).getView().findViewById(R.id.tv_vip));
        VipFragment vip = (VipFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VipFragment).findFirst().get();
        // Among the VIP fragment's child pages, picks the VipYesFragment whose subject argument is
        // 4.
        View vipPage = vip.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VipYesFragment && f.getArguments().getInt("subject") == 4)
                .findFirst().get().getView();

        tap(vipPage.findViewById(R.id.layout_skill));
        ExerciseActivity skill = startedBy(main, ExerciseActivity.class);
        waitForIndicator(skill, "1/56");
        // Skill mode loads all 56 questions of subject 4, starting with 3, 6, 9, 12 and 18.
        assertEquals(Arrays.asList(3, 6, 9, 12, 18), loaded(skill).subList(0, 5));
        View page = page(skill);
        answer(skill, question(4, 3).answer);
        // After answering, the page shows the skill section and keeps the unlock section hidden
        // for this account.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_skill).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_unlock).getVisibility());

        tap(vipPage.findViewById(R.id.layout_course));
        ExerciseActivity course = startedBy(main, ExerciseActivity.class);
        waitForIndicator(course, "1/20");
        // Course mode loads 20 questions: 1–10, then 21–30.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30),
                loaded(course));
    }
}
