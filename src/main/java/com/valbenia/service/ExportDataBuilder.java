/*
 * Builds the data for an export from an ExportSpec. build() first gets a request, either the one
 * given in the spec or one created for the selected table of the source adaptation, and stores a
 * clone of it in the ExportData. It then applies the named view publication, if any, to that
 * clone: visible nodes, sort criteria and filter. Finally, when the procedure context lacks all
 * privileges and the spec asks for access checks, it binds the session to the request. If no
 * request can be obtained, the ExportData is returned without a request.
 */
package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;
import com.valbenia.ui.view.ViewPublicationName;

/**
 * Internal API.
 * Builds the export data of an ExportSpec, applying its view publication if any.
 */
final class ExportDataBuilder
{

  /**
   * Read for the request, the selection, the view publication and the access-check flag; never
   * written by this class.
   */
  private final ExportSpec exportSpec;
  private final ProcedureContextImpl procedureContext;
  private final ExportData exportData;

  /**
   * Internal API.
   */
  public ExportDataBuilder(ExportSpec exportSpec, ProcedureContextImpl aProcedureContext)
  {
    this.exportSpec = exportSpec;
    this.procedureContext = aProcedureContext;
    // The result starts empty and is filled in by build().
    this.exportData = new ExportData(this.exportSpec);
  }

  /**
   * Internal API.
   */
  public ExportData build()
  {
    // Null when the spec has no request and no table selected on a source adaptation.
    Request request = getProvidedRequestOrBuildItFromSelectionIfAny();
    if(request == null)
    {
      return this.exportData;
    }
    // Clone to ensure that this builder does not change the request.
    this.exportData.setRequest(RequestBridge.cloneRequest(request));

    // Must run after setRequest above, because the view is applied by reading and changing
    // exportData.getRequest().
    ExportDataBuilder.this.applyViewOnRequestIfAny();

    // Only a session-bound request is restricted to what that session may see; with all privileges
    // or checks turned off, the request keeps no session.
    if(!procedureContext.isAllPrivileges()&&this.exportSpec.isCheckAccessRules())
    {
      this.exportData.getRequest().setSession(procedureContext.getSession());
      return this.exportData;
    }

    return this.exportData;
  }

  /**
   * A request set in the spec takes priority: with both a request and a selection set, the request
   * is returned and the selection is ignored.
   */
  private Request getProvidedRequestOrBuildItFromSelectionIfAny()
  {
    Request computedRequest = this.exportSpec.getRequest();
    if(computedRequest != null)
    {
      return computedRequest;
    }

    Adaptation sourceAdaptation = this.exportSpec.getSourceAdaptation();
    if(sourceAdaptation == null)
    {
      return null;
    }

    SchemaNode selection = this.exportSpec.getSelection();
    if(selection == null)
    {
      return null;
    }

    // A selection that is not a table node, such as a group or field, yields no request.
    if(!selection.isTableNode())
    {
      return null;
    }

    AdaptationTable exportTable = sourceAdaptation.getTable(selection.getPathInSchema());
    return exportTable.createRequest();
  }

  private void applyViewOnRequestIfAny()
  {
    String viewPublication = this.exportSpec.getViewPublication();
    if(viewPublication == null)
    {
      return;
    }
    TableViewFactory viewFactory = new TableViewFactory(this.procedureContext.getSession().getRepository());
    PersistedTableViewDefinition view = viewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(viewPublication));
    if(view == null)
    {
      // An unknown publication name fails the whole build instead of exporting without the view.
      throw new IllegalStateException("Unrecognized view publication name: ["+viewPublication+"].");
    }
    if(view.isHierarchical())
    {
      throw new IllegalStateException("View publication ["+viewPublication+"] is a hierarchy, only a tabular view can be exported.");
    }
    TblTable table = RequestBridge.getTable(this.exportData.getRequest());
    DstDataset dataset = table.getDataset();
    // Non-hierarchical views are cast to the single-table tabular type; any other type would throw
    // ClassCastException here.
    TabularViewOnSingleTableDefinition viewDefinition = (TabularViewOnSingleTableDefinition)view;
    // The view must describe the same table as the request, or its nodes and sort criteria would
    // not apply.
    if(!table.getTablePath().equals(viewDefinition.getTablePath()))
    {
      throw new IllegalStateException("View publication name must correspond to the current table: " + viewDefinition.getTablePath());
    }
    SchemaNode tableNode = table.getTableOccurrenceRootNode();
    this.exportData.setRequestSchemaNodes(viewDefinition.getViewedSchemaNodes(tableNode));
    this.exportData.getRequest().setSortCriteria(viewDefinition.getRequestSortCriteria());
    XPsPredicateSpec predicateSpec = viewDefinition.getPredicateSpec(dataset);
    if(predicateSpec != null)
    {
      AdaptationFilter filter = XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, (TNode) tableNode, procedureContext.getSession().getLocale());
      // Combines the request's existing specific filter with the view's filter instead of
      // overwriting it.
      AdaptationFilter requestFilter = PipeFilter.createFilter(this.exportData.getRequest().getSpecificFilter(), filter);
      this.exportData.getRequest().setSpecificFilter(requestFilter);
    }
  }
}
