/*
 * Lists templates in a vertical RecyclerView and opens the matching screen when one is tapped. The
 * list starts from TemplateStore's cached templates. When it is empty, the fragment requests them
 * from HttpService with itself as the Callback, and the reload button sends the same request. A
 * successful response is parsed, saved back to TemplateStore and copied into the shared templates
 * list on the UI thread. A parse failure or a network failure shows the load-failed view. Tapping
 * a VIP template sends non-VIP users to the subscription screen.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.TemplateReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.Template;
import cn.lorlevo.elephant.ai.api.response.TemplateData;
import cn.lorlevo.elephant.ai.ui.activity.ChatgptTranslateActivity;
import cn.lorlevo.elephant.ai.ui.activity.SubscriptionActivity;
import cn.lorlevo.elephant.ai.ui.activity.TemplateActivity;
import cn.lorlevo.elephant.ai.ui.adapter.AppAdapter;
import cn.lorlevo.elephant.ai.ui.view.LoadingView;

import app.sku.TemplateStore;
import app.sku.UserStore;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class AppsFragment extends BaseFragment implements Callback, OnItemClickListener {
    public TextView reloadView;
    public LoadingView loadingView;
    public LinearLayout loadFailView;
    public RecyclerView appList;
    public AppAdapter adapter;
    /**
     * The adapter is built over this same object, so it must be refilled in place rather than
     * reassigned.
     */
    public List<Template> templates;
    public LinearLayout adLoadingView;

    public static AppsFragment newInstance() {
        return new AppsFragment();
    }

    /**
     * Reload-button handler. It sends request id 0, hides the failure view and shows the spinner,
     * which onSuccess or onFailure later hide again.
     */
    private void loadTemplates(View view) {
        TemplateReq req = new TemplateReq(activity);
        req.setToken(token);
        HttpService.getTemplates(req, this, 0);

        loadFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    public void initData() {
        // Runs before initViews, so the adapter is built over the cached list.
        templates = TemplateStore.getTemplates();
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        View rootView = root.findViewById(R.id.root);
        // Top padding equals the status bar height so content starts below it, with 19dp on each
        // side.
        rootView.setPadding(DensityUtil.dpToPx(19.0F), AIApp.getStatusBarHeight(), DensityUtil.dpToPx(19.0F), 0);

        loadFailView = root.findViewById(R.id.load_fail);
        reloadView = root.findViewById(R.id.reload);

        loadingView = root.findViewById(R.id.loading_view);
        appList = root.findViewById(R.id.app_list);
        adLoadingView = root.findViewById(R.id.ad_loading_view);

        adapter = new AppAdapter(activity, templates);

        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        appList.setLayoutManager(manager);
        appList.setAdapter(adapter);

        // With no cached templates the failure view is shown here. onViewReady runs right after
        // and, for the same empty list, switches to the spinner while the request is in flight.
        if (templates.isEmpty()) {
            loadFailView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners(View root) {
        reloadView.setOnClickListener(v -> loadTemplates(v));

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onViewReady() {
        // Fetches only when nothing is cached, so cached templates are shown without a network
        // call.
        if (templates.isEmpty()) {
            TemplateReq req = new TemplateReq(activity);
            req.setToken(token);
            HttpService.getTemplates(req, this, 0);

            loadFailView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String result, int id) {
        // A response that does not parse into TemplateData is handled exactly like a network
        // failure.
        TemplateData data = BaseResp.getData(result, TemplateData.class);
        if (data == null) {
            onFailure(id);
            return;
        }

        // The store is updated on the callback's thread, before the UI update is posted.
        TemplateStore.setTemplates(data.getTemplates());

        // Posting through runOnUiThread lets the callback arrive on any thread while the view and
        // adapter changes happen on the main thread.
        activity.runOnUiThread(() -> showTemplates(data));
    }

    @Override
    public void onFailure(int id) {
        activity.runOnUiThread(() -> showLoadFailed());
    }

    public final void showTemplates(TemplateData data) {
        templates.clear();
        templates.addAll(data.getTemplates());

        adapter.notifyDataSetChanged();

        loadFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showLoadFailed() {
        loadFailView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the same list the adapter shows, so it matches the row that was tapped.
        Template template = templates.get(position);
        if (template.isVip() && !UserStore.isVip()) {
            startActivity(new Intent(activity, SubscriptionActivity.class));
        } else {
            // Template 11 is the translation template, which has its own screen
            if (template.getTemplateId() == 11) {
                // The first argument's options become the language list, so the translation
                // template needs at least one argument.
                List<String> langs = template.getArgs().get(0).getOptions();
                Intent intent = new Intent(activity, ChatgptTranslateActivity.class);
                intent.putExtra("template_id", template.getTemplateId());
                intent.putExtra("template_name", template.getTemplateName());
                intent.putExtra("content", template.getContent());
                intent.putStringArrayListExtra("langs", new ArrayList<>(langs));
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, TemplateActivity.class);
                // The whole Template goes in as an extra, so it must be a type that Intent extras
                // accept.
                intent.putExtra("template", template);
                startActivity(intent);
            }
        }
    }
}
