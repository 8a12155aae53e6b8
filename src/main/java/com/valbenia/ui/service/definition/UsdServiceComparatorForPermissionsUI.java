package com.valbenia.ui.service.definition;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.service.ServiceGroupKey;

/**
 * Compare two services according to their group/module/label.<br>
 * <br>
 * Ordering is based on criterions in this order:
 * <ol>
 * <li>Source: add-on services first, then the other ones.</li>
 * <li>Module: Leaves a chance to interactively set permission per module.</li>
 * <li>Group: This order matches the one set into the user interface and is ordering custom services when no built-in is in this group.</li>
 * <li>Label: Final ordering criterion.</li>
 * </ol>
 * This comparator is intended to provide the services order for the permissions UI module, it should not be used for anything else.
 */
public final class UsdServiceComparatorForPermissionsUI extends UsdServiceComparatorByLabel 
{
  
  private final UsdServiceManager svcManager;
  
  /**
   * Default constructor.
   * @param svcManager the service manager.
   * @param aDisplayPolicy the display policy associated with this repository.
   */
  public UsdServiceComparatorForPermissionsUI(UsdServiceManager svcManager, DisplayPolicyImpl aDisplayPolicy)
  {
    super(aDisplayPolicy);
    this.svcManager = svcManager;
  }
 
  @Override
  public int compare(UsdService service1, UsdService service2)
  { 
    // Short cut for identical services.
    if ( service1.equals(service2) )
    {
      return 0;
    }
    
    // Different source?       
    if (compareServicesSource(service1,service2) != 0 )
    {
      return compareServicesSource(service1,service2);
    }

    // Same source, both add-on services: compare modules
    if ( this.svcManager.isAddonService(service1) )
    {
       // Same module?       
      if (compareServicesModule(service1,service2) != 0 )
      {
        return compareServicesModule(service1,service2);
      }        
    } 
    
    // Compare different groups
    if (compareServicesGroup(service1,service2) != 0 )
    {
      return compareServicesGroup(service1,service2);
    }
    
        
    // Now services belong to the same group for entity, order is based on label
    return super.compare(service1,service2);
  }
  
  /**
   * Returns 0 when both or neither are add-ons, -1 when only s1 is one, 1 when only s2 is one.
   */
  private int compareServicesSource(UsdService s1, UsdService s2)
  {
    boolean isS1AddonService = this.svcManager.isAddonService(s1);
    boolean isS2AddonService = this.svcManager.isAddonService(s2);
    
    if (isS1AddonService && isS2AddonService) { return 0; }
    if (isS1AddonService) { return -1; }
    if (isS2AddonService) { return 1; }
    return 0; 
    
  }
  
  /**
   * Equal module names return 0 without a label lookup. Otherwise labels formatted in the display
   * policy default locale are compared, using case-sensitive String order.
   */
  private int compareServicesModule(UsdService s1, UsdService s2)
  {

    String s1ModuleName = s1.getServiceKey().getModuleName();
    String s2ModuleName = s2.getServiceKey().getModuleName();
    
    if (s1ModuleName.equals(s2ModuleName)) { return 0; }
    
    ModuleName s1Module = ModuleName.forString(s1ModuleName);
    ModuleName s2Module = ModuleName.forString(s2ModuleName);
    
    String s1ModuleLabel = s1Module.getLabelOrName().formatMessage(this.displayPolicy.getDefaultLocale());
    String s2ModuleLabel = s2Module.getLabelOrName().formatMessage(this.displayPolicy.getDefaultLocale());    
    
    return s1ModuleLabel.compareTo(s2ModuleLabel);
  }
  
  private int compareServicesGroup(UsdService s1, UsdService s2)
  {
    
    ServiceGroupKey s1GroupKey = s1.getServiceGroupKey();
    ServiceGroupKey s2GroupKey = s2.getServiceGroupKey();
    
    // Equal keys belong to the same group.
    if (s1GroupKey.equals(s2GroupKey))
    {
      return 0;
    }
    
    // EBX services without group -> first
    if (s1GroupKey.equals(ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP))
    {
      return -1;
    }
      if (s2GroupKey.equals(ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP))
    {
      return 1;
    }    

    // Custom services without group -> next
    if (s1GroupKey.equals(ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP))
    {
      return -1;
    }
    if (s2GroupKey.equals(ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP))
    {
      return 1;
    }    

    // A group the manager cannot find sorts before any group that is found.
    UsdGroup s1Group = this.svcManager.findGroup(s1GroupKey, true);
    UsdGroup s2Group = this.svcManager.findGroup(s2GroupKey, true);
    
    if (s1Group == null && s2Group == null) {return 0;}
    if (s1Group == null) {return -1;}
    if (s2Group == null) {return 1;}
    
    // Found groups are ordered by their display label.
    return this.displayPolicy.getServiceGroupLabel(s1Group).compareTo(displayPolicy.getServiceGroupLabel(s2Group));

  }

}
