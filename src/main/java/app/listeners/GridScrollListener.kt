/*
 * Scroll listener for a user's video grid that starts loading the next page when the visible rows
 * reach the adapter's end. On each scroll it extends the last visible position by one row. It then
 * checks the adapter's loadMoreEnabled flag and its loader's hasMore before setting the flag and
 * launching tryLoadData, with the adapter as the loader's listener.
 */
package app.listeners

import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.common.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import tiktok.video.download.nowatermark.tiktokdownloader.R
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailV2Activity

// 列表滑动到底部时加载更多
class GridScrollListener constructor(
    val activity: UserDetailV2Activity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        // 判断是否滑动到底部
        val itemCount = layoutManager.itemCount
        val spanCount = layoutManager.spanCount
        // For example, findLastVisibleItemPosition() 20 and spanCount 3 give 22, which is then compared with getItemCount().
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() + spanCount - 1

        // Continuing the example above, itemCount 22 or fewer triggers a load, while itemCount 23
        // only logs.
        if (lastVisibleItemPosition >= itemCount) {
            Logger.log("UserDetailV2Activity", "滑动到底部，展示")
            activity.videoAdapter?.let { videoAdapter ->
                if (videoAdapter.loadMoreEnabled) {
                    // A true flag stops further launches. This listener sets it just before it
                    // starts one.
                    return
                }
                val loader = videoAdapter.loadState
                if (!loader.hasMore) {
                    return
                }
                videoAdapter.loadMoreEnabled = true
                if (!loader.hasMore) { // 加载完全部
                    ToastUtils.makeText(
                        videoAdapter.context,
                        ResourceStrings.getString(R.string.not_more_data),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                loader.listener = videoAdapter
                // With no context given, tryLoadData runs on Dispatchers.Default, off the scroll
                // callback. Results reach the adapter through the listener set just above.
                GlobalScope.launch {
                    loader.tryLoadData()
                }
            }
        } else {
            Logger.log("UserDetailV2Activity", "滑动不是底部，隐藏")
        }
    }
}
