package com.valbenia.view.hierarchy;

import java.util.Locale;

public final class Parameters
{
  private boolean displayChildrenOfFilteredNodes = false;

  private boolean pruneRecursiveOrphanLeaves = false;

  private boolean detectingCycle = false;

  private boolean allowIncompleteTernaryJointLink = false;

  private boolean displayOrphans;

  private boolean workflow;

  private boolean startPruned;

  private boolean pruned;

  private int pageSize;

  private Locale locale;

  public static int traceCount;

  /**
   * Factory method for a classic mode
   */
  public static Parameters buildDefaultClassic(int pageSize, Locale locale)
  {
    return new Parameters(false, false, false, false, false, true, pageSize, locale);
  }

  /**
   * Factory method for a pruned mode
   */
  public static Parameters buildDefaultPruned(int pageSize, Locale locale)
  {
    return new Parameters(false, false, false, false, true, true, pageSize, locale);
  }

  /**
   * Factory method for a classic mode but with no orphans
   */
  public static Parameters buildDefaultForMobile(int pageSize, Locale locale)
  {
    return new Parameters(false, false, false, false, false, false, pageSize, locale);
  }

  /**
   * Factory method for a classic mode with no orphans, with the workflow indicator set.
   */
  public static Parameters buildDefaultWorkflow(int pageSize, Locale locale)
  {
    Parameters builtParam = new Parameters(false, false, false, false, false, false, pageSize, locale);
    builtParam.workflow = true;
    return builtParam;
  }

  private Parameters(boolean displayChildrenOfFilteredNodes, boolean pruneRecursiveOrphanLeaves, boolean detectingCycle,
      boolean allowIncompleteTernaryJointLink, boolean pruned, boolean displayOrphans, int pageSize,
      Locale locale)
  {
    this.displayChildrenOfFilteredNodes = displayChildrenOfFilteredNodes;
    this.pruneRecursiveOrphanLeaves = pruneRecursiveOrphanLeaves;
    this.detectingCycle = detectingCycle;
    this.allowIncompleteTernaryJointLink = allowIncompleteTernaryJointLink;
    this.pruned = pruned;
    this.startPruned = this.pruned;
    this.displayOrphans = displayOrphans;
    this.pageSize = pageSize;
    this.locale = locale;
  }

  /**
   * @return 'true' if orphans are displayed.
   */
  public boolean isDisplayOrphans()
  {
    return displayOrphans;
  }

  /**
   * @param displayOrphans
   *          'true' if orphans are displayed.
   */
  public void setDisplayOrphans(boolean displayOrphans)
  {
    this.displayOrphans = displayOrphans;
  }

  /**
   * @return 'true' if the pruned mode is used.
   */
  public boolean isPruned()
  {
    return pruned;
  }

  /**
   * @param pruned
   *          'true' if the pruned mode is used.
   */
  public void setPruned(boolean pruned)
  {
    this.pruned = pruned;
  }

  /**
   * @return the size of pages
   */
  public int getPageSize()
  {
    return pageSize;
  }

  /**
   * change the size of page
   */
  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  /**
   * @return the locale to be used
   */
  public Locale getLocale()
  {
    return locale;
  }

  
  /**
   * the locale to be used
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * Indicates if children of nodes filtered are displayed too.
   */
  public boolean isDisplayChildrenOfFilteredNodes()
  {
    return displayChildrenOfFilteredNodes;
  }

  /**
   * Indicates if children of nodes filtered are displayed too.
   */
  public void setDisplayChildrenOfFilteredNodes(boolean displayChildrenofFilteredNodes)
  {
    this.displayChildrenOfFilteredNodes = displayChildrenofFilteredNodes;
  }

  /**
   * Indicates if orphan leaves from pruned recursions are pruned.
   */
  public boolean isPruneRecursiveOrphanLeaves()
  {
    return pruneRecursiveOrphanLeaves;
  }

  /**
   * Indicates if orphan leaves from pruned recursions are pruned.
   *
   * @param pruneRecursiveOrphanLeaves
   *          the new value.
   */
  public void setPruneRecursiveOrphanLeaves(boolean pruneRecursiveOrphanLeaves)
  {
    this.pruneRecursiveOrphanLeaves = pruneRecursiveOrphanLeaves;
  }

  /**
   * @return 'true' if cycles in the taxonomy need to be detected.
   */
  public boolean isDetectingCycle()
  {
    return detectingCycle;
  }

  /**
   * @param detectCycle
   *          'true' if a cycle detection should be done.
   */
  public void setDetectingCycle(boolean detectCycle)
  {
    this.detectingCycle = detectCycle;
  }

  /**
   * @return 'true' if elements in many-to-many / ternary will still be displayed even if
   *         <b>incomplete</b>. The default value is 'false'.
   */
  public boolean isAllowIncompleteTernaryJointLink()
  {
    return allowIncompleteTernaryJointLink;
  }

  /**
   * @param allowIncompleteTernaryJointLink
   *          'true' if elements in many-to-many / ternary will still be displayed even if
   *          <b>incomplete</b>.
   */
  public void setAllowIncompleteTernaryJointLink(boolean allowIncompleteTernaryJointLink)
  {
    this.allowIncompleteTernaryJointLink = allowIncompleteTernaryJointLink;
  }

  /**
   * @param isWorkflow
   *          the workflow hierarchy indicator.
   */
  public void setWorkflow(boolean isWorkflow)
  {
    this.workflow = isWorkflow;
  }

  /**
   * @return workflow indicator
   */
  public boolean isWorkflow()
  {
    return workflow;
  }

  /**
   * @return 'true' if these parameters were created in pruned mode.
   */
  public boolean isStartPruned()
  {
    return startPruned;
  }

}
