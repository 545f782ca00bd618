/*
 * Shows the app settings and writes each change straight to SettingsStore. The two switches save
 * their flags directly. The language row opens a dialog whose chosen position maps through two
 * parallel lists to a code, which is saved and flagged as changed. Leaving the screen returns that
 * code in the "new_lang" extra. The test-account row opens a dialog served by TestAccountCallback,
 * which sends a bind request with this activity as its Callback. initView must run before
 * initListeners, which reads the language lists, and initListeners must run before initData, which
 * attaches listeners to the views it finds.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.BindTestAccountData;
import cn.lorlevo.elephant.ai.ui.dialog.SelectLanguageDialog;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;

import app.sku.SettingsStore;
import app.sku.UserStore;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends BaseActivity implements Callback {

    public final String TAG = "SettingsActivity";
    public boolean enabled = true;
    public SwitchCompat fillSwitch, soundSwitch;
    public LinearLayout languageSelector;
    public TextView currentLanguageText;
    public LinearLayout testAccountButton, loadingView;

    /**
     * Index i of languageNames and index i of languageCodes describe the same language, so the two
     * lists must keep the same order and length, and the dialog's positions must follow that order
     * too.
     */
    public List<String> languageNames;
    public List<String> languageCodes;
    /**
     * Stays null until a language is picked during this visit, so the returned extra is null when
     * nothing changed.
     */
    public String selectedLanguage;

    /**
     * Lets TestAccountCallback show the spinner before it sends its request.
     */
    public static LinearLayout getLoadingView(SettingsActivity activity) {
        return activity.loadingView;
    }

    @Override
    public void initView() {
        languageNames = Arrays.asList("English", "简体中文", "繁體中文", "Deutsch", "Français", "日本語", "한국인", "Español", "Italiano", "Português", "Nederlands");
        languageCodes = Arrays.asList("en", "cn", "tw", "de", "fr", "ja", "ko", "es", "it", "pt", "nl");
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        // These handlers are static method references because they only write to SettingsStore and
        // need no activity state.
        fillSwitch.setOnCheckedChangeListener(SettingsActivity::onFillChanged);
        soundSwitch.setOnCheckedChangeListener(SettingsActivity::onSoundChanged);
        languageSelector.setOnClickListener(this::showLanguageDialog);
        testAccountButton.setOnClickListener(this::showTestAccountDialog);
    }

    @Override
    public void initListeners() {
        View root = findViewById(R.id.root);
        // The top padding equals the status bar height, keeping the content below the bar.
        root.setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        fillSwitch = findViewById(R.id.fill);
        soundSwitch = findViewById(R.id.sound);
        languageSelector = findViewById(R.id.language);
        currentLanguageText = findViewById(R.id.current_language);
        testAccountButton = findViewById(R.id.test_account);
        loadingView = findViewById(R.id.loading_view);

        // The stored values are applied here, before initData attaches the change listeners, so
        // this setup does not write the same values back.
        fillSwitch.setChecked(SettingsStore.isFillWhenCopy());
        soundSwitch.setChecked(SettingsStore.isSound());

        // A stored code that is missing or unknown falls back to position 0, English. For example,
        // "ja" gives 5, which shows "日本語".
        int selectPos = indexOfLanguage(SettingsStore.getLanguage());
        currentLanguageText.setText(languageNames.get(selectPos));
    }

    /**
     * Linear search that returns the first position whose code equals the argument, or 0 if none
     * does.
     */
    public final int indexOfLanguage(String code){
        for (int i = 0; i < languageCodes.size(); i++) {
            if (languageCodes.get(i).equals(code)){
                return i;
            }
        }
        return 0;
    }

    public static void onFillChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.setFillWhenCopy(isChecked);
    }

    public static void onSoundChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.setSound(isChecked);
    }

    private void onBackClicked(View view){
        Intent data = new Intent();
        data.putExtra("new_lang",selectedLanguage);
        setResult(RESULT_OK,data);
        finish();
    }

    public final void showLanguageDialog(View v){
        SelectLanguageDialog.Builder builder = new SelectLanguageDialog.Builder()
                .setListener(this::onLanguageSelected);
        builder.build().showNow(getSupportFragmentManager(),"SelectLanguageDialog");
    }

    public final void showTestAccountDialog(View v){
        TestAccountDialog.Builder builder = new TestAccountDialog.Builder()
                .setListener(new TestAccountCallback(this));
        builder.build().showNow(getSupportFragmentManager(),"TestAccountDialog");
    }

    public final void onLanguageSelected(SelectLanguageDialog dialog,int position){
        // The position is used as an index into both lists, so it must fall within their 11
        // entries.
        String newLang = languageCodes.get(position);
        SettingsStore.setLanguage(newLang);
        selectedLanguage = newLang;
        // Sets a persistent change flag in addition to the selectedLanguage value that is returned
        // on exit.
        SettingsStore.setChangeLang(true);
        Toast.makeText(this, R.string.change_language_success, Toast.LENGTH_SHORT).show();
        currentLanguageText.setText(languageNames.get(position));
        // The state-loss variant lets the dismissal go through even if this activity's state has
        // already been saved.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Returns the same result as the back button, then lets the default back handling run
        // after finish.
        Intent data = new Intent();
        data.putExtra("new_lang",selectedLanguage);
        setResult(RESULT_OK,data);
        finish();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onFailure(int request) {
        // Posts to the UI thread so the spinner and Toast are always touched there, whichever
        // thread delivers the callback.
        runOnUiThread(this::showBindFailure);
    }

    @Override
    public void onSuccess(String data, int request) {
        // A response that cannot be parsed, or that carries no user info, goes through the failure
        // path so the spinner is still hidden.
        BindTestAccountData bindTestAccountData = BaseResp.getData(data,BindTestAccountData.class);
        if (bindTestAccountData == null || bindTestAccountData.getUserInfo() == null){
            onFailure(request);
            return;
        }
        // The account is stored before the success message is posted, so it is already saved when
        // the user sees the Toast.
        UserStore.saveUserAccount(bindTestAccountData.getUserInfo());
        runOnUiThread(this::showBindSuccess);
    }

    public final void showBindFailure(){
        loadingView.setVisibility(View.GONE);
        Toast.makeText(this, "Failed, please try again!", Toast.LENGTH_SHORT).show();
    }

    public final void showBindSuccess(){
        loadingView.setVisibility(View.GONE);
        Toast.makeText(this, "You have obtained the VIP test qualification.", Toast.LENGTH_SHORT).show();
    }
}
