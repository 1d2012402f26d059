/*
 * Binds a caller-owned list of VideoInfo to item_user_video rows. Each row shows a pinned label
 * when isTop is 1, a cover loaded with Glide, a shortened play count and a check icon. The icon's
 * state is read from a selection set shared with the caller. A click on the icon goes to
 * ItemClickListener type 2, which toggles the icon, updates selectedItems and then calls
 * onCheckedChange. A row click goes to ItemActionClickListener type 1.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;
import app.util.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.LinkedHashSet;
import java.util.List;

import app.common.ResourceStrings;
import app.model.VideoInfo;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class VideoListV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public interface OnVideoClickListener
	{
		void onCheckedChange(VideoInfo item, int position);

		void onItemSelect(VideoInfo item, int position);
	}
	public final Context context;
	public final boolean hideCheckbox;
	public final LayoutInflater inflater;
	public final List<VideoInfo> items;
	public OnVideoClickListener listener;
	/**
	 * Changed by ItemClickListener on icon clicks; read here on each bind to restore the icon
	 * state.
	 */
	public final LinkedHashSet<VideoInfo> selectedItems;


	/**
	 * Finds the four child views once, when the holder is created.
	 */
	public final class UserViewHolder extends RecyclerView.ViewHolder
	{
		public TextView pinnedLabel;
		public ImageView coverImage;
		public TextView viewsLabel;
		public ImageView checkedIcon;

		public UserViewHolder(View view)
		{
			super(view);
			View child = view.findViewById(R.id.tv_pinned);
			CommonUtils.throwNpeMustNotBeNull(child, "itemView.findViewById(R.id.tv_pinned)");
			pinnedLabel = (TextView)child;
			child = view.findViewById(R.id.tv_views);
			CommonUtils.throwNpeMustNotBeNull(child, "itemView.findViewById(R.id.tv_views)");
			viewsLabel = (TextView)child;
			child = view.findViewById(R.id.ic_checked);
			CommonUtils.throwNpeMustNotBeNull(child, "itemView.findViewById(R.id.ic_checked)");
			checkedIcon = (ImageView)child;
			child = view.findViewById(R.id.iv_cover);
			CommonUtils.throwNpeMustNotBeNull(child, "itemView.findViewById(R.id.iv_cover)");
			coverImage = (ImageView)child;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		// The cast holds because onCreateViewHolder only makes UserViewHolder.
		UserViewHolder vh = (UserViewHolder)holder;
		CommonUtils.checkParameterNotNull(vh, "holder");
		// Positions at or past the end are skipped, and the row keeps its old content.
		if (!items.isEmpty() && items.size() > position)
		{
			final VideoInfo bean = items.get(position);
			if (bean != null)
			{
				// Only isTop 1 shows the label; every other value hides it.
				if (bean.isTop == 1)
				{
					vh.pinnedLabel.setVisibility(View.VISIBLE);
					vh.pinnedLabel.setText(ResourceStrings.getString(R.string.pinned_text));
				}
				else
				{
					vh.pinnedLabel.setVisibility(View.GONE);
				}

				// A null or empty cover falls back to the default drawable, so a reused row never
				// shows another item's cover.
				if (true == (bean.cover != null && bean.cover.length() > 0))
					Glide.with(context)
						.load(bean.cover)
						.placeholder(R.drawable.video_default_cover)
						.error(R.drawable.video_default_cover)
						.fallback(R.drawable.video_default_cover)
						.centerCrop()
						.dontAnimate()
						.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
						.into(vh.coverImage);
				else
					Glide.with(context).load(R.drawable.video_default_cover).into(vh.coverImage);

				if (hideCheckbox)
					vh.checkedIcon.setVisibility(View.GONE);
				else
					vh.checkedIcon.setVisibility(View.VISIBLE);

				// Set on every bind because holders are recycled.
				vh.checkedIcon.setSelected(selectedItems.contains(bean));

				// view count shortened to K, M or B
				long count = bean.playCount;
				String countText;
				// The thresholds are tested from the largest down, so the final else catches 1,000
				// to 999,999. For example, 2,500,000 goes to the M branch: 2.5f is formatted and "
				// M" is appended. 999 is shown as "999", and exactly 1,000 gives 1.0f with " K".
				// Negative counts fall into the raw branch.
				if (count >= 1000000000L)
				{
					countText = new StringBuilder(DeviceUtils.formatFloat((float)count / 1000000000, 1, true)).append(" B").toString();
				}
				else if (count >= 1000000L)
				{
					countText = new StringBuilder(DeviceUtils.formatFloat((float)count / 1000000, 1, true)).append(" M").toString();
				}
				else if (count < 1000L)
				{
					countText = String.valueOf(count);
				}
				else
				{
					countText = new StringBuilder(DeviceUtils.formatFloat((float)count / 1000, 1, true)).append(" K").toString();
				}
				vh.viewsLabel.setText(countText);
				// A new listener is made on each bind, so it carries this bind's item and
				// position.
				vh.checkedIcon.setOnClickListener(new ItemClickListener(this, bean, position, 2));
				vh.itemView.setOnClickListener(new ItemActionClickListener(this, bean, position, 1));
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		CommonUtils.checkParameterNotNull(parent, "parent");
		// A null parent means the root layout params from the XML are ignored.
		View v = inflater.inflate(R.layout.item_user_video, null);
		CommonUtils.throwNpeMustNotBeNull(v, "mInflater.inflate(R.layout.item_user_video, null)");
		return new UserViewHolder(v);
	}

	public VideoListV2Adapter(Context context, List<? extends VideoInfo> mDataList, LinkedHashSet<VideoInfo> selectedList, boolean hideCheckbox)
	{
		super();
		CommonUtils.checkParameterNotNull(mDataList, "mDataList");
		CommonUtils.checkParameterNotNull(selectedList, "selectedList");
		this.context = context;
		// The list is kept as the same object, and the adapter only reads from it through get,
		// size and isEmpty.
		this.items = (List<VideoInfo>) mDataList;
		this.selectedItems = selectedList;
		this.hideCheckbox = hideCheckbox;
		// Unlike the context, which is not checked, the inflater is checked after it is obtained.
		LayoutInflater mInflater = LayoutInflater.from(context);
		CommonUtils.throwNpeMustNotBeNull(mInflater, "from(mContext)");
		this.inflater = mInflater;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}


}
