/*
 * Models one node of a navigable hierarchy. It holds its path, parent, value and level path, and
 * resolves everything else on each call through the shared Hierarchy and its configuration. These
 * derived values include the level, the record, the link record, the label, the target levels and
 * the extensions. Equality and hashing both rest on the formatted path string. The only mutable
 * state is an optional time level, which changes what getTargetLevel returns. Depth, ancestry,
 * cycle detection and finding the parent on another level all walk the parent chain upward. The
 * deprecated HierarchyNode methods delegate to their Member counterparts.
 */
package com.valbenia.cce.view.hierarchy.navigation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.HActionManager;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.cce.view.hierarchy.aggregate.AggregateLabelRenderer;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.cce.view.hierarchy.configuration.extensions.DefaultLabelRenderer;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;
import com.valbenia.cce.view.hierarchy.configuration.extensions.HMemberExtensionContext;
import com.valbenia.cce.view.hierarchy.dimension.HDimension;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeLevel;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberExtension;
import com.valbenia.hierarchy.MemberExtensionProperties;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class HMember
implements Member, HierarchyNode
{
  private final MemberPath path;
  private final Member parent;
  private final MemberValue value;
  private final DimensionPath level;
  private final Hierarchy hierarchy;
  private final int hash;
  /**
   * Set after construction. While null, getTargetLevel ignores time dimensions.
   */
  private TimeLevel timeLevel = null;

  public HMember(MemberPath path, Member parent, MemberValue value, DimensionPath levelPath, Hierarchy hierarchy)
  {
    this.hierarchy = Not.Null(hierarchy);
    this.path = Not.Null(path);
    this.value = Not.Null(value);
    this.level = Not.Null(levelPath);
    this.parent = parent;
    // The hash is computed once from the formatted path, so it agrees with equals, which compares
    // the same formatted strings.
    hash = this.path.format().hashCode();
  }

  /**
   * @param timeLevel the timeLevel to set
   */
  public void setTimeLevel(TimeLevel timeLevel)
  {
    this.timeLevel = timeLevel;
  }

  /**
   * @return the timeLevel
   */
  public Optional<TimeLevel> getTimeLevel()
  {
    return timeLevel == null ? Optional.empty() : Optional.ofNullable(timeLevel);
  }

  public static boolean isRootOrOrphanParent(Member member)
  {
    return member.isRoot() || member.isOrphansParent();
  }

  public Hierarchy getHierarchy()
  {
    return hierarchy;
  }

  public DimensionPath getLevelPath()
  {
    return level;
  }

  @Override
  public MemberPath getPath()
  {
    return path;
  }

  @Override
  public Member getParent()
  {
    return parent;
  }

  @Override
  public int getDepth()
  {
    // Depth counts parent hops, so a root has depth 0 and a child of the root has depth 1.
    if (parent == null)
      return 0;
    return parent.getDepth() + 1;
  }

  @Override
  public String getLabel()
  {
    Configuration configuration = hierarchy.getConfiguration();
    LevelLabelRenderer levelLabelRenderer = configuration.getLevelLabelRenderer(getLevel().getIndex());
    if (levelLabelRenderer == null)
      levelLabelRenderer = new DefaultLabelRenderer();
    // The aggregate wrapper is chosen by the dimension's target level, not by this member's level,
    // and it wraps whichever renderer was picked above.
    if (((HConfiguration)configuration).containsLabelMethod(configuration.getDimension().getTargetLevel().getIndex(), "SUM"))
      levelLabelRenderer = new AggregateLabelRenderer(levelLabelRenderer);
    return levelLabelRenderer.render(new HMemberExtensionContext(this, hierarchy, ExtensionName.forName("label-renderer")));
  }

  @Override
  public boolean isRoot()
  {
    return parent == null;
  }

  @Override
  public MemberValue getMemberValue()
  {
    return value;
  }

  @Override
  public boolean isOrphansParent()
  {
    // An orphans parent is a non-root member whose value is null.
    return !isRoot() && getMemberValue().isNull();
  }

  @Override
  public boolean isLooping()
  {
    return getCycleParentOrNull() != null;
  }

  @Override
  public CfOccurrence getRecord()
  {
    return getRecordFromMemberValue(getMemberValue(), getLevel().getTable());
  }

  @Override
  public Adaptation getLinkRecord()
  {
    // For a ternary link stored in a binary link table, the link record is looked up by the member
    // value's link key. Otherwise it is derived from the parent and this member.
    if (isUncompletedTernary())
      return getLinkRecordFromMemberValue(getMemberValue(), getParentLink().getLinkTable());
    return getLinkRecord(getHParent(), this);
  }

  public Adaptation getLinkRecordForTarget(HMember targetMember)
  {
    return getLinkRecord(this, targetMember);
  }

  private CfOccurrence getLinkRecord(Member sourceMember, Member targetMember)
  {
    DimensionLevel targetLevel = targetMember.getLevel();
    // Returns null for a missing source or target level, a root source, or a link that does not
    // use a link table. Otherwise a join context over both levels locates the record.
    if (sourceMember == null || targetLevel == null)
      return null;
    if (sourceMember.isRoot())
      return null;
    DimensionLink link = sourceMember.getLinkForTargetLevel(targetLevel);
    if (!link.isLinkedByLinkTable())
      return null;
    DimensionLevel sourceLevel = sourceMember.getLevel();
    JoinTableContext linkTableContext = JoinTableContext.build(sourceLevel, targetLevel, link);
    LinkTableInternalValues internalValues = linkTableContext.getLinkTableInternalValues((HMember)targetMember);
    return (CfOccurrence) linkTableContext.getLinkRecord(internalValues);
  }

  private CfOccurrence getRecordFromMemberValue(MemberValue memberValue, AdaptationTable table)
  {
    // Only non-null record-key values can name a record; property values give null.
    if (memberValue == null || !memberValue.isRecordKey() || memberValue.isNull())
      return null;
    Object iccRecordKey = memberValue.getValue();
    return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(iccRecordKey, false, table);
  }

  private CfOccurrence getLinkRecordFromMemberValue(MemberValue memberValue, AdaptationTable linkTable)
  {
    if (memberValue == null || !memberValue.isRecordKey() || memberValue.isNull())
      return null;
    Object iccRecordKey = memberValue.getLinkValue();
    return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(iccRecordKey, false, linkTable);
  }

  private boolean isUncompletedTernary()
  {
    HDimensionLink parentLink = getParentLink();
    if (parentLink == null)
      return false;
    // A parent link counts as uncompleted ternary when it is a binary link table whose primary key
    // has more than two fields.
    return parentLink.isBinaryLinkTable() && parentLink.getLinkTable().getPrimaryKeySpec().length > 2;
  }

  private HDimensionLink getParentLink()
  {
    Member sourceMember = parent;
    Member targetMember = this;
    DimensionLevel targetLevel = targetMember.getLevel();
    if (sourceMember == null || targetLevel == null)
      return null;
    if (sourceMember.isRoot())
      return null;
    return (HDimensionLink)sourceMember.getLinkForTargetLevel(targetLevel);
  }

  public HMember getHParent()
  {
    return (HMember)parent;
  }

  @Override
  public Member getCycleParent()
  {
    return getCycleParentOrNull();
  }

  private HMember getCycleParentOrNull()
  {
    // Cycles are searched only on recursive levels. Ancestors are compared with the comparator of
    // the link's origin field.
    if (!getLevel().isRecursive())
      return null;
    @SuppressWarnings("deprecation")
    TNode originLinkField = (TNode)getLevel().getLink().getOriginLinkField();
    @SuppressWarnings("deprecation")
    RCpNodeAtomic iccComparator = originLinkField.getIccComparator();
    HMember p = getHParent();
    if (p == null)
      return null;
    Object value = getMemberValue().getValue();
    // The walk stops at the root, at the first ancestor on another level, or at an ancestor with a
    // null value. For values X > Y > X, the lower X returns the upper X.
    while(!p.isRoot())
    {
      if (!p.isSameLevelAs(this))
        return null;
      Object parentValue = p.getMemberValue().getValue();
      if (parentValue == null)
        return null;
      if (iccComparator.compare(value, parentValue) == 0)
        return p;
      p = p.getHParent();
    }
    return null;
  }

  @Override
  public DimensionLevel getLevel()
  {
    DimensionPath levelPath = getLevelPath();
    return ((HDimension)hierarchy.getConfiguration().getDimension()).getLevel(levelPath);
  }

  @Override
  public DimensionLevel getTargetLevel()
  {
    if (isRoot())
      return getLevel();
    // A non-target member stays on its own level when its link's origin field belongs to a time
    // dimension, a time level is set, it is not an orphans parent, and the time dimension has a
    // level after the current one.
    if (!getLevel().isTarget())
    {
      HDimensionLink link = (HDimensionLink)getLinkForTargetLevel(getLevel().getTargetLevel());
      TimeDimension timeDimension = hierarchy.getConfiguration().getTimeDimension(link.getOriginLinkField());
      if (timeDimension != null &&
          timeLevel != null &&
          !isOrphansParent() &&
          timeDimension.hasNext(timeLevel))
      {
        return getLevel();
      }
    }
    return getLevel().getTargetLevel();
  }

  @Override
  public DimensionLevel getTargetLevel(boolean targetRecursive)
  {
    DimensionLevel targetLevel = getTargetLevel();
    DimensionLevel nonRecursiveTargetLevel = getAlternateTargetLevel();
    // The alternate level is returned only when both levels exist, this is not the root, and the
    // caller asks for non-recursive targets.
    boolean isMonoLevel = targetLevel == null || nonRecursiveTargetLevel == null;
    if (!isMonoLevel && !isRoot() && !targetRecursive)
      return nonRecursiveTargetLevel;
    else
      return targetLevel;
  }

  @Override
  public DimensionLevel getAlternateTargetLevel()
  {
    if (isRoot())
      return null;
    // A recursive member's alternate is the non-recursive target level. Otherwise, a level can be
    // skipped only when configuration allows it, outside time dimensions and orphans parents, and
    // only over a nested-column link, to the grandchild level.
    if (isRecursive())
      return getLevel().getNonRecursiveTargetLevel();
    if (!hierarchy.getConfiguration().isAllowSkippingLevel())
      return null;
    if (TimeDimensionHelper.isMemberInTimeDimension(this))
      return null;
    if (isOrphansParent())
      return null;
    DimensionLink link = getLink();
    if (link == null)
      return null;
    if (link.isLinkedByNestedColumn())
    {
      DimensionLevel child = getLevel().getChild();
      if (child != null)
        return child.getChild();
    }
    return null;
  }

  @Override
  public boolean isSelectable()
  {
    return hierarchy.getSpecificFilters().matchTargetFilter(this, false);
  }

  public List<DimensionLevel> getAuthorizedCreationTargetLevels()
  {
    return ((HActionManager)hierarchy.getActionManager()).getAuthorizedCreationTargetLevels(this);
  }

  @Override
  public boolean isTarget()
  {
    // Roots and orphans parents are never targets, whatever their level says.
    if (isRoot() || isOrphansParent())
      return false;
    return getLevel().isTarget();
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    if (!(o instanceof HMember))
      return false;
    HMember m = (HMember)o;
    // Only HMember instances can be equal, and they are equal when their formatted paths match.
    return m.getPath().format().equals(getPath().format());
  }

  @Override
  public int hashCode()
  {
    return hash;
  }

  public Member getOtherLevelParent()
  {
    // Requires a parent. Same-level recursive ancestors are climbed. If parents P1 and P2 share
    // this level above Q, the result is Q. If the climb reaches the root, the root is returned.
    HMember parent = getHParent();
    if (!parent.getLevel().isRecursive())
      return parent;
    if (!isSameLevelAs(parent))
      return parent;
    while (true)
    {
      HMember grandParent = parent.getHParent();
      if (grandParent == null ||
          grandParent.isRoot() ||
          !isSameLevelAs(grandParent))
        break;
      parent = grandParent;
    }
    return parent.getHParent();
  }

  @Override
  public boolean isEqualAs(Member member)
  {
    // Identity or equal path objects count as equal, without formatting.
    return member != null &&
        (member == this || getPath().equals(member.getPath()));
  }

  @Override
  public boolean isSameLevelAs(Member m)
  {
    // The argument must be an HMember, or the cast fails.
    return getLevelPath().equals(((HMember)m).getLevelPath());
  }

  @Override
  public boolean isRecursive()
  {
    if (isRoot())
      return false;
    return getLevel().isRecursive();
  }

  @Override
  public boolean matchTargetFilter()
  {
    return hierarchy.getSpecificFilters().matchTargetFilter(this, true);
  }

  @SuppressWarnings("unused")
  public boolean isLinkedByLinkTable(HDimensionLevel targetLevel)
  {
    if (isRoot())
      return false;
    DimensionLink dimensionLink = getLinkForTargetLevel(targetLevel);
    return dimensionLink != null && dimensionLink.isLinkedByLinkTable();
  }

  public boolean isExportable()
  {
    DimensionLevel level1 = getLevel();
    // An all-level is judged by its parent level. Only levels above that one are checked for
    // recursion.
    DimensionLevel level = ((HDimensionLevel)level1).isAllLevel() ? ((HDimensionLevel)level1).getParent() : level1;
    for(HDimensionLevel l = (HDimensionLevel)level.getParent(); l != null; l = (HDimensionLevel)l.getParent())
      if (l.isRecursive())
        return false;
    return true;
  }

  public boolean isOneOfDescendantLevelsRecursive()
  {
    // Follows the target-level chain downward and reports the first recursive level found.
    for(DimensionLevel l = getLevel().getTargetLevel(); l != null; l = l.getTargetLevel())
      if (l.isRecursive())
        return true;
    return false;
  }

  public boolean isAncestorOf(Member descendant)
  {
    // Recurses up the descendant's parents until one equals this member or the root is passed.
    return descendant.getParent() != null && (isEqualAs(descendant.getParent()) || isAncestorOf(descendant.getParent()));
  }

  @Deprecated
  @Override
  public HierarchyNode getParentHierarchyNode()
  {
    return (HierarchyNode)getParent();
  }

  @Deprecated
  @Override
  public Adaptation getOccurrence()
  {
    return getRecord();
  }

  @Deprecated
  @Override
  public Adaptation getJoinOccurrence()
  {
    return getLinkRecord();
  }

  @Deprecated
  @Override
  public Object getEnumerationValue()
  {
    return getMemberValue().getValue();
  }

  @Deprecated
  @Override
  public boolean isEnumerationNode()
  {
    return getMemberValue().isProperty();
  }

  @Deprecated
  @Override
  public boolean isOccurrenceNode()
  {
    return !isRoot() && !isOrphansParent() && getMemberValue().isRecordKey();
  }

  @Deprecated
  @Override
  public boolean isTerminal()
  {
    return false;
  }

  @Override
  public List<DimensionLevel> getTargetLevels()
  {
    // A root offers only its own level. Other members offer their target level and alternate level
    // when present, so at most two.
    List<DimensionLevel> targetLevels = new ArrayList<>();
    if (isRoot())
    {
      targetLevels.add(getLevel());
    }
    else
    {
      DimensionLevel targetLevel = getTargetLevel();
      DimensionLevel nonRecursiveTargetLevel = getAlternateTargetLevel();
      if (targetLevel != null)
        targetLevels.add(targetLevel);
      if (nonRecursiveTargetLevel != null)
        targetLevels.add(nonRecursiveTargetLevel);
    }
    return targetLevels;
  }

  public HStep getStep()
  {
    // The path must be an HMemberPath, or the cast fails.
    return ((HMemberPath)path).lastStep();
  }

  public DimensionLink getDimensionLink(Member targetMember)
  {
    return getLinkForTargetLevel(targetMember.getLevel());
  }

  public DimensionLink getLink()
  {
    DimensionLevel level = getLevel();
    return level.getLink();
  }

  public DimensionLink getNonRecursiveLink()
  {
    DimensionLevel level = getLevel();
    // For a recursive level, the child level's link is used, skipping the self-link.
    return level.isRecursive() ? level.getChild().getLink() : level.getLink();
  }

  @Override
  public DimensionLink getLinkForTargetLevel(DimensionLevel targetLevel)
  {
    // A root has no level link of its own, so the target level supplies it.
    if (isRoot())
      return targetLevel.getLink();
    return getLevel().getLinkForTargetLevel(targetLevel);
  }

  @Override
  public MemberExtensionProperties getExtendedProperties(ExtensionName anExtensionName)
  {
    Map<ExtensionName, MemberExtension> extensions =  hierarchy.getConfiguration().getLevelMemberExtensions(getLevel().getIndex());
    MemberExtension memberExtension = extensions.get(anExtensionName);
    // Returns null when no extension is registered under that name. Otherwise the extension fills
    // a fresh context, whose properties are returned.
    if (memberExtension == null)
      return null;
    HMemberExtensionContext context = new HMemberExtensionContext(this, hierarchy, anExtensionName);
    memberExtension.extend(context);
    return context.getProperties();
  }

  public HDimensionLink getRecursiveLink()
  {
    DimensionLevel level = getLevel();
    // Only recursive levels have a recursive link; others give null.
    if (!level.isRecursive())
      return null;
    return (HDimensionLink)level.getLink();
  }

  @Override
  public String toString()
  {
    return path.format();
  }
}
