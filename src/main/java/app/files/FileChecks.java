package app.files;

import java.io.File;

import com.dream.era.tools.download.database.TaskInfo;

import app.model.VideoInfo;

/**
 * Null-safe file checks and the copy of parsed video fields into a download task.
 */
public final class FileChecks {
    private FileChecks() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Whether the task's file (filePath/fileName) exists. */
    public static boolean exists(TaskInfo task) {
        return task != null && exists(task.getAbsolutePath());
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isValid(File file) {
        return exists(file);
    }

    /**
     * Whether a preview download appends to an existing cache file: never, the download always
     * starts the file over (false).
     */
    public static boolean shouldAppend(File file) {
        return false;
    }

    /**
     * Copies what the parser found into the task: the file URL, cover, description, author and
     * music fields. Null values leave the task's field as it was.
     */
    public static void applyVideoInfo(TaskInfo task, VideoInfo info) {
        if (info.url != null) {
            task.setVideoRealUrl(info.url);
        }
        if (info.cover != null) {
            task.setCoverImageUrl(info.cover);
        }
        if (info.title != null) {
            task.setVideoDescription(info.title);
        }
        if (info.avatarUrl != null) {
            task.setAvatarUrl(info.avatarUrl);
        }
        if (info.nickname != null) {
            task.setNickName(info.nickname);
        }
        if (info.authorId != null) {
            task.setUserId(info.authorId);
        }
        if (info.uniqueId != null) {
            task.setUserUniqueId(info.uniqueId);
        }
        if (info.authorProfileUrl != null) {
            task.setPersonalPageUrl(info.authorProfileUrl);
        }
        if (info.musicTitle != null) {
            task.setMusicTitle(info.musicTitle);
        }
        if (info.musicAuthor != null) {
            task.setMusicAuthor(info.musicAuthor);
        }
        if (info.musicUrl != null) {
            task.setMusicUrl(info.musicUrl);
        }
        if (info.musicCoverUrl != null) {
            task.setMusicCoverUrl(info.musicCoverUrl);
        }
    }
}
