/*
 * Holds a list of per-service permission entries, declares the schema type that maps to it, and
 * looks up a permission by service key. osdDefineType sets up the outer node as one required,
 * read-write complex value. That value is built as this class, with an empty instance as its
 * default. It then creates a repeatable child under serviceAccess and hands its shape to
 * AccessRightOnService. setDefaultStrategy forwards search strategies to that child's path.
 * cloneAccessRightOnAllServices returns a copy whose list and entries are separate from this
 * one's.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class AccessRightOnAllServices implements Cloneable
{
  // /////////////////////////////////////////////////////////////////////////////////////////
  // OSD Specifications
  // /////////////////////////////////////////////////////////////////////////////////////////

  public static void osdDefineType(TypeFacade listServices, String aBeanEditorClassName, ConstraintEnumeration<?> aConstraint )
  {
    listServices.setUIBean(aBeanEditorClassName);
    listServices.setValueAccessSpecString("RW");   // $NON-NLS-1$
    listServices.setMinOccurs(1);
    listServices.setMaxOccurs(1);
    listServices.setCheckNullInput(true);
    listServices.setClassToInstantiate(AccessRightOnAllServices.class);
    listServices.setLabel(CoreSchemasMessages.get_AccessRightOnAllServices_ListServices_Rights_On_Services_Label());
    // The default is a new empty instance, so a node with no stored value still resolves to a list
    // with no entries.
    listServices.setDefaultValue(new AccessRightOnAllServices());
    listServices.createComplexSubType(_serviceAccessKey);
    TypeFacade servicesAccess = listServices.createComplexSubTypeFacade(_serviceAccessKey);
    // Zero minimum with unbounded maximum makes an empty list valid, and any number of entries
    // allowed.
    servicesAccess.setMinOccurs(0);
    servicesAccess.setMaxOccursAsUnbounded();
    AccessRightOnService.osdDefineType(servicesAccess,aConstraint);
  }

  public static void setDefaultStrategy(
    SchemaBuilderAdvancedFeaturesContext aBuilder,
    Path aBasePath,
    SearchStrategySpec<?> aName,
    SearchStrategySpec<?> aPermission )
  {
    // Without a builder or base path nothing is registered. The child path is the base path
    // extended by serviceAccess, matching the subtype created in osdDefineType.
    if ( (aBuilder == null)||(aBasePath == null) ) return;
    AccessRightOnService.setDefaultStrategy(aBuilder,aBasePath.add(_serviceAccessKey),aName,aPermission);
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Implementation
  // /////////////////////////////////////////////////////////////////////////////////////////

  public static final AspectKey _serviceAccessKey = AspectKey.forName("serviceAccess");     // $NON-NLS-1$
  public static final Path _serviceAccessPath = _serviceAccessKey.toSelfPath();

  /**
   * The getter returns this list itself and the setter stores the caller's list, so changes made
   * through either reference are seen by this object.
   */
  private List<AccessRightOnService> serviceAccess;

  public AccessRightOnAllServices()
  {
    this.serviceAccess = new ArrayList<>();
  }

  public List<AccessRightOnService> getServiceAccess()
  {
    return this.serviceAccess;
  }

  /**
   * Scans the entries in order and returns the permission of the first whose key equals
   * aServiceKey. With duplicate keys the earlier entry decides. Returns null for an empty list or
   * when no key matches. aServiceKey must not be null, because equals is called on it.
   */
  public UserServicePermission getPermissionForService(ServiceKey aServiceKey)
  {
    for(AccessRightOnService accessOnService: this.serviceAccess)
    {
      if(aServiceKey.equals(accessOnService.getServiceKey()))
      {
        return accessOnService.getPermission();
      }
    }
    return null;
  }

  public void setServiceAccess(List<AccessRightOnService> serviceAccess)
  {
    this.serviceAccess = serviceAccess;
  }

  public AccessRightOnAllServices cloneAccessRightOnAllServices()
  {
    try
    {
      // clone() copies fields by reference, so the copy would share the list. The next lines
      // replace it with a new list sized to the source, filled with cloned entries.
      AccessRightOnAllServices copy = (AccessRightOnAllServices)clone();
      copy.serviceAccess = new ArrayList<AccessRightOnService>(serviceAccess.size());
      Iterator<AccessRightOnService> ite = serviceAccess.iterator();
      while (ite.hasNext())
      {
        AccessRightOnService permOnService = ite.next();

        copy.serviceAccess.add(permOnService.cloneAccessRightOnService());
      }

      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      // The class implements Cloneable, so clone() does not throw here; the checked exception is
      // only wrapped.
      throw new ShouldNotBeThrownException(ex);
    }
  }
}
