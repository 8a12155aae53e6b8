/*
 * Gives close and merge operations on a dataspace shared handling of optional deletion after the
 * operation. Subclasses declare through three flags whether they close or merge and whether they
 * act on a branch. Those flags choose which request element names are read and written to the
 * WSDL. performDeletionIfRequested reads those elements, or falls back to server properties, and
 * then purges history and/or deletes the dataspace without further permission checks.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RepositoryPurgeBridge;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import javax.xml.soap.SOAPElement;

public abstract class DsvHomeClosureOperation extends DsvRepositoryOperationHandler
{

  /**
   * These request element names are chosen per operation. The same name is used when writing the
   * WSDL and when reading the request, so the two always agree.
   */
  private static final String DELETE_DATA_ON_CLOSE = "deleteDataOnClose";
  private static final String DELETE_DATA_ON_MERGE = "deleteDataOnMerge";
  private static final String DELETE_HISTO_ON_CLOSE = "deleteHistoryOnClose";
  private static final String DELETE_HISTO_ON_MERGE = "deleteHistoryOnMerge";

  /**
   * Close is tested before merge, so a subclass answering true to both gets the close element
   * names.
   */
  protected abstract boolean isCloseOperation();

  protected abstract boolean isMergeOperation();

  protected abstract boolean isOperationOnBranch();

  /**
   * For example, the merge handler (close false, merge true) gets "deleteDataOnMerge". A subclass
   * with both flags false fails here, both when building the WSDL and when handling a request.
   */
  private String getDataDeletionElementInRequest()
  {
    if (isCloseOperation()) { return DELETE_DATA_ON_CLOSE; }
    if (isMergeOperation()) { return DELETE_DATA_ON_MERGE; }
    throw new IllegalArgumentException("Unknown data deletion typology !");
  }

  private String getHistoryDeletionElementInRequest()
  {
    if (isCloseOperation()) { return DELETE_HISTO_ON_CLOSE; }
    if (isMergeOperation()) { return DELETE_HISTO_ON_MERGE; }
    throw new IllegalArgumentException("Unknown history deletion typology !");
  }

  /**
   * History purge is marked first and data deletion follows. Both calls skip user permission
   * checks, so any permission check must be done by the caller beforehand.
   */
  protected final void performDeletionIfRequested(DspDataspace aHome, Session aSession, SOAPElement anElement)
      throws OperationException
  {

    final Repository repository = aHome.getRepository();

    // Avoid calling the deletion code if no history table is associated to the branch
    if ((aHome.isBranch()) && (isHistoryDeletionRequested(anElement)) && (DstBridge.hasHistoryTables(aHome)))
    {
      // Each deletion step has its own timer, so its log line reports only that step's duration.
      long start = System.currentTimeMillis();
      // History purge needs all three conditions: the home is a branch, deletion is requested, and
      // history tables exist.
      RepositoryPurgeBridge.markHomeForHistoryPurge_withoutCheckingUserPermission(repository, aHome, aSession);

      if (VM.log.dataServicesIsInfo())
      {
        VM.log.dataServicesInfo(super.createLogWithDetail(aHome, "history deleted", aSession, start));
      }
    }

    // Unlike history purge, data deletion is not limited to branches.
    if (isDataDeletionRequested(anElement))
    {
      long start = System.currentTimeMillis();
      RepositoryBridge.deleteHome_withoutCheckingUserPermission(repository, aHome, aSession);

      if (VM.log.dataServicesIsInfo())
      {
        VM.log.dataServicesInfo(super.createLogWithDetail(aHome, "deleted", aSession, start));
      }
    }

  }

  /**
   * A null or empty element value falls back to the server property. Otherwise Boolean.valueOf
   * applies: "TRUE" or "true" gives true, while values such as "1" or "yes" give false.
   */
  private boolean isDataDeletionRequested(SOAPElement element)
  {
    // Use request value if defined otherwise use engine property
    String result = DsaOperationHandlerHelper.extractDataFromHeader(element, getDataDeletionElementInRequest());
    if (result == null || result.length() == 0)
    {
      // Use default server value
      return VM.properties.getDsvProperties().getDataDeletionOnCloseOrMerge();
    } else { return Boolean.valueOf(result); }
  }

  /**
   * Same resolution as for data: the request value if given, otherwise the server property for
   * history deletion.
   */
  private boolean isHistoryDeletionRequested(SOAPElement element)
  {
    String result = DsaOperationHandlerHelper.extractDataFromHeader(element, getHistoryDeletionElementInRequest());
    if (result == null || result.length() == 0)
    {
      // Use default server value
      return VM.properties.getDsvProperties().getHistoryDeletionOnCloseOrMerge();
    } else { return Boolean.valueOf(result); }
  }

  /**
   * Close variant, which uses the close documentation messages.
   */
  protected final void writeRequest_deleteOnClose(WSDLStreamWriter serializer) throws OperationException
  {
    this.writeRequest_deletion(serializer,
        DataServicesMessages.get_Dataservices_Handler_Repository_DeleteDataOnClose(),
        DataServicesMessages.get_Dataservices_Handler_Repository_DeleteHistoryOnClose());
  }

  protected final void writeRequest_deletionOnMerge(WSDLStreamWriter serializer) throws OperationException
  {
    this.writeRequest_deletion(serializer,
        DataServicesMessages.get_Dataservices_Handler_Repository_DeleteDataOnMerge(),
        DataServicesMessages.get_Dataservices_Handler_Repository_DeleteHistoryOnMerge());

  }

  /**
   * The data deletion element is always written. The history element is written only for
   * operations on a branch. Both are typed xs:boolean, and their names are resolved from the same
   * flags used when reading the request.
   */
  private void writeRequest_deletion(WSDLStreamWriter aSerializer,
      UserMessageRef aDataDeletionMessage, UserMessageRef aHistoryDeletionMessage) throws OperationException
  {
    DsaOperationHandler.writeSimpleElement(aSerializer, this.getDataDeletionElementInRequest(), false,
        aDataDeletionMessage, "xs:boolean", "false");
    if (this.isOperationOnBranch())
    {
      DsaOperationHandler.writeSimpleElement(aSerializer, this.getHistoryDeletionElementInRequest(), false,
          aHistoryDeletionMessage, "xs:boolean",
          "false");
    }

  }

}
