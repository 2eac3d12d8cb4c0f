/*
 * Runs database tasks one at a time, in submission order, on a single worker thread with an
 * unbounded queue. Before each new submission, a waiting task at the head of the queue is dropped
 * if it is marked removable, so a newer task can take the place of a pending removable one.
 */
package com.solrevik.express.sqlite;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DbTaskExecutor {

	private static volatile DbTaskExecutor instance;

	private static BlockingQueue<Runnable> queue;
	private static Executor executor;

	private DbTaskExecutor() {
		initExecutor();
	}

	public synchronized static DbTaskExecutor getInstance() {
		if (instance == null) {
			synchronized (DbTaskExecutor.class) {
				if (instance == null) {
					instance = new DbTaskExecutor();
				}
			}
		}
		return instance;
	}

	private void initExecutor() {
		queue = new LinkedBlockingQueue<Runnable>();
		// One core and one maximum thread mean queued tasks never run in parallel.
		executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
				queue);
	}

	public synchronized void execute(DbTask command) {
		skipRemovableTask();
		executor.execute(command);
	}

	// 只检查队首任务，可移除时将其移出队列
	private synchronized void skipRemovableTask() {
		Collection c = Collections.synchronizedCollection(queue);
		for (Iterator i = c.iterator(); i.hasNext();) {
			DbTask obj = (DbTask) i.next();
			boolean removable = obj.removable;
			if (removable) {
				c.remove(obj);
			}
			break;
		}
	}

	public static class DbTask implements Runnable {
		/**
		 * Set only by RemovableDbTask's constructor; plain DbTask instances are never skipped.
		 */
		protected boolean removable;

		@Override
		public void run() {

		}
	}

	public static class RemovableDbTask extends DbTask {

		public RemovableDbTask() {
			removable = true;
		}

		@Override
		public void run() {

		}
	}
}
