package compat2;

import java.lang.reflect.Field;

import compat.ThrowableSuppressor;
import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

public class SdkAwareProvider extends ThrowableSuppressor {

    public SdkAwareProvider() {
    }

    @Override
    public Random defaultPlatformRandom(){
        // SdkVersion.sdkInt is null off Android or when it can't be read, so an unknown platform
        // gets ModernRandomSource, the same as API 34 and above.
        Integer sdkInt = SdkVersion.sdkInt;
        boolean isNullOrAtLeast34 = sdkInt == null || sdkInt >= 34;
        return (isNullOrAtLeast34) ? Random.Default : PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }


    public static final class SdkVersion{
        public static final Integer sdkInt;
        static {
            Integer sdkInt1;
            try {
                // Reflection keeps this class loadable where android.os.Build is absent. Any
                // failure here, including linkage errors, leaves the value null.
                Class<?> aClass = Class.forName("android.os.Build$VERSION");
                Field field = aClass.getField("SDK_INT");
                Object obj = field.get(null);
                if (obj instanceof Integer){
                    sdkInt1 = (Integer) obj;
                }else {
                    sdkInt1 = null;
                }
            }catch (Throwable t){
                sdkInt1 = null;
            }
            // Zero or negative readings count as a failed lookup, so sdkInt is either positive or
            // null.
            sdkInt = (sdkInt1 != null && sdkInt1 > 0) ? sdkInt1 : null;
        }
    }
}
