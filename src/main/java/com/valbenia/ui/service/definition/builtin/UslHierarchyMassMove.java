/*
 * Registers the single shared instance of the service that triggers the hierarchy mass move. It is
 * offered for hierarchy and hierarchy-node selections in the modeling and administration contexts,
 * with no confirmation step. Its permission rule reads the selected hierarchy from the session
 * context rather than from the entity selection, and maps the hierarchy's permission to move
 * leaves onto a user service permission. getLink sends the mass move event through a request link
 * that carries the builder's local parameters, wrapped in a toolbar menu action.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.EnumSet;

/**
 * Service {@link ServiceKey#HIERARCHY_MASS_MOVE}: triggers the hierarchy mass move event.
 * It is enabled when the selected hierarchy grants the permission to move leaves.
 */
@EBXInternalAPI
public final class UslHierarchyMassMove
  extends UslAbstractServiceOnTable
{

  /**
   * Event name of the mass move request; getLink builds the request link from it.
   */
  public static final EventName hierarchy_massMove = EventName.forName("hriMove");

  /**
   * Created when the class loads. The constructor is package-private, so code in this package can
   * still create further instances.
   */
  public static final UslHierarchyMassMove SINGLETON=new UslHierarchyMassMove();

  UslHierarchyMassMove() 
  {
    super(
        ServiceKey.HIERARCHY_MASS_MOVE, 
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        UserServicePermission.getEnabled(),
        EnumSet.<UsdReservedDisplayContext>
        of(UsdReservedDisplayContext.MODELING, UsdReservedDisplayContext.ADMIN),
        EnumSet.<EntitySelectionType>
        of(EntitySelectionType.HIERARCHY, EntitySelectionType.HIERARCHY_NODE));
    this.setLabel(UiMessages.get_UIViews_Main_Hierarchy_MassMove());
    this.setLabelForConfiguration(UiMessages.get_UIViews_Main_Hierarchy_MassMove_LabelForPermission());
    this.setDescription(UiMessages.get_UIViews_Main_Hierarchy_MassMove_Description());
    this.disableConfirmation();
    this.setGlobalPermissionRule(new ServicePermissionRule<EntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(
        ServicePermissionRuleContext<EntitySelection> aContext)
      {
        SessionImpl session = (SessionImpl) aContext.getSession();
        AbstractManagerContext sessionContext = (AbstractManagerContext) session.getUserSession().getSessionContext();
        // With no selected hierarchy in the session context, the service is disabled before any
        // permission lookup.
        HierarchyFacade h = sessionContext.getSelectedHierarchy();
        if(h == null)
        {
          return UserServicePermission.getDisabled();
        }
        // Any exception from the action manager or its permissions is logged and reported as a
        // disabled permission carrying an error message.
        try
        {
          ActionPermission permissionToMoveLeaves = h.getActionManager().getPermissions().getPermissionToMoveLeaves();
          return PermissionUtils.toUserServicePermission(permissionToMoveLeaves);
        }
        catch (Exception ex)
        {
          // Technical error during the permissions calculation
          VM.log.kernelError("Could not compute permission for leave nodes.",ex);
          return UserServicePermission.getDisabled(UserMessage.createError("Error, see log."));
        }
      }
    });
  }

  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
    // The export actions pass 0 as the last argument of the menu action builder; this action
    // passes -1.
    return CtbAction.getJSAction(	
        ToolbarUtils.buildJSMenuActionForTable(actionLabel, 
          builder
          .getRequestLink(hierarchy_massMove)
          .addQuery(getLocalParameters(builder))
          .format(), 
        -1)
    );
  }


}
