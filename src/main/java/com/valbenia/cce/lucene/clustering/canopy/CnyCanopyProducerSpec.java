package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.clustering.ClusterConsumer;
import com.valbenia.search.clustering.ClusterProducer;
import com.valbenia.search.clustering.MandatoryFieldSets;
import com.valbenia.search.clustering.Range;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An internal representation of a canopy producer configuration.
 */
final class CnyCanopyProducerSpec {

  /** The level of relationship between the table of the Adaptation record and the table of the field node. */
  enum CnyRelationshipType {
    /** Link from another table to the current table. */
    REVERSE_FOREIGN_KEY,
    /** Link from the current table to another table. */
    FOREIGN_KEY,
    /** Link through a join table. */
    JOIN_TABLE,
    /** The node belongs to the current table. */
    NO_RELATIONSHIP
  }

  private final TblTable table;
  private final float highThreshold;
  private final float lowThreshold;
  private final List<Node> specNodes;
  private final MandatoryFieldSets mandatoryFieldSets;
  private final ClusterConsumer<Tuple> clusterConsumer;
  private final Query<Tuple> ignoredRecords;
  private final Query<Tuple> selectedRecords;
  private final boolean ignoreMergedAndDeletedStates;
  private final int numberOfThreadsForTests;
  private boolean hasRelationships;

  /**
   * Each configuration node is copied into a new Node, so later changes to the builder's nodes do
   * not reach this spec. hasRelationships stays false unless at least one node is linked.
   */
  CnyCanopyProducerSpec(CnyCanopyProducer.Builder builder, ClusterConsumer<Tuple> aClusterConsumer) {
    this.table = builder.table;
    this.highThreshold = builder.highThreshold;
    this.lowThreshold = builder.lowThreshold;
    this.clusterConsumer = aClusterConsumer;
    this.specNodes = new ArrayList<>(builder.configurationNodes.size());
    for (Node node : builder.configurationNodes) {
      specNodes.add(new Node(node));
      if (node.isLinked()) {
        this.hasRelationships = true;
      }
    }
    this.mandatoryFieldSets = builder.mandatoryFieldSets;
    this.ignoredRecords = builder.ignoredRecords;
    this.selectedRecords = builder.selectedRecords;
    this.ignoreMergedAndDeletedStates = builder.ignoreMergedAndDeletedStates;
    this.numberOfThreadsForTests = builder.numberOfThreadsForTests;
  }

  /**
   * Each call builds a new producer from this spec.
   */
  ClusterProducer compile() {
    return new CnyCanopyProducer(this);
  }

  TblTable getTable() {
    return table;
  }

  float getHighThreshold() {
    return highThreshold;
  }

  float getLowThreshold() {
    return lowThreshold;
  }

  /**
   * Number of threads used when testing the canopy producer in a unit test.
   * @return The number of threads used to find matches.
   */
  public int getNumberOfThreadsForTests() {
    return numberOfThreadsForTests;
  }

  ClusterConsumer<Tuple> getClusterConsumer() {
    return clusterConsumer;
  }

  List<Node> getSpecNodes() {
    return specNodes;
  }

  MandatoryFieldSets getMandatoryFieldSets() {
    return mandatoryFieldSets;
  }

  /**
   * The array follows the order of the spec nodes, so index i matches getSpecNodes().get(i).
   */
  SchemaNode[] getSchemaNodes() {
    final int nbNodes = specNodes.size();
    final SchemaNode[] schemaNodes = new SchemaNode[nbNodes];
    for (int i = 0; i < nbNodes; i++) {
      schemaNodes[i] = specNodes.get(i).getSchemaNode();
    }
    return schemaNodes;
  }

  /**
   * These are the table paths of every node plus the main table. The set removes duplicates, so
   * nodes of the main table add nothing extra. CnyCenterValues.of rejects value contexts whose
   * table is not in this set.
   */
  Set<Path> getTablesPaths() {
    final Set<Path> paths = new HashSet<>();
    for (Node specNode : getSpecNodes()) {
      paths.add(specNode.schemaNode.getTableNode().getPathInAdaptation());
    }
    paths.add(table.getTablePath());
    return paths;
  }

  Query<Tuple> getIgnoredRecords() {
    return ignoredRecords;
  }

  Query<Tuple> getSelectedRecords() {
    return selectedRecords;
  }

  boolean hasRelationships() {
    return hasRelationships;
  }

  boolean isMergedAndDeletedStatesIgnored() {
    return ignoreMergedAndDeletedStates;
  }

  static final class Node {

    private final TNode schemaNode;
    /**
     * Defaults: weight 1.0, used as a matching criterion, nulls match nothing, no relationship,
     * default search template, no exclusion.
     */
    private float weight = 1.0f;
    private boolean equalsFilter = false;
    private boolean mandatoryFilter = false;
    private boolean isMatchingCriterion = true;
    private Range range = null;
    private CnyNullOption nullOption = CnyNullOption.NULL_MATCH_NONE;
    private CnyRelationshipType relationshipType = CnyRelationshipType.NO_RELATIONSHIP;
    private SearchTemplateKey templateKey = SearchTemplate.defaultKey();
    private CnyExclusionCriteria exclusionCriteria = CnyExclusionCriteria.EMPTY;
    private SchemaNode firstJoinNode;
    private SchemaNode secondJoinNode;

    Node(SchemaNode aSchemaNode) {
      this.schemaNode = (TNode) aSchemaNode;
    }

    /**
     * Copies every setting through the setters. Object settings such as range, template key, join
     * nodes and exclusion criteria are shared by reference with the source node, not cloned.
     */
    Node(Node aSpecNode) {
      this.schemaNode = aSpecNode.schemaNode;
      setRange(aSpecNode.getRange());
      setWeight(aSpecNode.getWeight());
      setEqualsFilter(aSpecNode.isEqualsFilter());
      setMandatoryFilter(aSpecNode.isMandatoryFilter());
      setTemplateKey(aSpecNode.getTemplateKey());
      setNullOption(aSpecNode.getNullOption());
      setJoin(aSpecNode.getJoinNode(), aSpecNode.getSupportJoinNode());
      // The source type is never null, because the field starts as NO_RELATIONSHIP and the setter
      // rejects null, so this call cannot throw.
      setRelationshipType(aSpecNode.getRelationshipType());
      setExclusionCriteria(aSpecNode.getExclusionCriteria());
      setAsSimilarityCriterion(aSpecNode.isMatchingCriterion());
    }

    public SchemaNode getSchemaNode() {
      return schemaNode;
    }

    public SearchTemplateKey getTemplateKey() {
      return templateKey;
    }

    public Node setTemplateKey(SearchTemplateKey aTemplateKey) {
      this.templateKey = aTemplateKey;
      return this;
    }

    /**
     * A node counts as linked for FOREIGN_KEY, REVERSE_FOREIGN_KEY and JOIN_TABLE.
     */
    public boolean isLinked() {
      return getRelationshipType() != CnyRelationshipType.NO_RELATIONSHIP;
    }

    public boolean isSortable() {
      // A node with no default search strategy is never sortable.
      final SchemaNodeSearchStrategy strategy = schemaNode.getDefaultSearchStrategyOrNull();
      if (strategy == null) {
        return false;
      }
      return strategy.isSortable();
    }

    public float getWeight() {
      return weight;
    }

    public Node setWeight(float aWeight) {
      this.weight = aWeight;
      return this;
    }

    public CnyNullOption getNullOption() {
      return nullOption;
    }

    public Node setNullOption(CnyNullOption aNullOption) {
      this.nullOption = aNullOption;
      return this;
    }

    public boolean isEqualsFilter() {
      return equalsFilter;
    }

    public Node setEqualsFilter(boolean equalsFilter) {
      this.equalsFilter = equalsFilter;
      return this;
    }

    public boolean isMandatoryFilter() {
      return this.mandatoryFilter;
    }

    public Node setMandatoryFilter(boolean mandatoryFilter) {
      this.mandatoryFilter = mandatoryFilter;
      return this;
    }

    public boolean isRange() {
      return range != null;
    }

    public Range getRange() {
      return range;
    }

    public void setRange(Range range) {
      this.range = range;
    }

    /**
     * Returns the same node as getMainJoinNode.
     */
    public SchemaNode getJoinNode() {
      return firstJoinNode;
    }

    public SchemaNode getMainJoinNode() {
      return firstJoinNode;
    }

    public SchemaNode getSupportJoinNode() {
      return secondJoinNode;
    }

    /**
     * Needs the support join node, which only the two-argument setJoin sets. If it is unset this
     * throws a NullPointerException.
     */
    public String getJoinTable() {
      return getSupportJoinNode().getTableNode().getPathInSchema().format();
    }

    /**
     * Sets only the main join node and leaves the support join node as it was.
     */
    public Node setJoin(SchemaNode aJoinField) {
      this.firstJoinNode = aJoinField;
      return this;
    }

    public Node setJoin(SchemaNode mainTableJoin, SchemaNode supportTableJoin) {
      this.firstJoinNode = mainTableJoin;
      this.secondJoinNode = supportTableJoin;
      return this;
    }

    public CnyRelationshipType getRelationshipType() {
      return relationshipType;
    }

    public Node setRelationshipType(CnyRelationshipType aRelationshipType) {
      // Rejecting null keeps isLinked and the relationship switch in CnyCenterValues working on a
      // real value.
      Objects.requireNonNull(aRelationshipType, "The type of relationship cannot be null.");
      this.relationshipType = aRelationshipType;
      return this;
    }

    public void setExclusionCriteria(CnyExclusionCriteria aCriteria) {
      this.exclusionCriteria = aCriteria;
    }

    public CnyExclusionCriteria getExclusionCriteria() {
      return exclusionCriteria;
    }

    public void setAsSimilarityCriterion(boolean isMatchingCriterion) {
      this.isMatchingCriterion = isMatchingCriterion;
    }

    public boolean isMatchingCriterion() {
      return isMatchingCriterion;
    }

    /** The {@link SchemaNode} path, prefixed by its table path when the node is linked. */
    String getNodePath() {
      final SchemaNode node = getSchemaNode();
      if (isLinked()) {
        // Example: if the node path formats as "/name" and the table path as "/root/B", the result
        // is "/root/B.name". The first character of the node path is dropped before joining with
        // '.'.
        final String nodePath = node.getPathInAdaptation().format().substring(1);
        final String tablePath = node.getTableNode().getPathInAdaptation().format();
        return tablePath + '.' + nodePath;
      }
      return node.getPathInAdaptation().format();
    }

  }

  /** How to deal with null values? */
  static final class CnyNullOption {
    /** Null values will match all other values, valued or null. */
    static final CnyNullOption NULL_MATCH_ALL = CnyNullOption.of(true, true);
    /**
     * Null values do not match any other value. Two null values do <b>NOT</b> match together.
     * This is the default.
     */
    static final CnyNullOption NULL_MATCH_NONE = CnyNullOption.of(false, false);

    /**
     * Create a new null option to determine how null values match.
     *
     * @param nullMatchNull Null values will match other null values.
     * @param nullMatchValued Null values will match all other valued values.
     * @return A new null option.
     */
    public static CnyNullOption of(boolean nullMatchNull, boolean nullMatchValued) {
      // Every call creates a new instance. The two constants are the shared presets.
      return new CnyNullOption(nullMatchNull, nullMatchValued);
    }

    private final boolean nullMatchNull;
    private final boolean nullMatchValued;

    private CnyNullOption(boolean nullMatchNull, boolean nullMatchValued) {
      this.nullMatchNull = nullMatchNull;
      this.nullMatchValued = nullMatchValued;
    }

    /**
     * Is a null value allowed to match other null values?
     *
     * @return {@code true} if null values can match other null values.
     */
    public boolean isNullMatchNull() {
      return nullMatchNull;
    }

    /**
     * Is a null value allowed to match any valued value?
     *
     * @return {@code true} if this is the case, {@code false} if it is not.
     */
    public boolean isNullMatchValued() {
      return nullMatchValued;
    }

  }

}
