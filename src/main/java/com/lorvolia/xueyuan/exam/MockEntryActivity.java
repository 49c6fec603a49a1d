/*
 * Shows the start screen of a mock exam for one subject and leads on to the exam itself or to the
 * score list. onCreate reads the subject code from the "subject" extra, fills a user card from the
 * application's account and sets the exam description for that subject. onClick then passes the
 * same subject code on to ScoreActivity or MockActivity.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.login.AccountWrap;

public class MockEntryActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView titleTV;
  @BindView(R.id.tv_action)
  TextView actionTV;
  @BindView(R.id.iv_head)
  ImageView headIV;
  @BindView(R.id.iv_vip)
  ImageView vipIV;
  @BindView(R.id.tv_name)
  TextView nameTV;
  @BindView(R.id.tv_subject)
  TextView subjectTV;
  @BindView(R.id.tv_standard)
  TextView standardTV;

  /**
   * Builds the intent that starts this screen; the "subject" key must match the one read in
   * onCreate.
   */
  public static Intent getParamIntent(Context context, int subject) {
    Intent intent = new Intent(context, MockEntryActivity.class);
    intent.putExtra("subject", subject);
    return intent;
  }

  private int mSubject;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mock_entry);
    // Binding must follow setContentView, since the bound views are looked up in the layout set on
    // the line before.
    ButterKnife.bind(this);
    titleTV.setText("模拟考试");
    actionTV.setText("成绩单");

    // A missing extra gives 0, which matches none of the cases below, so the subject texts keep
    // whatever the layout sets.
    mSubject = getIntent().getIntExtra("subject", 0);

    AccountWrap.Account account = ((App) getApplication()).account;
    // With no account the head image is left as the layout has it, the VIP badge is hidden and a
    // generic name is shown.
    if (account == null) {
      vipIV.setVisibility(View.GONE);
      nameTV.setText("驾考学员");
    } else {
      Glide.with(this)
              .load(account.headIcon)
              .centerCrop()
              .placeholder(R.mipmap.head_default)
              .into(headIV);
      // VIP status is checked per subject, so the badge can show for one subject and not for
      // another.
      vipIV.setVisibility(account.hasVip(mSubject) ? View.VISIBLE : View.GONE);
      nameTV.setText(account.nickName);
    }
    // Only subjects 1, 4 and 5 get a title and a description line (question count and time limit);
    // any other value leaves both unchanged.
    switch (mSubject) {
      case 1:
        subjectTV.setText("科目一理论考试");
        standardTV.setText("100题，45分钟");
        break;
      case 4:
        subjectTV.setText("科目四理论考试");
        standardTV.setText("50题，45分钟");
        break;
      case 5:
        subjectTV.setText("满分学习理论考试");
        standardTV.setText("100题，45分钟");
        break;
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_action, R.id.btn_exam})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_action:
        startActivity(ScoreActivity.getParamIntent(this, mSubject));
        break;
      case R.id.btn_exam:
        startActivity(MockActivity.getParamIntent(this, mSubject));
        break;
    }
  }
}
