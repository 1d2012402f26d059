/*
 * Reports a finished task to every callback in TaskRepository.finishListeners, passing each one
 * the file path and file name. invoke builds a new instance bound to the same task and runs it
 * straight away.
 */
package app.download;

import com.dream.era.tools.download.database.TaskInfo;

import app.media.MediaUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import repository.TaskRepository;

@DebugMetadata(c = "com.dream.era.tools.download.core.downloader.IDownloader$createListener$1$onFinish$2", f = "IDownloader.kt", l = {}, m = "invokeSuspend")
public final class FinishNotifyContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
	public final TaskInfo task;
	
	public FinishNotifyContinuation(TaskInfo task, Continuation<? super FinishNotifyContinuation> $completion)
	{
		super(2, (Continuation) $completion);
		this.task = task;
	}
	
	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> $completion)
	{
		return (Continuation<Unit>) (Continuation) new FinishNotifyContinuation(this.task, (Continuation) $completion);
	}
	
	@Override
	public final Object invokeSuspend(Object value)
	{
		MediaUtils.throwOnFailure(value);
		Iterable iterable = TaskRepository.finishListeners;
		TaskInfo taskInfo = this.task;
		// Listeners are read as raw Function2 values: each gets two strings, and its return value
		// is dropped.
		for (Function2 function2 : (Iterable<Function2>) iterable)
		{
			String filePath = "null";
			// A null task and a null path both give the literal text "null", so listeners never
			// receive a Java null for the path.
			if (taskInfo == null || (filePath = taskInfo.getFilePath()) == null)
			{
				filePath = "null";
			}
			String fileName = "null";
			// The name follows the same rule; for example, a task whose getFileName returns null
			// passes "null".
			if (taskInfo != null)
			{
				fileName = taskInfo.getFileName();
				if (fileName == null)
				{
					fileName = "null";
				}
			}
			// Listeners run in iteration order, and an exception from one stops the ones after it.
			function2.invoke(filePath, fileName);
		}
		return Unit.INSTANCE;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2)
	{
		return ((FinishNotifyContinuation) (Continuation) this.create(p1, p2)).invokeSuspend(
				Unit.INSTANCE
        );
	}
}
