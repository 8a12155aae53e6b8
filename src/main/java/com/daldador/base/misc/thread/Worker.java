/*
 * A Runnable that also gives a name, which is used as its thread name when it is launched.
 */
package com.daldador.base.misc.thread;

public abstract interface Worker extends Runnable
{
  public abstract String getName();
}
