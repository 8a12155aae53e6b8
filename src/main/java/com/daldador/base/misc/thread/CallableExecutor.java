/*
 * Submits a Callable and returns a Future for its result.
 */
package com.daldador.base.misc.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract interface CallableExecutor
{
  public abstract <T> Future<T> submit(Callable<T> paramCallable);
}
