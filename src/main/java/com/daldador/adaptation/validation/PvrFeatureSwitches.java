package com.daldador.adaptation.validation;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

/**
 * A place to put feature switches and ease turning them on and off, for testing or recording.
 * 
 *
 */
@EBXInternalAPI
public final class PvrFeatureSwitches
{
  /**
   * Activate some more checks like the metadata checks.
   */
  public static final boolean ACTIVATE_MDT_CHECKS = false;

  /**
   * Activate the data service dependency checks.
   */
  public static final boolean ACTIVATE_CHECKS_WITH_DATASERVICES = true;

  /**
   * Print all validation errors to the System.err stream.
   */
  public static final boolean VERBOSE_LOGGING = false;

  /**
   * Should the administrator (or any other user with EBX_REPOSITORY rights) see the validation branches (VB)?
   */
  public static boolean SHOW_VALIDATION_DATASPACES_TO_ADMINISTRATOR()
  {
    // Both branches return false, so validation dataspaces stay hidden in every environment.
    if( !VM.dev.isInternalDevelopmentEnvironment() )
    {
      return false;
    }
    return false;
  }

  /**
   * Should we use in-Database debug friendly naming for Data Spaces?
   * @return currently always false
   */
  public static boolean USE_DEBUG_FRIENDLY_DATASPACE_NAMES()
  {
    // Always false, so PvrHomeCreationSpec always builds keys from the time and counter.
    if( !VM.dev.isInternalDevelopmentEnvironment() )
    {
      return false;
    }
    return false;
  }
}
