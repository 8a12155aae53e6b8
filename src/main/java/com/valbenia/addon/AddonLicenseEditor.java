/*
 * Replaces the license key field with an explanatory message when no key is expected, and
 * otherwise falls back to the standard display or editor for the field. Every rendering mode
 * consults the same helper, and only edit mode uses an editor instead of a display.
 */
package com.valbenia.addon;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIResponseContext;

/**
 * Bean editor for the license key field: it displays a message instead of the field when no license key is required.
 */
@EBXReflection
public final class AddonLicenseEditor extends UIBeanEditor
{
   private static final Path ADDON_ID_PATH = Path.PARENT.add(AddonsAdaptationPaths._addonCatalog_addonIdPath);
   
   @Override
   public void addForDisplayInTable(UIResponseContext aResponse)
   {
      // A null message means a key applies here, so the default rendering of the field itself is
      // used.
      final UserMessage licenseMessage = getLicenseMessageOrNull(aResponse);
      if (licenseMessage != null)
      {
         aResponse.add(licenseMessage);
         return;
      }
      aResponse.addUIBestMatchingDisplay(Path.SELF, null);
   }
   
   @Override
   public void addForNullInTable(UIResponseContext aResponse)
   {
      final UserMessage licenseMessage = getLicenseMessageOrNull(aResponse);
      if (licenseMessage != null)
      {
         aResponse.add(licenseMessage);
         return;
      }
      aResponse.addUIBestMatchingDisplay(Path.SELF, null);
   }
   
   @Override
   public void addForDisplay(UIResponseContext aResponse)
   {
      final UserMessage licenseMessage = getLicenseMessageOrNull(aResponse);
      if (licenseMessage != null)
      {
         aResponse.add(licenseMessage);
         return;
      }
      aResponse.addUIBestMatchingDisplay(Path.SELF, null);
   }
   
   @Override
   public void addForEdit(UIResponseContext aResponse)
   {
      final UserMessage licenseMessage = getLicenseMessageOrNull(aResponse);
      if (licenseMessage != null)
      {
         aResponse.add(licenseMessage);
         return;
      }
      // Edit mode is the one case that renders an input widget rather than a read-only display.
      aResponse.addUIBestMatchingEditor(Path.SELF, null);
   }
   
   @Override
   public void addForNull(UIResponseContext aResponse)
   {
      final UserMessage licenseMessage = getLicenseMessageOrNull(aResponse);
      if (licenseMessage != null)
      {
         aResponse.add(licenseMessage);
         return;
      }
      aResponse.addUIBestMatchingDisplay(Path.SELF, null);
   }
   
   private UserMessage getLicenseMessageOrNull(UIContext aContext)
   {
      // An empty add-on ID yields no message, so the plain field is shown.
      final String addonId = (String) aContext.getValue(ADDON_ID_PATH);
      if (StringUtils.isEmpty(addonId))
      {
         return null;
      }
      
      final ModuleName moduleName = AddonAccessor.parseId(addonId);
      // The product trial check comes first, so in a trial every non-empty ID gets the trial
      // message, even one that is not an add-on module or whose add-on requires a license.
      if (VM.productLicenseManager.isTrial())
      {
         return CoreMessages.get_Addon_Activation_LicenseKey_NoLicenseRequiredTrial(moduleName.getLabelOrName(), _ProductInfo.getProductNameVersion());
      }
      // Non-add-on modules and add-ons that need no license both get the no-license message; only
      // an add-on that requires a license returns null and shows the field.
      if (!moduleName.isAddonModule())
      {
         return CoreMessages.get_Addon_Activation_LicenseKey_NoLicenseRequired(moduleName.getLabelOrName());
      }
      if (AddonModuleBridge.isLicenseRequired(moduleName))
      {
         return null;
      }
      return CoreMessages.get_Addon_Activation_LicenseKey_NoLicenseRequired(moduleName.getLabelOrName());
   }
   
}
