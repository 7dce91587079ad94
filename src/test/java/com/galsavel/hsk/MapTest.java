/*
 * Tests MapActivity with its location supplied through the amap.location system property, which
 * @Before sets and HskTestBase clears after each test. Before each test the location permission is
 * granted, the screen is launched and the test waits until the located city shows. Collecting by
 * keyword loads one page at once and further pages on a delay, so the tests move the main looper's
 * fake clock three seconds at a time with idle3s rather than sleeping. Other tests cover stopping,
 * picking a city through two list dialogs, location failure and late permission, leaving during
 * collection, the map and list toggle, and the detail screen a row opens.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavel.hsk.model.LocationBean;
import com.galsavel.hsk.ui.activity.MapActivity;
import com.galsavel.hsk.ui.activity.MapGongSiXiangQingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MapTest extends HskTestBase {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private MapActivity map;

    @Before
    public void locateInLiaocheng() {
        // The comma-separated value gives the screen its location fix; failedLocationIsReported
        // clears it to make locating fail.
        System.setProperty("amap.location", "36.456,115.985,山东,聊城");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        map = launch(MapActivity.class);
        waitForText(map, R.id.tvSuoSuo, "聊城");
    }

    private void collect(String keyword) {
        type(map, R.id.etSouSuo, keyword);
        // click advances the clock by a second first, so clicking start right after stop still
        // gets past the fast-click check.
        click(map, R.id.btnKaiShi);
    }

    private static void idle3s() {
        // Runs every main-looper task due within the next three seconds of fake time, which is how
        // the delayed page requests are triggered without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private RecyclerView list() {
        return map.findViewById(R.id.recyclerView);
    }

    private void pick(int province, int city) {
        // The first clickOnItem chooses a province by position, which brings up a second list; the
        // second clickOnItem chooses a city by position in that list.
        click(map, R.id.tvSuoSuo);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(province);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(city);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectsPlacesWithPhonesPageByPageUntilAnEmptyPage() {
        collect("超市");
        assertEquals("停止采集", text(map, R.id.btnKaiShi));
        // Trace: the first page gives 8 places with phones, the next tick adds 3 for 11, and the
        // third tick finds an empty page, so collecting ends with the completion toast and the
        // button goes back to its start label.
        assertEquals("8", text(map, R.id.tvNum));
        assertEquals(8, list().getAdapter().getItemCount());
        idle3s();
        assertEquals("11", text(map, R.id.tvNum));
        assertEquals(11, list().getAdapter().getItemCount());
        idle3s();
        waitForToast("采集完成");
        assertEquals("开始采集", text(map, R.id.btnKaiShi));
    }

    @Test
    public void stopEndsPaging() {
        collect("超市");
        // Clicking the same button again stops collecting; three seconds later the count is still
        // 8, so no further page was loaded.
        click(map, R.id.btnKaiShi);
        assertEquals("开始采集", text(map, R.id.btnKaiShi));
        idle3s();
        assertEquals("8", text(map, R.id.tvNum));
    }

    @Test
    public void keywordWithoutHitsSaysNothingFound() {
        collect("无此类别");
        waitForToast("对不起，没有搜索到相关数据！");
        assertEquals("开始采集", text(map, R.id.btnKaiShi));
    }

    @Test
    public void pickedCityIsShownAndSearched() {
        pick(0, 0);
        assertEquals("济南", text(map, R.id.tvSuoSuo));
        collect("超市");
        // The search now uses the picked city, and there the same keyword finds 2 places instead
        // of 8.
        assertEquals("2", text(map, R.id.tvNum));
    }

    @Test
    public void cityUnknownToGeocoderIsReported() {
        // Province 0 with city 1 gives a city name the geocoder cannot turn into a position, so
        // the address-name error toast appears.
        pick(0, 1);
        waitForToast("地址名出错");
    }

    @Test
    public void failedLocationIsReported() {
        // Cleared before launching a second screen, so this launch gets no location fix while the
        // @Before one already had it.
        System.clearProperty("amap.location");
        launch(MapActivity.class);
        // Only the prefix is checked; the rest of the failure toast is not fixed by this test.
        waitUntil("location error", () -> ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
    }

    @Test
    public void locatesOnceLocationIsGrantedAfterStart() {
        // With the permission denied the screen asks for it and meanwhile reports a location
        // failure, both checked below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        MapActivity m = launch(MapActivity.class);
        waitUntil("location error", () -> ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
        assertEquals(LOCATION, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Robolectric does not call back on its own, so the test grants the permission and hands
        // the result to the activity itself with its public request code.
        m.onRequestPermissionsResult(MapActivity.REQUEST_CODE_LOCATION, new String[]{LOCATION, LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForText(m, R.id.tvSuoSuo, "聊城");
    }

    @Test
    public void leavingDuringCollectionEndsPaging() {
        // Built through a controller instead of launch so the test can later drive pause, stop and
        // destroy on this same activity.
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class).setup();
        map = c.get();
        waitForText(map, R.id.tvSuoSuo, "聊城");
        collect("超市");
        assertEquals("8", text(map, R.id.tvNum));
        c.pause().stop().destroy();
        idle3s();
        // Still 8 three seconds after destroy, so leaving the screen cancels the pending page.
        assertEquals("8", text(map, R.id.tvNum));
    }

    @Test
    public void toggleSwapsMapAndList() {
        click(map, R.id.ivKaiGuanDiTu);
        assertEquals(View.GONE, map.findViewById(R.id.mapView).getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
        click(map, R.id.ivKaiGuanDiTu);
        assertEquals(View.VISIBLE, map.findViewById(R.id.mapView).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void collectedRowOpensDetailWhichShowsAndDials() {
        collect("超市");
        // Switches to the list first so its rows are laid out; a hidden list would have no view
        // holder for position 0.
        click(map, R.id.ivKaiGuanDiTu);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(map);
        assertEquals(MapGongSiXiangQingActivity.class.getName(), open.getComponent().getClassName());
        // The clicked place travels as a serializable LocationBean under the info extra.
        assertEquals("东昌惠民超市", ((LocationBean) open.getSerializableExtra("info")).getTitle());

        // Launching the captured intent gives the detail screen the same extras the list row put
        // in.
        MapGongSiXiangQingActivity d = launch(MapGongSiXiangQingActivity.class, open);
        assertEquals("东昌惠民超市", text(d, R.id.tvGSName));
        assertEquals("0635-8210101", text(d, R.id.tvDianHua));
        assertEquals("山东聊城东昌府区东昌东路18号", text(d, R.id.tvDiZhi));
        click(d, R.id.tvBoDa);
        Intent dial = nextStarted(d);
        // Dialling uses ACTION_DIAL with a tel: URI built from the shown phone number, so nothing
        // is called without the user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0635-8210101", dial.getDataString());
    }
}
