/*
 * Hosts the app's three main tabs and runs the startup and billing work around them. After init it
 * asks the server for update info, starts the ad SDK and may prompt for a store review; the update
 * reply comes back through onSuccess, and checkUpdate chooses between a forced and a suggested
 * upgrade dialog. A BillingClient is built on each onStart and ended on onStop. Once it connects,
 * owned subscriptions and one-time purchases are acknowledged or consumed and uploaded to the
 * server, and an eligible non-VIP user is offered a promotional subscription. New purchases arrive
 * in onPurchasesUpdated, which reports the result, acknowledges the purchases and uploads them.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.UpdateReq;
import cn.lorlevo.elephant.ai.api.request.UploadOrderReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.PromotionData;
import cn.lorlevo.elephant.ai.api.response.UpdateData;
import cn.lorlevo.elephant.ai.api.response.UploadOrderData;
import cn.lorlevo.elephant.ai.ui.adapter.PageAdapter;
import cn.lorlevo.elephant.ai.ui.dialog.CommonDialog;
import cn.lorlevo.elephant.ai.ui.dialog.PromotionDialog;
import cn.lorlevo.elephant.ai.ui.dialog.UpgradeDialog;
import cn.lorlevo.elephant.ai.ui.fragment.AppsFragment;
import cn.lorlevo.elephant.ai.ui.fragment.ExploreFragment;
import cn.lorlevo.elephant.ai.ui.fragment.MeFragment;

import app.ads.AdManager;
import app.sku.AdStore;
import app.sku.ConfigStore;
import app.sku.PromotionStore;
import app.sku.UserStore;
import app.util.AppUtils;
import app.util.JsonUtil;
import app.util.PromotionChecker;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, Callback, BillingClientStateListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    public RadioGroup radioGroup;
    public ViewPager2 pager;
    /**
     * Kept so that a successful purchase can close the promotion dialog that started it.
     */
    public PromotionDialog promotionDialog;
    /**
     * Tag passed with the update request so that onSuccess can tell its reply apart from others.
     */
    public final int updateRequestType = 1;
    /**
     * Only set between onStart and onStop; onStop ends the connection and clears it to null.
     */
    public BillingClient billingClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // radioGroup is assigned in initListeners, so this relies on that method having run first.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initListeners() {
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(ExploreFragment.newInstance());
        fragments.add(AppsFragment.newInstance());
        fragments.add(MeFragment.newInstance());

        pager = findViewById(R.id.pager);
        // Swiping is turned off, so pages change only through the bottom radio group.
        pager.setUserInputEnabled(false);
        // A limit of 3 keeps all three fragments alive while the user switches tabs.
        pager.setOffscreenPageLimit(3);
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        pager.setAdapter(pageAdapter);

        radioGroup = findViewById(R.id.bottom_radio_group);
    }

    @Override
    public void afterInit() {
        UpdateReq req = new UpdateReq(this);
        req.setToken(requestToken);
        // The reply comes back to onSuccess with updateRequestType as its request type.
        HttpService.update(req, this, updateRequestType);

        AdManager.getInstance().initAds(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initStatus) {
                AdManager.getInstance().setBusy(true);
                String ad = ConfigStore.getConfig("preload_rewarded_ad", "0");
                // Preloading the rewarded ad stays off unless the remote config sets
                // "preload_rewarded_ad" to "1"; the open ad is loaded in every case.
                if ("1".equals(ad)) {
                    // load rewarded ad
                    AdManager.getInstance().loadRewardedAd(MainActivity.this, AdStore.getAdSpace("chatgpt_entrance"));
                }

                AdManager.getInstance().loadOpenAd(MainActivity.this, AdStore.getAdSpace("open_ad"));
            }
        });

        int openTimes = UserStore.getOpenTimes();
        int rateThreshold = ConfigStore.getConfigInt("rate_threshold", 3);
        boolean reviewed = UserStore.isReviewed();
        // With the default threshold of 3, the prompt appears from the third recorded open onward,
        // until the reviewed flag is set.
        if (openTimes >= rateThreshold && !reviewed) {
            CommonDialog commonDialog = new CommonDialog.Builder()
                    .setTitleRes(R.string.review_title)
                    .setTitleCenter(true)
                    .setMessageRes(R.string.review_message)
                    .setCancelButton(R.string.review_cancel, new CommonDialog.ClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            dialog.dismissAllowingStateLoss();
                        }
                    })
                    .setConfirmButton(R.string.review_confirm, new CommonDialog.ClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            try{
                                // Opens this app's details page in the store app. If no activity
                                // can handle the intent, the exception is logged and the dialog
                                // still closes.
                                Uri uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName(MainActivity.this));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setPackage("com.android.vending");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }catch(Exception e){
                                Log.e("MainActivity", e.getMessage(), e);
                            }
                            dialog.dismissAllowingStateLoss();
                        }
                    })
                    .setCancelableOutsideTouch(true)
                    .create();
            commonDialog.showNow(getSupportFragmentManager(), "CommonDialog");
            // The flag is set as soon as the dialog is shown, not when a button is pressed, so
            // later launches skip the prompt whichever button is used, or none.
            UserStore.setReviewed();
        }
    }

    @Override
    public void onFailure(int requestType) {
    }

    @Override
    public void onSuccess(String result, int requestType) {
        if (requestType == updateRequestType) {
            UpdateData resp = BaseResp.getData(result, UpdateData.class);
            // A reply that cannot be parsed goes to onFailure, which does nothing here, so no
            // upgrade dialog appears.
            if (resp == null) {
                onFailure(requestType);
                return;
            }
            // Runs checkUpdate on the main thread, whatever thread delivers the callback, because
            // it shows dialogs.
            runOnUiThread(() -> checkUpdate(resp));
        }
    }

    public final void checkUpdate(UpdateData resp) {
        boolean force = resp.isForce();
        int ignoreVersion = UserStore.getIgnoreVersion();
        int currentVersion = AppUtils.getVersionCode(this);

        // A forced update is shown without comparing versions. The dialog cannot be dismissed by
        // back or by an outside touch, and its cancel action closes this activity.
        if (force) {
            UpgradeDialog.UpgradeDialogBuilder builder = new UpgradeDialog.UpgradeDialogBuilder().setTitleResId(R.string.force_update_title)
                    .setMessageResId(R.string.force_update_content)
                    .setUpgradeListener(this::openStoreFromUpgrade)
                    .setCancelListener(this::exitOnUpgradeCancel)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            UpgradeDialog dialog = builder.build();
            dialog.showNow(getSupportFragmentManager(), "UpgradeDialog");
        } else if (ignoreVersion < resp.getOnlineVersion() && currentVersion < resp.getOnlineVersion()) {
            UpgradeDialog.UpgradeDialogBuilder builder = new UpgradeDialog.UpgradeDialogBuilder().setTitleResId(R.string.suggest_update_title)
                    .setMessage(resp.getContent())
                    .setUpgradeListener(this::openStoreForUpdate)
                    .setCancelListener(d -> applyOnlineVersion(resp, d))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            UpgradeDialog dialog = builder.build();
            dialog.showNow(getSupportFragmentManager(), "UpgradeDialog");
        }
    }

    /**
     * Launches the store page for this package. A failure to start it is only logged, and the
     * dialog is not dismissed.
     */
    public final void openStoreForUpdate(UpgradeDialog dialog) {
        try {
            final String appPackageName = AppUtils.getAppPackageName(this);
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
    }

    /**
     * Cancelling a forced update closes this activity.
     */
    public final void exitOnUpgradeCancel(UpgradeDialog dialog) {
        finish();
    }

    /**
     * Storing the online version as ignored makes checkUpdate skip the suggestion for this version
     * later.
     */
    public static void applyOnlineVersion(UpdateData resp, UpgradeDialog d) {
        UserStore.setIgnoreVersion(resp.getOnlineVersion());
        d.dismissAllowingStateLoss();
    }

    /**
     * The forced dialog's upgrade action. It does not dismiss the dialog, so the dialog is still
     * up when the user comes back.
     */
    public final void openStoreFromUpgrade(UpgradeDialog dialog) {
        try {
            final String appPackageName = AppUtils.getAppPackageName(this);
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_explore) {
            // Page indexes follow the order in which fragments were added in initListeners:
            // explore 0, apps 1, me 2. false switches pages without animation.
            pager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_apps) {
            pager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_me) {
            pager.setCurrentItem(2, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the app to the background by opening the home screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            // Returning true consumes the key, so the activity is not finished.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new client is built on every start. Pending purchases are enabled for one-time
        // products and prepaid plans, and this activity receives purchase updates.
        this.billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .enablePrepaidPlans()
            .build())
            .setListener(this).build();

        // The outcome of the connection arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        this.billingClient.startConnection(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(this.billingClient != null) {
            // Clearing the field means the next onStart builds and connects a fresh client.
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        new StringBuilder().append("billingResult=").append(billingResult.getResponseCode());
        new StringBuilder().append("billingResult=").append(billingResult.getDebugMessage());
        // A null list shows the error toast before the response code is even checked.
        if(list == null) {
            this.runOnUiThread(() -> showSubscribeError());
            return;
        }
        new StringBuilder().append("list size=").append(list.size());
        int code = billingResult.getResponseCode();
        // On OK the success toast is queued first; then the original JSON of every purchase is
        // gathered into one upload request.
        if(code == BillingClient.BillingResponseCode.OK) {
            this.runOnUiThread(() -> showSubscribeSuccess());
            UploadOrderReq req = new UploadOrderReq(MainActivity.this);
            req.setToken(requestToken);
            for (Purchase purchase : list) {
                req.getOrders().add(purchase.getOriginalJson());

                // State 1 is Purchase.PurchaseState.PURCHASED. Only completed purchases that are
                // not yet acknowledged get acknowledged, with this activity as listener.
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
            }

            // The server reply carries user info, which is saved through UserStore; a reply that
            // cannot be parsed goes to the empty onFailure.
            HttpService.uploadSubsOrders(req, new Callback() {
                @Override
                public void onSuccess(String result, int requestType) {
                    UploadOrderData resp = BaseResp.getData(result, UploadOrderData.class);
                    if(resp == null) {
                        onFailure(requestType);
                        return;
                    }
                    UserStore.saveUserAccount(resp.getUserInfo());
                }
                @Override
                public void onFailure(int requestType) {
                }
            }, 0);

            // The same request is also passed to statSubsOrder, with no callback and request type
            // 0.
            HttpService.statSubsOrder(req, null, 0);
        } else if(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == code) {
            this.runOnUiThread(() -> showAlreadyOwned());
        } else {
            this.runOnUiThread(() -> showPurchaseFailed());
        }
    }

    /**
     * Closes the promotion dialog if one was shown, confirms the purchase and turns off further
     * promotion popups.
     */
    public final void showSubscribeSuccess() {
        if(promotionDialog != null) {
            promotionDialog.dismissAllowingStateLoss();
        }
        Toast.makeText(
                this, R.string.subscribe_successfully, Toast.LENGTH_SHORT
        ).show();

        PromotionStore.disablePopup();
    }

    public final void showSubscribeError() {
        Toast.makeText(
                this, R.string.subscribe_fail, Toast.LENGTH_SHORT
        ).show();
    }

    public final void showPurchaseFailed() {
        Toast.makeText(
                MainActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT
        ).show();
    }

    public final void showAlreadyOwned() {
        Toast.makeText(
                MainActivity.this, R.string.item_already_owned, Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        new StringBuilder().append("billingResult=").append(billingResult.getResponseCode());
        new StringBuilder().append("billingResult=").append(billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Restores existing subscriptions on each connect: every one is uploaded and, if
            // purchased but not acknowledged, acknowledged.
            final QueryPurchasesParams queryPurchaseParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            this.billingClient.queryPurchasesAsync(queryPurchaseParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        UploadOrderReq req = new UploadOrderReq(MainActivity.this);
                        req.setToken(requestToken);
                        for (Purchase purchase : list) {
                            purchase.toString();
                            req.getOrders().add(purchase.getOriginalJson());

                            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                                final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                    }
                                });
                            }
                        }

                        HttpService.uploadSubsOrders(req, new Callback() {
                            @Override
                            public void onSuccess(String result, int requestType) {
                                UploadOrderData resp = BaseResp.getData(result, UploadOrderData.class);
                                if(resp == null) {
                                    onFailure(requestType);
                                    return;
                                }
                                UserStore.saveUserAccount(resp.getUserInfo());
                            }
                            @Override
                            public void onFailure(int requestType) {
                            }
                        }, 0);

                        HttpService.statSubsOrder(req, null, 0);
                    }
                }
            });

            // One-time purchases are consumed instead of acknowledged, which lets the same product
            // be bought again; each is still sent through uploadInappOrders and statInappOrder.
            final QueryPurchasesParams queryPurchaseInappParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            this.billingClient.queryPurchasesAsync(queryPurchaseInappParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        UploadOrderReq req = new UploadOrderReq(MainActivity.this);
                        req.setToken(requestToken);
                        for (Purchase purchase : list) {
                            purchase.toString();
                            req.getOrders().add(purchase.getOriginalJson());

                            // Every purchased item is consumed, whether or not it was acknowledged
                            // before.
                            if (purchase.getPurchaseState() == 1) {
                                final ConsumeParams consumeParams =
                                                ConsumeParams.newBuilder()
                                                        .setPurchaseToken(purchase.getPurchaseToken())
                                                        .build();

                                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(BillingResult i, String s) {
                                                new StringBuilder().append("onConsumeResponse:").append(s);
                                            }
                                        });
                            }
                        }
                        HttpService.uploadInappOrders(req, new Callback() {
                            @Override
                            public void onSuccess(String result, int requestType) {
                                UploadOrderData resp = BaseResp.getData(result, UploadOrderData.class);
                                if(resp == null) {
                                    onFailure(requestType);
                                    return;
                                }
                                UserStore.saveUserAccount(resp.getUserInfo());
                            }
                            @Override
                            public void onFailure(int requestType) {
                            }
                        }, 0);

                        HttpService.statInappOrder(req, null, 0);
                    }
                }
            });


            // get promotion data
            PromotionData promotionData = PromotionStore.getPromotion();
            // The promotion is offered only to non-VIP users whose stored promotion passes
            // PromotionChecker; its SKU is looked up as a subscription product.
            if (!UserStore.isVip() && PromotionChecker.isEligible(promotionData)) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(promotionData.getGoogleSkuId())
                        .setProductType("subs")
                        .build());

                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                // The lookup completes asynchronously, and queryPromotionPrice receives its
                // result.
                this.billingClient.queryProductDetailsAsync(params, (result, details) -> queryPromotionPrice(promotionData, result, details));
            }
        }
    }

    /**
     * Builds local price texts for the promotion from the first offer's first pricing phase, then
     * shows the dialog. An empty product list, or a product without offers, means no dialog.
     */
    public final void queryPromotionPrice(PromotionData promotionData, BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        final List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        if(productDetailsList.isEmpty()) {
            return;
        }

        ProductDetails productDetails = productDetailsList.get(0);
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();

        if(subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetail = subscriptionOfferDetails.get(0);
            ProductDetails.PricingPhases pricingPhases = subscriptionOfferDetail.getPricingPhases();
            List<ProductDetails.PricingPhase> phaseList = pricingPhases.getPricingPhaseList();
            ProductDetails.PricingPhase pricingPhase = phaseList.get(0);
            new StringBuilder().append("pricingPhase=").append(JsonUtil.toJson(pricingPhase));
            // USD prices keep the texts already stored in the promotion; any other currency gets
            // prices derived from the store's phase.
            if(!"USD".equals(pricingPhase.getPriceCurrencyCode())) {
                // Scale the local price by the promotion's original/price ratio to get the local original price
                final double localOriginalPrice = (pricingPhase.getPriceAmountMicros() / 1000000.0) * (double)promotionData.getOriginalPriceCent() / promotionData.getPriceCent();
                // "#.##" keeps at most two decimals and drops trailing zeros, using the default
                // locale's symbols, so 6.0 prints as "6" and 5.5 as "5.5".
                DecimalFormat df = new DecimalFormat("#.##");
                String localOriginalPriceText = df.format(localOriginalPrice);
                // The symbol is whatever remains after removing digits, commas and dots, so
                // "€3.00" gives "€"; any spaces or letters in the formatted price are kept.
                String currencySymbol = pricingPhase.getFormattedPrice().replaceAll("[0-9]|,|\\.", "");

                promotionData.setFormattedPrice(pricingPhase.getFormattedPrice());
                promotionData.setFormattedOriginalPrice(currencySymbol + localOriginalPriceText);
            }

            // Shown on the main thread; the dialog keeps the ProductDetails it needs to start the
            // purchase flow.
            this.runOnUiThread(() -> showPromotionDialog(promotionData, productDetails));
        }

    }

    /**
     * Saves the dialog in promotionDialog so that a successful purchase can dismiss it, and
     * records the popup under the promotion's code.
     */
    public final void showPromotionDialog(PromotionData promotionData, final ProductDetails productDetails) {
        PromotionDialog.Builder builder = new PromotionDialog.Builder();
        promotionDialog = builder
                .setTitle(promotionData.getTitle())
                .setPrice(promotionData.getFormattedPrice())
                .setOriginalPrice(promotionData.getFormattedOriginalPrice())
                .setSubscript(promotionData.getSubscript())
                .setSubscribeListener(d -> launchPurchaseFlow(productDetails, d))
                .create();

        promotionDialog.showNow(getSupportFragmentManager(), "PromotionDialog");

        PromotionStore.recordPopup(promotionData.getPromoCode());
    }

    /**
     * Buys the product's first subscription offer, or shows an order-failed toast if it has none.
     * The result of the flow arrives in onPurchasesUpdated.
     */
    public final void launchPurchaseFlow(ProductDetails productDetails, PromotionDialog d) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
        if(offerDetails == null || offerDetails.isEmpty()) {
            Toast.makeText(MainActivity.this, R.string.order_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        String offerToken = offerDetails.get(0).getOfferToken();

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
        );

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(true)
                .build();
        this.billingClient.launchBillingFlow(MainActivity.this, flowParams);
    }

}
