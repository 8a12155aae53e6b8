/*
 * Computes the full version string of the add-on module named in a record by looking up that
 * module's registration.
 */
package com.valbenia.dma.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.addon.AddonRegistration;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpAddon;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

@EBXReflection
public final class AddonVersionFunction implements ValueFunction
{

  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // nothing
  }

  @Override
  public Object getValue(Adaptation aRecord)
  {
    DmpAddon addon = DmpFactory.newAddonForRead(aRecord);
    String addonName = addon.getName();
    // Each failed step gives null instead of a default version: an empty name, a name that
    // forString does not map to a module, or a module with no registration.
    if (StringUtils.isEmpty(addonName))
      return null;

    ModuleName addonModuleName = ModuleName.forString(addonName);
    if (addonModuleName == null)
      return null;

    AddonRegistration addonModuleInfo = AddonModuleBridge.getAddonModuleInfo(addonModuleName);
    if (addonModuleInfo == null)
      return null;

    // Reached only after all three lookups succeed.
    return addonModuleInfo.getAddonFullVersion();
  }

}
