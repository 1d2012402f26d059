package tiktok.video.download.nowatermark.tiktokdownloader.provider;

import androidx.core.content.FileProvider;

/**
 * Adds nothing of its own; all behaviour comes from FileProvider.
 */
public class ScrSdkProvider extends FileProvider {
}
