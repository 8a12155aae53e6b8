/*
 * Turns units of work and their errors into user-facing text, using a UowUserPrinter that writes
 * into a StringWriter. It also decides whether a content change touches permissions. Both
 * rendering methods catch runtime exceptions thrown while printing, log them to the kernel log and
 * return an explanatory message instead of throwing.
 */
package com.daldador.adaptation;

import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.OperationException;

import java.io.StringWriter;

@EBXInternalAPI
public final class UnitOfWorkHelper {
  /**
   * The unit writes itself to the printer through addToPrinter. If that fails, any text already
   * written is dropped and the fallback message is returned instead.
   */
  public static String getStringFor(UnitOfWork anObject, DisplayPolicyImpl displayPolicy) {
    StringWriter wWriter = new StringWriter();
    UowUserPrinter wPrinter = new UowUserPrinter(displayPolicy, wWriter);

    try {
      anObject.addToPrinter(wPrinter);
    } catch (RuntimeException ex) {
      VM.log.kernelError("Unexpected exception in unitOfWork display.", ex);
      return "Unexpected exception in unitOfWork display (see kernel log for more information): " + ex;
    }

    return wWriter.toString();
  }

  /**
   * A non-UowError argument makes the cast throw ClassCastException, which is a RuntimeException.
   * It is therefore caught here, logged and turned into the fallback message.
   */
  public static String getStringFor(OperationException anError, DisplayPolicyImpl displayPolicy) {
    StringWriter wWriter = new StringWriter();
    UowUserPrinter wPrinter = new UowUserPrinter(displayPolicy, wWriter);

    try {
      wPrinter.add_ErrorForAction((UowError)anError);
    } catch (RuntimeException ex) {
      VM.log.kernelError("Unexpected exception in unitOfWork error display.", ex);
      return "Unexpected exception in unitOfWork error display (see kernel log for more information): " + ex;
    }

    return wWriter.toString();
  }

  /**
   * Returns false straight away for anything that is not a table occurrence. It returns true for
   * any table whose content type is rights. Otherwise it returns true only for the permissions
   * table of the dataspaces adaptation in the dataspaces branch, and all three of those conditions
   * must hold.
   */
  static boolean isUpdatingDatasetOrDataspacePermissions(CfContent content) {
    if (!content.isTableOccurrence()) {
      return false;
    } else {
      TblTable table = content.getAdaptationTable();
      if (table.getContentType().isRights()) {
        return true;
      } else {
        return RepositoryConstants.isDataSpacesBranch(table.getTableHome().getKey()) && RepositoryConstants.isDataSpacesAdaptationRef(table.getDataset().getReference()) && table.getTablePath().equals(RtaRepositoryAdaptationPaths._permissionsPath) ? true : false;
      }
    }
  }
}
