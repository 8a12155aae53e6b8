/*
 * Deletes a single role record from the default directory's role table when run as a procedure. It
 * grants all privileges on the context, then turns the role name into a primary key and looks up
 * the record. If no record matches it throws an OperationException and deletes nothing; otherwise
 * it deletes the record by its adaptation name.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

final class DdeRoleProcedureToDelete implements Procedure
{
  private final String roleName;
  private final DirectoryDefault directory;

  DdeRoleProcedureToDelete(
    final String aRoleName,
    final DirectoryDefault aDirectory)
  {
    roleName = aRoleName;
    directory = aDirectory;
  }

  @Override
  public void execute(
    final ProcedureContext aContext)
      throws OperationException,
      ConstraintViolationException
  {
    aContext.setAllPrivileges(true);

    final AdaptationTable roleTable = directory.getRoleAdaptationTable();
    // The role name is used directly as the primary key string of the role table.
    final PrimaryKey pkey = PrimaryKey.parseString(roleName);
    final Adaptation roleAdaptation = roleTable.lookupAdaptationByPrimaryKey(pkey);
    if (null == roleAdaptation)
    {
      throw OperationException.createError("Role '" + roleName + "' does not exist in the directory.");
    }

    aContext.doDelete(roleAdaptation.getAdaptationName(), false);
  }
}
