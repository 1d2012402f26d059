/*
 * Runs downloadCurrentTask as a two-state coroutine body: label 0 makes the call, and label 1 is
 * where execution resumes if that call suspended. invoke always goes through create, which builds
 * a fresh instance for the same downloader, so each launch starts at label 0 with its own state.
 */
package app.download;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that downloads the downloader's current task (downloadCurrentTask), run by
 * DownloaderHelper.runResetAndStart on the IO dispatcher.
 */
public final class DownloadTaskContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
	public final Downloader downloader;
	private int label;
	
	public DownloadTaskContinuation(Downloader downloader, Continuation<? super DownloadTaskContinuation> $completion)
	{
		super(2, (Continuation) $completion);
		this.downloader = downloader;
	}
	
	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> $completion)
	{
		return (Continuation<Unit>) (Continuation) new DownloadTaskContinuation(this.downloader, (Continuation) $completion);
	}
	
	@Override
	public final Object invokeSuspend(Object value)
	{
		switch (this.label)
		{
			case 0:
				ResultKt.throwOnFailure(value);
				// Set before the call so that a resume after suspension enters case 1 instead of
				// starting the download again.
				this.label = 1;
				Object result = DownloadCoroutineKt.downloadCurrentTask(this.downloader, this);
				if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
				{
					return result;
				}
				break;
			case 1:
				// Here value carries downloadCurrentTask's outcome: a failure is rethrown, and a
				// success finishes with Unit.
				ResultKt.throwOnFailure(value);
				break;
			default:
				throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
		}
		return Unit.INSTANCE;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2)
	{
		return ((DownloadTaskContinuation) (Continuation) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
	}
}
