/*
 * Supplies DrvDataspaceSelectProcedure with sort criteria, XPath predicate strings over the
 * dataspace table, and the child-visibility check that DrvDataspaceSelectFilter falls back on when
 * a dataspace itself is hidden. Predicates are assembled by string concatenation from column paths
 * formatted once into constants. Their optional clauses are switched on or off by the include
 * flags of the select parameters. ViewAllowedPermissionCache is the value the filter stores for
 * each dataspace it accepts.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.dataservices.rest.bean.v1.SelectDataspaceBeanParam;
import com.valbenia.dataservices.rest.bean.v1.SelectSnapshotBeanParam;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

final class DrvDataspaceSelectHelper {
  /**
   * Column paths are formatted once so every predicate can embed them as plain text.
   */
  private static final String ADMINISTRATION = RtaRepositoryAdaptationPaths._homes_administrationPath.format();
  private static final String CLOSED = RtaRepositoryAdaptationPaths._homes_closedPath.format();
  private static final String HOME_KEY = RtaRepositoryAdaptationPaths._homes_homeKeyPath.format();
  private static final String PARENT = RtaRepositoryAdaptationPaths._homes_parentPath.format();

  private DrvDataspaceSelectHelper() {}

  /**
   * Immutable record of why a dataspace passed: its own visibility plus a tri-state children flag,
   * where null means the children were never examined.
   */
  static final class ViewAllowedPermissionCache {
    private final Boolean hasChildrenDataspaceViewAllowed;
    private final boolean isHomeViewAllowed;

    ViewAllowedPermissionCache(boolean isHomeViewAllowed) {
      this(isHomeViewAllowed, null);
    }

    ViewAllowedPermissionCache(
        boolean isHomeViewAllowed, Boolean hasChildrenDataspaceViewAllowed) {
      this.isHomeViewAllowed = isHomeViewAllowed;
      this.hasChildrenDataspaceViewAllowed = hasChildrenDataspaceViewAllowed;
    }

    Boolean hasChildrenDataspaceViewAllowed() {
      return hasChildrenDataspaceViewAllowed;
    }

    boolean isHomeViewAllowed() {
      return isHomeViewAllowed;
    }
  }

  static RequestSortCriteria createSortForDataspaces() {
    RequestSortCriteria criteria = new RequestSortCriteria();
    criteria.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    return criteria;
  }

  /**
   * The null result is handed straight to setSortCriteria by the procedure.
   */
  static RequestSortCriteria createSortForSnapshots() {
    // No sort criteria for snapshots
    return null;
  }

  static String createPredicateForDataspaces(
      BranchKey aDataspaceKeyOrNull, SelectDataspaceBeanParam aSelectParam) {
    // Example with a null key and includeAdministration and includeClosed both false:
    // "osd:is-null(PARENT) and HOME_KEY!='<dma key>' and HOME_KEY!='<workflow key>' and
    // starts-with(HOME_KEY,'B') and CLOSED=false and ADMINISTRATION=false". With a key the first
    // part becomes "PARENT='<key>'" and the two key exclusions are absent.
    StringBuilder builder = new StringBuilder();
    // Add parent
    if (aDataspaceKeyOrNull == null) {
      // Without a parent key, only rows whose parent column is null are listed.
      builder.append("osd:is-null(").append(PARENT).append(")");
      // The two named administration dataspaces are excluded by key only in the top-level listing,
      // in addition to the administration column test added below.
      if (!aSelectParam.includeAdministration) {
        builder
            .append(" and ")
            .append(HOME_KEY)
            .append("!='")
            .append(DmaHomeSpec.BRANCH.format())
            .append("'");
        builder
            .append(" and ")
            .append(HOME_KEY)
            .append("!='")
            .append(WorkflowDefinitionsHomeSpec.BRANCH.format())
            .append("'");
      }
    } else {
      // Child listing matches the parent column against the formatted key, and the starts-with
      // clause that follows keeps only home keys beginning with 'B'.
      builder
          .append(PARENT)
          .append("='")
          .append(aDataspaceKeyOrNull.format())
          .append("'");
    }
    // Add starts-with
    builder
        .append(" and ")
        .append("starts-with(")
        .append(HOME_KEY)
        .append(",")
        .append("'")
        .append("B")
        .append("')");
    // Add closed filter if needed
    if (!aSelectParam.includeClosed) {
      builder.append(" and ").append(CLOSED).append("=false");
    }
    // Add administration filter if needed
    if (!aSelectParam.includeAdministration) {
      builder.append(" and ").append(ADMINISTRATION).append("=false");
    }
    String predicate = builder.toString();
    VM.log.restServicesDebug("XPath predicate for data spaces: " + predicate);
    return predicate;
  }

  static String createPredicateForSnapshots(
      BranchKey aDataspaceKey, SelectSnapshotBeanParam aSelectParam) {
    // Example with includeInitial true and both other flags false: "(HOME_KEY='V<name>' or
    // (PARENT='<key>' and starts-with(HOME_KEY,'V'))) and CLOSED=false and ADMINISTRATION=false";
    // without includeInitial the leading alternative and its extra parentheses are absent.
    StringBuilder builder = new StringBuilder();
    builder.append("(");
    // Add initial snapshot (optional)
    if (aSelectParam.includeInitial) {
      // The initial snapshot is matched by its key alone, so it passes whatever its parent column
      // holds.
      String initialSnapshot = "V" + aDataspaceKey.getName();
      builder.append(HOME_KEY).append("='").append(initialSnapshot).append("'");
      builder.append(" or (");
    }
    // Filter on parent key
    builder
        .append(PARENT)
        .append("='")
        .append(aDataspaceKey.format())
        .append("'");
    // Filter on starts-with on home key
    builder
        .append(" and ")
        .append("starts-with(")
        .append(HOME_KEY)
        .append(",")
        .append("'")
        .append("V")
        .append("')");
    // Last parenthesis
    if (aSelectParam.includeInitial) {
      // Closes the "or (" opened for the initial snapshot; the next append closes the outer
      // parenthesis so the closed and administration clauses apply to both alternatives.
      builder.append(")");
    }
    builder.append(")");
    // Add closed filter if needed
    if (!aSelectParam.includeClosed) {
      builder.append(" and ").append(CLOSED).append("=false");
    }
    // Add administration filter if needed
    if (!aSelectParam.includeAdministration) {
      builder.append(" and ").append(ADMINISTRATION).append("=false");
    }
    String predicate = builder.toString();
    VM.log.restServicesInfo("XPath predicate for snapshots: " + predicate);
    return predicate;
  }

  /**
   * A snapshot passed in yields itself only when it is the initial version, without the open
   * check. A dataspace yields its initial version children, keeping closed ones only when
   * includeClosed is set.
   */
  private static List<AdaptationHome> getInitialSnapshotsForDataspace(SelectDataspaceBeanParam aSelectParams, AdaptationHome aDataspace) {
    if (aDataspace.isVersion()) {
      if (!aDataspace.isInitialVersion()) {
        return Collections.emptyList();
      }
      return Collections.singletonList(aDataspace);
    }
    return aDataspace
        .getVersionChildren()
        .stream()
        .filter(AdaptationHome::isInitialVersion)
        .filter(snapshot -> aSelectParams.includeClosed || snapshot.isOpen())
        .collect(Collectors.toList());
  }

  /**
   * Returns true at the first direct branch child of an initial snapshot that the permissions
   * manager reports as expandable. Technical branches count only when includeAdministration is
   * set, and no deeper descendants are examined.
   */
  @SuppressWarnings({"squid:S3776"}) // Allow complexity
  static boolean hasChildrenDataspacesViewAllowed(
      SessionContext aSessionContext,
      SelectDataspaceBeanParam aSelectParam,
      AdaptationHome aDataspace) {
    List<AdaptationHome> snapshots = getInitialSnapshotsForDataspace(aSelectParam, aDataspace);
    // Returns before fetching the permissions manager when there are no snapshots to inspect.
    if (snapshots.isEmpty()) {
      return false;
    }
    AcfPermissionsManager perm =
        ((SessionImpl) aSessionContext.getSession()).getPermissionsManager();
    for (AdaptationHome snapshot : snapshots) {
      for (AdaptationHome childDataspace : snapshot.getBranchChildren()) {
        if (perm.isExpandable(childDataspace)
            && (aSelectParam.includeAdministration || !childDataspace.isTechnicalBranch())) {
          return true;
        }
      }
    }
    return false;
  }
}
