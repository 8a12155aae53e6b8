/*
 * Reads and writes one stored user-preferences record. Each preference lives at its own path under
 * UserPreferencesPaths_5_0._Preferences_UserPreferences and is reached through mdpAdapter().
 * Getters turn stored strings back into UserReference, HomeKey or AdaptationName values, or put a
 * default in place when a value is absent or out of range. Setters store the formatted string or
 * the raw value at the same path. getConfiguration also checks the stored name against the manager
 * home of a given Repository before returning it.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.Locale;

/** An occurrence of the definition */
public final class UserPreferenceDefinition extends MdpEntityOnOccurrence {
  /** Default maximum number of rows to display in a table. */
  public static final int DEFAULT_MAX_DISPLAY = 10;

  /**
   * The default activation of the accessibility mode.
   */
  @TypeScriptConstant public static final boolean DEFAULT_ACCESSIBILITY_MODE_ACTIVE = false;

  /**
   * Binds the entity to the schema path of the preferences node that every field path used below
   * belongs to.
   */
  protected UserPreferenceDefinition() {
    super(UserPreferencesPaths_5_0._Preferences_UserPreferences.getPathInSchema());
  }

  public Locale getLocale() {
    return (Locale) mdpAdapter().get(UserPreferencesPaths_5_0._Preferences_UserPreferences._Locale);
  }

  public void setLocale(Locale locale) {
    mdpAdapter()
        .setValue(locale, UserPreferencesPaths_5_0._Preferences_UserPreferences._Locale);
  }

  public UserReference getUserReference() {
    String userReference =
        mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_UserPreferences._Profile);
    // No stored profile gives null rather than a parse attempt.
    if (userReference == null) {
      return null;
    }
    // The cast throws ClassCastException if Profile.parse yields a profile that is not a
    // UserReference.
    return (UserReference) Profile.parse(userReference);
  }

  public String getDisplayDensity() {
    return mdpAdapter()
        .getString(UserPreferencesPaths_5_0._Preferences_UserPreferences._DisplayDensity);
  }

  public void setUserReference(UserReference aUserReference) {
    // aUserReference must be non-null, since format() is called on it before storing.
    mdpAdapter()
        .setValue(aUserReference.format(), UserPreferencesPaths_5_0._Preferences_UserPreferences._Profile);
  }

  @Override
  public String toString() {
    // Needs a stored profile, because getUserReference returns null when none is set and getUserId
    // is then called on it.
    return new OToString(this).appendItem(this.getUserReference().getUserId()).appendItem(this.getLocale()).finish();
  }

  public HomeKey getLastWorkingBranch() {
    final String key = mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_UserPreferences._LastWorkingHome);
    // A missing last working home gives null; otherwise the stored string is parsed back with
    // HomeKey.parse.
    if(key==null)
    {
      return null;
    }
    return HomeKey.parse(key);
  }

  public void setLastWorkingBranch(HomeKey aLastWorkingBranch) {
    // The branch is stored in its formatted string form, so the argument must be non-null.
    mdpAdapter()
        .setValue(
            aLastWorkingBranch.format(),
            UserPreferencesPaths_5_0._Preferences_UserPreferences._LastWorkingHome);
  }


  public void setDisplayDensity(String displayDensity) {
    mdpAdapter()
      .setValue(displayDensity, UserPreferencesPaths_5_0._Preferences_UserPreferences._DisplayDensity);
  }
  /**
   * @param aRepository a Repository
   * @return the configuration used as the user's UI configuration
   */
  public AdaptationName getConfiguration(Repository aRepository) {
    final String name=
        mdpAdapter().getString(UserPreferencesPaths_5_0._Preferences_UserPreferences._Configuration);
    // With no stored name, the candidate configuration is ManagerHomeSpec.INSTANCE.
    final AdaptationName configuration=(name==null)?ManagerHomeSpec.INSTANCE:AdaptationName.forName(name);

    // The candidate is resolved in the manager branch. For example, a stored name that exists and
    // is activated is returned as is, while a missing or deactivated one falls back to
    // ManagerHomeSpec.INSTANCE.
    final AdaptationHome managerHome = aRepository.lookupHome(ManagerHomeSpec.BRANCH);
    final Adaptation managerAdaptation=managerHome.findAdaptationOrNull(configuration);
    if (managerAdaptation==null)
    {
      return ManagerHomeSpec.INSTANCE;
    }
    if (managerAdaptation.isActivated())
    {
      return configuration;
    }
    return ManagerHomeSpec.INSTANCE;
  }

  /**
   * @param aConfiguration a Configuration
   */
  public void setConfiguration(AdaptationName aConfiguration) {
    // Only the string name is stored, and getConfiguration rebuilds it with
    // AdaptationName.forName.
    mdpAdapter().setValue(aConfiguration.getStringName(), UserPreferencesPaths_5_0._Preferences_UserPreferences._Configuration);
  }

  public int getTableMaxDisplay() {
    int tableMaxDisplay =
        mdpAdapter().get_int(
            UserPreferencesPaths_5_0._Preferences_UserPreferences._TableMaxDisplay);
    // Stored values below 1, such as 0 or -5, give DEFAULT_MAX_DISPLAY (10). Larger values pass
    // through unchanged.
    if (tableMaxDisplay < 1) return DEFAULT_MAX_DISPLAY;
    return tableMaxDisplay;
  }

  public void setTableMaxDisplay(int tableMaxDisplay) {
    mdpAdapter()
        .setValue(tableMaxDisplay, UserPreferencesPaths_5_0._Preferences_UserPreferences._TableMaxDisplay);
  }

  public UserPreferencesNavigationPaneSize getNavigationPaneSize() {
    UserPreferencesNavigationPaneSize ret =
        (UserPreferencesNavigationPaneSize)
            mdpAdapter().get(UserPreferencesPaths_5_0._Preferences_UserPreferences._NavigationPaneSize);
    // When nothing is stored, a fresh default-constructed size is returned without being written
    // back.
    if (ret == null) return new UserPreferencesNavigationPaneSize();
    return ret;
  }

  public void setNavigationPaneSize(UserPreferencesNavigationPaneSize navigationPaneSize) {
    mdpAdapter()
        .setValue(
            navigationPaneSize, UserPreferencesPaths_5_0._Preferences_UserPreferences._NavigationPaneSize);
  }

  /**
   * @return <i>true</i> if the accessibility mode should be activated, <i>false</i> otherwise.
   */
  public boolean isAccessibilityModeActive() {
    Object isAccessibilityModeActive =
        mdpAdapter().get(UserPreferencesPaths_5_0._Preferences_UserPreferences._AccessibilityModeActive);
    // An absent value gives DEFAULT_ACCESSIBILITY_MODE_ACTIVE (false). Otherwise the stored object
    // must be a Boolean for the cast below.
    if (isAccessibilityModeActive == null) {
      return UserPreferenceDefinition.DEFAULT_ACCESSIBILITY_MODE_ACTIVE;
    }
    return (Boolean) isAccessibilityModeActive;
  }

  /**
   * @param isAccessibilityModeActive The accessibility mode state.
   */
  public void setAccessibilityModeActive(boolean isAccessibilityModeActive) {
    mdpAdapter()
        .setValue(
            isAccessibilityModeActive, UserPreferencesPaths_5_0._Preferences_UserPreferences._AccessibilityModeActive);
  }
}
