package com.valbenia.addon.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.core.session.AbstractManagerConstants;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.ServiceContextBridge;

/**
 * @deprecated 
 * <p>
 * Utilities to consider the UI configuration.
 * </p>
 */
@Deprecated
@EBXAddonAPI
public final class AddonUIConfigurationUtils
{

  /**
   * Only static methods; no instances.
   */
  private AddonUIConfigurationUtils()
  {
  }

  /**
   * Return the default CSV text file encoding of the UI configuration.
   *
   * @param aContext The current context.
   * @return The charset as known by Java (for instance <code>UTF-8</code>).
   *
   * @see AbstractManagerConstants#_optionsDefaultCSVCharsetPath
   */
  public static String getDefaultCsvCharset(ServiceContext aContext)
  {
    // The configuration record is resolved again on every call; nothing is cached between calls.
    Adaptation uiConfiguration=ServiceContextBridge.getBuilder(aContext).getHead().getAdaptation();
    String optionValue=uiConfiguration.getString(AbstractManagerConstants._optionsDefaultCSVCharsetPath);
    // A null or empty stored value falls back to the schema default for the same path.
    if (StringUtils.isEmpty(optionValue))
    {
      // The schema default must be a String, or the cast fails.
      return(String)uiConfiguration.getSchemaNode().getNode(
        AbstractManagerConstants._optionsDefaultCSVCharsetPath).getDefaultValue();
    }
    return optionValue;
  }

  /**
   * Returns the default CSV text file field separator of the UI configuration.
   * 
   * @param aContext The current context.
   * 
   * @return The separator.
   * 
   * @see AbstractManagerConstants#_optionsDefaultCSVSeparatorPath
   */
  public static char getDefaultCsvSeparator(ServiceContext aContext)
  {
    Adaptation uiConfiguration=ServiceContextBridge.getBuilder(aContext).getHead().getAdaptation();
    String optionValue=uiConfiguration.getString(AbstractManagerConstants._optionsDefaultCSVSeparatorPath);
    if (StringUtils.isEmpty(optionValue))
    {
      // Only the first character is used, so a default of ";" gives ';'. An empty default string
      // would throw StringIndexOutOfBoundsException.
      return((String)uiConfiguration.getSchemaNode().getNode(
        AbstractManagerConstants._optionsDefaultCSVSeparatorPath).getDefaultValue()).charAt(0);
    }
    // The emptiness check above guarantees at least one character. Any characters after the first
    // are ignored.
    return optionValue.charAt(0);
  }

  /**
   * Returns the default mode for data import of the UI configuration.
   *
   * @param aContext The current context.
   * @return The mode.
   *
   * @see AbstractManagerConstants#_optionsDefaultImportModePath
   */
  public static ImportSpecMode getDefaultImportSpecMode(ServiceContext aContext)
  {
    Adaptation uiConfiguration=ServiceContextBridge.getBuilder(aContext).getHead().getAdaptation();
    String optionValue=uiConfiguration.getString(AbstractManagerConstants._optionsDefaultImportModePath);
    if (StringUtils.isEmpty(optionValue))
    {
      // The schema default is parsed with the same rules as a stored value.
      return ImportSpecMode.parse(
        (String)uiConfiguration.getSchemaNode().getNode(
          AbstractManagerConstants._optionsDefaultImportModePath).getDefaultValue());
    }
    return ImportSpecMode.parse(optionValue);
  }

}
