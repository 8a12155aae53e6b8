/*
 * Registers the single instance of the service that opens a hierarchy node's link record for
 * editing, with no reserved display contexts and no confirmation step. The permission rule finds
 * the node and its link record in one of two ways. For a hierarchy node selection it uses the node
 * directly, in the current session. For a record selection inside a sub session it takes the node
 * from the session context and uses the parent session. Both ways then need a parent node and a
 * dimension link whose link-table fields are editable for that link record in the chosen session.
 * getLink opens the record in a sub-session web component inside a large hosted popup.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumSet;

/**
 * Declaration of the service {@link ServiceKey#HIERARCHY_EDIT_LINK_RECORD}.
 * <p>
 * The service is enabled on a selected hierarchy node, or on a record selected in a sub session
 * of a hierarchy view, when the link record of the node is editable.
 * </p>
 */
@EBXInternalAPI
public final class UslHierarchyEditJoinRecord 
extends UslAbstractServiceOnTable
{

  /**
   * Created eagerly. The private constructor makes this the only instance.
   */
  public static final UslHierarchyEditJoinRecord SINGLETON=new UslHierarchyEditJoinRecord();

  private UslHierarchyEditJoinRecord()
  {
  	super(
  			ServiceKey.HIERARCHY_EDIT_LINK_RECORD,
  			ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
  			UserServicePermission.getEnabled(),
  			Collections.emptySet(),
  			EnumSet.<EntitySelectionType> of(
  					EntitySelectionType.RECORD, EntitySelectionType.HIERARCHY_NODE));
  	this.setLabel(UiMessages.get_UIViews_Main_OpenLinkRecord_Hierarchy_Label());
    this.setLabelForConfiguration(UiMessages.get_UIViews_Main_OpenLinkRecord_Hierarchy_LabelForPermission());
    this.setDescription(UiMessages.get_UIViews_Main_OpenLinkRecord_Hierarchy_Description());
    this.disableConfirmation();

    this.setGlobalPermissionRule(new ServicePermissionRule<EntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<EntitySelection> aContext)
      {
        EntitySelection entitySelection = aContext.getEntitySelection();

        EntitySelectionType entitySelectionType = EntitySelectionBridge.getSelectionType(entitySelection);

        // These casts assume the concrete session and session-context types. The context supplies
        // the selected hierarchy node and the selected record in the sub-session case.
        SessionImpl sessionImpl = (SessionImpl) aContext.getSession();
        AbstractManagerContext sessionContext = (AbstractManagerContext) sessionImpl.getUserSession().getSessionContext();

        Member selectedHierarchyNode;
        Adaptation joinOccurrence;
        SessionImpl session;

        switch (entitySelectionType)
        {
          case RECORD:
            {
              // A record selection qualifies only inside a sub session. In the main session it is
              // always disabled.
              if (!sessionImpl.isSubSession())
              {
                return UserServicePermission.getDisabled();
              }
              // we are in a sub session
              selectedHierarchyNode = sessionContext.getSelectedHierarchyNode();
              if(selectedHierarchyNode == null)
              {
                return UserServicePermission.getDisabled();
              }
              joinOccurrence = selectedHierarchyNode.getLinkRecord();
              if (joinOccurrence == null)
              {
                return UserServicePermission.getDisabled();
              }
              Adaptation record = sessionContext.getSelectedRecordAdaptation();
              // When the selected record is the link record itself, the service stays disabled, so
              // it is offered only for records other than the node's link record.
              if (record.equalsToAdaptation(joinOccurrence))
              {
                // We are on the node, not in a node.
                return UserServicePermission.getDisabled();
              }
              // Editability is then evaluated in the parent session rather than in the sub
              // session.
              session = sessionImpl.getParentSession();
              break;
            }
          case HIERARCHY_NODE:
            {
              //For node
              HierarchyNodeEntitySelection hriSelection = (HierarchyNodeEntitySelection) aContext.getEntitySelection();
              selectedHierarchyNode = (Member) hriSelection.getHierarchyNode();
              joinOccurrence = selectedHierarchyNode.getLinkRecord();
              if (joinOccurrence == null)
              {
                return UserServicePermission.getDisabled();
              }
              // For a directly selected node, the current session is the one passed to the
              // editability check.
              session = sessionImpl;
              break;
            }

          default:
            return UserServicePermission.getDisabled();
        }

        // A root node has no parent and therefore no link between levels, so it is disabled.
        HMember parent = (HMember) selectedHierarchyNode.getParent();
        if (parent == null)
        {
          return UserServicePermission.getDisabled();
        }
        DimensionLevel targetLevel = selectedHierarchyNode.getLevel();
        DimensionLevel sourceLevel = parent.getLevel();
        // The link is looked up from the parent's level toward the node's level, so the parent
        // level is the source and the node level is the target in the editability check.
        HDimensionLink link = (HDimensionLink) sourceLevel.getLinkForTargetLevel(selectedHierarchyNode.getLevel());
        if (!link.isLinkTableFieldsEditable(sourceLevel, targetLevel, joinOccurrence, session))
        {
          return UserServicePermission.getDisabled();
        }
        return UserServicePermission.getEnabled();
      }
    });
  }


  @Override
  public final CtbAction getLink(String actionLabel, Adaptation record, UIBuilder builder)
  {
    // The web component runs as a sub session of the builder and selects the given record. When
    // closed, it redirects to the unique modal-close URI and shows a cross close button.
    UIHttpManagerComponent webComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(builder);
    webComponent.selectInstanceOrOccurrence(record);
    webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalClose(builder));
    webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);

    // The component URI is concatenated between double quotes in the JavaScript call, so it is
    // embedded in the action string exactly as produced.
    String jsAction = "EBX_Utils.openInternalPopupLargeSizeHostedClose(\"" + webComponent.getURIWithParameters() + "\")";
    return CtbAction.getJSAction(jsAction);
  }

}
