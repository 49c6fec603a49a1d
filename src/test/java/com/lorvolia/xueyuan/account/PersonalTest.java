/*
 * Tests the profile screen's edits and its submit button. The first test submits name, gender and
 * age edits, then picks and uploads an avatar in a second submit. It checks the server account,
 * the saved local account and the hub. The second test checks that submit shows only while an edit
 * differs from the account, and the third checks the length limits of the name and real-name
 * dialogs. The input and pickAge helpers drive the dialogs that the rows open.
 */
package com.lorvolia.xueyuan.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WheelDialogFragment;
import com.lorvolia.xueyuan.common.photo.PhotoPickActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends JobTestSupport {

    @Test
    public void profileSendsOnlyTheEditsThenTheAvatarAndTheHubShowsThem() throws Exception {
        mountStorage();
        AccountWrap.Account me = signIn("profile_me");
        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        click(hub, R.id.iv_head);
        PersonalActivity personal = open(PersonalActivity.class, nextStart(hub, PersonalActivity.class));
        View submit = personal.findViewById(R.id.tv_action);
        // Nothing differs from the account yet, so submit is hidden.
        assertEquals(View.GONE, submit.getVisibility());

        input(personal, R.id.layout_name, "小明");
        click(personal, R.id.layout_gender);
        // The gender dialog is found by its fragment tag; choosing male is stored as sex 1.
        click(((GenderDialogFragment) dialog(personal, "GenderDialogFragment")).getDialog().findViewById(R.id.layout_male));
        pickAge(personal, 30);
        assertEquals("小明", text(personal, R.id.tv_name));
        assertEquals("男", text(personal, R.id.tv_gender));
        assertEquals("30岁", text(personal, R.id.tv_age));
        assertEquals(View.VISIBLE, submit.getVisibility());
        // A new user's empty real name and age 0 would be refused by the server: only the edits go.
        click(submit);
        waitForToast("已修改");
        AccountWrap.Account saved = serverAccount(me);
        assertEquals("小明", saved.nickName);
        assertEquals(1, saved.sex);
        assertEquals(30, saved.age);
        // The real name keeps the empty value the account had, which shows it was not sent.
        assertEquals("", saved.realName);
        assertEquals("小明", FileUtil.loadLoginAccount(app()).nickName);
        // After the save the screen matches the account again, so submit hides.
        assertEquals(View.GONE, submit.getVisibility());

        // A second edit after the submit: the avatar from the picker, uploaded, then sent.
        click(personal, R.id.layout_head);
        Intent pick = nextStart(personal, PhotoPickActivity.class);
        assertEquals(PhotoPickActivity.MODE_HEAD, pick.getIntExtra(PhotoPickActivity.EXTRA_MODE, 0));
        // The avatar is requested in head mode, with 200 passed as the size.
        assertEquals(200, pick.getIntExtra(PhotoPickActivity.EXTRA_SIZE, 0));
        // The picker's result is delivered directly, as an output path to a freshly written JPEG.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(PhotoPickActivity.EXTRA_OUTPUT, jpeg("head", Color.RED)));
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Clears the first 已修改 toast so the wait below needs the second submit's toast.
        ShadowToast.reset();
        click(submit);
        waitForToast("已修改");
        String head = app().account.headIcon;
        // The avatar was uploaded, and its server URL (pic/, then digits, then .jpg) replaced the
        // local path.
        assertTrue(head, head.matches(java.util.regex.Pattern.quote(server.getBaseUrl()) + "pic/\\d+\\.jpg"));
        saved = serverAccount(me);
        assertEquals(head, saved.headIcon);
        assertEquals("小明", saved.nickName);

        click(personal, R.id.iv_back);
        // Going back hands the profile's result to the hub, which then shows the new name.
        returnResult(hub, personal);
        assertEquals("小明", text(hub, R.id.tv_name));
    }

    @Test
    public void submitShowsOnlyWhileSomethingDiffersFromTheAccount() throws Exception {
        AccountWrap.Account me = signIn("profile_changed");
        PersonalActivity personal = open(PersonalActivity.class, new Intent(app(), PersonalActivity.class));
        View submit = personal.findViewById(R.id.tv_action);
        input(personal, R.id.layout_name, "临时");
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Typing the account's own name back removes the only difference.
        input(personal, R.id.layout_name, me.nickName);
        assertEquals(View.GONE, submit.getVisibility());
        // The gender the account already has (0, 女) is no change.
        click(personal, R.id.layout_gender);
        click(((GenderDialogFragment) dialog(personal, "GenderDialogFragment")).getDialog().findViewById(R.id.layout_female));
        assertEquals(View.GONE, submit.getVisibility());
        // The wheel opens on 18 for an age outside 18..70; confirming it changes the age.
        click(personal, R.id.layout_age);
        WheelDialogFragment wheel = dialog(personal, "WheelDialogFragment");
        // Lets the wheel lay out before confirming.
        idleFor(100);
        click(wheel.getDialog().findViewById(R.id.tv_ok));
        assertEquals("18岁", text(personal, R.id.tv_age));
        assertEquals(View.VISIBLE, submit.getVisibility());
    }

    @Test
    public void nameDialogsKeepTheirLengthLimits() throws Exception {
        signIn("profile_lengths");
        PersonalActivity personal = open(PersonalActivity.class, new Intent(app(), PersonalActivity.class));
        String before = text(personal, R.id.tv_name);
        // An empty entry and nine characters both fall outside 1 to 8.
        for (String refused : new String[]{"", "一二三四五六七八九"}) {
            Dialog dialog = input(personal, R.id.layout_name, refused);
            // A refused entry keeps the dialog open with its hint showing; cancelling closes it
            // and leaves the name as before.
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_hint).getVisibility());
            assertEquals("请输入1~8个字", text(dialog, R.id.tv_hint));
            click(dialog.findViewById(R.id.btn_no));
            assertEquals(before, text(personal, R.id.tv_name));
        }
        // Eight characters is the most allowed, so the dialog closes and the name updates.
        assertFalse(input(personal, R.id.layout_name, "一二三四五六七八").isShowing());
        assertEquals("一二三四五六七八", text(personal, R.id.tv_name));

        // One character and 26 letters both fall outside 2 to 25.
        for (String refused : new String[]{"张", "abcdefghijklmnopqrstuvwxyz"}) {
            Dialog dialog = input(personal, R.id.layout_real_name, refused);
            assertTrue(dialog.isShowing());
            assertEquals("请输入2~25个字", text(dialog, R.id.tv_hint));
            click(dialog.findViewById(R.id.btn_no));
        }
        // The refused real names left the row empty.
        assertEquals("", text(personal, R.id.tv_real_name));
        assertFalse(input(personal, R.id.layout_real_name, "张三").isShowing());
        assertEquals("张三", text(personal, R.id.tv_real_name));
    }

    /** Opens a name dialog, types and confirms; returns the dialog. */
    private static Dialog input(PersonalActivity personal, int row, String value) {
        click(personal, row);
        // The dialog is found by its fragment tag once the click has let it show.
        InputDialogFragment fragment = dialog(personal, "InputDialogFragment");
        Dialog dialog = fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(value);
        // The dialog is returned so that callers can check whether the entry closed it.
        click(dialog.findViewById(R.id.btn_yes));
        return dialog;
    }

    private static void pickAge(PersonalActivity personal, int age) {
        click(personal, R.id.layout_age);
        WheelDialogFragment wheel = dialog(personal, "WheelDialogFragment");
        RecyclerView rv = wheel.getDialog().findViewById(R.id.rv_wheel);
        idleFor(100);
        // Position 0 is 18, so age 30 is position 12. The pauses let the wheel lay out before the
        // scroll and settle after it.
        rv.scrollToPosition(age - 18);
        idleFor(100);
        click(wheel.getDialog().findViewById(R.id.tv_ok));
    }
}
