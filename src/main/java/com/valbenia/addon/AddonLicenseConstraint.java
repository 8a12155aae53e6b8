/*
 * Validates the license key field of an add-on catalog record, reading the sibling add-on ID and
 * activated fields through parent-relative paths. A non-empty key is decoded by a license manager
 * and gives an error when expired or invalid, and an informational message for trial or
 * subscription keys. An empty key on an activated add-on that needs a license is an error unless
 * licensing is automatic. Both paths stop silently when the ID is empty, is not an add-on module
 * or does not resolve, and otherwise refresh the stored license key outside input validation.
 */
package com.valbenia.addon;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * Constraint for the license key field.
 */
@EBXReflection
public final class AddonLicenseConstraint implements Constraint<String>, ConstraintOnNull
{
   /**
    * Paths are relative to the license key node, so they address fields of the same record.
    */
   private static final Path ADDON_ID_PATH = Path.PARENT.add(AddonsAdaptationPaths._addonCatalog_addonIdPath);
   private static final Path ACTIVATED_PATH = Path.PARENT.add(AddonsAdaptationPaths._addonCatalog_activatedPath);
   
   @Override
   public void setup(ConstraintContext aContext)
   {
   }
   
   @Override
   public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
   {
      final UserMessage message = getLicenseMessage(aValue, aValidationContext);
      if (message == null)
      {
         return;
      }
      aValidationContext.addMessage(message);
   }
   
   @Override
   public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
   {
      if (AddonActivationBridge.isAutoLicensing())
      {
         return;
      }
      
      final Boolean isActivated = (Boolean) aValidationContext.getValue(ACTIVATED_PATH);
      // A null activated value counts as not activated, so no key is demanded.
      if (!Boolean.TRUE.equals(isActivated))
      {
         return;
      }
      
      final String addonId = (String) aValidationContext.getValue(ADDON_ID_PATH);
      if (StringUtils.isEmpty(addonId))
      {
         return;
      }
      
      final ModuleName moduleName = AddonAccessor.parseId(addonId);
      if (!moduleName.isAddonModule())
      {
         return;
      }
      
      if (!AddonModuleBridge.isLicenseRequired(moduleName))
      {
         return;
      }
      
      if (null == moduleName.resolveOrNull())
      {
         return;
      }
      
      // The stored key is refreshed before the error is added, so a record that fails this check
      // still triggers the update.
      update(addonId, aValidationContext);
      
      final UserMessage mandatoryMessage = CoreMessages.get_Addon_Activation_LicenseKey_Mandatory(moduleName.getLabelOrName());
      mandatoryMessage.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(mandatoryMessage);
   }
   
   private void update(String addonId, ValueContextForValidation aValidationContext)
   {
      // During input validation the repository update is skipped; only other validation contexts
      // write the license key.
      if (aValidationContext instanceof ValueContextForInputValidation)
      {
         return;
      }
      
      AddonAccessor.updateLicenseKey(addonId, aValidationContext.getHome().getRepository());
   }
   
   @Override
   public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
   {
      return null;
   }
   
   private UserMessage getLicenseMessage(String aSerial, ValueContextForValidation aValidationContext)
   {
      if (StringUtils.isEmpty(aSerial))
      {
         return null;
      }
      
      final String addonId = (String) aValidationContext.getValue(ADDON_ID_PATH);
      if (StringUtils.isEmpty(addonId))
      {
         return null;
      }
      
      final ModuleName moduleName = AddonAccessor.parseId(addonId);
      if (!moduleName.isAddonModule())
      {
         return null;
      }
      
      if (null == moduleName.resolveOrNull())
      {
         return null;
      }
      
      update(addonId, aValidationContext);
      
      final AddonModuleName addonModuleName = (AddonModuleName) moduleName;
      final AddonLicenseManager addonLicenseManager = new AddonLicenseManager(addonModuleName);
      // The checks below run in a fixed order: an expired trial key is reported as expired with
      // ERROR, because the expiry check comes before the trial and subscription checks.
      addonLicenseManager._basicInitialize(aSerial);
      
      final _AddonLicense license = addonLicenseManager.getAddonLicense();
      if (addonLicenseManager.getAddonLicense().isExpired())
      {
         return getMessage(CoreMessages.get_Addon_Activation_LicenseKey_Expired(addonModuleName.getLabelOrName()), Severity.ERROR);
      }
      if (license.isTrial())
      {
         // The remaining delay is turned into text by string concatenation before it goes into the
         // message.
         return getMessage(CoreMessages.get_Addon_Activation_LicenseKey_Trial(addonModuleName.getLabelOrName(), "" + ((_AddonLicenseTrial) license).getExpirationDelay()), Severity.INFO);
      }
      if (license.isSubscription())
      {
         return getMessage(CoreMessages.get_Addon_Activation_LicenseKey_Subscription(addonModuleName.getLabelOrName(), "" + ((_AddonLicenseSubscription) license).getExpirationDelay()), Severity.INFO);
      }
      // A key that is not expired, trial or subscription produces no message only when valid;
      // otherwise it gets the invalid-key error.
      if (addonLicenseManager.getAddonLicense().isValid())
      {
         return null;
      }
      return getMessage(CoreMessages.get_Addon_Activation_LicenseKey_Invalid(addonModuleName.getLabelOrName()), Severity.ERROR);
   }
   
   private UserMessage getMessage(UserMessageRef aMessage, Severity aSeverity)
   {
      aMessage.setSeverity(aSeverity);
      return aMessage;
   }
   
}
