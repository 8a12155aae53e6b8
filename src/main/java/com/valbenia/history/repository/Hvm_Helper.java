/*
 * Tells whether a node is the history schema's transactions timestamp by checking the schema
 * location first, then comparing a sub-path of the timestamp path.
 */
package com.valbenia.history.repository;

import com.daldador.base.schema.definition.TNode;

public final class Hvm_Helper
{
  public static boolean isTimestampMappedToNumberForNode(TNode tnode)
  {
    if (!HvmHomeSpec.SCHEMA_NAME.equals(tnode.getSchemaLocation()))
      return false;

    return HvmHistory_1_0._History_Transactions._Timestamp.getSubPath(1).equals(tnode.getPathInAdaptation());
  }

}
