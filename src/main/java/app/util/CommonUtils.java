/*
 * A collection of static helpers, plus a few small interface implementations. The null-check
 * helpers throw exceptions whose stack traces are trimmed by sanitizeStackTrace, so the traces
 * start at the caller rather than inside this class. Other helpers adapt sockets and streams to
 * okio, start and resume Kotlin coroutines, and do colour math (L*, sRGB linearization) with the
 * matrices declared here. The overlay-permission check combines the SDK level, a remote config
 * fetched through getSettingString, and a reflective AppOps call, and it caches that config in a
 * shared helper object across calls. The instance methods write a ByteBuffer to a file, start a
 * lifecycle listener at once, and build an empty TreeSet.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import adcode.ADCodeUtils;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import com.google.gson.internal.ObjectConstructor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;

import kotlin.ExceptionsKt;
import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;


import logging.Logger;


import okio.Sink;
import okio.Source;
import okio.Timeout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import permission.FloatPermissionCompatHelper;


import globalsdk.IGlobalSDKApi;

import kotlinx.coroutines.Job;

import store.BillingConnection;

import tiktok.video.download.nowatermark.tiktokdownloader.app.XBApplication;

import com.bumptech.glide.manager.Lifecycle;


/**
 * The class has no instance fields, so every static instance of it behaves the same and can be
 * used wherever one of the implemented interfaces is expected.
 */
public class CommonUtils implements Encoder, Lifecycle, ObjectConstructor {
    public static CommonUtils sharedInstance;
    /**
     * Row-major 3x3 matrix: each row dotted with an (X, Y, Z) column gives one CAM16 RGB
     * component.
     */
    public static final float[][] XYZ_TO_CAM16RGB = {{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};
    /**
     * Row-major 3x3 matrix mapping CAM16 RGB back to XYZ, in the same layout as the matrix above.
     */
    public static final float[][] CAM16RGB_TO_XYZ = {{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * XYZ of the D65 white, scaled so that Y is 100; intFromLstar multiplies its normalized
     * tristimulus values by these three numbers.
     */
    public static final float[] WHITE_POINT_D65 = {95.047F, 100.0F, 108.883F};
    /**
     * Row-major matrix from linear sRGB to XYZ; its middle row holds the luminance weights that
     * give Y.
     */
    public static final float[][] SRGB_TO_XYZ = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};
    public static final CommonUtils DEFAULT = new CommonUtils();
    /**
     * Shared immutable empties: remove on the iterator and add on the iterable both throw, so
     * callers must not mutate them.
     */
    public static final Iterator DEFAULT_ITERATOR = java.util.Collections.emptyIterator();
    public static final Iterable DEFAULT_ITERABLE = java.util.Collections.emptyList();
    /**
     * Twenty-one consecutive ids in ascending order; any lookup that uses this array reads results
     * by position in it.
     */
    public static final int[] STYLEABLE_ATTRS = {2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609,
            2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618,
            2130903619, 2130903620, 2130903621, 2130903622, 2130903623};
    public static final CommonUtils INSTANCE = new CommonUtils();
    public static final CommonUtils SINGLETON = new CommonUtils();

    public CommonUtils() {}

    // Android may wrap a "getsockname failed" failure in an AssertionError.
    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        // Both conditions are required: an error without a cause returns false even when its
        // message matches.
        Throwable cause = e.getCause();
        boolean result = false;
        if (cause != null) {
            String message = e.getMessage();
            // Case-sensitive substring match (ignoreCase is false); a null message counts as no
            // match.
            if (message != null ? kotlin.text.StringsKt.contains(message, "getsockname failed", false) : false) {
                result = true;
            }
        }
        return result;
    }

    public static final int nextInt(Random random, IntRange range) {
        // An empty range, for example 5..4, has no values to pick from, so it is rejected before
        // any arithmetic.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        int last = range.getLast();
        int value;
        // Random.nextInt(from, until) excludes until, so the inclusive last value needs last + 1.
        // When last is Integer.MAX_VALUE that addition would overflow, so the other branch shifts
        // the range down instead.
        if (last < Integer.MAX_VALUE) {
            int first = range.getFirst();
            last++;
            value = random.nextInt(first, last);
        } else {
            int first = range.getFirst();
            if (first > Integer.MIN_VALUE) {
                // Example: for 5..MAX_VALUE, first becomes 4, nextInt(4, MAX_VALUE) yields
                // 4..MAX_VALUE-1, and adding 1 gives 5..MAX_VALUE.
                first--;
                value = random.nextInt(first, last) + 1;
            } else {
                // The range MIN_VALUE..MAX_VALUE covers every int, and can neither be raised nor
                // lowered without overflow; plain nextInt() draws from all ints.
                value = random.nextInt();
            }
        }
        return value;
    }

    public static void reportEvent(String event, Map params) {
        // A null or empty event name is dropped silently, before any context or SDK lookup.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // Reads the static application instance, which must already be set; a null context fails
        // the check on the next line with a NullPointerException.
        Context applicationContext = XBApplication.instance.getApplicationContext();
        checkParameterNotNull(applicationContext, "context");
        IGlobalSDKApi session = ADCodeUtils.getGlobalSdk();
        // When no SDK instance is available the event is dropped without an error.
        if (session != null) {
            session.onEvent(applicationContext, event, params);
        }
    }

    // Binary search of the segment directory for the segment holding the given position.
    public static final int segment(okio.SegmentedByteString byteString, int pos) {
        int[] directory = byteString.getDirectory$okio();
        // The leading directory entries are cumulative end offsets of the segments. Example: with
        // segment sizes 3 and 5 the entries are 3 and 8. pos 2 searches for 3, finds it at index
        // 0, and gives segment 0. pos 3 searches for 4, misses, and gives insertion point 1, which
        // is segment 1.
        int key = pos + 1;
        int segmentCount = byteString.getSegments$okio().length;
        checkArgumentNotNull(directory, "$this$binarySearch");
        // high is bounded by the segment count, so only the leading end-offset entries are
        // searched.
        int high = segmentCount - 1;
        int low = 0;
        while (true) {
            int index;
            if (low <= high) {
                // This parses as (low + high) >>> 1; the unsigned shift keeps the midpoint correct
                // even if the sum overflows.
                index = low + high >>> 1;
                int value = directory[index];
                if (value < key) {
                    low = index + 1;
                    continue;
                }
                if (value > key) {
                    high = index - 1;
                    continue;
                }
            } else {
                // A miss is encoded as -(insertion point) - 1, matching the usual binary-search
                // convention.
                index = -low - 1;
            }
            // ~index turns a miss back into the insertion point, which is the first segment whose
            // end offset exceeds pos + 1.
            return index < 0 ? ~index : index;
        }
    }

    public static final Sink sink(Socket socket) throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        // The stream is fetched only to fail early with IllegalStateException when it is null; the
        // socket itself, not this stream, is handed to Okio.
        checkExpressionNotNull(outputStream, "getOutputStream()");
        return okio.Okio.sink(socket);
    }

    public static final Source source(InputStream inputStream) {
        checkArgumentNotNull(inputStream, "$this$source");
        return okio.Okio.source(inputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        InputStream inputStream = socket.getInputStream();
        checkExpressionNotNull(inputStream, "getInputStream()");
        return okio.Okio.source(socket);
    }

    /**
     * Creates the coroutine, routes it through the context's interceptor and starts it by resuming
     * with Unit.
     */
    public static void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion,
            Function1 onCancellation, int mask) {
        try {
            IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion))
                    .resumeWith(Unit.INSTANCE);
            return;
        } catch (Throwable e) {
            // If creation or the first resume throws, the failure is first delivered to completion
            // as a Result failure and then rethrown to the caller.
            completion.resumeWith(kotlin.ResultKt.createFailure(e));
            throw e;
        }
    }

    public static void throwNpe() {
        KotlinNullPointerException exception = new KotlinNullPointerException();
        // Frames of this class are removed, so the trace begins at the code that called throwNpe.
        sanitizeStackTrace(exception, CommonUtils.class.getName());
        throw exception;
    }

    public static void throwUninitializedProperty(String propertyName) {
        // Example: propertyName "adapter" gives "lateinit property adapter has not been
        // initialized".
        String message = "lateinit property " + propertyName + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        sanitizeStackTrace(exception, CommonUtils.class.getName());
        throw exception;
    }

    public static final void cancel(CoroutineContext context, CancellationException e) {
        // A context without a Job makes this a no-op.
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(e);
        }
    }

    public static void cancelWithDefaults(CoroutineContext context, CancellationException e, int mask, Object marker) {
        // Cancels the context's Job, if it has one, with no explicit cause.
        cancel(context, null);
    }

    /**
     * Used on platform call results. It throws IllegalStateException, unlike the parameter checks
     * below, which throw NullPointerException or IllegalArgumentException. Example: expression
     * "getInputStream()" gives "getInputStream() must not be null".
     */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            IllegalStateException e = new IllegalStateException(expression + " must not be null");
            sanitizeStackTrace(e, CommonUtils.class.getName());
            throw e;
        }
    }

    // On API 23+ the system setting decides; older devices may use a remote-configured AppOps check.
    public static boolean hasFloatingWindowPermission(Context context) {
        // granted starts true and is never reassigned, so each return granted returns true; a null
        // context falls through to return false.
        boolean granted = true;
        if (context != null) {
            String brand = Build.BRAND;
            boolean empty = TextUtils.isEmpty(brand);
            String config = "";
            // One specific brand, at exactly API 23, is reported as granted before the system
            // setting is consulted.
            if ("xiaomi".equals(!empty ? brand.toLowerCase() : "") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                Logger.i("FloatPermissionCompat5xHelper",
                        "hasOverlayPermission() \u5c0f\u7c736.X\u7cfb\u7edf\uff0c\u76f4\u63a5\u8fd4\u56detrue");
                return granted;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            }
            // Below API 23 the remote config is read and cached in the helper's shared config
            // field, so a later call that gets an empty remote value still uses the last non-empty
            // config.
            FloatPermissionCompatHelper helper = FloatPermissionCompatHelper.Holder.INSTANCE;
            String remoteConfig = getSettingString("float_permission_compat");
            if (!TextUtils.isEmpty(remoteConfig)) {
                config = remoteConfig;
            }
            // The cached value is replaced only by a non-empty config that differs from it.
            if (!TextUtils.isEmpty(config) && !config.equals(helper.config)) {
                Logger.i("FloatPermissionCompatHelper",
                        "isEnableCompatFloatPermission() \u83b7\u53d6\u90fd\u65b0\u7684config");
                helper.config = config;
            }
            Logger.i("FloatPermissionCompatHelper",
                    new StringBuilder("isEnableCompatFloatPermission() called; config : ").append(helper.config)
                    .toString());
            boolean compatEnabled;
            // Labeled blocks: break resolved keeps compatEnabled as read from the brand entry.
            // break blocked, and every fall-through (empty config, empty brand, no brand entry,
            // JSON error), reach compatEnabled = false.
            resolved: {
                blocked: {
                    if (!TextUtils.isEmpty(helper.config)) {
                        try {
                            JSONObject object = new JSONObject(helper.config);
                            if (TextUtils.isEmpty(brand)) {
                                Logger.w("FloatPermissionCompatHelper",
                                        "isEnableCompatFloatPermission() \u624b\u673abrand\u4e3a\u7a7a\uff0creturn false");
                            } else {
                                String brandLower = brand.toLowerCase();
                                String model = Build.MODEL;
                                // The config is a JSON object keyed by lower-cased brand; each
                                // entry has an "enable" flag and an optional "block_list" of model
                                // names.
                                JSONObject brandConfig = object.optJSONObject(brandLower);
                                if (brandConfig != null) {
                                    compatEnabled = brandConfig.optBoolean("enable", false);
                                    if (TextUtils.isEmpty(model)) {
                                        Logger.w("FloatPermissionCompatHelper",
                                                "isEnableCompatFloatPermission() \u624b\u673amodel\u4e3a\u7a7a, return; isEnable = "
                                                + compatEnabled);
                                    }
                                    String modelLower = model.toLowerCase();
                                    if (compatEnabled) {
                                        JSONArray blockList = brandConfig.optJSONArray("block_list");
                                        if (blockList != null) {
                                            for (int i = 0; i < blockList.length(); i++) {
                                                // Matching uses the lower-cased model, so a list
                                                // entry written with upper-case letters never
                                                // matches.
                                                if (modelLower.equals(blockList.get(i).toString())) {
                                                    Logger.i("FloatPermissionCompatHelper",
                                                            "isEnableCompatFloatPermission() \u547d\u4e2d\u9ed1\u540d\u5355\u578b\u53f7\uff0c\u8fd4\u56defalse; bran: "
                                                            + brandLower + ", model: " + modelLower);
                                                    break blocked;
                                                }
                                            }
                                        }
                                    }
                                    // Example: an entry with enable true and a model not in
                                    // block_list leaves compatEnabled true, so the AppOps check
                                    // below decides the result.
                                    break resolved;
                                }
                            }
                        } catch (JSONException e) {
                            Logger.e("FloatPermissionCompatHelper",
                                    new StringBuilder("isEnableCompatFloatPermission: ")
                                    .append(e.getLocalizedMessage()).toString(), e);
                        }
                    }
                }
                compatEnabled = false;
            }
            // With compatibility checking off (including a blocked model), the permission is
            // reported as granted on these older versions.
            if (!compatEnabled) {
                return granted;
            }
            Logger.i("FloatPermissionCompat5xHelper",
                    "hasOverlayPermission() \u5f00\u5173\u6253\u5f00\uff0c\u8d70\u517c\u5bb9\u5224\u65ad\u60ac\u6d6e\u7a97\u5f00\u5173");
            try {
                // checkOp(int, int, String) is reached by reflection; any exception, such as a
                // missing method or a null service, is swallowed and the method returns false.
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                Class managerClass = AppOpsManager.class;
                Class[] parameterTypes = new Class[3];
                parameterTypes[1] = parameterTypes[0] = int.class;
                parameterTypes[2] = String.class;
                // Op 24 is the system alert window operation; 0 means allowed.
                if (((Integer) managerClass.getMethod("checkOp", parameterTypes)
                        .invoke(appOpsManager, Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()),
                        context.getApplicationContext().getPackageName())).intValue() == 0) {
                    return granted;
                }
            } catch (Exception e) {}
        }
        return false;
    }

    public static void throwIfNull(Object value) {
        // Throws a message-less NullPointerException whose trace starts at the caller.
        if (value == null) {
            NullPointerException e = new NullPointerException();
            sanitizeStackTrace(e, CommonUtils.class.getName());
            throw e;
        }
    }

    public static void checkValueNotNull(Object value, String message) {
        if (value == null) {
            // Same as throwIfNull, but the caller supplies the exception message.
            NullPointerException e = new NullPointerException(message);
            sanitizeStackTrace(e, CommonUtils.class.getName());
            throw e;
        }
    }

    public static void throwNpeMustNotBeNull(Object value, String expression) {
        if (value == null) {
            // Example: expression "view" gives "view must not be null" as a NullPointerException.
            NullPointerException e = new NullPointerException(expression + " must not be null");
            sanitizeStackTrace(e, CommonUtils.class.getName());
            throw e;
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            // The message names the calling method by walking the stack; see
            // createParameterIsNullExceptionMessage.
            NullPointerException e = new NullPointerException(createParameterIsNullExceptionMessage(paramName));
            sanitizeStackTrace(e, CommonUtils.class.getName());
            throw e;
        }
    }

    public static void checkArgumentNotNull(Object value, String paramName) {
        if (value == null) {
            // Same message as checkParameterNotNull, but it throws IllegalArgumentException; the
            // okio helpers here use this variant.
            IllegalArgumentException e = new IllegalArgumentException(createParameterIsNullExceptionMessage(paramName));
            sanitizeStackTrace(e, CommonUtils.class.getName());
            throw e;
        }
    }

    public Object parse(JsonReader reader, float scale) throws IOException {
        // Reads one number, scales it and rounds to the nearest int, returning a boxed Integer.
        // Example: 2.6 with scale 2 gives 5.2, which rounds to 5.
        return Math.round((float) reader.nextDouble() * scale);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a ByteBuffer; any other type throws ClassCastException, which is not
        // caught.
        ByteBuffer buffer = (ByteBuffer) data;
        boolean success;
        try {
            ByteBufferUtil.toFile(buffer, file);
            success = true;
        } catch (IOException e) {
            // Only IOException yields false. The failure is logged only when DEBUG (3) logging is
            // enabled for the tag.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            success = false;
        }
        return success;
    }


    public CommonUtils(boolean flag) {}

    public CommonUtils(boolean flag, Configuration configuration) {}

    public static String createParameterIsNullExceptionMessage(String paramName) {
        // Frame 4 is counted from the top of the current stack, so the reported method is right
        // only when this is called directly from a check method; any other call depth names a
        // different frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + element.getClassName() + "."
                + element.getMethodName() + ", parameter " + paramName;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Math.hypot avoids overflow in the squares. Example: (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        boolean result = true;
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // The upper-case forms are compared, then the lower-case forms of those, because some
        // characters match only after both mappings. Example: 'a' and 'A' both map to 'A' and are
        // equal.
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst != upperSecond && Character.toLowerCase(upperFirst) != Character.toLowerCase(upperSecond)
                ? false : result;
    }

    /**
     * Never returns null: a missing SDK or a missing key both give an empty string.
     */
    public static final String getSettingString(String key) {
        IGlobalSDKApi session = ADCodeUtils.getGlobalSdk();
        if (session != null) {
            String value = session.getConfig(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class propertiesClass = Class.forName("android.os.SystemProperties");
            // Calls the static SystemProperties.get(String) reflectively; on any exception it logs
            // and returns the initial empty value.
            value = (String) propertiesClass.getDeclaredMethod("get", String.class).invoke(propertiesClass, key);
            Logger.d("SystemPropertiesUtil", "key is:" + key + " prop is: " + value);
        } catch (Exception e) {
            Logger.e("SystemPropertiesUtil", "read the content of build.prop exception.", e);
        }
        return value;
    }

    // Converts an L* lightness value to an opaque grey ARGB color.
    public static int intFromLstar(float lstar) {
        if (lstar < 1.0F) {
            // Clamps at the ends: below 1 gives opaque black (0xFF000000), and above 99 gives
            // opaque white (-1, which is 0xFFFFFFFF).
            return -16777216;
        }
        if (lstar > 99.0F) {
            return -1;
        }
        // This is the inverse of the CIE L* formula; fy is the cube root of the normalized Y.
        float fy = (lstar + 16.0F) / 116.0F;
        // Above L* 8 the cube applies; otherwise the linear segment L* divided by about 903.3 is
        // used.
        float yT = (lstar > 8.0F ? 1 : 0) != 0 ? fy * fy * fy : lstar / 903.2963F;
        float cube = fy * fy * fy;
        int cubeExceedsEpsilon;
        // 0.008856 is the CIE epsilon threshold between the cubic and linear parts.
        if (cube > 0.008856452F) {
            cubeExceedsEpsilon = 1;
        } else {
            cubeExceedsEpsilon = 0;
        }
        // For a grey, all three channels use the same fy. Example: L* 50 gives fy = 0.569 and cube
        // 0.184, which yields XYZ of about (17.5, 18.4, 20.1), a mid grey of about 119 per
        // channel.
        float xT = cubeExceedsEpsilon != 0 ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
        float zT = cubeExceedsEpsilon == 0 ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
        float[] whitePoint = CommonUtils.WHITE_POINT_D65;
        return ColorUtils.XYZToColor(xT * whitePoint[0], yT * whitePoint[1], zT * whitePoint[2]);
    }

    public static boolean isAndroid() {
        boolean result = false;
        try {
            // Looper is looked up by name, so this runs without linking to it on a plain JVM; a
            // missing class or method, or a null main looper, yields false.
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                result = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {}
        return result;
    }

    public static final boolean isOneOrTwo(int value) {
        return value == 1 || value == 2;
    }

    /** The VIP state (BillingConnection); features gated on it are on only for VIP users. */
    public static boolean isSupportedFeature() {
        return BillingConnection.Holder.INSTANCE.isVip();
    }

    public static final boolean isSdkEnabled() {
        IGlobalSDKApi session = ADCodeUtils.getGlobalSdk();
        // False when no SDK instance is available.
        return session != null ? session.isEnabled() : false;
    }

    public static final boolean isWhitespace(char c) {
        // Also accepts Unicode space characters such as the non-breaking space U+00A0, which
        // Character.isWhitespace alone rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static float lerp(float start, float stop, float amount) {
        // amount 0 gives start and 1 gives stop; values outside 0..1 extrapolate. Example: from 0
        // to 100 with amount 0.25 gives 25.
        return amount * stop + (1.0F - amount) * start;
    }

    public static float linearized(int component) {
        // sRGB inverse transfer function: a channel value from 0 to 255 becomes linear light from
        // 0 to 100. Example: 255 gives 100, and 128 gives about 21.6. Values at or below 0.04045
        // after normalizing use the linear part.
        float normalized = component / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    // Adds a no-op animator spanning the longest child so the set reports the full duration.
    public static void playTogether(AnimatorSet set, List animators) {
        int size = animators.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) animators.get(i);
            long startDelay = animator.getStartDelay();
            // Each child ends at its start delay plus its duration, and the longest end wins.
            // Example: 300 ms with a 100 ms delay, and 500 ms with none, give 500.
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(totalDuration);
        // Mutates the caller's list, so the list must be modifiable; an empty list still gets a
        // filler with duration 0.
        animators.add(0, animator);
        set.playTogether(animators);
    }

    public static final Object recoverResult(Object state, Continuation continuation) {
        // Unwraps CompletedExceptionally into a Result failure that holds its cause; any other
        // state passes through as a success value.
        return state instanceof kotlinx.coroutines.CompletedExceptionally ? kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause) : state;
    }

    public static final void resume(kotlinx.coroutines.DispatchedTask task, Continuation delegate, boolean undispatched) {
        // Takes the state once from the task, then converts it into a Result failure or success.
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object result;
        if (exception != null) {
            result = kotlin.ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult$kotlinx_coroutines_core(state);
        }
        // The undispatched path requires the delegate to be a DispatchedContinuation. It resumes
        // the inner continuation directly on this thread, with that context's thread elements
        // installed.
        if (undispatched) {
            kotlinx.coroutines.internal.DispatchedContinuation dispatched = (kotlinx.coroutines.internal.DispatchedContinuation) delegate;
            Continuation continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = kotlinx.coroutines.internal.ThreadContextKt.updateThreadContext(context, countOrElement);
            kotlinx.coroutines.UndispatchedCoroutine undispatchedCoroutine;
            // When updateThreadContext returns NO_THREAD_ELEMENTS there is no undispatched
            // coroutine to update, and the finally block always restores.
            if (oldValue != kotlinx.coroutines.internal.ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatchedCoroutine = kotlinx.coroutines.CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatchedCoroutine = null;
            }
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                // The previous thread context is restored unless an undispatched coroutine reports
                // through clearThreadContext that it will restore the context itself.
                if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                    kotlinx.coroutines.internal.ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    // Drops the stack frames up to and including the last one of the given class.
    public static Throwable sanitizeStackTrace(Throwable throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        // The whole trace is scanned for the last match, so nested frames of the class are removed
        // too. Example: frames [CommonUtils, CommonUtils, Caller, ...] give lastIndex 1, and the
        // copy starts at Caller.
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // With no match, lastIndex goes from -1 to 0 and the full trace is kept.
        lastIndex++;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
        return throwable;
    }

    public static final Object startUndispatchedOrReturn(kotlinx.coroutines.internal.ScopeCoroutine coroutine, Object receiver, Function2 block) {
        try {
            Object result;
            try {
                // The block is run directly on this thread. Anything it throws is stored as a
                // CompletedExceptionally state instead of escaping.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                result = new kotlinx.coroutines.CompletedExceptionally(e, false);
            }
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
                // A suspended block and COMPLETING_WAITING_CHILDREN both give COROUTINE_SUSPENDED.
                // An exceptional final state is rethrown.
                if (state != kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
                        throw ((kotlinx.coroutines.CompletedExceptionally) state).cause;
                    }
                    // The final state is unboxed into the value returned to the caller of the
                    // suspending block.
                    suspended = kotlinx.coroutines.JobSupportKt.unboxState(state);
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, checked ones included, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    public static final Object wrapResult(Object result, Function1 onCancellation) {
        // A failure becomes CompletedExceptionally, and a success is wrapped with onCancellation
        // only when one is given.
        Throwable exception = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (exception == null) {
            if (onCancellation != null) {
            }
        } else {
            result = new kotlinx.coroutines.CompletedExceptionally(exception, false);
        }
        return result;
    }

    public static float yFromLstar(float lstar) {
        // Returns Y on a 0–100 scale. Example: L* 100 gives 100, L* 50 gives about 18.4, and L* 8
        // gives about 0.89 from the linear branch.
        return (lstar > 8.0F ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0) : lstar / 903.2963F) * 100.0F;
    }

    // Logs line by line in chunks of at most 4000 characters.
    public static final void androidLog(int level, String message, Throwable t) {
        // WARN (5) stays WARN; every other level is logged as DEBUG (3).
        int logLevel = 5;
        if (level != 5) {
            logLevel = 3;
        }
        if (t != null) {
            // The stack trace follows after a newline, so the same loop splits it line by line.
            message = new StringBuilder(message).append("\n").append(Log.getStackTraceString(t)).toString();
        }
        int length = message.length();
        int start = 0;
        // An empty message logs nothing, because the loop never runs.
        while (start < length) {
            int newline = kotlin.text.StringsKt.indexOf(message, '\n', start, false);
            if (newline == -1) {
                newline = length;
            }
            while (true) {
                // Example: a 9000-character line is logged as pieces 0–4000, 4000–8000 and
                // 8000–9000.
                int end = Math.min(newline, start + 4000);
                String chunk = message.substring(start, end);
                checkExpressionNotNull(chunk, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                Log.println(logLevel, "OkHttp", chunk);
                // Once a piece reaches the newline the line is finished, so start skips past the
                // newline character; otherwise the next piece starts where this one ended.
                if (end >= newline) {
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }

    public static int smear(int hashCode) {
        // Multiplies by a constant, rotates left by 15 bits, and multiplies by a second constant.
        // Each long product is narrowed back to int, which matches 32-bit wrapping multiplication.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static final void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        CharSequence sequence;
        // A transform's result is cast to CharSequence, so it must return one (or null).
        if (transform != null) {
            element = transform.invoke(element);
            sequence = (CharSequence) element;
        } else if (element == null ? false : !(element instanceof CharSequence)) {
            // A Character is appended as a single char; any other non-CharSequence value goes
            // through String.valueOf.
            if (element instanceof Character) {
                appendable.append(((Character) element).charValue());
                return;
            }
            sequence = String.valueOf(element);
        } else {
            sequence = (CharSequence) element;
        }
        // A null sequence is passed straight to Appendable.append, which appends "null".
        appendable.append(sequence);
    }

    public static int toOneBasedIndex(int index) {
        // 0–6 map to 1–7; any other value, negatives included, gives 0.
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        // Two nulls are equal; a null first argument equals only a null second.
        return first == null ? second == null : first.equals(second);
    }

    public static final boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        checkArgumentNotNull(a, "a");
        // There is no bounds check here: out-of-range offsets throw
        // ArrayIndexOutOfBoundsException. A byteCount of zero or less returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 catches either value being negative, since OR keeps the sign
        // bit. size - offset < byteCount avoids overflowing offset + byteCount. Example: size 10,
        // offset 8 and byteCount 3 give 2 < 3, so it throws.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static final int checkRadix(int radix) {
        // Both ends are inclusive (2..36); the radix is returned so the call can be used inline.
        if (!new IntRange(2, 36).contains(radix)) {
            throw new IllegalArgumentException(new StringBuilder("radix ").append(radix).append(" was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
        return radix;
    }

    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // Without a pending cause, a failure from close propagates to the caller.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        // With a pending cause, a failure from close is attached to that cause as
                        // suppressed and not thrown, leaving the caller to throw the original
                        // cause.
                        ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final int compareValues(Comparable first, Comparable second) {
        // The same reference, including two nulls, is equal; otherwise null sorts before any
        // non-null value.
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    public static final void copyOfRangeToIndexCheck(int toIndex, int size) {
        // toIndex equal to size is allowed, since it is an exclusive end.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        // The returned connection is already connected with GET; nothing here closes or
        // disconnects it.
        connection.connect();
        return connection;
    }

    public void getCornerPath(com.google.android.material.shape.ShapePath path, float angle, float interpolation, float radius) {
        throw null;
    }

    public void validateHtml(String html) {
        try {
            // Throws for a null body, an empty body, or a body containing the case-sensitive text
            // captcha.js; otherwise it returns normally.
            checkParameterNotNull(html, "html");
            if ((html.length() == 0 ? 1 : 0) != 0) {
                throw new IllegalStateException("Empty body");
            }
            if (kotlin.text.StringsKt.contains(html, "captcha.js", false)) {
                throw new IllegalStateException("Contains Captcha keyword");
            }
        } catch (Throwable thrown) {
            // Any failure, including these IllegalStateExceptions, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void addListener(com.bumptech.glide.manager.LifecycleListener request) {
        // The listener is started at once and not stored, which is why removeListener has nothing
        // to undo.
        request.onStart();
    }

    public String c() {
        return "HWTest";
    }

    @Override
    public void removeListener(com.bumptech.glide.manager.LifecycleListener request) {}

    @Override
    public Object construct() {
        // Each call returns a new empty TreeSet with natural ordering, so the elements added later
        // must be mutually Comparable.
        return new TreeSet<>();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
