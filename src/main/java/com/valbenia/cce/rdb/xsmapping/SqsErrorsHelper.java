/*
 * Builds the error messages reported when a mapped table cannot be created, each tagged with the
 * same internal id.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;

final class SqsErrorsHelper
{
  private static final String MAPPED_TABLE_SCHEMA_ERROR = "SCHEMA_NOT_SUPPORTED";

  static final String INHERITANCE_NOT_SUPPORTED_IN_EXTERNALIZED_MODE =
      "DataSet inheritance is  not supported for relational tables.";

  private static String getHeader(SqsTableMapping aTableMapping)
  {
    String header = "Cannot create mapped table ";
    header = header + aTableMapping.getTablePath().format();
    return header;
  }

  /**
   * Picks one of three texts. With no node it gives "Cannot create mapped table <table path>:
   * <message>". With only a node, it names that node's adaptation path as having the issue. With a
   * tableRef node, it names the tableRef's adaptation path and the schema path of the referenced
   * node, so aNodeOrNull is read in that case too.
   */
  static UserMessage createMappedTableSchemaError(
      String aMessage,
      TNode aNodeOrNull,
      TNode aTableRefNodeOrNull,
      SqsTableMapping aTableMapping)
  {
    String header = getHeader(aTableMapping);
    UserMessageString msg;
    if (aTableRefNodeOrNull == null)
    {
      if (aNodeOrNull == null)
      {
        msg = UserMessage.createError(header + ": " + aMessage);
      }
      else
      {
        msg =
            UserMessage.createError(
                header
                    + ", because the node "
                    + aNodeOrNull.getPathInAdaptation().format()
                    + " has the following issue: "
                    + aMessage);
      }
    }
    else
    {
      msg =
          UserMessage.createError(
              header
                  + ", because the node "
                  + aTableRefNodeOrNull.getPathInAdaptation().format()
                  + " is a 'tableRef' referencing "
                  + aNodeOrNull.getPathInSchema().format()
                  + ", which has the following issue: "
                  + aMessage);
    }
    msg.setInternalId(MAPPED_TABLE_SCHEMA_ERROR);
    return msg;
  }
}
