/*
 * Deprecated contract for adding components to a Glide instance, given a context.
 */
package app.module;

import android.content.Context;

@Deprecated
public interface ComponentRegistrar
{
    void registerComponents(Context context, com.bumptech.glide.Glide glide);

}
