/*
 * Shows one template's argument form and opens the screen that answers it. initView reads the
 * Template from the launching intent. initListeners builds the title, the TemplateAdapter list and
 * the ask button label from that Template. initData then wires the back and ask clicks. The order
 * matters: initListeners needs template, and initData needs askButton. Tapping ask either forwards
 * the adapter's text to an image or chat screen, or scrolls to the first row the adapter reports
 * as invalid and shakes it.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.response.Template;
import cn.lorlevo.elephant.ai.ui.adapter.TemplateAdapter;

import app.sku.UserStore;

import app.util.DensityUtil;
import app.util.SystemUtil;

public class TemplateActivity extends BaseActivity {

    public Template template;
    public TextView titleView;
    public RecyclerView templateList;
    public TextView askButton;
    public TemplateAdapter templateAdapter;
    public Animator animator;

    @Override
    public void initView() {
        // The launching intent must carry a "template" extra, because initListeners and
        // onAskClicked read this field without a null check.
        template = getIntent().getParcelableExtra("template");
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        askButton.setOnClickListener(this::onAskClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onAskClicked(View view) {
        // -1 means every required field is filled in
        int invalidArgIndex = templateAdapter.findFirstInvalidIndex();
        if (invalidArgIndex == -1) {
            String message = templateAdapter.toString();
            Intent intent;
            // Template type 1 goes to the image screen. Any other type goes to the chat screen,
            // which also receives the stored GPT version.
            if (template.getTemplateType() == 1) {
                intent = new Intent(this, DallE3Activity.class);
                intent.putExtra("template_id", template.getTemplateId());
                intent.putExtra("template_name", template.getTemplateName());
            } else {
                intent = new Intent(this, ChatgptActivity.class);
                intent.putExtra("template_id", template.getTemplateId());
                intent.putExtra("template_name", template.getTemplateName());
                intent.putExtra("gpt_version", UserStore.getGptVersion());
            }
            // The adapter's string form becomes the question for either target screen.
            intent.putExtra("question", message);
            startActivity(intent);
            SystemUtil.hideKeyboard(this);
        } else {
            templateList.smoothScrollToPosition(invalidArgIndex);
            (animator = ObjectAnimator.ofFloat(templateList.getLayoutManager().findViewByPosition(invalidArgIndex), "translationX", 0, DensityUtil.
                    dpToPx(this, 12))).setInterpolator(new CycleInterpolator(2));
            // CycleInterpolator(2) runs two sine cycles over the animation, so the row swings
            // between -12 dp and +12 dp twice and ends back at 0.
            animator.start();
            Toast.makeText(this, R.string.required_fields, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        titleView = findViewById(R.id.title);
        templateList = findViewById(R.id.template_list);
        titleView.setText(template.getTemplateName());
        templateAdapter = new TemplateAdapter(this, template.getArgs(), template.getContent());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        templateList.setAdapter(templateAdapter);
        templateList.setLayoutManager(layoutManager);
        askButton = findViewById(R.id.ask);
        // This label choice mirrors the type-1 routing in onAskClicked, so the button text always
        // names the screen it opens.
        if (template.getTemplateType() == 1) {
            askButton.setText(R.string.generate_image);
        } else {
            askButton.setText(R.string.generate_question);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template;
    }
}
