/*
 * Event tagging a data update with its DataType value.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.event

data class UpdateDataEvent(val type: DataType)
