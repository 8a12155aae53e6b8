/*
 * Wraps one perspective dataset, opened read-only from the perspectives branch, and answers
 * questions about its label, description, menu tree, theme and who or which device may use it.
 * Menu items are records of the dataset's menu-item table: the root records with a null parent
 * give the sections, and groups nest further groups and actions. Static factories look datasets up
 * in the branch and filter them by session, profile, activation and device. getDefaultPerspective
 * chains the last-used, favorite, recommended and alphabetical choices. Static helpers also build
 * request links that select a perspective or set or clear the favorite.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.DuplicateNameException;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.bean.table.RequestParameters;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.device.DeviceBuiltin;
import com.valbenia.device.DeviceHelper;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveActionItem;
import com.valbenia.ui.perspective.PerspectiveGroupItem;
import com.valbenia.ui.perspective.PerspectiveItem;
import com.valbenia.ui.perspective.PerspectiveItemType;
import com.valbenia.ui.perspective.PerspectiveItemWithIcon;
import com.valbenia.ui.perspective.PerspectiveSectionItem;
import com.valbenia.ui.perspective.PerspectiveTheme;
import com.valbenia.ui.perspective.favorite.PpvFavoriteTable;
import com.valbenia.ui.perspective.favorite.PpvFavorite_R;
import com.valbenia.ui.perspective.preferences.recommended.PprBean;
import com.valbenia.ui.perspective.preferences.recommended.PprTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/*
 * Implementation
 */
/**
 * Perspective implementation backed by an Adaptation (read).
 * 
 */

@EBXInternalAPI
public final class PpvPerspective extends MdpEntityOnInstance implements Perspective
{

  /*
   * Static
   */

  private static final class PerspectiveComparator implements Comparator<PpvPerspective>
  {
    /**
     * Locale used to read the labels that decide the order of perspectives that are not advanced.
     */
    private final Locale locale;

    PerspectiveComparator(Locale aLocale)
    {
      locale = aLocale;
    }

    /**
     * An advanced perspective sorts ahead of any other, and the rest compare by localized label
     * ignoring case. For example, advanced versus "Sales" gives -1, and "alpha" versus "Beta"
     * gives a negative value.
     */
    @Override
    public final int compare(PpvPerspective p1, PpvPerspective p2)
    {
      if (p1 == p2)
      {
        return 0;
      }
      if (p1.isAdvanced() && !p2.isAdvanced())
      {
        return -1;
      }
      if (p2.isAdvanced() && !p1.isAdvanced())
      {
        return 1;
      }
      return p1.getLabel(locale).compareToIgnoreCase(p2.getLabel(locale));
    }
  }

  /**
   * Selects menu-item records whose parent field is null, meaning the top-level items that
   * getSectionItems turns into sections.
   */
  private static final String ROOT_ITEM_PREDICATE = "osd:is-null(" + PpvPathMenuItem._Parent.format() + ")"; //$NON-NLS-1$ //$NON-NLS-2$

  /*
   * Constructor
   */
  private PpvPerspective(Adaptation anAdaptation)
  {
    // Instances are only built through createInstance, which hands over a dataset already found in
    // the branch.
    mdpAdapter().initForRead(anAdaptation);
  }

  /*
   * Perspective interface
   */
  @Override
  public final String getName()
  {
    // The dataset name serves as the perspective name in request links and in duplicate-name error
    // messages.
    return mdpAdapter().getAdaptation().getAdaptationName().getStringName();
  }

  /**
   * Fallback order is the requested locale, then each configured locale in list order, then the
   * dataset name. For example, with no French label but an English one, and English among the
   * locales, a French request gets the English label.
   */
  @Override
  public final String getLabel(Locale aLocale)
  {
    Adaptation adaptation = mdpAdapter().getAdaptation();
    String label = adaptation.getLabel(aLocale);
    if (label != null)
    {
      return label;
    }
    List<Locale> locales = VM.getLocalization().getLocales();
    for (Locale locale : locales)
    {
      label = adaptation.getLabel(locale);
      if (label != null)
      {
        return label;
      }
    }
    return adaptation.getAdaptationName().getStringName();
  }

  /**
   * Same locale fallback as getLabel, except that null is returned when no locale has a
   * description, since there is no name to fall back on.
   */
  @Override
  public String getDescription(Locale aLocale)
  {
    Adaptation adaptation = mdpAdapter().getAdaptation();
    String description = adaptation.getDescription(aLocale);
    if (description != null)
    {
      return description;
    }
    List<Locale> locales = VM.getLocalization().getLocales();
    for (Locale locale : locales)
    {
      description = adaptation.getDescription(locale);
      if (description != null)
      {
        return description;
      }
    }
    return null;
  }

  /**
   * Advanced status is decided from the dataset by PpvSpecs, and the menu getters below return
   * empty or null for an advanced perspective.
   */
  @Override
  public final boolean isAdvanced()
  {
    return PpvSpecs.isAdvancedPerspective(mdpAdapter().getAdaptation());
  }

  @Override
  public final List<PerspectiveSectionItem> getSectionItems()
  {
    if (isAdvanced())
    {
      return Collections.emptyList();
    }
    // Sections come out in the menu order field because the request is sorted on it.
    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    sortCriteria.add(PpvPathMenuItem._Order, true);
    AdaptationTable menuItemTable = mdpAdapter().getTable(PpvPathGlobal._MenuItem);
    // Only root records are read, and root records whose type is not section are skipped, not
    // wrapped.
    RequestResult result = menuItemTable.createRequestResult(ROOT_ITEM_PREDICATE, sortCriteria);
    List<PerspectiveSectionItem> sections = new ArrayList<>();
    try
    {
      for (Adaptation adaptation = result.nextAdaptation(); adaptation != null; adaptation = result.nextAdaptation())
      {
        String type = adaptation.getString(PpvPathMenuItem._Type);
        if (PerspectiveItemType.section.name().equals(type))
        {
          sections.add(new PpvSectionMenuItem(adaptation, this));
        }
      }
    }
    finally
    {
      // Closing in finally releases the request result even if reading a record or building a
      // section throws.
      result.close();
    }
    return sections;
  }

  /*
   * Internal methods
   */
  public final PerspectiveItem getMenuItem(int id)
  {
    // An advanced perspective has no menu table content to expose, so no item is looked up.
    if (this.isAdvanced())
    {
      return null;
    }
    Adaptation adaptation = getMenuItemAdaptation(id);
    if (adaptation == null)
    {
      return null;
    }
    // The record type picks the wrapper class, and a parsed type outside action, group and section
    // yields null.
    PerspectiveItemType type = PpvMenuItemHelper.parseType(adaptation.getString(PpvPathMenuItem._Type));
    switch (type)
    {
      case action:
        return new PpvActionMenuItem(adaptation, this);
      case group:
        return new PpvGroupMenuItem(adaptation, this);
      case section:
        return new PpvSectionMenuItem(adaptation, this);
      default:
        return null;
    }
  }

  /**
   * Returns null for an advanced perspective, an unknown id, or a record whose type is not
   * section.
   */
  public final PerspectiveSectionItem getSectionMenuItem(int id)
  {
    if (this.isAdvanced())
    {
      return null;
    }
    Adaptation adaptation = getMenuItemAdaptation(id);
    if (adaptation == null)
    {
      return null;
    }
    if (!PerspectiveItemType.section.name().equals(adaptation.getString(PpvPathMenuItem._Type)))
    {
      return null;
    }
    return new PpvSectionMenuItem(adaptation, this);
  }

  /**
   * Returns null for an advanced perspective, an unknown id, or a record whose type is not group.
   */
  public final PerspectiveGroupItem getGroupMenuItem(int id)
  {
    if (this.isAdvanced())
    {
      return null;
    }
    Adaptation adaptation = getMenuItemAdaptation(id);
    if (adaptation == null)
    {
      return null;
    }
    if (!PerspectiveItemType.group.name().equals(adaptation.getString(PpvPathMenuItem._Type)))
    {
      return null;
    }
    return new PpvGroupMenuItem(adaptation, this);
  }

  /**
   * Returns null for an advanced perspective, an unknown id, or a record whose type is not action.
   */
  public final PerspectiveActionItem getActionMenuItem(int id)
  {
    if (this.isAdvanced())
    {
      return null;
    }
    Adaptation adaptation = getMenuItemAdaptation(id);
    if (adaptation == null)
    {
      return null;
    }
    if (!PerspectiveItemType.action.name().equals(adaptation.getString(PpvPathMenuItem._Type)))
    {
      return null;
    }
    return new PpvActionMenuItem(adaptation, this);
  }

  public final PerspectiveActionItem getActionMenuItemByName(String aPerspectiveActionName) throws DuplicateNameException
  {
    // An empty or null name matches nothing, and null is returned before the menu tree is walked.
    if (StringUtils.isEmpty(aPerspectiveActionName))
    {
      return null;
    }
    PerspectiveActionItem result = null;
    // The whole flattened action list is scanned and not stopped at the first match, so that a
    // second item with the same name can be detected.
    for (PpvActionMenuItem item : getAllActionItem())
    {
      if (!aPerspectiveActionName.equals(item.getName()))
      {
        continue;
      }
      // A second match throws. For example, two actions named "edit" raise DuplicateNameException
      // naming "edit" and this perspective.
      if (result != null)
      {
        throw new DuplicateNameException(
            "Multiple items with name '" + aPerspectiveActionName + "' in perspective '" + this.getName() + "'");
      }
      result = item;
    }
    return result;
  }

  @Override
  public final PerspectiveActionItem getDefaultActionItem()
  {
    // An advanced perspective has no default action. Otherwise the default-selection property
    // holds a table reference string that the helper resolves to an action item of this dataset.
    if (this.isAdvanced())
    {
      return null;
    }
    String tableRefValue = mdpAdapter().getString(PpvPathGlobal._Properties_DefaultSelection);
    return PpvMenuItemHelper.getActionMenuFromReference(mdpAdapter().getAdaptation(), tableRefValue, this);
  }

  /*
   * Static factory methods
   */
  public static PpvPerspective getInstance(String aName, Session aSession, Repository aRepository)
  {
    // Delegates with the session permission check enabled.
    return getInstance(AdaptationName.forName(aName), aSession, aRepository);
  }

  private static PpvPerspective getInstance(AdaptationName aName, Session aSession, Repository aRepository)
  {
    return getInstance(aName, false, aSession, aRepository);
  }

  private static PpvPerspective getInstance(AdaptationName aName, boolean ignorePermission, Session aSession, Repository aRepository)
  {
    // getBranch throws if the perspectives branch itself is missing, while a missing dataset just
    // gives null.
    AdaptationHome branch = getBranch(aRepository);
    Adaptation adaptation = branch.findAdaptationOrNull(aName);
    if (adaptation == null)
    {
      return null;
    }
    // When ignorePermission is false, a dataset the session may not use gives null, the same as
    // one that does not exist.
    if (!ignorePermission && !isSessionAuthorizedForPerpective(adaptation, aSession))
    {
      return null;
    }
    return createInstance(adaptation);
  }

  public static PpvPerspective getInstance(String aName, Repository aRepository)
  {
    return getInstance(AdaptationName.forName(aName), aRepository);
  }

  public static PpvPerspective getInstance(AdaptationName aName, Repository aRepository)
  {
    // Unlike the session overloads, this lookup applies no permission check.
    AdaptationHome branch = getBranch(aRepository);
    Adaptation adaptation = branch.findAdaptationOrNull(aName);
    if (adaptation == null)
    {
      return null;
    }
    return createInstance(adaptation);
  }

  public static PpvPerspective getInstance(Adaptation anAdaptation)
  {
    // Null input gives null instead of a wrapper around nothing.
    if (anAdaptation == null)
    {
      return null;
    }
    return createInstance(anAdaptation);
  }

  /*
   * Static utility
   */
  public static URLBuilder getRequestLinkToSelectPerspective(PerspectiveActionItem action, Perspective aPerspective, UIBuilder builder)
  {
    // The numeric action id is turned into its decimal string by concatenation with an empty
    // string.
    return getRequestLinkToSelectPerspective("" + action.getId(), aPerspective.getName(), builder);
  }

  public static URLBuilder getRequestLinkToSelectPerspective(Perspective aPerspective, UIBuilder builder)
  {
    // A null action id means the link selects only the perspective.
    return getRequestLinkToSelectPerspective(null, aPerspective.getName(), builder);
  }

  public static URLBuilder getRequestLinkToSelectPerspective(String aPerspectiveActionID, String aPerspective, UIBuilder builder)
  {
    // The perspective name is always sent, and the action id parameter is added only when
    // non-empty.
    Map<ParameterName, String> params = new HashMap<>();
    params.put(UIHttpConstants.PNAME_SELECT_PPV, aPerspective);
    if (!StringUtils.isEmpty(aPerspectiveActionID))
    {
      params.put(UIHttpConstants.PNAME_SELECT_PPV_ACTIONID, aPerspectiveActionID);
    }
    return builder.getRequestLink(UIHttpConstants.EVENT_SELECT_PPV, params);
  }

  public static URLBuilder getRequestLinkToSelectPerspectiveAction(String aPerspectiveActionName, String aPerspective, UIBuilder builder)
  {
    // Same as the action-id link but identifies the action by name through a different parameter.
    Map<ParameterName, String> params = new HashMap<>();
    params.put(UIHttpConstants.PNAME_SELECT_PPV, aPerspective);
    if (!StringUtils.isEmpty(aPerspectiveActionName))
    {
      params.put(UIHttpConstants.PNAME_SELECT_PPV_ACTIONNAME, aPerspectiveActionName);
    }
    return builder.getRequestLink(UIHttpConstants.EVENT_SELECT_PPV, params);
  }

  public static URLBuilder getRequestLinkToSetFavoritePerspective(Perspective aPerspective, UIBuilder builder)
  {
    Map<ParameterName, String> params = new HashMap<>();
    // A null perspective produces a set-default link with no perspective parameter, which is how
    // the unset link below is made.
    if (aPerspective != null)
    {
      params.put(UIHttpConstants.PNAME_SELECT_PPV, aPerspective.getName());
    }
    return builder.getRequestLink(UIHttpConstants.EVENT_PPV_SET_DEFAULT, params);
  }

  public static URLBuilder getRequestLinkToUnsetFavoritePerspective(UIBuilder builder)
  {
    return getRequestLinkToSetFavoritePerspective(null, builder);
  }

  /*
   * Static utility methods
   */
  /**
   * Retrieves the advanced perspective instance and checks if the user is authorized to display it.
   * 
   * @param aSession
   *          the session that perform lookup
   * @param aRepository
   *          the repository to lookup on
   * @return the advanced perspective instance for display purpose
   */
  public static Perspective getAdvancedPerspectiveForDisplay(Session aSession, Repository aRepository)
  {
    // Returns null when the advanced dataset is absent or the session is not authorized for it.
    return getInstance(PpvSpecs.getAdvancedPerspectiveName(), aSession, aRepository);
  }

  /**
   * Retrieves the advanced perspective instance without checking if the user is authorized to display it.
   * 
   * @param aSession
   *          the session that perform lookup
   * @param aRepository
   *          the repository to lookup on
   * @return the advanced perspective instance, or null if it is not found
   */
  public static Perspective getAdvancedPerspectiveForSelection(Session aSession, Repository aRepository)
  {
    return getInstance(PpvSpecs.getAdvancedPerspectiveName(), true, aSession, aRepository);
  }

  public static List<PpvPerspective> getInstancesForSession(Session aSession, Repository aRepository)
  {
    // Every perspective dataset is checked against the session, and the kept ones are sorted with
    // the session locale, so an authorized advanced perspective comes first.
    List<Adaptation> perspectivesAdaptations = getAllPerpectiveAdaptations(aRepository);
    List<PpvPerspective> perspectives = new ArrayList<>();
    for (Adaptation adaptation : perspectivesAdaptations)
    {
      if (isSessionAuthorizedForPerpective(adaptation, aSession))
      {
        perspectives.add(createInstance(adaptation));
      }
    }
    perspectives.sort(new PerspectiveComparator(aSession.getLocale()));
    return perspectives;
  }

  public static List<PpvPerspective> getInstances(Repository aRepository)
  {
    // A null locale means the result keeps branch order, unsorted.
    return getInstances(null, aRepository);
  }

  public static List<PpvPerspective> getInstances(Locale locale, Repository aRepository)
  {
    List<Adaptation> perspectivesAdaptations = getAllPerpectiveAdaptations(aRepository);
    List<PpvPerspective> perspectives = new ArrayList<>();
    for (Adaptation adaptation : perspectivesAdaptations)
    {
      perspectives.add(createInstance(adaptation));
    }
    // Sorting happens only with a locale, because the comparator needs one to read labels.
    if (locale != null)
      perspectives.sort(new PerspectiveComparator(locale));
    return perspectives;
  }

  public static Perspective getFirstPerspectiveForSession(Session aSession, Repository aRepository)
  {
    // The list is never null here, and after sorting its first entry is the advanced perspective
    // whenever the session may use it.
    List<PpvPerspective> perspectives = getInstancesForSession(aSession, aRepository);
    if (perspectives != null && perspectives.size() > 0)
    {
      return perspectives.get(0);
    }
    return null;
  }

  public static Optional<PpvPerspective> getRecommendedPerspective(UserReference aUser, String aDeviceId, Repository aRepository)
  {
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(aRepository);
    PprTable recommendedPerspectiveTable = PprTable.forRepository(aRepository);
    // Preference rows are streamed in their order field, and the first row that passes every check
    // wins. A row is dropped if its profile or perspective name is null, the perspective is
    // missing or not activated, the device or profile is not allowed, or the user does not match
    // the profile.
    return recommendedPerspectiveTable.stream(RequestParameters.newInstance().orderBy(PprBean.Attributes.order)).filter(aPpvPreferences ->
    {
      Profile profile = aPpvPreferences.getProfile();
      if (profile == null)
      {
        return false;
      }
      String perspectiveName = aPpvPreferences.getPerspectiveName();
      if (perspectiveName == null)
      {
        return false;
      }
      PpvPerspective perspective = getInstance(perspectiveName, aRepository);
      if (perspective == null)
      {
        return false;
      }
      if (!perspective.isActivated())
      {
        return false;
      }
      if (!perspective.isAllowedForDevice(aDeviceId))
      {
        return false;
      }
      if (!perspective.isAllowedForProfile(directoryHandler, profile))
      {
        return false;
      }
      // A user-reference profile matches only that exact user, and a role check would not apply to
      // it.
      if (profile.isUserReference())
      {
        return profile.equals(aUser);
      }

      // Any profile that is not a user reference is treated as a role and checked for membership.
      return directoryHandler.isUserInRole(aUser, (Role) profile);

    }).findFirst().map(pprBean -> pprBean.getPerspective(aRepository));
  }

  public static Optional<PpvPerspective> getFavoritePerspective(UserReference aUser, String aDeviceId, Repository aRepository)
  {
    // Reads the favorite name from the user's favorite record, and getLastPerspective below reads
    // the last-used name from the same record.
    return getPerspective(aUser, aDeviceId, aRepository, PpvFavorite_R::getPerspectiveName);
  }

  public static Optional<PpvPerspective> getLastPerspective(UserReference aUser, String aDeviceId, Repository aRepository)
  {
    return getPerspective(aUser, aDeviceId, aRepository, PpvFavorite_R::getLastPerspective);
  }

  private static Optional<PpvPerspective> getPerspective(UserReference aUser, String aDeviceId, Repository aRepository, Function<PpvFavorite_R, String> perspectiveGetter)
  {
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(aRepository);
    PpvFavoriteTable table = PpvFavoriteTable.forRepository(aRepository);

    // A missing record, a null name or an unknown dataset all end as an empty Optional, because
    // Optional.map turns a null result into empty. The found perspective must be activated,
    // allowed for the device (skipped when the device id is null) and allowed for the user's
    // profile.
    return table.getByUserReference(aUser).map(perspectiveGetter).map(perspective -> getInstance(perspective, aRepository))
        .filter(PpvPerspective::isActivated).filter(perspective -> aDeviceId == null || perspective.isAllowedForDevice(aDeviceId))
        .filter(perspective -> perspective.isAllowedForProfile(directoryHandler, aUser)).map(PpvPerspective.class::cast);
  }

  public static PerspectiveMode getPerspectiveMode(UserReference aUser, Repository aRepository)
  {
    PpvFavoriteTable favoritePerspectiveTable = PpvFavoriteTable.forRepository(aRepository);
    // Users without a favorite record, or with no mode stored, are treated as FAVORITE mode.
    return favoritePerspectiveTable.getByUserReference(aUser).map(PpvFavorite_R::getMode).orElse(PerspectiveMode.FAVORITE);
  }

  public static Optional<PpvPerspective> getDefaultPerspective(UserReference aUser, Locale aLocale, String aDeviceId, Repository aRepository)
  {
    // 0. Check if user has last perspective mode selected
    PerspectiveMode perspectiveMode = getPerspectiveMode(aUser, aRepository);
    // In LAST_PERSPECTIVE mode with no usable last perspective, the favorite step is skipped
    // because the mode is not FAVORITE, and the search moves on to the recommended step.
    if (PerspectiveMode.LAST_PERSPECTIVE == perspectiveMode)
    {
      // The last perspective is checked against the requesting device.
      Optional<PpvPerspective> lastPerspective = getLastPerspective(aUser, aDeviceId, aRepository);
      if (lastPerspective.isPresent())
      {
        return lastPerspective;
      }
    }

    // 1. Check if user has favorite perspective mode selected
    if (PerspectiveMode.FAVORITE == perspectiveMode)
    {
      Optional<PpvPerspective> perspectiveFavorite = getFavoritePerspective(aUser, aDeviceId, aRepository);
      // The device test repeats the one already applied inside getFavoritePerspective.
      if (perspectiveFavorite.isPresent() && (aDeviceId == null || perspectiveFavorite.get().isAllowedForDevice(aDeviceId)))
      {
        return perspectiveFavorite;
      }
    }

    // 2. Check if a recommended perspective is defined for user
    Optional<PpvPerspective> recommendedPerspective = getRecommendedPerspective(aUser, aDeviceId, aRepository);
    if (recommendedPerspective.isPresent() && (aDeviceId == null || recommendedPerspective.get().isAllowedForDevice(aDeviceId)))
    {
      return recommendedPerspective;
    }

    // 3. Take the first perspective activated for the user in alphabetical
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(aRepository);
    // Passing the locale sorts the list, so the advanced perspective is checked first and the
    // others follow in label order.
    List<PpvPerspective> allPerspectives = PpvPerspective.getInstances(aLocale, aRepository);
    for (PpvPerspective perspective : allPerspectives)
    {
      // An activated perspective open to the user's profile is returned only if the device allows
      // it. If the device refuses, the loop goes on to the next perspective.
      if (perspective.isActivated() && perspective.isAllowedForProfile(aUser, directoryHandler))
      {
        if (aDeviceId == null || perspective.isAllowedForDevice(aDeviceId))
          return Optional.of(perspective);
      }
      else if (perspective.isAdvanced()
          && (!VM.getSettingsForPerspectives().isAdvancedDisabled() && (aUser.isBuiltInAdministrator() || directoryHandler.isProfileIncluded(aUser, Profile.ADMINISTRATOR))))
        return Optional.of(perspective);
    }
    return Optional.empty();
  }

  private static AdaptationHome getBranch(Repository aRepository)
  {
    // A missing perspectives branch is a configuration error and throws instead of returning null.
    AdaptationHome branch = aRepository.lookupHome(PpvSpecs.getHomeKey());
    if (branch == null)
    {
      String message = "Cannot find branch '" + PpvSpecs.getHomeKey().getName() + "'";
      throw new EbxRuntimeException(message);
    }
    return branch;
  }

  public static List<Adaptation> getAllPerpectiveAdaptations(Repository aRepository)
  {
    AdaptationHome branch = getBranch(aRepository);
    List<Adaptation> perspectives = new ArrayList<>();
    // Each root that is a perspective is kept along with all its descendants, and descendants are
    // not tested one by one.
    for (Adaptation aRoot : branch.findAllRoots())
    {
      if (!PpvSpecs.isPerspective(aRoot))
      {
        continue;
      }
      perspectives.add(aRoot);
      perspectives.addAll(branch.findAllDescendants(aRoot));
    }
    // An empty result throws, since the advanced perspective is always expected to exist.
    if (perspectives.isEmpty())
    {
      String message = "Cannot find any perspective, even the advanced one, in branch '" + PpvSpecs.getHomeKey().getName() + "'";
      throw new EbxRuntimeException(message);
    }
    return perspectives;
  }

  @Override
  public boolean isAllowedForProfile(Profile aProfile, DirectoryHandler aDirectory)
  {
    // Same check with the arguments swapped.
    return isAllowedForProfile(aDirectory, aProfile);
  }

  public boolean isAllowedForProfile(DirectoryHandler aDirectoryHandler, Profile aProfile)
  {
    // When advanced is enabled, administrators always pass for the advanced perspective, and other
    // profiles fall through to its allowed-profiles list. When advanced is disabled, it refuses
    // everyone.
    if (isAdvanced())
    {
      if (VM.getSettingsForPerspectives().isAdvancedDisabled())
      {
        return false;
      }
      if (aProfile.isBuiltInAdministrator() || aDirectoryHandler.isProfileIncluded(aProfile, Profile.ADMINISTRATOR))
      {
        return true;
      }
    }

    List<String> allowedProfiles = getRawAllowedProfiles();

    // Passes if the given profile extends any allowed entry. An empty list therefore allows no one
    // except the administrator case above.
    return allowedProfiles.stream().anyMatch(allowedProfileName ->
    {
      // The built-in owner entry is replaced by the dataset's actual owner before the extension
      // check.
      Profile allowedProfile = Profile.parse(allowedProfileName);

      // The built-in owner profile stands for the owner of the perspective
      if (allowedProfile.isBuiltInOwner())
        allowedProfile = mdpAdapter().getAdaptation().getOwner();

      return DirectoryHandlerBridge.isProfileExtending(aDirectoryHandler, aProfile, allowedProfile);
    });
  }

  private static PpvPerspective createInstance(Adaptation anAdaptation)
  {
    return new PpvPerspective(anAdaptation);
  }

  private static boolean isSessionAuthorizedForPerpective(Adaptation anAdaptation, Session aSession)
  {
    // For the advanced perspective, a disabled setting refuses, an administrator role accepts, and
    // a dataset with no perspectives defined accepts. Otherwise the usual checks follow.
    if (PpvSpecs.isAdvancedPerspective(anAdaptation))
    {
      if (VM.getSettingsForPerspectives().isAdvancedDisabled())
      {
        return false;
      }
      if (aSession.isUserInRole(Role.ADMINISTRATOR))
      {
        return true;
      }
      if (!PpvSpecs.isPerspectivesDefined(anAdaptation))
      {
        return true;
      }
    }
    // A deactivated perspective refuses every session that reaches this point.
    if (!anAdaptation.get_boolean(PpvPathGlobal._Properties_Activated))
    {
      return false;
    }
    List<String> profileNames = anAdaptation.getList(PpvPathGlobal._Properties_AllowedProfiles);
    // The first entry matching the session decides. For example, with entries for a role and the
    // owner, a non-member who owns the dataset is accepted through the owner entry, and an empty
    // list refuses.
    for (String profileName : profileNames)
    {
      Profile profile = Profile.parse(profileName);
      if (profile.isUserReference())
      {
        if (profile.equals(aSession.getUserReference()))
        {
          return true;
        }
      }
      else if (profile.isBuiltInOwner())
      {
        if (aSession.isUserOwner(anAdaptation))
        {
          return true;
        }
      }
      else if (aSession.isUserInRole(profile))
      {
        return true;
      }
    }
    return false;
  }

  /*
   * Private
   */
  private Adaptation getMenuItemAdaptation(int id)
  {
    AdaptationTable menuItemTable = mdpAdapter().getTable(PpvPathGlobal._MenuItem);
    // The menu-item table key is the single integer id, so a one-element key array is enough.
    Object[] primaryKeyValues = { id };
    PrimaryKey primaryKey = menuItemTable.computePrimaryKey(primaryKeyValues);
    return menuItemTable.lookupAdaptationByPrimaryKey(primaryKey);
  }

  /*
   * INTERNAL USE
   */

  @Override
  public boolean isActivated()
  {
    // Read from the same activation property that the static session check uses.
    return mdpAdapter().get_boolean(PpvPathGlobal._Properties_Activated);
  }

  public List<String> getRawAllowedProfiles()
  {
    return mdpAdapter().getList(PpvPathGlobal._Properties_AllowedProfiles);
  }

  @Override
  public List<Profile> getAllowedProfiles()
  {
    // Each stored string is parsed into a Profile in list order, and owner entries are not
    // resolved against the dataset owner here.
    List<String> rawAllowedProfiles = this.getRawAllowedProfiles();
    List<Profile> allowedProfile = new ArrayList<>(rawAllowedProfiles.size());
    Iterator<String> iterator = rawAllowedProfiles.iterator();
    while (iterator.hasNext())
    {
      String rawProfile = iterator.next();
      allowedProfile.add(Profile.parse(rawProfile));
    }
    return allowedProfile;
  }

  public List<String> getAllowedDevices()
  {
    return mdpAdapter().getList(PpvPathGlobal._Properties_AllowedDevices);
  }

  public boolean isAllowedForDevice(String aDeviceId)
  {
    // On desktop the advanced perspective is always allowed, whatever its device list says. Any
    // other case goes through DeviceHelper.
    if (DeviceBuiltin.DESKTOP.getId().equals(aDeviceId) && this.isAdvanced())
    {
      return true;
    }

    return DeviceHelper.isDeviceAllowed(aDeviceId, getAllowedDevices());
  }

  public boolean isExplicitlyAllowedForDevice(String aDeviceId)
  {
    // Unlike isAllowedForDevice, this has no advanced-on-desktop exception.
    return DeviceHelper.isDeviceExplicitlyAllowed(aDeviceId, getAllowedDevices());
  }

  public boolean isAllowedDevicesEmpty()
  {
    List<String> allowedDevices = this.getAllowedDevices();
    // A null device list counts as empty.
    return allowedDevices == null || allowedDevices.isEmpty();
  }

  /**
   * Flattens the menu depth-first, keeping section order and item order, and an advanced
   * perspective yields an empty list because it has no sections.
   */
  public final List<PpvActionMenuItem> getAllActionItem()
  {
    List<PpvActionMenuItem> allActionItem = new ArrayList<>();
    List<PerspectiveSectionItem> sections = this.getSectionItems();
    for (PerspectiveSectionItem section : sections)
    {
      List<PerspectiveItemWithIcon> items = section.getItems();
      for (PerspectiveItemWithIcon item : items)
      {
        allActionItem.addAll(getAllActionItem(item));
      }
    }
    return allActionItem;
  }

  final List<PpvActionMenuItem> getAllActionItem(PerspectiveItemWithIcon item)
  {
    List<PpvActionMenuItem> allActionItem = new ArrayList<>();
    // An action is a leaf of the tree, and it is cast to this package's wrapper type.
    if (item instanceof PerspectiveActionItem)
    {
      allActionItem.add((PpvActionMenuItem) item);
      return allActionItem;
    }
    // Any item that is not an action is treated as a group, and its children are flattened
    // recursively.
    List<PerspectiveItemWithIcon> items = ((PerspectiveGroupItem) item).getItems();
    for (PerspectiveItemWithIcon child : items)
    {
      allActionItem.addAll(getAllActionItem(child));
    }
    return allActionItem;
  }

  @Override
  public PerspectiveTheme getTheme()
  {
    // A new theme wrapper over the dataset is built on each call.
    return new PpvPerspectiveTheme(mdpAdapter().getAdaptation());
  }

  public PpvPerspectiveErgonomicPolicy getErgonomicPolicy()
  {
    // A new ergonomic policy wrapper over the dataset is built on each call.
    return new PpvPerspectiveErgonomicPolicy(mdpAdapter().getAdaptation());
  }
}
