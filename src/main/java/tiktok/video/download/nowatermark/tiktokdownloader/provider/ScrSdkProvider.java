package tiktok.video.download.nowatermark.tiktokdownloader.provider;

import sdk.FileProviderHelper;

/**
 * Adds nothing of its own; all behaviour comes from FileProviderHelper.
 */
public class ScrSdkProvider extends FileProviderHelper {
}
