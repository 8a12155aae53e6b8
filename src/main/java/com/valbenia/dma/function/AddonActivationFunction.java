/*
 * Computes a Boolean telling whether the add-on named in a record is active, by turning the
 * record's name into a module name and then asking the add-on bridges about licensing and
 * activation.
 */
package com.valbenia.dma.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.addon.AddonActivation;
import com.valbenia.addon.AddonActivationBridge;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpAddon;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

@EBXReflection
public final class AddonActivationFunction implements ValueFunction
{

  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // nothing
  }

  @Override
  public Object getValue(Adaptation aRecord)
  {
    // Get addon name
    DmpAddon addon = DmpFactory.newAddonForRead(aRecord);
    String addonName = addon.getName();
    // A missing or empty name gives null rather than FALSE, so an unnamed record gets no value
    // instead of being reported inactive.
    if (StringUtils.isEmpty(addonName))
      return null;

    // Get addon module
    ModuleName addonModuleName = ModuleName.forString(addonName);
    if (addonModuleName == null)
      return Boolean.FALSE;

    // Check if license is required
    if (!AddonModuleBridge.isLicenseRequired(addonModuleName))
      return Boolean.TRUE;

    // Get addon activation status
    AddonActivation activation = AddonActivationBridge.getActivation(addonModuleName, addon.getHome().getRepository());
    if (activation == null)
      return Boolean.FALSE;

    return activation.isEnabled();
  }

}
