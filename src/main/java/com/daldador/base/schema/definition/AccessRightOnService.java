/*
 * Pairs a service key with a user-service permission and declares the schema type for one such
 * pair. That type has two string fields. The name field is limited by the caller's enumeration;
 * the permission field is limited by ActionRightConstraintEnumeration and defaults to "E". The
 * string getters and setters convert between stored strings and typed values. ServiceKey parse and
 * format handle the name; UserServicePermission parseFlag and getFlag handle the permission.
 * Schema data flows through those strings, while getServiceKey and getPermission give code the
 * typed form.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.UserServicePermission;

@EBXInternalAPI
public final class AccessRightOnService implements Cloneable
{
  // /////////////////////////////////////////////////////////////////////////////////////////
  // OSD Specifications
  // /////////////////////////////////////////////////////////////////////////////////////////

  public static void osdDefineType(TypeFacade servicesAccess, ConstraintEnumeration<?> servicesConstraint)
  {
    servicesAccess.setClassToInstantiate(AccessRightOnService.class);
    servicesAccess.setLabel(CoreSchemasMessages.get_AccessRightOnService_ServicesAccess_Rights_On_Services_Label());
    // After each createSubType come that field's occurrence bounds, facet and label, before the
    // next createSubType. Keep that grouping when adding or moving fields.
    servicesAccess.createSubType(_nameKey,new TypeString());
    servicesAccess.setMinOccurs(1);
    servicesAccess.setMaxOccurs(1);
    servicesAccess.setLabel(CoreSchemasMessages.get_AccessRightOnService_ServicesAccess_Service_Label());
    // The name field accepts only values from the caller's enumeration. AccessRightOnAllServices
    // passes it through from its own osdDefineType.
    Facet facetServices = new FacetGenericOnEnumeration(servicesConstraint);
    servicesAccess.addFacet(facetServices);
    servicesAccess.createSubType(_permissionKey,new TypeString());
    Facet facetServicesPermission = new FacetGenericOnEnumeration(new ActionRightConstraintEnumeration());
    servicesAccess.addFacet(facetServicesPermission);
    servicesAccess.setDefaultValue("E");     // $NON-NLS-1$
    servicesAccess.setMinOccurs(1);
    servicesAccess.setMaxOccurs(1);
    servicesAccess.setLabel(CoreSchemasMessages.get_AccessRightOnService_ServicesAccess_Access_Label());

  }

  public static void setDefaultStrategy(
    SchemaBuilderAdvancedFeaturesContext aBuilder,
    Path aBasePath,
    SearchStrategySpec<?> aName,
    SearchStrategySpec<?> aPermission )
  {
    // Both strategies are optional. A null one is skipped, so a builder can receive a strategy for
    // only the name or only the permission field.
    if ( (aBuilder == null)||(aBasePath == null) ) return;
    if (aName != null) aBuilder.setDefaultStrategy(aBasePath.add(_nameKey),aName);
    if (aPermission != null) aBuilder.setDefaultStrategy(aBasePath.add(_permissionKey),aPermission);
  }

  // /////////////////////////////////////////////////////////////////////////////////////////
  // Implementation
  // /////////////////////////////////////////////////////////////////////////////////////////

  public static final AspectKey _nameKey = AspectKey.forName("serviceName");     // $NON-NLS-1$
  public static final AspectKey _permissionKey = AspectKey.forName("servicePermission");     // $NON-NLS-1$
  public static final Path _namePath = _nameKey.toSelfPath();

  private ServiceKey serviceKey;

  private UserServicePermission servicePermission;

  /**
   * A new entry starts with the enabled permission and no service key. A key must be set before
   * getServiceName or toString is called.
   */
  public AccessRightOnService()
  {
    this.servicePermission = UserServicePermission.getEnabled();
  }

  /**
   * Requires serviceKey to be set first, by setServiceName or setServiceKey, because format is
   * called on it.
   */
  public String getServiceName()
  {
    return this.serviceKey.format();
  }

  /**
   * Parses the stored name string into a ServiceKey. This is the inverse of getServiceName, which
   * formats the key back.
   */
  public void setServiceName(String aString)
  {
    this.serviceKey = ServiceKey.parse(aString);
  }

  /**
   * Turns the permission's flag into a string. setServicePermission parses that same form back
   * with parseFlag.
   */
  public String getServicePermission()
  {
    return String.valueOf(servicePermission.getFlag());
  }

  public void setServicePermission(String servicePermission)
  {
    this.servicePermission = UserServicePermission.parseFlag(servicePermission);
  }

  public UserServicePermission getPermission()
  {
    return servicePermission;
  }

  public void setServiceKey(ServiceKey serviceKey)
  {
    this.serviceKey = serviceKey;
  }

  public ServiceKey getServiceKey()
  {
    return this.serviceKey;
  }

  @Override
  public String toString()
  {
    // Shows the service name and the permission's display text in the log locale. Like
    // getServiceName, it needs a service key to be set.
    OToString oO = new OToString(this);
    oO.appendBasic(getServiceName());
    oO.appendBasic(servicePermission.toDisplayString(VM.getLocalization().getLocaleForLog()));
    return oO.finishWithHashCode();
  }

  public AccessRightOnService cloneAccessRightOnService()
  {
    try
    {
      // Shallow copy: the clone shares the ServiceKey and UserServicePermission objects with this
      // entry.
      return (AccessRightOnService)clone();
    }
    catch (CloneNotSupportedException ex)
    {
      throw new ShouldNotBeThrownException(ex);
    }
  }
}
