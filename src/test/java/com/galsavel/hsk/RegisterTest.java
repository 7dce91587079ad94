/*
 * Exercises sign-up, the SMS-code countdown and password reset by SMS code, checking toasts,
 * screen closing and the users stored on the test server. Requesting a code starts a countdown
 * thread on the screen. countdowns finds those threads by their stack frames, and runOutCountdowns
 * interrupts them after every test until they end. The permission test feeds a denied result
 * straight into the activity and follows the started intent into the settings dialog.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.galsavel.hsk.ui.activity.PassActivity;
import com.galsavel.hsk.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import hskserver.HskStore;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public class RegisterTest extends HskTestBase {

    /** The SMS-code countdown threads the screens started (they sleep 1 s per tick). */
    private static List<Thread> countdowns() {
        // A live thread counts when any of its frames belongs to an inner class of
        // RegisterActivity or PassActivity, for example a class name ending in RegisterActivity$1.
        // The break stops a thread from being added once per matching frame.
        List<Thread> found = new ArrayList<>();
        Thread.getAllStackTraces().forEach((t, stack) -> {
            for (StackTraceElement e : stack) {
                if (t.isAlive() && e.getClassName().matches(".*\\.(Register|Pass)Activity\\$.*")) {
                    found.add(t);
                    break;
                }
            }
        });
        return found;
    }

    /** Interrupting the sleeps lets the screen's own thread post its remaining ticks at once (each prints a trace). */
    @After
    public void runOutCountdowns() {
        // System.err is swapped for a sink during the interrupts and restored in finally, so it
        // comes back even if an interrupt throws.
        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            for (Thread t : countdowns()) {
                // One interrupt only cuts short the sleep in progress, so the loop repeats until
                // the thread has posted its last tick and died.
                while (t.isAlive()) {
                    t.interrupt();
                }
            }
        } finally {
            System.setErr(err);
        }
    }

    /**
     * Types the phone, taps for a code and waits for the sent toast. It then returns the code the
     * server recorded for that phone, so callers can type the real code.
     */
    private String requestCode(Activity a, int telId, String phone) {
        type(a, telId, phone);
        click(a, R.id.tvGetYZM);
        waitForToast("发送成功");
        return server.lastSmsCode(phone);
    }

    @Test
    public void registerWithSmsCodeAndInviteCodeCreatesUserUnderInviter() {
        RegisterActivity a = launch(RegisterActivity.class);
        type(a, R.id.etYZM, requestCode(a, R.id.etTel, "13900000009"));
        type(a, R.id.erName, "新人");
        type(a, R.id.etMiMA, "abc123");
        type(a, R.id.etMiMA2, "abc123");
        type(a, R.id.etYaoQingMa, "U10001");
        click(a, R.id.btnClick);
        waitForToast("注册成功");
        assertTrue(a.isFinishing());
        HskStore.User u = server.user("13900000009");
        assertEquals("新人", u.nickname);
        assertEquals("abc123", u.password);
        assertEquals("13800000001", u.parent);
    }

    @Test
    public void registerStopsAtFirstEmptyFieldThenAtPasswordMismatch() {
        RegisterActivity a = launch(RegisterActivity.class);
        // Each pass taps submit with one more field filled, and the toast must name the first
        // empty field in this order. Field 0 gets a valid phone and fields 1 to 4 get x1 to x4, so
        // the two passwords end as x3 and x4 and the final tap must report the mismatch.
        int[] ids = {R.id.etTel, R.id.etYZM, R.id.erName, R.id.etMiMA, R.id.etMiMA2};
        String[] msgs = {"请填写手机号", "请填写验证码", "请填写昵称", "请填写密码", "请确认密码"};
        for (int i = 0; i < ids.length; i++) {
            click(a, R.id.btnClick);
            assertEquals(msgs[i], ShadowToast.getTextOfLatestToast());
            type(a, ids[i], i == 0 ? "13900000009" : "x" + i);
        }
        click(a, R.id.btnClick);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsCodeNeedsElevenDigitsAndCountdownBlocksRepeatTapsUntilZero() {
        RegisterActivity a = launch(RegisterActivity.class);
        // Ten digits is one short of eleven, so the tap gives the format prompt and starts no
        // countdown thread.
        type(a, R.id.etTel, "1390000000");
        click(a, R.id.tvGetYZM);
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(countdowns().isEmpty());

        String first = requestCode(a, R.id.etTel, "13900000009");
        // The label shows the 60-second count, and a tap during it must leave the thread count at
        // one.
        waitForText(a, R.id.tvGetYZM, "60秒");
        click(a, R.id.tvGetYZM);
        assertEquals(1, countdowns().size());

        // Called directly to finish the countdown. The label then returns to its start text, and
        // the server's last code for the phone is still the first one.
        runOutCountdowns();
        waitForText(a, R.id.tvGetYZM, "获取验证码");
        assertEquals(first, server.lastSmsCode("13900000009"));
        click(a, R.id.tvGetYZM);
        // Once the label is reset, a tap starts a fresh countdown.
        waitUntil("a new countdown", () -> countdowns().size() == 1);
    }

    @Test
    public void permanentlyDeniedPermissionOpensSettingsDialog() {
        RegisterActivity a = launch(RegisterActivity.class);
        // With no rationale to show, EasyPermissions treats the denied camera result as permanent,
        // so the screen must start the settings dialog holder. The holder is built here so the
        // dialog's message can be read.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = nextStarted(a);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请确认权限是否开启", msg.getText().toString());
    }

    @Test
    public void resetPasswordWithSmsCodeChangesItOnServer() {
        PassActivity a = launch(PassActivity.class);
        type(a, R.id.etYZM, requestCode(a, R.id.erTel, "13800000001"));
        type(a, R.id.etMiMA, "newpw1");
        click(a, R.id.btnClick);
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("newpw1", server.user("13800000001").password);
    }

    @Test
    public void resetPasswordWithWrongCodeShowsServerMessage() {
        PassActivity a = launch(PassActivity.class);
        String code = requestCode(a, R.id.erTel, "13800000001");
        // Picks a code that differs from the one sent, so the server must reply with its
        // wrong-code message and keep the old password.
        type(a, R.id.etYZM, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.etMiMA, "newpw1");
        click(a, R.id.btnClick);
        waitForToast("验证码错误");
        assertEquals("123456", server.user("13800000001").password);
    }
}
