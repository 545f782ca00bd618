/*
 * Displays a question and its answer, both passed as intent extras, in two text views. Buttons
 * copy either text to the clipboard and confirm with a toast.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;

import app.util.SystemUtil;

public class QuestionActivity extends BaseActivity implements Callback {

    public TextView questionView;
    public TextView answerView;
    public String question;
    public String answer;
    public long questionTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void initView() {
        // A missing extra leaves the field null, and the text view then shows empty text.
        question = getIntent().getStringExtra("question");
        answer = getIntent().getStringExtra("answer");
        // Falls back to the current time when no "question_time" extra is given.
        questionTime = getIntent().getLongExtra("question_time", System.currentTimeMillis());
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.copy_question).setOnClickListener(this::copyQuestion);
        findViewById(R.id.copy_answer).setOnClickListener(this::copyAnswer);
    }

    @Override
    public void initListeners() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);

        questionView = findViewById(R.id.question);
        answerView = findViewById(R.id.answer);

        questionView.setText(question);
        answerView.setText(answer);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void copyQuestion(View view) {
        // Copies the string received from the intent, the same value set on questionView.
        SystemUtil.copyToClipboard(this, question);
        Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    private void copyAnswer(View view) {
        SystemUtil.copyToClipboard(this, answer);
        Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int requestType) {
    }

    @Override
    public void onSuccess(String result, int requestType) {
    }

}
