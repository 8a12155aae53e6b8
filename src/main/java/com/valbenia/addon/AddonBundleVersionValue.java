/*
 * Acts as a computed field of catalog records. getValue goes from the record's ID to a module
 * name, then to the registration of that add-on, and formats its product version and build; setup
 * needs nothing from its context.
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
public final class AddonBundleVersionValue implements ValueFunction
{

  /**
   * Computed value for a catalog record: the product version and build the registered add-on
   * was built for, in the form of the add-on full version, "6.1.1 [42]". Null when the id is
   * empty, names no add-on module, or has no registration.
   */
  @Override
  public Object getValue(Adaptation aRecord)
  {
    String addonId = aRecord.getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
    if(StringUtils.isEmpty(addonId))
    {
      return null;
    }
    // parseId accepts any name, so the next check is what rejects modules that are not add-ons.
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
    String productBuild = addonInfo.getProductBuild();
    if(StringUtils.isEmpty(productBuild))
    {
      // With no build, only the version is returned, such as 6.1.1 rather than 6.1.1 [].
      return addonInfo.getProductVersion();
    }
    return addonInfo.getProductVersion() + " [" + productBuild + "]";
  }

  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // Nothing
  }

}
