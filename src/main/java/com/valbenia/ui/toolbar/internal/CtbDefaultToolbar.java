/*
 * Builds the default toolbars used when a location has none of its own: a table-view top bar with
 * an add button and an actions menu, attach and move bars for association nodes, a record top bar
 * and a dataset top bar. getDefaultToolbarForLocation is the entry point and picks a builder from
 * the location and the manager context. Each builder creates a Toolbar through ToolbarFactory,
 * adds buttons or menu groups, and converts the result into a CtbBeanToolbar with
 * ToolbarBridge.getToolbar. Actions menus are not filled here: each group gets a menu builder key
 * plus lists of excluded services or groups, and its items come from that key.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.action.JavaScriptAction;
import com.valbenia.ui.action.ServiceActionInCurrentContext;
import com.valbenia.ui.service.definition.builtin.UslAssociationAttach;
import com.valbenia.ui.service.definition.builtin.UslAssociationMove;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarActionButton;
import com.valbenia.ui.toolbar.ToolbarFactory;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.ToolbarMenuButton;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderKey;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class CtbDefaultToolbar
  {
    public final static String DEFAULT_TABLE_TOP_NAME = "DEFAULT_TABLE_TOP" ;

    private static final CtbBeanToolbar getDefaultTableTop(AbstractManagerContext managerContext)
      {
        // The add button is offered only when no hierarchy is applied to the view; the actions
        // menu follows the display context's own flag.
        return getDefaultTableTop(!managerContext.isHierarchyApplied(), managerContext.getDisplayContext().isDisplayingActionsButton()) ;
      }

    /**
     * Convenience overload that passes flat button relief.
     */
    public static final CtbBeanToolbar getDefaultTableTop(boolean isDisplayingCreateButton , boolean isDisplayingActionsButton)
      {
        return getDefaultTableTop(isDisplayingCreateButton,isDisplayingActionsButton,UIButtonRelief.FLAT);
      }
    public static final CtbBeanToolbar getDefaultTableTop(boolean isDisplayingCreateButton , boolean isDisplayingActionsButton,UIButtonRelief buttonRelief)
      {
        // With both flags false this still returns an empty table-view top toolbar, not null.
        Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.TABLE_VIEW_TOP) ;

        if(isDisplayingCreateButton)
          {
            // Icon-only button that runs the create service in the current context.
            ToolbarActionButton createButton = toolbar.addActionButton(UiMessages.get_UITableEditor_Raw_Add_Label());
            createButton.setAction(new ServiceActionInCurrentContext(ServiceKey.CREATE));
            createButton.setLayout(UIButtonLayout.ICON_ONLY);
            createButton.setIcon(UIButtonIcon.ADD);
          }

        if(isDisplayingActionsButton)
          {
            // The separator is added only when the add button comes before the menu, so a lone
            // actions menu never starts with a separator.
            if(isDisplayingCreateButton)
              {
                toolbar.addSeparator();
              }
            ToolbarMenuButton menu = toolbar.addMenuButton(UiMessages.get_Button_Actions());
            ToolbarMenuGroup ebxActionsMenuBuilderGroup = menu.addGroup() ;
            // Inherit, overwrite and grid edit are left out of the generated actions menu; no
            // service groups are listed for exclusion here.
            List<ServiceKey> excludedService = new ArrayList<>();
            excludedService.add(ServiceKey.INHERIT);
            excludedService.add(ServiceKey.OVERWRITE);
            excludedService.add(ServiceKeyInternal.GRID_EDIT);
            ((ToolbarMenuGroupImpl)ebxActionsMenuBuilderGroup).setMenuBuilder(CtbMenuBuilderKey.ACTIONS_MENU_WITH_SEPARATOR,null , excludedService , true);
          }
        return ToolbarBridge.getToolbar(toolbar) ;
      }

    public static final CtbBeanToolbar getDefaultSncTopAttach(Adaptation sourceRecord, UIBuilder builder)
      {
        Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.TABLE_VIEW_TOP) ;

       List<Integer> activation = new ArrayList<>();
       activation.add(Integer.valueOf(-1));
       ToolbarActionButton createButton = toolbar.addActionButton(UiMessages.get_UIAssociationNode_Action_Attach_Button_DoAttach());
       // Text-only button whose JavaScript action targets the attach request link on
       // ebx_workspaceTable, carries a confirmation message built from the source record's label
       // or name, and gets an activation list holding the single value -1.
       createButton.setAction(new JavaScriptAction(ToolbarUtils.buildJSMenuActionForTable(builder.getMessageLocalized(UiMessages.get_UIAssociationNode_Action_Attach_Button_DoAttach()),
                                                   builder.getRequestLink(UslAssociationAttach.snc_doAttach).format(),
                                                   "ebx_workspaceTable",
                                                   builder.getMessageLocalized(UiMessages.get_UIAssociationNode_Action_Attach_Confirm(builder.getDisplayPolicy().getAdaptationLabelOrName(sourceRecord))),activation, false)));
       createButton.setLayout(UIButtonLayout.TEXT_ONLY);

       return ToolbarBridge.getToolbar(toolbar) ;
      }

    public static final CtbBeanToolbar getDefaultSncTopMove(UIBuilder builder)
      {
        // Same shape as the attach bar, but for the move request, with a confirmation text that
        // names no record and an activation list holding 1.
        Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.TABLE_VIEW_TOP) ;

       List<Integer> activation = new ArrayList<>();
       activation.add(Integer.valueOf(1));
       ToolbarActionButton createButton = toolbar.addActionButton(builder.getMessageLocalized(UiMessages.get_UIAssociationNode_Action_Move_Button_DoMove()));
       createButton.setAction(new JavaScriptAction(ToolbarUtils.buildJSMenuActionForTable(builder.getMessageLocalized(UiMessages.get_UIAssociationNode_Action_Move_Button_DoMove()),
                                                   builder.getRequestLink(UslAssociationMove.snc_doMove).format(),
                                                   "ebx_workspaceTable",
                                                   builder.getMessageLocalized(UiMessages.get_UIAssociationNode_Action_Move_Confirm()),activation, false)));
       createButton.setLayout(UIButtonLayout.TEXT_ONLY);

       return ToolbarBridge.getToolbar(toolbar) ;
      }

    /**
     * The manager context is not consulted, so association tops always get both the add button and
     * the actions menu with flat relief.
     */
    public static final CtbBeanToolbar getDefaultAssociationTop(AbstractManagerContext managerContext)
      {
        return getDefaultTableTop(true , true,UIButtonRelief.FLAT);
      }



    private static final CtbBeanToolbar getDefaultDataSetNodeTop(AbstractManagerContext managerContext)
    {
        // do not activate default toolbar if services are hidden
        if (UIHttpManagerComponentBridge.wcfDataSet_isHiddingServices(managerContext.getInitialRequestParameters()))
        {
            return null;
        }

        // This actions menu passes no excluded services or groups, unlike the table and record
        // variants.
        Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.DATASET_VIEW_TOP);
        ToolbarMenuButton menu = toolbar.addMenuButton(UiMessages.get_Button_Actions());
        ToolbarMenuGroup ebxActionsMenuBuilderGroup = menu.addGroup();
        ((ToolbarMenuGroupImpl) ebxActionsMenuBuilderGroup).setMenuBuilder(CtbMenuBuilderKey.ACTIONS_MENU_WITH_SEPARATOR,
                null, null, true);

        return ToolbarBridge.getToolbar(toolbar);
    }


    private static final CtbBeanToolbar getDefaultRecordTop(AbstractManagerContext managerContext)
      {
        // The admin functional category gets no default record toolbar, signalled by null.
        if(managerContext.getSelectedFunctionalCategory().isAdmin()==true)
          {
             return null;
          }
        // The toolbar is created at the TABLE_VIEW_TOP location; when the actions button is hidden
        // it comes back empty rather than null.
        Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.TABLE_VIEW_TOP) ;

        if(managerContext.getDisplayContext().isDisplayingActionsButton())
          {
            ToolbarMenuButton menu = toolbar.addMenuButton(UiMessages.get_Button_Actions());
            ToolbarMenuGroup ebxActionsMenuBuilderGroup = menu.addGroup() ;
            // Duplicate and validation services and the whole import/export group are left out of
            // the record actions menu.
            List<ServiceKey> excludedService = new ArrayList<>();
            excludedService.add(ServiceKey.DUPLICATE);
            excludedService.add(ServiceKey.VALIDATION);
            List<ServiceGroupKey> excludedGroup = new ArrayList<>();
            excludedGroup.add(ServiceGroupKey.EBX_IMPORT_EXPORT);
            ((ToolbarMenuGroupImpl)ebxActionsMenuBuilderGroup).setMenuBuilder(CtbMenuBuilderKey.ACTIONS_MENU_WITH_SEPARATOR,excludedGroup , excludedService , true);
          }
        return ToolbarBridge.getToolbar(toolbar) ;
      }

    public static final CtbBeanToolbar getDefaultToolbarForLocation(ToolbarLocation aLocation ,AbstractManagerContext managerContext)
      {
        // Tests run in order and the first match wins, so a location answering true to several
        // predicates gets the table-view top bar. Table and association tops never yield null,
        // record and dataset tops can, and any other location yields null.
        if(aLocation.isTableViewTop()==true)
          {
            return getDefaultTableTop(managerContext) ;
          }
        if(aLocation.isAssociationTop()==true)
          {
            return getDefaultAssociationTop(managerContext) ;
          }
        if(aLocation.isRecordViewTop()==true)
          {
            return getDefaultRecordTop(managerContext) ;
          }
        if(ToolbarLocation.DATASET_VIEW_TOP.equals(aLocation))
        {
            return getDefaultDataSetNodeTop(managerContext);
        }
        return null ;
      }
  }
