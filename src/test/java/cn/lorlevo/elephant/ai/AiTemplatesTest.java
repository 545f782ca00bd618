/*
 * Covers the AI Apps tab and its templates. The first test makes every route to the backend
 * unreachable so the template list fails to load, restores the routes and reloads; it then checks
 * that a VIP template sends a normal user to SubscriptionActivity. The second test checks that a
 * template refuses to continue until its required fields are filled, then hands the filled prompt
 * to the chat or image screen. A unit-level test drives TemplateAdapter directly for placeholder
 * filling, validation and holder recycling. The last test switches on the review config, so that
 * the test-account dialog appears, and checks that its login is refused.
 */
package cn.lorlevo.elephant.ai;

import static cn.lorlevo.elephant.ai.AiChatTest.fragment;
import static cn.lorlevo.elephant.ai.AiChatTest.launch;
import static cn.lorlevo.elephant.ai.AiChatTest.next;
import static cn.lorlevo.elephant.ai.AiChatTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.sku.TemplateStore;
import app.sku.UserStore;
import cn.lorlevo.elephant.ai.api.response.Arg;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptActivity;
import cn.lorlevo.elephant.ai.ui.activity.DallE3Activity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;
import cn.lorlevo.elephant.ai.ui.activity.TemplateActivity;
import cn.lorlevo.elephant.ai.ui.adapter.TemplateAdapter;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;
import cn.lorlevo.elephant.ai.ui.fragment.AppsFragment;
import cn.lorlevo.elephant.ai.ui.fragment.ExploreFragment;

/** AI Apps, templates and the review-build test account, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AiTemplatesTest {

    @Test
    public void appsFetchTheTemplatesReloadAfterAFailureAndGateVipOnes() throws Exception {
        launch();
        // Empties the cached templates so the next MainActivity has to fetch them.
        TemplateStore.setTemplates(new ArrayList<>());
        // The saved domain and the proxy that carries the fixed backup address both lead nowhere.
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("gpt_ai_config", 0);
        // The saved domain list and the proxy port are kept so the finally block can put them
        // back; system properties outlive the test.
        String domains = config.getString("http_domain_name", "");
        String port = System.getProperty("http.proxyPort");
        String closed;
        // Binding to port 0 yields a free port, and closing the socket at once leaves a port that
        // refuses connections.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = String.valueOf(s.getLocalPort());
        }
        // commit writes synchronously, so the unreachable domain is in place before MainActivity
        // is built.
        config.edit().putString("http_domain_name", "[\"http://127.0.0.1:" + closed + "/efficiency\"]").commit();
        // Points the HTTP proxy at the same closed port, so the backup route fails as well.
        System.setProperty("http.proxyPort", closed);
        MainActivity main;
        AppsFragment apps;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            apps = fragment(main, AppsFragment.class);
            AppsFragment a = apps;
            // Both conditions are needed: the fail view shown and the loading view gone mean the
            // load has finished with an error.
            StandIns.waitFor("the fail view", 15000, () -> a.loadFailView.getVisibility() == View.VISIBLE
                    && a.loadingView.getVisibility() == View.GONE);
        } finally {
            // Restores both routes even if the wait throws, so the reload below and later tests
            // reach the server again.
            System.setProperty("http.proxyPort", port);
            config.edit().putString("http_domain_name", domains).commit();
        }
        // The reload now goes through working routes.
        apps.reloadView.performClick();
        AppsFragment a = apps;
        // Four templates arrive, and TemplateStore caches the same four.
        StandIns.waitFor("the templates", 15000, () -> a.templates.size() == 4 && a.loadFailView.getVisibility() == View.GONE);
        assertEquals(4, TemplateStore.getTemplates().size());

        ((RadioButton) main.findViewById(R.id.rb_apps)).performClick();
        // Row 3 is gated and sends a normal user to SubscriptionActivity; row 0 opens the Email
        // writer template.
        row(apps.appList, 3).performClick();
        next(main, SubscriptionActivity.class);
        row(apps.appList, 0).performClick();
        assertEquals("Email writer", next(main, TemplateActivity.class).titleView.getText().toString());
    }

    /** Fills a template's text row and picks option `tag` of its option row, then asks. */
    private static void fill(TemplateActivity t, String text, int tag) throws Exception {
        ((EditText) row(t.templateList, 0).findViewById(R.id.edit_text)).setText(text);
        ((ViewGroup) row(t.templateList, 1).findViewById(R.id.items)).getChildAt(tag).performClick();
        // Ask is tapped only after both rows hold values, so the validation sees them.
        t.askButton.performClick();
    }

    @Test
    public void templatesCheckRequiredFieldsAndOpenChatOrImages() throws Exception {
        MainActivity main = launch();
        ((RadioButton) main.findViewById(R.id.rb_apps)).performClick();
        RecyclerView list = fragment(main, AppsFragment.class).appList;

        row(list, 0).performClick();
        TemplateActivity email = next(main, TemplateActivity.class);
        // Asking with nothing filled shows required_fields and starts no activity.
        email.askButton.performClick();
        assertEquals(email.getString(R.string.required_fields), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(email).getNextStartedActivity());
        // Option 1 of the tone row puts Friendly into the prompt.
        fill(email, "a team lunch", 1);
        ChatgptActivity chat = next(email, ChatgptActivity.class);
        // The chat screen receives the filled prompt in its input box and the template id 1.
        assertEquals("Write an email about a team lunch in a Friendly tone.", chat.inputEdit.getText().toString());
        assertEquals(1, chat.templateId);

        row(list, 2).performClick();
        TemplateActivity poster = next(main, TemplateActivity.class);
        // The poster template leads to the image screen instead, with its prompt already filled
        // in.
        fill(poster, "a lighthouse", 1);
        DallE3Activity image = next(poster, DallE3Activity.class);
        assertEquals("A poster of a lighthouse in Flat style", image.inputEdit.getText().toString());
        // A new user has no images: the server refuses, the question is marked failed.
        image.sendButton.performClick();
        // The refused question gets sendStat 3; no answer row is added, and sending is allowed
        // again.
        StandIns.waitFor("the refusal", 15000, () -> image.chatList.get(image.chatList.size() - 1).getSendStat() == 3);
        assertTrue(image.canSend);
        assertEquals(1, image.chatList.size());
    }

    @Test
    public void promptFillingAndRequiredFields() {
        // topic is a required text Arg, tone a required option Arg (argType 1) with three options,
        // and note an optional text Arg.
        Arg topic = new Arg();
        topic.setRequired(true);
        Arg tone = new Arg();
        tone.setArgType(1);
        tone.setRequired(true);
        tone.setOptions(Arrays.asList("a", "b", "c"));
        Arg note = new Arg();
        List<Arg> args = Arrays.asList(topic, tone, note);
        TemplateAdapter adapter = new TemplateAdapter(RuntimeEnvironment.getApplication(), args,
                "{{0}} / {{1}} / {{2}} / {{0}} / {{3}}");
        // findFirstInvalidIndex returns the first required Arg without a value: 0 while topic is
        // empty, 1 once topic has text but tone has no pick, and -1 once both are set.
        assertEquals(0, adapter.findFirstInvalidIndex());
        topic.setText("cats");
        assertEquals(1, adapter.findFirstInvalidIndex());
        // The picks are given as {2, 0}; the TreeSet sorts them, so the options join as a,c.
        tone.setSelectedItem(new TreeSet<>(Arrays.asList(2, 0)));
        assertEquals("optional fields may stay empty", -1, adapter.findFirstInvalidIndex());
        // Trace: {{0}} gives cats, {{1}} joins options 0 and 2 as a,c, {{2}} is the empty note,
        // {{0}} gives cats again, and {{3}} stays as written because there is no fourth Arg.
        assertEquals("cats / a,c /  / cats / {{3}}", adapter.toString());

        // A recycled holder shows its new Arg's text and picks, and writes to that Arg alone.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        topic.setLimit(20);
        note.setLimit(20);
        // View type 0 creates a text holder and view type 1 a tag holder, matching argType.
        TemplateAdapter.TextViewHolder text = (TemplateAdapter.TextViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(text, 0);
        assertEquals("cats", text.editText.getText().toString());
        // Rebinding the same holder to position 2 must replace the text with the note's empty one;
        // the later typing changes only note, so the holder must have let go of topic.
        adapter.onBindViewHolder(text, 2);
        assertEquals("", text.editText.getText().toString());
        text.editText.setText("later");
        assertEquals("cats", topic.getText());
        assertEquals("later", note.getText());
        TemplateAdapter.TagViewHolder tags = (TemplateAdapter.TagViewHolder) adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(tags, 1);
        // The tag holder marks option 2 as selected from the Arg's set, and clicking option 1 adds
        // it, giving {0, 1, 2}.
        assertTrue(tags.tags.getChildAt(2).isSelected());
        tags.tags.getChildAt(1).performClick();
        assertEquals(new TreeSet<>(Arrays.asList(0, 1, 2)), tone.getSelectedItem());
    }

    @Test
    public void reviewBuildOffersTheTestAccountWhichTheServerRefuses() throws Exception {
        // Sets review_app_version to 1 only for the duration of launch; the finally block resets
        // it to 0, so later tests see a normal build.
        JsonObject configs = StandIns.server().data.getAsJsonObject("configs");
        configs.addProperty("review_app_version", "1");
        MainActivity main;
        try {
            main = launch();
        } finally {
            configs.addProperty("review_app_version", "0");
        }
        // With the review flag on, the chat-5 entry shows TestAccountDialog in ExploreFragment's
        // child fragment manager instead of opening a screen.
        main.findViewById(R.id.chatgpt_5).performClick();
        ExploreFragment explore = fragment(main, ExploreFragment.class);
        TestAccountDialog dialog = (TestAccountDialog) explore.getChildFragmentManager().findFragmentByTag("TestAccountDialog");
        ((EditText) dialog.getView().findViewById(R.id.account)).setText("reviewer");
        ((EditText) dialog.getView().findViewById(R.id.pwd)).setText("secret");
        dialog.getView().findViewById(R.id.confirm).performClick();
        // The server refuses the login; afterwards the user type is still normal and no activity
        // has been started.
        StandIns.waitFor("the refusal", 15000, () -> "Failed, please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("normal", UserStore.getUserType());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
