/*
 * Default builtin service that opens data, enabled for every reserved display context and every
 * entity selection type, with no confirmation step and hidden from menus and permission screens.
 * Its getLink variants produce either plain links or popup actions. The plain links come from the
 * builder's link factory and point at a record, optionally with the select-data event. The popup
 * variants create a sub-session web component on the record and attach an SncSpecificParameter
 * with action NONE. They then open the URI in a large hosted popup that refreshes the calling
 * table when closed.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * A builtin service to access data.
 */
@EBXInternalAPI
public final class UslAccessData
    extends UsdAbstractBuiltInService
{

  /**
   * Package-private; the service key is fixed to DEFAULT_SERVICE, so only the declaration and
   * group vary between instances.
   */
  UslAccessData(
    JBSServiceDeclaration aServiceDeclaration,
    ServiceGroupKey aServiceGroupKey)
  {
    // Passes all UsdReservedDisplayContext and EntitySelectionType values, so the service applies
    // in every context, and true as the toolbar-availability flag.
    super(
      ServiceKey.DEFAULT_SERVICE,
      aServiceGroupKey,
      UserServicePermission.getEnabled(),
      EnumSet.allOf(UsdReservedDisplayContext.class),
      EnumSet.allOf(EntitySelectionType.class),
      true, 
      aServiceDeclaration
    );
    
    // The remaining setup runs after super, because these setters act on the state the parent
    // constructor builds.
    disableConfirmation();
    setLabel(CompilationMessages.get_Service_AccessData_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_AccessData_Description(Severity.INFO));
    // The service is enabled for every profile through getEnabled and is left out of permission
    // screens.
    hideInPermissions();
  }
  
  /**
  * Returns the selection modes 0 and -1.
  * @see UsdAbstractService#getAllSelectionModeForTableView(TNode)
  */
 @Override
 public List<Integer> getAllSelectionModeForTableView(TNode dataSetTableNode)
 {
   // Allows mode 0 in addition to -1, as import/export does.
   return Arrays.asList(new Integer[] {0, -1});
 }

@Override
public boolean isDisplayInMenu() {
  // The service is reached through links and actions rather than a menu entry.
  return false;
}
  
  /**
   * Returns a link action to the record. 
   */
  @Override
  public CtbAction getLink(
    String pItemURI,
    Adaptation pRecord,
    UIBuilder pBuilder)
  {
    // The link is built by the builder's link factory straight from the record, and pItemURI is
    // not used.
    String link = pBuilder.getLinkFactory().getLink(pRecord).format();
    return CtbAction.getLinkAction(link);
  }

  @Override
  public CtbAction getLinkWithContentType(Adaptation aTableRecord, UIBuilder pBuilder)
  {
    StringBuilder strBuf = new StringBuilder();
    // Unlike the plain link, this one carries the EVENT_SELECT_DATAS event; the StringBuilder
    // holds only that single formatted link.
    strBuf.append(pBuilder.getLinkFactory().getLink(UIHttpConstants.EVENT_SELECT_DATAS, aTableRecord).format());
    return CtbAction.getLinkAction(strBuf.toString());
  }

  @Override
  public CtbAction getLink(
    String pLabel,
    String pTableName,
    int pIndex,
    Adaptation pRecord,
    UIBuilder pBuilder)
  {
    // Web component creation
    final UIHttpManagerComponent uiHttpManagerComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(pBuilder);

    // select the target record with the service
    uiHttpManagerComponent.selectInstanceOrOccurrence(pRecord);
    // Closing the popup returns to the caller and refreshes table pTableName.
    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(pTableName, pBuilder));
    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);

    // Action NONE marks a plain data access, whereas IMPORT_EXPORT and ATTACH are used by the
    // other services.
    SncSpecificParameter parameter =
        new SncSpecificParameter(
            pTableName,
            SncSpecificParameter.SncAction.NONE,
            pBuilder.getNewPageIndex(),
            pIndex,
            pBuilder.getUserSession().getPathInHttpSession()
          );
    parameter.addToWebComponent(uiHttpManagerComponent);
    
    // Adds the table name and component index as explicit query parameters on top of those the
    // component already holds, e.g. a pIndex of 3 becomes the string value "3".
    String url =
      UIHttpManagerComponentBridge.getURIBuilderWithParameters(uiHttpManagerComponent)
          .addQueryParameter(UIHttpConstants.PNAME_SELECT_TABLE_NAME, pTableName) 
          .addQueryParameter(UIHttpConstants.AJAX_COMPONENT_INDEX, Integer.toString(pIndex)).format();
    // Quoting turns the URL into a JavaScript string literal for the popup call built next.
    final String jsParams = "\"" + url + "\"";
    String jsclause = "EBX_Utils.openInternalPopupLargeSizeHostedClose(" + jsParams + ")";

    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(pLabel, jsclause, pTableName, null, 0, true));
  }

  /**
   * Variant for a caller that already holds an SncSpecificParameter; its values are reused instead
   * of building a new page index.
   */
  @Override
  public CtbAction getLink(
    String pLabel,
    String pContextTableName,
    SncSpecificParameter pSncSpecificParameter,
    Adaptation pRecord,
    UIBuilder pBuilder)
  {
    // Web component creation
    final UIHttpManagerComponent uiHttpManagerComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(pBuilder);

    // select the target record with the service
    uiHttpManagerComponent.selectInstanceOrOccurrence(pRecord);
    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(pContextTableName, pBuilder));
    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);

    // Builds the new parameter from pSncSpecificParameter, with the action set to NONE.
    SncSpecificParameter parameter =
        new SncSpecificParameter(
            SncSpecificParameter.SncAction.NONE,
            pSncSpecificParameter
          );
    parameter.addToWebComponent(uiHttpManagerComponent);
    String jsParams = uiHttpManagerComponent.getURIWithParameters();
    // Unlike the pIndex overload, no extra query parameters are appended; the quoting is inlined
    // here.
    String jsclause = "EBX_Utils.openInternalPopupLargeSizeHostedClose(\"" + jsParams + "\")";

    // The menu action is tied to pContextTableName, the same table that the close redirection
    // refreshes.
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(pLabel, jsclause, pContextTableName, null, 0, true));
  }

}
