package com.valbenia.ui.service.definition;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;

import java.util.Locale;

/**
 * Represents a service, not a launch of the service in a user session.
 */
@EBXAddonAPI
public interface ServiceDefinition
{
  /**
   * Returns the key of the service.
   * 
   * @return The key of the service.
   */
  ServiceKey getServiceKey();

  /**
   * Returns the key of the service group that contains the service.
   * 
   * @return The key of the service group that contains the service.
   */
  ServiceGroupKey getServiceGroupKey();

  /**
   * Returns the label of the service or the empty string if no label has been defined.
   * 
   * @param locale
   *          The locale for localizing the label.
   * 
   * @return The label of the service or the empty string if no label has been defined.
   */
  String getLabel(Locale locale);



  /**
   * Returns the name of the service.
   * 
   * @return The name of the service.
   */
  default String getName()
  {
    // The name always comes from the service key, so getServiceKey() must not return null.
    return getServiceKey().getName();
  }



  /**
   * Returns the label of the service or, if no label was specified, returns the name of the
   * service.
   *
   * @param locale
   *          The locale for localizing the label.
   *
   * @return the label of the service or, if no label was specified, returns the name of the
   *         service.
   */
  default String getLabelOrName(Locale locale)
  {
    // The label is read only once, and only for the given locale.
    String ret = getLabel(locale);

    // A label that StringUtils.isEmpty reports as empty counts as missing. The result is then the
    // name, so the result is empty only when the name is too.
    if (!StringUtils.isEmpty(ret))
    {
      return ret;
    }

    return getName();
  }



  /**
   * Returns the description of the service or the empty string if no description has been defined.
   * 
   * @param locale
   *          The locale for localizing the description.
   * 
   * @return The description of the service or the empty string if no description has been defined.
   */
  String getDescription(Locale locale);



  /**
   * Returns the confirmation message that is prompted when launching the service or the empty
   * string if no confirmation has been defined.
   * 
   * @param locale
   *          The locale for localizing the confirmation message.
   * 
   * @return The confirmation message that is prompted when launching the service or the empty
   *         string if no confirmation has been defined.
   */
  String getConfirmationMessage(Locale locale);
}
