/*
 * Fixes the dataset-level behaviour shared by the select-instance and export-instance handlers.
 * All four overrides are final, so subclasses inherit this behaviour unchanged: a log context
 * naming the dataspace and dataset, a permission check handed to the request's category, no
 * visibility check, and no selector handling.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstance;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base implementation of the operation handler for select instance and export instance
 *
 */
abstract class DrvAbstractSelectInstanceOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectInstance> {
  
  @Override
  protected final Map<String, String> getContextForLog(DrcRequestDataSelectInstance aRequest) {
    // A LinkedHashMap keeps the log entries in insertion order, dataspace first and then dataset.
    Map<String, String> context = new LinkedHashMap<>();
    context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
    context.put("dataset", aRequest.getInstance().toPublicReference());
    return context;
  }

  @Override
  protected final void checkOperationPermission(DrcRequestDataSelectInstance aRequest, SessionImpl aSession) {
    // The requested instance is converted to CfContent because the category's access check takes
    // that type together with the session permissions.
    CfContent instance = AdaptationBridge.toCfContent(aRequest.getInstance());
    SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
    aRequest.getCategory().checkInstanceNodeAccessPermission(sessionPermission, instance, aRequest);
  }

  /**
   * Left empty, so access depends only on the permission check above.
   */
  @Override
  protected final void checkOperationVisibility(DrcRequestDataSelectInstance aRequest, SessionImpl aSession) {
    // no visibility check
  }

  /**
   * Always returns false for any request.
   */
  @Override
  protected final boolean handleSelectorOperation(DrcRequestDataSelectInstance aRequest, SessionImpl aSession,
      RestResponseFacade aResponse) {
    return false;
  }

}
