/*
 * Holds a shared default time value of zero.
 */
package com.valbenia.cce.cache.store.rdb;

interface GrsUtils
{
  long DEFAULT_TIME = 0L;
}
