/*
 * Drives the History screens end to end under Robolectric. Records are written straight through
 * the question-record DAO, then MainActivity is launched, its Me tab's history row is clicked, and
 * HistoryActivity is built from the intent that click started. Helpers find the shown fragment
 * pages, tap list rows with the main looper drained around each tap, read the clipboard and open
 * the delete confirmation. Every test begins and ends with the AIRoom singleton cleared. The last
 * two tests call the DAO's page queries directly and open a hand-built version-1 database file to
 * check its migration.
 */
package cn.lorlevo.elephant.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dao.HistoryDao;
import cn.lorlevo.elephant.ai.room.AIRoom;
import cn.lorlevo.elephant.ai.room.entity.ChatEntity;
import cn.lorlevo.elephant.ai.room.entity.FriendInfoEntity;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.activity.HistoryActivity;
import cn.lorlevo.elephant.ai.ui.activity.ImageQuestionActivity;
import cn.lorlevo.elephant.ai.ui.activity.MainActivity;
import cn.lorlevo.elephant.ai.ui.activity.QuestionActivity;
import cn.lorlevo.elephant.ai.ui.adapter.ImageHistoryDetailsAdapter;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.dialog.ShowLargeImageDialog;
import cn.lorlevo.elephant.ai.ui.fragment.ImageHistoryFragment;
import cn.lorlevo.elephant.ai.ui.fragment.MeFragment;
import cn.lorlevo.elephant.ai.ui.fragment.TextHistoryFragment;
import stub.Png;

/** The History screens (Me -> History: text, images, clearing) on records saved through the app's DAO. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void freshDatabase() {
        // Clearing the shared singleton makes the first dao() call in the test build a new
        // database instance rather than reuse one left by an earlier test.
        AIRoom.instance = null;
    }

    @After
    public void closeDatabase() {
        // The instance is closed before it is dropped, so its connection does not stay open into
        // the next test.
        if (AIRoom.instance != null) {
            AIRoom.instance.close();
        }
        AIRoom.instance = null;
    }

    /**
     * Goes through AIRoom.getDatabase on every call, so the first call creates AIRoom.instance and
     * later calls reuse it; code that reads AIRoom.instance directly needs a dao() call to have
     * run first.
     */
    private static HistoryDao dao() {
        return AIRoom.getDatabase(RuntimeEnvironment.getApplication()).getQuestionRecordDao();
    }

    /**
     * The question and answer text come from msgId, so assertions can expect "question t50"; the
     * version decides which query returns the row, e.g. "3.5" and "4" land in the legacy text
     * pages, "dall-e-3" in the image pages and "4.0" in neither.
     */
    private static void save(String msgId, String version, String template, long time, String url) {
        QuestionRecordEntity e = new QuestionRecordEntity();
        e.setMsgId(msgId);
        e.setVersion(version);
        e.setTemplateName(template);
        e.setQuestion("question " + msgId);
        e.setAnswer("answer " + msgId);
        e.setUpdateTime(time);
        e.setMediaType(1);
        e.setUrl(url);
        dao().insert(e);
    }

    /** Me tab -> History row, as a user opens it. */
    private static HistoryActivity openHistory(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        // A one-element array lets the polling lambda hand the found view back, since locals it
        // captures must be effectively final.
        View[] row = new View[1];
        // Polls for up to 5000 ms and accepts only a MeFragment whose view is actually shown, so a
        // fragment that is attached but hidden is not used.
        StandIns.waitFor("Me", 5000, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null && f.getView().isShown()) {
                    row[0] = f.getView().findViewById(R.id.history);
                }
            }
            return row[0] != null;
        });
        // The click only records the started intent on the activity's shadow; next() takes it and
        // building with it runs HistoryActivity through create, start and resume.
        row[0].performClick();
        return Robolectric.buildActivity(HistoryActivity.class, next(main, HistoryActivity.class)).setup().get();
    }

    private static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, and yields null when nothing was
        // started, in which case getComponent throws and the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Fragment> T page(HistoryActivity h, Class<T> type) {
        for (Fragment f : h.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Failing with the page's class name makes a missing tab show up directly in the test
        // report.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void tap(RecyclerView list, int position) {
        // Draining the looper first lets the RecyclerView lay out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // click would throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second drain runs whatever the click posted, such as a filter reload or starting an
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clip(Context context) {
        // Reads only the first item of the primary clip, so a copy button must have set a clip
        // before this is called.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static CommonDialog deleteDialog(HistoryActivity h) {
        h.findViewById(R.id.delete).performClick();
        // The dialog is looked up by its "CommonDialog" tag straight after the click; callers then
        // press its cancel or confirm button.
        return (CommonDialog) h.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static List<String> questions(List<?> records) {
        List<String> out = new ArrayList<>();
        for (Object r : records) {
            // Every record is cast to QuestionRecordEntity, and the returned list keeps the order
            // the screen or query gave.
            out.add(((QuestionRecordEntity) r).getQuestion());
        }
        return out;
    }

    @Test
    public void textHistoryPagesFiltersByTemplateAndOpensTheQuestion() throws Exception {
        MainActivity main = AppStartTest.launch();
        for (int i = 0; i < 55; i++) {
            // 55 text records t0..t54 alternate between versions "3.5" and "4"; every fifth (t0,
            // t5, ..., t50, 11 in all) has template "Poem", and updateTime 1000 + i makes t54 the
            // newest.
            save("t" + i, i % 2 == 0 ? "3.5" : "4", i % 5 == 0 ? "Poem" : null, 1000 + i, "");
        }
        // An image record with its own template must stay out of both the text list and the text
        // filter names.
        save("img", "dall-e-3", "Logo", 5000, "");
        HistoryActivity h = openHistory(main);
        TextHistoryFragment text = page(h, TextHistoryFragment.class);
        // The first page holds 50 of the 55 text records, newest first.
        assertEquals(50, text.historyItems.size());
        assertEquals("question t54", questions(text.historyItems).get(0));
        assertEquals("[All, Poem]", text.templateNames.toString());

        // Scrolling to the last row of the first page loads the next page, adding the five oldest,
        // so t0 ends up at index 54.
        text.historyList.smoothScrollToPosition(49);
        StandIns.waitFor("second page", 5000, () -> text.historyItems.size() == 55);
        assertEquals("question t0", questions(text.historyItems).get(54));

        // Row 1 of the template list is "Poem": its 11 records replace the list, newest t50 first.
        tap(text.templateList, 1);
        assertEquals(11, text.historyItems.size());
        assertEquals("question t50", questions(text.historyItems).get(0));
        tap(text.historyList, 0);

        // Tapping that row started QuestionActivity, which shows the tapped record's question and
        // answer and copies each through its own button.
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, next(h, QuestionActivity.class)).setup().get();
        assertEquals("question t50", ((TextView) q.findViewById(R.id.question)).getText().toString());
        assertEquals("answer t50", ((TextView) q.findViewById(R.id.answer)).getText().toString());
        q.findViewById(R.id.copy_question).performClick();
        assertEquals("question t50", clip(q));
        q.findViewById(R.id.copy_answer).performClick();
        assertEquals("answer t50", clip(q));
    }

    @Test
    public void imageHistoryOpensEachImageCopiesSavesAndEnlarges() throws Exception {
        MainActivity main = AppStartTest.launch();
        // The stub server serves two 8x8 solid PNGs and returns their URLs.
        String red = StandIns.server().putFile("h_red.png", Png.solid(8, 8, 0xFF0000));
        String blue = StandIns.server().putFile("h_blue.png", Png.solid(8, 8, 0x0000FF));
        save("i1", "dall-e-3", null, 1000, red);
        // A record with two images stores both URLs joined by ";".
        save("i2", "dall-e-3", null, 2000, red + ";" + blue);
        save("t1", "4", null, 3000, "");
        HistoryActivity h = openHistory(main);
        ((ViewPager2) h.findViewById(R.id.pager)).setCurrentItem(1, false);
        ImageHistoryFragment images = page(h, ImageHistoryFragment.class);
        // Only the dall-e-3 records appear, newest first, so the text record t1 is left out.
        assertEquals("[question i2, question i1]", questions(images.historyRecords).toString());
        tap(images.historyListView, 0);

        ActivityController<ImageQuestionActivity> opened = Robolectric.buildActivity(ImageQuestionActivity.class,
                next(h, ImageQuestionActivity.class)).setup();
        ImageQuestionActivity d = opened.get();
        RecyclerView chat = d.findViewById(R.id.message);
        shadowOf(Looper.getMainLooper()).idle();
        List<Chat> rows = ((ImageHistoryDetailsAdapter) chat.getAdapter()).chats;
        // The details list gives the question one row and each URL its own row in stored order:
        // row 0 question, row 1 red, row 2 blue.
        assertEquals(3, rows.size());
        assertEquals(red, rows.get(1).getAnswerUrl());
        assertEquals(blue, rows.get(2).getAnswerUrl());
        chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy).performClick();
        assertEquals("question i2", clip(d));

        // Row 2 must be scrolled into view before its holder exists.
        chat.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View blueRow = chat.findViewHolderForAdapterPosition(2).itemView;
        blueRow.findViewById(R.id.download).performClick();
        // Saving runs off the tap, so the test waits up to 10 seconds for the image_saved toast.
        StandIns.waitFor("saved to the gallery", 10000,
                () -> d.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        blueRow.findViewById(R.id.answer_image).performClick();
        ShowLargeImageDialog large = (ShowLargeImageDialog) d.getSupportFragmentManager()
                .findFragmentByTag("ShowLargeImageDialog");
        assertTrue(large.getDialog().isShowing());
        // Counting toasts detects a new one even though its text matches the previous toast.
        int toasts = ShadowToast.shownToastCount();
        large.getView().findViewById(R.id.download).performClick();
        StandIns.waitFor("saved from the large view", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(d.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());

        // A rotation brings the large view back with the same image.
        opened.recreate();
        // After recreate the dialog is looked up in the new activity's fragment manager, and its
        // download button must still save the same image.
        large = (ShowLargeImageDialog) opened.get().getSupportFragmentManager()
                .findFragmentByTag("ShowLargeImageDialog");
        int before = ShadowToast.shownToastCount();
        large.getView().findViewById(R.id.download).performClick();
        StandIns.waitFor("saved after the rotation", 10000, () -> ShadowToast.shownToastCount() > before);
        assertEquals(d.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageHistoryPagesOnAfterSwitchingFromAFinishedTemplate() throws Exception {
        MainActivity main = AppStartTest.launch();
        // The filters are the text records' templates; a filter then shows every version.
        save("t", "4", "Logo", 1, "");
        // Templates are only offered from text records, hence record "t" with "Logo"; 49 images
        // (i0..i48) use "Logo" and 7 have none.
        for (int i = 0; i < 56; i++) {
            save("i" + i, "dall-e-3", i < 49 ? "Logo" : null, 1000 + i, "");
        }
        HistoryActivity h = openHistory(main);
        ((ViewPager2) h.findViewById(R.id.pager)).setCurrentItem(1, false);
        ImageHistoryFragment images = page(h, ImageHistoryFragment.class);
        tap(images.templateListView, 1);
        // The Logo filter covers every version, so it shows 49 images plus text record t, 50 in
        // all.
        assertEquals(50, images.historyRecords.size());
        images.historyListView.smoothScrollToPosition(49);
        // Scrolling to the end asks for another page; it returns nothing, so hasMore turns false
        // and the count stays 50.
        StandIns.waitFor("Logo's last page", 5000, () -> !images.hasMore);
        assertEquals(50, images.historyRecords.size());

        // Switching back to All must reset the finished state: its first page is 50 of the 56
        // images, and scrolling from the top to the end has to load the remaining 6.
        tap(images.templateListView, 0);
        assertEquals(50, images.historyRecords.size());
        images.historyListView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        images.historyListView.smoothScrollToPosition(49);
        StandIns.waitFor("All's second page", 5000, () -> images.historyRecords.size() == 56);
    }

    @Test
    public void deleteAsksThenClearsOnlyTheShownKind() throws Exception {
        MainActivity main = AppStartTest.launch();
        // Two text records and one image record let each clear be checked against the other kind.
        save("t1", "3.5", null, 1000, "");
        save("t2", "4", null, 2000, "");
        save("i1", "dall-e-3", null, 3000, "");
        HistoryActivity h = openHistory(main);
        TextHistoryFragment text = page(h, TextHistoryFragment.class);

        deleteDialog(h).getView().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves both text records; the query reads up to 50 rows from offset 0.
        assertEquals(2, dao().findLegacyVersionsPage(50, 0).size());

        // Confirming on the text page clears only text records, shows the empty view and leaves
        // the image record.
        deleteDialog(h).getView().findViewById(R.id.confirm).performClick();
        StandIns.waitFor("text cleared", 5000, () -> dao().findLegacyVersionsPage(50, 0).isEmpty());
        assertEquals(View.VISIBLE, text.emptyView.getVisibility());
        assertEquals(1, dao().findDallE3Page(50, 0).size());

        // A new text record added before clearing images proves the image clear leaves text alone.
        save("t3", "4", null, 4000, "");
        ((ViewPager2) h.findViewById(R.id.pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        deleteDialog(h).getView().findViewById(R.id.confirm).performClick();
        StandIns.waitFor("images cleared", 5000, () -> dao().findDallE3Page(50, 0).isEmpty());
        assertEquals(View.VISIBLE, page(h, ImageHistoryFragment.class).noResultView.getVisibility());
        assertEquals(1, dao().findLegacyVersionsPage(50, 0).size());
    }

    @Test
    public void textAndImageVersionsPageNewestFirstAndFilterByTemplateName() {
        // Timestamps 1..6 set the newest-first order; f's version "4.0" matches neither text nor
        // image queries.
        save("a", "3.5", "Poem", 1, "");
        save("b", "4", "Email", 2, "");
        save("c", "4", "Poem", 3, "");
        save("d", "dall-e-3", "Logo", 4, "u");
        save("e", "dall-e-3", null, 5, "u");
        save("f", "4.0", "Other", 6, "");
        // Limit 2 from offset 0 gives c (3) and b (2); offset 2 gives a, and f and the dall-e-3
        // rows never appear.
        assertEquals("[question c, question b]", questions(dao().findLegacyVersionsPage(2, 0)).toString());
        assertEquals("[question a]", questions(dao().findLegacyVersionsPage(2, 2)).toString());
        assertEquals("[question e, question d]", questions(dao().findDallE3Page(50, 0)).toString());
        // Only text records supply names, so "Logo" (dall-e-3) and "Other" ("4.0") are absent.
        assertEquals("[Email, Poem]", dao().findDistinctTemplateNames().toString());
        // One row per page inside "Poem": offset 0 gives the newer c, offset 1 gives a.
        assertEquals("[question c]", questions(dao().findByTemplateNamePage("Poem", 1, 0)).toString());
        assertEquals("[question a]", questions(dao().findByTemplateNamePage("Poem", 1, 1)).toString());
    }

    /** A version-1 file (question_record without the two media columns) opened by the app: 1 -> 2 -> 3. */
    @Test
    public void versionOneDatabaseMigratesToThree() {
        Context app = RuntimeEnvironment.getApplication();
        // The file goes where the app's database named "ai-db" lives, before any dao() call, so
        // the first open finds it and migrates it.
        File file = app.getDatabasePath("ai-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `question_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`session_id` TEXT DEFAULT '0', `msg_id` TEXT DEFAULT '', `msg_type` INTEGER NOT NULL, "
                + "`version` TEXT DEFAULT '', `lang` TEXT DEFAULT '', `template_id` INTEGER NOT NULL DEFAULT 0, "
                + "`template_name` TEXT DEFAULT '', `question` TEXT DEFAULT '', "
                + "`support_context` INTEGER NOT NULL DEFAULT true, `update_time` INTEGER NOT NULL DEFAULT 0, "
                + "`media_type` INTEGER NOT NULL DEFAULT 1, `answer` TEXT DEFAULT '', `url` TEXT DEFAULT '', "
                + "`ext_1` TEXT DEFAULT '', `ext_2` TEXT DEFAULT '', `ext_3` TEXT DEFAULT '', `ext_4` TEXT DEFAULT '', "
                + "`ext_5` TEXT DEFAULT '', `ext_6` TEXT DEFAULT '', `ext_7` TEXT DEFAULT '', `ext_8` TEXT DEFAULT '')");
        old.execSQL("CREATE UNIQUE INDEX `index_question_record_msg_id` ON `question_record` (`msg_id`)");
        old.execSQL("CREATE INDEX `index_question_record_template_id` ON `question_record` (`template_id`)");
        // Room's metadata table is created by hand to sit beside the old schema as a Room-made
        // file would.
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES(42, 'version 1')");
        old.execSQL("INSERT INTO question_record (msg_id, msg_type, version, question, update_time) "
                + "VALUES ('old', 1, '3.5', 'old question', 7)");
        // setVersion writes SQLite's user_version, which is the version the migrations start from.
        old.setVersion(1);
        old.close();

        // This first dao() call opens the file and runs the migrations.
        QuestionRecordEntity kept = dao().query("old");
        assertEquals("old question", kept.getQuestion());
        // The row written before migration comes back with question media type 1 and no question
        // URL.
        assertEquals(1, kept.getQuestionMediaType());
        assertNull(kept.getQuestionUrl());
        // Inserting into the chat and friend-info tables and reading the chat-detail query checks
        // that those tables exist after migration: the detail for user id 9 carries the friend's
        // nickname, and the unread total is 2.
        ChatEntity chat = new ChatEntity();
        chat.setUserId(9);
        chat.setUnreadCount(2);
        AIRoom.instance.getChatDao().insert(chat);
        FriendInfoEntity friend = new FriendInfoEntity();
        friend.setUserId(9);
        friend.setNickname("Ann");
        AIRoom.instance.getFriendInfoDao().insert(friend);
        assertEquals("Ann", AIRoom.instance.getChatDetailDao().getAllChatDetails().get(0).getNickname());
        assertEquals(2, AIRoom.instance.getChatDao().getTotalUnreadCount());
    }
}
