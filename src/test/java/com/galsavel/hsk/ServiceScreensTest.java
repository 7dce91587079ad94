/*
 * Walks the contact, about, coin top-up and membership screens, checking what they show, the
 * intents they start and the orders they leave on the test server. Lists and orders appear only
 * after loading, so packages and lastOrder poll until the expected items or order count exist
 * before asserting. SEL is the coin-text colour of the selected package, and comparing against it
 * shows which package is selected.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.ui.activity.AboutMeActivity;
import com.galsavel.hsk.ui.activity.LianXiActivity;
import com.galsavel.hsk.ui.activity.MemberCenterActivity;
import com.galsavel.hsk.ui.activity.QianBaoActivity;
import com.galsavel.hsk.ui.activity.WebViewActivity;
import com.pelmetro.common.util.SPCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hskserver.HskStore;

public class ServiceScreensTest extends HskTestBase {
    private static final int SEL = 0xFF0A4FA8;

    private LianXiActivity openLianXi(String phone) {
        loginAs(phone, "123456");
        // The service phone and WeChat id are saved before launch. openLianXi waits until the
        // phone is shown, as a sign that the screen has loaded.
        SPCommon.setString("CustomerServiceTel", "400-800-6666");
        SPCommon.setString("customerServiceWeChat", "kefu_service01");
        LianXiActivity a = launch(LianXiActivity.class);
        waitForText(a, R.id.tvTel, "400-800-6666");
        return a;
    }

    @Test
    public void contactShowsInviterWeChatCopiesItAndDialsService() {
        // This user's inviter shares a WeChat id, so that id is shown instead of the service one.
        // Tapping it copies it to the clipboard, and the phone entry opens the dialer with the
        // saved service number.
        LianXiActivity a = openLianXi("13800000003");
        assertEquals("zhaoliu_team", text(a, R.id.tvWeiXin));
        click(a, R.id.wx);
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zhaoliu_team", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.phone);
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6666", dial.getDataString());
    }

    @Test
    public void contactShowsServiceWeChatWhenInviterHidesIt() {
        // This user's inviter hides the WeChat id, so the screen falls back to the service account
        // saved in openLianXi.
        LianXiActivity a = openLianXi("13800000002");
        assertEquals("kefu_service01", text(a, R.id.tvWeiXin));
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementPages() {
        AboutMeActivity a = launch(AboutMeActivity.class);
        assertEquals("慧识客 Version 2.1.3", text(a, R.id.version));
        click(a, R.id.servicerule);
        // The service-rule link starts a page titled as the privacy terms. The user-rule intent is
        // then launched for real to check that the web view loads exactly its url extra.
        assertEquals("隐私条款", nextStarted(a).getStringExtra("title"));
        click(a, R.id.userrule);
        Intent page = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity w = launch(WebViewActivity.class, page);
        assertEquals("用户协议", text(w, R.id.tvBarTitle));
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page.getStringExtra("url").startsWith("http"));
    }

    private RecyclerView.ViewHolder packages(Activity a, int list, int n, int i) {
        RecyclerView rv = a.findViewById(list);
        // Waits for both the item count and a bound holder at position i, since a holder exists
        // only once that row has been laid out.
        waitUntil(n + " packages", () -> rv.getAdapter().getItemCount() == n && rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i);
    }

    private static int color(RecyclerView.ViewHolder h) {
        return ((TextView) h.itemView.findViewById(R.id.coins)).getCurrentTextColor();
    }

    private HskStore.Order lastOrder(int count) {
        // The order reaches the server some time after the tap, so this polls until the given
        // count and returns the newest order.
        waitUntil(count + " orders", () -> server.orders().size() == count);
        return server.orders().get(count - 1);
    }

    @Test
    public void coinTopUpSelectsPackageAndOrdersByWeChatThenAlipay() {
        loginAs("13800000001", "123456");
        SPCommon.setString("coins", "120");
        QianBaoActivity a = launch(QianBaoActivity.class);
        assertEquals("120", text(a, R.id.tvNums));
        // Position 0 is selected when the screen opens. Tapping position 1 and idling the main
        // looper must move the highlight there and off position 0.
        assertEquals(SEL, color(packages(a, R.id.charge_recy, 3, 0)));
        packages(a, R.id.charge_recy, 3, 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SEL, color(packages(a, R.id.charge_recy, 3, 1)));
        assertTrue(SEL != color(packages(a, R.id.charge_recy, 3, 0)));
        click(a, R.id.btnClick);
        HskStore.Order wx = lastOrder(1);
        // The second package has goods id 2 on the test server, and WeChat is the channel used
        // before any choice is made.
        assertEquals(2, wx.goodsId);
        assertEquals("WX", wx.channel);
        assertEquals("UNPAID", wx.status);
        // Choosing Alipay and paying again must add a second order for the same package.
        click(a, R.id.ivZhiFuBao);
        click(a, R.id.btnClick);
        HskStore.Order ali = lastOrder(2);
        assertEquals(2, ali.goodsId);
        assertEquals("ALI", ali.channel);
        assertEquals("UNPAID", ali.status);
    }

    @Test
    public void topUpScreensWithoutPackagesStayOpen() {
        loginAs("13800000001", "123456");
        // With the server's goods cleared, each screen is checked once its latest dialog has
        // closed. Each must stay open with zero rows.
        server.goods().clear();
        QianBaoActivity a = launch(QianBaoActivity.class);
        waitUntil("packages loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.charge_recy)).getAdapter().getItemCount());
        assertFalse(a.isFinishing());
        MemberCenterActivity m = launch(MemberCenterActivity.class);
        waitUntil("packages loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) m.findViewById(R.id.vip_recy)).getAdapter().getItemCount());
        assertFalse(m.isFinishing());
    }

    @Test
    public void membershipPayDialogOrdersSelectedPackage() {
        loginAs("13800000002", "123456");
        MemberCenterActivity a = launch(MemberCenterActivity.class);
        // The third package has goods id 13. Paying opens a dialog, and its first button places a
        // WeChat order.
        packages(a, R.id.vip_recy, 3, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.btnClick);
        Dialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.btnClick1).performClick();
        HskStore.Order o = lastOrder(1);
        assertEquals(13, o.goodsId);
        assertEquals("WX", o.channel);
        assertEquals("UNPAID", o.status);
    }
}
