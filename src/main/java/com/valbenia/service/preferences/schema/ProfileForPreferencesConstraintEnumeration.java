/*
 * Supplies the choices for a profile field in views preferences. It reads the directory's profiles
 * for the defining-views context, keeps only user references and formats each as a string. The
 * inherited checkOccurrence calls this getValues, so this filtered list is what submitted values
 * are compared against.
 */
package com.valbenia.service.preferences.schema;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This constraint restricts a profile to the user references among the profiles available for defining views.
 */
@EBXReflection
public final class ProfileForPreferencesConstraintEnumeration extends ViewsProfileConstraintEnumeration
{
  public ProfileForPreferencesConstraintEnumeration()
  {
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<String> list = new ArrayList<>();
    // Query the directory home
    DirectoryHandler directory = ProfilesConstraintsHelper.getDirectory(aContext.getHome());
    // The context comes from the parent's getProfileListContext, so only profiles offered for
    // defining views are considered here.
    List<Profile> profiles = directory.getProfiles(getProfileListContext());
 
    Iterator<Profile> ite = profiles.iterator();
    while (ite.hasNext())
    {
      Profile profile = ite.next();
      // Other profiles are dropped, so they never appear as choices.
      if (profile.isUserReference())
      {
        list.add(profile.format());
      }
    }
    return list;
  }
}
