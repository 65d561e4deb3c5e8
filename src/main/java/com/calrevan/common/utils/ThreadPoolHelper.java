/*
 * Runs tasks on one shared cached thread pool, created lazily on the first execute and created
 * again whenever the previous pool has been shut down. Both methods are synchronized on the class,
 * so checking and recreating the pool happen as one step.
 */
package com.calrevan.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理线程池
 */
public final class ThreadPoolHelper {
  private static ExecutorService executor = null;
  private static final class PooledThreadFactory implements ThreadFactory {

    /**
     * The counter is static, so numbering continues across recreated pools: pooled-thread-0,
     * pooled-thread-1 and onward.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
      // Each new thread joins the thread group of whichever thread caused it to be created.
      return new Thread(Thread.currentThread()
        .getThreadGroup(),
        runnable,
        "pooled-thread-" + threadCounter.getAndIncrement()
      );
    }
  }

  private static synchronized void recreateExecutor(){
    executor = null;
    executor = Executors.newCachedThreadPool(new PooledThreadFactory());
  }

  public static synchronized void execute(Runnable runnable) {
    if(executor==null || executor.isShutdown()){
      recreateExecutor();
    }
    executor.execute(runnable);
  }

}
