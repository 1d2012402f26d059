package app.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.model.VideoInfo;

import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.UserInfo;

/**
 * One handler shared by several adapters. type fixes the classes owner and item must have, or the
 * casts throw ClassCastException: 0 is HistoryVideoAdapter with TaskInfo, 1 is UserListAdapter2
 * with UserInfo, 2 is UserListAdapter with VideoInfo, and any other value is UserVideoAdapter with
 * VideoInfo.
 */
public final class ItemClickListener implements View.OnClickListener
{
	
	
	public final int type;
	public final Object owner;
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
				// This is the position captured when the row was bound, not the current adapter
				// position.
				int position =this.position;
				
				CommonUtils.checkParameterNotNull(adapter, "this$0");
				CommonUtils.checkParameterNotNull(bean, "$bean");
				HistoryVideoAdapter.OnItemEventListener listener = adapter.listener;
				if (listener != null)
					listener.onItemClick(bean, position);
				break;
			}
			case 1:
			{
				UserListAdapter2 userListAdapter2 = (UserListAdapter2)owner;
				UserInfo userInfo = (UserInfo)item;
				int  position1 =this.position;
				CommonUtils.checkParameterNotNull(userListAdapter2, "this$0");
				CommonUtils.checkParameterNotNull(userInfo, "$bean");
				UserListAdapter2.OnUserClickListener listener	= userListAdapter2.listener;
				if (listener != null)
					listener.onUserClick(userInfo, position1);
				break;
			}
			case 2:
			{
				UserListAdapter adpter = (UserListAdapter)owner;
				VideoInfo videoInfo = (VideoInfo)item;
				int position2 =this.position;
				CommonUtils.checkParameterNotNull(adpter, "this$0");
				CommonUtils.checkParameterNotNull(videoInfo, "$bean");
				// The view's toggled state decides add or remove. The set and the checkbox stay in
				// step only while bind sets the view from the set.
				v.setSelected(!v.isSelected());
				if (v.isSelected())
				{
					adpter.selectedItems.add(videoInfo);
				}
				else
				{
					adpter.selectedItems.remove(videoInfo);
				}
				UserListAdapter.OnUserClickListener listener2	= adpter.listener;
				
				// The listener runs after the set is updated, so it sees the new selection.
				if (listener2 != null)
					listener2.onCheckedChange(videoInfo, position2);
				break;
			}
			default:
			{
				UserVideoAdapter userVideoAdapter = (UserVideoAdapter)owner;
				VideoInfo videoInfo2 =(VideoInfo) item;
				int position3 = this.position;
				int viewType = UserVideoAdapter.VideoViewHolder.TYPE_VIDEO;
				CommonUtils.checkParameterNotNull(userVideoAdapter, "this$0");
				CommonUtils.checkParameterNotNull(videoInfo2, "$bean");
				v.setSelected(!v.isSelected());
				if (v.isSelected())
				{
					userVideoAdapter.selectedList.add(videoInfo2);
				}
				else
				{
					userVideoAdapter.selectedList.remove(videoInfo2);
				}
				UserVideoAdapter.OnItemActionListener itemListener = userVideoAdapter.itemListener;
				if (itemListener != null)
					itemListener.onCheckedChange(videoInfo2, position3);
				break;
			}
		}
	}
}
