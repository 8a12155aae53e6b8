package com.valbenia.schema;

import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * Context given to TableRefFilter.setup. Messages added here belong to the filter, not to a single
 * record.
 */
@EBXPublicAPI
public interface TableRefFilterContext extends DependenciesDefinitionContext
{

/**
Adds an error message to a table reference filter for the given locale.

@param aMessage the message
@param aLocale the locale of the message
*/
  public void addFilterErrorMessage(String aMessage,Locale aLocale);


/**
Adds an error message to a table reference filter.

@param aMessage the message
*/
  public void addFilterErrorMessage(String aMessage);


/**
* Sets the validation message of the filter.

@param aMessage the message
*/
  public void setFilterValidationMessage(UserMessageLocalized aMessage);

  /**
   * Sets the filter used for searches on the possible values of the table reference.
   */
  public void setFilterForSearch(String aFilter);
}
