/*
 * Lists the profiles known to the session's directory as choices that replace the field value.
 * init must supply the session, which getNomenclature later uses for both the directory and the
 * locale.
 */
package com.valbenia.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.List;

/**
 * The wizard "profile".
 */
final public class UIInputTextWizard_profile extends UIInputTextWizard
{
  /**
   * Default constructor.
   */
  public UIInputTextWizard_profile()
  {
  }

  private SessionImpl session;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
    this.session = (SessionImpl) parameters.getParameterValue(WizardParameterName.SESSION_IMPL);
    if (this.session == null)
    {
      throw new IllegalArgumentException("The session is required for the wizard \"profile\".");
    }
  }

  /** {@inheritDoc} **/
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  /** {@inheritDoc} **/
  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  /** {@inheritDoc} **/
  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_Profile_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public Nomenclature<String> getNomenclature()
  {
    DirectoryHandler directory = this.session.getDirectory();
    // Profiles are requested in the owning-branch context; an empty list yields an empty
    // nomenclature.
    List<Profile> profiles = directory.getProfiles(ProfileListContextBridge.getForOwningBranch());
    Nomenclature<String> nomenclature = new Nomenclature<>();

    for (int i = 0; i < profiles.size(); i++)
    {
      Profile aProfile = profiles.get(i);
      // The item value is the profile's formatted code, while the label is the directory's display
      // text in the session locale.
      String code = aProfile.format();
      String label = directory.displayProfile(aProfile, this.session.getLocale());

      nomenclature.addItemValue(code, label);
    }
    // Sorting happens once, after all items are added, so the list order comes from the labels and
    // not from the directory.
    nomenclature.sortByLabel();
    return nomenclature;
  }
}
