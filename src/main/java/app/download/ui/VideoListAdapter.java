/*
 * Binds a caller-owned list of VideoItem to rows built from item_user_video. Each row has a pinned
 * label, a cover loaded with Glide, a views text and a check icon. The icon's selected look comes
 * from a selection set shared with the caller. The list and the set are the same objects passed to
 * the constructor, so the caller's changes show on the next bind. Each bind attaches fresh click
 * handlers that carry the item and its position.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.VideoItem;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import app.util.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.LinkedHashSet;
import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Callback interface for clients. The listener field may stay null.
	 */
	public interface OnVideoClickListener
	{
		void onItemClick(VideoItem item, int position);

		void onItemSelect(VideoItem item, int position);
	}
	public final Context context;
	public final boolean hideCheckbox;
	public final LayoutInflater inflater;
	public OnVideoClickListener listener;
	public final List<VideoItem> items;
	/**
	 * Only read here; each bind compares the row's item against it to set the check icon.
	 */
	public final LinkedHashSet<VideoItem> selectedItems;

	@Override
	public int getItemCount()
	{
		return items.size();
	}


	/**
	 * Finds the four child views once, when the holder is created, so binding only sets their
	 * content.
	 */
	public final class VideoViewHolder extends RecyclerView.ViewHolder
	{
		public TextView pinnedLabel;
		public ImageView coverImage;
		public TextView viewsLabel;
		public ImageView checkedIcon;

		public VideoViewHolder(View view)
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
		// Every holder comes from onCreateViewHolder, which only makes VideoViewHolder, so the
		// cast holds.
		VideoViewHolder vh = (VideoViewHolder)holder;
		CommonUtils.checkParameterNotNull(vh, "holder");
		// Skips a position past the end. For example, position 5 with 5 items leaves the row as it
		// was.
		if (!items.isEmpty() && items.size() > position)
		{
			final VideoItem bean = items.get(position);

			// Null entries leave the recycled row's old content in place.
			if (bean != null)
			{
				// A null or empty pinnedText hides the label with GONE, so a reused row does not
				// keep an earlier label.
				if (true == (bean.pinnedText != null && bean.pinnedText.length() > 0))
				{
					vh.pinnedLabel.setVisibility(View.VISIBLE);
					vh.pinnedLabel.setText(bean.pinnedText);
				}
				else
				{
					vh.pinnedLabel.setVisibility(View.GONE);
				}
				// A non-empty URL loads with the default cover as placeholder, error and fallback.
				// Otherwise the default cover is loaded directly, which replaces any image left by
				// a reused row.
				if (true == (bean.coverUrl != null && bean.coverUrl.length() > 0))
					Glide.with(context)
						.load(bean.coverUrl)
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

				// Reset on every bind because holders are reused for other items.
				vh.checkedIcon.setSelected(selectedItems.contains(bean));
				// A null viewsText becomes an empty string, which clears text left over from a
				// previous item.
				vh.viewsLabel.setText(bean.viewsText != null ? bean.viewsText : "");

				// Handlers are rebuilt on each bind so they hold the current item and position.
				// Type 0 is used for the icon and type 1 for the whole row.
				vh.checkedIcon.setOnClickListener(new ItemActionClickListener(this, bean, position, 0));
				
				vh.itemView.setOnClickListener(new DispatchClickListener(this, bean, position, 1));
			}
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
{
	CommonUtils.checkParameterNotNull(parent, "parent");
	// Inflating with a null parent means the layout params of the XML root are not applied.
	View v = inflater.inflate(R.layout.item_user_video, null);
	CommonUtils.throwNpeMustNotBeNull(v, "mInflater.inflate(R.layout.item_user_video, null)");
	return new VideoViewHolder(v);
}

	/**
	 * Keeps the given list and set by reference and gets the LayoutInflater once, for use in
	 * onCreateViewHolder.
	 */
	public VideoListAdapter(Context mContext, List<VideoItem> mDataList, LinkedHashSet<VideoItem> selectedList, boolean hideCheckbox)
	{
		super();
		CommonUtils.checkParameterNotNull(mContext, "mContext");
		CommonUtils.checkParameterNotNull(mDataList, "mDataList");
		CommonUtils.checkParameterNotNull(selectedList, "selectedList");
		this.context = mContext;
		this.items = mDataList;
		this.selectedItems = selectedList;
		this.hideCheckbox = hideCheckbox;
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		CommonUtils.throwNpeMustNotBeNull(layoutInflater, "from(mContext)");
		this.inflater = layoutInflater;
	}
}
