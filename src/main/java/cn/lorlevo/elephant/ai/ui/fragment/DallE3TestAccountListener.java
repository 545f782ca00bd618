/*
 * Handles confirmation of the test-account dialog opened from the DallE3 tile. It dismisses the
 * dialog, then sends a bind request carrying the fragment's token and the entered account and
 * password, with the fragment receiving the reply as its Callback under result code 0.
 */
package cn.lorlevo.elephant.ai.ui.fragment;

import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.BindTestAccountReq;
import cn.lorlevo.elephant.ai.ui.dialog.TestAccountDialog;

public class DallE3TestAccountListener implements TestAccountDialog.AccountListener {

    private final ExploreFragment fragment;

    public DallE3TestAccountListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(TestAccountDialog dialog, String account, String password) {
        StringBuilder sb = new StringBuilder();
        sb.append("account=").append(account).append(", password=").append(password);
        // Dismissing with state loss allowed lets confirm run even after the host has saved its
        // instance state.
        dialog.dismissAllowingStateLoss();
        BindTestAccountReq req = new BindTestAccountReq(fragment.activity);
        req.setToken(fragment.token);
        req.setUserName(account);
        req.setPassword(password);
        HttpService.bindTestAccount(req, fragment, 0);
    }

    @Override
    public void onCancel(TestAccountDialog dialog) {
    }
}
