/*
 * Turns the wizard's session fields into installation properties and picks the next state from
 * whether the installation succeeds. WizardPane supplies the field paths and the form whose SUBMIT
 * event leads here. The two StatePath values given at construction are the only possible outcomes.
 */
package com.valbenia.manager.wizard;

import com.daldador.adaptation.DrrUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.WizardProperties;
import com.daldador.core.fsm.StatePath;
import com.daldador.core.fsm.StatePathFunctionContext;
import com.daldador.core.fsm.StatePathFunctionInClass;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.RepositoryId;
import com.valbenia.service.directory.DirectoryDefault;

/**
 * Transition of the wizard's submission, once the fields have passed their constraints: installs
 * the repository with the values of the fields (see
 * {@link DrrUtils#performRepositoryInstallation(WizardProperties)}) and goes to the exit state, or
 * stays in the wizard with the failure.
 * <p>
 * As the installation by properties does, an empty repository id is replaced by a random one, an
 * empty label by the id, and the password is stored hashed.
 */
@EBXInternalAPI
public final class WizardInstallation extends StatePathFunctionInClass
{
  private final StatePath installed;
  private final StatePath wizard;

  /**
   * Both target states are fixed per instance; every call to getStatePath returns one of them.
   */
  public WizardInstallation(final StatePath anInstalledState, final StatePath aWizardState)
  {
    this.installed = anInstalledState;
    this.wizard = aWizardState;
  }

  @Override
  public StatePath getStatePath(final StatePathFunctionContext aContext)
  {
    // A fresh set of properties for each submission, so nothing from a failed attempt carries over
    // to the next one.
    final WizardProperties properties = new WizardProperties();
    properties.setLicenseKey(aContext.getString(WizardPane.LICENSE_KEY));
    String repositoryId = aContext.getString(WizardPane.REPOSITORY_ID);
    if (StringUtils.isEmpty(repositoryId))
    {
      // Generated once and reused by the label fallback below, so an empty id with an empty label
      // gives the same random hex string for both.
      repositoryId = RepositoryId.createRandomly().formatToHexString();
    }
    properties.setRepositoryId(repositoryId);
    final String label = aContext.getString(WizardPane.REPOSITORY_LABEL);
    properties.setRepositoryLabel(StringUtils.isEmpty(label) ? repositoryId : label);
    final String login = aContext.getString(WizardPane.ADMIN_LOGIN);
    properties.setAdminLogin(login);
    // The login is read first because the hash is computed from both the login and the clear
    // password; only the hashed value reaches the properties.
    properties.setAdminPassword(DirectoryDefault.hashPassword(login, aContext.getString(WizardPane.ADMIN_PASSWORD)));
    properties.setAdminFirstName(aContext.getString(WizardPane.ADMIN_FIRST_NAME));
    properties.setAdminLastName(aContext.getString(WizardPane.ADMIN_LAST_NAME));
    properties.setAdminEmail(aContext.getString(WizardPane.ADMIN_EMAIL));
    try
    {
      DrrUtils.performRepositoryInstallation(properties);
      return this.installed;
    }
    catch (final Exception ex)
    {
      // Any exception, checked or runtime, becomes an error message built from its message and
      // cause. The wizard state is returned so the user stays on the form with the values to
      // correct.
      aContext.addErrorMessage(UserMessage.createError(ex.getMessage(), ex));
      return this.wizard;
    }
  }
}
