/*
 * Receives the result of parseVideos for a UserDetailParsingActivity. Both outcomes clear
 * parseInProgress so that HtmlLoadCallback can accept later HTML. A failure calls
 * showLoading(true). A success posts a TaskRunnable holding the list and code 8 to the activity's
 * uiHandler.
 */
package app.listeners;

import java.util.ArrayList;

import app.compat.TaskRunnable;
import logging.Logger;
import model.VideoItem;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity;

public final class ParsingResultCallback implements UserDetailParsingActivity.ParseListener {
	public final UserDetailParsingActivity activity;

	public void onLoadFailed(int errorCode, String errorMsg) {
		Logger.log("UserDetailParsingActivity", "loadFailed() called; code: " + errorCode + ", msg:" + errorMsg);
		this.activity.parseInProgress = false;
		this.activity.showLoading(true);
	}

	public void onLoadSuccess(ArrayList<VideoItem> videoItems) {
		Logger.log("UserDetailParsingActivity", "loadSuccess() called; list.size: " + videoItems.size());
		this.activity.parseInProgress = false;
		// Posting hands the list over to run on the handler's thread instead of the parser's
		// callback thread.
		this.activity.uiHandler.post(new TaskRunnable(this.activity, videoItems, 8));
	}

	public ParsingResultCallback(UserDetailParsingActivity activity) {
		this.activity = activity;
	}
}
