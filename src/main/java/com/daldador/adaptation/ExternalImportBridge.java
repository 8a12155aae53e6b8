/*
 * Lets callers outside the internal import run an import that ignores unmatched XML elements, and
 * create import result objects.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.ximport.ImportResultRootImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.OperationException;

@EBXInternalAPI
public final class ExternalImportBridge
{
   /**
    * Changes the caller's spec: unmatched elements stay ignored after the call.
    */
   public static void doImportWithResultIgnoringUnmatchedNodes(final ImportSpec aSpec, final ImportResult anImportResult, final ProcedureContextImpl aContext) throws OperationException
   {
      aSpec.setUnmatchedXMLElementIgnored(true);
      CfxHelperForExternalImport.SINGLETON.doImportWithResult(aSpec, anImportResult, aContext);
   }

   public static ImportResult createImportResult(final boolean aDetailedResult)
   {
      return new ImportResultRootImpl(aDetailedResult);
   }
}
