// The start command's host: Robolectric stands in for the phone. It starts the API server stand-in
// on 127.0.0.1, points the app at it (system property hsk.url), registers the contacts provider
// stand-in, launches the manifest's LAUNCHER activity and saves a PNG of the screen it shows.
// With -Dhsk.login=PHONE:PASSWORD it then logs in through the login form and saves the home screen and
// its "我的" tab (the user's card) too.
//   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dhsk.login=13800000001:123456]
package hskhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import hskserver.HskServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HskServer server = HskServer.start(Integer.getInteger("hsk.port", 0));
        System.setProperty("hsk.url", server.url());
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsProvider.AUTHORITY);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0);
            Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(start).setup();
            settle(1000);
            save(controller.get(), "start");

            String login = System.getProperty("hsk.login", "");
            if (login.contains(":")) {
                Activity activity = controller.get();
                ((EditText) activity.findViewById(activity.getResources().getIdentifier("etTel", "id", activity.getPackageName())))
                        .setText(login.substring(0, login.indexOf(':')));
                ((EditText) activity.findViewById(activity.getResources().getIdentifier("etMiMA", "id", activity.getPackageName())))
                        .setText(login.substring(login.indexOf(':') + 1));
                activity.findViewById(activity.getResources().getIdentifier("btnClick", "id", activity.getPackageName())).performClick();
                settle(2000);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    System.out.println("Login did not go on: see the screen in the PNG above.");
                    save(activity, "login");
                } else {
                    Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    settle(3000);
                    save(home, "home");
                    // The user's card (name, phone, role) is on the "我的" tab
                    home.findViewById(home.getResources().getIdentifier("linMy", "id", home.getPackageName())).performClick();
                    settle(1000);
                    save(home, "my");
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the app's requests come back and their results reach the main thread. */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " saved to " + file);
    }
}
