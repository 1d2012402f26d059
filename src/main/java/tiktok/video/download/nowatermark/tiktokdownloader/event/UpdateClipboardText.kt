/*
 * Event carrying a clipboard text that stays mutable after creation.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.event

data class UpdateClipboardText(var text: String)
