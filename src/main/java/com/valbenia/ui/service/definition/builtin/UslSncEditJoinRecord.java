/*
 * Defines the built-in service that opens the join record behind an association, starting from a
 * record shown in a sub-session. The permission rule walks back from the current sub-session to
 * its origin session and the association component there, then asks isJoinLevelEditable. That
 * check needs a link-table association, a record from the association's target table, and at least
 * one link-table field, other than the two linking fields, that is read-write for the session.
 * getLink finds the join record for a source and target pair and opens it in a large hosted popup.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIAssociationNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncAssociationProcedureUtils;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.AssociationLinkByLinkTable;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumSet;

/**
 * External usage is not allowed, this class is reserved for internal implementation.
 * @exclude
 */
@EBXInternalAPI
public final class UslSncEditJoinRecord extends UslAbstractServiceOnTable
{

  public static final UslSncEditJoinRecord SINGLETON = new UslSncEditJoinRecord();

  UslSncEditJoinRecord()
  {
    super(ServiceKey.OPEN_LINK_RECORD,
          ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
          UserServicePermission.getEnabled(), // Default permission
          Collections.emptySet(),
          EnumSet.of(EntitySelectionType.RECORD)
          );

    setLabel(UiMessages.get_UIViews_Main_OpenLinkRecord_Association_Label());
    setLabelForConfiguration(UiMessages.get_UIViews_Main_OpenLinkRecord_Association_LabelForPermission());
    setDescription(UiMessages.get_UIViews_Main_OpenLinkRecord_Association_Description());
    disableConfirmation();
    setGlobalPermissionRule(new ServicePermissionRule<RecordEntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<RecordEntitySelection> aContext)
      {
        Session session = aContext.getSession();
        SessionImpl sessionImpl = (SessionImpl)session;

        if (!sessionImpl.isSubSession())
        {
          return UserServicePermission.getDisabled(); // if not subsession it's not possible to have data in the origin session
        }

        // The specific parameter is read from the current user session context, and without it the
        // origin cannot be located, so the service is disabled.
        AbstractManagerContext currentSessionContext = (AbstractManagerContext)((SessionImpl)session).getUserSession().getSessionContext();
        SncSpecificParameter sncParameter = SncSpecificParameter.Helper.getParameterFromContext(currentSessionContext);
        if (sncParameter == null)
        {
          return UserServicePermission.getDisabled();
        }

        // Each lookup depends on the one before it, in the order parameter, origin session, origin
        // component, and any null result disables the service.
        SessionImpl originSession = SncSpecificParameter.Helper.getOriginSession(sncParameter, sessionImpl);
        if (originSession == null)
        {
          return UserServicePermission.getDisabled();
        }

        AbstractManagerContext originSessionContext = (AbstractManagerContext)originSession.getUserSession().getSessionContext();
        UIAssociationNode associationNodeComponent = SncSpecificParameter.Helper.getOriginComponentFromOriginSession(sncParameter, originSession);
        if (associationNodeComponent == null)
        {
          return UserServicePermission.getDisabled();
        }
        // The association link comes from the origin component's node, so it describes the
        // association through which the sub-session was opened.
        TNode associatedTNode = associationNodeComponent.getAssociatedTNode();
        AssociationLink associationLink = associatedTNode.getAssociationLink();

        // The record in the sub-session is checked as the target side, and the record selected in
        // the origin session serves as the source record.
        if (isJoinLevelEditable(associationLink, AdaptationBridge.toCfOccurrence(aContext.getEntitySelection().getRecord()), AdaptationBridge.toCfOccurrence(originSessionContext.getSelectedRecordAdaptation()), session))
        {
          return UserServicePermission.getEnabled();
        }
        return UserServicePermission.getDisabled();
      }
    });
  }

  /**
   * Returns true if the join level has at least one writable field.
   */
  public static boolean isJoinLevelEditable(AssociationLink anAssociation, TblTable aTableInSession,CfOccurrence sourceRecord, Session aSession)
  {
    // Associations without a link table have no join record to edit, and without a source record
    // the target and link tables cannot be resolved, so both cases return false.
    if (!anAssociation.isLinkTable())
    {
      return false;
    }
    if(sourceRecord==null)
    {
      return false;
    }

    // The target table is resolved from the source record, and a table in session that is not
    // equal to it returns false.
    AdaptationTable targetTable=anAssociation.getTargetTable(sourceRecord);
    if (!aTableInSession.equals(targetTable))
    {
      return false;
    }

    // This cast is guarded by the isLinkTable check at the top of the method.
    AssociationLinkByLinkTable linkByLinkTable = (AssociationLinkByLinkTable)anAssociation;
    final AdaptationTable linkTable=linkByLinkTable.getLinkTable(sourceRecord);
    SchemaNode tableNode = linkTable.getTableNode();
    // Only the direct children of the record root node are examined, so a group is judged by its
    // own access permission.
    SchemaNode[] fieldNodes = tableNode.getTableOccurrenceRootNode().getNodeChildren();
    // The configured link fields are resolved from the link table node, as the association does,
    // so that "./field" and the full schema path give the same node.
    SchemaNode sourceNode=tableNode.getNode(linkByLinkTable.getFieldToSourcePath());
    SchemaNode targetNode=tableNode.getNode(linkByLinkTable.getFieldToTargetPath());
    // When a configured path resolves to no node, the path is null and no field path equals it, so
    // no field is skipped on that side.
    Path sourceNodePath=sourceNode==null ? null : sourceNode.getPathInSchema();
    Path targetNodePath=targetNode==null ? null : targetNode.getPathInSchema();

    for (int i = 0; i < fieldNodes.length; i++)
    {

      SchemaNode child = fieldNodes[i];
      Path fieldPath=child.getPathInSchema();
      // The two linking fields are skipped. With fields source, target and comment, for example,
      // the result is true only if comment is read-write.
      if(fieldPath.equals(sourceNodePath) || fieldPath.equals(targetNodePath))
      {
        continue;
      }
      // Access is evaluated in the dataset that contains the link table, and the first read-write
      // field returns true.
      AccessPermission nodeAccessPermission = aSession.getPermissions().getNodeAccessPermission(child, linkTable.getContainerAdaptation());
      if (nodeAccessPermission.isReadWrite())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if the join level has at least one writable field.
   */
  public static boolean isJoinLevelEditable(AssociationLink associationLink, CfOccurrence recordInSession, CfOccurrence sourceRecord,Session aSession)
  {
    // This overload reduces the record in session to its table and reuses the table overload,
    // returning false early for a null record.
    if (!associationLink.isLinkTable())
    {
      return false;
    }
    if(recordInSession==null)
    {
      return false;
    }
    return isJoinLevelEditable(associationLink, recordInSession.getAdaptationTable(), sourceRecord, aSession);
  }


  @Override
  public CtbAction getLink(String actionLabel, AssociationLink aLink, Adaptation sourceRecord, Adaptation targetRecord, UIBuilder builder)
  {

    // Null means no action: it is returned for associations without a link table and when the
    // source and target records have no join record.
    if (!aLink.isLinkTable())
    {
      return null;
    }

    AssociationLinkByLinkTable linkByLinkTable = (AssociationLinkByLinkTable)aLink;
    AdaptationTable linkTable = linkByLinkTable.getLinkTable(sourceRecord);

    Adaptation joinRecord = SncAssociationProcedureUtils.getRecordInLinkTable(sourceRecord, targetRecord, linkTable, linkByLinkTable);
    if (joinRecord == null)
    {
      return null;
    }
    // The join record is shown in a sub-session web component that redirects to the modal-close
    // page and displays a cross close button.
    UIHttpManagerComponent webComponent=UIHttpManagerComponentBridge.createWebComponentForSubSession( builder );
    webComponent.selectInstanceOrOccurrence(joinRecord);
    webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalClose(builder));
    webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);

    // The component URI with its parameters is placed inside a double-quoted script call that
    // opens the large hosted popup.
    String jsAction="EBX_Utils.openInternalPopupLargeSizeHostedClose(\""+webComponent.getURIWithParameters()+"\")";
    return CtbAction.getJSAction(jsAction);
  }

}
