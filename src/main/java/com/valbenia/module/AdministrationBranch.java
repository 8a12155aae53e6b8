package com.valbenia.module;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaLocation;

/**
* This class allow to include several menu entries for administration into one "section" on the Home page.
* 
* @see ModuleRegistration#handleServiceRegistration(ModuleServiceRegistrationContext)
* 
*/
@EBXAddonAPI
public abstract class AdministrationBranch
{
  /**
  * @return The unique key of the entry.
  */
  public abstract HomeKey getHomeKey();

  /**
  * @return The label of the entry.
  */
  public abstract UserMessage getHomeLabel();

  /**
  * @return The description of the entry.
  */
  public abstract UserMessage getHomeDescription();




  /**
   * @return The category needed for sorting.
   */
  public AdministrationCategory getAdministrationCategory()
  {
    // Subclasses that do not override this land in OTHER, whose order value 999 is the highest of
    // the built-in categories, so they sort after all of them. Return one of the predefined
    // constants or a new AdministrationCategory; categories are compared by their formatted label.
    return AdministrationCategory.OTHER;
  }





  /**
   * Determine whether the PreLoadAndValidate data loading strategy is available
   * or not.
   *
   * @return <tt>true</tt> if the PreLoadAndValidate data loading strategy
   * should be available, <tt>false</tt> if not.
   */
  public abstract boolean isLoadingStrategyToPreloadAndValidate();

  /**
   * Determine whether creating new datasets is prohibited on the current
   * adminitration page.
   *
   * @param aSchemaLocation
   * The node to which the datasets to be created belong.
   * @param aDataSetName
   * The name of the instances to be created.
   *
   * @return <tt>true</tt> if the creation datasets is prohibited,
   * <tt>false</tt> otherwise.
   */
  public abstract boolean isForbiddenToCreateDataSet(
      SchemaLocation aSchemaLocation,
      AdaptationName aDataSetName);

}
