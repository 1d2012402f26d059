package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import billing.BillingLogEvents;
import billing.BillingResponse;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BillingStateListener;
import billing.BroadcastManager;
import billing.BuyIntentTask;
import billing.DefaultBillingLogger;
import billing.LaunchFlowTask;
import billing.PlayBillingClient;
import billing.ProductInfo;
import billing.ProductQuery;
import billing.PurchaseFlowParams;
import billing.QueryProductsTask;
import billing.QueryTimeoutTask;

import store.BillingCallback;
import store.BillingConnection;
import store.BillingHost;
import store.BillingManager;
import store.PurchasesUpdatedHandler;

import app.dialog.ConfirmDialog;
import app.listeners.BaseMenuActivity;
import app.preview.BillingResultListener;
import app.preview.PendingPurchaseListener;
import app.preview.PurchaseSuccessDialogRunnable;
import app.util.DeviceUtils;

import analytics.EventTracker;

import billinginternal.BillingLog;
import billinginternal.FixedList;

import callbacks.FloatViewManager;

import handler.BackPressHandler;
import app.callbacks.DialogCallback;
import app.callback.BaseClickListener;

import app.widget.LoadingDialog;

import logging.Logger;

import options.ClientOptions;

import app.common.ResourceStrings;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GoogleBillingActivity extends BaseMenuActivity implements BillingHost, BillingStateListener {
    public static final int DEFAULT_INDEX = 0;
    public TextView buyButton;
    public ImageView closeButton;
    public BillingManager billingManager = new BillingManager(this);
    public BillingEventListener eventListener = new BillingEventListener();
    public TextView restoreButton;

    public LoadingDialog loadingDialog;
    public volatile boolean isPurchasing;
    public TextView supportButton;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean billingReady = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        // The connection is a process-wide singleton. Each onCreate makes this activity its state
        // listener and replaces its client with a new one.
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        connection.stateListener = this;
        Context applicationContext = getApplicationContext();
        ClientOptions options = new ClientOptions();
        PurchasesUpdatedHandler purchasesHandler = new PurchasesUpdatedHandler(connection);
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        connection.client = new PlayBillingClient(options, applicationContext, purchasesHandler, null);
        connection.connect();
        buyButton = findViewById(R.id.tv_buy);
        restoreButton = findViewById(R.id.tv_restore);
        closeButton = findViewById(R.id.iv_close);
        supportButton = findViewById(R.id.tv_support);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        supportButton.setOnClickListener(view -> {
            ResourceStrings.getString(R.string.call_service);
            DeviceUtils.openFeedback(GoogleBillingActivity.this);
        });

        buyButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchPurchaseFlow();
            }
        });
        closeButton.setOnClickListener(view -> finish());

        restoreButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Restore passes 1 where onResume and setup pass 0, and reports through
                // BillingResultListener instead of PendingPurchaseListener.
                billingManager.queryPurchases(1, new BillingResultListener(GoogleBillingActivity.this));
            }
        });


        EventTracker.instance.logEvent("repair_vip_show");
    }

    /**
     * Tears down the shared client: receivers, service connection, binding and executor.
     * connectionState is set to 3 in finally, so it is set even if a step throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        Logger.debug("GoogleBillingManager", "endConn() called;");
        if (connection.client != null) {
            PlayBillingClient client = (PlayBillingClient) connection.client;
            ((DefaultBillingLogger) client.logger).logOperation(BillingLogEvents.operation(12));
            try {
                if (client.broadcastManager != null) {
                    BroadcastManager broadcastManager = client.broadcastManager;
                    broadcastManager.purchasesReceiver.unregister(broadcastManager.context);
                    broadcastManager.pendingReceiver.unregister(broadcastManager.context);
                }
                if (client.serviceConnection != null) {
                    BillingServiceConnection serviceConnection = client.serviceConnection;
                    // Clearing the listener and setting disconnected under the connection's lock
                    // lets a concurrent callback see both changes together.
                    synchronized (serviceConnection.lock) {
                        serviceConnection.stateListener = null;
                        serviceConnection.disconnected = true;
                    }
                }
                // Unbinding is attempted only when a service was obtained; any exception is caught
                // below and the closed state is still set.
                if (client.serviceConnection != null && client.service != null) {
                    BillingLog.verbose("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.serviceConnection);
                    client.serviceConnection = null;
                }
                client.service = null;
                ExecutorService executor = client.executor;
                if (executor != null) {
                    // shutdownNow interrupts running tasks, such as a product query still waiting
                    // on the service.
                    executor.shutdownNow();
                    client.executor = null;
                }
            } catch (Exception e) {
                BillingLog.warnWithError("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // 3 marks the client as closed
                client.connectionState = 3;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // billingReady turns true only in onBillingSetupFinished. A resume before setup completes
        // skips this query, and setup runs the same query itself.
        if (billingReady) {
            //异步回调，需要等待billing连接上再去回调结果
            billingManager.queryPurchases(0, new PendingPurchaseListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_restore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Billing callbacks may run off the main thread; dialogs must be built on it, so off-thread
     * calls are posted through mainHandler.
     */
    public final void showErrorOnUiThread(String error) {
        boolean onUiThread = Looper.myLooper() == Looper.getMainLooper();
        if (onUiThread) {
            showErrorDialog(error);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(error);
                }
            });
        }
    }

    /**
     * Clears isPurchasing so the buy button works again. The dialog is skipped once the activity
     * is finishing or destroyed, since its window is no longer usable.
     */
    public final void showErrorDialog(String error) {
        dismissDialog(loadingDialog);

        isPurchasing = false;

        if (!isDestroyed() && !isFinishing()) {
            new ConfirmDialog(this, error,
                    ResourceStrings.getString(R.string.resume_purchase),
                    ResourceStrings.getString(R.string.buy),
                    new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            launchPurchaseFlow();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }

    }

    /**
     * isPurchasing keeps a second flow from starting. In this class it is cleared by
     * showErrorDialog and onBillingServiceDisconnected.
     */
    public void launchPurchaseFlow() {
        if (isPurchasing) {
            return;
        }
        isPurchasing = true;
        // The old dialog is dismissed before the field is replaced; afterwards nothing would hold
        // a reference to dismiss it.
        dismissDialog(loadingDialog);
        loadingDialog = new LoadingDialog(this, ResourceStrings.getString(R.string.loading_title), false);
        loadingDialog.setOnBackListener(new BackPressHandler() {
            @Override
            public boolean onBack() {
                //禁用返回键
                loadingDialog.setMessage(ResourceStrings.getString(R.string.loading_title));
                return true;
            }
        });
        loadingDialog.show();


        EventTracker.instance.logEvent("repair_vip_buy");
        BillingManager manager = billingManager;
        BillingEventListener listener = eventListener;
        String[] productIds = {"life_member"};
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        // The purchase is not queued: a reconnect is started and the error is reported at once, so
        // the user has to tap buy again after the connection is up.
        if (!connection.isConnected()) {
            connection.connect();
            manager.reportError(100, ResourceStrings.getString(R.string.billing_not_ready));
        } else if (manager.querying) {
            Logger.debug("a", "onQuerySkuDetailsAsync() 请求中，return;");
        } else {
            manager.querying = true;
            ArrayList<ProductQuery.Product> products = new ArrayList<>();
            for (String productId : productIds) {
                ProductQuery.Product.Builder productBuilder = new ProductQuery.Product.Builder();
                productBuilder.productId = productId;
                productBuilder.productType = "inapp";
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                products.add(new ProductQuery.Product(productBuilder));
            }
            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // play_pass_subs is left out of the type set, so it may be mixed with another type.
            // Example: inapp + inapp gives size 1 and passes; inapp + subs gives size 2 and
            // throws.
            HashSet<String> productTypes = new HashSet<>();
            for (ProductQuery.Product product : products) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryBuilder.productList = FixedList.copyOf(products);
            ProductQuery query = new ProductQuery(queryBuilder);
            PlayBillingClient client = (PlayBillingClient) BillingConnection.Holder.INSTANCE.client;
            FloatViewManager responseListener = new FloatViewManager(manager, listener);
            BillingResponse result;
            if (!client.isReady()) {
                result = BillingResults.SERVICE_DISCONNECTED;
                ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(2, 7, result));
            } else if (client.productDetailsSupported) {
                // The query runs in the background; a null future means it could not be started
                if (client.executeAsync(new QueryProductsTask(client, query, responseListener, 0), 30000L,
                        new QueryTimeoutTask(client, responseListener, 0), client.callbackHandler()) == null) {
                    // executeAsync returned no future, so the query never started; the current
                    // connection state is reported as the failure.
                    BillingResponse stateResult = client.currentStateResult();
                    ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(25, 7, stateResult));
                    responseListener.onProductDetailsResponse(stateResult, new ArrayList<>());
                }
                // The async task reports success, failure or timeout to responseListener itself,
                // so the shared failure call below must be skipped.
                return;
            } else {
                BillingLog.warn("BillingClient", "Querying product details is not supported.");
                result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(20, 7, result));
            }
            // Both failure branches end here with an empty list, so responseListener still gets
            // exactly one response when no query runs.
            responseListener.onProductDetailsResponse(result, new ArrayList<>());
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResponse result) {
        Logger.debug("GoogleBillingActivity", "onBillingSetupFinished() called；" + " 链接成功");
        // The query runs before billingReady is set, so the pending-purchase check is not skipped
        // on the first connection.
        billingManager.queryPurchases(0, new PendingPurchaseListener(this));
        billingReady = true;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.debug("GoogleBillingActivity", "onBillingServiceDisconnected() called；" + " 链接断开");
        dismissDialog(loadingDialog);
        isPurchasing = false;
    }

    /**
     * Receives product details, purchase updates and consumption. UI work goes through
     * showErrorOnUiThread or mainHandler, so these may be called off the main thread.
     */
    public class BillingEventListener implements BillingCallback {

        @Override
        public void onProductDetails(List<ProductInfo> skuDetailsList) {
            // A null or empty list shows the retry error, which also dismisses the loading dialog
            // and clears isPurchasing.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                Logger.info("GoogleBillingActivity", "没有查询到相关产品~~~~");
                showErrorOnUiThread(ResourceStrings.getString(R.string.retry_tips));
                return;
            }
            GoogleBillingActivity activity = GoogleBillingActivity.this;
            // Only the first product is bought; the query asked for the single id "life_member".
            ProductInfo product = skuDetailsList.get(0);
            if (product == null) {
                return;
            }

            // Purchase parameters for the first product
            ArrayList<PurchaseFlowParams.ProductParams> paramsList = new ArrayList<>();
            PurchaseFlowParams.ProductParams.Builder paramsBuilder = new PurchaseFlowParams.ProductParams.Builder();
            paramsBuilder.productDetails = product;
            if (product.getOneTimeOffer() != null) {
                String offerToken = product.getOneTimeOffer().offerToken;
                if (offerToken != null) {
                    paramsBuilder.offerToken = offerToken;
                }
            }
            Objects.requireNonNull(paramsBuilder.productDetails,
                    "ProductDetails is required for constructing ProductDetailsParams.");
            if (paramsBuilder.productDetails.subscriptionOffers != null) {
                Objects.requireNonNull(paramsBuilder.offerToken,
                        "offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            paramsList.add(new PurchaseFlowParams.ProductParams(paramsBuilder));
            ArrayList<PurchaseFlowParams.ProductParams> productParams = new ArrayList<>(paramsList);
            boolean hasProducts = !productParams.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            PurchaseFlowParams.ProductParams first = productParams.get(0);
            for (int i = 0; i < productParams.size(); i++) {
                PurchaseFlowParams.ProductParams current = productParams.get(i);
                if (current == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                // Index 0 is the reference type, and play_pass_subs products are exempt from
                // matching it.
                if (i != 0 && !current.productDetails.productType.equals(first.productDetails.productType)
                        && !current.productDetails.productType.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            String packageName = first.productDetails.getPackageName();
            // The package-name check is skipped whenever the first or the current product is
            // play_pass_subs.
            for (PurchaseFlowParams.ProductParams current : productParams) {
                if (!first.productDetails.productType.equals("play_pass_subs")
                        && !current.productDetails.productType.equals("play_pass_subs")
                        && !packageName.equals(current.productDetails.getPackageName())) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            PurchaseFlowParams flowParams = new PurchaseFlowParams();
            // With accountId, profileId and externalTransactionId null, both modes 0 and
            // offerPersonalized false, hasExtraParams below reduces to this flag. A first product
            // with a package name therefore needs extraParamsSupported.
            flowParams.hasPackageName = hasProducts && !productParams.get(0).productDetails.getPackageName().isEmpty();
            flowParams.accountId = null;
            flowParams.profileId = null;
            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransaction = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            PurchaseFlowParams.UpdateParams updateParams = new PurchaseFlowParams.UpdateParams();
            updateParams.oldPurchaseToken = null;
            updateParams.legacyProrationMode = 0;
            updateParams.replacementMode = 0;
            updateParams.externalTransactionId = null;
            flowParams.updateParams = updateParams;
            flowParams.skuDetailsList = new ArrayList<>();
            flowParams.offerPersonalized = false;
            flowParams.productParamsList = FixedList.copyOf(productParams);

            // Launch the purchase flow
            PlayBillingClient client = (PlayBillingClient) BillingConnection.Holder.INSTANCE.client;
            BillingResponse result;
            if (client.broadcastManager != null && client.broadcastManager.purchasesListener != null) {
                if (!client.isReady()) {
                    result = BillingResults.SERVICE_DISCONNECTED;
                    ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(2, 2, result));
                    client.notifyPurchasesUpdated(result);
                } else {
                    ArrayList<SkuDetails> skuDetails = new ArrayList<>();
                    skuDetails.addAll(flowParams.skuDetailsList);
                    FixedList productParamsList = flowParams.productParamsList;
                    Iterator<SkuDetails> skuIterator = skuDetails.iterator();
                    // flowParams.skuDetailsList was set to a new empty list above, so skuDetails
                    // is empty and firstSku is always null in this flow.
                    SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                    Iterator productIterator = productParamsList.iterator();
                    PurchaseFlowParams.ProductParams firstParams =
                            (PurchaseFlowParams.ProductParams) (productIterator.hasNext() ? productIterator.next() : null);
                    if (firstSku != null) {
                        // SkuDetails purchases are not handled
                        throw new NullPointerException();
                    }
                    // firstParams is non-null because productParamsList holds at least one entry;
                    // the size was checked before flowParams was built.
                    ProductInfo details = firstParams.productDetails;
                    String productId = details.productId;
                    String productType = details.productType;
                    // Only "subs" products depend on subscriptionsSupported; "inapp" products pass
                    // this check regardless.
                    if (!productType.equals("subs") || client.subscriptionsSupported) {
                        PurchaseFlowParams.UpdateParams update = flowParams.updateParams;
                        boolean hasExtraParams = !(flowParams.accountId == null && flowParams.profileId == null
                                && update.externalTransactionId == null && update.legacyProrationMode == 0
                                && update.replacementMode == 0 && !flowParams.hasPackageName
                                && !flowParams.offerPersonalized);
                        if (hasExtraParams && !client.extraParamsSupported) {
                            BillingLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                            ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(18, 2, result));
                            client.notifyPurchasesUpdated(result);
                        } else if (skuDetails.size() > 1 && !client.multiItemSupported) {
                            BillingLog.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                            ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(19, 2, result));
                            client.notifyPurchasesUpdated(result);
                        } else if (productParamsList.isEmpty() || client.productDetailsSupported) {
                            Bundle extras = null;
                            if (client.extraParamsSupported) {
                                extras = new Bundle();
                                extras.putString("playBillingLibraryVersion", client.libraryVersion);
                                // replacementMode wins over legacyProrationMode; both are written
                                // under the same "prorationMode" key, and neither is written when
                                // both are 0.
                                if (update.replacementMode != 0) {
                                    extras.putInt("prorationMode", update.replacementMode);
                                } else if (update.legacyProrationMode != 0) {
                                    extras.putInt("prorationMode", update.legacyProrationMode);
                                }
                                if (!TextUtils.isEmpty(flowParams.accountId)) {
                                    extras.putString("accountId", flowParams.accountId);
                                }
                                if (!TextUtils.isEmpty(flowParams.profileId)) {
                                    extras.putString("obfuscatedProfileId", flowParams.profileId);
                                }
                                if (flowParams.offerPersonalized) {
                                    extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                    extras.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(flowParams.updateParams.externalTransactionId)) {
                                    extras.putString("originalExternalTransactionId",
                                            flowParams.updateParams.externalTransactionId);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("paymentsPurchaseParams", null);
                                }
                                if (client.pendingPurchasesEnabled) {
                                    extras.putBoolean("enablePendingPurchases", true);
                                }
                                if (client.alternativeBillingEnabled) {
                                    extras.putBoolean("enableAlternativeBilling", true);
                                }
                                if (!skuDetails.isEmpty()) {
                                    // SkuDetails purchases are not handled
                                    throw new NullPointerException();
                                }
                                // Capacity is size - 1; the list holds at least one product, so
                                // this is never negative. For one product it is 0.
                                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                // offerIdTokens gets one entry per product even when offerToken is
                                // null, so entry i belongs to product i. The token and doc-id
                                // lists skip empty values and are not positional.
                                for (int i = 0; i < productParamsList.size(); i++) {
                                    PurchaseFlowParams.ProductParams params =
                                            (PurchaseFlowParams.ProductParams) productParamsList.get(i);
                                    ProductInfo info = params.productDetails;
                                    if (!info.detailsToken.isEmpty()) {
                                        detailsTokens.add(info.detailsToken);
                                    }
                                    offerIdTokens.add(params.offerToken);
                                    if (!TextUtils.isEmpty(info.serializedDocId)) {
                                        serializedDocIds.add(info.serializedDocId);
                                    }
                                    // Index 0 is the primary product passed separately as
                                    // productId; only later products go into additionalSkus. With
                                    // one product both lists stay empty and their keys are
                                    // omitted.
                                    if (i > 0) {
                                        additionalSkus.add(((PurchaseFlowParams.ProductParams) productParamsList.get(i)).productDetails.productId);
                                        additionalSkuTypes.add(((PurchaseFlowParams.ProductParams) productParamsList.get(i)).productDetails.productType);
                                    }
                                }
                                // Added whenever extras exists. On the extra-params path, a client
                                // without offerTokensSupported therefore always fails at the check
                                // below.
                                extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!detailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            if (extras != null && extras.containsKey("SKU_OFFER_ID_TOKEN_LIST")
                                    && !client.offerTokensSupported) {
                                result = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                                ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(21, 2, result));
                                client.notifyPurchasesUpdated(result);
                            } else {
                                int logReason;
                                Callable callable;
                                // Same flag that decided whether extras was built above, so extras
                                // is non-null in this branch and null only on the BuyIntentTask
                                // path.
                                if (client.extraParamsSupported) {
                                    boolean hasSkuPackageName;
                                    if (!TextUtils.isEmpty(firstParams.productDetails.getPackageName())) {
                                        extras.putString("skuPackageName", firstParams.productDetails.getPackageName());
                                        hasSkuPackageName = true;
                                    } else {
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }
                                    Intent activityIntent = activity.getIntent();
                                    if (activityIntent == null) {
                                        BillingLog.warn("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", proxyPackage);
                                        try {
                                            extras.putString("proxyPackageVersion",
                                                    client.context.getPackageManager()
                                                            .getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // productParamsList is never empty here, and the branch at 452
                                    // was entered only with productDetailsSupported true. So this
                                    // always evaluates to 17. The 15, 9 and 6 fallbacks apply only
                                    // to an empty product list.
                                    int apiVersion = client.productDetailsSupported && !productParamsList.isEmpty() ? 17
                                            : client.packageNameSupported && hasSkuPackageName ? 15
                                            : client.pendingPurchasesEnabled ? 9 : 6;
                                    logReason = 78;
                                    callable = new LaunchFlowTask(client, apiVersion, productId, productType, flowParams, extras);
                                } else {
                                    logReason = 80;
                                    callable = new BuyIntentTask(client, productId, productType);
                                }
                                // No timeout task is given here; instead the get below blocks the
                                // calling thread for at most 5000 ms, 5 s.
                                Future future = client.executeAsync(callable, 5000L, null, client.uiHandler);
                                try {
                                    if (future != null) {
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        // Code 0 is treated as success, matching BillingResults.OK
                                        // below; any other code becomes a failure result with the
                                        // bundle's debug message.
                                        int responseCode = BillingLog.getResponseCode(response, "BillingClient");
                                        String debugMessage = BillingLog.getDebugMessage(response, "BillingClient");
                                        if (responseCode != 0) {
                                            BillingLog.warn("BillingClient",
                                                    "Unable to buy item, Error response code: " + responseCode);
                                            result = BillingResults.create(responseCode, debugMessage);
                                            ((DefaultBillingLogger) client.logger).logFailure(
                                                    BillingLogEvents.failure(response != null ? 23 : logReason, 2, result));
                                            client.notifyPurchasesUpdated(result);
                                        } else {
                                            // The PendingIntent from the response is handed to
                                            // ProxyBillingActivity, started from this activity;
                                            // the purchase result is not returned here.
                                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                            intent.putExtra("BUY_INTENT",
                                                    (PendingIntent) response.getParcelable("BUY_INTENT"));
                                            activity.startActivity(intent);
                                            result = BillingResults.OK;
                                        }
                                    } else {
                                        result = BillingResults.SERVICE_DISCONNECTED;
                                        ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(25, 2, result));
                                        client.notifyPurchasesUpdated(result);
                                    }
                                } catch (TimeoutException | CancellationException e) {
                                    BillingLog.warnWithError("BillingClient",
                                            "Time out while launching billing flow. Try to reconnect", e);
                                    result = BillingResults.SERVICE_TIMEOUT;
                                    ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(4, 2, result));
                                    client.notifyPurchasesUpdated(result);
                                } catch (Exception e) {
                                    BillingLog.warnWithError("BillingClient",
                                            "Exception while launching billing flow. Try to reconnect", e);
                                    result = BillingResults.SERVICE_DISCONNECTED;
                                    ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(5, 2, result));
                                    client.notifyPurchasesUpdated(result);
                                }
                            }
                        } else {
                            BillingLog.warn("BillingClient",
                                    "Current client doesn't support purchases with ProductDetails.");
                            result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                            ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(20, 2, result));
                            client.notifyPurchasesUpdated(result);
                        }
                    } else {
                        BillingLog.warn("BillingClient", "Current client doesn't support subscriptions.");
                        result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(9, 2, result));
                        client.notifyPurchasesUpdated(result);
                    }
                }
            } else {
                // No purchases listener means no one to notify, so unlike the other failures this
                // one is only logged and not passed to notifyPurchasesUpdated.
                result = BillingResults.PURCHASES_LISTENER_MISSING;
                ((DefaultBillingLogger) client.logger).logFailure(BillingLogEvents.failure(12, 2, result));
            }
            // The listener is registered on the shared connection only after the buy intent was
            // launched. Failed attempts leave the previous callback in place.
            if (result.responseCode == 0) {
                BillingConnection.Holder.INSTANCE.callback = this;
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResponse rsp, List<Purchase> purchases) {
            // A non-zero code, or a null or empty purchase list, shows the retry error instead of
            // handling purchases.
            if (purchases == null || purchases.size() == 0 || rsp.responseCode != 0) {
                showErrorOnUiThread(ResourceStrings.getString(R.string.retry_tips));
                return;
            }

            for (Purchase purchase : purchases) {
                Logger.debug("GoogleBillingActivity", "onPurchasesUpdated() 购买成功");
                billingManager.handlePurchase(this, purchase);
            }
        }

        @Override
        public void onConsumed(String token) {
            Logger.info("GoogleBillingActivity", "消费结束，处理自己的业务逻辑");
            // Marks the purchase on the shared connection before the success dialog is posted to
            // the main thread.
            BillingConnection.Holder.INSTANCE.setPurchased(true);
            EventTracker.instance.onVipPurchased();
            mainHandler.post(new PurchaseSuccessDialogRunnable(GoogleBillingActivity.this));
        }
    }

    /**
     * Dismissal is attempted only while the activity is alive and the dialog is showing; anything
     * dismiss throws is printed and swallowed.
     */
    public final void dismissDialog(LoadingDialog loadingDialog) {
        if (loadingDialog == null) {
            return;
        }
        if (!this.isFinishing() && !this.isDestroyed()) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

}
