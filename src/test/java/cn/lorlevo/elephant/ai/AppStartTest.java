/*
 * Starts the app as a launcher would and checks what the start leaves behind. launch resolves the
 * manifest's launcher activity, builds it, polls until it starts MainActivity and finishes, then
 * builds MainActivity from that intent. The test checks that UserStore holds the user the server
 * issued and that the domain lookup used a TLS connection, then saves a screenshot and switches
 * through the three tabs. shown decides whether a fragment is really on screen, and screenshot
 * draws the decor view into a PNG.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.sku.ConfigStore;
import app.sku.UserStore;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.fragment.AppsFragment;
import cn.lorlevo.elephant.ai.ui.fragment.ExploreFragment;
import cn.lorlevo.elephant.ai.ui.fragment.MeFragment;
import stub.BackendServer;

/**
 * The start, as the host does it: the manifest's launcher activity, the main looper run until it
 * opens MainActivity. Also the README's start command, which keeps the screenshot it saves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /** Starts the launcher activity and returns MainActivity once the splash has opened it. */
    public static MainActivity launch() throws Exception {
        // Called only for its side effect, so the server is ready before any activity starts.
        StandIns.server();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is read from the manifest, so the test follows whichever activity is
        // declared as the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        // The splash moves on asynchronously, so this polls for up to 15 s for the intent it
        // starts.
        StandIns.waitFor("MainActivity", 15000, () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash must finish itself, leaving only MainActivity.
        assertTrue(start.isFinishing());
        // MainActivity is built from the captured intent so that any extras reach it.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void startReachesMainActivityAndTabsSwitch() throws Exception {
        MainActivity main = launch();
        // The token saved in UserStore must map to a server user with the same id.
        BackendServer.User user = StandIns.server().byToken(UserStore.getToken());
        assertNotNull("the token the stand-in issued is saved", user);
        assertEquals(user.userId, UserStore.getUserId());
        assertEquals("normal", UserStore.getUserType());
        // The TLS recorder must have seen a connection to the lookup host on port 443.
        assertTrue("the domain lookup went over HTTPS", StandIns.tls().connects.contains("api.example:443"));
        assertEquals(StandIns.server().baseUrl(), ConfigStore.getHttpDomain());

        ViewPager2 pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        StandIns.waitFor("Explore", 5000, () -> shown(main, ExploreFragment.class));
        screenshot(main, new File("target/screenshot-main.png"));

        ((RadioButton) main.findViewById(R.id.rb_apps)).performClick();
        // Each tab click must move the pager, and the wait lasts until that tab's fragment is
        // resumed and visible.
        StandIns.waitFor("Apps", 5000, () -> pager.getCurrentItem() == 1 && shown(main, AppsFragment.class));
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        StandIns.waitFor("Me", 5000, () -> pager.getCurrentItem() == 2 && shown(main, MeFragment.class));
        ((RadioButton) main.findViewById(R.id.rb_explore)).performClick();
        StandIns.waitFor("Explore again", 5000, () -> pager.getCurrentItem() == 0);
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Being present is not enough, because ViewPager2 keeps neighbouring pages created;
            // the fragment must be resumed and its view shown.
            if (type.isInstance(f) && f.isResumed() && f.getView() != null && f.getView().isShown()) {
                return true;
            }
        }
        return false;
    }

    static void screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor size set by the w360dp-h640dp-xhdpi qualifier, 720 × 1280 px
        // at 2x density; NATIVE graphics mode makes the draw produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
