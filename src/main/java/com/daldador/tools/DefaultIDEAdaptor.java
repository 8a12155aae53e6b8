/*
 * Fallback IDEAdaptor that reports no rule names for any module, the fixed name "Default", the
 * version "1.0" and an empty module name for any class.
 */
package com.daldador.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * This IDE adaptor is the default one.
 */
public final class DefaultIDEAdaptor implements IDEAdaptor
{

  public List<String> getAllRuleNames(com.daldador.base.repository.Module aModule)
  {
    // A new mutable list is returned on each call.
    return new ArrayList<>();
  }

  public String getIDEAdaptorName()
  {
    return "Default";
  }

  public String getIDEAdaptorVersion()
  {
    return "1.0";
  }

  protected static final String PrefixProjectWebProcess = "_wbp";
  protected static final String PrefixProjectOrganization = "_org";

  public String getModuleNameContaining(Class<?> aClass)
  {
    return "";
  }

}
