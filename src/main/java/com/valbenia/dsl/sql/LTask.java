/*
 * A step, such as a join or a filter, run against the shared project context.
 */
package com.valbenia.dsl.sql;

interface LTask
{
  void run(LProjectContext aContext);
}
