/*
 * Callback that appends SQL for one terminal node adapter to a builder, given an update context.
 */
package com.valbenia.cce.rdb.xsmapping;

public interface SqmUpdate_ColumnsWriter
{
  void write(StringBuilder aBuilder, SqaTerminalNodeAdapter aAdapter, SqmUpdateContext aContext);
}
