/*
 * Creates a Glide module from a class name by reflection. The class is looked up, built through
 * its no-argument constructor, and then checked to implement GlideModule. Each failure becomes an
 * unchecked exception that keeps its cause.
 */
package app.module;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 负责按类名加载并校验 Glide 模块实现。
 */
@Deprecated
public final class ModuleLoader
{
    public static com.bumptech.glide.module.GlideModule instantiate(
            String className
    )
    {
        Class<?> clazz;
        try
        {
            // Class.forName uses the caller's class loader and initializes the class's statics.
            clazz = Class.forName(
                    className
            );
        } catch (ClassNotFoundException e)
        {
            throw new IllegalArgumentException(
                    "Unable to find GlideModule implementation",
                    e
            );
        }

        Object module;
        try
        {
            // getDeclaredConstructor finds a constructor of any visibility, but a non-public one
            // still fails in newInstance with IllegalAccessException.
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (
                InstantiationException |
                IllegalAccessException |
                NoSuchMethodException |
                InvocationTargetException e
                )
        {
            throwInstantiationError(
                    clazz, e
            );
            // This return is never reached because throwInstantiationError always throws; it only
            // lets module count as assigned afterwards.
            return null;
        }

        // A class that loads but does not implement GlideModule is rejected here, and the object's
        // toString appears in the message.
        if (!(module instanceof com.bumptech.glide.module.GlideModule))
        {
            throw new RuntimeException(
                    "Expected instanceof GlideModule, but found: " + module
            );
        }
        return (com.bumptech.glide.module.GlideModule) module;
    }

    /**
     * 以运行时异常抛出实例化失败，便于定位自定义模块问题。
     */
    public static void throwInstantiationError(
            Class<?> clazz, Exception e
    )
    {
        // Always throws, so control never returns to the caller.
        throw new RuntimeException(
                "Unable to instantiate GlideModule implementation for " + clazz,
                e
        );
    }
}
