/*
 * Tests the two company detail screens, one loaded by id and one by full name, against the test
 * base's fake server. They check placeholders for missing contact fields, phone masking when the
 * "switch" preference is on, and that an unknown id or name toasts and finishes the screen. The
 * lookup screen is also checked to refuse an empty name and to pass the entered name on in its
 * intent.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsavel.hsk.ui.activity.GongSiActivity;
import com.galsavel.hsk.ui.activity.GongSiXiangQingActivity;
import com.galsavel.hsk.ui.activity.GongSiXiangQingActivity1;
import com.pelmetro.common.util.SPCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CompanyLookupTest extends HskTestBase {

    /**
     * JUnit runs this before each test, so every test starts logged in.
     */
    @Before
    public void logIn() {
        loginAs("13800000001", "123456");
    }

    private GongSiXiangQingActivity byId(int id) {
        return launch(GongSiXiangQingActivity.class, new Intent().putExtra("id", id));
    }

    @Test
    public void detailByIdShowsPlaceholdersAndMasksPhoneWhenPrivate() {
        // Setting the switch preference turns on phone masking.
        SPCommon.setBoolean("switch", true);
        GongSiXiangQingActivity d = byId(12);
        waitForText(d, R.id.tvGongSiName, "聊城市阳谷县金凤凰饭店");
        assertEquals("孙娟", text(d, R.id.tvName));
        // With masking on, the expected phone keeps its first seven characters and ends in four
        // asterisks.
        assertEquals("1842593****", text(d, R.id.tvDianHua));
        assertEquals("暂无信息", text(d, R.id.tvYouXiang));
        assertEquals("暂无信息", text(d, R.id.tvWangZhi));
    }

    @Test
    public void privateShortOrMissingPhoneStillShowsBothDetailPages() {
        SPCommon.setBoolean("switch", true);
        server.company(12).phone = "82101";
        GongSiXiangQingActivity d = byId(12);
        waitForText(d, R.id.tvGongSiName, "聊城市阳谷县金凤凰饭店");
        // A five-digit phone keeps all its digits and still gets four asterisks appended, so
        // masking never shortens it.
        assertEquals("82101****", text(d, R.id.tvDianHua));

        server.company(36).phone = null;
        GongSiXiangQingActivity1 d1 = launch(GongSiXiangQingActivity1.class, new Intent().putExtra("name", "济南鲁菜坊餐饮有限公司"));
        waitForText(d1, R.id.tvGongSiName, "济南鲁菜坊餐饮有限公司");
        // A null phone shows as empty text rather than the placeholder used for email and website.
        assertEquals("", text(d1, R.id.tvDianHua));
    }

    @Test
    public void unknownIdToastsServerMessageAndCloses() {
        GongSiXiangQingActivity d = byId(99999);
        // The server's message for an unknown id is shown as the toast.
        waitForToast("企业不存在");
        assertTrue(d.isFinishing());
    }

    @Test
    public void lookupByFullNameShowsLegalPerson() {
        GongSiActivity g = launch(GongSiActivity.class);
        click(g, R.id.btnChaXun);
        assertEquals("请输入企业全称", ShadowToast.getTextOfLatestToast());
        // An empty name starts no screen.
        assertNull(nextStarted(g));

        type(g, R.id.etName, "济南鲁菜坊餐饮有限公司");
        click(g, R.id.btnChaXun);
        Intent open = nextStarted(g);
        assertEquals(GongSiXiangQingActivity1.class.getName(), open.getComponent().getClassName());
        assertEquals("济南鲁菜坊餐饮有限公司", open.getStringExtra("name"));
        GongSiXiangQingActivity1 d = launch(GongSiXiangQingActivity1.class, open);
        waitForText(d, R.id.tvGongSiName, "济南鲁菜坊餐饮有限公司");
        assertEquals("傅琳", text(d, R.id.tvName));
    }

    @Test
    public void unknownNameToastsAndCloses() {
        GongSiXiangQingActivity1 d = launch(GongSiXiangQingActivity1.class, new Intent().putExtra("name", "不存在的公司"));
        waitForToast("未查询到该企业");
        assertTrue(d.isFinishing());
    }
}
