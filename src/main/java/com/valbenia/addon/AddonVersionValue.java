/*
 * Computes the version shown for an add-on catalog record. It reads the record's add-on id, parses
 * it into a module name and returns the full version of the registered add-on module, or null when
 * any step finds nothing.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * <B>This class is internally used, please do not call directly.</B>
 */
public final class AddonVersionValue implements ValueFunction
{

  @Override
  public Object getValue(Adaptation aRecord)
  {
    String addonId = aRecord.getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
    if(StringUtils.isEmpty(addonId))
    {
      return null;
    }
    // An id that parses to a module that is not an add-on returns null without a registry lookup.
    ModuleName moduleName = AddonAccessor.parseId(addonId);
    if(!moduleName.isAddonModule())
    {
      return null;
    }
    AddonRegistration addonInfo = AddonModuleBridge.getAddonModuleInfo(moduleName);
    if(addonInfo==null)
    {
      return null;
    }
    return addonInfo.getAddonFullVersion();
  }

  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // Nothing
  }

}
