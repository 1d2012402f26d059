/*
 * Copies the first audio track of a media file, sample by sample and without decoding, into an
 * MPEG-4 file. extract starts run on a new thread. run finds the track, sets up a MediaMuxer from
 * that track's own format and copies each sample with its time and sync flag. It reports progress,
 * then completion or failure, through callbacks posted to the main looper. Any exception ends the
 * copy with onError, and the finally block releases the extractor and any muxer still held.
 */
package audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;

import logging.Logger;

/**
 * Copies the audio track of a video file into its own file with the platform's MediaExtractor and
 * MediaMuxer (no re-encoding), on a worker thread. The callback hears about it on the main thread.
 */
public final class AudioExtractor {
    private static final String TAG = "AudioExtractor";
    /**
     * Bound to the main looper when the class loads, so every callback runs on the main thread
     * whichever thread calls post.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AudioExtractor() {
    }

    public static void extract(String inputPath, String outputPath, DownloadCallback callback) {
        new Thread(() -> run(inputPath, outputPath, callback), "audio-extractor").start();
    }

    /**
     * Runs on the calling thread and blocks until the copy ends; extract is the entry that moves
     * this work off the caller's thread.
     */
    static void run(String inputPath, String outputPath, DownloadCallback callback) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            int audioTrack = -1;
            MediaFormat format = null;
            // Only the first track whose MIME type starts with audio/ is taken; any later audio
            // tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrack = i;
                    format = f;
                    break;
                }
            }
            if (audioTrack < 0) {
                post(() -> callback.onError("no audio track"));
                return;
            }
            extractor.selectTrack(audioTrack);
            // A track without a duration gives 0, which turns percent progress off further down.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0L;
            // The buffer must hold the largest sample; when the track gives no maximum input size,
            // 1 MiB is assumed.
            int bufferSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;
            File out = new File(outputPath);
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // The muxer opens the output path for writing, so the parent directories are made
            // first.
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxTrack = muxer.addTrack(format);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long written = 0;
            int lastProgress = -1;
            while (true) {
                // clear resets position and limit so each sample is written from the buffer's
                // start, which matches info.offset = 0.
                buffer.clear();
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                info.offset = 0;
                info.size = size;
                info.presentationTimeUs = extractor.getSampleTime();
                // Only the extractor's sync flag is carried over, as the muxer's key-frame flag;
                // other sample flags are dropped.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxTrack, buffer, info);
                written += size;
                // Example: a sample at 2,500,000 µs of a 10,000,000 µs track gives 25; the value
                // is capped at 100, and only changes are posted.
                int progress = durationUs > 0 ? (int) Math.min(100, info.presentationTimeUs * 100 / durationUs) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    // The running total changes on every pass, so the lambda gets a final copy of
                    // it.
                    final long bytes = written;
                    post(() -> callback.onProgress(progress, bytes));
                }
                if (!extractor.advance()) {
                    break;
                }
            }
            muxer.stop();
            muxer.release();
            // Cleared so that finally does not release the muxer twice; an exception before this
            // point leaves it set, and finally releases it.
            muxer = null;
            post(callback::onFinish);
        } catch (Throwable th) {
            Logger.warn(TAG, "extract() failed: " + th.getMessage(), th);
            // String.valueOf turns a null message into the text "null", so onError never gets
            // null.
            String msg = String.valueOf(th.getMessage());
            post(() -> callback.onError(msg));
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static void post(Runnable r) {
        mainHandler.post(r);
    }
}
