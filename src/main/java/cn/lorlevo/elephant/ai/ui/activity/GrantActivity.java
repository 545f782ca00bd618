/*
 * When the login button is pressed, sends a grant request with the session token and a temporary
 * token from the "temp_token" extra, then reports the outcome in a toast. The response counts as
 * success only when it parses and its success flag is set; a missing body, an unsuccessful flag or
 * a transport failure each show the failure toast.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.GrantReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.GrantData;

@Deprecated
public class GrantActivity extends BaseActivity implements Callback {

    public String tempToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grant;
    }

    @Override
    public void initView() {
        tempToken = getIntent().getStringExtra("temp_token");
    }

    @Override
    public void initData() {
        // 登录按钮
        View login = findViewById(R.id.login);
        login.setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        GrantReq req = new GrantReq(this);
        req.setToken(requestToken);
        req.setTempToken(tempToken);
        // Request code 0 is passed, and onSuccess handles every response the same way regardless
        // of the code.
        HttpService.grant(req, this, 0);
    }

    public final void onGrantFailed() {
        Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
    }

    public final void onGrantSuccess() {
        Toast.makeText(this, "授权成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(int requestCode) {
        // Posted to the UI thread because onSuccess also routes failures here.
        runOnUiThread(this::onGrantFailed);
    }

    @Override
    public void onSuccess(String res, int requestCode) {
        GrantData data = BaseResp.getData(res, GrantData.class);
        if (data == null) {
            onFailure(requestCode);
            return;
        }
        if (data.isSuccess()) {
            runOnUiThread(this::onGrantSuccess);
        } else {
            onFailure(requestCode);
        }
    }
}
