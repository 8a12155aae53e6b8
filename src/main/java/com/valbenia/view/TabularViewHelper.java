package com.valbenia.view;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.Tvi_Bridge;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.Session;

import java.util.List;

/**
 * 
 * Helper for iterating on a {@link TabularView}.
 * 
 */
@EBXAddonAPI
public final class TabularViewHelper
  {
   
    /**
     * Finds table view based on a {@link ServiceContext}.
     * 
     * @param aServiceContext
     *          The Service Context from which we want to get the table view.
     * @return The table view based on a table request, <code>null</code> if no {@link Request} has been found for this {@link ServiceContext}.
     * @see ServiceContext#getCurrentRequestOnSelectedOccurrences()
     * @deprecated use {@link #getTabularView(ServiceContext, boolean)} instead
     */
    @Deprecated
    public static TabularView getTabularView(ServiceContext aServiceContext)
      {
        // Keeps the older behaviour of this signature: the group list is never included.
        return getTabularView(aServiceContext, false);
      }
    
    /**
     * Finds table view based on a {@link ServiceContext}.
     * 
     * @param aServiceContext
     *          The Service Context from which we want to get the table view.
     * @param includeGroupList
     *          Indicates if the list of the infrastructure technical data will be generated.
     * @return The table view based on a table request, <code>null</code> if no {@link Request} has been found for this {@link ServiceContext}.
     * @see ServiceContext#getCurrentRequestOnSelectedOccurrences()
     */
    @Deprecated
    public static TabularView getTabularView(ServiceContext aServiceContext, boolean includeGroupList)
    {
      Request currentRequest;
      // The call context is checked in this order. A context that is none of table selection,
      // record page or table yields null.
      if (aServiceContext.isCalledOnTableSelection() == true)
      {
        // Only the selected records end up in the view.
        currentRequest = aServiceContext.getCurrentRequestOnSelectedOccurrences();
      }
      else if (aServiceContext.isCalledOnOccurrencePage() == true)
      {
        // The clone receives the filter, so the request held by the service context is left as it
        // was. The XPath predicate of the current record restricts the view to that record.
        currentRequest = RequestBridge.cloneRequest(aServiceContext.getCurrentRequest());
        final String predicateExpression = aServiceContext.getCurrentAdaptation().toXPathPredicateString();
        currentRequest.setXPathFilter(predicateExpression);
      }
      else if (aServiceContext.isCalledOnTable() == true)
      {
        currentRequest = aServiceContext.getCurrentRequest();
      }
      else
      {
        return null;
      }

      // Any branch above may produce no request, and the view is then null.
      if (currentRequest == null)
      {
        return null;
      }
      // Table references are always decomposed into their parts. Technical data and all privileges
      // are always off here. Only the group list follows the caller.
      return buildTabularView(currentRequest
        , aServiceContext.getSession()
        , aServiceContext.getViewedSchemaNodes()
        , true
        , includeGroupList // include the list of infrastructure technical data
        , false
        , false);
    }

    /**
     * Builds the default table view.
     * 
     * @param aTableRequest
     *          the {@link Request} to get the data from.
     * @param aUserSession
     *          the session.
     * @param viewedSchemaNodes
     *          the nodes to include in the view. May be <code>null</code>.
     * @param decomposeTableReference
     *          <code>true</code> if table reference is displayed by its parts. <code>false</code> if a single column is displayed containing the value of the primary key.
     * @param includesTechnicalData
     *          <code>true</code> if technical data are displayed.
     * @param allPrivileges
     *          <code>true</code> if at the output the nodes must be included regardless of the filters. Nodes that the user cannot see will be hidden in the table.
     * @return the {@link TabularView} according to the parameters.
     * @see TabularView
     * 
     * @deprecated use {@link #buildTabularView(Request, Session, List, boolean, boolean, boolean, boolean)} instead
     */
    @Deprecated
    public static TabularView buildTabularView(Request aTableRequest, // NOSONAR: Deprecation allowed
                                               Session aUserSession,
                                               List<SchemaNode> viewedSchemaNodes,
                                               boolean decomposeTableReference,
                                               boolean includesTechnicalData,
                                               boolean allPrivileges)
    {
      // The older signature has no includeGroupList, so false is inserted before
      // includesTechnicalData. Putting it in any other position would silently shift the meaning
      // of the remaining flags.
      return buildTabularView(aTableRequest, aUserSession, viewedSchemaNodes, decomposeTableReference, false, includesTechnicalData, allPrivileges);
    }
    
    /**
     * Builds the default table view.
     * 
     * @param aTableRequest
     *          the {@link Request} to get the data from.
     * @param aUserSession
     *          the session.
     * @param viewedSchemaNodes
     *          the nodes to include in the view. May be <code>null</code>.
     * @param decomposeTableReference
     *          <code>true</code> if table reference is displayed by its parts. <code>false</code> if a single column is displayed containing the value of the primary key.
     * @param includeGroupList
     *          Indicates if the list of the infrastructure technical data will be generated.
     * @param includesTechnicalData
     *          <code>true</code> if technical data are displayed.
     * @param allPrivileges
     *          <code>true</code> if at the output the nodes must be included regardless of the filters. Nodes that the user cannot see will be hidden in the table.
     * @return the {@link TabularView} according to the parameters.
     * @see TabularView
     */
    public static TabularView buildTabularView(Request aTableRequest,
                                               Session aUserSession,
                                               List<SchemaNode> viewedSchemaNodes,
                                               boolean decomposeTableReference,
                                               boolean includeGroupList,
                                               boolean includesTechnicalData,
                                               boolean allPrivileges)
    {
      // Arguments are passed in the same order. Swapping two of the boolean flags here would still
      // compile.
      return Tvi_Bridge.buildDefaultTabularView(aTableRequest, aUserSession, viewedSchemaNodes, decomposeTableReference, includeGroupList, includesTechnicalData, allPrivileges);
    }
  }
