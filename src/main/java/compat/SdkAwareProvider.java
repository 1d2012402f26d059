/*
 * Picks the Kotlin Random used as the platform default, based on an Android SDK level read once by
 * reflection.
 */
package compat;

import java.lang.reflect.Field;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

public class SdkAwareProvider extends ThrowableSuppressor {

    public SdkAwareProvider() {
    }

    @Override
    public Random defaultPlatformRandom(){
        // SdkVersion.sdkInt is null off Android or when it can't be read, so an unknown platform
        // gets Random.Default, the same as API 34 and above.
        Integer sdkInt = SdkVersion.sdkInt;
        boolean isNullOrAtLeast34 = sdkInt == null || sdkInt >= 34;
        // Below API 34, for example sdkInt 33, a new java.util.Random is wrapped with
        // asKotlinRandom.
        return (isNullOrAtLeast34) ? Random.Default : PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }


    public static final class SdkVersion{
        public static final Integer sdkInt;
        static {
            Integer sdkIntLocal;
            try {
                // Reflection keeps this class loadable off Android, where Class.forName throws and
                // the level becomes null.
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Field field = versionClass.getField("SDK_INT");
                Object obj = field.get(null);
                if (obj instanceof Integer){
                    sdkIntLocal = (Integer) obj;
                }else {
                    sdkIntLocal = null;
                }
            }catch (Throwable t){
                sdkIntLocal = null;
            }
            // Zero or negative levels are treated as unknown.
            sdkInt = (sdkIntLocal != null && sdkIntLocal > 0) ? sdkIntLocal : null;
        }
    }
}
