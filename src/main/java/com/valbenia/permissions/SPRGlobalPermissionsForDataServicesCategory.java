/*
 * Holds four connector flags for the data-services category, each true by default and each set on
 * its own. Unlike the administration category, the getters return the stored flag without
 * consulting isAllowed, so a disallowed category still reports its connectors as allowed.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class SPRGlobalPermissionsForDataServicesCategory extends SPRGlobalPermissionsForFunctionalCategory {

  private boolean restConnectorAllowed = true;
  private boolean restOpenApiServicesAllowed = true;
  private boolean soapConnectorAllowed = true;
  private boolean wsdlConnectorAllowed = true;

  public boolean isRestConnectorAllowed() {
    return restConnectorAllowed;
  }

  public boolean isRestOpenApiServicesAllowed() {

    return restOpenApiServicesAllowed;
  }

  public boolean isSoapConnectorAllowed() {
    return soapConnectorAllowed;
  }

  public boolean isWsdlConnectorAllowed() {
    return wsdlConnectorAllowed;
  }

  public void setRestConnectorAllowed(boolean isRestConnectorAllowed) {
    this.restConnectorAllowed = isRestConnectorAllowed;
  }

  public void setRestOpenApiServicesAllowed(boolean isRestOpenApiServicesAllowed) {
    this.restOpenApiServicesAllowed = isRestOpenApiServicesAllowed;
  }

  public void setSoapConnectorAllowed(boolean isSoapConnectorAllowed) {
    this.soapConnectorAllowed = isSoapConnectorAllowed;
  }

  public void setWsdlConnectorAllowed(boolean isWsdlConnectorAllowed) {
    this.wsdlConnectorAllowed = isWsdlConnectorAllowed;
  }
}
