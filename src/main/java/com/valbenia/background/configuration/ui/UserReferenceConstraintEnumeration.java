package com.valbenia.background.configuration.ui;

import com.daldador.base.schema.definition.AbstractProfileConstraintEnumeration;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The users enumeration. This enumeration is used to populate the list of users in the scope of the owning branch.
 *
 */
public final class UserReferenceConstraintEnumeration extends AbstractProfileConstraintEnumeration {
  @Override
  protected ProfileListContext getProfileListContext() {
    // Candidates are limited to profiles in the scope of the owning branch.
    return ProfileListContextBridge.getForOwningBranch();
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {

    // The parent list can mix users and other profile kinds. Only user references are kept.
    List<String> profiles = super.getValues(aContext); // get all profiles in the context
    List<String> userList = new ArrayList<>(profiles.size());
    for (String profile : profiles) {
      Profile aProfile = Profile.parse(profile);
      // add only user profiles.
      if (aProfile.isUserReference()) {
        // The stored value is the bare user ID, not the profile string it was parsed from.
        userList.add(((UserReference) aProfile).getUserId()); // retrieve user's ID from parsed profile
      }
    }
    return userList;
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
    return ProfilesConstraintsHelper.getLocalizedUserReferenceForConstraintEnumeration(aValue, aContext, aLocale);
  }

  /**
   * No check is made, so any value passes validation, including one not in the list.
   */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    // no need to do anything here
  }
}
