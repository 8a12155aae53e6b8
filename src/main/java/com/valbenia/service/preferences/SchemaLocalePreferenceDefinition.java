/*
 * Wraps one record of the preferred-locales-for-schemas table as an entity and reads and writes
 * its locale, profile and schema key through the adapter inherited from MdpEntityOnOccurrence.
 */
package com.valbenia.service.preferences;

import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.util.Locale;

public class SchemaLocalePreferenceDefinition extends MdpEntityOnOccurrence
{
  public SchemaLocalePreferenceDefinition()
  {
    super(UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas.getPathInSchema());
  }

  public Locale getLocale()
  {
    // The stored value is cast to Locale, so the field must hold a Locale or null.
    return (Locale)mdpAdapter().get(UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._Locale);
  }

  public void setLocale(final Locale locale)
  {
    mdpAdapter().setValue(
        locale,
        UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._Locale);
  }
  
  public UserReference getProfile()
  {
    // The profile is stored as a formatted string. An absent value yields null; otherwise
    // Profile.parse rebuilds the profile and the result is cast to UserReference.
    final String profile =mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._Profile);
    if(profile==null)
      return null;
    return (UserReference)Profile.parse(profile);
  }

  public void setProfile(final UserReference newProfile)
  {
	  mdpAdapter().setValue(newProfile.format(), UserPreferencesPaths_5_0._Preferences_UserPreferences._Profile);
  }
  
  public String getSchemaKey()
  {
    return mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._SchemaKey);
  }
  
  public void setSchemaKey(final String schemaKey)
  {
    mdpAdapter().setValue(schemaKey, UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._SchemaKey);
  }
}
