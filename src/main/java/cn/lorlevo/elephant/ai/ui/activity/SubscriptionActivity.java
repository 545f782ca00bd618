/*
 * Shows a store screen with three product tabs: gold and silver subscriptions and one-time in-app
 * items. It loads local prices from Google Play Billing, runs the purchase flow, then acknowledges
 * or consumes each purchase and uploads the order to the app's server. initView builds the product
 * lists that initListeners hands to the adapter, so initView must run first. afterInit opens the
 * billing connection, and its setup callback starts the first price query. The displayedSkus list,
 * the productDetailsMap cache and the orderProcessing flag link tab switching, price loading and
 * purchasing; the flag stops a second purchase, a tab switch or an item change while a purchase is
 * open.
 */
package cn.lorlevo.elephant.ai.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sku.ConfigStore;
import app.sku.SettingsStore;
import app.sku.SkuCatalog;
import app.sku.UserStore;
import app.util.JsonUtil;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.api.Callback;
import cn.lorlevo.elephant.ai.api.HttpService;
import cn.lorlevo.elephant.ai.api.request.UploadOrderReq;
import cn.lorlevo.elephant.ai.api.response.BaseResp;
import cn.lorlevo.elephant.ai.api.response.Sku;
import cn.lorlevo.elephant.ai.api.response.UploadOrderData;
import cn.lorlevo.elephant.ai.ui.adapter.SkuAdapter;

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
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity registers itself as the listener for every billing callback (connection, purchase
 * updates, product details, acknowledge, consume) and for item clicks from the adapter. All of
 * these results therefore come back to the methods below.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
public class SubscriptionActivity extends BaseActivity implements Callback, PurchasesUpdatedListener, ProductDetailsResponseListener, BillingClientStateListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener, OnItemClickListener {
    /**
     * Set true in startPurchase before any billing call. Cleared in onPurchasesUpdated and on each
     * path where no billing screen is launched. While it is true, selectTab, onItemClick and
     * startPurchase only show a "handling order" toast.
     */
    public final AtomicBoolean orderProcessing = new AtomicBoolean(false); // 订单处理状态标志
    /**
     * Limit shown on the gold tab's word-count label, read from config in initView.
     */
    public int svipInputMaxLength;
    /**
     * Limit shown on the silver tab's word-count label, read from config in initView.
     */
    public int vipInputMaxLength;
    /**
     * Set only when the gold price query returns OK, so a failed query runs again the next time
     * the tab is selected.
     */
    public boolean goldPricesLoaded; // 金色商品价格是否已设置
    public boolean silverPricesLoaded; // 银色商品价格是否已设置
    public boolean inappPricesLoaded; // app内商品价格是否已设置

    public LinearLayout silverTabLayout;
    public LinearLayout goldTabLayout;
    public LinearLayout inappTabLayout;
    public TextView silverText;
    public TextView goldText;
    public TextView inappText;
    public ImageView silverIndicator;
    public ImageView goldIndicator;
    public ImageView inappIndicator;
    public LinearLayout rootLayout;
    public RecyclerView skuRecyclerView;
    public TextView subscribeButton;
    public LinearLayout silverRightsLayout;
    public LinearLayout goldRightsLayout;
    public LinearLayout inappRightsLayout;
    public TextView silverImageText;
    public TextView goldImageText;
    public TextView inappImageText;
    public TextView silverWordCount;
    public TextView goldWordCount;

    public SkuAdapter skuAdapter;
    /**
     * Maps each Google product id to "subs" or "inapp". These strings equal
     * BillingClient.ProductType.SUBS and INAPP, so getProductType can pick the branch that
     * acknowledges a purchase or the one that consumes it.
     */
    public Map<String, String> skuTypeMap;
    /**
     * Maps each Google product id to the catalog's VIP type. A subscription whose type is "vip" or
     * "svip" upgrades the stored user type after the upload succeeds.
     */
    public Map<String, String> vipTypeMap;
    /**
     * The one list the adapter shows. The showXTab methods clear and refill this same instance, so
     * it must never be replaced by a new list after the adapter is built.
     */
    public List<Sku> displayedSkus;
    public List<Sku> silverSkus;
    public List<Sku> goldSkus;
    public List<Sku> inappSkus;
    /**
     * One of "gold", "silver" or "inapp". It picks the toast wording, which image-count label to
     * update, and which prices to query when billing setup finishes.
     */
    public String selectedTab;

    public BillingClient billingClient;
    /**
     * Cache of Play product details, keyed by product id. It is filled by the price-query
     * callbacks and read by startPurchase, which can then launch the purchase at once without
     * another query.
     */
    public ConcurrentHashMap<String, ProductDetails> productDetailsMap;
    @Override
    public int getLayoutId() {
        return R.layout.activity_subscription;
    }

    /**
     * Must run before initListeners, because initListeners reads displayedSkus, selectedTab and
     * the catalog lists that are set here.
     */
    @Override
    public void initView() {
        goldSkus = SkuCatalog.getGoldSkus();
        silverSkus = SkuCatalog.getSilverSkus();
        inappSkus = SkuCatalog.getInappSkus();

        goldPricesLoaded = false;
        silverPricesLoaded = false;
        inappPricesLoaded = false;

        // Adds a currency prefix to the catalog prices. For example "9.99" becomes "US$9.99". This
        // text stays on screen until a successful Play price query replaces it with the localized
        // price.
        for (Sku item : goldSkus) {
            item.setPrice("US$" + item.getPrice());
        }
        for (Sku item : silverSkus) {
            item.setPrice("US$" + item.getPrice());
        }
        for (Sku item : inappSkus) {
            item.setPrice("US$" + item.getPrice());
        }

        // VIP用户默认显示单次商品，否则默认显示金色商品
        if (UserStore.isVip()) {
            displayedSkus = new ArrayList<>(inappSkus);
            selectedTab = "inapp";
        } else {
            displayedSkus = new ArrayList<>(goldSkus);
            selectedTab = "gold";
        }

        skuTypeMap = new HashMap<>();
        vipTypeMap = new HashMap<>();
        productDetailsMap = new ConcurrentHashMap<>();
        // If one product id appears in more than one list, the later loop wins, and the in-app
        // entry is written last.
        for (Sku item : goldSkus) {
            skuTypeMap.put(item.getGoogleSkuId(), "subs");
            vipTypeMap.put(item.getGoogleSkuId(), item.getVipType());
        }
        for (Sku item : silverSkus) {
            skuTypeMap.put(item.getGoogleSkuId(), "subs");
            vipTypeMap.put(item.getGoogleSkuId(), item.getVipType());
        }
        for (Sku item : inappSkus) {
            skuTypeMap.put(item.getGoogleSkuId(), "inapp");
            vipTypeMap.put(item.getGoogleSkuId(), item.getVipType());
        }

        // 5000 is the fallback passed to ConfigStore when the config has no value for this key.
        vipInputMaxLength = ConfigStore.getConfigInt("vip_input_max_length", 5000);
        svipInputMaxLength = ConfigStore.getConfigInt("svip_input_max_length", 5000);
    }

    /**
     * Sets the click handlers. It uses the tab and button views that initListeners has already
     * looked up.
     */
    @Override
    public void initData() {
        this.findViewById(R.id.back).setOnClickListener(this::onBackClick);
        silverTabLayout.setOnClickListener(this::onSilverClick);
        goldTabLayout.setOnClickListener(this::onGoldClick);
        inappTabLayout.setOnClickListener(this::onInappClick);
        subscribeButton.setOnClickListener(this::onSubscribeClick);
        this.findViewById(R.id.term).setOnClickListener(this::onTermsClick);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onSilverClick(View view) {
        selectTab("silver");
    }

    private void onGoldClick(View view) {
        selectTab("gold");
    }

    private void onInappClick(View view) {
        selectTab("inapp");
    }

    private void onSubscribeClick(View view) {
        startPurchase();
    }

    /**
     * Opens the terms page in the app's WebViewActivity. The page name includes the current
     * language setting.
     */
    private void onTermsClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        String url = "http://terms.example/term_of_service_" + SettingsStore.getLanguage() + ".html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Returns early when the tab is already selected, so the current item selection is kept and no
     * query runs again. A query for the new tab runs only if that tab's prices have not yet loaded
     * with an OK result.
     */
    public final void selectTab(String type) {
        if (type.equals(selectedTab)) {
            return;
        }

        if (orderProcessing.get()) {
            Toast.makeText(SubscriptionActivity.this, R.string.handling_order, Toast.LENGTH_SHORT).show();
            return;
        }

        selectedTab = type;

        if ("gold".equals(type)) {
            showGoldTab();
            if (!goldPricesLoaded) {
                queryGoldDetails();
            }
        } else if ("silver".equals(type)) {
            showSilverTab();
            if (!silverPricesLoaded) {
                querySilverDetails();
            }
        } else if ("inapp".equals(type)) {
            showInappTab();
            if (!inappPricesLoaded) {
                queryInappDetails();
            }
        }
    }

    /**
     * Looks up every view and builds the SKU adapter. The adapter gets displayedSkus and
     * selectedTab, so initView must already have run.
     */
    @Override
    public void initListeners() {
        rootLayout = this.findViewById(R.id.root);
        silverTabLayout = this.findViewById(R.id.silver);
        goldTabLayout = this.findViewById(R.id.gold);
        inappTabLayout = this.findViewById(R.id.inapp);
        silverText = this.findViewById(R.id.silver_text);
        goldText = this.findViewById(R.id.gold_text);
        inappText = this.findViewById(R.id.inapp_text);

        silverIndicator = this.findViewById(R.id.silver_indicator);
        goldIndicator = this.findViewById(R.id.gold_indicator);
        inappIndicator = this.findViewById(R.id.inapp_indicator);

        skuRecyclerView = this.findViewById(R.id.sku_list);
        silverRightsLayout = this.findViewById(R.id.silver_rights);
        goldRightsLayout = this.findViewById(R.id.gold_rights);
        inappRightsLayout = this.findViewById(R.id.inapp_rights);
        goldImageText = this.findViewById(R.id.gold_image_text);
        silverImageText = this.findViewById(R.id.silver_image_text);
        inappImageText = this.findViewById(R.id.inapp_image_text);
        goldWordCount = this.findViewById(R.id.gold_word_count);
        silverWordCount = this.findViewById(R.id.silver_word_count);

        subscribeButton = this.findViewById(R.id.subscribe);

        // The adapter is given displayedSkus itself. Later tab switches change what it shows by
        // editing that list in place.
        skuAdapter = new SkuAdapter(SubscriptionActivity.this, displayedSkus, selectedTab);
        skuRecyclerView.setAdapter(skuAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        skuRecyclerView.setLayoutManager(layoutManager);
        skuRecyclerView.setNestedScrollingEnabled(false);
        skuAdapter.setListener(this);

        // Uses the same VIP test as initView, so the styled tab matches the list initView put in
        // displayedSkus.
        if (UserStore.isVip()) {
            showInappTab();
        } else {
            showGoldTab();
        }
        // Shows the image count of the first item on each tab, which is the item selected by
        // default. get(0) needs each catalog list to hold at least one item, or it throws
        // IndexOutOfBoundsException.
        goldImageText.setText(getString(R.string.image_count, goldSkus.get(0).getImage()));
        silverImageText.setText(getString(R.string.image_count, silverSkus.get(0).getImage()));
        inappImageText.setText(getString(R.string.image_count, inappSkus.get(0).getImage()));

        // The gold tab shows the svip limit and the silver tab shows the vip limit.
        goldWordCount.setText(getString(R.string.word_count_no_limit, svipInputMaxLength));
        silverWordCount.setText(getString(R.string.word_count_no_limit, vipInputMaxLength));
    }

    /**
     * Pending purchases are enabled for one-time products and prepaid plans. The activity gets
     * purchase updates through setListener, and the connection result arrives in
     * onBillingSetupFinished.
     */
    @Override
    public void afterInit() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .enablePrepaidPlans()
                        .build())
                .setListener(this)
                .build();
        billingClient.startConnection(this);
    }

    @Override
    public void onSuccess(String body, int action) {

    }

    @Override
    public void onFailure(int action) {

    }

    /**
     * Changes the selected item and updates the image-count label of the current tab. A click is
     * refused while a purchase is open, so the item bought cannot change in the middle of the
     * flow.
     */
    @Override
    public void onItemClick(int index) {
        if (orderProcessing.get()) {
            Toast.makeText(SubscriptionActivity.this, R.string.handling_order, Toast.LENGTH_SHORT).show();
            return;
        }

        skuAdapter.setSelectedPosition(index);
        // index is a position in displayedSkus, which holds the current tab's list, so it matches
        // the adapter's rows.
        int count = displayedSkus.get(index).getImage();
        if ("gold".equals(selectedTab)) {
            goldImageText.setText(getString(R.string.image_count, count));
        } else if ("silver".equals(selectedTab)) {
            silverImageText.setText(getString(R.string.image_count, count));
        } else if ("inapp".equals(selectedTab)) {
            inappImageText.setText(getString(R.string.image_count, count));
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        new StringBuilder().append("billingResult=").append(billingResult.getResponseCode());
        new StringBuilder().append("billingResult=").append(billingResult.getDebugMessage());
        orderProcessing.set(false);
        if (null == list) {
            runOnUiThread(this::showPurchaseFailToast);
            return;
        }

        new StringBuilder().append("list size=").append(list.size());
        int responseCode = billingResult.getResponseCode();
        if (BillingClient.BillingResponseCode.OK == responseCode) {
            runOnUiThread(this::showSuccessToast);
            // One request object is built before the loop and reused for every purchase. Each
            // upload in the loop therefore sends every order JSON added so far. With two
            // purchases, the first upload sends one order and the second sends both.
            UploadOrderReq uploadOrderReq = new UploadOrderReq(SubscriptionActivity.this);
            uploadOrderReq.setToken(requestToken);
            for (Purchase purchase : list) {
                uploadOrderReq.getOrders().add(purchase.getOriginalJson());

                // If a product id is not in skuTypeMap, the type is null, neither branch runs, and
                // that purchase's JSON is only added to the request.
                String productType = getProductType(purchase);
                if (BillingClient.ProductType.SUBS.equals(productType)) {
                    String vipType = getVipType(purchase);
                    // Saved before the upload so the anonymous callback can test it. Only a
                    // PURCHASED state, not a pending one, leads to acknowledgement or the VIP
                    // upgrade.
                    boolean purchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                    // 确认订阅商品
                    if (purchased && !purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, SubscriptionActivity.this);
                    }
                    // On a server response that parses to data, a complete vip or svip purchase
                    // sets the stored user type to "vip". The returned user info is then saved. A
                    // response that does not parse goes to the empty onFailure.
                    HttpService.uploadSubsOrders(uploadOrderReq, new Callback() {
                        @Override
                        public void onSuccess(String body, int action) {
                            UploadOrderData data = BaseResp.getData(body, UploadOrderData.class);
                            if (null == data) {
                                onFailure(action);
                                return;
                            }

                            if (purchased && ("vip".equals(vipType) || "svip".equals(vipType))) {
                                UserStore.setUserType("vip");
                            }
                            UserStore.saveUserAccount(data.getUserInfo());
                        }

                        @Override
                        public void onFailure(int action) {
                        }
                    }, 0);
                    // Sends the same request to a second endpoint with no callback, so its result
                    // is not handled.
                    HttpService.statSubsOrder(uploadOrderReq, null, 0);
                } else if (BillingClient.ProductType.INAPP.equals(productType)) {
                    // 消耗单次商品
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.consumeAsync(consumeParams, SubscriptionActivity.this);
                    }
                    // Saves the returned user info when the response parses. The user type is not
                    // changed for one-time items.
                    HttpService.uploadInappOrders(uploadOrderReq, new Callback() {
                        @Override
                        public void onSuccess(String body, int action) {
                            UploadOrderData data = BaseResp.getData(body, UploadOrderData.class);
                            if (null == data) {
                                onFailure(action);
                                return;
                            }

                            UserStore.saveUserAccount(data.getUserInfo());
                        }

                        @Override
                        public void onFailure(int action) {
                        }
                    }, 0);
                    HttpService.statInappOrder(uploadOrderReq, null, 0);
                }
            }
        } else if (BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == responseCode) {
            runOnUiThread(this::showAlreadyOwnedToast);
        } else {
            runOnUiThread(this::showSubscribeFailToast);
        }
    }

    /**
     * Reads only the first product id of the purchase and returns "subs", "inapp", or null for an
     * id that is not in the catalog.
     */
    public final String getProductType(Purchase purchase) {
        String sku = purchase.getProducts().get(0);
        String type = skuTypeMap.get(sku);
        return type;
    }

    /**
     * Also uses only the first product id. The result is null when the id is not in the catalog.
     */
    public final String getVipType(Purchase purchase) {
        String sku = purchase.getProducts().get(0);
        String type = vipTypeMap.get(sku);
        return type;
    }

    /**
     * Receives the outcome of acknowledgePurchase. Nothing is done with it.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

    }

    /**
     * Sets orderProcessing before the lookup. If product details are cached, the purchase starts
     * at once. If not, a query for just this product runs, and onProductDetailsResponse then calls
     * launchBillingFlow. On the launch paths the flag stays set until onPurchasesUpdated clears
     * it.
     */
    public final void startPurchase() {
        if (orderProcessing.get()) {
            Toast.makeText(SubscriptionActivity.this, R.string.handling_order, Toast.LENGTH_SHORT).show();
            return;
        }

        // 设置订单处理中标志为true
        orderProcessing.set(true);

        // The adapter's selected position is used as an index into displayedSkus. Every showXTab
        // call resets it to 0, so after a tab switch it always points into the current list.
        int index = skuAdapter.getSelectedPosition();
        Sku sku = displayedSkus.get(index);
        String skuType = sku.getSkuType();
        String goodId = sku.getGoogleSkuId();
        ProductDetails productDetails = productDetailsMap.get(goodId);
        if (null != productDetails) {
            String productType = productDetails.getProductType();
            // The product type comes from the cached Play details, not from the catalog's skuType,
            // which is used only in the uncached branch below.
            if (BillingClient.ProductType.SUBS.equals(productType)) {
                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                if (null != offerDetails && !offerDetails.isEmpty()) {
                    for (ProductDetails.SubscriptionOfferDetails details : offerDetails) {
                        details.getBasePlanId();
                        details.getOfferToken();
                    }
                    // A subscription purchase needs an offer token, and the first offer is always
                    // the one used. For example, with a base plan and an intro offer listed in
                    // that order, the base plan is bought.
                    String offerToken = offerDetails.get(0).getOfferToken();
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken) // 订阅需设置offerToken
                            .build());
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setIsOfferPersonalized(true)
                            .build();
                    BillingResult billingResult = billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);
                } else {
                    // With no offers there is nothing to buy, so the flag is cleared here, because
                    // no billing screen will call onPurchasesUpdated.
                    Toast.makeText(SubscriptionActivity.this, R.string.order_fail, Toast.LENGTH_SHORT).show();
                    // 设置订单处理中标志为false
                    orderProcessing.set(false);
                }
            } else if (BillingClient.ProductType.INAPP.equals(productType)) {
                // One-time products are launched without an offer token.
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setIsOfferPersonalized(true)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);
            }
        } else {
            // 需要先获取ProductDetails
            if (BillingClient.ProductType.SUBS.equals(skuType)) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>(1);
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(goodId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                // The response goes to onProductDetailsResponse. The price queries pass their own
                // callbacks instead, so this listener handles only these single-product purchase
                // lookups.
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, SubscriptionActivity.this);
            } else if (BillingClient.ProductType.INAPP.equals(skuType)) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>(1);
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(goodId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, SubscriptionActivity.this);
            }
        }
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult productDetailsResult) {
        new StringBuilder().append("billingResult=").append(billingResult.getResponseCode());
        new StringBuilder().append("billingResult=").append(billingResult.getDebugMessage());
        List<ProductDetails> list = productDetailsResult.getProductDetailsList();
        new StringBuilder().append("list size=").append(list.size());
        runOnUiThread(() -> launchBillingFlow(list));
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        new StringBuilder().append("billingResult=").append(billingResult.getResponseCode());
        new StringBuilder().append("billingResult=").append(billingResult.getDebugMessage());

        if ("gold".equals(selectedTab)) {
            queryGoldDetails();
        } else {
            queryInappDetails();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        billingClient.startConnection(SubscriptionActivity.this);
    }

    /**
     * Restyles the screen for silver, refills displayedSkus in place and resets the selection to
     * the first item. The gold and in-app tabs follow the same steps with their own list, colours
     * and button text.
     */
    public final void showSilverTab() {
        rootLayout.setBackgroundResource(R.drawable.major_background);
        silverText.setTextColor(getColor(R.color.silver_selected));
        silverIndicator.setImageResource(R.drawable.ic_indicator_silver);
        silverIndicator.setVisibility(View.VISIBLE);
        goldText.setTextColor(getColor(R.color.silver_unselected));
        goldIndicator.setVisibility(View.INVISIBLE);
        inappText.setTextColor(getColor(R.color.silver_unselected));
        inappIndicator.setVisibility(View.INVISIBLE);

        // The list is cleared and refilled instead of replaced, because the adapter holds this
        // list instance.
        displayedSkus.clear();
        displayedSkus.addAll(silverSkus);
        skuAdapter.setType("silver");
        skuAdapter.setSelectedPosition(0);

        silverRightsLayout.setVisibility(View.VISIBLE);
        goldRightsLayout.setVisibility(View.GONE);
        inappRightsLayout.setVisibility(View.GONE);
        subscribeButton.setBackgroundResource(R.drawable.bg_button_28dp);
        subscribeButton.setTextColor(Color.WHITE);
        subscribeButton.setText(R.string.subscribe);
    }

    public final void showGoldTab() {
        rootLayout.setBackgroundResource(R.drawable.gold_background);
        silverText.setTextColor(getColor(R.color.gold_unselected));
        silverIndicator.setVisibility(View.INVISIBLE);
        goldText.setTextColor(getColor(R.color.gold_selected));
        goldIndicator.setImageResource(R.drawable.ic_indicator_gold);
        goldIndicator.setVisibility(View.VISIBLE);
        inappText.setTextColor(getColor(R.color.gold_unselected));
        inappIndicator.setVisibility(View.INVISIBLE);

        displayedSkus.clear();
        displayedSkus.addAll(goldSkus);
        skuAdapter.setType("gold");
        skuAdapter.setSelectedPosition(0);

        silverRightsLayout.setVisibility(View.GONE);
        goldRightsLayout.setVisibility(View.VISIBLE);
        inappRightsLayout.setVisibility(View.GONE);
        subscribeButton.setBackgroundResource(R.drawable.bg_button_gold_28dp);
        subscribeButton.setTextColor(Color.parseColor("#755107"));
        subscribeButton.setText(R.string.subscribe);
    }

    public final void showInappTab() {
        rootLayout.setBackgroundResource(R.drawable.image_background);
        silverText.setTextColor(getColor(R.color.image_unselected));
        silverIndicator.setVisibility(View.INVISIBLE);
        goldText.setTextColor(getColor(R.color.image_unselected));
        goldIndicator.setVisibility(View.INVISIBLE);
        inappText.setTextColor(getColor(R.color.image_selected));
        inappIndicator.setImageResource(R.drawable.ic_indicator_image);
        inappIndicator.setVisibility(View.VISIBLE);

        displayedSkus.clear();
        displayedSkus.addAll(inappSkus);
        skuAdapter.setType("inapp");
        skuAdapter.setSelectedPosition(0);

        silverRightsLayout.setVisibility(View.GONE);
        goldRightsLayout.setVisibility(View.GONE);
        inappRightsLayout.setVisibility(View.VISIBLE);
        subscribeButton.setBackgroundResource(R.drawable.bg_button_inapp_28dp);
        subscribeButton.setTextColor(Color.WHITE);
        // The in-app tab is the only one whose button says "purchase" instead of "subscribe".
        subscribeButton.setText(R.string.purchase);
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {

    }

    /**
     * Queries every silver id as a subscription in one request. The result goes to
     * onSilverPricesQueried.
     */
    public final void querySilverDetails() {
        // 查询订阅商品
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (Sku sku : silverSkus) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku.getGoogleSkuId())
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                this::onSilverPricesQueried);
    }

    /**
     * 查询银色商品价格回调
     */
    public final void onSilverPricesQueried(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> list = productDetailsResult.getProductDetailsList();
        new StringBuilder().append("querySilverLocalPrice:").append(JsonUtil.toJson(list));
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            silverPricesLoaded = true;
            for (ProductDetails item : list) {
                productDetailsMap.put(item.getProductId(), item);
            }

            for (Sku sku : silverSkus) {
                String skuId = sku.getGoogleSkuId();
                ProductDetails productDetails = productDetailsMap.get(skuId);
                if (null == productDetails) {
                    continue;
                }

                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                if (null != offerDetails && !offerDetails.isEmpty()) {
                    String price = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    sku.setPrice(price);
                }
            }
        }

        // Refreshes the adapter on the UI thread even when the query fails, so the list is redrawn
        // with whatever prices it has.
        runOnUiThread(this::notifySilverAdapter);
    }

    public final void notifySilverAdapter() {
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * Same as querySilverDetails, for the gold ids. The result goes to onGoldPricesQueried.
     */
    public final void queryGoldDetails() {
        // 查询订阅商品
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (Sku sku : goldSkus) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku.getGoogleSkuId())
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                this::onGoldPricesQueried);
    }

    /**
     * 查询金色商品价格回调
     */
    public final void onGoldPricesQueried(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> list = productDetailsResult.getProductDetailsList();
        new StringBuilder().append("queryGoldLocalPrice:").append(JsonUtil.toJson(list));
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            goldPricesLoaded = true;
            for (ProductDetails item : list) {
                productDetailsMap.put(item.getProductId(), item);
            }

            for (Sku sku : goldSkus) {
                String skuId = sku.getGoogleSkuId();
                ProductDetails productDetails = productDetailsMap.get(skuId);
                if (null == productDetails) {
                    continue;
                }

                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                if (null != offerDetails && !offerDetails.isEmpty()) {
                    String price = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    sku.setPrice(price);
                }
            }
        }

        runOnUiThread(this::notifyGoldAdapter);
    }

    public final void notifyGoldAdapter() {
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * Queries the one-time ids as INAPP products. The result goes to onInappPricesQueried.
     */
    public final void queryInappDetails() {
        // 查询单次商品
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (Sku sku : inappSkus) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku.getGoogleSkuId())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                this::onInappPricesQueried);
    }

    /**
     * 查询app内商品价格回调
     */
    public final void onInappPricesQueried(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> list = productDetailsResult.getProductDetailsList();
        new StringBuilder().append("queryInappLocalPrice:").append(JsonUtil.toJson(list));
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            inappPricesLoaded = true;
            for (ProductDetails item : list) {
                productDetailsMap.put(item.getProductId(), item);
            }

            for (Sku sku : inappSkus) {
                String skuId = sku.getGoogleSkuId();
                ProductDetails productDetails = productDetailsMap.get(skuId);
                if (null == productDetails) {
                    continue;
                }

                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (null != oneTimePurchaseOfferDetails) {
                    String price = oneTimePurchaseOfferDetails.getFormattedPrice();
                    sku.setPrice(price);
                }
            }
        }

        runOnUiThread(this::notifyInappAdapter);
    }

    public final void notifyInappAdapter() {
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * 启动支付流程
     */
    public final void launchBillingFlow(List<ProductDetails> list) {
        ProductDetails productDetails = null;
        if (!list.isEmpty()) {
            productDetails = list.get(0);
        }

        if (null == productDetails) {
            Toast.makeText(SubscriptionActivity.this, R.string.order_fail, Toast.LENGTH_SHORT).show();
            // 设置订单处理中标志为false
            orderProcessing.set(false);
            return;
        }

        new StringBuilder().append("productDetails=").append(productDetails.toString());

        String productType = productDetails.getProductType();
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
            if (null != offerDetails && !offerDetails.isEmpty()) {
                for (ProductDetails.SubscriptionOfferDetails details : offerDetails) {
                    new StringBuilder().append(details.getOfferId()).append("");
                    details.getBasePlanId();
                    details.getOfferToken();
                }
                // As in startPurchase, the first offer's token is always the one bought.
                String offerToken = offerDetails.get(0).getOfferToken();
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken) // 订阅需设置offerToken
                        .build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setIsOfferPersonalized(true)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);
            } else {
                Toast.makeText(SubscriptionActivity.this, R.string.order_fail, Toast.LENGTH_SHORT).show();
                // 设置订单处理中标志为false
                orderProcessing.set(false);
            }
        } else if (BillingClient.ProductType.INAPP.equals(productType)) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build());
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setIsOfferPersonalized(true)
                    .build();
            BillingResult billingResult = billingClient.launchBillingFlow(SubscriptionActivity.this, billingFlowParams);
        }
    }

    /**
     * Shown when Play reports the item as already owned.
     */
    private void showAlreadyOwnedToast() {
        Toast.makeText(SubscriptionActivity.this, R.string.item_already_owned, Toast.LENGTH_SHORT).show();
    }

    /**
     * Chooses the wording from the current tab: gold and silver say "subscribe", and the in-app
     * tab says "purchase".
     */
    private void showSuccessToast() {
        if ("gold".equals(selectedTab) || "silver".equals(selectedTab)) {
            Toast.makeText(SubscriptionActivity.this, R.string.subscribe_successfully, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SubscriptionActivity.this, R.string.purchase_successfully, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for a non-OK, non-owned response code, with the same tab-based wording as the success
     * toast.
     */
    private void showSubscribeFailToast() {
        if ("gold".equals(selectedTab) || "silver".equals(selectedTab)) {
            Toast.makeText(SubscriptionActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SubscriptionActivity.this, R.string.purchase_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when the purchase list is null. It shows the same messages as showSubscribeFailToast.
     */
    public final void showPurchaseFailToast() {
        if ("gold".equals(selectedTab) || "silver".equals(selectedTab)) {
            Toast.makeText(SubscriptionActivity.this, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SubscriptionActivity.this, R.string.purchase_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before afterInit created the client.
        if (null != billingClient) {
            billingClient.endConnection();
        }
    }
}
