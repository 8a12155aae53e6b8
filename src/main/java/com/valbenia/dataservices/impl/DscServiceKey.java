package com.valbenia.dataservices.impl;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.WebServiceContext;

/**
 * A Data Service key identifies an EBX5 Web Service using a module name and a Web Service name; to
 * avoid two services having the same Web Service name, the module name is used as name space.
 */
@EBXInternalAPI
public final class DscServiceKey
{
  /**
   * Formatted as module name, separator, service name; module "m1" with service "svc" gives
   * "m1@svc".
   */
  private final String    name;

  private static final String SEPARATOR = "@";

  private DscServiceKey(String name)
  {
    this.name = name;
  }

  /**
   * Creates a Data Service key for the specified module and Web Service names.
   * 
   * @param moduleName
   *          The module name.
   * @param serviceName
   *          The Web Service name.
   * 
   * @return a Data Service key based.
   */
  public static DscServiceKey forModuleServiceName(ModuleName moduleName, String serviceName)
  {
    // Parsing splits at the first "@", so a module name containing "@" would move the split point.
    // For example, module "a@b" with service "s" would read back as module "a" and service "b@s".
    return new DscServiceKey(moduleName.getStringName() + SEPARATOR + serviceName);
  }

  /**
   * Parses a string containing a Data Service key.
   * 
   * @param aString
   *          A string that, when formatted, represents a Data Service key.
   * @return the key.
   */
  public static DscServiceKey parse(String aString)
  {
    if (StringUtils.isEmpty(aString))
    {
      throw new IllegalArgumentException();
    }
    // The separator must be at index 1 or later, so the module part is never empty: "@svc" is
    // rejected, while "m1@" is accepted with an empty service name.
    if (aString.indexOf(SEPARATOR) < 1)
    {
      throw new IllegalArgumentException();
    }
    return new DscServiceKey(aString);
  }

  /**
   * Returns a string formatting of the key.
   * 
   * @return the formatted string.
   */
  public String format()
  {
    return this.name;
  }

  public ModuleName getModuleName()
  {
    int sep = this.name.indexOf(SEPARATOR);
    if (sep == -1)
    {
      return null;
    }
    String moduleName = this.name.substring(0, sep);
    return ModuleName.forString(moduleName);
  }

  public String getServiceName()
  {
    int sep = this.name.indexOf(SEPARATOR);
    if (sep == -1)
    {
      return this.name;
    }
    return this.name.substring(sep + 1);
  }

  public WebServiceContext getWebServiceContext()
  {
    return DscRegistry.getInstance().getWebServiceContext(this);
  }

  @Override
  public boolean equals(Object anObject)
  {
    // Equality and hashCode rest only on the full formatted string, so two keys are equal exactly
    // when their formats are equal.
    if (anObject == this)
    {
      return true;
    }
    if (anObject == null)
    {
      return false;
    }

    if (anObject instanceof DscServiceKey)
    {
      DscServiceKey other = (DscServiceKey) anObject;
      if (this.name.equals(other.name))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return this.name.hashCode();
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(this.name).finish();
  }
}
