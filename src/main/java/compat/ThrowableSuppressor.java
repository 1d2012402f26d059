/*
 * Records a suppressed exception with Throwable.addSuppressed when the Android API level is 19 or
 * above or unknown, and otherwise falls back to the parent's implementation.
 */
package compat;

public class ThrowableSuppressor extends app.compat.ThrowableSuppressor {

    @Override
    public void addSuppressed(final Throwable e, Throwable suppressed) {
        // An unknown SDK level means this is not running on an old Android runtime
        Integer sdkInt = AndroidVersion.sdkInt;
        boolean shouldUseTheirs = sdkInt == null || sdkInt >= 19;
        if(shouldUseTheirs) {

            e.addSuppressed(suppressed);
        } else {

            super.addSuppressed(e, suppressed);
        }
    }

    public final static class AndroidVersion {

        public static final Integer sdkInt;

        static {
            Integer sdkIntLocal;

            try {

                // Reflection avoids a hard dependency on Android classes; off Android,
                // Class.forName throws and the level becomes null.
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Object fieldValue = versionClass.getField("SDK_INT").get(null);
                boolean isAndroidWithRealSdkInt = fieldValue instanceof Integer;
                sdkIntLocal = isAndroidWithRealSdkInt ? (Integer) fieldValue : null;

            } catch(Throwable ignored) {

                sdkIntLocal = null;
            }
            // Non-integer, zero or negative values also become null.
            sdkInt = sdkIntLocal != null && sdkIntLocal > 0 ? sdkIntLocal : null;
        }
    }
}
