package tiktok.video.download.nowatermark.tiktokdownloader.event;

/**
 * 数据类型
 */
public enum DataType {
    /**
     * 视频
     */
    VIDEO,

    /**
     * 图片
     */
    IMAGE,

    /**
     * 音乐类型
     */
    MUSIC,
}
