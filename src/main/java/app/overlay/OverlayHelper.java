package app.overlay;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.badge.BadgeDrawable;

/**
 * 将 {@link BadgeDrawable} 附加到视图或从视图分离的辅助工具。
 */
public class OverlayHelper
{
	/**
	 * 将提供的 {@link BadgeDrawable} 附加到提供的 {@link View}。
	 * <p>
	 * 若该 drawable 自带前景布局，则设为该布局的前景，否则添加到视图的叠加层。
	 * </p>
	 *
	 * @param drawable 要附加的 {@link BadgeDrawable}。
	 * @param parent 要附加到的 {@link View}。
	 * @param parentView 未使用；更新边界时传入的是 {@code null}。
	 */
	public static void attach(final BadgeDrawable drawable, View parent, FrameLayout parentView)
	{
		// 在附加之前设置边界。
		updateBounds(drawable, parent, null);
		
		// 将 drawable 添加到目标。
		if (drawable.getCustomBadgeParent() != null)
		{
			// Replaces any foreground already on that layout; detach sets it to null rather than
			// restoring the old one.
			drawable.getCustomBadgeParent().setForeground(drawable);
		}
		else
		{
			parent.getOverlay().add(drawable);
		}
	}
	
	/**
	 * 将提供的 {@code drawable} 从提供的 {@code parent} 分离。
	 *
	 * @param drawable 要分离的 {@link BadgeDrawable}，为 {@code null} 时不做任何操作。
	 * @param parent 要从中分离的 {@link View}。
	 */
	public static void detach(final BadgeDrawable drawable, View parent)
	{
		if (drawable == null)
		{
			return;
		}
		// Must take the same branch as attach, so getCustomBadgeParent has to return the same value
		// between the two calls.
		if (drawable.getCustomBadgeParent() != null)
		{
			drawable.getCustomBadgeParent().setForeground(null);
		}
		else
		{
			parent.getOverlay().remove(drawable);
		}
	}
	
	/**
	 * 将给定 {@code drawable} 的边界设为 {@code anchor} 的绘制区域，并更新其锚点。
	 *
	 * @param drawable 要更新边界的 {@link BadgeDrawable}。
	 * @param anchor 提供绘制区域的视图。
	 * @param parent 传给 drawable 的父级布局，可为 {@code null}。
	 */
	public static void updateBounds(final BadgeDrawable drawable, View anchor, FrameLayout parent)
	{
		Rect anchorRect = new Rect();
		// 获取锚点自身坐标系下的绘制区域。
		anchor.getDrawingRect(anchorRect);
		// The drawing rect includes the scroll offset: scrollX 40 and width 100 give left 40,
		// right 140.
		drawable.setBounds(anchorRect);
		drawable.updateBadgeCoordinates(anchor, parent);
	}
}
