/*
 * Handles the test-account dialog for SettingsActivity. On confirm it closes the dialog, shows the
 * activity's loading view and sends a bind request carrying the activity's token and the entered
 * credentials. The response is delivered to SettingsActivity's onSuccess or onFailure, which hide
 * the loading view again. Cancel does nothing.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;

import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.BindTestAccountReq;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;

public class TestAccountCallback implements TestAccountDialog.AccountListener{

    public final SettingsActivity settingsActivity;

    public TestAccountCallback(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onConfirm(TestAccountDialog dialog,String account, String password) {
        dialog.dismissAllowingStateLoss();
        SettingsActivity.getLoadingView(settingsActivity).setVisibility(View.VISIBLE);
        BindTestAccountReq req = new BindTestAccountReq(settingsActivity);
        req.setToken(settingsActivity.requestToken);
        req.setUserName(account);
        req.setPassword(password);
        // Request code 0 is passed, and SettingsActivity's handlers never check the code.
        HttpService.bindTestAccount(req,settingsActivity,0);
    }

    @Override
    public void onCancel(TestAccountDialog dialog) {

    }
}
