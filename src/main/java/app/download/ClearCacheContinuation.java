/*
 * Deletes the file at a task's absolute path as the body of a coroutine. invoke uses create to
 * build a fresh instance bound to the same task, then runs invokeSuspend on it once.
 */
package app.download;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;

import app.media.MediaUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.dream.era.tools.download.core.downloader.IDownloader$clearCache$1", f = "IDownloader.kt", l = {}, m = "invokeSuspend")
public final class ClearCacheContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
	public final TaskInfo task;
	
	public ClearCacheContinuation(TaskInfo task, Continuation<? super ClearCacheContinuation> $completion)
	{
		// The arity 2 matches Function2: the coroutine scope and the completion.
		super(2, (Continuation) $completion);
		this.task = task;
	}
	
	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> $completion)
	{
		return (Continuation<Unit>) (Continuation) new ClearCacheContinuation(this.task, (Continuation) $completion);
	}
	
	@Override
	public final Object invokeSuspend(Object value)
	{
		MediaUtils.throwOnFailure(value);
		File file = new File(this.task.getAbsolutePath());
		// A missing file is skipped. The boolean from delete is not checked, so Unit is returned
		// either way.
		if (file.exists())
		{
			file.delete();
		}
		return Unit.INSTANCE;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2)
	{
		// create ignores the scope p1; only the task and p2 carry over to the new instance.
		return ((ClearCacheContinuation) (Continuation) this.create(p1, p2)).invokeSuspend(
				Unit.INSTANCE
        );
	}
}
