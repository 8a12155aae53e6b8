/*
 * Keeps a dataspace set as lists of include and exclude restrictions, plus a flag for reserved
 * dataspaces, and decides membership in accept. The include and exclude methods each add one
 * pattern restriction with a type and a children policy, while setIncludes and setExcludes replace
 * a whole list. accept tests, in order: open state, reserved dataspaces, the default used when
 * there are no restrictions, then any include match and no exclude match. A null list, not an
 * empty one, means there are no restrictions of that kind.
 */
package com.valbenia.schema.types.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.validation.PvrFeatureSwitches;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@EBXInternalAPI
public class DataspaceSetImpl implements DataspaceSet
{

  /**
   * Matches any name; used by the default include when both lists are null.
   */
  private static final Pattern              DEFAULT_INCLUDE_PATTERN = Pattern.compile(".*");

  /**
   * Consulted only when both includes and excludes are null.
   */
  private final DataspaceSetRestrictionImpl defaultInclude          = newDefaultInclude();
  private List<DataspaceSetRestriction>     includes                = null;
  private List<DataspaceSetRestriction>     excludes                = null;

  private boolean                           ignoreDefaultExcludes   = false;

  private static DataspaceSetRestrictionImpl newCriteria(Pattern aPattern)
  {
    final DataspaceSetRestrictionImpl criteria = new DataspaceSetRestrictionImpl();
    criteria.setCompiledPattern(aPattern);
    return criteria;
  }

  private void addIncludeRestriction(DataspaceSetRestrictionImpl aCriteria)
  {
    if (this.includes == null)
      this.includes = new ArrayList<>();
    this.includes.add(aCriteria);
  }

  private void addExcludeRestriction(DataspaceSetRestrictionImpl aCriteria)
  {
    if (this.excludes == null)
      this.excludes = new ArrayList<>();
    this.excludes.add(aCriteria);
  }

  /**
   * True once a list is set, even an empty one, which changes what accept returns.
   */
  public final boolean hasExcludes()
  {
    return this.excludes != null;
  }

  public final boolean hasIncludes()
  {
    return this.includes != null;
  }

  /**
   * Both the global feature switch and the dataspace's own use by validation must hold.
   */
  private boolean acceptIfUsedByValidation(AdaptationHome aHome)
  {
    return PvrFeatureSwitches.SHOW_VALIDATION_DATASPACES_TO_ADMINISTRATOR()
        && aHome.isUsedByValidation();
  }

  /**
   * Example: a dataspace matched by one include and by one exclude is rejected, and one matched by
   * an include but by no exclude is accepted. When excludes are set but includes are null, every
   * dataspace outside the reserved rule is rejected.
   */
  public final boolean accept(AdaptationHome home)
  {
    // Closed dataspaces are rejected before any other rule, even when default excludes are
    // ignored.
    if (home.isOpen() == false)
      return false;

    // Reserved dataspaces are only accepted when used by validation
    if (this.ignoreDefaultExcludes == false && isReservedDataspace(home))
      return acceptIfUsedByValidation(home);

    if (!this.hasIncludes() && !this.hasExcludes())
      return this.defaultInclude.accept(home);

    if (!this.hasIncludes())
      return false;

    if (isAcceptedByRestrictions(home, this.includes) == false)
      return false;

    if (!this.hasExcludes())
      return true;

    return isAcceptedByRestrictions(home, this.excludes) == false;
  }

  /**
   * Recurses up the parent branches, so any dataspace below a technical or administration-reserved
   * ancestor is reserved too. The recursion ends at a null parent.
   */
  private final boolean isReservedDataspace(AdaptationHome aHome)
  {
    if (aHome == null)
      return false;
    if (aHome.isTechnicalBranch())
      return true;
    if (aHome.isTechnicalVersion())
      return true;
    if (HomeSpecs.SINGLETON.isReservedForAdministration(aHome))
      return true;
    return isReservedDataspace(aHome.getParentBranch());
  }

  private final boolean isAcceptedByRestrictions(AdaptationHome home,
                                                 List<DataspaceSetRestriction> restrictions)
  {
    // A null list yields false, as does an empty one.
    if (restrictions != null)
      for (final DataspaceSetRestriction restriction : restrictions)
      {
        final DataspaceSetRestrictionImpl restrictImpl = (DataspaceSetRestrictionImpl) restriction;
        if (restrictImpl.accept(home))
          return true;
      }
    return false;
  }

  // -------------------------------------------------------------------------
  @Override
  public final void includeDataspacesMatching(HomeKey aHomeKey,
                                              DataspaceChildrenPolicy aChildrenPolicy)
  {
    // Quoting makes the key's name match literally, so a '.' in the name is not a regex operator.
    // A version key gives a SNAPSHOT restriction and any other key a BRANCH one.
    final Pattern pattern = Pattern.compile(Pattern.quote(aHomeKey.getName()));
    DataspaceType type = DataspaceType.BRANCH;
    if (aHomeKey.isVersion())
      type = DataspaceType.SNAPSHOT;

    DataspaceSetRestrictionImpl crit = newCriteria(pattern);
    // ofType and includingChildren return the restriction to keep, so their results are
    // reassigned.
    crit = crit.ofType(type);

    crit = crit.includingChildren(aChildrenPolicy);

    addIncludeRestriction(crit);
  }

  // -------------------------------------------------------------------------
  @Override
  public final void includeDataspacesMatching(Pattern aPattern,
                                              DataspaceType aType,
                                              DataspaceChildrenPolicy aChildrenPolicy)
  {
    DataspaceSetRestrictionImpl crit = newCriteria(aPattern);
    crit = crit.ofType(aType);
    crit = crit.includingChildren(aChildrenPolicy);
    addIncludeRestriction(crit);
  }

  // -------------------------------------------------------------------------
  @Override
  public final void excludeDataspacesMatching(HomeKey aHomeKey,
                                              DataspaceChildrenPolicy aChildrenPolicy)
  {
    final Pattern pattern = Pattern.compile(Pattern.quote(aHomeKey.getName()));
    DataspaceType type = DataspaceType.BRANCH;
    if (aHomeKey.isVersion())
      type = DataspaceType.SNAPSHOT;

    DataspaceSetRestrictionImpl crit = newCriteria(pattern);
    crit = crit.ofType(type);

    crit = crit.includingChildren(aChildrenPolicy);

    addExcludeRestriction(crit);
  }

  // -------------------------------------------------------------------------
  @Override
  public final void excludeDataspacesMatching(Pattern aPattern,
                                              DataspaceType aType,
                                              DataspaceChildrenPolicy aChildrenPolicy)
  {
    DataspaceSetRestrictionImpl crit = newCriteria(aPattern);
    crit = crit.ofType(aType);
    crit = crit.includingChildren(aChildrenPolicy);
    addExcludeRestriction(crit);
  }

  // -------------------------------------------------------------------------
  @Override
  public final void setIgnoreDataspacesDefaultExcludes(boolean aFlag)
  {
    this.ignoreDefaultExcludes = aFlag;
  }

  public final boolean getIgnoreDataspacesDefaultExcludes()
  {
    return this.ignoreDefaultExcludes;
  }

  // -------------------------------------------------------------------------
  public final List<DataspaceSetRestriction> getIncludes()
  {
    return this.includes;
  }

  // -------------------------------------------------------------------------
  public final void setIncludes(List<DataspaceSetRestriction> includes)
  {
    this.includes = includes;
  }

  // -------------------------------------------------------------------------
  public final List<DataspaceSetRestriction> getExcludes()
  {
    return this.excludes;
  }

  // -------------------------------------------------------------------------
  public final void setExcludes(List<DataspaceSetRestriction> excludes)
  {
    this.excludes = excludes;
  }

  // -------------------------------------------------------------------------
  @Override
  public final void includeAllDataspaces(DataspaceType aType)
  {
    // Appends one catch-all include with policy NONE; earlier includes are kept.
    includeDataspacesMatching(Pattern.compile(".*"), aType, DataspaceChildrenPolicy.NONE);
  }

  // -------------------------------------------------------------------------
  public static DataspaceSetRestrictionImpl newDefaultInclude()
  {
    return newCriteria(DEFAULT_INCLUDE_PATTERN);
  }

  // -------------------------------------------------------------------------
  public final DataspaceType getIncludesTypeSum()
  {
    // Folds the include types into one. No includes gives BRANCH, includes that all share a type
    // give that type, and a mix or any ALL gives ALL. For example, [BRANCH, BRANCH] gives BRANCH
    // and [BRANCH, SNAPSHOT] gives ALL. An empty but non-null list returns null.
    if (this.hasIncludes() == false)
      return DataspaceType.BRANCH;
    DataspaceType total = null;
    for (final DataspaceSetRestriction include : this.includes)
    {
      final DataspaceType includeType = include.getEnumType();
      if (DataspaceType.ALL.equals(includeType))
        return DataspaceType.ALL;
      if (total == null || total.equals(includeType))
        total = includeType;
      else
        return DataspaceType.ALL;
    }
    return total;
  }

}
