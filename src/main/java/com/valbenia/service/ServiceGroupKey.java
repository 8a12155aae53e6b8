package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

/**
 * The unique key of a service group in a repository.
 * <p>
 * A service group is located in a module. In a multi-module environment, therefore, 
 * to be unique and identifiable, 
 * the name of a service group must be unique in the module that defines it.
 * The identifier key of a service group is then the concatenation of the following parts: 
 * <br/> - The name of the module containing the service group, or :root: if it is a root module 
 * <br/> - Followed by ':'
 * <br/> - And the name of the service group in the module.
 * </p>
 *
 */
@EBXPublicAPI
public final class ServiceGroupKey
{

  /**
   * Built-in service group that gathers EBX services that are declared without a group name.
   */
  public static final ServiceGroupKey EBX_SERVICES_WITHOUT_GROUP =
    forBuiltInName("ebx-services-without-group");

  /**
   * Built-in service group that gathers custom services that are declared without a group name.
   */
  public static final ServiceGroupKey CUSTOM_SERVICES_WITHOUT_GROUP =
    forBuiltInName("custom-services-without-group");
  
  /**
   * Built-in service group that gathers EBX standard services in relation 
   * with import and export.
   */
  public static final ServiceGroupKey EBX_IMPORT_EXPORT=forBuiltInName("ebx-importExport");
  
  /**
   * Built-in service group that gathers EBX standard services in relation 
   * with views.
   */
  public static final ServiceGroupKey EBX_VIEWS=forBuiltInName("ebx-views");
  
  /**
   * Returns the ServiceGroupKey corresponding to a built-in name.
   */
  protected static ServiceGroupKey forBuiltInName(String serviceGroupName)
  {
    // The constants above are built this way. Each call creates a new instance, so a result equals
    // a constant by full name but is never the same object.
    return new ServiceGroupKey(UsdKeyDelegate.getBuiltInName(serviceGroupName));
  }
  
  /**
   * Returns the ServiceGroupKey associated to a raw group name.
   * @param serviceGroupRawName Raw name of the service group
   * @param aModuleName Name of the module where the service group is 
   * being declared.
   */
  protected static ServiceGroupKey forRawServiceGroupName(
    String serviceGroupRawName,ModuleName aModuleName)
  {
    // A name without a module part is qualified with the declaring module. Any other name is taken
    // as already qualified, and aModuleName is not read.
    if(UsdKeyDelegate.isLocalNameOnly(serviceGroupRawName))
    {
      return forServiceGroupInModule(aModuleName.getStringName(),serviceGroupRawName);
    }
    // Otherwise, the string must be parseable
    return parse(serviceGroupRawName);
  }
  

  /**
   * Returns the ServiceGroupKey corresponding to a full service group name,
   * made of its containing module's name and the group service local name.
   * @param moduleName The containing module's name. Be it equal to :root: to produce a global
   * key, or a real module name to produce a key specific to this module.
   * @param serviceGroupName The local name of the service key.
   */
  public static ServiceGroupKey forServiceGroupInModule(
    String moduleName,
    String serviceGroupName)
  {
    // For the root module the key is built-in and skips parse. For any other module the qualified
    // name goes through parse, so it gets the same empty check and constant matching.
    if(ModuleName.ROOT_NAME.getStringName().equals(moduleName))
    {
      return forBuiltInName(serviceGroupName);
    }
    return parse(UsdKeyDelegate.getModuleDefinedName(moduleName, serviceGroupName));
  }

  /**
   * Returns the {@link ServiceGroupKey} built from a string of the form "M:S" where M is the name 
   * of a declaring module and S the local name of the service group.
   */
  public static ServiceGroupKey parse(String aString)
  {
    // Empty input is rejected before any lookup.
    if (StringUtils.isEmpty(aString))
    {
      throw new IllegalArgumentException("aString can not be empty.");
    }
    
    // Built-in full names map to the shared constants, so those keys stay single instances.
    // EBX_WORKFLOW_LAUNCHERS is not in this list, so parsing its name gives a new, equal key. Any
    // other string goes to the constructor as given.
    if (EBX_SERVICES_WITHOUT_GROUP.keyDelegate.getFullName().equals(aString))
    {
      return EBX_SERVICES_WITHOUT_GROUP;
    }
    if (CUSTOM_SERVICES_WITHOUT_GROUP.keyDelegate.getFullName().equals(aString))
    {
      return CUSTOM_SERVICES_WITHOUT_GROUP;
    }
   if (EBX_IMPORT_EXPORT.keyDelegate.getFullName().equals(aString))
    {
      return EBX_IMPORT_EXPORT;
    }
    if (EBX_VIEWS.keyDelegate.getFullName().equals(aString))
    {
      return EBX_VIEWS;
    }
    
    return new ServiceGroupKey(aString);
  }

  /**
   * The key delegate.
   */
  private final UsdKeyDelegate keyDelegate;

  /**
   * Instantiates the object.
   */
  private ServiceGroupKey(String aName)
  {
    this.keyDelegate = new UsdKeyDelegate(aName,false);
  }

  /**
   * Returns <tt>true</tt> if the group belongs to the built-in module.
   */
  public boolean isBuiltInGroup()
  {
    return keyDelegate.isBuiltIn();
  }

  /**
   * Returns the name of the module that owns the group.
   * 
   * @return A string.
   */
  public String getModuleName()
  {
    return keyDelegate.getModuleName();
  }

  /**
   * Returns the local name of the service group (without module prefix).
   */
  public String getServiceGroupName()
  {
    return keyDelegate.getLocalName();
  }

  /**
   * Returns the full service group qualified name including module prefix.
   * Example :
   * <ul>
   * <li>For a custom service group gpr located in module foo::bar: <tt>foo::bar:gpr</tt>
   * </ul>
   * 
   * @return A string.
   */
  public String getName()
  {
    return keyDelegate.getFullName();
  }
  
  /**
   * Returns a string representation useful for display.
   * @return A string.
   */
  public String format()
  {
    // Same value as getName.
    return getName();
  }

  /**
   *
   * Compares the specified object with this one for equality.<br>
   * Two objects are equal if they relate to the same unique service group:
   * <code>
   * key.equals(otherKey) && otherKey.equals(key) == true;
   * </code>
   */
  @Override
  public boolean equals(Object anObject)
  {
    // Equality looks only at the full name, and so does hashCode. Keys from parse, forBuiltInName
    // and the constants are therefore interchangeable in sets and maps even when they are
    // different objects.
    if (anObject == this)
    {
      return true;
    }
    
    if (anObject == null)
    {
      return false;
    }
    
    if (anObject instanceof ServiceGroupKey)
    {
      ServiceGroupKey other = (ServiceGroupKey) anObject;
      if (keyDelegate.getFullName().equals(other.keyDelegate.getFullName()))
      {
        return true;
      }
    }
    
    return false;
  }

  /**
   * Returns a hash code based on the underlying key identifier.
   */
  @Override
  public int hashCode()
  {
    return keyDelegate.getFullName().hashCode();
  }

  /**
   * Returns a debug/display string.
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(keyDelegate.getFullName()).finish();
  }

}
