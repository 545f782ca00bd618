/*
 * Acts as the splash screen. It counts an app open, plays the bot outline animation and then fades
 * in the fill and the text, recording when it started. afterInit then fires seven requests that
 * all report back to this activity, and each response is told apart by its request code.
 * Successful data is stored in the matching store. Only the login response drives navigation:
 * after a login succeeds, or after its retries run out, navigateToMain polls every 300 ms until
 * more than 3 seconds have passed since the start time, then starts PushService and MainActivity
 * and closes this screen.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlevo.elephant.ai.AIApp;
import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.BaseReq;
import cn.lorlevo.elephant.ai.api.request.SkuReq;
import cn.lorlevo.elephant.ai.api.request.TemplateReq;
import cn.lorlevo.elephant.ai.api.response.AdConfigData;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.ConfigData;
import cn.lorlevo.elephant.ai.api.response.DomainData;
import cn.lorlevo.elephant.ai.api.response.LoginData;
import cn.lorlevo.elephant.ai.api.response.PromotionData;
import cn.lorlevo.elephant.ai.api.response.SkuData;
import cn.lorlevo.elephant.ai.api.response.TemplateData;
import cn.lorlevo.elephant.ai.ui.service.PushService;

import app.sku.AdStore;
import app.sku.ConfigStore;
import app.sku.PromotionStore;
import app.sku.SkuCatalog;
import app.sku.TemplateStore;
import app.sku.UserStore;

public class StartActivity extends BaseActivity implements Callback {
    /**
     * Each request code travels with its HTTP call and comes back in onSuccess or onFailure, which
     * is how responses from the shared Callback are told apart.
     */
    public final int LOGIN_REQUEST = 0x01,
            TEMPLATE_REQUEST = 0x03,
            SKU_REQUEST = 0x04,
            CONFIG_REQUEST = 0x05,
            DOMAIN_REQUEST = 0x06,
            AD_CONFIG_REQUEST = 0x07,
            PROMOTION_REQUEST = 0x08;
    public long startTimeMillis;
    /**
     * Counts login retries after the first attempt, so login is tried at most four times in all.
     */
    public int loginRetryCount = 0;
    public ImageView botPathView;
    public ImageView botFillView;
    public TextView nextAiText;
    public Animator botFillAnimator, nextAiAnimator;

    public static Animator getBotFillAnimator(StartActivity activity){
        return activity.botFillAnimator;
    }

    public static Animator getNextAiAnimator(StartActivity activity){
        return activity.nextAiAnimator;
    }

    @Override
    public void initView() {
        UserStore.incrementOpenTimes();
    }

    @Override
    public void initListeners() {
        View root = findViewById(R.id.root);
        root.setPadding(0, AIApp.getStatusBarHeight(), 0, 0);
        botPathView = findViewById(R.id.bot_path);
        botFillView = findViewById(R.id.bot_fill);
        nextAiText = findViewById(R.id.next_ai);
        // Both fades go from transparent to opaque over one second, and they start only when the
        // vector animation calls onAnimationEnd.
        botFillAnimator = ObjectAnimator.ofFloat(botFillView, "alpha", 0f, 1f);
        botFillAnimator.setDuration(1000);
        nextAiAnimator = ObjectAnimator.ofFloat(nextAiText,"alpha",0f,1f);
        nextAiAnimator.setDuration(1000);

        // The cast requires bot_path's drawable to be an AnimatedVectorDrawable; any other
        // drawable throws ClassCastException here.
        AnimatedVectorDrawable bot = (AnimatedVectorDrawable) botPathView.getDrawable();
        bot.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                getBotFillAnimator(StartActivity.this).start();
                getNextAiAnimator(StartActivity.this).start();
            }

        });
        bot.start();

        // The 3-second minimum in navigateToMain is measured from this moment.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void afterInit() {
        TemplateReq templateReq = new TemplateReq(this);
        // The template request is sent with an empty token, while the SKU request below carries
        // the activity's requestToken.
        templateReq.setToken("");
        HttpService.getTemplates(templateReq,this,TEMPLATE_REQUEST);

        SkuReq skuReq = new SkuReq(this);
        skuReq.setToken(requestToken);
        HttpService.getSkus(skuReq,this,SKU_REQUEST);

        HttpService.getPromotion(new BaseReq(this),this,PROMOTION_REQUEST);
        HttpService.getAdConfig(new BaseReq(this), this, AD_CONFIG_REQUEST);
        HttpService.getConfig(new BaseReq(this), this, CONFIG_REQUEST);
        HttpService.getDomain(new BaseReq(this), this, DOMAIN_REQUEST);
        //执行登陆请求
        HttpService.anonymousLogin(new BaseReq(this), this, LOGIN_REQUEST);
    }

    /**
     * 启动页至少显示3秒后进入主页
     */
    public final void navigateToMain(){
        // For example, if login settles 1200 ms after the start, the check fails and is retried
        // every 300 ms, so navigation happens on the first check after 3000 ms have passed (a
        // strict greater-than).
        long processTimeMillis = System.currentTimeMillis() - startTimeMillis;
        if (processTimeMillis > 3000){
            // Started once login has settled and getDomains has had its time, so the push link
            // reads the saved push address.
            startService(new Intent(this, PushService.class));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            // The Handler is bound to the calling thread's looper, and the delayed call goes back
            // through scheduleNavigateToMain, which moves the check onto the UI thread.
            new Handler().postDelayed(this::scheduleNavigateToMain,300);
        }
    }

    public final void scheduleNavigateToMain(){
        // Network callbacks call this method, so the navigation check and startActivity always run
        // on the UI thread.
        runOnUiThread(this::navigateToMain);
    }

    @Override
    public void onFailure(int request) {
        // Only login failures are acted on. Failures of other requests, including unparsable
        // template or SKU data forwarded from onSuccess, are ignored.
        if (request == LOGIN_REQUEST){
            // With retry counts 0, 1 and 2 the login is resent, giving three retries. The fourth
            // failure goes to the main screen without a saved login.
            if (loginRetryCount < 3){
                HttpService.anonymousLogin(new BaseReq(this), this, request);
                loginRetryCount++;
            }else {
                scheduleNavigateToMain();
            }
        }
    }

    @Override
    public void onSuccess(String data, int request) {
        if (request == LOGIN_REQUEST) {
            LoginData loginData = BaseResp.getData(data,LoginData.class);
            // An unparsable login response is treated the same as a network failure and uses up
            // one retry.
            if (loginData != null) {
                //保存token和用户的信息
                UserStore.setToken(loginData.getToken());
                UserStore.saveUserInfo(loginData.getUserInfo());
                scheduleNavigateToMain();
            }else {
                onFailure(request);
            }
        }else if (request == TEMPLATE_REQUEST){
            TemplateData templateData = BaseResp.getData(data,TemplateData.class);
            if (templateData == null){
                onFailure(request);
                return;
            }
            TemplateStore.setTemplates(templateData.getTemplates());
        }else if (request == SKU_REQUEST){
            SkuData skuData = BaseResp.getData(data,SkuData.class);
            if (skuData == null){
                onFailure(request);
                return;
            }
            SkuCatalog.saveSkus(skuData);
        }else if (request == AD_CONFIG_REQUEST){
            AdConfigData adConfigData = BaseResp.getData(data,AdConfigData.class);
            // Ad, config, domain and promotion data are optional: a null parse is skipped with no
            // retry and no effect on navigation.
            if (adConfigData != null){
                AdStore.saveAdSpaces(adConfigData);
            }
        }else if (request == CONFIG_REQUEST){
            ConfigData config = BaseResp.getData(data, ConfigData.class);
            if (config != null){
                ConfigStore.saveConfig(config.getConfigs());
            }
        }else if (request == DOMAIN_REQUEST){
            DomainData domainData = BaseResp.getData(data, DomainData.class);
            if (domainData != null){
                ConfigStore.saveDomains(domainData);
            }
        }else if (request == PROMOTION_REQUEST){
            PromotionData promotionData = BaseResp.getData(data, PromotionData.class);
            if (promotionData != null){
                PromotionStore.setPromotion(promotionData);
            }
        }
    }

}
