package lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import collection.CompactMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Fragment that forwards its lifecycle events to every registered callback. The state field
 * records the last stage reached, in call order: 1 in N, 2 in Z, 3 in X, 4 in a0, 5 in Q.
 */
public final class LifecycleFragment extends androidx.fragment.app.Fragment implements HostActivityProvider {
    public static final WeakHashMap instances = new WeakHashMap<>();
    /**
     * Each key is also the name of that callback's sub-bundle in saved state, so two callbacks
     * must never share a key.
     */
    public final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new CompactMap<>());
    public int state = 0;
    public Bundle savedState;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        savedState = savedInstanceState;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // A callback gets only the bundle stored under its own key. It gets null on a first
            // creation or when nothing was saved for it.
            entry.getValue().c(savedInstanceState != null ? savedInstanceState.getBundle(entry.getKey()) : null);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback value : callbacks.values()) {
            value.d();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle outState) {
        // With a null outState nothing is saved. Otherwise each callback fills a fresh bundle,
        // stored under its key for N to read back.
        if (outState != null) {
            for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
                Bundle bundle = new Bundle();
                entry.getValue().e(bundle);
                outState.putBundle(entry.getKey(), bundle);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback value : callbacks.values()) {
            value.f();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback value : callbacks.values()) {
            value.g();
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
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        for (LifecycleCallback value : callbacks.values()) {
            value.b(i, i2, intent);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        for (LifecycleCallback lifecycleCallback : callbacks.values()) {
            Objects.requireNonNull(lifecycleCallback);
        }
    }

    @Override // lifecycle.HostActivityProvider
    public final Activity getHostActivity() {
        androidx.fragment.app.FragmentActivity activity;
        // Null while the fragment has no host, so callers must handle a null activity.
        Object host = getActivity();
        if (host == null) {
            activity = null;
        } else {
            activity = (androidx.fragment.app.FragmentActivity) host;
        }
        return activity;
    }
}
