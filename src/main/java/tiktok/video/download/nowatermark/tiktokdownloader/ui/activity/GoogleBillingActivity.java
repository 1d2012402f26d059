/*
 * Sells the one-time in-app product "life_member" through Google Play Billing and restores earlier
 * purchases. onCreate builds a BillingClient on the shared BillingConnection singleton, makes this
 * activity its state listener, connects, and wires the buttons. The buy path runs
 * launchPurchaseFlow: it shows a loading dialog and queries product details, and the results go to
 * BillingEventListener. That listener launches the Play purchase screen, and its onConsumed marks
 * the user as purchased. The isPurchasing flag blocks overlapping flows and is cleared only by
 * showErrorDialog or a service disconnect; onDestroy ends the shared client's connection.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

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


import store.ProductDetailsHandler;

import handler.BackPressHandler;
import app.callbacks.DialogCallback;
import app.callback.BaseClickListener;

import app.widget.LoadingDialog;

import logging.Logger;


import app.common.ResourceStrings;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleBillingActivity extends BaseMenuActivity implements BillingHost, BillingClientStateListener {
    public TextView buyButton;
    public ImageView closeButton;
    /**
     * Created with this activity as its BillingHost; launchPurchaseFlow reads and sets its
     * querying flag, and it also runs the purchase queries and handles each purchase.
     */
    public BillingManager billingManager = new BillingManager(this);
    public BillingEventListener eventListener = new BillingEventListener();
    public TextView restoreButton;

    public LoadingDialog loadingDialog;
    /**
     * Volatile so that a reset written from a billing callback thread is visible to the click
     * handler on the main thread.
     */
    public volatile boolean isPurchasing;
    public TextView supportButton;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true only in onBillingSetupFinished, so onResume skips the pending-purchase query
     * until the client has connected once.
     */
    public boolean billingReady = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        // The client and state listener are replaced on the singleton each time this activity is
        // created, and onDestroy ends that client, so an ended client is never reused.
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        connection.stateListener = this;
        Context applicationContext = getApplicationContext();
        PurchasesUpdatedHandler purchasesHandler = new PurchasesUpdatedHandler(connection);
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Purchase updates from Play are delivered to PurchasesUpdatedHandler, which holds the
        // same connection object.
        connection.client = BillingClient.newBuilder(applicationContext).setListener(purchasesHandler).enablePendingPurchases().build();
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

        // Buy and restore taps reach their actions through BaseClickListener.onSingleClick rather
        // than onClick directly.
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
                // Restore calls queryPurchases with mode 1 and a BillingResultListener, while
                // resume and setup use mode 0 with a PendingPurchaseListener.
                billingManager.queryPurchases(1, new BillingResultListener(GoogleBillingActivity.this));
            }
        });


        EventTracker.INSTANCE.logEvent("repair_vip_show");
    }

    /**
     * Tears down the shared client: BillingClient.endConnection() unregisters its receivers,
     * unbinds the service and marks the client closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        Logger.debug("GoogleBillingManager", "endConn() called;");
        if (connection.client != null) {
            connection.client.endConnection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the connection is usually not ready yet, so onBillingSetupFinished
        // runs this query instead; later resumes recheck pending purchases here.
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
     * Billing callbacks are not guaranteed to run on the main thread, and the dialog must be
     * created there, so off-thread calls are posted through mainHandler.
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
     * Clears isPurchasing even when the activity is finishing, so the dialog's buy button is not
     * rejected by the guard in launchPurchaseFlow.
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

    public void launchPurchaseFlow() {
        // A second tap while a flow is running is ignored; the flag stays set until
        // showErrorDialog or onBillingServiceDisconnected resets it.
        if (isPurchasing) {
            return;
        }
        isPurchasing = true;
        dismissDialog(loadingDialog);
        loadingDialog = new LoadingDialog(this, ResourceStrings.getString(R.string.loading_title), false);
        loadingDialog.setOnBackListener(new BackPressHandler() {
            @Override
            public boolean onBackPressed() {
                //禁用返回键
                loadingDialog.setMessage(ResourceStrings.getString(R.string.loading_title));
                return true;
            }
        });
        loadingDialog.show();


        EventTracker.INSTANCE.logEvent("repair_vip_buy");
        BillingManager manager = billingManager;
        BillingEventListener listener = eventListener;
        String[] productIds = {"life_member"};
        BillingConnection connection = BillingConnection.Holder.INSTANCE;
        // When disconnected, a new connection is started and code 100 is reported through the
        // manager, with no product query made on this call.
        if (!connection.isConnected()) {
            connection.connect();
            manager.reportError(100, ResourceStrings.getString(R.string.billing_not_ready));
        } else if (manager.querying) {
            Logger.debug("a", "onQuerySkuDetailsAsync() 请求中，return;");
        } else {
            manager.querying = true;
            // Builds one INAPP product entry per id; with the single id here the list holds one
            // element.
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String productId : productIds) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP).build());
            }
            QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            ProductDetailsHandler responseListener = new ProductDetailsHandler(manager, listener);
            // The query runs in the background and reports success or failure to responseListener.
            connection.client.queryProductDetailsAsync(query, responseListener);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Logger.debug("GoogleBillingActivity", "onBillingSetupFinished() called；" + " 链接成功");
        // The result code is not inspected, so the pending-purchase query and the ready flag
        // follow any finished setup.
        billingManager.queryPurchases(0, new PendingPurchaseListener(this));
        billingReady = true;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.debug("GoogleBillingActivity", "onBillingServiceDisconnected() called；" + " 链接断开");
        // Hides the loading dialog and clears the guard so the user can start the purchase again
        // after the service drops.
        dismissDialog(loadingDialog);
        isPurchasing = false;
    }

    /**
     * Receives product details, purchase updates and consumption results; as an inner class it
     * reaches the activity's manager, handler and dialogs.
     */
    public class BillingEventListener implements BillingCallback {

        @Override
        public void onProductDetails(List<ProductDetails> skuDetailsList) {
            // A null or empty result shows the retry dialog, which also clears isPurchasing and
            // removes the loading dialog.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                Logger.info("GoogleBillingActivity", "没有查询到相关产品~~~~");
                showErrorOnUiThread(ResourceStrings.getString(R.string.retry_tips));
                return;
            }
            GoogleBillingActivity activity = GoogleBillingActivity.this;
            // Only the first product is used; since one id was requested, this is the
            // "life_member" entry.
            ProductDetails product = skuDetailsList.get(0);
            if (product == null) {
                return;
            }

            // Purchase parameters for the first product
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
                    .build();

            // Launch the purchase flow
            BillingResult result = BillingConnection.Holder.INSTANCE.client.launchBillingFlow(activity, flowParams);
            // Code 0 is BillingResponseCode.OK; only then is this listener stored as the
            // connection's callback, and on any other code nothing is stored or dismissed here.
            if (result.getResponseCode() == 0) {
                BillingConnection.Holder.INSTANCE.callback = this;
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult rsp, List<Purchase> purchases) {
            // A null or empty list, or any non-OK code (user cancellation included), leads to the
            // retry dialog.
            if (purchases == null || purchases.size() == 0 || rsp.getResponseCode() != 0) {
                showErrorOnUiThread(ResourceStrings.getString(R.string.retry_tips));
                return;
            }

            // Each purchase is passed to handlePurchase together with this listener, so the
            // manager can report back through the BillingCallback methods.
            for (Purchase purchase : purchases) {
                Logger.debug("GoogleBillingActivity", "onPurchasesUpdated() 购买成功");
                billingManager.handlePurchase(this, purchase);
            }
        }

        @Override
        public void onConsumed(String token) {
            Logger.info("GoogleBillingActivity", "消费结束，处理自己的业务逻辑");
            // Records the purchase on the shared connection and in analytics, then posts the
            // success dialog to the main thread because this callback's thread is not fixed.
            BillingConnection.Holder.INSTANCE.setPurchased(true);
            EventTracker.INSTANCE.onVipPurchased();
            mainHandler.post(new PurchaseSuccessDialogRunnable(GoogleBillingActivity.this));
        }
    }

    /**
     * The parameter shadows the field, and the activity state is checked first because dismissing
     * a dialog on a finishing or destroyed activity can throw; any other throwable is caught and
     * printed.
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
