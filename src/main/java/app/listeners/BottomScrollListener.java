package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;

public final class BottomScrollListener extends RecyclerView.OnScrollListener {
	public final UserDetailActivity activity;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
		int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
		int visibleBottom = (computeVerticalScrollExtent + computeVerticalScrollOffset);
		int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
		// The list counts as at the bottom once extent plus offset reaches the range, e.g. 800 +
		// 1200 >= 2000. Only then is the bar made visible; otherwise it is gone. This runs and
		// logs on every scroll step.
		if (visibleBottom >= computeVerticalScrollRange) {
			Logger.log("UserDetailActivity", "滑动到底部，展示");
			RelativeLayout bar = this.activity.downloadBar;
			if (bar == null) {
				return;
			}
			bar.setVisibility(View.VISIBLE);
		} else {
			Logger.log("UserDetailActivity", "滑动不是底部，隐藏");
			RelativeLayout bar = this.activity.downloadBar;
			if (bar == null) {
				return;
			}
			bar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	}

	public BottomScrollListener(UserDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
