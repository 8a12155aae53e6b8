/*
 * Collects hierarchy-wide flags and per-level parameters for one Dimension, then writes the level
 * parameters back into that dimension's levels and wraps the builder in an HConfiguration. Both
 * constructors set the flags, either copied from an existing Configuration or left at their
 * defaults, and then call pullLevels, which reads each level's table, link table, predicates,
 * ordering, sort criteria and label renderer expression into one HLevelParameters slot per level
 * index. The with* methods overwrite flags or, through p(index), fields of one slot. build() must
 * come last: it pushes each slot into its level core and only then creates the HConfiguration.
 */
package com.valbenia.view.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.cce.view.hierarchy.configuration.HLevelConfiguration;
import com.valbenia.cce.view.hierarchy.configuration.HLevelParameters;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;
import com.valbenia.cce.view.hierarchy.configuration.extensions.DefaultLabelRenderer;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.MemberExtension;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.HierarchyDefinition;

import java.util.Locale;

/**
 * Every setting is a public mutable field, so callers may assign fields directly instead of using
 * the chaining with* methods.
 */
public final class ConfigurationBuilder
{
  public final Dimension dimension;

  public final Locale locale;

  /**
   * Stays null unless the copy constructor, withTimeDimension or withPublishedView assigns an
   * expression.
   */
  public String timeDimension = null;

  /**
   * "Unset" survives only with the (Dimension, Locale) constructor; the copy constructor always
   * replaces it.
   */
  public String tag = "Unset";

  public boolean isPruned = false;

  public boolean detectingCycle = false;

  public boolean allowSkippingLevel = false;

  public boolean isLeafDetection = true;

  public boolean isFindContainsBehavior = false;

  public boolean isChildrenCountDetection = false;

  public boolean pruneRecursiveOrphanLeaves = false;

  public boolean doNotCreateLinkAutomatically = false;

  public boolean allowIncompleteTernaryJointLink = false;

  /**
   * Only the (Dimension, Locale) constructor keeps this default of 50; no with* method checks the
   * range.
   */
  public int pageSize = 50;

  /**
   * Neither constructor sets this, so a builder copied from a Configuration starts without a root
   * label.
   */
  public String rootNodeLabel = null;

  /**
   * Holds one slot per level, addressed by the level index that pull records in each slot.
   */
  public final HLevelConfiguration levelsConfiguration;

  public static ConfigurationBuilder fromExpression(
      String expression, DstDatasetWithContentType contextDataset, Session session)
  {
    // Converts the expression into a Dimension, using the dataset and session as context, and
    // builds from it with the session locale.
    return HConfiguration.fromDimension(
        HierarchyFactory_Internal.convertExpression(expression, contextDataset, session),
        session.getLocale());
  }

  /**
   * Copies every flag, but level settings are re-read from the dimension's current level cores
   * rather than taken from the configuration.
   */
  public ConfigurationBuilder(Configuration configuration)
  {
    this.levelsConfiguration = new HLevelConfiguration();
    this.tag = configuration.getTag();
    this.dimension = configuration.getDimension();
    this.locale = configuration.getLocale();
    this.isPruned = configuration.isPrunedModeSet();
    this.detectingCycle = configuration.isDetectingCycle();
    this.allowSkippingLevel = configuration.isAllowSkippingLevel();
    this.timeDimension = configuration.getTimeDimensionExpression();
    this.isLeafDetection = configuration.isLeafDetection();
    this.isFindContainsBehavior = configuration.isFindContainsBehavior();
    this.isChildrenCountDetection = configuration.isChildrenCountDetection();
    this.pruneRecursiveOrphanLeaves = configuration.isPruneRecursiveOrphanLeaves();
    this.doNotCreateLinkAutomatically = configuration.isDoNotCreateLinkAutomatically();
    this.allowIncompleteTernaryJointLink = configuration.isAllowIncompleteTernaryJointLink();
    this.pageSize = configuration.getPageSize();
    // Runs last because pull reads dimension and locale, which must already be assigned.
    pullLevels();
  }

  public ConfigurationBuilder(Dimension dimension, Locale locale)
  {
    this.levelsConfiguration = new HLevelConfiguration();
    this.dimension = dimension;
    this.locale = locale;
    pullLevels();
  }

  /**
   * Each pull allocates a new slot, so calling this twice would add a second slot for each level.
   */
  private void pullLevels()
  {
    for (DimensionLevel level : dimension.getLevels())
    {
      pull(level, locale);
    }
  }

  private void pull(DimensionLevel level, Locale locale)
  {
    AdaptationTable levelTable = level.getTable();

    // Get the children if recursive or else the level parent
    AdaptationTable linkTable =
        level.isRecursive() ? level.getLinkTableIfAny() : level.getParent().getLinkTableIfAny();

    // Get the native level and configuration
    HriDimensionLevel core = ((HDimensionLevel) level).getCore();
    // The slot is allocated before the table check, so a level without a table still gets a slot
    // holding only index and path.
    HLevelParameters p = levelsConfiguration.newLevelParameters();

    // Assign level index first
    int index = level.getIndex();
    p.index = index;

    // Assign tables path
    p.path = level.isRecursive() ? ((HDimensionLevel) level).child().getPath() : level.getPath();

    // If no table, stop here leaving all values null
    if (levelTable == null)
    {
      // Every field apart from index and path keeps whatever value newLevelParameters gave it.
      return;
    }

    // ... Otherwise, assign other parameters
    XPsPredicateSpec joinPredicateSpec = ((HDimensionLevel) level).getCore().getJoinPredicateSpec();
    XPsPredicateSpec predicateSpec = core.getPredicateSpec();
    Path orderingField = core.getOrderingFieldPath();
    // Decides which table receives the ordering field: with ordering path X and joinOrderingSet
    // true, table.orderingField stays null and linkTable.orderingField becomes X; when false, the
    // reverse happens.
    boolean joinOrderingSet = core.isJoinOrderingSet();
    String labelRendererExpression =
        HConfiguration.getLabelRendererExpression(core.getLabelRenderer(), locale);

    // Feed level configuration from level table
    p.table.tablePath = levelTable.getTablePath();
    p.table.predicate = predicateSpec == null ? null : predicateSpec.toXPathExpression();
    p.table.orderingField = joinOrderingSet ? null : orderingField;
    p.table.sortCriteria = core.getLevelSortCriteria();
    p.labelRendererExpression = labelRendererExpression;
    // Every level that has a table starts with a DefaultLabelRenderer; withLabelRenderer replaces
    // it.
    p.labelRenderer = new DefaultLabelRenderer();

    // Feed level configuration from link table
    if (linkTable != null)
    {
      p.linkTable.tablePath = linkTable.getTablePath();
      p.linkTable.predicate = joinPredicateSpec == null ? null : joinPredicateSpec.toXPathExpression();
      p.linkTable.orderingField = joinOrderingSet ? orderingField : null;
    }

    // In case the dimension is recursive with enumeration, assign default properties to root
    // members
    if (level.isRecursive() && level.isEnumerationTableRef() && level.getTargetLevel() != null)
    {
      // The root ordering field comes from the child level's core, not from the recursive level
      // itself.
      DimensionLevel rootLevel = level.getChild();
      p.table.rootOrderingField = ((HDimensionLevel) rootLevel).getCore().getOrderingFieldPath();
    }
  }

  private void push(int index)
  {
    // Passes only six slot values to the core; link sort criteria, root ordering field, renderer
    // object, level filter and member extensions are not pushed here.
    HLevelParameters p = levelsConfiguration.getLevelParameters(index);
    HDimensionLevel level = (HDimensionLevel) dimension.getLevel(index);
    HriDimensionLevel core = level.getCore();
    core.updateFromConfiguration(p.table.predicate,
                                 p.linkTable.predicate,
                                 p.labelRendererExpression,
                                 p.table.orderingField,
                                 p.linkTable.orderingField,
                                 p.table.sortCriteria);
  }

  /**
   * Pushing mutates the level cores of the shared Dimension, so each build call rewrites them from
   * the current slots.
   */
  public Configuration build()
  {
    // First, push all parameters to the dimension and apply new parameters
    for (DimensionLevel level : dimension.getLevels())
    {
      // Runs before the HConfiguration is created, so the new configuration sees levels that are
      // already updated.
      push(level.getIndex());
    }
    // Second, create the configuration object
    return new HConfiguration(this);
  }

  public ConfigurationBuilder withPublishedView(HierarchyDefinition hDefinition,
                                                DstDatasetWithContentType dataset)
  {
    // The definition supplies the pruned flag, and the dataset-specific HSpecifics supply the
    // remaining flags; isFindContainsBehavior, doNotCreateLinkAutomatically, pageSize and tag keep
    // their current values.
    isPruned = hDefinition.isPruned();
    HSpecifics specifics = hDefinition.getSpecifics(dataset);
    detectingCycle = specifics.isDetectingCycle();
    allowSkippingLevel = specifics.isAllowSkippingLevel();
    isLeafDetection = specifics.isLeafDetection();
    isChildrenCountDetection = specifics.isChildrenCountDetection();
    pruneRecursiveOrphanLeaves = specifics.isPruningRecursiveOrphanLeaves();
    allowIncompleteTernaryJointLink = specifics.isIncompleteTernaryJointLink();
    timeDimension = specifics.getTimeDimension();
    // A null label object leaves any previously set root label in place.
    return withRootNodeLabel(hDefinition.basicGetRootNodeLabelObject());
  }

  public ConfigurationBuilder withPrunedMode(boolean isPruned)
  {
    this.isPruned = isPruned;
    return this;
  }

  public ConfigurationBuilder withPruneRecursiveOrphanLeaves(boolean isPruneRecursiveOrphanLeaves)
  {
    this.pruneRecursiveOrphanLeaves = isPruneRecursiveOrphanLeaves;
    return this;
  }

  public ConfigurationBuilder withTag(String tag)
  {
    this.tag = tag;
    return this;
  }

  public ConfigurationBuilder withDetectingCycle(boolean isDetectingCycle)
  {
    this.detectingCycle = isDetectingCycle;
    return this;
  }

  public ConfigurationBuilder withAllowSkippingLevel(boolean isAllowSkippingLevel)
  {
    this.allowSkippingLevel = isAllowSkippingLevel;
    return this;
  }

  public ConfigurationBuilder withTimeDimension(String timeDimension)
  {
    this.timeDimension = timeDimension;
    return this;
  }

  public ConfigurationBuilder withLeafDetection(boolean isLeafDetection)
  {
    this.isLeafDetection = isLeafDetection;
    return this;
  }

  public ConfigurationBuilder withFindContainsBehavior(boolean isFindContainsBehavior)
  {
    this.isFindContainsBehavior = isFindContainsBehavior;
    return this;
  }

  public ConfigurationBuilder withAllowIncompleteTernaryJointLink(
      boolean allowIncompleteTernaryJointLink)
  {
    this.allowIncompleteTernaryJointLink = allowIncompleteTernaryJointLink;
    return this;
  }

  public ConfigurationBuilder witChildrenCountDetection(boolean isChildrenCountDetection)
  {
    this.isChildrenCountDetection = isChildrenCountDetection;
    return this;
  }

  public ConfigurationBuilder withPageSize(int pageSize)
  {
    this.pageSize = pageSize;
    return this;
  }

  public ConfigurationBuilder withFilter(XPathFilter predicate, int index)
  {
    // A null filter clears the table predicate; index must match a level index known to
    // levelsConfiguration.
    p(index).table.predicate = predicate == null ? null : predicate.getPredicateExpression();
    return this;
  }

  public ConfigurationBuilder withFilter(String predicateExpression, int index)
  {
    p(index).table.predicate = predicateExpression;
    return this;
  }

  public ConfigurationBuilder withLinkFilter(String linkFilterExpression, int index)
  {
    p(index).linkTable.predicate = linkFilterExpression;
    return this;
  }

  public ConfigurationBuilder withLabelRendererExpression(String labelRendererExpression, int index)
  {
    p(index).labelRendererExpression = labelRendererExpression;
    return this;
  }

  public ConfigurationBuilder withLabelRenderer(LevelLabelRenderer labelRenderer, int index)
  {
    p(index).labelRenderer = labelRenderer;
    return this;
  }

  public ConfigurationBuilder withLevelFilter(LevelFilter levelFilter, int index)
  {
    p(index).levelFilter = levelFilter;
    return this;
  }

  public ConfigurationBuilder withMemberExtension(MemberExtension memberExtension, int index)
  {
    // Extensions are keyed by name, so a second extension with the same name replaces the first; a
    // null extension throws NullPointerException at getName.
    p(index).memberExtensions.put(memberExtension.getName(), memberExtension);
    return this;
  }

  public ConfigurationBuilder withOrderingField(Path orderingField, int index)
  {
    p(index).table.orderingField = orderingField;
    return this;
  }

  public ConfigurationBuilder withSortCriteria(RequestSortCriteria sortCriteria, int index)
  {
    p(index).table.sortCriteria = sortCriteria;
    return this;
  }

  public ConfigurationBuilder withLinkOrderingField(Path orderingField, int index)
  {
    p(index).linkTable.orderingField = orderingField;
    return this;
  }

  public ConfigurationBuilder withRootOrderingField(Path rootOrderingField, int index)
  {
    p(index).table.rootOrderingField = rootOrderingField;
    return this;
  }

  public ConfigurationBuilder withLinkSortCriteria(RequestSortCriteria sortCriteria, int index)
  {
    p(index).linkTable.sortCriteria = sortCriteria;
    return this;
  }

  /* Internal purpose */
  private HLevelParameters p(int index)
  {
    // Every per-level with* method goes through here, so they all share the same index rules.
    return levelsConfiguration.getLevelParameters(index);
  }

  public ConfigurationBuilder withRootNodeLabel(Label rootNodeLabel)
  {
    // A null label, or a label without a user message, leaves rootNodeLabel unchanged.
    if (rootNodeLabel == null)
    {
      return this;
    }
    UserMessage rootNodeLabelAsUserMessage = rootNodeLabel.getLabelAsUserMessage();
    if (rootNodeLabelAsUserMessage == null)
    {
      return this;
    }
    // Formatted once, with the builder's locale, and stored as plain text.
    this.rootNodeLabel = rootNodeLabelAsUserMessage.formatMessage(locale);
    return this;
  }
}
