package com.valbenia.addon;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.valbenia.build.EBXAddonAPI;

/**
 * Read-only description of an add-on: names, description and version parts. Every version
 * component, including the build number, is a String rather than a number, so callers comparing
 * versions must parse them themselves. The For argument selects where a name is shown, for example
 * For.UI for the catalog display or For.DOC for documentation.
 */
@EBXAddonAPI
public interface AddonDefinition
{
   /**
    * Returns the short product name of the add-on.
    * 
    * @return the short product name of the add-on
    */
   public abstract String getAddonShortProductName();

   /**
    * Returns the product name of the add-on.
    * 
    * @return the product name of the add-on
    */
   public abstract String getAddonProductName();

   /**
    * Returns the full product name of the add-on for the specified context.
    *
    * @param aFor the context for which to return the product name of the add-on (see {@link com.daldador.boot.For})
    *
    * @return the full product name of the add-on for the specified context
    */
   public abstract String getAddonFullProductName(For aFor);

   /**
    * Returns the full product vendor and name of the add-on for the specified context.
    *
    * @param aFor the context for which to return the product vendor and name of the add-on (see {@link com.daldador.boot.For})
    * 
    * @return the full product vendor and name of the add-on for the specified context
    */
   public abstract String getAddonFullProductVendorAndName(For aFor);

   /**
    * Returns a documentation describing the add-on.
    *
    * @return a documentation describing the add-on.
    */
   public abstract UserMessage getAddonDescription();

   /**
    * Returns the build number of the add-on.
    *
    * @return the build number of the add-on
    */
   public abstract String getAddonBuildNumber();

   /**
    * Returns the full version of the add-on.
    *
    * @return the full version of the add-on
    */
   public abstract String getAddonFullVersion();

   /**
    * Returns the minor version increment of the add-on.
    *
    * @return the minor version increment of the add-on.
    */
   public abstract String getAddonMinorVersionIncrement();

   /**
    * Returns the add-on module name.
    *
    * @return the add-on module name.
    */
   public abstract String getAddonModuleName();

   /**
    * Returns the add-on major version.
    *
    * @return the add-on major version.
    */
   public abstract String getAddonMajorVersion();

   /**
    * Returns the add-on minor version.
    *
    * @return the add-on minor version.
    */
   public abstract String getAddonMinorVersion();

   /**
    * Returns the add-on name.
    *
    * @return the add-on name.
    */
   public abstract String getAddonName();

   /**
    * Returns the add-on public release.
    *
    * @return the add-on public release.
    */
   public abstract String getAddonPublicRelease();
}
