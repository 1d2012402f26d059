/*
 * Hosts Play services lifecycle callbacks inside an AndroidX fragment, keyed by string tag. Each
 * lifecycle override first records its stage in state and then calls the matching method on the
 * callbacks. onSaveInstanceState writes one sub-bundle per tag. onCreate keeps the restored bundle
 * and passes each callback its own part of it. addCallback uses state and savedState to replay
 * missed stages for a callback registered later, and isCreated and isStarted read the same field.
 */
package lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Fragment that forwards its lifecycle events to every registered callback. The state field
 * records the last stage reached, in call order: 1 in onCreate, 2 in onStart, 3 in onResume, 4 in onStop, 5 in onDestroy.
 */
public final class LifecycleFragment extends androidx.fragment.app.Fragment implements com.google.android.gms.common.api.internal.LifecycleFragment {
    public static final WeakHashMap instances = new WeakHashMap<>();
    /**
     * Tag to callback; each tag can be registered only once, because addCallback throws on a
     * duplicate.
     */
    public final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new ArrayMap<>());
    public int state = 0;
    /**
     * Kept past onCreate so that a callback added later can still receive the bundle saved under
     * its tag.
     */
    public Bundle savedState;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        savedState = savedInstanceState;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // A callback gets only the bundle stored under its own tag; on a first creation
            // savedInstanceState is null, so every callback receives null.
            entry.getValue().onCreate(savedInstanceState != null ? savedInstanceState.getBundle(entry.getKey()) : null);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback value : callbacks.values()) {
            value.onResume();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle outState) {
        // With a null outState nothing is saved. Otherwise each callback fills a fresh bundle,
        // stored under its key for onCreate to read back.
        if (outState != null) {
            for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
                Bundle bundle = new Bundle();
                entry.getValue().onSaveInstanceState(bundle);
                outState.putBundle(entry.getKey(), bundle);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback value : callbacks.values()) {
            value.onStart();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback value : callbacks.values()) {
            value.onStop();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        state = 5;
        for (LifecycleCallback value : callbacks.values()) {
            Objects.requireNonNull(value);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (LifecycleCallback value : callbacks.values()) {
            value.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        for (LifecycleCallback lifecycleCallback : callbacks.values()) {
            Objects.requireNonNull(lifecycleCallback);
        }
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleFragment
    public final Activity getLifecycleActivity() {
        androidx.fragment.app.FragmentActivity activity;
        // While the fragment is detached getActivity returns null and so does this; otherwise the
        // host is assumed to be a FragmentActivity and is cast to it.
        Object host = getActivity();
        if (host == null) {
            activity = null;
        } else {
            activity = (androidx.fragment.app.FragmentActivity) host;
        }
        return activity;
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleFragment
    public final void addCallback(String key, LifecycleCallback callback) {
        // A duplicate tag throws and leaves the callback registered first in place.
        if (callbacks.containsKey(key)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + key + " already added to this fragment.");
        }
        callbacks.put(key, callback);
        // A callback added late is brought up to the stage the fragment has already reached.
        if (state > 0) {
            // The replay runs later on the main thread and reads state at that moment. For
            // example, a callback added at state 3 gets onCreate, onStart and onResume in order,
            // and also onStop if the fragment has stopped before the posted task runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (state >= 1) {
                    callback.onCreate(savedState != null ? savedState.getBundle(key) : null);
                }
                if (state >= 2) {
                    callback.onStart();
                }
                if (state >= 3) {
                    callback.onResume();
                }
                if (state >= 4) {
                    callback.onStop();
                }
                if (state >= 5) {
                    callback.onDestroy();
                }
            });
        }
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleFragment
    public final <T extends LifecycleCallback> T getCallbackOrNull(String key, Class<T> type) {
        // An absent tag returns null, since casting null succeeds; a callback of another type
        // throws ClassCastException.
        return type.cast(callbacks.get(key));
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleFragment
    public final boolean isCreated() {
        // Stays true from onCreate onward, including after onStop and onDestroy.
        return state > 0;
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleFragment
    public final boolean isStarted() {
        // Counts every stage from onStart on, so stages 4 and 5 also return true.
        return state >= 2;
    }
}
