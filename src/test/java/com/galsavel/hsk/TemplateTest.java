/*
 * Covers the SMS template list and its add, edit and delete flows for one logged-in user, checking
 * both the list rows and the templates stored on the server. The list is expected to start with
 * three templates. row waits until a position is laid out before returning its view. Screens
 * reached from the list are launched with the intent the list started, so they receive the extras
 * the list put in.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galsavel.hsk.ui.activity.AddDuanXinActivity;
import com.galsavel.hsk.ui.activity.DuanXinListActivity;
import com.galsavel.hsk.ui.activity.UpdateDuanXinActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import hskserver.HskStore;

public class TemplateTest extends HskTestBase {
    private static final String ME = "13800000001";

    @Before
    public void login() {
        loginAs(ME, "123456");
    }

    private static int rows(Activity a) {
        return ((XRecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private View row(Activity a, int i) {
        XRecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private DuanXinListActivity openList() {
        DuanXinListActivity a = launch(DuanXinListActivity.class);
        // Every test that opens the list this way waits for the three starting templates before
        // touching a row.
        waitUntil("3 templates", () -> rows(a) == 3);
        return a;
    }

    private static String title(int id, java.util.List<HskStore.Template> all) {
        // Looks up a template by id and returns null when no template with that id remains.
        for (HskStore.Template t : all) if (t.id == id) return t.title;
        return null;
    }

    @Test
    public void addChecksFieldsInOrderSavesAndListRefreshesOnResume() {
        // Built through a kept controller, so the test can pause and resume the list later.
        ActivityController<DuanXinListActivity> c = Robolectric.buildActivity(DuanXinListActivity.class).setup();
        DuanXinListActivity list = c.get();
        waitUntil("3 templates", () -> rows(list) == 3);
        click(list, R.id.tvBarRight);
        AddDuanXinActivity a = launch(AddDuanXinActivity.class, nextStarted(list));
        // Empty fields are reported one at a time, in the order title, short name, content.
        click(a, R.id.btnAdd);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etTitle, "开业");
        click(a, R.id.btnAdd);
        assertEquals("简称不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etJianCheng, "聊城商务");
        click(a, R.id.btnAdd);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etContext, "新店开业八折");
        click(a, R.id.btnAdd);
        waitForToast("添加成功");
        assertTrue(a.isFinishing());
        // The new template is first in the server's list for this user.
        HskStore.Template t = server.templates(ME).get(0);
        assertEquals("开业", t.title);
        assertEquals("新店开业八折", t.content);
        // Pausing and resuming must reload the list: the count grows to four and the new title is
        // at the top.
        c.pause().resume();
        waitUntil("4 templates", () -> rows(list) == 4);
        assertEquals("开业", ((TextView) row(list, 0).findViewById(R.id.tvBiaoTi)).getText().toString());
    }

    @Test
    public void editFromListSavesChanges() {
        DuanXinListActivity list = openList();
        // Row 1's edit icon opens the edit screen for the template with id 2, filled in with its
        // title.
        row(list, 1).findViewById(R.id.ivBianJi).performClick();
        UpdateDuanXinActivity a = launch(UpdateDuanXinActivity.class, nextStarted(list));
        assertEquals("节日问候", text(a, R.id.etTitle));
        type(a, R.id.etTitle, "春节问候");
        click(a, R.id.btnAdd);
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("春节问候", title(2, server.templates(ME)));
    }

    @Test
    public void deleteFromListRemovesTemplate() {
        DuanXinListActivity list = openList();
        // Deleting row 0 removes the template with id 1 and leaves two.
        row(list, 0).findViewById(R.id.delete).performClick();
        waitForToast("删除成功");
        assertEquals(null, title(1, server.templates(ME)));
        assertEquals(2, server.templates(ME).size());
    }

    @Test
    public void editWithoutIdReportsError() {
        // An intent that carries only a title must produce the load-error toast.
        launch(UpdateDuanXinActivity.class, new Intent().putExtra("title", "x"));
        assertEquals("短信获取错误", ShadowToast.getTextOfLatestToast());
    }
}
