/*
 * Drives the data search screen against the fake server: choosing a city, paging through results,
 * masking phones, and the three ways to use a result, which are contacts export, email export and
 * batch SMS. Each test starts logged in with both export limits set to 10, which splits results
 * into ranges of ten. The helpers wait for the loading dialog to close after a search and idle the
 * main looper, so RecyclerView rows exist before they are read.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.ui.activity.DataSearchActivity;
import com.galsavel.hsk.ui.activity.DuanXinListActivity;
import com.galsavel.hsk.ui.activity.GongSiXiangQingActivity;
import com.pelmetro.common.util.SPCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hskhost.ContactsProvider;
import hskserver.HskStore;

public class DataSearchTest extends HskTestBase {
    /**
     * Toast text expected after both email and SMS sends succeed.
     */
    private static final String SENT = "发送成功,如果一直没有收到的话, 请联系管理员";
    private DataSearchActivity s;

    @Before
    public void open() {
        loginAs("13800000001", "123456");
        // With limits of 10, a 28-row result splits into three ranges in the export dialogs.
        SPCommon.setString("AddressBookLimit", "10");
        SPCommon.setString("DataLimit", "10");
        s = launch(DataSearchActivity.class);
    }

    private void replied() {
        // The search shows a dialog while loading, and its closing marks the reply as handled.
        waitUntil("reply", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void search(String city, String keyword) {
        type(s, R.id.tvCity, city);
        type(s, R.id.etText, keyword);
        click(s, R.id.tvSouSuo);
        replied();
    }

    private RecyclerView list() {
        return s.findViewById(R.id.recyclerView);
    }

    private int rows() {
        // The adapter holds one item beyond the hit rows, so one is subtracted; 20 rows means 21
        // items.
        return list().getAdapter().getItemCount() - 1;
    }

    private static View row(RecyclerView rv, int position) {
        // Idling the main looper lets pending layout run; a position not yet laid out has no view
        // holder and would make this throw.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> labels(RecyclerView ranges) {
        List<String> labels = new ArrayList<>();
        // Reads every range label in adapter order, for example "1 -- 10", "11 -- 20", "21 -- 28".
        for (int i = 0; i < ranges.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(ranges, i).findViewById(R.id.tvNum)).getText().toString());
        }
        return labels;
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchInPickedCityShowsTotalAndPagesUntilLastPage() {
        // Opens the province list; item 1 picks a province, then item 2 in the next list picks the
        // city.
        click(s, R.id.linSouSuo);
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全国", shadowOf(provinces).getItems()[0]);
        shadowOf(provinces).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("聊城", text(s, R.id.tvCity));
        type(s, R.id.etText, "餐饮");
        click(s, R.id.tvSouSuo);
        replied();
        // The total reads 28 while the first page loads only 20 rows.
        assertEquals("28", text(s, R.id.tvNum));
        assertEquals(20, rows());

        // Scrolling far past the end loads the next page, which brings the rows to 28. One more
        // scroll finds nothing more and toasts instead of adding rows.
        list().scrollBy(0, 100000);
        waitUntil("page 2", () -> rows() == 28);
        list().scrollBy(0, 100000);
        waitForToast("最后一页");
        assertEquals(28, rows());
    }

    @Test
    public void emptyCityThenEmptyKeywordAreStopped() {
        // The city check runs before the keyword check.
        click(s, R.id.tvSouSuo);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        type(s, R.id.tvCity, "聊城");
        click(s, R.id.tvSouSuo);
        assertEquals("请填写公司或行业", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
    }

    @Test
    public void noHitsShowEmptyView() {
        search("聊城", "无此行业");
        // No hits gives a toast, the empty view and a total of 0.
        assertEquals("请输入有效行业", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.linNull).getVisibility());
        assertEquals("0", text(s, R.id.tvNum));
    }

    @Test
    public void privacySwitchMasksPhones() {
        SPCommon.setBoolean("switch", true);
        search("聊城", "餐饮");
        // Masking applies in the result list too: seven characters kept, then four asterisks.
        assertEquals("1516197****", ((TextView) row(list(), 1).findViewById(R.id.tvTel)).getText().toString());
    }

    @Test
    public void exportsRefuseAnEmptyResult() {
        // Both exports check the count before opening their dialog, so an empty result only
        // toasts.
        click(s, R.id.tvTongXunLu);
        assertEquals("当前数据0条", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(s, R.id.tvYouXiang);
        assertEquals("当前数据0条", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void totalWithinLimitGivesOneRange() {
        search("聊城", "饭店");
        click(s, R.id.tvYouXiang);
        // Nine hits within a limit of 10 form the single range "1 -- 9".
        assertEquals(Arrays.asList("1 -- 9"), labels(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerEmail)));
    }

    @Test
    public void hitRowOpensCompanyDetailById() {
        search("聊城", "餐饮");
        row(list(), 1).performClick();
        Intent open = nextStarted(s);
        assertEquals(GongSiXiangQingActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row's company id, 1, travels as the "id" extra.
        assertEquals(1, open.getIntExtra("id", 0));

        GongSiXiangQingActivity d = launch(GongSiXiangQingActivity.class, open);
        waitForText(d, R.id.tvDianHua, "15161973069");
        assertEquals("聊城市东昌府区味之源餐饮管理有限公司", text(d, R.id.tvGongSiName));
        assertEquals("王建国", text(d, R.id.tvName));
        click(d, R.id.tvBoDa);
        Intent dial = nextStarted(d);
        // ACTION_DIAL opens the dialer with the number and needs no call permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15161973069", dial.getDataString());
    }

    @Test
    public void contactsExportWritesChosenRangeWithPrefix() {
        // Registers the fake contacts provider under its authority, so the export's writes land
        // where namesAndNumbers can read them.
        ContactsProvider book = Robolectric.buildContentProvider(ContactsProvider.class)
                .create(ContactsProvider.AUTHORITY).get();
        // The phone had two contacts, and the newer one was deleted.
        ContentResolver phone = s.getContentResolver();
        Uri raw = Uri.parse("content://com.android.contacts/raw_contacts");
        phone.insert(raw, new ContentValues());
        phone.delete(phone.insert(raw, new ContentValues()), null, null);
        search("聊城", "餐饮");
        click(s, R.id.tvTongXunLu);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView ranges = d.findViewById(R.id.recyclerView);
        // 28 hits with a limit of 10 give two full ranges and a last one of eight.
        assertEquals(Arrays.asList("1 -- 10", "11 -- 20", "21 -- 28"), labels(ranges));
        row(ranges, 1).findViewById(R.id.tvNum).performClick();
        row(ranges, 1).findViewById(R.id.tvNum).performClick();
        // Two taps on the same range must leave it selected, as the asserted label color shows,
        // rather than toggle it off.
        assertEquals(0xffffffff, ((TextView) row(ranges, 1).findViewById(R.id.tvNum)).getCurrentTextColor());
        tap(d, R.id.btnKaiShi2);
        // Starting without a prefix is refused.
        assertEquals("请输入前缀", ShadowToast.getTextOfLatestToast());

        ((TextView) d.findViewById(R.id.etName2)).setText("A");
        // With a prefix of A, the export goes through.
        tap(d, R.id.btnKaiShi2);
        waitForToast("导出成功！");
        // The expected rows come straight from the API as page 2 of size 10, the same rows as
        // range "11 -- 20".
        List<ChaXunDongSiBean.ContentBean> want = Api.createTBService()
                .toContract("聊城", "餐饮", "2", "10").blockingFirst().getData().getContent();
        List<String[]> got = book.namesAndNumbers();
        assertEquals(10, got.size());
        for (int i = 0; i < 10; i++) {
            ChaXunDongSiBean.ContentBean c = want.get(i);
            // Each contact name is the prefix, an underscore, then the company name and contact
            // name joined without a space; the number is the phone unchanged.
            assertEquals("A_" + c.getCompanyName() + c.getContractName(), got.get(i)[0]);
            assertEquals(c.getPhone(), got.get(i)[1]);
        }
    }

    @Test
    public void emailExportSendsChosenRange() {
        search("聊城", "餐饮");
        click(s, R.id.tvYouXiang);
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d, R.id.btnKaiShi1);
        // The address is checked before the range.
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());

        // Range index 2 is "21 -- 28", eight rows.
        row(d.findViewById(R.id.recyclerEmail), 2).findViewById(R.id.tvNum).performClick();
        ((TextView) d.findViewById(R.id.etName1)).setText("boss");
        tap(d, R.id.btnKaiShi1);
        // A bare name fails the address format check.
        waitForToast("邮箱格式错误");
        ((TextView) d.findViewById(R.id.etName1)).setText("boss@example.com");
        tap(d, R.id.btnKaiShi1);
        waitForToast(SENT);
        HskStore.Mail mail = server.mails().get(0);
        assertEquals("boss@example.com", mail.to);
        String[] lines = mail.csv.split("\n");
        // The eight chosen rows give nine CSV lines, and index 1 holds a data row starting with a
        // company and contact name.
        assertEquals(9, lines.length);
        assertTrue(lines[1].startsWith("聊城市莘县八方客饭店,梁婷,"));
    }

    @Test
    public void batchSmsUsesTemplatePickedFromList() {
        search("聊城", "餐饮");
        click(s, R.id.tvDuanXin);
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d, R.id.btnKaiShi);
        // Sending without a template is refused.
        assertEquals("请选择模版", ShadowToast.getTextOfLatestToast());

        tap(d, R.id.tvXuanZhe);
        // The template picker is started for a result, so the test launches it itself with the
        // same intent.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(DuanXinListActivity.class.getName(), pick.getComponent().getClassName());
        DuanXinListActivity templates = launch(DuanXinListActivity.class, new Intent(pick));
        RecyclerView tl = templates.findViewById(R.id.recyclerView);
        waitUntil("templates", () -> tl.getAdapter().getItemCount() == 3);
        row(tl, 0).findViewById(R.id.linInFao).performClick();
        assertTrue(templates.isFinishing());
        // Tapping a template finishes the picker with a result code and data that the test
        // forwards next.
        assertEquals(403, shadowOf(templates).getResultCode());
        // The two activities are not linked here, so the picker's result is delivered to the
        // search screen by hand.
        shadowOf(s).receiveResult(pick, 403, shadowOf(templates).getResultIntent());
        // The returned template fills the SMS dialog's text field.
        assertEquals("餐饮推广", ((TextView) d.findViewById(R.id.etName)).getText().toString());

        tap(d, R.id.btnKaiShi);
        waitForToast(SENT);
        List<String> sms = server.smsSent();
        // SMS goes to all 28 hits, not to one range.
        assertEquals(28, sms.size());
        // Each message is the phone, a colon and space, a bracketed signature, then the first
        // template's content.
        assertEquals("15161973069: 【聊城商务】" + server.templates("13800000001").get(0).content, sms.get(0));
    }
}
