/*
 * Drives the feedback screen end to end. A three-character suggestion is refused, the photo picker
 * opens from the add tile with a limit of four, and five gallery images are tapped so the fifth is
 * refused. The four returned photos fill the form. A valid suggestion and phone are then
 * submitted, and the last feedback the server stored is checked for the message, the phone and
 * four uploaded picture URLs. Finally the form is checked to be reset.
 */
package com.lorvolia.xueyuan.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.photo.AddPhotoLayout;
import com.lorvolia.xueyuan.common.photo.PhotoPickActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends JobTestSupport {

    @Test
    public void feedbackNeedsFourCharactersAndSendsUpToFourPhotosAndThePhone() throws Exception {
        mountStorage();
        installMediaStore();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        // Five images, one more than the picker's limit of four, so the last tap must be refused.
        for (int i = 0; i < colors.length; i++) addToMediaStore(jpeg("feedback" + i, colors[i]));
        signIn("feedback_me");
        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        click(hub, R.id.layout_feedback);
        FeedbackActivity feedback = open(FeedbackActivity.class, nextStart(hub, FeedbackActivity.class));
        EditText suggestion = feedback.findViewById(R.id.et_suggestion);
        // Three characters: the counter reads 3/200, and submit is refused for being under four.
        suggestion.setText("太慢了");
        assertEquals("3/200", text(feedback, R.id.tv_text_indicator));
        click(feedback, R.id.btn_submit);
        assertEquals("请至少输入四个字", toast());

        AddPhotoLayout photos = feedback.findViewById(R.id.layout_add_photo);
        // The add tile is the layout's last child, and this same view is checked again after
        // photos are added and cleared.
        View add = photos.getChildAt(photos.getChildCount() - 1);
        click(add);
        Intent pick = nextStart(feedback, PhotoPickActivity.class);
        assertEquals(4, pick.getIntExtra(PhotoPickActivity.EXTRA_LIMIT, 0));
        PhotoPickActivity picker = open(PhotoPickActivity.class, pick);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // Six items: the camera tile at position 0 and the five images at positions 1 to 5.
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        for (int position = 1; position <= 5; position++) {
            int p = position;
            waitFor(() -> grid.findViewHolderForAdapterPosition(p) != null);
            click(grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.iv_pick));
        }
        assertEquals("最多只能选择4张照片", toast());
        assertEquals("确定(4/4)", text(picker, R.id.tv_action));
        click(picker, R.id.tv_action);
        returnResult(feedback, picker);
        assertEquals("4/4", text(feedback, R.id.tv_photo_indicator));
        // Four photos reach the limit, so the add tile is hidden.
        assertEquals(View.GONE, add.getVisibility());

        suggestion.setText("题库很好用，希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13812345678");
        click(feedback, R.id.btn_submit);
        waitForToast("反馈成功");
        JsonArray stored = JsonParser.parseString(server.feedbackJson()).getAsJsonArray();
        // The newest stored entry is the one just sent.
        JsonObject sent = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("题库很好用，希望增加夜间模式", sent.get("message").getAsString());
        assertEquals("13812345678", sent.get("telephone").getAsString());
        JsonArray pics = sent.getAsJsonArray("pics");
        assertEquals(4, pics.size());
        for (int i = 0; i < 4; i++) {
            // Each picture is a server URL under pic/, so the photos were uploaded before the
            // feedback went out.
            assertTrue(pics.get(i).getAsString().startsWith(server.getBaseUrl() + "pic/"));
        }
        // Everything is cleared for the next feedback, the add button included.
        assertEquals("", suggestion.getText().toString());
        assertEquals("0/4", text(feedback, R.id.tv_photo_indicator));
        assertEquals(0, photos.peekPhotoCount());
        // The add tile comes back once the photos are cleared.
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
