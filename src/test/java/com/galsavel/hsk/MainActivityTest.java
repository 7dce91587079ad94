/*
 * Logs in through the Api, opens MainActivity and checks its service grid, the properties it
 * caches in SPCommon, the user card on the my tab, the update check, logout and the handling of an
 * unknown token. The update check runs by itself as home starts, so each test sets the server's
 * update type and version with setUpdate before calling home(). Without setUpdate the server
 * offers a newer package, which the download test relies on. The dialog helpers search every
 * dialog Robolectric has seen shown, because UpdateDialog is not an AlertDialog. compareVersion is
 * also tested on its own.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.ui.activity.LoginActivity;
import com.galsavel.hsk.ui.activity.MainActivity;
import com.galsavel.hsk.util.VersionUtil;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.view.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

public class MainActivityTest extends HskTestBase {

    @Before
    public void grantStorage() {
        // Granted before every test so the update flow is never stopped by a permission prompt;
        // the download test reads the package back from the external files directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MainActivity home() {
        // Without a stored token home sends the user back to login (see
        // unknownTokenSendsUserBackToLogin), so every test that needs home logs in first.
        loginAs("13800000002", "123456");
        return launch(MainActivity.class);
    }

    /**
     * A dialog that has been shown and then dismissed is skipped, so null means no update dialog
     * is on screen now.
     */
    private static UpdateDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        }
        return null;
    }

    private UpdateDialog waitForUpdateDialog() {
        // waitUntil returns nothing, so the dialog is looked up again once the condition holds.
        waitUntil("update dialog", () -> updateDialog() != null);
        return updateDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsServiceGridCachesPropertiesAndMyTabShowsUserCard() {
        // 2.1.3 is the version that sameVersionSaysLatestAndShowsNoDialog treats as current, so no
        // update dialog comes up over the screen while it is checked.
        server.setUpdate("SOFTWARE_UPDATE", "2.1.3");
        MainActivity m = home();
        RecyclerView grid = m.findViewById(R.id.recyclerView);
        // The grid fills only after the service list comes back, so the test waits for all eight
        // cells before reading the first one.
        waitUntil("service grid", () -> grid.getChildCount() == 8);
        assertEquals("网站建设", ((TextView) grid.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("10", SPCommon.getString("AddressBookLimit", ""));
        assertEquals("400-800-6666", SPCommon.getString("CustomerServiceTel", ""));

        // click moves the fake clock on by a second, so the tab switch gets past
        // CommonUtil.isFastClick even though the previous click came only moments before.
        click(m, R.id.linMy);
        assertEquals(View.VISIBLE, m.findViewById(R.id.svMy).getVisibility());
        // The user card loads through its own request, so the test waits for the expiry text and
        // then reads the other fields at once.
        waitForText(m, R.id.tvTime, "2026-12-31到期");
        // The grid cells also use R.id.tvName, so the name is looked up inside svMy to reach the
        // card's view.
        assertEquals("李四", ((TextView) m.findViewById(R.id.svMy).findViewById(R.id.tvName)).getText().toString());
        assertEquals("13800000002", text(m, R.id.tvTel));
        ImageView badge = m.findViewById(R.id.ivVips);
        // getCreatedFromResId identifies which mipmap the badge was set from, here the VIP icon.
        assertEquals(R.mipmap.icon_vip_s, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newerUpdateShowsDialogAndDownloadIsHandedToInstaller() throws Exception {
        MainActivity m = home();
        UpdateDialog d = waitForUpdateDialog();
        assertEquals("发现新版本", text(d, R.id.title));
        assertEquals("220", text(d, R.id.tvVersion));
        d.findViewById(R.id.tvUpdate).performClick();
        // A lambda can capture only effectively final locals, so the one-element array carries the
        // intent out of the condition.
        Intent[] got = new Intent[1];
        waitUntil("installer intent", () -> (got[0] = nextStarted(m)) != null);
        assertEquals(Intent.ACTION_VIEW, got[0].getAction());
        assertEquals("application/vnd.android.package-archive", got[0].getType());
        Uri apk = got[0].getData();
        // The file URI is built through FileProvider; the base class clears FileProvider's cached
        // roots so this authority resolves against this test's directories.
        assertEquals("com.galsavel.hsk.FileProvider", apk.getAuthority());
        // The last path segment is the file name inside getExternalFilesDir(null), where the
        // download is read back from to compare its content.
        File file = new File(m.getExternalFilesDir(null), apk.getLastPathSegment());
        assertEquals("stand-in update package 2.2.0", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void closingForcedUpdateFinishesHome() {
        // A forced update shows the close icon, and closing it finishes home instead of just
        // hiding the dialog.
        server.setUpdate("FORCE_UPDATE", "2.2.0");
        MainActivity m = home();
        UpdateDialog d = waitForUpdateDialog();
        View close = d.findViewById(R.id.ivColse);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void sameVersionSaysLatestAndShowsNoDialog() {
        server.setUpdate("SOFTWARE_UPDATE", "2.1.3");
        home();
        // Same version as current: the check ends in the latest-version toast and no dialog.
        waitForToast("当前为最新版本！");
        assertNull(updateDialog());
    }

    @Test
    public void otherUpdateTypeShowsDialogOnlyAfterUserAsks() {
        server.setUpdate("OTHER", "2.2.0");
        MainActivity m = home();
        // The feedback URL being stored marks the automatic check as finished, so the null
        // assertion below does not race the server reply.
        waitUntil("automatic check", () -> !SPCommon.getString("mFeedback_url", "").isEmpty());
        assertNull(updateDialog());
        // Asking from the menu shows the dialog even for the OTHER type, which the automatic check
        // leaves alone.
        click(m, R.id.linGengXin);
        waitForUpdateDialog();
    }

    @Test
    public void compareVersionBySegments() {
        // Results are 1, 0 or -1. "2.1" equals "2.1.0", so a missing segment counts as 0, and
        // "2.10" beats "2.9", so segments compare as numbers, not text.
        assertEquals(1, VersionUtil.compareVersion("2.2.0", "2.1.3"));
        assertEquals(0, VersionUtil.compareVersion("2.1.3", "2.1.3"));
        assertEquals(-1, VersionUtil.compareVersion("2.1.2", "2.1.3"));
        assertEquals(0, VersionUtil.compareVersion("2.1", "2.1.0"));
        assertEquals(1, VersionUtil.compareVersion("2.10", "2.9"));
    }

    @Test
    public void logoutAfterConfirmClearsTokenAndPasswordAndOpensLogin() {
        MainActivity m = home();
        click(m, R.id.linTuiChu);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出？", shadowOf(d).getMessage().toString());
        // The positive button handler runs only when the main looper is idled on the next line.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default is "x", so getting "" shows logout stored empty strings rather than removing
        // the keys.
        assertEquals("", SPCommon.getString("token", "x"));
        assertEquals("", SPCommon.getString("pass", "x"));
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void unknownTokenSendsUserBackToLogin() {
        // The token is set by hand instead of through loginAs, so the server does not know it and
        // the first request with it fails.
        SPCommon.setString("token", "unknown");
        MainActivity m = launch(MainActivity.class);
        waitUntil("home finishes", m::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
    }
}
