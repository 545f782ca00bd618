/*
 * Shows a web page whose address comes from the launching intent's "url" extra. initView stores
 * the address, initListeners finds the WebView below a status-bar-height top padding, and
 * afterInit loads the address into it, so afterInit needs both to have run first.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.webkit.WebView;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;

public class WebViewActivity extends BaseActivity {

    public String url;
    public WebView webView;

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.root).setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void afterInit() {
        webView.loadUrl(url);
    }
}
