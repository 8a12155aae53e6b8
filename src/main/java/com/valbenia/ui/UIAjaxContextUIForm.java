package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.SessionSelection;

import java.util.Map;

/**
 * An ajax response context.
 * 
 */
class UIAjaxContextUIForm extends UIAjaxContextAbstract
{
  /**
   * Every selection lookup in this class goes through this manager context.
   */
  private final AbstractManagerContext managerContext;

  private final com.daldador.base.repository.Module module;

  /**
   * Builds an instance, used with an ajax HTML response.
   * 
   * @param oBuilder
   *          the current builder.
   * @param managerContext
   *          the Manager Context.
   * @param responseBuilder
   *          the response builder.
   * @param currentModule
   *          the current module.
   * 
   * 
   */
  UIAjaxContextUIForm(
      UIBuilder oBuilder,
      AbstractManagerContext managerContext,
      AjaxResponseDocumentBuilder responseBuilder,
      com.daldador.base.repository.Module currentModule)
  {
    super(oBuilder, responseBuilder);
    this.managerContext = managerContext;
    this.module = currentModule;
  }

  /**
   * @see UIAjaxContext#getCurrentAdaptation()
   */
  @Override
  public Adaptation getCurrentAdaptation()
  {
    // The order matters. A selected record wins, then record creation or duplication gives null,
    // and only after that does the data set apply.
    if (managerContext.isRecordSelected())
    {
      return managerContext.getSelectedRecordAdaptation();
    }

    if (managerContext.isCreatingOrDuplicatingRecord())
    {
      // no current adaptation, but current (virtual) record
      return null;
    }

    // no record selected, so the current adaptation is also the current data set
    return managerContext.getCurrentInstance();
  }

  /**
   * @see UIAjaxContext#getCurrentDataSet()
   */
  @Override
  public Adaptation getCurrentDataSet()
  {
    // data set instance
    return managerContext.getCurrentInstance();
  }

  /**
   * @see UIAjaxContext#getCurrentDataSetNode()
   */
  @Override
  public SchemaNode getCurrentDataSetNode()
  {
    // current data set
    Adaptation dataSet = managerContext.getCurrentInstance();
    if (dataSet == null)
    {
      return null;
    }
    // The node is resolved in the data set's schema at the manager's selected node path.
    return dataSet.getSchemaNode().getNode(managerContext.getSelectedNodePath(), true, true);
  }

  /**
   * @see UIAjaxContext#getCurrentRecord()
   */
  @Override
  public Adaptation getCurrentRecord()
  {
    // if record
    return managerContext.getSelectedRecordAdaptation();
  }

  /**
   * @see UIAjaxContextAbstract#getValueContext()
   */
  @Override
  protected ValueContext getValueContext()
  {
    SessionSelection sessionSelection = managerContext.getSessionSelection();
    // Without a selected instance there is no value context, so getValue returns null.
    if (!sessionSelection.isInstanceSelected())
    {
      return null;
    }
    return managerContext.getValueContext();
  }

  /**
   * @see UIAjaxContext#getHierarchyNode()
   */
  @Override
  public HierarchyNode getHierarchyNode()
  {
    // The cast assumes the manager's selected hierarchy node is a HierarchyNode.
    return (HierarchyNode) managerContext.getSelectedHierarchyNode();
  }

  /**
   * @see UIAjaxContext#getCurrentRecordNode()
   */
  @Override
  public SchemaNode getCurrentRecordNode()
  {
    // sub-record
    Adaptation record = managerContext.getSelectedRecordAdaptation();
    if (record == null)
    {
      return null;
    }

    Path path = managerContext.getSelectedRecordNodePath();
    // With no sub-node path, the record itself is meant, so its root node is used.
    if (path == null)
    {
      // record
      path = Path.ROOT;
    }

    return record.getSchemaNode().getNode(path, true, true);
  }

  /**
   * @see com.valbenia.ui.UIAjaxContext#getCurrentHome()
   */
  @Override
  public AdaptationHome getCurrentHome()
  {
    return managerContext.getCurrentHome();
  }

  /**
   * @see com.valbenia.ui.UIAjaxContext#getURLForAjaxComponent(java.lang.String, java.util.Map)
   */
  @Override
  public String getURLForAjaxComponent(String ajaxComponentName, Map<String, String> parameters) {
    HesLinkFactory linkFactory = getBuilder().getLinkFactory();
    // The link is built by the builder's link factory and formatted to a string.
    return linkFactory.getLinkToAjaxComponent(ajaxComponentName, parameters).format();
  }

  @Override
  protected com.daldador.base.repository.Module getCurrentModule()
  {
    return this.module;
  }

  @Override
  protected String getCurrentModuleAliasOrName()
  {
    // The alias comes from the UIBean helper, not from the stored module.
    return UIComponentWriterForUIBeanImpl.getCurrentModuleAliasOrNameForUIBean();
  }

  @Override
  public boolean isCalledFromUIService() {
    // This context is never a UI service context, so getServiceContext returns null here.
    return false;
  }

  /**
   * Always returns <code>null</code> for this context.
   */
  @Override
  @Deprecated
  public ServiceContext getServiceContext()
  {
    return null;
  }
}
