package com.lorvolia.xueyuan.community;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Other users and their posts made through the app's own WebService; touch gestures on lists. */
abstract class CommunityTestSupport extends AppTestSupport {

    /** Starts the main screen as the launcher's hand-over does and opens the 社区 tab. */
    static CommunityFragment openCommunityTab() {
        installQuestionBank();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the user comes to the tab once the main screen has its carousel
        waitFor(() -> ViewModelProviders.of(main).get(MainViewModel.class).liveAdvList.getValue() != null);
        return communityTab(main);
    }

    static CommunityFragment communityTab(MainActivity main) {
        main.findViewById(R.id.layout_community).performClick();
        idleFor(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) return (CommunityFragment) f;
        }
        throw new AssertionError("no community tab");
    }

    /** Signs another user in on the server without touching the app's stored login. */
    static AccountWrap.Account otherUser(String code) throws IOException {
        return app().webService.wxLogin(code).execute().body().bo;
    }

    static Post publish(AccountWrap.Account author, String message, List<String> pics) throws IOException {
        NewPostParam param = new NewPostParam();
        param.type = "01";
        param.message = message;
        param.pics = pics;
        param.city = "郑州";
        return app().webService.publishPost(param, author.identityAccount, author.sessionId).execute().body().bo;
    }

    /** Uploads n small JPEG pictures of distinct colours as the app does; their URLs. */
    static List<String> upload(AccountWrap.Account author, int n) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF203040 + i * 0x302010);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            body.addPart(MultipartBody.Part.createFormData("file", "photo.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray())));
        }
        return app().webService.uploadMultiFiles(body.build(), author.identityAccount, author.sessionId).execute().body().bo;
    }

    static void praise(AccountWrap.Account fan, String postId) throws IOException {
        app().webService.updatePostPraise(postId, fan.identityAccount, fan.sessionId).execute();
    }

    static Reply comment(AccountWrap.Account author, String postId, String message) throws IOException {
        ReplyOrReportParam param = new ReplyOrReportParam();
        param.forumId = postId;
        param.message = message;
        return app().webService.replyToPost(param, author.identityAccount, author.sessionId).execute().body().bo;
    }

    static Reply reply(AccountWrap.Account author, String commentId, String message) throws IOException {
        ReplyOrReportParam param = new ReplyOrReportParam();
        param.commentId = commentId;
        param.message = message;
        return app().webService.replyToReply(param, author.identityAccount, author.sessionId).execute().body().bo;
    }

    /** The whole feed as the server has it now, every page. */
    static List<Post> wholeFeed() throws IOException {
        List<Post> all = new ArrayList<>();
        for (int page = 1; ; page++) {
            List<Post> bo = app().webService.getCommunityPostList(page, 20).execute().body().bo;
            all.addAll(bo);
            if (bo.size() < 20) return all;
        }
    }

    /** A finger drag on a view from a quarter of its height by dy pixels, then lifted. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Like waitFor, but steps the clock 4 ms at a time and runs at most 20 due tasks a step: the
     * refresh header animates with a task that reposts itself with no delay, which a looper that
     * only moves its clock between tasks would run forever.
     */
    static void waitStepping(BooleanSupplier condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) Shadows.shadowOf(Looper.getMainLooper());
        waitFor(condition, () -> {
            for (int step = 0; step < 4; step++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(4));
                for (int i = 0; i < 20; i++) {
                    Duration next = looper.getNextScheduledTaskTime();
                    if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) break;
                    looper.runOneTask();
                }
            }
        });
    }

    /** The row showing this text, scrolling the list up by finger until it shows. */
    static View rowWith(RecyclerView rv, String content) {
        for (int tries = 0; tries < 12; tries++) {
            idleFor(16);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView text = rv.getChildAt(i).findViewById(R.id.tv_content);
                if (text != null && content.contentEquals(text.getText())) return rv.getChildAt(i);
            }
            drag(rv, -150);
            waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        throw new AssertionError("no row shows " + content);
    }

    /** A tap, then a moment for the main thread: ButterKnife ignores a second tap in one frame. */
    static void tap(View view) {
        view.performClick();
        idleFor(50);
    }

    /** Waits until a list's first data row (position 1, below its header) is laid out. */
    static void waitForData(RecyclerView rv) {
        DataLoadAdapter<?> adapter = (DataLoadAdapter<?>) rv.getAdapter();
        waitFor(() -> adapter.getDataItemByPosition(1) != null && row(rv, 1) != null);
    }

    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
