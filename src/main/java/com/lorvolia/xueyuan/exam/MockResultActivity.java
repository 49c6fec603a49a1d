/*
 * Shows the score of a finished mock exam. getParamIntent stores the score under EXTRA_SCORE, and
 * onCreate reads it back with the same key and prints it in the score text.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class MockResultActivity extends BaseActivity {

  public static final String EXTRA_SCORE = "score";

  @BindView(R.id.tv_score)
  TextView scoreTV;

  public static Intent getParamIntent(Context context, int score) {
    Intent intent = new Intent(context, MockResultActivity.class);
    intent.putExtra(EXTRA_SCORE, score);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mock_result);
    ButterKnife.bind(this);

    // A launch without the extra displays 0.
    int score = getIntent().getIntExtra(EXTRA_SCORE, 0);
    scoreTV.setText(String.valueOf(score));
  }
}
