/*
 * Receives page HTML and starts video parsing at most once at a time. Under a lock on the activity
 * it ignores the HTML when parsing has finished or is in progress, or when the HTML is null or has
 * 1000 characters or fewer. Otherwise it sets parseInProgress and calls parseVideos with a
 * ParsingResultCallback.
 */
package app.listeners;

import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity;

public final class HtmlLoadCallback implements UserDetailParsingActivity.SourceListener {
	public final UserDetailParsingActivity activity;

	@Override
	public void onSourceReceived(String htmlContent) {
		Logger.log("UserDetailParsingActivity", "onLoadingFinish() called; html.size: " + (htmlContent != null ? Integer.valueOf(htmlContent.length()) : null));

		UserDetailParsingActivity activity = this.activity;

		// The lock makes check and set one step, so two concurrent deliveries cannot both start
		// parsing.
		synchronized (activity) {
			if (activity.parseFinished) return;
			if (activity.parseInProgress) return;
			if (htmlContent == null || htmlContent.length() <= 0) return;
			// For example, HTML of 800 characters is dropped, while 1001 characters is parsed.
			if (htmlContent.length() <= 1000) return;

			activity.parseInProgress = true;
			activity.parseVideos(htmlContent, new ParsingResultCallback(activity));
		}
	}

	public HtmlLoadCallback(UserDetailParsingActivity activity) {
		this.activity = activity;
	}
}
