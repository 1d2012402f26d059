/*
 * A Glide library module whose registerComponents does nothing, so subclasses override it only
 * when needed.
 */
package app.module;

import android.content.Context;

public abstract class BaseComponentModule extends com.bumptech.glide.module.LibraryGlideModule implements ComponentRegistrar
{
  @Override
  public void registerComponents(Context context, com.bumptech.glide.Glide glide) {
	// 默认空实现
  }
}
