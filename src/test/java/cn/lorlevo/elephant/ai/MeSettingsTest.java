/*
 * Drives the Me tab and the settings screen under Robolectric. Each test launches the main screen
 * with AppStartTest.launch and switches tabs with openMeTab. It then clicks rows and checks either
 * the intents the shadow activity recorded or a real activity built from those intents. The
 * settings tests build SettingsActivity from the intent the main screen started for result. The
 * language test hands that screen's result back to the main activity, which then recreates itself
 * in the new locale. Store classes are read directly to see what each click changed.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.sku.SettingsStore;
import app.sku.UserStore;
import cn.lorlevo.elephant.ai.ui.activity.HistoryActivity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.activity.SettingsActivity;
import cn.lorlevo.elephant.ai.ui.activity.WebViewActivity;

/** The Me tab's rows, the web pages they open, and the settings screen with the language switch. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    /**
     * Clicking the radio button only asks for the tab switch; the Me fragment's views appear after
     * main-looper work, which waitFor pumps until the settings row shows.
     */
    private static void openMeTab(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        // Both checks are needed: findViewById gives null until the fragment's view exists, and
        // isShown stays false while that view is still hidden.
        StandIns.waitFor("Me tab", 5000, () -> main.findViewById(R.id.settings) != null && main.findViewById(R.id.settings).isShown());
    }

    /**
     * Assumes the id names a TextView; a missing view throws, which fails the test.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheAccountAndItsRowsOpenTheirPages() throws Exception {
        MainActivity main = AppStartTest.launch();
        openMeTab(main);
        // A fresh account shows its own id, no VIP icon and a zero image count.
        assertEquals(String.valueOf(UserStore.getUserId()), text(main, R.id.user_id));
        assertEquals(View.GONE, main.findViewById(R.id.vip_icon).getVisibility());
        assertEquals("Images left: 0", text(main, R.id.my_image_count));

        // getNextStartedActivity removes the intent it returns, so each assertion reads exactly
        // the start made by the click just before it.
        main.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Share", text(main, R.id.share_app));
        main.findViewById(R.id.share_app).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the store page for the app's own package.
        assertEquals("Try this AI assistant: https://play.google.com/store/apps/details?id=cn.lorlevo.elephant.ai",
                share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=cn.lorlevo.elephant.ai", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy intent is replayed into a real WebViewActivity, so the URL the web view
        // actually loads is checked, not just the extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals("http://app-server.example/privacy_policy_en.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void settingsSwitchesAndLanguageRecreateTheMainScreenInChinese() throws Exception {
        AppStartTest.launch();
        // Builds its own controller because recreation swaps the activity the controller holds,
        // and controller.get() is how the new instance is seen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        openMeTab(main);
        main.findViewById(R.id.settings).performClick();
        // The settings row starts for result; the kept IntentForResult is needed later so
        // receiveResult can match the request.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, forResult.intent).setup().get();

        // One click on each switch leaves both preferences false, as the asserts check.
        settings.findViewById(R.id.fill).performClick();
        settings.findViewById(R.id.sound).performClick();
        assertFalse(SettingsStore.isFillWhenCopy());
        assertFalse(SettingsStore.isSound());

        settings.findViewById(R.id.language).performClick();
        // The dialog is looked up by the tag it was shown under; requireView throws if its view
        // was never created.
        DialogFragment languages = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SelectLanguageDialog");
        languages.requireView().findViewById(R.id.cn).performClick();
        assertEquals("简体中文", text(settings, R.id.current_language));
        assertEquals("cn", SettingsStore.getLanguage());
        settings.findViewById(R.id.back).performClick();
        // Back closes settings with a result whose new_lang extra names the chosen language.
        assertEquals("cn", shadowOf(settings).getResultIntent().getStringExtra("new_lang"));

        shadowOf(main).receiveResult(forResult.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Recreation runs on the main looper, so without this idle() controller.get() would still
        // return the old activity.
        shadowOf(main.getMainLooper()).idle();
        MainActivity recreated = controller.get();
        assertFalse("the main screen is made again", recreated == main);
        // The Chinese tab label shows the recreated screen picked up the new locale.
        assertEquals("我的", text(recreated, R.id.rb_me));
        openMeTab(recreated);
        assertEquals("设置", text(recreated, R.id.settings));
    }

    @Test
    public void refusedTestAccountLeavesTheUserNormal() throws Exception {
        MainActivity main = AppStartTest.launch();
        openMeTab(main);
        main.findViewById(R.id.settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        settings.findViewById(R.id.test_account).performClick();
        View account = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("TestAccountDialog")).requireView();
        ((EditText) account.findViewById(R.id.account)).setText("tester");
        ((EditText) account.findViewById(R.id.pwd)).setText("secret");
        account.findViewById(R.id.confirm).performClick();
        // The loading view stays visible while the test-account request is in flight, and is
        // hidden once the refusal toast appears.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loading_view).getVisibility());
        StandIns.waitFor("refusal", 5000, () -> "Failed, please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settings.findViewById(R.id.loading_view).getVisibility());
        // Refused credentials must leave the user without VIP.
        assertFalse(UserStore.isVip());
    }
}
