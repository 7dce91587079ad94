/*
 * Tests the company list and the add and detail screen for a logged-in user against HskServer's
 * store. The list loads 20 rows per page through XRecyclerView; user ME owns 23 companies, so page
 * one gives 20 rows, load-more adds 3 and a third page is empty. The most recent dialog no longer
 * showing is taken as the sign that a request has finished. Tests change server records through
 * server.companies and HskStore.Company fields before the app fetches them, then check both what
 * the screens show and what the server holds after save, apply, withdraw and delete.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.ui.activity.MyCompanyAddActivity;
import com.galsavel.hsk.ui.activity.MyCompanyListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pelmetro.common.util.SPCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import hskserver.HskStore;

public class MyCompanyTest extends HskTestBase {
    /**
     * The user with 23 companies; 13800000003 owns none and gives the empty list.
     */
    private static final String ME = "13800000001";

    private static XRecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /**
     * Scrolls to the row and idles so it is bound; a row off screen has no view holder and the
     * lookup would return null.
     */
    private static View row(Activity a, int i) {
        list(a).scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowText(Activity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    /**
     * Going to the top and then 100000 pixels down brings the list to its end from any start,
     * which triggers load-more; RecyclerView stops the scroll at the last row.
     */
    private static void loadMore(Activity a) {
        list(a).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list(a).scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyCompanyListActivity openList(String phone) {
        loginAs(phone, "123456");
        MyCompanyListActivity a = launch(MyCompanyListActivity.class);
        // Relies on the loading dialog being the latest dialog shown while the first page loads.
        waitUntil("first page", () -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * The row click only records the start; the captured intent is launched by hand so the detail
     * screen gets the row's extras.
     */
    private MyCompanyAddActivity openRow(MyCompanyListActivity a, int i) {
        row(a, i).performClick();
        Intent started = nextStarted(a);
        assertEquals(MyCompanyAddActivity.class.getName(), started.getComponent().getClassName());
        MyCompanyAddActivity d = launch(MyCompanyAddActivity.class, started);
        waitUntil("company fetched", () -> !ShadowDialog.getLatestDialog().isShowing());
        return d;
    }

    private HskStore.Company mine(long id) {
        // Returns null when no company has the id, which the delete test uses to prove removal on
        // the server.
        for (HskStore.Company c : server.companies(ME)) if (c.id == id) return c;
        return null;
    }

    @Test
    public void listShowsFirstPageStatusesBannerAndLoadsMore() {
        MyCompanyListActivity a = openList(ME);
        // Rows 0 to 3 show four different statuses, one each, in store order.
        assertEquals(20, rows(a));
        assertEquals("聊城市宏达商贸有限公司", rowText(a, 0, R.id.tvName));
        assertEquals("未提交", rowText(a, 0, R.id.tvState));
        assertEquals("审核中", rowText(a, 1, R.id.tvState));
        assertEquals("已加入大数据", rowText(a, 2, R.id.tvState));
        assertEquals("审核未通过", rowText(a, 3, R.id.tvState));
        // The banner view's first child holds the image, which arrives asynchronously, hence the
        // wait.
        ImageView banner = (ImageView) ((FrameLayout) a.findViewById(R.id.bannerView)).getChildAt(0);
        waitUntil("banner image", () -> banner.getDrawable() != null);
        loadMore(a);
        waitUntil("23 rows", () -> rows(a) == 23);
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void rowWithoutStatusShowsNoneAfterRefresh() {
        MyCompanyListActivity a = openList(ME);
        assertEquals("未提交", rowText(a, 0, R.id.tvState));
        // Clearing the status on the server and refreshing shows that a null status hides the
        // label instead of showing some default text.
        mine(100001).applyStatus = null;
        list(a).refresh();
        waitUntil("refreshed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(row(a, 0).findViewById(R.id.tvState).isShown());
        assertEquals("审核中", rowText(a, 1, R.id.tvState));
    }

    @Test
    public void userWithoutCompaniesSeesEmptyState() {
        MyCompanyListActivity a = openList("13800000003");
        assertEquals(0, rows(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void refreshAfterLoadMoreReplacesRowsWithPageOne() {
        MyCompanyListActivity a = openList(ME);
        loadMore(a);
        waitUntil("23 rows", () -> rows(a) == 23);
        list(a).refresh();
        // Dropping from 23 back to 20 shows a refresh replaces the loaded rows with page one
        // instead of adding to them.
        waitUntil("page one again", () -> rows(a) == 20);
        assertEquals("聊城市宏达商贸有限公司", rowText(a, 0, R.id.tvName));
    }

    @Test
    public void emptyLoadMorePageKeepsRowsAndSamePageIsAskedAgain() {
        MyCompanyListActivity a = openList(ME);
        loadMore(a);
        waitUntil("23 rows", () -> rows(a) == 23);
        // The second load-more asks for page 3: 23 rows fill pages one and two, so it is empty,
        // the rows stay 23 and the empty view stays hidden.
        loadMore(a);
        waitUntil("empty page 3", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(23, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());
        Map<String, String> p = new HashMap<>();
        p.put("companyName", "新增公司");
        p.put("contractName", "王");
        p.put("phone", "13900000000");
        p.put("businessScope", "贸易");
        p.put("address", "聊城");
        // 18 more companies make 41, so page 3 now holds row 41 alone; reaching 24 rows shows the
        // empty page was asked for again rather than skipped.
        for (int i = 0; i < 18; i++) Api.createTBService().addMyCompany(p).blockingFirst();
        loadMore(a);
        waitUntil("page 3 has one row", () -> rows(a) == 24);
    }

    @Test
    public void failedRefreshKeepsOldRows() {
        MyCompanyListActivity a = openList(ME);
        // The server rejects this token, so the refresh fails and the 20 rows already shown stay.
        SPCommon.setString("token", "bad");
        list(a).refresh();
        waitUntil("refresh failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, rows(a));
    }

    @Test
    public void addFormPicksTimeAndSavesNotSubmittedCompany() {
        loginAs(ME, "123456");
        MyCompanyAddActivity a = launch(MyCompanyAddActivity.class);
        click(a, R.id.tvSelectTime);
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time.isShowing());
        // Choosing the first option closes the picker and writes its label into the time field,
        // and that label is saved as freeTime.
        time.findViewById(R.id.tvFirst).performClick();
        assertFalse(time.isShowing());
        assertEquals("工作日 9:00-17:00", text(a, R.id.tvSelectTime));
        type(a, R.id.etCompanyName, "聊城市新开张商行");
        type(a, R.id.etUserName, "周");
        type(a, R.id.etPhone, "13912345678");
        type(a, R.id.etManageArea, "日用品");
        type(a, R.id.etCity, "聊城市东昌府区");
        click(a, R.id.tvNext);
        waitForToast("添加成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The new company comes back first from server.companies, and it is saved with the
        // not-submitted status.
        HskStore.Company c = server.companies(ME).get(0);
        assertEquals("聊城市新开张商行", c.companyName);
        assertEquals("工作日 9:00-17:00", c.freeTime);
        assertEquals("NOT_SUBMIT", c.applyStatus);
    }

    @Test
    public void addFormReportsOnlyTheLastMissingField() {
        loginAs(ME, "123456");
        MyCompanyAddActivity a = launch(MyCompanyAddActivity.class);
        // With every field empty the toast names the address; after filling etCity it names the
        // business scope, so only the last missing field's message stays.
        click(a, R.id.tvNext);
        assertEquals("请输入详细地址!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCity, "聊城");
        click(a, R.id.tvNext);
        assertEquals("请输入经营范围!", ShadowToast.getTextOfLatestToast());
        // Both attempts were stopped before saving, so ME still owns exactly 23 companies.
        assertEquals(23, server.companies(ME).size());
    }

    @Test
    public void openedCompanyIsReadOnlyFilledFromServerAndApplies() {
        MyCompanyListActivity list = openList(ME);
        // Changed on the server after the list loaded, so seeing it in the form proves the detail
        // screen fetches the company and does not just reuse the list row.
        mine(100001).contractName = "服务器联系人";
        MyCompanyAddActivity a = openRow(list, 0);
        assertEquals("聊城市宏达商贸有限公司", text(a, R.id.etCompanyName));
        assertEquals("服务器联系人", text(a, R.id.etUserName));
        // An opened company is read-only: its fields are disabled and the save button is hidden.
        assertFalse(a.findViewById(R.id.etCompanyName).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.tvNext).getVisibility());
        assertEquals("申请加入大数据", text(a, R.id.tvAuditState));
        click(a, R.id.tvAuditState);
        waitForToast("申请加入大数据成功");
        // Applying sets the server status to APPLY and gives the activity the OK result that lets
        // the list know something changed.
        assertEquals("APPLY", mine(100001).applyStatus);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void acceptedCompanyIsWithdrawnFromBigData() {
        // Row 2 is the company already in big data (id 100003), so its button offers withdrawal,
        // which puts the status back to NOT_SUBMIT.
        MyCompanyAddActivity a = openRow(openList(ME), 2);
        assertEquals("移除大数据", text(a, R.id.tvAuditState));
        click(a, R.id.tvAuditState);
        waitForToast("撤销申请加入大数据成功");
        assertEquals("NOT_SUBMIT", mine(100003).applyStatus);
    }

    @Test
    public void rejectedCompanyShowsReasonAndCannotApply() {
        // Row 3 is the rejected company: the reason is shown and the apply button is disabled.
        MyCompanyAddActivity a = openRow(openList(ME), 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvReason).getVisibility());
        assertEquals("联系电话无法接通", text(a, R.id.tvReason));
        assertFalse(a.findViewById(R.id.tvAuditState).isEnabled());
    }

    @Test
    public void deletedCompanyLeavesServerAndListReloadsPageOne() {
        MyCompanyListActivity list = openList(ME);
        // Loading 23 rows first means a count of 20 later can only come from the list reloading
        // page one.
        loadMore(list);
        waitUntil("23 rows", () -> rows(list) == 23);
        MyCompanyAddActivity a = openRow(list, 1);
        click(a, R.id.tvDel);
        waitForToast("删除成功");
        assertEquals(null, mine(100002));
        // Hands the detail screen's result code to the list as if returning from it, which makes
        // the list reload page one.
        shadowOf(list).receiveResult(new Intent(list, MyCompanyAddActivity.class), shadowOf(a).getResultCode(), null);
        // With 100002 gone, the company that was row 2 moves up to row 1.
        waitUntil("page one reloaded", () -> rows(list) == 20
                && "聊城市天润农业科技有限公司".equals(rowText(list, 1, R.id.tvName)));
    }
}
