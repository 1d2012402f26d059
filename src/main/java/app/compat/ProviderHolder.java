package app.compat;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.CommonUtils;
import billing.BillingHelper;
import com.android.billingclient.api.ProxyBillingActivity;
import di.Provider;
import okhttp3.ConnectionPool;
import scheduler.TaskRunner;
import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskResults;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

// Holder whose role depends on what it stores: a result callback for the billing
// proxy activity, a package-name provider, or a continuation that copies a
// stored collection.
public class ProviderHolder implements ActivityResultCallback, Provider, TaskContinuation {
    // The wrapped object; its type depends on which constructor created the holder.
    public final Object store;

    public ProviderHolder(int mode) {
        // Mode 1 stores a list, mode 6 a connection pool, any other mode a deque.
        switch (mode) {
            case 1:
                Object list = new ArrayList();
                store = list;
                return;
            case 6:
                Object connectionPool;
                TimeUnit timeUnit = TimeUnit.MINUTES;
                CommonUtils.checkArgumentNotNull(timeUnit, "timeUnit");
                // Same as ProviderHolder(5, 5L, TimeUnit.MINUTES): at most 5 idle connections,
                // each kept for 5 minutes.
                connectionPool = new ConnectionPool(5, 5L, timeUnit);
                store = connectionPool;
                return;
            default:
                Object deque = new ArrayDeque();
                store = deque;
                return;
        }
    }

    // Completes with a copy of the stored collection.
    @Override
    public Object then(Task pipeline) {
        ArrayList list = new ArrayList();
        // The store must be a Collection (modes 1 and default, or a collection passed in
        // directly); a pool store throws ClassCastException. The copy keeps later changes to the
        // store out of the result. The pipeline argument is not used.
        list.addAll((Collection) this.store);
        return TaskResults.forResult(list);
    }

    // Result callback for the billing proxy: forward the response code to the
    // receiver, log unexpected outcomes, and finish the activity.
    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) this.store;
        ActivityResult result = (ActivityResult) obj;
        Objects.requireNonNull(proxyBillingActivity);
        Intent intent = result.getData();
        int responseCodeFromIntent = BillingHelper.getResponseCode(intent);
        ResultReceiver resultReceiver = proxyBillingActivity.K;
        if (resultReceiver != null) {
            // The receiver gets the code on failure too; extras are null when there is no intent.
            resultReceiver.send(responseCodeFromIntent, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.getResultCode();
        // -1 is Activity.RESULT_OK. A warning is logged if either the result is not OK or the
        // response code is not 0.
        if (resultCode != -1 || responseCodeFromIntent != 0) {
            StringBuilder message = new StringBuilder();
            message.append("Alternative billing only dialog finished with resultCode ");
            message.append(resultCode);
            message.append(" and billing's responseCode: ");
            message.append(responseCodeFromIntent);
            BillingHelper.logWarning("ProxyBillingActivity", message.toString());
        }
        // The activity is finished on every path.
        proxyBillingActivity.finish();
    }

    // Delegates to the stored Context provider and validates the result.
    @Override
    public Object get() {
        // The store must be a Provider that yields a Context.
        Object context = ((Provider) this.store).get();
        String packageName = ((Context) context).getPackageName();
        // A null package name throws NullPointerException with this message.
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    public ProviderHolder(Object store) {
        this.store = store;
    }

    public ProviderHolder(int maxIdle, long keepAlive, TimeUnit timeUnit) {
        CommonUtils.checkArgumentNotNull(timeUnit, "timeUnit");
        ConnectionPool connectionPool = new ConnectionPool(maxIdle, keepAlive, timeUnit);
        store = connectionPool;
    }
}
