/*
 * Static helpers shared across the app: list shaping and argument checks, Room coroutine dispatch,
 * resuming coroutine continuations, Material shape elevation, permission and instant-app checks,
 * date and file-name formatting, file size and deletion, setting ringtones through MediaStore, and
 * blocking Retrofit calls. The class also serves as an OkHttp Dns that resolves names through
 * InetAddress and as a Glide ResourceTranscoder that returns its input. The only mutable shared
 * state is appContext with instantAppCache, which isInstantApp reads and writes under the class
 * lock. Setting a ringtone can take two steps: setRingtone may send the user to the write-settings
 * screen with request code 1090, and onRingtoneResult catches that code and passes the path on to
 * applyRingtone. Several methods use sneakyThrow to pass checked exceptions out of methods that
 * declare none.
 */
package app.media;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.room.RoomDatabase;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;


import app.util.CommonUtils;

import api.ApiService;
import http.XBHttp;

import okhttp3.ResponseBody;
import model.SearchResult;
import app.model.VideoInfo;


import androidx.core.app.AppOpsManagerCompat;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;



import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import logging.Logger;


import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import androidx.room.TransactionExecutor;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.CoroutineContextKt;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import okhttp3.Dns;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;


import app.common.ResourceStrings;
import app.common.ToastUtils;

/**
 * Instances hold no fields, so lookup and transcode, the only instance methods, behave the same on
 * every instance.
 */
public class MediaUtils implements ResourceTranscoder, Dns {
    public static final Symbol REUSABLE_CLAIMED_STATE = new Symbol("REUSABLE_CLAIMED");
    public static final Symbol UNDEFINED_STATE = new Symbol("UNDEFINED");
    public static Context appContext;
    public static boolean[] flags = new boolean[3];
    public static String[] interpolatorNames = {"standard", "accelerate", "decelerate", "linear"};
    /**
     * All three shared instances are built by the empty constructor and cannot be told apart by
     * behaviour.
     */
    public static final MediaUtils INSTANCE_A = new MediaUtils();
    public static final MediaUtils INSTANCE_B = new MediaUtils();
    public static final MediaUtils INSTANCE_C = new MediaUtils();
    /**
     * Null until isInstantApp first runs, and then the answer for the application context held in
     * appContext.
     */
    public static Boolean instantAppCache;

    public MediaUtils() {
    }

    /**
     * Only sizes 0 and 1 are replaced: an empty list becomes Kotlin's shared empty list and a
     * single element becomes an immutable singleton. Any longer list is returned as the same
     * instance, so a caller that changes the result changes the input only when the size is two or
     * more.
     */
    public static final List normalizeList(List list) {
        int size = list.size();
        if (size == 0) {
            return CollectionsKt.emptyList();
        }
        if (size != 1) {
            return list;
        }
        return singletonListOf(list.get(0));
    }

    public static final List freezeList(List list) {
        return kotlin.collections.CollectionsKt.build(list);
    }

    /**
     * Collections.singletonList returns an immutable list of fixed size one, and it may hold a
     * null element.
     */
    public static final List singletonListOf(Object element) {
        List singletonList = Collections.singletonList(element);
        CommonUtils.throwNpeMustNotBeNull(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Both arguments are ignored; this constructor and the next build the same stateless object as
     * the no-argument one.
     */
    public MediaUtils(boolean flag) {
    }

    public MediaUtils(boolean flag, Configuration configuration) {
    }

    /**
     * The message is turned into text with String.valueOf, so a null message gives an exception
     * whose message is "null".
     */
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * The value comes back unchanged so the check can be used inline, and zero passes.
     */
    public static int requireNonNegative(int value) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException();
    }

    public static int requireNonNegativeWith(int value, String message) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns the same reference on success, so a caller can assign the result directly; the
     * message is turned into text only on failure.
     */
    public static Object requireNonNullWith(Object value, Object message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(String.valueOf(message));
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * For min 0 and max 5, 7 gives 5, -2 gives 0 and 3 stays 3. The min test comes first, so with
     * min above max, a value below min gives min.
     */
    public static int clampValue(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * The returned object is a Kotlin Result failure, the form resumeWith takes to make a
     * suspended caller throw this exception.
     */
    public static final Object wrapFailure(Throwable throwable) {
        CommonUtils.checkParameterNotNull(throwable, "exception");
        return kotlin.ResultKt.createFailure(throwable);
    }

    /**
     * Successful values, null among them, pass without effect; a failure's exception is rethrown
     * as it is, even when it is checked.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof kotlin.Result.Failure) {
                throw ((kotlin.Result.Failure) result).exception;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * The dispatcher is made once per database and cached in its backing field map under
     * "QueryDispatcher", so later calls return that same instance instead of wrapping the query
     * executor again.
     */
    public static final CoroutineDispatcher getQueryDispatcher(final RoomDatabase appDatabase) {
        Map<String, Object> backingFieldMap = appDatabase.getBackingFieldMap();
        Object obj = backingFieldMap.get("QueryDispatcher");
        if (obj == null) {
            Executor queryExecutor = appDatabase.getQueryExecutor();
            if (queryExecutor instanceof TransactionExecutor) {
                TransactionExecutor dispatchingExecutor = (TransactionExecutor) queryExecutor;
            }
            // ExecutorsKt.from wraps the executor so coroutines run their work on its threads.
            CoroutineDispatcher executorDispatcher = kotlinx.coroutines.ExecutorsKt.from(queryExecutor);
            backingFieldMap.put("QueryDispatcher", executorDispatcher);
            obj = executorDispatcher;
        }
        return (CoroutineDispatcher) obj;
    }

    /**
     * Same caching as getQueryDispatcher, but under a separate "TransactionDispatcher" key over
     * the transaction executor, so query and transaction work never share a dispatcher.
     */
    public static final CoroutineDispatcher getTransactionDispatcher(final RoomDatabase appDatabase) {
        Map<String, Object> backingFieldMap = appDatabase.getBackingFieldMap();
        Object obj = backingFieldMap.get("TransactionDispatcher");
        if (obj == null) {
            Executor transactionExecutor = appDatabase.getTransactionExecutor();
            if (transactionExecutor instanceof TransactionExecutor) {
                TransactionExecutor dispatchingExecutor = (TransactionExecutor) transactionExecutor;
            }
            CoroutineDispatcher executorDispatcher = kotlinx.coroutines.ExecutorsKt.from(transactionExecutor);
            backingFieldMap.put("TransactionDispatcher", executorDispatcher);
            obj = executorDispatcher;
        }
        return (CoroutineDispatcher) obj;
    }

    /**
     * Inside an open transaction the callable runs at once on the current thread, so it stays in
     * that transaction. Otherwise it runs on the transaction dispatcher when inTransaction is true and on the
     * query dispatcher when it is false. Cancelling the caller reaches a handler holding both the
     * launched job and the CancellationSignal.
     */
    public static final Object execute(final RoomDatabase appDatabase, boolean inTransaction, final CancellationSignal cancellationSignal, final Callable callable, Continuation continuation) {
        try {
            if (!appDatabase.isOpenInternal() || !appDatabase.inTransaction()) {
                return androidx.room.CoroutinesRoom.execute(appDatabase, inTransaction, cancellationSignal, callable, continuation);
            }
            // On this path the continuation is never used, and the value is returned directly,
            // with no suspension.
            return callable.call();
        } catch (Throwable undeclared) {
            // Checked exceptions from callable.call leave unwrapped, with no RuntimeException
            // wrapped around them.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Works like execute without a CancellationSignal: a call inside an open transaction runs at
     * once on the calling thread, and any other call goes through CoroutinesRoom.execute with the
     * given inTransaction choice.
     */
    public static final Object executeCancellable(final RoomDatabase appDatabase, boolean inTransaction, Callable callable, Continuation continuation) {
        try {
            Object result;
            if (appDatabase.isOpenInternal() && appDatabase.inTransaction()) {
                result = callable.call();
            } else {
                result = androidx.room.CoroutinesRoom.execute(appDatabase, inTransaction, callable, continuation);
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Resumes a continuation in one of three ways. If its dispatcher needs a dispatch, the result
     * is stored and dispatched in resume mode 1. If an unconfined event loop is already running on
     * this thread, it is queued there so nested resumes don't grow the stack. Otherwise it runs at
     * once inside this thread's event loop, after a check for a cancelled Job. A continuation that
     * is not a DispatchedContinuation is resumed directly.
     */
    public static final void resumeWithCancellable(Continuation continuation, Object result, Function1 onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            Object wrapResult = CommonUtils.wrapResult(result, onCancellation);
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
                // The state and mode are set before dispatch because the dispatched task reads
                // them when it runs on the dispatcher's thread.
                dispatchedContinuation._state = wrapResult;
                dispatchedContinuation.resumeMode = 1;
                dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
                return;
            }
            ThreadLocalEventLoop threadLocalEventLoop = ThreadLocalEventLoop.INSTANCE;
            EventLoop eventLoop = threadLocalEventLoop.getEventLoop$kotlinx_coroutines_core();
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatchedContinuation._state = wrapResult;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // Marking the loop as in unconfined use makes nested resumes on this thread queue onto
            // it; the matching decrement in finally releases it even when the resume throws.
            eventLoop.incrementUseCount(true);
            try {
                Job job = dispatchedContinuation.getContext().get(Job.Key);
                boolean cancelled = false;
                // A Job that is no longer active wins over the result: the continuation is resumed
                // with the Job's CancellationException, and the given value is dropped.
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    dispatchedContinuation.resumeWith(wrapFailure(cancellationException));
                    cancelled = true;
                }
                if (!cancelled) {
                    Continuation innerContinuation = dispatchedContinuation.continuation;
                    Object countOrElement = dispatchedContinuation.countOrElement;
                    CoroutineContext context = innerContinuation.getContext();
                    // The coroutine's thread context elements are installed while it runs inline
                    // on this thread, and the old values are kept for the restore in finally.
                    Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                    UndispatchedCoroutine undispatchedCoroutine = oldValue != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(innerContinuation, context, oldValue) : null;
                    try {
                        dispatchedContinuation.continuation.resumeWith(result);
                    } finally {
                        // The old context is put back unless an undispatched coroutine has taken
                        // over that job and its clearThreadContext returns false.
                        if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                            ThreadContextKt.restoreThreadContext(context, oldValue);
                        }
                    }
                }
                // Drains every unconfined event queued while the continuation ran, so none is left
                // behind when the use count drops.
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable th) {
                // A failure while running inline goes to the continuation's fatal-exception
                // handler and does not reach the caller of this method.
                dispatchedContinuation.handleFatalException$kotlinx_coroutines_core(th);
            } finally {
                eventLoop.decrementUseCount(true);
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * onCancellation and mask are ignored, so no cancellation callback is passed on.
     */
    public static void resumeWithCancellableDefault(Continuation continuation, Object result, Function1 onCancellation, int mask) {
        resumeWithCancellable(continuation, result, null);
    }

    /**
     * Only 1 (CornerFamily.CUT) gives a CutCornerTreatment; every other value a rounded one.
     */
    public static com.google.android.material.shape.CornerTreatment createCornerTreatment(int cornerFamily) {
        return cornerFamily != 0 ? cornerFamily != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    /**
     * Does nothing unless the background is a MaterialShapeDrawable. It invalidates only when the value
     * changes, so repeated equal calls cause no redraw.
     */
    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable drawable = (MaterialShapeDrawable) background;
            if (drawable.getElevation() != elevation) {
                drawable.setElevation(elevation);
            }
        }
    }

    /**
     * Runs only when the drawable's elevation overlay is enabled. Ancestors at elevations 2 and 4
     * give 6, and the drawable is updated only when that sum changes.
     */
    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            ViewParent parent = view.getParent();
            float elevation = 0.0f;
            // Sum the elevation of every ancestor view
            while (parent instanceof View) {
                View ancestor = (View) parent;
                elevation += ViewCompat.getElevation(ancestor);
                parent = parent.getParent();
            }
            if (drawable.getParentAbsoluteElevation() != elevation) {
                drawable.setParentAbsoluteElevation(elevation);
            }
        }
    }

    /**
     * Every bit of source must be set in the event's source: an event source of 0b0110 matches
     * 0b0010 but not 0b1010.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /**
     * A zero mask is always matched. Value 6 with mask 4 gives true; with mask 5 it gives false,
     * since 6 & 5 is 4.
     */
    public static final boolean hasFlags(int value, int mask) {
        return (value & mask) == mask;
    }

    // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is denied
    public static int checkAppPermission(Context context, String permission) {
        String packageName;
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String contextPackageName = context.getPackageName();
        // A plain permission denial ends the check before any app op is looked at.
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        String op = null;
        // Below API 23 no app op is looked up, so op stays null and the permission check alone
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            op = AppOpsManagerCompat.permissionToOp(permission);
        }
        if (op == null) {
            return 0;
        }
        // With no package name on the context, the first package that shares this uid is used, and
        // a uid with no packages counts as denied.
        if (contextPackageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid != null && packagesForUid.length > 0) {
                packageName = packagesForUid[0];
            } else {
                return -1;
            }
        } else {
            packageName = contextPackageName;
        }
        int currentUid = Process.myUid();
        String currentPackageName = context.getPackageName();
        int checkOp;
        // Both uids come from Process.myUid, so this branch is chosen by whether packageName is
        // still the context's own package name.
        if (currentUid == myUid && androidx.core.util.ObjectsCompat.equals(currentPackageName, packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(AppOpsManager.class);
                // On API 29 and up the op must be allowed for the calling uid and then again for
                // this app's own uid and op package; the second check runs only if the first gives
                // 0.
                checkOp = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (checkOp == 0) {
                    checkOp = appOpsManager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                }
            } else {
                checkOp = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
        } else {
            checkOp = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }
        // Only mode 0 counts as granted; every other mode the app-op check returns becomes -2.
        if (checkOp == 0) {
            return 0;
        }
        return -2;
    }

    // Cached per application context
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = appContext;
        if (cachedContext != null) {
            Boolean cached = instantAppCache;
            // The cache is reused only when the same application context object is passed again,
            // compared by reference.
            if (cached != null && cachedContext == applicationContext) {
                return cached;
            }
        }
        instantAppCache = null;
        // API 26 and up asks PackageManager; older versions treat the app as an instant app when
        // the instant-apps runtime class can be loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }
        appContext = applicationContext;
        return instantAppCache;
    }

    /**
     * The time is stamped as yyyyMMdd-HHmmss in the default time zone; a null or empty prefix
     * gives the stamp alone, and any other prefix is put right before it with no separator.
     */
    public static String timestampedName(String prefix) {
        String formatDate = formatDate(System.currentTimeMillis(), "yyyyMMdd-HHmmss");
        if (!TextUtils.isEmpty(prefix)) {
            return prefix + formatDate;
        }
        return formatDate;
    }

    /**
     * A time of zero or less gives an empty string rather than a date. A new formatter is built on
     * each call, using the default locale and time zone.
     */
    public static String formatDate(long timeMs, String pattern) {
        if (timeMs <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(timeMs));
    }

    /**
     * The duration is formatted as a clock time in GMT so the device's offset cannot shift it.
     * 90,000 ms gives "01:30"; from 3,600,000 ms the hour is shown, so 3,725,000 ms gives
     * "01:02:05". HH wraps after a day, so 90,000,000 ms gives "01:00:00"; a negative value gives
     * "00:00".
     */
    public static String formatTime(long timeMs) {
        String pattern;
        if (timeMs < 0) {
            return "00:00";
        }
        if (timeMs >= 3600000) {
            pattern = "HH:mm:ss";
        } else {
            pattern = "mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(new Date(timeMs));
    }

    // Appends "(n)" to the base name until the path is free
    public static String getUniqueFilePath(String path) {
        String stem;
        String extension;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (!file.exists() && TextUtils.isEmpty("") && TextUtils.isEmpty("")) {
                    Logger.info("ContentValues", "getNewPathName() 本身不存在，直接返回");
                } else {
                    String name = file.getName();
                    File parentFile = file.getParentFile();
                    // The name is split at its last dot, so "a.b.mp4" gives stem "a.b" and
                    // extension ".mp4"; a name with no dot gets no extension.
                    if (name.contains(".")) {
                        stem = name.substring(0, name.lastIndexOf("."));
                        extension = name.substring(name.lastIndexOf("."));
                    } else {
                        stem = name;
                        extension = "";
                    }
                    TextUtils.isEmpty(stem);
                    String baseName = "" + stem;
                    File candidate = new File(parentFile, baseName + extension);
                    if (!candidate.exists()) {
                        path = candidate.getAbsolutePath();
                    } else {
                        // Numbering starts at 1 and goes up to the first free name: with
                        // "clip.mp4" and "clip(1).mp4" taken, the result ends in "clip(2).mp4".
                        int i = 0;
                        File numbered;
                        do {
                            i++;
                            numbered = new File(parentFile, baseName + "(" + i + ")" + extension);
                        } while (numbered.exists());
                        path = numbered.getAbsolutePath();
                    }
                }
            } catch (Throwable th) {
                Logger.info("ContentValues", th.getLocalizedMessage());
                path = "";
            }
        }
        return path;
    }

    /**
     * When keepExtension is true the extension is kept. Otherwise it is cut at the last dot, so "a.b.mp3"
     * gives "a.b".
     */
    public static String getFileName(String path, boolean keepExtension) {
        String result = "";
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        try {
            File file = new File(path);
            String name = file.getName();
            if (keepExtension) {
                result = name;
            } else if (name.contains(".")) {
                result = name.substring(0, name.lastIndexOf("."));
            } else {
                result = name;
            }
            return result;
        } catch (Throwable th) {
            Logger.info("ContentValues", th.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Only the page and page-size extras are compared, and a missing key counts as -1. So null
     * equals a first that has neither key.
     */
    public static boolean bundlesPageEqual(Bundle first, Bundle second) {
        if (first == second) {
            return true;
        }
        if (first == null) {
            if (second.getInt("android.media.browse.extra.PAGE", -1) != -1 || second.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1) {
                return false;
            }
            return true;
        } else if (second == null) {
            if (first.getInt("android.media.browse.extra.PAGE", -1) != -1 || first.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1) {
                return false;
            }
            return true;
        } else if (first.getInt("android.media.browse.extra.PAGE", -1) != second.getInt("android.media.browse.extra.PAGE", -1) || first.getInt("android.media.browse.extra.PAGE_SIZE", -1) != second.getInt("android.media.browse.extra.PAGE_SIZE", -1)) {
            return false;
        } else {
            return true;
        }
    }

    // Appends the simple class name and identity hash of the object, or "null"
    public static void appendObjectInfo(Object obj, StringBuilder builder) {
        String str;
        if (obj == null) {
            str = "null";
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the part of the full class name
            // after its last dot is used, for example "Outer$1".
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf('.');
                if (lastIndexOf > 0) {
                    lastIndexOf++;
                    simpleName = simpleName.substring(lastIndexOf);
                }
            }
            builder.append(simpleName);
            builder.append('{');
            // The identity hash is used, not hashCode, so the text does not depend on how the
            // class overrides hashCode.
            str = Integer.toHexString(System.identityHashCode(obj));
        }
        builder.append(str);
    }

    /**
     * Children are removed before their directory, because only an empty directory can be deleted.
     * The results of delete are not checked, and a path that is neither a file nor a directory is
     * left alone.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * Reads the "_data" column from the first row the resolver returns for the uri; the cursor is
     * closed before the path is returned.
     */
    public static final String getRealPathFromUri(Uri uri, ContentResolver contentResolver) {
        String[] projection = {"_data"};
        CommonUtils.throwIfNull(uri);
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        CommonUtils.throwIfNull(cursor);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(projection[0]));
        CommonUtils.throwNpeMustNotBeNull(path, "cursor.getString(columnIndex)");
        cursor.close();
        return path;
    }

    /**
     * Only request code 1090 is handled, the code setRingtone uses when it opens the
     * write-settings screen. The "path" and "id" extras read here have the names setRingtone puts
     * on its intent.
     */
    public static final void onRingtoneResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1090) {
            return;
        }
        Logger.info("RingtoneHelper", "onActivityResult() 为铃声设置");
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = data != null ? data.getStringExtra("path") : null;
        // A missing intent or id gives -1, which is not one of the three ringtone types
        // applyRingtone treats specially.
        int type = data != null ? data.getIntExtra("id", -1) : -1;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Logger.info("RingtoneHelper", "onActivityResult() 铃声设置");
        Application application = XBApplication.instance;
        CommonUtils.throwNpeMustNotBeNull(application, "getApplication()");
        CommonUtils.throwIfNull(path);
        // An empty title makes applyRingtone fall back to its default string resource for the
        // title.
        applyRingtone(application, type, path, "");
    }

    /**
     * Has three paths. On API 23 and up without write-settings access it opens the settings screen
     * and stops. On API 29 and up it inserts a new audio row and copies the file's bytes into it.
     * Below API 29 it hands the work to applyRingtone.
     */
    public static final void setRingtone(Activity activity, String mp3Path, String title) {
        CommonUtils.checkParameterNotNull(mp3Path, "mp3Path");
        Application application = XBApplication.instance;
        CommonUtils.throwNpeMustNotBeNull(application, "getApplication()");
        Logger.info("RingtoneHelper", "setRingtoneByType() audioPathName: " + mp3Path);
        int sdkInt = Build.VERSION.SDK_INT;
        // Writing the default ringtone needs Settings.System write access, so without it nothing
        // is changed here and the retry goes through onRingtoneResult.
        if (sdkInt >= Build.VERSION_CODES.M && !Settings.System.canWrite(application)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            intent.putExtra("path", mp3Path);
            intent.putExtra("id", RingtoneManager.TYPE_RINGTONE);
            Logger.info("Logger", "RingToneUtil#checkWriteSettingsPermission intent = " + intent);
            ToastUtils.makeText(activity, ResourceStrings.getString(2131755158), Toast.LENGTH_SHORT).show();
            activity.startActivityForResult(intent, 1090);
            return;
        } else if (sdkInt >= Build.VERSION_CODES.Q) {
            File file = new File(mp3Path);
            Logger.debug("test", "---setRingtoneAndroidQ---");
            Application context = XBApplication.instance;
            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            // ".mp3" is added unless the title already ends with it, case sensitive: "Song" gives
            // "Song.mp3" and "Song.MP3" gives "Song.MP3.mp3".
            String newTitle = (title != null && title.length() > 0) ? title : ResourceStrings.getString(2131755063);
            CommonUtils.throwNpeMustNotBeNull(newTitle, "newTitle");
            String displayName = StringsKt.endsWith(newTitle, ".mp3", false) ? newTitle : newTitle + ".mp3";
            values.put("_display_name", displayName);
            values.put("mime_type", "audio/mp3");
            values.put("title", displayName);
            // The new row is placed under Music/test in shared storage and flagged only as a
            // ringtone.
            values.put("relative_path", "Music/test");
            values.put("is_ringtone", Boolean.TRUE);
            values.put("is_notification", Boolean.FALSE);
            values.put("is_alarm", Boolean.FALSE);
            values.put("is_music", Boolean.FALSE);
            ContentResolver resolver = context.getContentResolver();
            CommonUtils.throwNpeMustNotBeNull(resolver, "context.contentResolver");
            Uri contentUri = resolver.insert(audioUri, values);
            // No row was made: the ringtone stays as it is.
            if (contentUri == null) {
                return;
            }
            Logger.debug("test", "insertUri: " + contentUri);
            ContentResolver contentResolver = context.getContentResolver();
            CommonUtils.throwNpeMustNotBeNull(contentResolver, "context.contentResolver");
            Logger.debug("test", "setRingtoneAndroidQ uriPaht: " + getRealPathFromUri(contentUri, contentResolver));
            // Both streams are closed however the copy ends.
            try (OutputStream os = resolver.openOutputStream(contentUri);
                 FileInputStream inputStream = new FileInputStream(file)) {
                if (os != null) {
                    // The file is copied in 1024-byte chunks, and only the bytes each read returns
                    // are written.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        os.write(buffer, 0, read);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e2) {
                e2.printStackTrace();
                return;
            }
            // Only the phone ringtone default is changed on this path; notification and alarm
            // defaults stay as they are.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, contentUri);
            Logger.debug("test", "123 insertUri: " + contentUri);
            ToastUtils.makeText(context, ResourceStrings.getString(2131755380), Toast.LENGTH_SHORT).show();
            return;
        } else {
            applyRingtone(application, RingtoneManager.TYPE_RINGTONE, mp3Path, title);
        }
    }

    // type is the ringtone type: 1 ringtone, 2 notification, 4 alarm
    public static final void applyRingtone(Context context, final int type, String path, String title) {
        String oldId;
        Uri uri;
        // The three current defaults are read first, since the old row they may point at is
        // deleted below.
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        File currentFile = new File(path);
        ContentValues values = new ContentValues();
        String newTitle = (title != null && title.length() > 0) ? title : ResourceStrings.getString(2131755063);
        CommonUtils.throwNpeMustNotBeNull(newTitle, "newTitle");
        String fileTitle = StringsKt.endsWith(newTitle, ".mp3", false) ? newTitle : newTitle + ".mp3";
        // The row is keyed by the absolute file path and flagged for all four uses, so it can
        // serve as any ringtone type.
        values.put("_data", currentFile.getAbsolutePath());
        values.put("title", fileTitle);
        values.put("mime_type", "audio/mp3");
        values.put("is_ringtone", Boolean.TRUE);
        values.put("is_notification", Boolean.TRUE);
        values.put("is_alarm", Boolean.TRUE);
        values.put("is_music", Boolean.TRUE);
        // MediaStore picks the internal or external audio table from the file path.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(currentFile.getAbsolutePath());
        try {
            ContentResolver contentResolver = context.getContentResolver();
            CommonUtils.throwIfNull(contentUri);
            // The old row id for this path is looked up first because the delete below removes it.
            // A null id means no row existed.
            Cursor cursor = contentResolver.query(contentUri, null, "_data=?", new String[]{path}, null);
            CommonUtils.throwIfNull(cursor);
            if (cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndex("_id"));
                CommonUtils.throwNpeMustNotBeNull(string, "cursor.getString(cursor.getColumnIndex(\"_id\"))");
                oldId = string;
            } else {
                oldId = null;
            }
            cursor.close();
            try {
                Logger.debug("test", "checkFilePermission");
                // Deleting before inserting keeps one row per path, and the new row gets a fresh
                // id, which is why the defaults need moving.
                context.getContentResolver().delete(contentUri, "_data=?", new String[]{currentFile.getAbsolutePath()});
                uri = context.getContentResolver().insert(contentUri, values);
            } catch (Exception e) {
                e.printStackTrace();
                uri = null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            oldId = "";
            uri = null;
        }
        // No new row: the ringtones stay as they are.
        if (uri == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        CommonUtils.throwNpeMustNotBeNull(resolver, "context.contentResolver");
        Logger.debug("test", "setRingtone uriPaht: " + getRealPathFromUri(uri, resolver));
        String ringtoneId = ringtoneUri != null ? ringtoneUri.getLastPathSegment() : "";
        String notificationId = notificationUri != null ? notificationUri.getLastPathSegment() : "";
        String alarmId = alarmUri != null ? alarmUri.getLastPathSegment() : "";
        // The given type always gets the new row. Another type moves to it only if its default pointed at
        // the old, now deleted row. For example, if the old row was id 42 and the ringtone default
        // ends in 42, a call with type = 4 moves both the alarm and the ringtone, and leaves the
        // notification alone.
        Uri newRingtoneUri = (type == RingtoneManager.TYPE_RINGTONE || CommonUtils.equalsNullSafe(ringtoneId, oldId)) ? uri : ringtoneUri;
        Uri newNotificationUri = (type == RingtoneManager.TYPE_NOTIFICATION || CommonUtils.equalsNullSafe(notificationId, oldId)) ? uri : notificationUri;
        Uri newAlarmUri = (type == RingtoneManager.TYPE_ALARM || CommonUtils.equalsNullSafe(alarmId, oldId)) ? uri : alarmUri;
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newRingtoneUri);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newNotificationUri);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newAlarmUri);
        // The toast matches the type passed in, and a type other than 1, 2 or 4 shows none.
        if (type != RingtoneManager.TYPE_RINGTONE) {
            if (type != RingtoneManager.TYPE_NOTIFICATION) {
                if (type != RingtoneManager.TYPE_ALARM) {
                    return;
                }
                Toast.makeText(context.getApplicationContext(), ResourceStrings.getString(2131755397), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context.getApplicationContext(), ResourceStrings.getString(2131755398), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context.getApplicationContext(), ResourceStrings.getString(2131755399), Toast.LENGTH_SHORT).show();
    }

    /**
     * Walks the tree with a LinkedList used as a stack (pollLast), so deep trees use no recursion.
     * Only file lengths are added: a folder holding a.txt of 100 bytes and sub/b.txt of 50 bytes
     * gives 150. A directory that can't be listed adds nothing, a plain file gives its own length,
     * and a missing path gives 0.
     */
    public static long getFolderSize(File file) {
        if (file.exists()) {
            if (!file.isDirectory()) {
                return file.length();
            }
            LinkedList pending = new LinkedList();
            pending.add(file);
            long total = 0;
            while (pending.size() > 0) {
                File current = (File) pending.pollLast();
                if (current != null) {
                    if (current.isDirectory()) {
                        File[] children = current.listFiles();
                        if (children != null) {
                            Collections.addAll(pending, children);
                        }
                    } else {
                        total += current.length();
                    }
                }
            }
            return total;
        }
        return 0L;
    }

    /**
     * The Retrofit call runs synchronously on the calling thread, so it must not run on the
     * Android main thread. A network failure throws IOException, and an unsuccessful response
     * gives a null body and so null.
     */
    public static VideoInfo getVideoInfo(String url) throws IOException {
        VideoInfo videoInfo = (VideoInfo) XBHttp.Holder.INSTANCE.retrofit.create(ApiService.class).getVideoInfo(url).execute().body();
        if (videoInfo == null) {
            return null;
        }
        return videoInfo;
    }

    /**
     * The flag travels as the "intercept_download_process" header, "1" when intercept is true and
     * "0" otherwise. The caller owns the returned OkHttp ResponseBody and must close it.
     */
    public static ResponseBody interceptDownload(String url, boolean intercept) throws IOException {
        ApiService apiService = XBHttp.Holder.INSTANCE.retrofit.create(ApiService.class);
        HashMap<String, String> headers = new HashMap<>();
        String flag = intercept ? "1" : "0";
        headers.put("intercept_download_process", flag);
        ResponseBody body = (ResponseBody) apiService.interceptDownload(url, headers).execute().body();
        if (body == null) {
            return null;
        }
        return body;
    }

    /**
     * Synchronous like getVideoInfo: an unsuccessful response returns null, and network errors
     * throw IOException.
     */
    public static SearchResult getSearchResult(String url) throws IOException {
        SearchResult searchResult = (SearchResult) XBHttp.Holder.INSTANCE.retrofit.create(ApiService.class).getSearchResult(url).execute().body();
        if (searchResult == null) {
            return null;
        }
        return searchResult;
    }

    // Alternates the characters of both strings; s may be at most one character longer than s2
    public static String interleave(final String s, final String s2) {
        final int n = s.length() - s2.length();
        // Lengths must match or s must be longer by one: "abc" with "de" gives "adbec", and "ab"
        // with "cde" throws.
        if (n >= 0 && n <= 1) {
            final StringBuilder sb = new StringBuilder(s.length() + s2.length());
            for (int i = 0; i < s.length(); ++i) {
                sb.append(s.charAt(i));
                if (s2.length() > i) {
                    sb.append(s2.charAt(i));
                }
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    @Override
    public List lookup(String hostname) {
        try {
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                CommonUtils.checkExpressionNotNull(allByName, "InetAddress.getAllByName(hostname)");
                int length = allByName.length;
                return length != 0 ? length != 1 ? new ArrayList<>(ArraysKt.asList(allByName)) : singletonListOf(allByName[0])
                        : CollectionsKt.emptyList();
            } catch (NullPointerException e) {
                // An NPE from the platform resolver is turned into UnknownHostException, with the
                // NPE as its cause, since that is the failure OkHttp's Dns contract expects.
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        return resource;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown without
        // wrapping; the method never returns, and its RuntimeException return type only lets
        // callers write "throw sneakyThrow(e)".
        throw (T) throwable;
    }
}
