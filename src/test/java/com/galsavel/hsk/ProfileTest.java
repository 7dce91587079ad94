/*
 * Drives the profile screens as a logged-in user and checks both the on-screen replies and the
 * user record on the test server. The screens covered are the avatar upload, the password change,
 * the nickname change and the privacy switch. The avatar tests share cropRequest, which walks the
 * camera steps and returns the crop intent. Each test can then decide what the crop result finds
 * on disk.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Switch;

import com.galsavel.hsk.head.PictureUtil;
import com.galsavel.hsk.ui.activity.EditZiLiaoActivity;
import com.galsavel.hsk.ui.activity.FindPassActivity;
import com.galsavel.hsk.ui.activity.SettingActivity;
import com.galsavel.hsk.ui.activity.UpdateNameActivity;
import com.pelmetro.common.util.SPCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends HskTestBase {

    @Before
    public void logIn() {
        // Runs before every test, so each screen opens as this user and every server assertion
        // reads that same record.
        loginAs("13800000002", "123456");
    }

    /** Takes a photo on the profile screen and returns the crop request that follows. */
    private Intent cropRequest(EditZiLiaoActivity a) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is marked as mounted and both permissions are granted before the avatar tap. The
        // camera entry in the popup then leads to a started capture intent, which nextStarted
        // picks up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.civHead);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvCamera).performClick();
        Intent capture = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output location must be a content URI under the app's own FileProvider
        // authority.
        assertEquals("com.galsavel.hsk.FileProvider", out.getAuthority());

        // Delivers RESULT_OK with no data intent, and the screen must answer by starting the
        // system crop action.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    @Test
    public void profileShowsNicknameAndCameraPhotoIsCroppedAndUploaded() throws Exception {
        EditZiLiaoActivity a = launch(EditZiLiaoActivity.class);
        waitForText(a, R.id.tvName, "李四");
        Intent crop = cropRequest(a);
        // Writes a small 8x8 JPEG as crop.jpg under PictureUtil's root directory before the crop
        // result arrives, so the screen has a cropped image to read and upload.
        try (FileOutputStream o = new FileOutputStream(new File(PictureUtil.getRootDirectory(), "crop.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("修改成功");
        // Checks the upload on the server side: the stored picture path now points at an avatar
        // file.
        assertTrue(server.user("13800000002").profilePicture.contains("/files/avatar-"));
    }

    @Test
    public void cropWithoutImageIsReportedAndNotUploaded() {
        EditZiLiaoActivity a = launch(EditZiLiaoActivity.class);
        // Records the stored picture first. This test writes no crop.jpg, so the read-failure
        // toast must show and the picture must stay as it was.
        String before = server.user("13800000002").profilePicture;
        shadowOf(a).receiveResult(cropRequest(a), Activity.RESULT_OK, null);
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.user("13800000002").profilePicture);
    }

    /**
     * Fills the old password, the new one and its repeat in that order, then submits; callers
     * choose the three values to hit each check.
     */
    private void changePassword(FindPassActivity a, String old, String pw, String again) {
        type(a, R.id.etOldPass, old);
        type(a, R.id.etXinMiMA, pw);
        type(a, R.id.etXinPass, again);
        click(a, R.id.btnClick);
    }

    @Test
    public void changePasswordWithOldOneUpdatesServerAndCanChangeAgain() {
        FindPassActivity a = launch(FindPassActivity.class);
        changePassword(a, "123456", "654321", "654321");
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("654321", server.user("13800000002").password);

        // Clears the first success toast, which has the same text as the one awaited next.
        ShadowToast.reset();
        a = launch(FindPassActivity.class);
        // Typing the new password as the old one shows that the first change was accepted.
        changePassword(a, "654321", "111111", "111111");
        waitForToast("修改成功");
        assertEquals("111111", server.user("13800000002").password);
    }

    @Test
    public void serverRefusesStaleOldPassword() {
        // Changes the stored password behind the app's back while the typed old password still
        // equals the login one. The refusal checked here therefore follows the server's record,
        // and the screen stays open.
        server.user("13800000002").password = "999999";
        FindPassActivity a = launch(FindPassActivity.class);
        changePassword(a, "123456", "654321", "654321");
        waitForToast("旧密码不正确");
        assertFalse(a.isFinishing());
        assertEquals("999999", server.user("13800000002").password);
    }

    @Test
    public void changePasswordStopsOnMismatchThenOnWrongOldPassword() {
        FindPassActivity a = launch(FindPassActivity.class);
        // Each message is read straight after the tap, with no wait. With a wrong old password and
        // two differing new ones, the mismatch is what shows, so that check comes first.
        click(a, R.id.btnClick);
        assertEquals("请填写旧密码", ShadowToast.getTextOfLatestToast());
        changePassword(a, "bad", "654321", "654322");
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        changePassword(a, "bad", "654321", "654321");
        assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("123456", server.user("13800000002").password);
    }

    @Test
    public void changeNicknameNeedsTextThenUpdatesServer() {
        UpdateNameActivity a = launch(UpdateNameActivity.class);
        // An empty nickname gives a prompt at once; after a name is typed, the same button saves
        // it on the server and closes the screen.
        click(a, R.id.btnChaXun);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etName, "小李");
        click(a, R.id.btnChaXun);
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("小李", server.user("13800000002").nickname);
    }

    @Test
    public void privacySwitchShowsAndStoresItsState() {
        // Stores the flag as true so the switch must open checked. Each later read passes the
        // opposite of the expected value as its default, so a missing key cannot make a check
        // pass.
        SPCommon.setBoolean("switch", true);
        SettingActivity a = launch(SettingActivity.class);
        Switch s = a.findViewById(R.id.s_v);
        assertTrue(s.isChecked());
        s.performClick();
        assertFalse(SPCommon.getBoolean("switch", true));
        s.performClick();
        assertTrue(SPCommon.getBoolean("switch", false));
    }
}
