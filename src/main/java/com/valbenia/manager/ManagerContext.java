/*
 * Session context of the manager module that keeps only the session's selection. Every other query
 * has a fixed answer: the view, hierarchy, record selection, table and change-set getters return
 * null or false, metaGet and metaSet reject every key, and the display, policy, data model,
 * workflow, user service and widget getters throw UnsupportedOperationException. Callers must
 * check for null and must not rely on the throwing getters here.
 */
package com.valbenia.manager;

import com.daldador.adaptation.MassUpdateChangeSet;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.TableRecordsSelection;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.Nomenclature;
import com.daldador.core.session.ManagerDisplayContext;
import com.daldador.core.session.settings.FormSettings;
import com.daldador.core.ui.AbstractDataModelContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.Member;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UIPolicy;
import com.valbenia.ui.form.internal.UICustomWidgetComponent;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.ui.form.widget.WidgetWriterForList;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionWrapperFactory;
import com.valbenia.ui.view.UIView;
import com.valbenia.userservice.internal.UserServiceControllerBase;
import com.valbenia.view.hierarchy.HierarchyFacade;
import com.valbenia.workflow.impl.ui.AbstractWorkflowContext;
import com.valbenia.workflow.impl.ui.AbstractManagerEnablingWorkflowContext;

/**
 * Session context of the manager module, stored in the session tree at
 * {@link com.daldador.core.session.SessionContext#SESSION_CONTEXT_PATH} (declared by the manager's
 * data model).
 * <p>
 * It keeps the selection of the session. The screens that keep a table view, a hierarchy, a record
 * selection, a user service or the data model assistant state are not part of this module: for
 * them the context answers that nothing is selected, or refuses.
 */
@EBXInternalAPI
public final class ManagerContext extends AbstractManagerEnablingWorkflowContext
{
  /**
   * The one piece of state; created with the context, and the same instance is returned by
   * getSessionSelection for the whole life of the context, so changes made through it persist.
   */
  private final HesSelectionSpec selection = new HesSelectionSpec();

  public ManagerContext()
  {
    super();
  }

  @Override
  public Object metaGet(final AspectKey aKey) throws BasicAccessException
  {
    // No aspect is defined on this context, so every key gives propertyNotDefined rather than a
    // value.
    throw BasicAccessException.propertyNotDefined(aKey, this);
  }

  @Override
  public void metaSet(final AspectKey aKey, final Object aValue) throws BasicAccessException
  {
    // Writing is rejected the same way as reading, for every key and value.
    throw BasicAccessException.propertyNotDefined(aKey, this);
  }

  @Override
  public SessionSelection getSessionSelection()
  {
    // Returns the live object, so callers change the session's selection through it.
    return this.selection;
  }

  @Override
  public HierarchyFacade getSelectedHierarchy()
  {
    // Null means nothing is selected; the node, view, table request, record selection, service
    // settings, change sets and table names below answer the same way.
    return null;
  }

  @Override
  public Member getSelectedHierarchyNode()
  {
    return null;
  }

  @Override
  public UIView getCurrentView()
  {
    return null;
  }

  @Override
  public Request getRequestOnTableView()
  {
    return null;
  }

  @Override
  public TableRecordsSelection getRecordsSelection()
  {
    return null;
  }

  @Override
  public FormSettings getSelectedServiceInstanceSettings()
  {
    return null;
  }

  @Override
  public MassUpdateChangeSet getLastChangeSet(final String aTableNameOrNull)
  {
    return null;
  }

  @Override
  public Nomenclature<String> getLastChangeSetNomenclature(final String aTableNameOrNull)
  {
    return null;
  }

  @Override
  public String getSubTableNameOrNullForMassUpdate(final DatasetEntitySelection anEntitySelection)
  {
    return null;
  }

  @Override
  public String getTableNameOrNull()
  {
    return null;
  }

  @Override
  public boolean isDisplayingSubSessionLink()
  {
    // The sub-session link is never shown from this context.
    return false;
  }

  @Override
  public EntitySelectionWrapperFactory getEntitySelectionWrapperFactory()
  {
    // Fails on every call instead of returning null, so a caller needing this state stops with an
    // explicit message.
    throw notInThisModule("entity selections of user services");
  }

  @Override
  public ManagerDisplayContext getDisplayContext()
  {
    throw notInThisModule("display context");
  }

  @Override
  public UIPolicy getUIPolicy()
  {
    throw notInThisModule("user interface policy");
  }

  @Override
  public AbstractDataModelContext getAbstractDataModelContext()
  {
    throw notInThisModule("data model context");
  }

  @Override
  public UserServiceControllerBase getOrCreateUserServiceControllerInternal(final UIBuilder aBuilder)
  {
    throw notInThisModule("user service controller");
  }

  @Override
  public WidgetWriter getWidgetWriter(final UICustomWidgetComponent aComponent, final UIBuilder aBuilder)
  {
    throw notInThisModule("custom widgets");
  }

  @Override
  public WidgetWriterForList getWidgetWriterForList(final UICustomWidgetComponent aComponent, final UIBuilder aBuilder)
  {
    throw notInThisModule("custom widgets");
  }

  @Override
  public TNode getTNodeFromWidgetWriter(final WidgetWriter aWriter)
  {
    throw notInThisModule("custom widgets");
  }

  @Override
  public AbstractWorkflowContext getAbstractWorkflowContext()
  {
    throw notInThisModule("workflow context");
  }

  /**
   * Creates the exception rather than throwing it, so each getter writes throw
   * notInThisModule(...) and the compiler sees that it does not return. The argument "custom
   * widgets" gives "The manager screens that keep the custom widgets are not in this module."
   */
  private static UnsupportedOperationException notInThisModule(final String aPart)
  {
    return new UnsupportedOperationException("The manager screens that keep the " + aPart + " are not in this module.");
  }
}
