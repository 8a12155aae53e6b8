/*
 * Validates and displays a toolbar entry that stands for a whole group of services identified by a
 * key string. During schema compilation, checkGroup resolves the group in the target repository,
 * applies the inherited filtering setup and then checks each excluded service and excluded group,
 * reporting problems as compilation warnings. An unknown group also flags the parent bean as
 * erroneous and skips the remaining checks. At display time, getLabelForDisplay resolves the group
 * again to choose a localized label.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class CtbBeanServiceGroup
    extends CtbBeanAbtractServiceGroup
{

  private String serviceGroupKey;

  /**
   * Skips every check silently when no key is set, or when no compilation context or target
   * repository is available.
   */
  @Override
  protected void checkGroup(CtbBeanAbstract aParentBean, SchemaCompiler aCompiler)
  {
    if (StringUtils.isEmpty(serviceGroupKey))
      return;

    SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
    if (compilationContext == null)
      return;

    CfRepository repository = compilationContext.getTargetRepository();
    if (repository == null)
      return;

    UsdServiceManager serviceManager = repository.getServiceManager();
    UsdGroup serviceGroup = serviceManager.findGroup(ServiceGroupKey.parse(this.serviceGroupKey));

    if (serviceGroup == null)
    {
      aCompiler.addSpecificCompilationWarning("Toolbar [" + aParentBean.getName() + "]: service group [" + this.serviceGroupKey
          + "] does not exist. Menu group " + aParentBean.getItemNameForCompilationMessage() + "will not be available in the toolbar.");
      // The return skips filtering and exclusion checks, which all need an existing group.
      aParentBean.setHasError();
      return;
    }

    setupFiltering(aParentBean, aCompiler);
    
    // Setup excluded services & groups

    List<UsdService> allServicesInGroup = new ArrayList<>();
    // Services of this group for the compiled schema; they serve only to check that each excluded
    // service really belongs to the group.
    allServicesInGroup.addAll(serviceManager.getAllServicesInGroup(getKey(), aCompiler.getSchema()));
    
    setupExcludedServices(allServicesInGroup, serviceManager, aParentBean, aCompiler);
    
    setupExcludedGroups(serviceManager, aParentBean, aCompiler);
    
  }

  /**
   * Bad exclusions only produce warnings and never flag the parent bean. An excluded key that
   * resolves to no service warns and skips the membership test.
   */
  private void setupExcludedServices(List<UsdService> allServicesInGroup, UsdServiceManager serviceManager, CtbBeanAbstract
      parentBean, SchemaCompiler aCompiler)
  {
    if (getExcludedServices() == null || getExcludedServices().isEmpty())
      return;
    
    for (String rawService : getExcludedServices())
    {
      ServiceKey serviceKey = ServiceKey.parse(rawService);
      UsdService service = serviceManager.findService(aCompiler.getSchema(), serviceKey);
      if (service == null)
      {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + parentBean.getName() + "]: service [" + serviceKey.getName()
            + "] excluded in group of services [" + this.serviceGroupKey
            + "] does not exist.");
        continue;
      }
      
      if (!isServiceContainedInGroup(service, allServicesInGroup))
        aCompiler.addSpecificCompilationWarning("Toolbar [" + parentBean.getName() + "]: service [" + serviceKey.getName()
            + "] excluded in group of services [" + this.serviceGroupKey
        + "] is not in this group.");
    }
  }
  
  /**
   * Linear scan that matches on service key equality rather than on object identity.
   */
  private boolean isServiceContainedInGroup(UsdService aService, List<UsdService> allServicesInGroup)
  {
    for (UsdService usdService : allServicesInGroup)
    {  
      if (usdService.getServiceKey().equals(aService.getServiceKey()))
        return true;
    }
    return false;
  }
  
  /**
   * Warns for a key that does not parse or that names no group; an existing excluded group needs
   * no further step here.
   */
  private void setupExcludedGroups(UsdServiceManager serviceManager, CtbBeanAbstract
      parentBean, SchemaCompiler aCompiler)
  {
    if (getExcludedServiceGroups() == null || getExcludedServiceGroups().isEmpty())
      return;
    
    for (String rawGroup : getExcludedServiceGroups())
    {
      ServiceGroupKey excludedGroupKey = ServiceGroupKey.parse(rawGroup);
      if (excludedGroupKey == null)
      {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + parentBean.getName() + "]: invalid group ["
            + rawGroup
            + "] excluded in group of services [" + this.serviceGroupKey
            + "].");
        continue;
      }
      UsdGroup excludedGroup = serviceManager.findGroup(excludedGroupKey);
      if (excludedGroup == null)
      {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + parentBean.getName() + "]: group ["
            + rawGroup
            + "] excluded in group of services [" + this.serviceGroupKey
            + "] does not exist.");
        continue;
      }
    }
  }
  
  public final String getServiceGroupKey()
  {
    return this.serviceGroupKey;
  }

  
  public final void setServiceGroupKey(String aServiceGroupKey)
  {
    this.serviceGroupKey = aServiceGroupKey;
  }

  /**
   * Null when the key string is null or empty; otherwise the key is parsed again on each call.
   */
  public final ServiceGroupKey getKey()
  {
    if (StringUtils.isEmpty(this.serviceGroupKey))
      return null;

    return ServiceGroupKey.parse(this.serviceGroupKey);
  }
  
  
  /**
   * Fallback chain: an empty key gives null, an unknown group gives the raw key string, a group
   * without a label gives its formatted key, and a label that localizes to an empty string gives
   * the raw key again.
   */
  public final String getLabelForDisplay(ValueContext aContext, Locale aLocale)
  {
    if (StringUtils.isEmpty(this.serviceGroupKey))
      return null;

    // The cast requires the context's repository to be a CfRepository, otherwise a
    // ClassCastException is thrown.
    CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    UsdServiceManager serviceManager = repository.getServiceManager();

    UsdGroup serviceGroup = serviceManager.findGroup(ServiceGroupKey.parse(this.serviceGroupKey));

    if (serviceGroup == null)
    {
      return this.serviceGroupKey;
    }

    UserMessage serviceGroupLabel = serviceGroup.getLabel();

    if (serviceGroupLabel == null)
    {
      return serviceGroup.getKey().format();
    }
    String localizedLabel = serviceGroupLabel.formatMessage(aLocale);
    if (StringUtils.isNotEmpty(localizedLabel))
    {
      return localizedLabel;
    }
    return this.serviceGroupKey;

  }

  /**
   * Carries over the group key, filtering policy and both exclusion lists through the getters and
   * setters.
   */
  public CtbBeanServiceGroup getCopy()
  {
    CtbBeanServiceGroup newServiceGroup = new CtbBeanServiceGroup();
    newServiceGroup.setExcludedServiceGroups(getExcludedServiceGroups());
    newServiceGroup.setExcludedServices(getExcludedServices());
    newServiceGroup.setFilteringPolicy(getFilteringPolicy());
    newServiceGroup.setServiceGroupKey(getServiceGroupKey());
    return newServiceGroup;
  }
  
}
