/*
 * Answers a resource condition's questions about the current UI page from the UIBuilder given at
 * construction. Locale and session come straight from the builder, while dataspace, data set,
 * record, creation and duplication flags and service key come from the builder's session context.
 * The node and table lookups combine the current data set or record with a path taken from the
 * session's current selection, and they return null as soon as either piece is absent.
 */
package com.valbenia.module;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.SessionSelection;

import java.util.Locale;

@EBXInternalAPI
public final class ResourceConditionContextImpl implements ResourceConditionContext
  {
  public ResourceConditionContextImpl(UIBuilder builder)
    { this.builder=builder; }
  
  @Override
  public final Locale getLocale()
    { return builder.getLocale(); }

  @Override
  public final Session getSession()
    { return builder.getSession(); }

  @Override
  public final AdaptationHome getCurrentDataSpaceOrNull()
    { 
    // The cast assumes the builder's session context is an AbstractManagerContext, as do the other
    // context-based getters; any other kind throws ClassCastException.
    AbstractManagerContext managerContext=(AbstractManagerContext)builder.getSessionContext();
    return managerContext.getCurrentHome();
    }

  @Override
  public final Adaptation getCurrentDataSetOrNull()
    { 
    AbstractManagerContext managerContext=(AbstractManagerContext)builder.getSessionContext();
    return managerContext.getCurrentInstance();
    }

  @Override
  public final SchemaNode getCurrentDataSetNodeOrNull()
    {
    SessionSelection currentSelection=builder.getSession().getCurrentSelection();
    Adaptation currentDataSet=getCurrentDataSetOrNull();
    // Without a data set there is no schema to resolve the selected path against, so null is
    // returned before the path is read.
    if(currentDataSet==null)
      { return null; }

    Path nodePath=currentSelection.getNodePath();
    if(nodePath==null)
      { return null; }
    
    return currentDataSet.getSchemaNode().getNode(nodePath,true,true);
    }

  @Override
  public final Object getCurrentTableOrNull()
    { 
    final SchemaNode dataSetNode=getCurrentDataSetNodeOrNull();
    // A selected node that is not a table, such as a group, yields null even when a data set is
    // open.
    if(dataSetNode!=null && dataSetNode.isTableNode())
      { 
      // A non-null node above means a data set was found in that call, so it is not null-checked
      // here.
      Adaptation currentDataSet=getCurrentDataSetOrNull();
      return currentDataSet.getTable(dataSetNode.getPathInAdaptation());
      }
    return null;
    }

  @Override
  public final Adaptation getCurrentRecordOrNull()
    {
    AbstractManagerContext managerContext=(AbstractManagerContext)builder.getSessionContext();
    return managerContext.getSelectedRecordAdaptation();
    }

  @Override
  public final SchemaNode getCurrentRecordNodeOrNull()
    {
    final Adaptation record=getCurrentRecordOrNull();
    // No record means no record schema to resolve against, so null is returned before the
    // selection is read.
    if(record==null)
      { return null; }

    final SessionSelection currentSelection=builder.getSession().getCurrentSelection();
    return record.getSchemaNode().getNode(currentSelection.getRecordNodePath(),true,true);
    }

  @Override
  public final boolean isCreatingRecord()
    {
    AbstractManagerContext managerContext=(AbstractManagerContext)builder.getSessionContext();
    return managerContext.isCreatingRecord();
    }

  @Override
  public final boolean isDuplicatingRecord()
    {
    AbstractManagerContext managerContext=(AbstractManagerContext)builder.getSessionContext();
    return managerContext.isDuplicatingRecord();
    }

  @Override
  public final ServiceKey getCurrentServiceKeyOrNull()
    {
    final AbstractManagerContext managerContext=(AbstractManagerContext)builder.getSessionContext();
    // The service key comes from the session selection and is null when no service is selected.
    return managerContext.getSessionSelection().getService();
    }

  private final UIBuilder builder;
  }
