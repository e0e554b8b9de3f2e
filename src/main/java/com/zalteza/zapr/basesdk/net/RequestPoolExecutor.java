/*
 * Builds one static scheduled pool with two core threads at class load and returns it to every
 * caller as a plain Executor.
 */
package com.zalteza.zapr.basesdk.net;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class RequestPoolExecutor
{
	private static ScheduledThreadPoolExecutor mExecutor;

	static
	{

		int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

		mExecutor = new ScheduledThreadPoolExecutor(2);

		mExecutor.setMaximumPoolSize(NUMBER_OF_CORES >= 2 ? NUMBER_OF_CORES : 2);
	}

	public static Executor getExecutor()
	{
		return mExecutor;
	}
}
