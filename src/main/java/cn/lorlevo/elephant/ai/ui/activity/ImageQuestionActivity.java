/*
 * Shows one saved question record as a read-only chat. The record arrives as a serialized intent
 * extra and is turned into a list of Chat rows: the question first, then one answer row per stored
 * image URL. The list is shown in a vertical RecyclerView, and tapping an image in it calls back
 * into the activity, which opens that image in a full-size dialog.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;
import cn.lorlevo.elephant.ai.ui.adapter.ImageHistoryDetailsAdapter;
import cn.lorlevo.elephant.ai.ui.bean.Chat;
import cn.lorlevo.elephant.ai.ui.dialog.ShowLargeImageDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageQuestionActivity extends BaseActivity {

    public QuestionRecordEntity questionRecord;
    public ImageHistoryDetailsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_image;
    }

    @Override
    public void initView() {
        // Read from the "question_record" extra. initListeners dereferences it without a null
        // check, so every caller must supply this extra.
        questionRecord = (QuestionRecordEntity) getIntent().getSerializableExtra("question_record");
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        // adapter is only assigned in initListeners, so this line relies on that method having
        // already run.
        adapter.setListener(this::showLargeImage);
    }

    @Override
    public void initListeners() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);

        RecyclerView recyclerView = findViewById(R.id.message);

        List<Chat> chatList = new ArrayList<>();
        Chat question = new Chat();
        question.setChatType(1);
        question.setQuestion(questionRecord.getQuestion());
        chatList.add(question);
        // TextUtils.isEmpty also covers null, so a record without URLs shows only the question
        // row.
        if (!TextUtils.isEmpty(questionRecord.getUrl())) {
            // One answer entry per image URL, URLs are separated by ';'
            String[] urls = questionRecord.getUrl().split(";");
            // Every answer row repeats the same answer text and differs only in its URL. For
            // "a.png;b.png;", split drops the trailing empty piece, giving two rows.
            for (String url : urls) {
                Chat answer = new Chat();
                answer.setChatType(2);
                answer.setAnswer(questionRecord.getAnswer());
                answer.setAnswerUrl(url);
                chatList.add(answer);
            }
        }

        adapter = new ImageHistoryDetailsAdapter(this, chatList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void onBackClicked(View view) {
        finish();
    }

    public final void showLargeImage(int position, String url) {
        // showNow adds the dialog fragment at once instead of on a later frame.
        ShowLargeImageDialog dialog = new ShowLargeImageDialog.Builder(this).setImageUrl(url).build();
        dialog.showNow(getSupportFragmentManager(), "ShowLargeImageDialog");
    }

}
