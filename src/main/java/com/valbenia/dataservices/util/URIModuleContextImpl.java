/*
 * Stores the module name and delegates the local-URL flag to the server context.
 */
package com.valbenia.dataservices.util;

final class URIModuleContextImpl extends URIServerContextImpl implements URIModuleContext
{
  private final String moduleName;

  URIModuleContextImpl(String aModuleName, Boolean isUseLocalUrl)
  {
    super(isUseLocalUrl);
    this.moduleName = aModuleName;
  }

  @Override
  public String getModuleName()
  {
    return moduleName;
  }
}
