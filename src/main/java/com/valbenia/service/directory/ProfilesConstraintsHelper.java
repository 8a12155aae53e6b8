package com.valbenia.service.directory;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@EBXInternalAPI
public final class ProfilesConstraintsHelper {

  public static DirectoryHandler getDirectory(AdaptationHome currentHome) {
    return DirectoryHandler.getInstance(currentHome.getRepository());
  }

  /**
   * Returns labels as produced by Profile.format, in directory order.
   */
  public static List<String> getProfileListForConstraintEnumeration(
      ValueContext aContext,
      final ProfileListContext profileListContext) {

    // the home may be null, in which case there is nothing to enumerate
    final AdaptationHome currentHome = aContext.getHome();
    if (currentHome == null) {
      // This empty list is immutable.
      return Collections.emptyList();
    }

    // The returned list must be mutable, because the administrator may be inserted at index 0
    // below.
    final List<Profile> profiles =
        getDirectory(currentHome).getProfiles(profileListContext);

    // The administrator is added only when it is missing and the home is reserved for
    // administration, so it never appears twice on this path.
    boolean isAdminRoleRequiredForAdminHomes =
        (profiles.contains(Profile.ADMINISTRATOR) == false)
            && HomeSpecs.SINGLETON.isReservedForAdministration(currentHome);

    // the administrator profile is put in front of the list
    if (isAdminRoleRequiredForAdminHomes) {
      profiles.add(0, Profile.ADMINISTRATOR);
    }

    return profiles.stream()
        .map(Profile::format)
        .collect(Collectors.toList());

  }

  /**
   * Unlike getProfileListForConstraintEnumeration, the administrator is added without checking
   * whether the directory already returned it.
   */
  public static List<String> getProfileListForDefiningPermissionsWithAdminForConstraintEnumeration(
      AdaptationHome currentHome) {

    if (currentHome == null) {
      return Collections.emptyList();
    }

    final List<Profile> profiles =
        getDirectory(currentHome).getProfiles(
            ProfileListContextBridge.getForDefiningPermission());

    // the administrator profile is always part of the list, in front
    profiles.add(0, Profile.ADMINISTRATOR);

    return profiles.stream()
        .map(Profile::format)
        .collect(Collectors.toList());

  }

  public static String getLocalizedProfileForConstraintEnumeration(final String aValue,
      final ValueContext aContext, final Locale aLocale) {

    return getLocalizedProfileForConstraintEnumeration(aValue, aContext.getHome(), aLocale);
  }

  public static String getLocalizedProfileForConstraintEnumeration(final String aValue,
      final AdaptationHome currentHome, final Locale aLocale) {
    // An empty value gives an empty label without parsing.
    if (StringUtils.isEmpty(aValue)) {
      return "";
    }

    Profile profile = null;
    try {
      // The IllegalArgumentException from parse is used to recognize values that are not profiles.
      profile = Profile.parse(aValue);
    } catch (IllegalArgumentException e) {
      // a value that is not a profile is displayed as is
      return aValue;
    }

    // without a home, there is no directory and the raw profile label is returned
    if (currentHome == null) {
      return profile.getLabel();
    }

    // for an archive source, the directory is not called and the raw profile label is returned
    final CfRepository repository = (CfRepository) currentHome.getRepository();
    if (repository.isArchiveSource()) {
      return profile.getLabel();
    }

    return getDirectory(currentHome)
        .displayProfile(profile, aLocale);
  }

  public static String getLocalizedUserReferenceForConstraintEnumeration(final String aValue,
      final ValueContext aContext, final Locale aLocale) {

    return getLocalizedUserReferenceForConstraintEnumeration(aValue, aContext.getHome(), aLocale);
  }

  public static String getLocalizedUserReferenceForConstraintEnumeration(final String aValue,
      final AdaptationHome currentHome, final Locale aLocale) {
    if (StringUtils.isEmpty(aValue)) {
      return "";
    }

    UserReference userReference = null;
    try {
      // The value must be in user reference form; anything else is shown raw, as in the profile
      // variant.
      userReference = Profile.forUser(aValue);
    } catch (IllegalArgumentException e) {
      // a value that is not a user reference is displayed as is
      return aValue;
    }

    // without a home, there is no directory and the raw user label is returned
    if (currentHome == null) {
      return userReference.getLabel();
    }

    // for an archive source, the directory is not called and the raw user label is returned
    final CfRepository repository = (CfRepository) currentHome.getRepository();
    if (repository.isArchiveSource()) {
      return userReference.getLabel();
    }

    return getDirectory(currentHome)
        .displayProfile(userReference, aLocale);
  }

  /**
   * An unparsable value adds an error message to the validation context. Nothing is thrown here,
   * so the caller's validation carries on.
   */
  public static void checkOccurrence(final String concatenatedString,
      final ValueContextForValidation aValidationContext) throws InvalidSchemaException {

    try {
      Profile.parse(concatenatedString);
    } catch (IllegalArgumentException e) {
      aValidationContext
          .addMessage(CompilationMessages.get_FacetTableRef_OccurrenceNotDefined(Severity.ERROR,
              concatenatedString));
    }
  }

}
