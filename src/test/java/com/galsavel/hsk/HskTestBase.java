package com.galsavel.hsk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.RegisterBean;
import com.pelmetro.common.util.CommonUtil;
import com.pelmetro.common.util.SPCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hskserver.HskServer;

/**
 * Runs each test against the API server stand-in on 127.0.0.1, the app pointed at it through the
 * hsk.url setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HskTestBase {
    protected HskServer server;

    @Before
    public void startServer() {
        server = HskServer.start(0);
        System.setProperty("hsk.url", server.url());
        // The last click time is static and outlives the test, while the fake clock starts again.
        CommonUtil.isFastClick();
    }

    /** FileProvider keeps its roots in a static cache, while Robolectric gives each test new directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("amap.location");
    }

    /** Logs in through the app's Api and keeps what LoginActivity keeps. */
    protected void loginAs(String phone, String password) {
        RegisterBean bean = Api.createTBService().login(phone, password).blockingFirst().getData();
        SPCommon.setString("token", bean.getToken());
        SPCommon.setString("pass", password);
        SPCommon.setString("type", bean.getType());
    }

    protected <A extends Activity> A launch(Class<A> screen) {
        return launch(screen, new Intent());
    }

    protected <A extends Activity> A launch(Class<A> screen, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets requests come back and their results reach the main thread until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("Timed out waiting for: " + what);
    }

    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void waitForText(Activity activity, int id, String text) {
        waitUntil("text " + text, () -> text.equals(text(activity, id)));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view; the clock moves on first so that CommonUtil.isFastClick lets it through. */
    protected static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
