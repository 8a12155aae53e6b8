/*
 * Menu item that carries an action and decides, for each session, whether that action is enabled.
 * getAction builds a fresh PpvAction from the item's record on every call. getPermission enables
 * component actions outright. For service actions it builds a selection spec from the service
 * parameters, creates a service invocation context for the perspective menu and asks the session's
 * permissions about that service in that context. Configuration problems along the way are logged
 * and reported as Error rather than thrown.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.UserServiceConfigurationException;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveActionItem;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.permission.UserServicePermission;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A menu item hosting an action.
 */
@EBXInternalAPI
public final class PpvActionMenuItem extends PpvSubMenuItem implements PerspectiveActionItem
{
  /**
   * Outcome of getPermission: Error marks a badly configured service action, as distinct from a
   * plain Disabled.
   */
  @EBXInternalAPI
  public enum Permission
  {
    Enabled,
    Disabled,
    Error
  }

  /* package */ PpvActionMenuItem(Adaptation anAdaptation, Perspective container)
  {
    super(anAdaptation, container);
  }

  @Override
  public String getName()
  {
    return mdpAdapter().getString(PpvPathMenuItem._Name);
  }

  /** {@inheritDoc} */
  @Override
  public final PpvAction getAction()
  {
    if (mdpAdapter().get(PpvPathMenuItem._Action_Type) == null)
    {
      return null;
    }
    return PpvAction.newInstance(mdpAdapter());
  }

  @Override
  public final PpvActionMenuItem getSelectionOnClose()
  {
    String tableRefValue = mdpAdapter().getString(PpvPathMenuItem._SelectionOnClose);
    // Resolves the stored reference against this item's table and its perspective.
    return PpvMenuItemHelper.getActionMenuFromReference(mdpAdapter().getTableContainer(), tableRefValue, this.container);
  }

  @Override
  public final boolean isAncestorOf(PerspectiveItem aMenuItem)
  {
    // A PerspectiveActionItem cannot be an ancestor
    return false;
  }

  /**
   * A null action gives Disabled and a component action gives Enabled with no permission check;
   * only service actions reach the context-based evaluation below.
   */
  public Permission getPermission(Session aSession)
  {
    PpvAction action = getAction();
    if (action == null)
    {
      return Permission.Disabled;
    }
    if (!action.isService())
    {
      return Permission.Enabled;
    }
    // A service action without an explicit key is checked as the default service, and missing
    // parameters are treated as an empty map.
    ServiceKey serviceKey = action.getServiceKey();
    if (serviceKey == null)
    {
      serviceKey = ServiceKey.DEFAULT_SERVICE;
    }
    Map<String, String> parameters = action.getParameters();
    if (parameters == null)
    {
      parameters = Collections.emptyMap();
    }
    // The session is cast to SessionImpl, so callers must pass that implementation.
    Permission permission = getPermission((SessionImpl) aSession, serviceKey, parameters);
    if (permission == Permission.Error)
    {
      // Logged again here with the item id and the parent's perspective name, after the private
      // overload has logged the specific cause.
      VM.log.kernelError(MessageFormat.format("Perspective action is badly configured: action {0} in perspective {1} "
        , this.getId()
        , this.getParent().container.getName()));
    }
    return permission;
  }

  private Permission getPermission(SessionImpl aSession, ServiceKey aServiceKey, Map<String, String> parameters)
  {
    HesSelectionSpec hesSelectionSpec;
    try
    {
      // The parameters are copied into a new HashMap, so the builder never works on the caller's
      // map, which may be the immutable empty map.
      hesSelectionSpec = HesSelectionSpec.buildFromParameterMap(new HashMap<>(parameters));
    }
    catch (IllegalArgumentException e)
    {
      VM.log.kernelError("Configuration of user service '" + aServiceKey.format() + "' is wrong: " + ExceptionUtils.getLastCauseMessage(e));
      return Permission.Error;
    }
    Path nodePath = hesSelectionSpec.getNodePath();
    // Only absolute node paths are accepted; a null path passes.
    if (nodePath != null && nodePath.isRelative())
    {
      VM.log.kernelError("A perspective action cannot be created with a relative node path");
      return Permission.Error;
    }

    ServiceInvocationContextImpl<?> serviceContext;
    try
    {
      // The context is built for the perspective menu toolbar location, using the session's own
      // repository.
      serviceContext = ServiceInvocationContextFactory.createContextFromParameters(aSession.getRepository(), aSession, ToolbarLocation.PERSPECTIVE_MENU, hesSelectionSpec);
    }
    catch (UserServiceConfigurationException e)
    {
      VM.log.kernelError("Configuration of user service '" + aServiceKey.format() + "' is wrong: " + ExceptionUtils.getLastCauseMessage(e));
      return Permission.Error;
    }
    EntitySelection entitySelection = serviceContext.getEntitySelection();
    // Schema stays null unless the selection is a dataset selection that has a dataset, in which
    // case the permission lookup receives that dataset's schema.
    Schema schema = null;
    if (entitySelection instanceof DatasetEntitySelection)
    {
      CfContent dataset = (CfContent) ((DatasetEntitySelection) entitySelection).getDataset();
      if (dataset != null)
      {
        schema = dataset.getSchema();
      }
    }
    UserServicePermission permission = aSession.getPermissions().getUserServicePermissionForContext(schema, aServiceKey, serviceContext);
    if (permission == null)
    {
      // A null permission from the lookup is treated as misconfiguration.
      return Permission.Error;
    }
    return permission.isEnabled() ? Permission.Enabled : Permission.Disabled;
  }
}
