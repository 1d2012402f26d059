package tiktok.video.download.nowatermark.tiktokdownloader.event;

/**
 * 浮动悬浮框权限获得。
 */
public class GrantedFloatPermissionEvent {

}
