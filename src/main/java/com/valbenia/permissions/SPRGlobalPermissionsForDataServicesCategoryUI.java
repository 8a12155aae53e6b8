/*
 * Renders the data-services category as one bordered form of five rows, the same in display and
 * edit mode: the is-allowed flag, then the four connector flags, each through the best-matching
 * component for its path.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class SPRGlobalPermissionsForDataServicesCategoryUI extends SPRGlobalPermissionsForFunctionalCategoryUI {

  private static final Path IS_REST_CONNECTOR_ALLOWED_PATH =
      Path.SELF.add(SPRGlobalPermissionsInstancePaths._isRESTConnectorAllowedKey);
  private static final Path IS_REST_OPEN_API_SERVICES_ALLOWED_PATH =
      Path.SELF.add(SPRGlobalPermissionsInstancePaths._isRESTOpenAPIServicesAllowedKey);
  private static final Path IS_SOAP_CONNECTOR_ALLOWED_PATH =
      Path.SELF.add(SPRGlobalPermissionsInstancePaths._isSOAPConnectorAllowedKey);
  private static final Path IS_WSDL_CONNECTOR_ALLOWED_PATH =
      Path.SELF.add(SPRGlobalPermissionsInstancePaths._isWSDLConnectorAllowedKey);

  @Override
  public void addForDisplay(UIResponseContext context) {
    display(context);
  }

  @Override
  public void addForEdit(UIResponseContext context) {
    display(context);
  }


  /**
   * Both modes call this method, so any difference between display and edit rendering comes from
   * the context. Each startFormRow is closed by endFormRow before the next one starts, so the rows
   * do not nest. Unlike the administration UI, the is-allowed value never hides the connector
   * rows.
   */
  private void display(UIResponseContext context) {
    context.startBorder(true);
    context.startFormRow(isAllowedPath);
    context.addUIBestMatchingComponent(isAllowedPath, null);
    context.endFormRow();

    context.startFormRow(IS_REST_CONNECTOR_ALLOWED_PATH);
    context.addUIBestMatchingComponent(IS_REST_CONNECTOR_ALLOWED_PATH, null);
    context.endFormRow();

    context.startFormRow(IS_REST_OPEN_API_SERVICES_ALLOWED_PATH);
    context.addUIBestMatchingComponent(IS_REST_OPEN_API_SERVICES_ALLOWED_PATH, null);
    context.endFormRow();

    context.startFormRow(IS_SOAP_CONNECTOR_ALLOWED_PATH);
    context.addUIBestMatchingComponent(IS_SOAP_CONNECTOR_ALLOWED_PATH, null);
    context.endFormRow();

    context.startFormRow(IS_WSDL_CONNECTOR_ALLOWED_PATH);
    context.addUIBestMatchingComponent(IS_WSDL_CONNECTOR_ALLOWED_PATH, null);
    context.endFormRow();

    context.endBorder();
  }
}
