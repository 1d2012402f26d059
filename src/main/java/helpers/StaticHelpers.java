/*
 * Gathers unrelated static utilities: integer progression builders over p9.a_2 and p9.c, color
 * blending and theme-attribute lookups, raw array helpers, a toolbar child lookup, small
 * arithmetic helpers, and registration of a downloaded file with the media store. The only shared
 * state is INSTANCE, created once in the static initializer, which acts as the q2_2 implementation
 * whose a() delegates to rb.q. downTo builds a progression with step -1, and step() keeps that
 * sign when it changes the size, so step() can be applied to downTo's result without reversing it.
 * notifyMediaStore inserts into a MediaStore collection on API 29 and above and falls back to
 * MediaScannerConnection below that.
 */
package helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dream.era.tools.download.database.TaskInfo;

import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Objects;

import m5.h4_2;
import m5.rb;

import q5.q2_2;
import q5.r2_2;
import q5.s2_2;

/**
 * Static helpers, plus one shared instance INSTANCE built in the static initializer.
 */
public class StaticHelpers implements q2_2
{
    /**
     * Assigned exactly once, in the static block, before any static method can read it.
     */
    public static final StaticHelpers INSTANCE;
    
    /**
     * The third constructor argument -1 is the step that step() later reads back as r.
     */
    public static final p9.a_2 downTo( final int start, final int end) {
        return new p9.a_2(start, end, -1);
    }
    
    public static int getColor(final View view, final int attribute) {
        return r6.b_2.c(view.getContext(), attribute, view.getClass().getCanonicalName());
    }

    /**
     * The overlay's own alpha is scaled by alphaFraction and rounded before b0.c.e receives it,
     * then b0.c.b combines the result with baseColor. For example, overlay alpha 200 with a
     * fraction of 0.5 passes 100.
     */
    public static int layer(final int baseColor, final int overlayColor, final float alphaFraction) {
        return b0.c.b(b0.c.e(overlayColor, Math.round(alphaFraction * Color.alpha(overlayColor))), baseColor);
    }

    /**
     * Both arguments are checked through y1.b_2.t under the names taskInfo and appContext before
     * anything runs. The file type comes from the name's extension, and each branch inserts a row
     * holding only the display name and the MIME type from h4_2.r.
     */
    public static final void notifyMediaStore(final TaskInfo taskInfo, final Context context) {
        y1.b_2.t(taskInfo, "taskInfo");
        y1.b_2.t(context, "appContext");
        // Fails early with NullPointerException when h() returns null.
        Objects.requireNonNull(v3.a_2.a.h());
        final String fileName = taskInfo.getFileName();
        notifyBlock: {
            // On API 29 and above a MediaStore row is inserted. The else path below scans the
            // file's absolute path instead.
            if (Build.VERSION.SDK_INT >= 29) {
                final ContentResolver contentResolver = context.getContentResolver();
                final String mimeType = h4_2.r(fileName);
                Log.d("AwesomeDownloader", "notifyMediaStore: mimeType:" + mimeType);
                final String extension = h4_2.q(fileName);
                videoCheck: {
                    // Ten video extensions are compared with ignoreCase true, so MP4 matches mp4.
                    // The if body runs only when none of them match, and every path inside it
                    // leaves through return or break notifyBlock.
                    if (!kotlin.text.StringsKt.equals(extension, "mp4", true) && !kotlin.text.StringsKt.equals(extension, "mpg", true) && !kotlin.text.StringsKt.equals(extension, "mpeg", true) && !kotlin.text.StringsKt.equals(extension, "avi", true) && !kotlin.text.StringsKt.equals(extension, "rm", true) && !kotlin.text.StringsKt.equals(extension, "rmvb", true) && !kotlin.text.StringsKt.equals(extension, "mov", true) && !kotlin.text.StringsKt.equals(extension, "wmv", true) && !kotlin.text.StringsKt.equals(extension, "asf", true) && !kotlin.text.StringsKt.equals(extension, "dat", true)) {
                        boolean isAudio = false;
                        // A match on mp3, wma, wav or mid falls through to isAudio = true, while
                        // no match breaks out and leaves isAudio false.
                        audioCheck: {
                            if (!kotlin.text.StringsKt.equals(extension, "mp3", true)) {
                                if (!kotlin.text.StringsKt.equals(extension, "wma", true)) {
                                    if (!kotlin.text.StringsKt.equals(extension, "wav", true)) {
                                        if (!kotlin.text.StringsKt.equals(extension, "mid", true)) {
                                            break audioCheck;
                                        }
                                    }
                                }
                            }
                            isAudio = true;
                        }
                        if (!isAudio) {
                            // A name that is neither video nor audio is inserted as an image only
                            // when h4_2.x accepts it. Otherwise the method logs and returns
                            // without inserting anything.
                            if (!h4_2.x(fileName)) {
                                Log.d("AwesomeDownloader", "notifyMediaStore: \u7c7b\u578b\u4e0d\u5339\u914d " + fileName);
                                return;
                            }
                            final Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("_display_name", fileName);
                            contentValues.put("mime_type", mimeType);
                            final StringBuilder imageLog = new StringBuilder("notifyMediaStore: ");
                            Uri imageUri = null;
                            // With no resolver, the insert is skipped and the logged URI is null.
                            // The audio and video branches handle a null resolver the same way.
                            if (contentResolver != null) {
                                imageUri = contentResolver.insert(contentUri, contentValues);
                            }
                            imageLog.append(imageUri);
                            Log.d("AwesomeDownloader", imageLog.toString());
                            break notifyBlock;
                        }
                        final Uri contentUri2 = MediaStore.Audio.Media.getContentUri("external_primary");
                        final ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("_display_name", fileName);
                        contentValues2.put("mime_type", mimeType);
                        final StringBuilder audioLog = new StringBuilder("notifyMediaStore: ");
                        Uri audioUri;
                        if (contentResolver == null) {
                            audioUri = null;
                        }
                        else {
                            audioUri = contentResolver.insert(contentUri2, contentValues2);
                        }
                        audioLog.append(audioUri);
                        Log.d("AwesomeDownloader", audioLog.toString());
                        break notifyBlock;
                    }
                    // Reached only when the extension matched a video type, which leads to the
                    // video insert below.
                    break videoCheck;
                }
                final Uri contentUri4 = MediaStore.Video.Media.getContentUri("external_primary");
                final ContentValues contentValues4 = new ContentValues();
                contentValues4.put("_display_name", fileName);
                contentValues4.put("mime_type", mimeType);
                final StringBuilder videoLog = new StringBuilder("notifyMediaStore: ");
                Uri videoUri;
                if (contentResolver == null) {
                    videoUri = null;
                }
                else {
                    videoUri = contentResolver.insert(contentUri4, contentValues4);
                }
                videoLog.append(videoUri);
                Log.d("AwesomeDownloader", videoLog.toString());
                break notifyBlock;
            }
            // Below API 29, a null or empty MIME type ends the method without scanning. Otherwise
            // the absolute path is scanned with that single MIME type, and g4.a_2 receives the
            // name and MIME type as its callback.
            final String fileName2 = taskInfo.getFileName();
            final String mimeType2 = h4_2.r(fileName2);
            if (mimeType2 == null || mimeType2.length() == 0) {
                Log.d("AwesomeDownloader", "notifyScanFile: \u7c7b\u578b\u4e0d\u5339\u914d " + fileName2 + ' ' + mimeType2);
                return;
            }
            MediaScannerConnection.scanFile(context, new String[] { taskInfo.getAbsolutePath() }, new String[] { mimeType2 }, new g4.a_2(fileName2, mimeType2));
        }
    }
    
    /**
     * Only the size of the step comes from the argument, and its sign follows the old step. A step
     * of 0 or less throws IllegalArgumentException. For example, downTo(10, 0) followed by
     * step(..., 3) gives p9.a_2(10, 0, -3). An old step of 0 counts as non-positive, so the new
     * step becomes negative.
     */
    public static final p9.a_2 step(p9.a_2 progression, final int step) {
        y1.b_2.t(progression, "<this>");
        final boolean isPositive = step > 0;
        final Integer boxedStep = step;
        y1.b_2.t(boxedStep, "step");
        if (!isPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + '.');
        }
        final int first = progression.p;
        final int last = progression.q;
        final int oldStep = progression.r;
        int newStep;
        if (oldStep > 0) {
            newStep = step;
        }
        else {
            newStep = -step;
        }
        return new p9.a_2(first, last, newStep);
    }
    
    public StaticHelpers() {
    }

    public StaticHelpers(int value, float first, float second) {
    }
    
    @Override
    public Object a() {
        // Reading s2_2.b makes sure that class is initialized first.
        final r2_2 initialized = s2_2.b;
        return rb.q.a().a();
    }
    
    static {
        // Creates the single shared instance when the class is first initialized.
        INSTANCE = new StaticHelpers();
    }
    
    /**
     * A capacity of 0 gives an empty array, and a negative capacity throws
     * IllegalArgumentException instead of NegativeArraySizeException.
     */
    public static final Object[] arrayOfUninitializedElements(final int capacity) {
        if (capacity >= 0) {
            return new Object[capacity];
        }
        throw new IllegalArgumentException("capacity must be non-negative.".toString());
    }
    
    /**
     * The new alpha is the color's alpha scaled by alpha/255 with integer division. For example,
     * color alpha 100 and alpha 128 give 12800 / 255 = 50. For inputs up to 255 the product stays
     * at most 65025, so it cannot overflow.
     */
    public static int compositeARGBWithAlpha(final int color, final int alpha) {
        final int baseAlpha = Color.alpha(color);
        return b0.c.e(color, baseAlpha * alpha / 255);
    }
    
    /**
     * A larger newSize pads the copy with nulls, a smaller one truncates it, and a negative one
     * makes Arrays.copyOf throw NegativeArraySizeException.
     */
    public static final Object[] copyOfUninitializedElements(final Object[] original, final int newSize) {
        y1.b_2.t(original, "<this>");
        final Object[] copy = Arrays.copyOf(original, newSize);
        y1.b_2.s(copy, "copyOf(this, newSize)");
        return copy;
    }
    
    /**
     * Returns the resolved value's data when r6.b_2.a finds the attribute, and defaultValue when
     * it returns null.
     */
    public static int getColor(final Context context, final int attribute, final int defaultValue) {
        final TypedValue value = r6.b_2.a(context, attribute);
        if (value != null) {
            return value.data;
        }
        return defaultValue;
    }
    
    /**
     * Only direct children are checked, in child order, and the first TextView whose text equals
     * charSequence wins. TextUtils.equals compares contents and treats two nulls as equal. Returns
     * null when no child matches.
     */
    public static TextView getTextViewWithText(final Toolbar toolbar, final CharSequence charSequence) {
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                final TextView textView = (TextView)child;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    return textView;
                }
            }
        }
        return null;
    }
    
    /**
     * Gives a result in [0, modulus) when modulus is positive. For example, mod(-7, 3): -7 % 3 is
     * -1, so 2 is returned. A modulus of 0 throws ArithmeticException.
     */
    public static final int mod(final int value, final int modulus) {
        final int remainder = value % modulus;
        if (remainder < 0) {
            return remainder + modulus;
        }
        return remainder;
    }
    
    /**
     * Any IllegalArgumentException from y1.b_2.R is rethrown as NoSuchElementException with the
     * same message.
     */
    public static final int random(final p9.c range, final n9.c random) {
        try {
            return y1.b_2.R(random, range);
        }
        catch (IllegalArgumentException ex) {
            throw new NoSuchElementException(ex.getMessage());
        }
    }
    
    public static final void resetAt(final Object[] array, final int i) {
        y1.b_2.t(array, "<this>");
        array[i] = null;
    }
    
    /**
     * Nulls every slot in [i, end). When i >= end nothing changes, and an index outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final void resetRange(final Object[] array, int i, final int end) {
        y1.b_2.t(array, "<this>");
        while (i < end) {
            resetAt(array, i);
            ++i;
        }
    }
    
    /**
     * Turns the half-open span into a closed one. For example, until(0, 5) covers 0 to 4. For end ==
     * Integer.MIN_VALUE, end - 1 would wrap to MAX_VALUE, so p9.c.t is returned instead.
     */
    public static final p9.c until(final int start, final int end) {
        if (end <= Integer.MIN_VALUE) {
            return p9.c.t;
        }
        // For example, until(3, 3) gives p9.c(3, 2), whose first bound is above its last.
        return new p9.c(start, end - 1);
    }
    
    /**
     * Java masks a shift count to its low 5 bits, so for any negative value other than
     * Integer.MIN_VALUE, value - 1 has no leading zeros and 1 << 32 acts as 1 << 0. For example,
     * nextPowerOfTwo(-5) gives 1, while Integer.MIN_VALUE wraps to MAX_VALUE and gives 1 << 31,
     * which is negative.
     */
    public static int nextPowerOfTwo(final int value) {
        // Smallest power of two >= value. For example, nextPowerOfTwo(5): 4 has 29 leading zeros, and 1 << 3 is
        // 8. nextPowerOfTwo(0) and nextPowerOfTwo(1) give 1. Values above 2^30 give a negative result.
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }
    
    /**
     * True when both are null or the same reference. Otherwise o.equals(o2) decides, and a null o
     * with a non-null o2 gives false.
     */
    public static boolean equal(final Object o, final Object o2) {
        return o == o2 || (o != null && o.equals(o2));
    }
    
    /**
     * Maps ordinal 0, 1 and 2 to 1, 2 and 3. For example, fromOrdinal(2) gives 3, and any other
     * ordinal such as 7 falls through to the default of 1.
     */
    public static int fromOrdinal(final int ordinal) {
        final int[] values = {1, 2, 3};
        for (int i = 0; i < 3; ++i) {
            final int value = values[i];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }
}
