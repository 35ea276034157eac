/*
 * Queues SyncTask objects and drains them on one background thread, which calls each task's
 * preRunInBackground and then posts the task to a Handler, so its run() executes on the thread
 * that built this object. The worker exits when the queue is empty, and push() starts a new one
 * when needed. The inQ flag on each task, guarded by this object's lock, keeps a task from being
 * queued twice and lets cancel() remove it before it is popped.
 */
package com.ss.utils;

import android.os.Handler;

import java.util.LinkedList;

public class SyncTaskThread {

	Thread thread = null;
	private int priority = Thread.NORM_PRIORITY;
	LinkedList q;
	Handler handler;

	public SyncTaskThread() {
		q = new LinkedList();
		handler = new Handler();
	}
	public SyncTaskThread(int thread_priority) {
		q = new LinkedList();
		handler = new Handler();
		priority = thread_priority;
	}
	final synchronized SyncTask pop() {
		if (q.size() > 0) {
			SyncTask task = (SyncTask) q.remove(0);
			task.inQ = false;
			return task;
		}
		return null;
	}
	private void start() {
		// One worker at a time: a live worker will pick up the newly queued task itself.
		if (thread != null && thread.isAlive())
			return;

		thread = new Thread() {
			@Override
			public void run() {
				// Background part runs here, the task itself is posted to the handler's thread
				while (thread == this) {
					SyncTask task;
					synchronized (SyncTaskThread.this) {
						task = pop();
						if (task == null) {
							// Cleared under the same lock push() uses, so a later push sees no
							// thread and starts a new worker.
							if (thread == this)
								thread = null;
							break;
						}
					}
					task.preRunInBackground();
					handler.post(task);
				}
			}
		};
		thread.setPriority(priority);
		thread.start();
	}

	public void cancel(SyncTask task) {
		synchronized (this) {
			if (task.inQ) {
				q.remove(task);
				task.inQ = false;
			}
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public synchronized void push(SyncTask task) {
		if (!task.inQ) {
			q.add(task);
			task.inQ = true;
		}

		if (q.size() > 0)
			start();
		else
			thread = null;
	}

	public int queueSize() {
		return q.size();
	}

	/**
	 * The running worker's loop test then fails, so it stops after the task it is handling; queued
	 * tasks stay in the queue.
	 */
	public void terminate() {
		thread = null;
	}

	public static abstract class SyncTask implements Runnable {

		boolean inQ = false;

		public abstract void preRunInBackground();

		public final boolean isWaiting() {
			return inQ;
		}
	}
}
