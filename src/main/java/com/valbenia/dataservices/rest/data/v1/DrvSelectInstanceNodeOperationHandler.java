/*
 * Serves read requests that target a single node inside a dataset, as one concrete handler of the
 * unitary export flow. The base class runs the checks and then asks handleSelectorOperation
 * whether the node is answered here. Selector requests outside the HISTORY category are answered
 * directly, either as a count or as a node export built from a NodeContext. All other requests
 * fall back to the base export. Counting depends on the node's shape: a node above terminal nodes
 * counts its accepted terminal children, a terminal value counts its values, and any other node is
 * rejected.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstanceNode;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.dataservices.rest.json.exportz.DrjResponseHelper;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.response.ResponseContextFactory;
import com.valbenia.rest.internal.serialization.serializer.ExtendedDatasetNode;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.RtkDataRequest;
import com.valbenia.service.Session;

import java.util.LinkedHashMap;
import java.util.Map;

final class DrvSelectInstanceNodeOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectInstanceNode>
  {
  /**
   * Single shared instance; the constructor is private, so callers reach the handler only through
   * this field.
   */
  protected static final DrvSelectInstanceNodeOperationHandler SINGLETON = new DrvSelectInstanceNodeOperationHandler();

  private DrvSelectInstanceNodeOperationHandler()
    {
    super();
    }

  @Override
  protected String getLabelForLog(String anOperation)
    {
    return "Dataset node " + anOperation;
    }

  @Override
  protected Map<String, String> getContextForLog(DrcRequestDataSelectInstanceNode aRequest)
    {
    // LinkedHashMap keeps the log entries in insertion order: dataspace, dataset, then path in
    // dataset.
    Map<String, String> context = new LinkedHashMap<>();
    context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
    context.put("dataset", aRequest.getInstance().toPublicReference());
    context.put("path in dataset", aRequest.getTNode().getPathInAdaptation().format());
    return context;
    }

  @Override
  protected void checkOperationPermission(DrcRequestDataSelectInstanceNode aRequest, SessionImpl aSession)
    {
    CfContent instance = AdaptationBridge.toCfContent(aRequest.getInstance());
    SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
    aRequest.getCategory().checkInstanceNodeAccessPermission(sessionPermission, instance, aRequest);
    }

  /**
   * Performs no check, so for dataset nodes only checkOperationPermission can reject the request
   * before export.
   */
  @Override
  protected void checkOperationVisibility(DrcRequestDataSelectInstanceNode aRequest, SessionImpl aSession)
    {
    }

  @Override
  protected boolean handleSelectorOperation(DrcRequestDataSelectInstanceNode aRequest, SessionImpl aSession,
    RestResponseFacade aResponse)
    {
    if (aRequest.isSelector() && aRequest.getCategory() != DrcCategory.HISTORY)
      {
      if (aRequest.isCount())
        {
        DrjResponseHelper.setResponseContext(aResponse, ResponseContextFactory.INSTANCE
          .createFor(this.createCountDto(aRequest, aSession)));
        }
      else
        {
        // SELECT SELECTOR
        NodeContext nodeContext = NodeContextWithSession.createNode(aRequest.getTNode(),
          AdaptationBridge.toCfContent(aRequest.getInstance()), aSession, aRequest.getOperationScope());

        DrjResponseHelper.setResponseContext(aResponse,
          ResponseContextFactory.INSTANCE.createFor((RtkDataRequest) aRequest, aSession, nodeContext));
        }
      // Returning true makes the base class reply OK at once and skip its own execution
      // information and count or export.
      return true;
      }
    return false;
    }

  @Override
  CountDTO createCountDto(DrcRequestDataSelectInstanceNode aRequest, Session aSession)
    {
    NodeContext context = NodeContextWithSession.createNode(aRequest.getTNode(),
      AdaptationBridge.toCfContent(aRequest.getInstance()), (SessionImpl) aSession, aRequest.getOperationScope());
    // The NodeContext is built with the same arguments as for selector export, so counts and
    // exported content use the same session, instance and operation scope.
    if (context.isAboveTerminalNode())
      {
      return new CountDTO(ExtendedDatasetNode.getAcceptedTerminalChildren(context).size());
      }
    else if (context.isTerminalValue())
      {
      return new CountDTO(context.getValues().size());
      }
    // Nodes that are neither above terminal nodes nor terminal values cannot be counted and give
    // 400 Bad Request.
    throw new LocalizedException(400,
      RestExecutionMessages.get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode());
    }
  }
