/*
 * Copies a hierarchy's settings once from a ConfigurationBuilder and answers the Configuration
 * queries made against that hierarchy. Global flags are returned directly. Per-level questions go
 * by level index to HLevelConfiguration, where an unknown index yields empty parameters. The
 * static factories start a builder either from a bare dimension or from a published view
 * definition, and forPublication writes a configuration back into such a definition. A time
 * dimension comes either from the explicit comma-separated expression or from the TIME(...)
 * arguments of the target level's label expression.
 */
package com.valbenia.cce.view.hierarchy.configuration;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionSerialization;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.Label;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.aggregate.HAggregate;
import com.valbenia.cce.view.hierarchy.configuration.extensions.DefaultLabelRenderer;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceHelper;
import com.valbenia.cce.view.hierarchy.dimension.HDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.MemberExtension;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.HierarchyRootNodeConfiguration;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.view.hierarchy.ConfigurationBuilder;

import java.util.Locale;
import java.util.Map;

/**
 * The configuration of a Hierarchy instance.<br>
 * Implements the EBX Configuration interface.
 */
public final class HConfiguration implements Configuration {

	/**
	 * Values are taken from the builder as they are, with no validation or defaulting here, so
	 * null strings such as timeDimension or rootNodeLabel pass straight through.
	 */
	private final String tag;
	private final Dimension dimension;
	private final boolean pruned;
	private final String timeDimension;

	private final boolean allowIncompleteTernaryJointLink;
	private final boolean pruneRecursiveOrphanLeaves;
	private final boolean doNotCreateLinkAutomatically;
	private final boolean detectingCycle;
	private final boolean allowSkippingLevel;
	private final boolean isLeafDetection;
	private final boolean isFindContainsBehavior;
	private final boolean isChildrenCountDetection;
	private final String rootNodeLabel;

	/**
	 * This holds the same object as the builder's levelsConfiguration, not a copy, so per-level
	 * changes made through that object later are also seen here.
	 */
	private final HLevelConfiguration levelsConfiguration;

	private int pageSize = 20;

	private final Locale locale;

	private static final int childrenSizeMaxDisplay = 100001;

	public HConfiguration(ConfigurationBuilder builder) {
	  this.tag = builder.tag;
		this.dimension = builder.dimension;
		this.pruned = builder.isPruned;
		this.pruneRecursiveOrphanLeaves = builder.pruneRecursiveOrphanLeaves;
		this.allowIncompleteTernaryJointLink = builder.allowIncompleteTernaryJointLink;
		this.doNotCreateLinkAutomatically = builder.doNotCreateLinkAutomatically;
		this.detectingCycle = builder.detectingCycle;
		this.allowSkippingLevel = builder.allowSkippingLevel;
		this.timeDimension = builder.timeDimension;
		this.isLeafDetection = builder.isLeafDetection;
		this.isFindContainsBehavior = builder.isFindContainsBehavior;
		this.isChildrenCountDetection = builder.isChildrenCountDetection;
		this.levelsConfiguration = builder.levelsConfiguration;
		this.pageSize = builder.pageSize;
		this.locale = builder.locale;
		this.rootNodeLabel = builder.rootNodeLabel;
	}

	@Override
	public boolean isAllowSkippingLevel() {
		return allowSkippingLevel;
	}

	@Override
	public String getTimeDimensionExpression() {
		return timeDimension;
	}

	@Override
	public TimeDimension getTimeDimension(SchemaNode fieldNode) {
		// Only the origin link field of level 0 can carry a time dimension. The check compares
		// references, so an equal but distinct SchemaNode instance gets null.
		SchemaNode originLinkField = this.dimension.getLevel(0).getLink().getOriginLinkField();
		if (fieldNode != originLinkField) {
			return null;
		}

		TNode node = (TNode) fieldNode;
		if (!TimeDimensionHelper.isTimeDimensionFieldNode(node)) {
			return null;
		}
		// An explicit expression wins and is split on commas, so "a,b" gives the two level
		// expressions "a" and "b".
		if (this.timeDimension != null) {
			return TimeDimension.buildTimeDimension(node, this.timeDimension.split(","));
		}

		// otherwise, use the TIME parameters of the target level label expression
		String[] timeLevelExpressions = this.getTimeMethodParametersIfAny(this.dimension.getTargetLevel().getIndex());
		return TimeDimension.buildTimeDimension(node, timeLevelExpressions);
	}

	public static ConfigurationBuilder fromDimension(Dimension dimension, Locale locale) {
		return new ConfigurationBuilder(dimension,locale);
	}

	/**
	 * The dimension is parsed from the definition's hierarchy expression for this dataset and
	 * session. The tag is required unless the definition's table is a technical dataspace table.
	 */
	public static ConfigurationBuilder fromViewPublication(HierarchyDefinition definition, DstDatasetWithContentType dataset, Session session) {
		boolean isDataspaceTable = DataspaceHelper.isTechnicalDataspaceTable(definition.getTablePath());
		HriDimensionLevel coreDimensionLevel = HriDimensionSerialization.getInstance().getDimensionFromExpression(dataset, session, definition.getHierarchyExpression(), !isDataspaceTable /*tagMandatory*/);
		Dimension dimension = HDimension.extract(coreDimensionLevel);
		ConfigurationBuilder configurationBuilder = HConfiguration.fromDimension(dimension,session.getLocale()).withPublishedView(definition, dataset);
		DimensionLevel targetLevel = dimension.getTargetLevel();
		int index = targetLevel.getIndex();

		// Only the target level gets the default label renderer; every other level is left as
		// withPublishedView set it.
		configurationBuilder.withLabelRenderer(new DefaultLabelRenderer(), index/*onLevelIndex*/);

		return configurationBuilder;
	}

  /**
   * Works in the opposite direction to fromViewPublication. It copies the cycle, skipping-level,
   * leaf, children-count and orphan-pruning flags into a new HSpecifics and puts the root label
   * into a new root-node configuration. It then sets the pruning flag, the target level's table
   * path and the dimension's XML expression on the definition.
   */
  public static void forPublication(HierarchyDefinition definition, Configuration configuration) {
    HSpecifics specifics = new HSpecifics();
    specifics.setDetectingCycle(configuration.isDetectingCycle());
    specifics.setAllowSkippingLevel(configuration.isAllowSkippingLevel());
    specifics.setLeafDetection(configuration.isLeafDetection());
    specifics.setChildrenCountDetection(configuration.isChildrenCountDetection());
    specifics.setPruningRecursiveOrphanLeaves(configuration.isPruneRecursiveOrphanLeaves());

    HierarchyRootNodeConfiguration rootConf = new HierarchyRootNodeConfiguration();

    // The root label is stored as localized text for the configuration's locale only.
    Label label = new Label();
    label.setLocalizedDocumentations(configuration.getLocale(), configuration.getRootNodeLabel());
    rootConf.setRootNodeLabel(label);
    specifics.setRootConfiguration(rootConf);

    definition.setSpecifics(specifics);
    definition.setPruned(configuration.isPrunedModeSet());
    definition.setTablePath(configuration.getDimension().getTargetLevel().getTable().getTablePath());
    definition.setHierarchyExpression(configuration.getDimension().getDimensionLevelXMLExpression());
  }

  @Override
  public String getTag() {
    return this.tag; 
  }

  @Override
	public Dimension getDimension() {
		return this.dimension;
	}

	@Override
	public int getPageSize() {
		return this.pageSize;
	}

	public static int getChildrenSizeMaxDisplay() {
		return childrenSizeMaxDisplay;
	}

	@Override
	public boolean isPrunedModeSet() {
		return this.pruned;
	}

	/**
	 * If several levels use the same link table, the last one listed wins; -1 means no level uses
	 * it.
	 */
	public int getLevelIndexForLinkTable(AdaptationTable table) {
		return this.levelsConfiguration.getLevelIndexForLinkTable(table.getTablePath());
	}

	/**
	 * Returns the first level whose own table path matches, or -1 when none does.
	 */
	public int getLevelIndex(Path tablePath) {
		return this.levelsConfiguration.getLevelIndex(tablePath);
	}

	@Override
	public int getLevelIndex(DimensionPath levelPath) {
		return this.levelsConfiguration.getLevelIndex(levelPath);
	}

	@Override
	public XPathFilter getLevelPredicate(int levelIndex) {
		// An unknown index yields fresh empty parameters. This getter and the renderer, filter,
		// sort and ordering getters then return null rather than failing, and the member
		// extensions getter returns an empty map.
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		// Each call builds a new XPathFilter from the stored predicate string.
		return params.table.predicate == null ? null : XPathFilter.newFilter(params.table.predicate);
	}

	@Override
	public XPathFilter getLevelLinkPredicate(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.linkTable.predicate == null ? null : XPathFilter.newFilter(params.linkTable.predicate);
	}

	@Override
	public String getLevelLabelRendererExpression(int levelIndex) {
		return this.getLevelLabelRendererExpression(levelIndex, false/*withAggregateFunctionsIfAny*/);
	}

	/**
	 * Passing true returns the stored expression untouched. Otherwise aggregate functions are
	 * stripped, and an expression that has none is returned as it is without being rewritten.
	 */
	public String getLevelLabelRendererExpression(int levelIndex, boolean withAggregateFunctionsIfAny ) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		String expression = params.labelRendererExpression;
		if (withAggregateFunctionsIfAny) {
			return expression;
		}
		if (!HAggregate.isExpressionWithAggregateFunction(expression)) {
			return expression;
		}
		return HAggregate.removeAggregateFunctionsFromExpression(expression);
	}

	/**
	 * Indicates if the label rendering expression contains one method provided in parameter
	 *
	 * @param levelIndex
	 * @param method
	 * @return true when the method is contained otherwise false
	 */
	public boolean containsLabelMethod(int levelIndex, String method) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		String expression = params.labelRendererExpression;
		// This is a plain substring search, so a method name found inside a longer name or in
		// literal text also counts.
		int index = expression.indexOf(method);
		return (index != -1);
	}

	/**
	 * Retrieve the time method parameters
	 *
	 * @param levelIndex
	 * @return the time method parameters
	 */
	public String[] getTimeMethodParametersIfAny(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		String expression = params.labelRendererExpression;
		// The first occurrence of TIME is used. For "TIME(year,month)", index is 0, from is 5
		// (just after "("), to is 15 (the ")"), and the substring "year,month" splits into
		// ["year", "month"].
		int index = expression.indexOf("TIME");
		if (index == -1) {
			return null;
		}
		int from = expression.indexOf("(", index)+1;
		int to   = expression.indexOf(")", index);
		// from is 0 when no "(" follows TIME, because indexOf gives -1 and then +1 is added. to is
		// below from when ")" is missing or comes before the "(", since it is searched from TIME.
		// "TIME()" passes the check with from equal to to, and gives an array holding one empty
		// string.
		if (from == 0 || to < from) {
			return null;
		}
		return expression.substring(from, to).split(",");

	}

	@Override
	public LevelLabelRenderer getLevelLabelRenderer(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.labelRenderer;
	}

	@Override
	public LevelFilter getLevelFilter(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.levelFilter;
	}

	@Override
	public Map<ExtensionName, MemberExtension> getLevelMemberExtensions(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.memberExtensions;
	}


	@Override
	public RequestSortCriteria getLevelSortCriteria(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.table.sortCriteria;
	}

	@Override
	public Path getLevelOrderingField(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.table.orderingField;
	}

	public Path getLevelRootOrderingField(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.table.rootOrderingField;
	}

	@Override
	public Path getLevelLinkOrderingField(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.linkTable.orderingField;
	}

	@Override
	public RequestSortCriteria getLevelLinkSortCriteria(int levelIndex) {
		HLevelParameters params = this.levelsConfiguration.getLevelParameters(levelIndex);
		return params.linkTable.sortCriteria;
	}

	/**
	 * Unknown indexes give empty link table parameters and so return false.
	 */
	public boolean isLevelLinkOrdering(int levelIndex) {
		return getLevelLinkOrderingField(levelIndex) != null;
	}

	@Override
	public boolean isPruneRecursiveOrphanLeaves() {
		return this.pruneRecursiveOrphanLeaves;
	}

	@Override
	public boolean isLeafDetection() {
		return this.isLeafDetection;
	}

	@Override
	public boolean isFindContainsBehavior() {
		return this.isFindContainsBehavior;
	}

	@Override
	public boolean isChildrenCountDetection() {
		return this.isChildrenCountDetection;
	}

	@Override
	public boolean isDoNotCreateLinkAutomatically() {
		return this.doNotCreateLinkAutomatically;
	}

	@Override
	public boolean isAllowIncompleteTernaryJointLink() {
		return this.allowIncompleteTernaryJointLink;
	}

	@Override
	public boolean isDetectingCycle() {
		return this.detectingCycle;
	}

  @Override
  public Locale getLocale() {
    return this.locale;
  }

	@Override
	public String toString() {
		// The result is "pruned" when set, followed by each level's parameters on its own line,
		// for example "pruned0-> labelRendererExpression=... ".
		StringBuilder s = new StringBuilder();
		if (pruned) {
			s.append("pruned");
		}
		s.append(this.levelsConfiguration);
		return s.toString();
	}

	/**
	 * Returns the LabelRendererExpression for the UILabelRenderers in the given locale, or its default one
	 * @param labelRenderer
	 * @param locale
	 * @return the label
	 */
	public static String getLabelRendererExpression(UILabelRenderers labelRenderer, Locale locale) {
		// The locale's expression is used when the renderer has one for that locale and its text
		// is not null; otherwise the default is used. A default expression must exist, because it
		// is read before the locale is checked.
		String defaultExpression = labelRenderer.getDefaultExpression().getExpression();
	    UILabelRendererExpression expressionForLocale = labelRenderer.getExpressionForLocale(locale);
	    String localizedExpression = expressionForLocale == null ? null : expressionForLocale.getExpression();
		return localizedExpression == null ? defaultExpression : localizedExpression;
	}

	@Override
	public String getRootNodeLabel() {
		return rootNodeLabel;
	}
}
