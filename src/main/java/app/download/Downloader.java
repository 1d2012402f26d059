/*
 * Describes a downloader that exposes its context, coroutine scope, notifier, state controller and
 * task manager, together with queue control and database lookups. Methods that take a Continuation
 * follow the Kotlin suspend convention: they return either the value or the COROUTINE_SUSPENDED
 * marker. DownloaderHelper ties the parts together. It takes the head of the pending queue, starts
 * it, sets the controller's state field to 1 under the controller's monitor, and then runs
 * DownloadTaskContinuation on the IO dispatcher.
 */
package app.download;

import android.content.Context;

import com.dream.era.tools.download.database.DownloadTaskManager;
import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import download.DownloadController;
import listener.ProgressListener;
import notifier.DownloadNotifier;

public interface Downloader
{
	Context getContext();
	
	CoroutineScope getScope();
	DownloadNotifier getNotifier();
	DownloadController getState();
	DownloadTaskManager getTaskManager();
	
	Object findTasks(String keyword, Continuation<? super List<TaskInfo>> $completion);
	
	void cancel();
	void close();
	Object deleteTaskInfoByID(long id, Continuation<? super Integer> $completion);
	void resetState();
	Object getTaskInfoByTTLink(String ttLink, String videoId, Continuation<? super TaskInfo> $completion);
	
	void flush();
	Object getAllTasks(Continuation<? super List<TaskInfo>> $completion);
	
	TaskInfo getCurrentTask();
	
	Queue<TaskInfo> getPendingTasks();
	
	void removeTask(TaskInfo task);
	void restoreTasks(ArrayList<TaskInfo> tasks);
	void resume();
	Object upsertTaskInfo(TaskInfo task, Continuation<? super Integer> $completion);
	
	void enqueue(TaskInfo task);
	TaskInfo[] getTasksArray();
	void startTask(TaskInfo task);
	
	Object upsertTasks(TaskInfo[] tasks, Continuation<? super Integer> $completion);
	Object getAllUsers(Continuation<? super List<UserInfo>> $completion);
	
	/** Deletes the task's file in the background. */
	void clearCache(TaskInfo task);
	/** The progress listener of the running task's download. */
	ProgressListener createListener();
	
	/**
	 * Holds a static routine that works on any Downloader through its interface methods alone.
	 */
	final class DownloaderHelper
	{
		/**
		 * Starts the head of the pending queue, marks the state, then runs DownloadTaskContinuation on
		 * the IO dispatcher.
		 */
		public static Object runResetAndStart(
				Downloader downloader, Continuation<? super Unit> $completion)
		{
			// poll returns null on an empty queue, so startTask then receives null.
			Queue<TaskInfo> pendingTasks = downloader.getPendingTasks();
			downloader.startTask(pendingTasks.poll());
			DownloadController state = downloader.getState();
			// The state field is written while holding the controller's own monitor.
			synchronized (state)
			{
			  state.state = 1;
			}
			Object $result = BuildersKt.withContext(
					Dispatchers.getIO(),
                    new DownloadTaskContinuation(downloader, null), 
					$completion
            );
			// If withContext suspends, the marker is passed up so the caller suspends too.
			// Otherwise the result is replaced by Unit.
			return ($result == CoroutineSingletons.COROUTINE_SUSPENDED) ? $result : Unit.INSTANCE;
		}
	}
}
