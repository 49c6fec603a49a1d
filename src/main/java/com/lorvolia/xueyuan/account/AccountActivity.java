/*
 * Shows the signed-in user's profile and per-subject practice statistics, and routes taps to the
 * login, profile, message, sync, post list, business, feedback, about and agreement screens. On
 * creation it asks AccountViewModel for exam figures. Each result posted to liveQuery is stored in
 * dataWrapper and drawn for subject 1, and the subject radio buttons redraw from that stored copy.
 * The account held by App decides the header. When someone is signed in, resetShownAccount also
 * asks for praise or reply flags that toggle the red dot. Logging out clears the account in App
 * and storage, redraws the header and broadcasts a login-change intent locally.
 */
package com.lorvolia.xueyuan.account;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.community.PostListActivity;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LoginActivity;

/**
 * 我的
 */
public class AccountActivity extends BaseActivity {

    /**
     * onActivityResult uses these request codes to tell which launched screen returned, so they
     * must stay distinct.
     */
    private static final int ACTIVITY_REQUEST_LOGIN    = 0;
    private static final int ACTIVITY_REQUEST_PERSONAL = 1;
    private static final int ACTIVITY_REQUEST_ABOUT    = 2;

    @BindView(R.id.iv_back)            ImageView backIV;
    @BindView(R.id.tv_title)           TextView  titleTV;
    @BindView(R.id.iv_action)          ImageView actionIV;
    @BindView(R.id.v_divider)          View      dividerV;
    @BindView(R.id.v_dot)              View      redDotV;
    @BindView(R.id.iv_head)            ImageView headIV;
    @BindView(R.id.iv_vip)             ImageView vipIV;
    @BindView(R.id.tv_name)            TextView  nameTV;
    @BindView(R.id.tv_done_question)   TextView  doneQuestionTV;
    @BindView(R.id.tv_total_question)  TextView  totalQuestionTV;
    @BindView(R.id.tv_average_score)   TextView  averageScoreTV;
    @BindView(R.id.tv_done_exam)       TextView  doneExamTV;
    @BindView(R.id.btn_logout)         Button    logoutBtn;
    @BindView(R.id.tv_new_version)     TextView  newVersionTV;
    /**
     * Created in onCreate before resetShownAccount runs, because that method queries messages
     * through it.
     */
    private AccountViewModel              viewModel;
    /**
     * Stays null until the first exam-data result arrives, and showExamData does nothing while it
     * is null.
     */
    private AccountViewModel.DataWrapper  dataWrapper;
    /**
     * Holds the last fetched message flags, or null if none has arrived; when null, the message
     * screen opens with both flags false.
     */
    private NewMessageWrap.NewMessage     newMsg;
    /**
     * Shows the red dot when either praise or reply is flagged, and hides it otherwise.
     */
    private BaseObserver<NewMessageWrap>  queryMessageObserver = new BaseObserver<NewMessageWrap>(this) {
        @Override
        protected void onSuccess(NewMessageWrap wrap) {
            newMsg = wrap.bo;
            redDotV.setVisibility((newMsg.praise || newMsg.reply) ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        // Restyles the shared header: the back and message icons are tinted white, and the title
        // and divider are hidden.
        ColorStateList whiteTint = ColorStateList.valueOf(getResources().getColor(R.color.white));
        backIV.setImageTintList(whiteTint);
        titleTV.setVisibility(View.GONE);
        actionIV.setImageTintList(whiteTint);
        actionIV.setImageResource(R.mipmap.message);
        dividerV.setVisibility(View.GONE);
        // Whether the new-version label shows depends on a flag read through FileUtil.
        showOrHideNewVersion();

        // The view model must exist before resetShownAccount below, which sends the message query
        // through it.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.loadExamData();
        // Every delivered result replaces the stored figures and shows subject 1, whichever
        // subject button is currently checked.
        viewModel.liveQuery.observe(this, wrap -> {
            dataWrapper = wrap;
            showExamData(Constant.SUBJECT_1);
        });
        resetShownAccount();
    }

    private void showOrHideNewVersion() {
        boolean hasNew = FileUtil.loadHasNewVersion(this);
        newVersionTV.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies one subject's four figures into the shared text views. For example, subject 4 with
     * doneAll4 = 30 and totalQuestion4 = 500 shows "30" and the total_question string formatted
     * with 500. Unknown subjects leave the views unchanged.
     */
    private void showExamData(int subject) {
        if (dataWrapper == null) {
            return;
        }
        switch (subject) {
            case Constant.SUBJECT_1:
                doneQuestionTV.setText(String.valueOf(dataWrapper.doneAll1));
                totalQuestionTV.setText(getString(R.string.total_question, dataWrapper.totalQuestion1));
                averageScoreTV.setText(String.valueOf(dataWrapper.averageScore1));
                doneExamTV.setText(getString(R.string.exam_count, dataWrapper.examCount1));
                break;
            case Constant.SUBJECT_4:
                doneQuestionTV.setText(String.valueOf(dataWrapper.doneAll4));
                totalQuestionTV.setText(getString(R.string.total_question, dataWrapper.totalQuestion4));
                averageScoreTV.setText(String.valueOf(dataWrapper.averageScore4));
                doneExamTV.setText(getString(R.string.exam_count, dataWrapper.examCount4));
                break;
            case Constant.SUBJECT_5:
                doneQuestionTV.setText(String.valueOf(dataWrapper.doneAll5));
                totalQuestionTV.setText(getString(R.string.total_question, dataWrapper.totalQuestion5));
                averageScoreTV.setText(String.valueOf(dataWrapper.averageScore5));
                doneExamTV.setText(getString(R.string.exam_count, dataWrapper.examCount5));
                break;
            default:
                break;
        }

    }

    /**
     * Redraws the header from the account App holds. When it is null: the default head, no VIP
     * badge, a sign-in prompt and no logout button. Otherwise: the avatar, VIP badge, nickname and
     * logout button. The red dot starts hidden in both cases, and only the signed-in path queries
     * messages that may show it.
     */
    private void resetShownAccount() {
        AccountWrap.Account account = ((App) getApplication()).account;
        if (account == null) {
            headIV.setImageResource(R.mipmap.head_default);
            vipIV.setVisibility(View.GONE);
            nameTV.setText("立即登录");
            logoutBtn.setVisibility(View.GONE);
            redDotV.setVisibility(View.GONE);
        } else {
            // Glide loads the avatar with a centre crop and shows the default head until the image
            // arrives.
            Glide.with(this).load(account.headIcon).centerCrop().placeholder(R.mipmap.head_default).into(headIV);
            vipIV.setVisibility(account.vip ? View.VISIBLE : View.GONE);
            nameTV.setText(account.nickName);
            logoutBtn.setVisibility(View.VISIBLE);
            redDotV.setVisibility(View.GONE);

            // The query is sent first, and its result reaches queryMessageObserver through
            // liveNewMessage.
            viewModel.queryNewMessage(account);
            viewModel.liveNewMessage.observe(this, queryMessageObserver);
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_head, R.id.iv_action, R.id.layout_post, R.id.btn_logout, R.id.tv_synchronize,
            R.id.layout_business, R.id.layout_feedback, R.id.layout_about, R.id.layout_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // Tapping the head opens login when signed out and the personal page when signed
                // in; both wait for a result.
                if (((App) getApplication()).account == null) {
                    startActivityForResult(new Intent(this, LoginActivity.class), ACTIVITY_REQUEST_LOGIN);
                } else {
                    startActivityForResult(new Intent(this, PersonalActivity.class), ACTIVITY_REQUEST_PERSONAL);
                }
                break;
            case R.id.iv_action:
                if (!checkLogin()) {
                    return;
                }
                // Opening messages hides the dot at once and passes along the last known praise
                // and reply flags.
                redDotV.setVisibility(View.GONE);
                startActivity(MessageActivity.getParamIntent(this,
                        newMsg != null && newMsg.praise,
                        newMsg != null && newMsg.reply));
                break;
            case R.id.tv_synchronize:
                if (!checkLogin()) {
                    return;
                }
                startActivity(new Intent(this, SynchronizeActivity.class));
                break;
            case R.id.layout_post:
                if (!checkLogin()) {
                    return;
                }
                // The post list is opened with the signed-in user's id, avatar, VIP flag, nickname
                // and creation time.
                AccountWrap.Account account = ((App) getApplication()).account;
                startActivity(PostListActivity.getParamIntent(
                        this, account.id, account.headIcon, account.vip, account.nickName, account.createTime));
                break;
            case R.id.layout_business:
                startActivity(new Intent(this, BusinessActivity.class));
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.layout_about:
                startActivityForResult(new Intent(this, AboutActivity.class), ACTIVITY_REQUEST_ABOUT);
                break;
            case R.id.layout_agreement:
                startActivity(WebViewActivity.getParamIntent(this, "用户协议和隐私政策", "http://www.app-host.example/common/#/protocol"));
                break;
            case R.id.btn_logout:
                // The account is passed to logout before App's field is nulled, since afterwards
                // only null would remain. Then the stored login is cleared and resetShownAccount
                // draws the signed-out header.
                viewModel.logout(((App) getApplication()).account);
                ((App) getApplication()).account = null;
                FileUtil.storeLoginAccount(this, null);
                resetShownAccount();
                showToast("已注销", Toast.LENGTH_SHORT);

                // Other receivers in the app learn of the sign-out through a local broadcast of
                // ACTION_LOGIN_CHANGED.
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent(Constant.ACTION_LOGIN_CHANGED));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Login and personal results refresh the header only on RESULT_OK. Returning from about
        // always re-reads the new-version flag, whatever the result code. Other codes go to the
        // base class.
        switch (requestCode) {
            case ACTIVITY_REQUEST_LOGIN:
            case ACTIVITY_REQUEST_PERSONAL:
                if (resultCode == RESULT_OK) {
                    resetShownAccount();
                }
                break;
            case ACTIVITY_REQUEST_ABOUT:
                showOrHideNewVersion();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnCheckedChanged({R.id.rb_subject1, R.id.rb_subject4, R.id.rb_subject5})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // A button losing its check also calls here; returning early means only the newly checked
        // subject is drawn.
        if (!checked) {
            return;
        }
        switch (button.getId()) {
            case R.id.rb_subject1:
                showExamData(Constant.SUBJECT_1);
                break;
            case R.id.rb_subject4:
                showExamData(Constant.SUBJECT_4);
                break;
            case R.id.rb_subject5:
                showExamData(Constant.SUBJECT_5);
                break;
            default:
                break;
        }
    }

}
