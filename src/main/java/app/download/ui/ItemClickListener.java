/*
 * Routes a click on a row or checkbox to the listener of the adapter that built this object,
 * choosing by type which adapter and item classes to cast to. Cases 0 and 1 only forward the item
 * and position. Case 2 and the default first flip the clicked view's selected state, then add the
 * item to or remove it from the adapter's selection set, and then report the change. position is
 * fixed when the listener is constructed, so it is the bound position, not a live one.
 */
package app.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.model.VideoInfo;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.UserInfo;

/**
 * One handler shared by several adapters. type fixes the classes owner and item must have, or the
 * casts throw ClassCastException: 0 is HistoryVideoAdapter with TaskInfo, 1 is SavedUserListAdapter
 * with UserInfo, 2 is VideoListV2Adapter with VideoInfo, and any other value is UserVideoAdapter with
 * VideoInfo.
 */
public final class ItemClickListener implements View.OnClickListener
{
	
	
	public final int type;
	public final Object owner;
	/**
	 * Cast in onClick to TaskInfo, UserInfo or VideoInfo according to type.
	 */
	public final Object item;
	public final int position;

	public ItemClickListener(RecyclerView.Adapter owner, Object item, int position, int type)
	{
		this.type = type;
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		switch (this.type)
		{
			case 0:
			{
				HistoryVideoAdapter adapter =(HistoryVideoAdapter) this.owner;
				TaskInfo bean =(TaskInfo) this.item;
				int position =this.position;
				
				CommonUtils.checkParameterNotNull(adapter, "this$0");
				CommonUtils.checkParameterNotNull(bean, "$bean");
				HistoryVideoAdapter.OnItemEventListener listener = adapter.listener;
				// The listener may never have been set, in which case the click is ignored.
				if (listener != null)
					listener.onItemClick(bean, position);
				break;
			}
			case 1:
			{
				SavedUserListAdapter userListAdapter = (SavedUserListAdapter)owner;
				UserInfo userInfo = (UserInfo)item;
				int  position =this.position;
				CommonUtils.checkParameterNotNull(userListAdapter, "this$0");
				CommonUtils.checkParameterNotNull(userInfo, "$bean");
				SavedUserListAdapter.OnUserClickListener listener	= userListAdapter.listener;
				if (listener != null)
					listener.onUserClick(userInfo, position);
				break;
			}
			case 2:
			{
				VideoListV2Adapter adapter = (VideoListV2Adapter)owner;
				VideoInfo videoInfo = (VideoInfo)item;
				int position =this.position;
				CommonUtils.checkParameterNotNull(adapter, "this$0");
				CommonUtils.checkParameterNotNull(videoInfo, "$bean");
				// The state flips before the set is updated, so isSelected already gives the new
				// state. For example, an unselected icon becomes selected, and the item is added.
				v.setSelected(!v.isSelected());
				if (v.isSelected())
				{
					adapter.selectedItems.add(videoInfo);
				}
				else
				{
					adapter.selectedItems.remove(videoInfo);
				}
				// Called after the set changes, so the listener sees the updated selectedItems.
				VideoListV2Adapter.OnVideoClickListener listener	= adapter.listener;
				
				if (listener != null)
					listener.onCheckedChange(videoInfo, position);
				break;
			}
			default:
			{
				UserVideoAdapter userVideoAdapter = (UserVideoAdapter)owner;
				VideoInfo videoInfo =(VideoInfo) item;
				int position = this.position;
				CommonUtils.checkParameterNotNull(userVideoAdapter, "this$0");
				CommonUtils.checkParameterNotNull(videoInfo, "$bean");
				// This is the same toggle as case 2, but it writes to selectedList and reports
				// through itemListener.
				v.setSelected(!v.isSelected());
				if (v.isSelected())
				{
					userVideoAdapter.selectedList.add(videoInfo);
				}
				else
				{
					userVideoAdapter.selectedList.remove(videoInfo);
				}
				UserVideoAdapter.OnItemActionListener itemListener = userVideoAdapter.itemListener;
				if (itemListener != null)
					itemListener.onCheckedChange(videoInfo, position);
				break;
			}
		}
	}
}
