/*
 * Defines the single move service for associations, offered in admin, modeling and permission
 * contexts for association and association-record selections. Its permission rule reads the
 * association link and source record from the selection and asks SncPermissionHelper for the
 * attach permission. Each getLink overload opens the table containing foreignKeyValue in a
 * sub-session web component and applies the association's move view when one is configured. It
 * also sets a cross close button and a redirection URI built from dataSetPath, and hides the
 * record services feature. It then appends an SncSpecificParameter with the MOVE action to the
 * component URI, which is wrapped in a large hosted popup and returned as a JavaScript toolbar
 * action.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.AssociationViewProperties;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncPermissionHelper;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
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

@EBXInternalAPI
public final class UslAssociationMove extends UslAbstractServiceOnTable {

  /**
   * Only instance, as the constructor is private.
   */
  public static final UslAssociationMove SINGLETON = new UslAssociationMove();

  /**
   * Created with EventName.forName, whereas the detach event uses forUIHttpRequest; the links
   * built here carry the move parameters in the web component URI rather than in a request link
   * for this event.
   */
  public static final EventName snc_doMove = EventName.forName("snc_doMove");

  private UslAssociationMove() {
    super(
        ServiceKey.ASSOCIATION_MOVE,
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        UserServicePermission.getEnabled(),
        EnumSet.of(
            UsdReservedDisplayContext.ADMIN,
            UsdReservedDisplayContext.MODELING,
            UsdReservedDisplayContext.PERMISSION),
        EnumSet.of(
            EntitySelectionType.ASSOCIATION,
            EntitySelectionType.ASSOCIATION_RECORD));
    setLabel(UiMessages.get_UIAssociationNode_Action_Move_Title());
    setLabelForConfiguration(UiMessages.get_UIAssociationNode_Action_Move_TitleForPermission());
    setDescription(UiMessages.get_UIAssociationNode_Action_Move_Description());
    disableConfirmation(); // by default, no confirmation
    setGlobalPermissionRule(
        new ServicePermissionRule<AssociationTableEntitySelection>() {

          @Override
          public UserServicePermission getPermission(
              ServicePermissionRuleContext<AssociationTableEntitySelection> aContext) {

            AssociationTableEntitySelection es = aContext.getEntitySelection();
            ActionPermission ap;

            // Record selections are checked first; every other selection is cast to
            // AssociationEntitySelection and would fail with ClassCastException if it were some
            // other type.
            if (AssociationRecordEntitySelection.class.isInstance(es)) {
              AssociationRecordEntitySelection associationEntitySelection =
                  (AssociationRecordEntitySelection) es;
              // Move is gated by the attach permission, computed from the association link, the
              // source record and the session, which must be a SessionImpl.
              ap =
                  SncPermissionHelper.getSncActionPermissionToAttach(
                      associationEntitySelection.getAssociationNode().getAssociationLink(),
                      associationEntitySelection.getAssociationSourceRecord(),
                      (SessionImpl) aContext.getSession());
            } else {
              AssociationEntitySelection associationEntitySelection =
                  (AssociationEntitySelection) es;
              ap =
                  SncPermissionHelper.getSncActionPermissionToAttach(
                      associationEntitySelection.getAssociationNode().getAssociationLink(),
                      associationEntitySelection.getAssociationSourceRecord(),
                      (SessionImpl) aContext.getSession());
            }
            return PermissionUtils.toUserServicePermission(ap);
          }
        });
  }

  @Override
  public CtbAction getLink(
      String labelLink,
      String dataSetPath,
      int nodeIndex,
      TNode association,
      AdaptationTable foreignTable,
      Adaptation foreignKeyValue,
      UIBuilder builder) {

    // The component is created from builder for a sub-session; everything set on it below ends up
    // in the URI read by getURIWithParameters.
    UIHttpManagerComponent webComponent =
        UIHttpManagerComponentBridge.createWebComponentForSubSession(builder);
    // The popup opens on the dataset and table that hold foreignKeyValue, addressed by the key of
    // the dataset's home, the dataset name and the table's schema path; a null foreignKeyValue
    // fails here.
    Adaptation associatedDataSet = foreignKeyValue.getContainer();
    AdaptationTable associatedTable = foreignKeyValue.getContainerTable();
    webComponent.select(
        associatedDataSet.getHome().getKey(),
        associatedDataSet.getAdaptationName(),
        associatedTable.getTableNode().getPathInSchema());

    // view associated to action
    AssociationViewProperties views =
        association.getDefaultViewProperties().getAssociationViews();
    // Without association views, or with an empty move view name, the component keeps its default
    // view.
    if (views != null) {
      String associationView = views.getViewForMoveAction();
      if (!StringUtils.isEmpty(associationView)) {
        webComponent.setViewPublication(associationView);
      }
    }

    webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    // The redirection target is derived from dataSetPath, the same path passed to the toolbar
    // action below.
    webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(dataSetPath, builder));
    webComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.SERVICES);

    SncSpecificParameter sncParam =
        new SncSpecificParameter(
            dataSetPath,
            SncSpecificParameter.SncAction.MOVE,
            builder.getNewPageIndex(),
            nodeIndex,
            builder.getUserSession().getPathInHttpSession());
    // Must run before getURIWithParameters, since only parameters already on the component appear
    // in the URI.
    sncParam.addToWebComponent(webComponent);

    String attachFormURL = webComponent.getURIWithParameters();
    // Turns the URL into the code that opens it in a large hosted popup with a close control.
    String htmlMoveCodeForActionMenu =
        UIInternalPopupFactory.getLargeSizeHostedClose(attachFormURL);

    // Unlike the detach links, null is passed where those pass a confirmation message.
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            labelLink, htmlMoveCodeForActionMenu, dataSetPath, null, -1, true));
  }

  /**
   * Same steps as the first overload, but the MOVE parameter is derived from the caller's sncParam
   * instead of being built from a page index and node index; changes to the view, close button,
   * redirection or hidden features must be repeated in all three overloads.
   */
  @Override
  public CtbAction getLink(
      String labelLink,
      String dataSetPath,
      SncSpecificParameter sncParam,
      TNode association,
      Adaptation foreignKeyValue,
      UIBuilder builder) {
    UIHttpManagerComponent webComponent =
        UIHttpManagerComponentBridge.createWebComponentForSubSession(builder);
    Adaptation associatedDataSet = foreignKeyValue.getContainer();
    AdaptationTable associatedTable = foreignKeyValue.getContainerTable();
    webComponent.select(
        associatedDataSet.getHome().getKey(),
        associatedDataSet.getAdaptationName(),
        associatedTable.getTableNode().getPathInSchema());
    AssociationViewProperties views =
        association.getDefaultViewProperties().getAssociationViews();
    if (views != null) {
      String associationView = views.getViewForMoveAction();
      if (!StringUtils.isEmpty(associationView)) {
        webComponent.setViewPublication(associationView);
      }
    }
    webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(dataSetPath, builder));
    webComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.SERVICES);
    // Rebinding sncParam replaces only the local reference; the caller keeps its own object.
    sncParam = new SncSpecificParameter(SncSpecificParameter.SncAction.MOVE, sncParam);
    sncParam.addToWebComponent(webComponent);
    String attachFormURL = webComponent.getURIWithParameters();
    String htmlMoveCodeForActionMenu =
        UIInternalPopupFactory.getLargeSizeHostedClose(attachFormURL);
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            labelLink, htmlMoveCodeForActionMenu, dataSetPath, null, -1, true));
  }

  /**
   * Like the second overload, but the parameter also carries targetRecord as an XPath predicate
   * string, and 0 rather than -1 is passed to buildJSMenuActionForTable; both targetRecord and
   * foreignKeyValue must be non-null.
   */
  @Override
  public CtbAction getLink(
      String labelLink,
      String dataSetPath,
      SncSpecificParameter sncParam,
      TNode association,
      Adaptation foreignKeyValue,
      Adaptation targetRecord,
      UIBuilder uiBuilder) {
    // Built from uiBuilder, which plays the role that builder plays in the other overloads.
    UIHttpManagerComponent webComponent =
        UIHttpManagerComponentBridge.createWebComponentForSubSession(uiBuilder);
    Adaptation associatedDataSet = foreignKeyValue.getContainer();
    AdaptationTable associatedTable = foreignKeyValue.getContainerTable();
    webComponent.select(
        associatedDataSet.getHome().getKey(),
        associatedDataSet.getAdaptationName(),
        associatedTable.getTableNode().getPathInSchema());
    AssociationViewProperties views =
        association.getDefaultViewProperties().getAssociationViews();
    if (views != null) {
      String associationView = views.getViewForMoveAction();
      if (!StringUtils.isEmpty(associationView)) {
        webComponent.setViewPublication(associationView);
      }
    }
    webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(dataSetPath, uiBuilder));
    webComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.SERVICES);
    sncParam =
        new SncSpecificParameter(
            SncSpecificParameter.SncAction.MOVE, sncParam, targetRecord.toXPathPredicateString());
    sncParam.addToWebComponent(webComponent);
    String attachFormURL = webComponent.getURIWithParameters();
    String htmlMoveCodeForActionMenu =
        UIInternalPopupFactory.getLargeSizeHostedClose(attachFormURL);
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            labelLink, htmlMoveCodeForActionMenu, dataSetPath, null, 0, true));
  }
}
