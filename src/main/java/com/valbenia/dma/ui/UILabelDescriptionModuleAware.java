/*
 * Label-and-description editor whose locale list and preferred locale depend on the module named
 * by the data model being edited. When that name is empty or cannot be resolved, both fall back to
 * the inherited behaviour. Add-on modules in the internal add-on development environment use the
 * add-on locale settings, and other modules use their own locales.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyHelper;
import com.daldador.base.text.bean.UILabelDescription;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.addon.utils.AddonModuleUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.UIContext;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class UILabelDescriptionModuleAware extends UILabelDescription
{

  @Override
  public List<Locale> getLocales(UIContext aContext, Comparator<Locale> aComparator)
  {
    com.daldador.base.repository.Module module = getModule(aContext);

    if (module == null)
    {
      return super.getLocales(aContext,aComparator);
    }

    // In the add-on case the comparator is not applied to the returned list.
    if (AddonDevelopment.isInternalAddonDevelopmentEnvironment() && module.getModuleName().isAddonModule())
    {
      return AddonModuleUtils.getAddonLocalesInDMA();
    }
    else
    {
      return DisplayPolicyHelper.getAllLocalesForModule(module,aComparator);
    }
  }

  @Override
  protected Locale getPreferredLocale(UIContext aContext)
  {
    com.daldador.base.repository.Module module = getModule(aContext);

    if (module == null)
    {
      return super.getPreferredLocale(aContext);
    }

    // Non-add-on modules keep the inherited preferred locale; only their locale list is
    // module-specific.
    if (AddonDevelopment.isInternalAddonDevelopmentEnvironment() && module.getModuleName().isAddonModule())
    {
      return AddonModuleUtils.getPreferredLocaleInDMA();
    }
    else
    {
      return super.getPreferredLocale(aContext);
    }
  }

  private com.daldador.base.repository.Module getModule(UIContext aContext)
  {
    String moduleName = (String) aContext.getValue(MetaModel_All._Root_Schema_ModuleName);

    if (StringUtils.isEmpty(moduleName))
    {
      return null;
    }
    // Any failure to resolve the name is treated like having no module, so a bad name falls back
    // to the defaults instead of breaking the editor.
    try
    {
      return ModuleName.forString(moduleName).resolve();
    }
    catch (Exception e)
    {
      return null;
    }
  }

}
