package com.valbenia.i18n.locale;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;
import java.util.Set;

/**
 * Convenient and simple way to check the locale to use for a given component.
 * <p>When resolving a locale, the manager performs a check against the component supported locales and then : 
 * <ul>
 *  <li>Uses the given locale if supported.</li> 
 *  <li>Uses the supported locale corresponding to the given locale at a lower level if supported.</li>
 *  <li>Tries the same with the VM's default locale.</li>
 *  <li>Uses the component default locale.</li>
 * </ul>
 * </p>
 */
@EBXInternalAPI
public abstract class LocaleManager {

    private final IsLocaleSettingsProvider localeProvider;
    
    public LocaleManager(IsLocaleSettingsProvider localeProvider)
    {
      super();
      this.localeProvider = localeProvider;
    }
    
    /**
     * Returns the locale the manager will use for the given locale.
     * 
     * If locale parameter is not null, returns the same if supported
     * 
     * <p>Might also return the supported locale corresponding at a lower locale (language + country, or language)</p>
     * 
     * <p>Finally, falls back to the VM's default locale, then to the component default locale.</p>
     * 
     * @param localeSrc
     * @return the locale used by the component
     */
    public final Locale getLocaleAppliedFor(final Locale localeSrc)
    {
      return getLocaleAppliedFor(localeSrc, false);
    }

    /**
     * Returns the locale the manager will use for the given locale.
     * 
     * @param localeSrc
     * @param isVMDefaultLocale
     * @return locale the locale either supported if given supported or supported at a lower level
     *         or the vm's/default locale.
     */
    private Locale getLocaleAppliedFor(final Locale localeSrc, boolean isVMDefaultLocale) {
      
      // make sure default locale is set
      checkDefaultLocale();

      // An unsupported locale is narrowed step by step. For example, fr_FR_X becomes fr_FR, then
      // fr, and only after that does the lookup move to the VM default.
      if(!hasLocale(localeSrc))
      {
        Locale newAppliedLocale = null;
        // A null locale skips narrowing, leaves newAppliedLocale null and goes straight to the VM
        // default fallback.
        if(localeSrc != null)
        {
          // The variant is stripped before the country, so each step drops exactly one level.
          if (StringUtils.isNotEmpty(localeSrc.getVariant()))
            newAppliedLocale = new Locale(localeSrc.getLanguage(), localeSrc.getCountry(), "");
          else if (StringUtils.isNotEmpty(localeSrc.getCountry()))
            newAppliedLocale = new Locale(localeSrc.getLanguage(), "", "");
        }
        // A language-only locale yields no narrower candidate, and an all-empty result is never
        // tried.
        if (!isLocaleEmpty(newAppliedLocale))
        { 
          // try with this lower level as requested locale was not supported
          return getLocaleAppliedFor(newAppliedLocale, isVMDefaultLocale);
        }
        else
        {
          // The flag limits the VM default to a single attempt. This ends the recursion after at
          // most two narrowing chains.
          if (!isVMDefaultLocale)
          {
            // Requested locale not supported:
            // try again with vm's default locale.
            Locale vmDefaultLocale = VM.getLocalization().getDefaultLocale();
            // The VM default is itself narrowed on its own chain. If it still fails, the component
            // default is used.
            return getLocaleAppliedFor(vmDefaultLocale, true);
          }
          
          // vm's default locale not supported:
          return getLocaleProvider().getComponentDefaultLocale();
        }
      }
      else
      {
        return localeSrc;
      }
    }

    /**
     * Null counts as empty, which is what ends the narrowing at a language-only locale.
     */
    private boolean isLocaleEmpty(Locale newAppliedLocale) {
      boolean isLocaleEmpty;
      if(newAppliedLocale != null)
        isLocaleEmpty = newAppliedLocale.getLanguage().equals("") && newAppliedLocale.getCountry().equals("") && newAppliedLocale.getVariant().equals("");
      else
        isLocaleEmpty = true;
      return isLocaleEmpty;
    }

    /**
     * Returns whether the given locale is supported by the component.
     */
    private boolean hasLocale(Locale locale)
    {
        final Set<Locale> supportedLocales = getLocaleProvider().getComponentSupportedLocales();
        return supportedLocales.contains(locale);
    }
    
    /**
     * Throws a {@link DefaultLocaleMissingException} if no default locale has been defined for the component.
     */
    private void checkDefaultLocale() {
      // Checked on every recursive call, so a missing default fails before any lookup, even for a
      // supported locale.
      if (getLocaleProvider().getComponentDefaultLocale() == null) {
        throw new DefaultLocaleMissingException("Setting a default locale is mandatory.");
      }
    }

    /**
     * The provider used by this instance.
     */
    public final IsLocaleSettingsProvider getLocaleProvider() {          
      return this.localeProvider;
    }
}
