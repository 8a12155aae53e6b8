/*
 * Holds the mutable display settings of a hierarchical table view and packs the hierarchy-building
 * options into an HSpecifics through getSpecifics, which reads them at call time. Because the
 * flags are passed by value, flag changes made after getSpecifics was called don't reach an
 * HSpecifics built earlier. Orphan display and leaf detection start enabled and the other flags
 * start disabled; the expression, time dimension, root configuration and toolbar value start null.
 * The expression, popup mode, pruning and toolbar value are stored here but not passed into
 * HSpecifics.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;

@EBXReflection
public final class HierarchicalView
{

  private HierarchyExpression configuration;
  private boolean popupMode;
  private boolean pruned;
  /**
   * Starts true, so orphans are shown unless setDisplayOrphans(false) is called.
   */
  private boolean displayOrphans = true;
  private String timeDimension;
  private boolean detectCycle = false;
  private boolean allowSkippingLevel = false;
  /**
   * Starts true; besides displayOrphans, the only flag enabled by default.
   */
  private boolean detectLeaf = true;
  private boolean childrenCountDetection = false;
  private boolean pruneRecursiveOrphanLeaves = false;
  private boolean displayChildrenOfFilteredNodes = false;
  private boolean incompleteTernaryJointLink = false;
  /**
   * Null until setRootConfiguration is called; the getter then substitutes a default.
   */
  private HierarchyRootNodeConfiguration rootConfiguration;
  private String toolbarHierarchyTop;

  /**
   * @see #setConfiguration(HierarchyExpression)
   */
  public final HierarchyExpression getConfiguration()
  {
    return configuration;
  }

  /**
   * @see #getConfiguration()
   */
  public final void setConfiguration(HierarchyExpression configuration)
  {
    this.configuration = configuration;
  }

  public final boolean isPopupMode()
  {
    return popupMode;
  }

  public final void setPopupMode(boolean isPopupMode)
  {
    this.popupMode = isPopupMode;
  }

  public final boolean isPruned()
  {
    return pruned;
  }

  public final void setPruned(boolean isPruned)
  {
    this.pruned = isPruned;
  }

  public final void setDisplayOrphans(boolean displayOrphans)
  {
    this.displayOrphans = displayOrphans;
  }

  public final boolean isDisplayOrphans()
  {
    return displayOrphans;
  }

  /**
   * Arguments go to HSpecifics by position, so their order must match that constructor's
   * parameters. The root configuration goes through the getter, so an unset one arrives as a fresh
   * default rather than null.
   */
  public final HSpecifics getSpecifics()
  {
    return new HSpecifics(isDisplayChildrenOfFilteredNodes(), isPruneRecursiveOrphanLeaves(),
        isDetectCycle(), isAllowSkippingLevel(), isIncompleteTernaryJointLink(), isDetectLeaf(),
        isChildrenCountDetection(), isDisplayOrphans(), getTimeDimension(), getRootConfiguration());
  }

  /**
   * @see #getRootConfiguration()
   */
  public final void setRootConfiguration(HierarchyRootNodeConfiguration rootConfiguration)
  {
    this.rootConfiguration = rootConfiguration;
  }

  /**
   * @see #setRootConfiguration(HierarchyRootNodeConfiguration)
   */
  public final HierarchyRootNodeConfiguration getRootConfiguration()
  {
    // Without a stored value, each call builds a new default instance, so changes made to the
    // returned object are lost; call setRootConfiguration to keep a configuration.
    if (rootConfiguration == null)
    {
      // default configuration when none has been set
      return new HierarchyRootNodeConfiguration();
    }
    return rootConfiguration;
  }

  public final boolean isDetectCycle()
  {
    return detectCycle;
  }

  public final boolean isAllowSkippingLevel()
  {
    return allowSkippingLevel;
  }

  public final void setDetectCycle(boolean detectCycle)
  {
    this.detectCycle = detectCycle;
  }

  public final void setAllowSkippingLevel(boolean allowSkippingLevel)
  {
    this.allowSkippingLevel = allowSkippingLevel;
  }

  public final boolean isChildrenCountDetection()
  {
    return childrenCountDetection;
  }

  public final void setChildrenCountDetection(boolean childrenCountDetection)
  {
    this.childrenCountDetection = childrenCountDetection;
  }

  public final boolean isPruneRecursiveOrphanLeaves()
  {
    return pruneRecursiveOrphanLeaves;
  }

  public final void setPruneRecursiveOrphanLeaves(boolean pruneRecursiveOrphanLeaves)
  {
    this.pruneRecursiveOrphanLeaves = pruneRecursiveOrphanLeaves;
  }

  public final boolean isDisplayChildrenOfFilteredNodes()
  {
    return displayChildrenOfFilteredNodes;
  }

  public final void setDisplayChildrenOfFilteredNodes(boolean displayChildrenOfFilteredNodes)
  {
    this.displayChildrenOfFilteredNodes = displayChildrenOfFilteredNodes;
  }

  public final void setIncompleteTernaryJointLink(boolean incompleteTernaryJointLink)
  {
    this.incompleteTernaryJointLink = incompleteTernaryJointLink;
  }

  public final boolean isIncompleteTernaryJointLink()
  {
    return incompleteTernaryJointLink;
  }

  public final boolean isDetectLeaf()
  {
    return detectLeaf;
  }

  public final void setDetectLeaf(boolean isDetectLeaf)
  {
    this.detectLeaf = isDetectLeaf;
  }

  /**
   * Not used by getSpecifics; kept only for callers that read it back.
   */
  public final String getToolbarHierarchyTop()
  {
    return toolbarHierarchyTop;
  }

  public final void setToolbarHierarchyTop(String toolbarHierarchyTop)
  {
    this.toolbarHierarchyTop = toolbarHierarchyTop;
  }

  /**
   * Null when never set; it is handed to HSpecifics unchanged.
   */
  public final String getTimeDimension()
  {
    return timeDimension;
  }

  public final void setTimeDimension(String timeDimension)
  {
    this.timeDimension = timeDimension;
  }
}
