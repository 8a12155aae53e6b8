package com.valbenia.instance;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.UnavailableRepositoryException;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.AuthenticationException;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

/**
 * Represents an EBX® Repository, a registry of {@link AdaptationHome homes}.
 */
@EBXPublicAPI
public abstract class Repository {

  /**
   * Key which must be used for referring to the reference branch.
   */
  public static final BranchKey REFERENCE = HomeKey.forBranchName("Reference");

  // ///////////////// FACTORY

  /**
   * Returns the default repository, after ensuring that it is available.
   *
   * @return Repository instance.
   */
  public static Repository getDefault() {
    // Does not wait for the end of boot. The checked exception is wrapped in an unchecked one, so
    // callers need no throws clause.
    try {
      CfRepositoryBootThread.ensureAvailableRepository();
    } catch (final UnavailableRepositoryException anException) {
      throw new EbxRuntimeException(anException);
    }
    return VM.getDefaultRepository();
  }

  /**
   * Waits for the end of the repository boot, then returns the default repository.
   * Throws a localized 503 exception if the repository is unavailable.
   *
   * @return Repository instance.
   */
  public static Repository getDefaultWhenFullyInitialized() {
    // Blocks the calling thread until boot ends. Unavailability is reported to REST callers as
    // HTTP 503 with a localized message.
    try {
      CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
    } catch (final UnavailableRepositoryException anException) {
      throw new LocalizedException(503, UserMessages.get_Exception_UnavailableRepository(null));
    }
    // getDefault checks availability again and may still throw EbxRuntimeException.
    return getDefault();
  }

  // ///////////////// STRUCTURE

  /**
   * Constructor.
   */
  protected Repository() {
  }

  /**
   * Provides the reference branch.
   *
   * @return Reference branch.
   */
  public abstract AdaptationHome getReferenceBranch();

  /**
   * Retrieves a home from its key.
   *
   * @param aHomeKey
   *          Key of the requested home in this Repository.
   *
   * @return The requested home.
   */
  public abstract AdaptationHome lookupHome(HomeKey aHomeKey);

  /**
   * Retrieves a home from its key.
   *
   * @param canOverflow
   *          Lookup flag.
   * @param aHomeKey
   *          Key of the requested home in this Repository.
   *
   * @return The requested home.
   *
   * @see #lookupHome(HomeKey)
   */
  public abstract AdaptationHome lookupHome(boolean canOverflow, HomeKey aHomeKey);

  /**
   * Opens a closed home.
   *
   * @param aHome
   *          Home to open.
   * @param aSession
   *          Session of the current user.
   *
   * @throws OperationException
   *           If the operation fails.
   *
   * @see #closeHome(AdaptationHome, Session)
   */
  public abstract void reopenHome(AdaptationHome aHome, Session aSession)
      throws OperationException;

  /**
   * Creates a home in this Repository.
   *
   * @param aCreationSpec
   *          Definition of the home to create.
   * @param aSession
   *          Session of the current user.
   *
   * @return The created home.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  public abstract AdaptationHome createHome(HomeCreationSpec aCreationSpec, Session aSession)
      throws OperationException;

  /**
   * Creates a branch in this Repository.
   *
   * @param aParentBranch
   *          Parent branch.
   * @param aKey
   *          Home key.
   * @param aCreationProfile
   *          Profile of the creator.
   * @param aSession
   *          Session of the current user.
   * @param aLabel
   *          Branch label.
   * @param aDescription
   *          Branch description.
   * @return The created home.
   * @throws OperationException
   *           Thrown if branch creation is not possible.
   */
  public abstract AdaptationHome createHome(
      AdaptationHome aParentBranch,
      HomeKey aKey,
      Profile aCreationProfile,
      Session aSession,
      UserMessage aLabel,
      UserMessage aDescription)
      throws OperationException;

  /**
   * Defines the label for the home or branch specified.
   *
   * @param aHome
   *          Home for which the label is to be defined.
   * @param aLabel
   *          Label to be set.
   * @param aLanguage
   *          Language in which the label is expressed.
   * @param aSession
   *          Session of the current user.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  public abstract void setDocumentationLabel(
      AdaptationHome aHome, String aLabel, Locale aLanguage, Session aSession)
      throws OperationException;

  /**
   * Defines the description for the home or branch specified.
   *
   * @param aHome
   *          Home for which the description is to be defined.
   * @param aDescription
   *          Description to be set.
   * @param aLanguage
   *          Language in which the description is expressed.
   * @param aSession
   *          Session of the current user.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  public abstract void setDocumentationDescription(
      AdaptationHome aHome, String aDescription, Locale aLanguage, Session aSession)
      throws OperationException;

  /**
   * Closes this home.
   *
   * @param aHome
   *          Home to be closed.
   * @param aSession
   *          Session used to close the home.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  public abstract void closeHome(AdaptationHome aHome, Session aSession) throws OperationException;

  /**
   * Creates a session from a login and a password.
   *
   * @param aLogin
   *          Login.
   * @param aPassword
   *          Password.
   *
   * @return The created session.
   *
   * @throws AuthenticationException
   *           If authentication fails.
   */
  public abstract Session createSessionFromLoginPassword(String aLogin, String aPassword)
      throws AuthenticationException;

  /**
   * Creates a session from HTTP request.
   *
   * @param aRequest
   *          HTTP request.
   *
   * @return The created session.
   *
   * @throws AuthenticationException
   *           If authentication fails.
   */
  public abstract Session createSessionFromHttpRequest(HttpServletRequest aRequest)
      throws AuthenticationException;

  /**
   * Creates a session from SOAP header.
   *
   * @param aHeader
   *          SOAP header element.
   *
   * @return The created session.
   *
   * @throws AuthenticationException
   *           If authentication fails.
   */
  public abstract Session createSessionFromSOAPHeader(Element aHeader)
      throws AuthenticationException;

  /**
   * Creates a session from an array of values.
   *
   * @param aProfileAndPasswordPair
   *          Values used to create the session.
   *
   * @return The created session.
   */
  public abstract Session createSessionFromArray(Object[] aProfileAndPasswordPair);

  /**
   * Creates session permissions for a user.
   *
   * @param aUser
   *          User.
   *
   * @return Session permissions of the user.
   */
  public abstract SessionPermissions createSessionPermissionsForUser(UserReference aUser);

  /**
   * Retrieves the database mapping of this repository.
   *
   * @return Database mapping.
   */
  public abstract DatabaseMapping getDatabaseMapping();

  /**
   * Declaration of this Repository.
   *
   * @return Declaration.
   */
  public abstract RepositoryDeclaration getDeclaration();

  /**
   * Purge delegate of this Repository.
   *
   * @return Purge delegate of this Repository.
   */
  public abstract RepositoryPurge getPurgeDelegate();

  /**
   * Creates a new anonymizer for this repository.
   *
   * @return Repository anonymizer.
   */
  public abstract RepositoryAnonymizer newAnonymizer();

  /**
   * Retrieves the default locale of this repository.
   *
   * @return Default locale.
   */
  public abstract Locale getDefaultLocale();

  /**
   * Retrieves the languages supported with this repository.
   *
   * @return Languages.
   */
  public abstract List<Locale> getLocales();

  /**
   * <b>DEPRECATED</b>. Use the method
   * {@link Repository#deleteHome(AdaptationHome, Session)}.
   *
   * <p>
   * Marks a home for purge.
   * </p>
   *
   * @param aHome
   *          Home to be purged.
   * @param aSession
   *          Session of the current user.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  @Deprecated
  public abstract void markHomeForPurge(AdaptationHome aHome, Session aSession)
      throws OperationException;

  /**
   * Deletes a home.
   *
   * @param aHome
   *          Home to be deleted.
   * @param aSession
   *          Session of the current user.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  public abstract void deleteHome(AdaptationHome aHome, Session aSession) throws OperationException;

  /**
   * <b>DEPRECATED</b>. Use the method
   * {@link Repository#deleteHome(AdaptationHome, Session)}.
   *
   * <p>
   * Deletes all homes marked for purge.
   * </p>
   *
   * @param aSession
   *          Session of the current user.
   *
   * @throws OperationException
   *           If the operation fails.
   */
  @Deprecated
  public abstract void purgeHomes(Session aSession) throws OperationException;

  /**
   * Provides the status of this Repository.
   *
   * @return Status.
   */
  public abstract RepositoryStatus getStatus();

  /**
   * Refreshes the schemas of this instance.
   *
   * @param isFirstTime
   *          Initialization flag.
   *
   * @return Refreshed schemas.
   */
  public abstract List<SchemaLocation> refreshSchemas(boolean isFirstTime);

  /**
   * Returns a description of this repository.
   */
  public abstract String toStringInfo();
}
