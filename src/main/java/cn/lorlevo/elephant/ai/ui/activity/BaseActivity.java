/*
 * Base screen that applies the saved app language, inflates the subclass layout and then runs
 * setup hooks in a fixed order. onCreate maps the stored language code to a Locale and updates the
 * resource configuration. It then calls setContentView with getLayoutId and caches the session
 * token in requestToken. Last it calls initView, initListeners, initData and afterInit, which
 * subclasses override as needed.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import app.sku.SettingsStore;
import app.sku.UserStore;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    public String requestToken;
    public String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        language = SettingsStore.getLanguageFromContext(this);
        // English is the fallback: a null or unlisted code such as "xx" matches no branch. "tw"
        // maps to Traditional Chinese, while es, pt and nl are built from the language code alone.
        Locale locale = Locale.ENGLISH;
        if ("cn".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("tw".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("de".equals(language)) {
            locale = Locale.GERMANY;
        } else if ("fr".equals(language)) {
            locale = Locale.FRENCH;
        } else if ("ja".equals(language)) {
            locale = Locale.JAPANESE;
        } else if ("ko".equals(language)) {
            locale = Locale.KOREAN;
        } else if ("es".equals(language)) {
            locale = new Locale("es");
        } else if ("it".equals(language)) {
            locale = Locale.ITALIAN;
        } else if ("pt".equals(language)) {
            locale = new Locale("pt");
        } else if ("nl".equals(language)) {
            locale = new Locale("nl");
        }
        final Resources resources = getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        final Configuration config = resources.getConfiguration();
        // The configuration is updated before setContentView so the layout and its strings resolve
        // against the chosen locale.
        config.setLocale(locale);
        resources.updateConfiguration(config, dm);

        setContentView(getLayoutId());
        // Read once at creation, so a later token change does not reach this field.
        requestToken = UserStore.getToken();
        initView();
        initListeners();
        initData();
        afterInit();
    }

    public abstract int getLayoutId();

    /**
     * 初始化控件UI效果
     */
    public void initView() {

    }

    /**
     * 初始化运行状态
     */
    public void initData() {

    }

    /**
     * 初始化监听
     */
    public void initListeners() {

    }


    public void afterInit() {
        // Override to perform actions after init
    }
}
