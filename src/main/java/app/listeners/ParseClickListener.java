package app.listeners;

import android.view.View;

import runnables.ParseScreenRunnable;

import java.util.concurrent.ExecutorService;

import app.callback.BaseClickListener;
import app.util.CommonUtils;
import app.concurrent.ThreadPool;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;

public final class ParseClickListener extends BaseClickListener {
    public final ParsingActivity activity;

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        ParsingActivity parsingActivity = this.activity;
        // The loading state is set before the work is queued, so it is already showing when the
        // task runs. The runnable is submitted to ThreadPool.executor and runs off the click
        // thread.
        parsingActivity.setLoading(true);
        ParseScreenRunnable runnable = new ParseScreenRunnable(parsingActivity, 10);
        ExecutorService executorService = ThreadPool.executor;
        executorService.submit(runnable);
    }

    public ParseClickListener(ParsingActivity activity) {
        this.activity = activity;
    }
}
