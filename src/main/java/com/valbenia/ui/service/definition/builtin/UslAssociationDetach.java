/*
 * Defines the single detach service for associations, offered in admin, modeling and permission
 * contexts for association and association-record selections. Its global permission rule reads the
 * association link and source record from whichever selection type it receives and asks
 * SncPermissionHelper for the detach permission. Each of the three getLink overloads builds an
 * SncSpecificParameter with the DETACH action and copies it into an FSM parameter map. It then
 * formats a request link for the snc_detach event from that map and wraps it in a JavaScript
 * toolbar action that calls EBX_AssociationNode.sendRequest with the link and the dataset path,
 * alongside a localized confirmation message.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncPermissionHelper;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.AssociationTableEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public final class UslAssociationDetach extends UslAbstractServiceOnTable {

  /**
   * Only instance, since the constructor is private; callers use this field rather than creating
   * the service.
   */
  public static final UslAssociationDetach SINGLETON = new UslAssociationDetach();

  /**
   * Every link built below passes this event to getRequestLink, so renaming it changes the request
   * that each detach link sends.
   */
  public static final EventName snc_detach = EventName.forUIHttpRequest("snc_detach");

  private UslAssociationDetach() {
    // Starts from an enabled permission; the rule installed below then decides per selection and
    // session.
    super(
        ServiceKey.ASSOCIATION_DETACH,
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        UserServicePermission.getEnabled(),
        EnumSet.of(
            UsdReservedDisplayContext.ADMIN,
            UsdReservedDisplayContext.MODELING,
            UsdReservedDisplayContext.PERMISSION),
        EnumSet.of(
            EntitySelectionType.ASSOCIATION,
            EntitySelectionType.ASSOCIATION_RECORD));
    setLabel(UiMessages.get_UIAssociationNode_Action_Detach_Title());
    setDescription(UiMessages.get_UIAssociationNode_Action_Detach_Description());
    disableConfirmation(); // by default, no confirmation

    setGlobalPermissionRule(
        new ServicePermissionRule<AssociationTableEntitySelection>() {

          @Override
          public UserServicePermission getPermission(
              ServicePermissionRuleContext<AssociationTableEntitySelection> aContext) {

            AssociationTableEntitySelection es = aContext.getEntitySelection();
            ActionPermission ap;

            // Record selections are tested first; the else branch casts everything else to
            // AssociationEntitySelection, so a selection of neither type would fail with
            // ClassCastException.
            if (AssociationRecordEntitySelection.class.isInstance(es)) {
              AssociationRecordEntitySelection associationEntitySelection =
                  (AssociationRecordEntitySelection) es;
              // Both branches make the same call and differ only in the selection type used to
              // read the association node and source record; the session must be a SessionImpl or
              // the cast fails.
              ap =
                  SncPermissionHelper.getSncActionPermissionToDetach(
                      associationEntitySelection.getAssociationNode().getAssociationLink(),
                      associationEntitySelection.getAssociationSourceRecord(),
                      (SessionImpl) aContext.getSession());
            } else {
              AssociationEntitySelection associationEntitySelection =
                  (AssociationEntitySelection) es;
              ap =
                  SncPermissionHelper.getSncActionPermissionToDetach(
                      associationEntitySelection.getAssociationNode().getAssociationLink(),
                      associationEntitySelection.getAssociationSourceRecord(),
                      (SessionImpl) aContext.getSession());
            }
            // Maps the helper's ActionPermission onto the user-service permission the rule must
            // return.
            return PermissionUtils.toUserServicePermission(ap);
          }
        });
  }

  @Override
  public CtbAction getLink(
      String labelLink,
      String dataSetPath,
      int nodeIndex,
      Adaptation foreignKeyValue,
      UIBuilder builder) {

    // Must be filled by addToFSMParameterMap before getRequestLink reads it, or the link would
    // carry no detach parameters.
    Map<ParameterName, String> fsmParamMap = new HashMap<>();

    // Builds a fresh parameter from the dataset path, a new page index from the builder, nodeIndex
    // and the session's HTTP-session path.
    SncSpecificParameter sncParam =
        new SncSpecificParameter(
            dataSetPath,
            SncSpecificParameter.SncAction.DETACH,
            builder.getNewPageIndex(),
            nodeIndex,
            builder.getUserSession().getPathInHttpSession());
    sncParam.addToFSMParameterMap(fsmParamMap);

    // For dataSetPath "/root/a" the script reads EBX_AssociationNode.sendRequest("<formatted
    // link>", "/root/a"), and the localized confirmation text is passed as a separate argument.
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            labelLink,
            "EBX_AssociationNode.sendRequest(\""
                + builder.getRequestLink(snc_detach, fsmParamMap).format()
                + "\", \""
                + dataSetPath
                + "\")",
            dataSetPath,
            builder.getMessageLocalized(
                UiMessages.get_UIAssociationNode_Action_Detach_Confirm()),
            -1,
            true));
  }

  /**
   * Derives a DETACH parameter from one the caller already has; reassigning sncParam only rebinds
   * the local variable, so the caller's reference still points at its own object.
   */
  @Override
  public CtbAction getLink(
      String labelLink, String dataSetPath, SncSpecificParameter sncParam, UIBuilder builder) {
    Map<ParameterName, String> fsmParamMap = new HashMap<>();
    sncParam = new SncSpecificParameter(SncSpecificParameter.SncAction.DETACH, sncParam);
    sncParam.addToFSMParameterMap(fsmParamMap);

    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            labelLink,
            "EBX_AssociationNode.sendRequest(\""
                + builder.getRequestLink(snc_detach, fsmParamMap).format()
                + "\", \""
                + dataSetPath
                + "\")",
            dataSetPath,
            builder.getMessageLocalized(
                UiMessages.get_UIAssociationNode_Action_Detach_Confirm()),
            -1,
            true));
  }

  /**
   * Same as the previous overload except that the parameter also carries foreignKeyValue as an
   * XPath expression, so foreignKeyValue must not be null, and 0 instead of -1 is passed to
   * buildJSMenuActionForTable.
   */
  @Override
  public CtbAction getLink(
      String labelLink,
      String dataSetPath,
      SncSpecificParameter sncParam,
      Adaptation foreignKeyValue,
      UIBuilder builder) {

    Map<ParameterName, String> fsmParamMap = new HashMap<>();
    sncParam =
        new SncSpecificParameter(
            SncSpecificParameter.SncAction.DETACH, sncParam, foreignKeyValue.toXPathExpression());
    sncParam.addToFSMParameterMap(fsmParamMap);

    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            labelLink,
            "EBX_AssociationNode.sendRequest(\""
                + builder.getRequestLink(snc_detach, fsmParamMap).format()
                + "\", \""
                + dataSetPath
                + "\")",
            dataSetPath,
            builder.getMessageLocalized(
                UiMessages.get_UIAssociationNode_Action_Detach_Confirm()),
            0,
            true));
  }
}
