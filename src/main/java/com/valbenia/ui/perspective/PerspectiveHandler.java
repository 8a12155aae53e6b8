package com.valbenia.ui.perspective;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.perspective.internal.PpvPerspective;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Entry point to manipulate {@link Perspective perspectives}.
 * <p>
 * This API provides methods to search among all the existing perspectives but also to know if a
 * specific profile is allowed by a perspective.
 * 

 * 
 * @see Perspective
 */
@EBXPublicAPI
public final class PerspectiveHandler
{
  /**
   * Only the repository and the session are kept. Every lookup goes back to PpvPerspective, so
   * nothing is cached between calls.
   */
  private final Repository repository;
  private final Session session;
  
  private PerspectiveHandler(Repository aRepository, Session aSession) {
    repository = aRepository;
    session = aSession;
  }

  /** Create a new instance of this {@link PerspectiveHandler} class. */
  public static PerspectiveHandler newInstance(Repository repository, Session aSession) {
    return new PerspectiveHandler(repository, aSession);
  }

  /** @return the list of all defined perspectives */
  public List<Perspective> getAllPerspectives() {
    // Each call collects into a new list that the callers below trim with removeIf. The collector
    // must keep returning a modifiable list, or those removals would throw.
    return PpvPerspective.getInstances(session.getLocale(), repository).stream()
    .map(ppvPerspective -> (Perspective) ppvPerspective)
    .collect(Collectors.toList());
  }

  /** @return the list of perspectives activated for this Home */
  public List<Perspective> getActivatedPerspectives() {
    List<Perspective> allPerspectives = getAllPerspectives();
    // Removes in place from this call's own copy, so other callers' lists are unaffected.
    allPerspectives.removeIf(perspective -> !perspective.isActivated());
    return allPerspectives;
  }

  /** @return the list of perspectives available for the specified profile */
  public List<Perspective> getPerspectives(Profile aProfile) {
    List<Perspective> allPerspectives = getAllPerspectives();

    DirectoryHandler aDirectoryHandler = session.getDirectory();
    // An admin is the built-in administrator or any profile the directory says includes
    // ADMINISTRATOR.
    boolean isProfileAdmin = aProfile.isBuiltInAdministrator()
        || aDirectoryHandler.isProfileIncluded(aProfile, Profile.ADMINISTRATOR);

    // Keeps a perspective only if it is activated and either allowed for the profile or the admin
    // advanced exception applies. Example: an admin with an activated advanced perspective not
    // granted to its profile keeps it, unless advanced is disabled in settings. A deactivated
    // advanced perspective is always removed.
    allPerspectives.removeIf(perspective -> {
        // In any cases, the advanced perspective should always be available for administrator, unless clearly disable
        boolean isAdminInPpvAdvanced = perspective.isAdvanced() && isProfileAdmin && !VM.getSettingsForPerspectives().isAdvancedDisabled();
        boolean isAllowed = perspective.isAllowedForProfile(aProfile, aDirectoryHandler) || isAdminInPpvAdvanced;
        return !(perspective.isActivated() && isAllowed);
    });

    return allPerspectives;
  }

  /**
   * @return current recommended perspective of the currently authenticated user or first
   *         recommended perspective defined for the given user as a direct or inherited role
   */
  protected Perspective getRecommendedPerspective(UserReference aUser, String aDeviceId) {
    // An empty lookup becomes null, not an exception.
    return PpvPerspective.getRecommendedPerspective(aUser, aDeviceId, repository).orElse(null);
  }

  /**
   * @return current recommended perspective of the currently authenticated user or first
   *         recommended perspective defined for the given user as a direct or inherited role
   */
  public Perspective getRecommendedPerspective(UserReference aUser) {
    return getRecommendedPerspective(aUser, null);
  }

  /**
   * @return current favorite perspective of the currently authenticated user, if any or failing,
   *         the current recommended perspective defined for the given user or null if no
   *         recommendation/no favorite
   */
  protected Perspective getFavoritePerspective(UserReference aUser, String aDeviceId) {
    return PpvPerspective.getFavoritePerspective(aUser, aDeviceId,repository).orElse(null);
  }

  /**
   * @return current favorite perspective of the currently authenticated user, if any or failing,
   *         the current recommended perspective defined for the given user or null if no
   *         recommendation/no favorite
   */
  public Perspective getFavoritePerspective(UserReference aUser) {
    return getFavoritePerspective(aUser, null);
  }

  public Perspective getPerspectiveToApply(UserReference aUser) {
    return getPerspectiveToApply(aUser, null);
  }

  protected Perspective getPerspectiveToApply(UserReference aUser, String aDeviceId) {
    // Uses the session's locale; an empty lookup yields null.
    return PpvPerspective.getDefaultPerspective(aUser, session.getLocale(), aDeviceId, repository).orElse(null);
  }

  /**
   * Returns the advanced mode. This is the advanced mode runned by the current user, which can be <code>null</code>
   * if the advanced mode is not visible for user (all perspectives have disabled the display of advanced mode). 
   */
  public Perspective getAdvancedPerspective() {
    // Can return null when no perspective lets this user see the advanced mode.
    return PpvPerspective.getAdvancedPerspectiveForDisplay(session, repository);
  }

  /**
   * This is the advanced mode created, whatever access control are set on it (ignore roles, activated or not).
   */
  private Perspective getAdvancedPerspectiveIgnorePermissions() {
    // Ignores roles and activation, so it may return a perspective the user could not select from
    // getPerspectives.
    return PpvPerspective.getAdvancedPerspectiveForSelection(session, repository);
  }

  /** @return the perspective with the specified name */
  public Perspective getPerspective(String aPerspectiveName) {
    return PpvPerspective.getInstance(aPerspectiveName,repository);
  }

  /**
   * Returns the current perspective for the session.
   * <p>
   * The current perspective is defined as follows:
   * <ul>
   * <li>If the <code>perspective</code> current selection parameter is defined and refers to an existing perspective, then this perspective is returned;</li>
   * <li>If the <code>theme</code> current selection parameter is defined and refers to an existing perspective, then this perspective is returned;</li>
   * <li>else if the current session is not a sub session (ie <code>Session.isSubSession() == false</code>), then return the advanced mode;</li>
   * <li>else if <code>lookupInParentSession == true</code>, lookup in the parent session to search its current perspective.</li>
   * </ul>
   * <p>If no perspective ca be determined, then return <code>null</code>.</p>
   * 
   * @param lookupInParentSession
   *          if <code>true</code>, lookup for the current perspective in the parent session(s) if no current perspective can be determined in this session
   * @return the current perspective (see above)
   */
  @SuppressWarnings("deprecation")
  public Perspective getCurrentPerspective(boolean lookupInParentSession)
  {
    Perspective currentPerspective = null;
    
    // get current selection
    SessionImpl session_i = (SessionImpl)session;
    // Both casts assume the concrete session and selection types; any other implementation throws
    // ClassCastException.
    HesSelectionSpec selectionSpec = (HesSelectionSpec) session_i.getCurrentSelection();
    
    // get current perspective name from current selection
    String currentPerspectiveName = selectionSpec.getPerspectiveName();
    
    // if current perspective name is available, then get the perspective
    if (!StringUtils.isEmpty(currentPerspectiveName))
    {
      // If the name finds no perspective, the result stays null and the theme name is tried next.
      currentPerspective = getPerspective(currentPerspectiveName);
    }
    
    // if now perspective define yet, get the theme name from the current selection
    if (currentPerspective==null)
    {
      String currentThemeName = selectionSpec.getThemeName();

      // if theme name is available, then get the perspective associated with the theme / perspective name

      if (!StringUtils.isEmpty(currentThemeName))
      {
        // The theme name is looked up as a perspective name.
        currentPerspective = getPerspective(currentThemeName);
      }
    }

    // if now perspective define yet, and current session is not a sub session, use advanced mode
    if (currentPerspective==null && !session_i.isSubSession())
    {
      // A top-level session never consults a parent, even when lookupInParentSession is true.
      currentPerspective = getAdvancedPerspectiveIgnorePermissions();
    }

    // otherwise lookup this information in the parent session if needed
    else if (currentPerspective==null && lookupInParentSession)
    {
      // Recurses with true, climbing one session level per call until a top-level session answers.
      // With false, a sub-session with no match returns null.
      PerspectiveHandler parentSessionPerspectiveHandler = PerspectiveHandler.newInstance(this.repository, session_i.getParentSession());
      currentPerspective = parentSessionPerspectiveHandler.getCurrentPerspective(true);
    }
    
    return currentPerspective;
  }
}
