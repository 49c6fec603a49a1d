/*
 * Shows a messages screen with two entries, praise and reply, each with a dot marking new items.
 * The dot states arrive as boolean intent extras, which getParamIntent writes under the same keys
 * onCreate reads. Tapping an entry hides its dot and opens the matching list screen; back closes
 * this screen.
 */
package com.lorvolia.xueyuan.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class MessageActivity extends BaseActivity {

    public static final String EXTRA_NEW_PRAISE = "new_praise";
    public static final String EXTRA_NEW_REPLY = "new_reply";

    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.v_dot_praise) View praiseDotV;
    @BindView(R.id.v_dot_reply) View replyDotV;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        titleTV.setText("消息");
        Intent intent = getIntent();
        // A missing extra reads as false, so an intent built without getParamIntent shows neither
        // dot.
        boolean showPraiseDot = intent.getBooleanExtra(EXTRA_NEW_PRAISE, false);
        boolean showReplyDot = intent.getBooleanExtra(EXTRA_NEW_REPLY, false);
        praiseDotV.setVisibility(showPraiseDot ? View.VISIBLE : View.GONE);
        replyDotV.setVisibility(showReplyDot ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.layout_praise, R.id.layout_reply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_praise:
                // The dot is hidden only in this view; nothing here marks the items as read, so a
                // new instance shows whatever its intent says again.
                praiseDotV.setVisibility(View.GONE);
                startActivity(new Intent(this, PraiseActivity.class));
                break;
            case R.id.layout_reply:
                replyDotV.setVisibility(View.GONE);
                startActivity(new Intent(this, ReplyActivity.class));
                break;
        }
    }

    public static Intent getParamIntent(Context context, boolean showPraiseDot, boolean showReplyDot) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_NEW_PRAISE, showPraiseDot);
        intent.putExtra(EXTRA_NEW_REPLY, showReplyDot);
        return intent;
    }

}
