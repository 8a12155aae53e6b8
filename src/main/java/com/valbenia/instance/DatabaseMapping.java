package com.valbenia.instance;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

/**
 * This interface enumerates the methods which should be implemented by the caller in order to
 * rename the columns of a database mapping.
 */
@EBXPublicAPI
public interface DatabaseMapping
{
  /**
   * This method allows to rename an enabled column.
   * 
   * @param aSchemaNode
   *          the column to rename.
   * @param anOldName
   *          the old name of column.
   * @throws OperationException
   *           if the rename operation is not possible or erroneous.
   */
  public void renameLivingColumn(SchemaNode aSchemaNode, String anOldName) throws OperationException;

  /**
   * This method allows to rename a disabled column.
   * 
   * @param aSchemaNode
   *          the column to rename.
   * @param anOldColumnName
   *          the old name of column.
   * @param aNewColumnName
   *          the new name of column.
   * @throws OperationException
   *           if the rename operation is not possible or erroneous.
   */
  public void renameDisabledColumn(SchemaNode aSchemaNode,
                                   String anOldColumnName,
                                   String aNewColumnName)
      throws OperationException;
}
