/*
 * Describes one link of a hierarchy dimension by pairing the schema link taken from the origin
 * link element with a shared DimensionLinkContext that holds the ordered link fields and tables.
 * The kind of link (enumeration, foreign key, target table or link table, binary or ternary) comes
 * from those two sources. The origin and destination tables and fields are then picked from the
 * context according to that kind and the link index. Join-table operations go to the schema link
 * only when it is a join-table link, and return neutral values otherwise. An alternate link
 * element, when present, lets getLinkForTargetLevel hand out a second link with the same origin
 * and context.
 */
package com.valbenia.cce.view.hierarchy.dimension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.perspective.hierarchy.HriJoinLinkAdapter;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLinkByJoinTable;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.dimension.build.LinkElement;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.service.Session;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Collections;
import java.util.List;

public final class HDimensionLink implements DimensionLink {

  private final LinkElement                       originLinkElement;
  private final LinkElement                       destinationLinkElement;
  private final LinkElement                       alternateLinkElement;
  /**
   * Schema link of the origin element; its runtime type decides whether the join-table methods
   * below do anything.
   */
  private final HrsDimensionLink         link;
  private final DimensionLinkContext context;
  private final int                               linkIndex;
  /**
   * True only for the first link (index 0) of a multi-linked context; that link runs from the
   * context table to the source table instead of from the source table to the target table.
   */
  private final boolean                           isContextInTernary;
  private final boolean                           alternate;

  public HDimensionLink(
    LinkElement originLinkElement,
    LinkElement destinationLinkElement,
    LinkElement alternateLinkElement,
    boolean alternate,
    DimensionLinkContext context,
    int linkIndex) {
    this.originLinkElement = originLinkElement;
    this.destinationLinkElement = destinationLinkElement;
    this.alternateLinkElement = alternateLinkElement;
    this.alternate = alternate;
    this.link = originLinkElement.getLink();
    this.context = context;
    this.linkIndex = linkIndex;
    this.isContextInTernary = context.isMultiLinked() && linkIndex == 0;
  }

  @Override
  public boolean isLinkedByEnumerable() {
    return link.isEnumerationByValueLink();
  }

  @Override
  public boolean isLinkedByForeignKey() {
    return link.isEnumerationTableRefLink();
  }

  @Override
  public boolean isMultiLinked() {
    return context.isMultiLinked();
  }

  @Override
  public boolean isBiLinked() {
    return context.isBiLinked();
  }

  @Override
  public boolean isTriLinkedOrMore() {
    return context.isTriLinkedOrMore();
  }

  @Override
  public boolean isLinkedByTargetTable() {
    return !context.isLinkedByLinkTable();
  }

  @Override
  public boolean isLinkedByNestedColumn() {
    return isLinkedByTargetTable() && isMultiLinked();
  }

  @Override
  public boolean isLinkedByLinkTable() {
    // A foreign-key link is never reported as a link-table link, even when the context is not
    // direct.
    return context.isLinkedByLinkTable() && !isLinkedByForeignKey();
  }

  public boolean isBinaryLinkTable() {
    return isLinkedByLinkTable() && !context.isMultiLinked();
  }

  public boolean isIncompleteTernaryLinkTable() {
    // A binary link whose link table has more than two primary key fields, for example three key
    // fields while only two levels are linked.
    return isBinaryLinkTable() && getLinkTable().getPrimaryKeySpec().length > 2;
  }

  public boolean isTernaryLinkTable() {
    return isLinkedByLinkTable() && context.isMultiLinked();
  }

  public boolean isAlternate() {
    return alternate;
  }

  public boolean isOriginContextInTernaryLinkTable() {
    return isContextInTernary;
  }
  
  public DimensionLinkContext getContext() {
	  return this.context;
  }

  public boolean isLinkTableFieldsEditable(
    DimensionLevel aSourceLevel,
    DimensionLevel aTargetLevel,
    Adaptation aDataSet,
    Session aSession) {
    return HUtils.isLinkTableFieldsEditable(aSourceLevel, aTargetLevel, this, aDataSet, aSession);
  }

  public String getLinkTablePredicateForCreation(
    Member aParentMember,
    DimensionLevel aTargetLevel,
    String aChildXPathExpression)
    throws MalformedXPathPredicateException {
    XPathPredicateFilter linkPredicate =
      HUtils.getLinkTablePredicateForCreation(aParentMember, aTargetLevel, aChildXPathExpression);

    // The result is the link table path followed by the HUtils predicate in square brackets,
    // addressing the matching link-table records.
    String predicate = getLinkTable().getTableNode().getPathInAdaptation().format();
    predicate += "[";
    predicate += linkPredicate.toXPathExpression();
    predicate += "]";
    return predicate;
  }

  public String getLinkTablePredicateForModification(Member aTargetMember) {
    XPathPredicateFilter linkPredicate = HUtils.getLinkTablePredicateForModification(aTargetMember);

    String predicate = getLinkTable().getTableNode().getPathInAdaptation().format();
    predicate += "[";
    predicate += linkPredicate.toXPathExpression();
    predicate += "]";
    return predicate;
  }

  public HomeKey getLinkDataspaceReference() {
    // Throws for any link that is not a link-table link, before the cast below is tried.
    if (!isLinkedByLinkTable())
      throw new ShouldNotBeCalledException(
        "getLinkDataspaceReference() must be called only on link table links.");

    return ((HrsDimensionLinkByJoinTable) link).getJoinHomeReference();
  }

  public AdaptationName getLinkDatasetReference() {
    if (!isLinkedByLinkTable())
      throw new ShouldNotBeCalledException(
        "getLinkDatasetReference() must be called only on link table links.");

    return ((HrsDimensionLinkByJoinTable) link).getJoinInstanceReference();
  }

  @Override
  public AdaptationTable getLinkTable() {
    return context.getLinkTable();
  }

  @Override
  public AdaptationTable getOriginTable() {
    // This test comes before the enumeration test because a non-first link of a ternary link table
    // starts at the source table even when it is enumerable.
    if (isTernaryLinkTable() && !isContextInTernary) {
      return context.getSourceTable();
    }

    // An enumeration link has no origin table.
    if (isLinkedByEnumerable()) {
      return null;
    }

    return isContextInTernary ? context.getContextTable() : context.getSourceTable();
  }

  @Override
  public AdaptationTable getDestinationTable() {
    // Enumeration links end at the target table whatever the link index.
    if (isLinkedByEnumerable()) {
      return context.getTargetTable();
    }

    return isContextInTernary ? context.getSourceTable() : context.getTargetTable();
  }

  @Override
  public TNode getOriginLinkField() {
    // With three or more links each index reads its own field, counting down from the context
    // field: with a link count of 3, index 0 reads field 3, index 1 field 2 and index 2 field 1,
    // the source field.
    int originIndex = getOriginIndex();
    if (isTriLinkedOrMore()) {
      return context.getLinkField(originIndex);
    }
    return isContextInTernary ? context.getContextLinkField() : context.getSourceLinkField();
  }

  public int getLinkIndex() {
    return linkIndex;
  }

  public int getLinkCount() {
    return context.getLinkCount();
  }

  private int getOriginIndex() {
    return context.getLinkCount() - linkIndex;
  }

  @Override
  public TNode getDestinationLinkField() {
    // For target-table links the destination field is the next element's origin field when there
    // is one; otherwise it is the first intermediate field for the context link, or the source
    // field.
    if (context.isLinkedByTargetTable()) {
      if (destinationLinkElement != null) {
        return destinationLinkElement.getOriginLinkField();
      }

      return isContextInTernary ? context.getIntermediateLinkField(0) : context.getSourceLinkField();
    }

    // For link tables the first link of a multi-link ends on the source field and the others end
    // on the target field.
    return isContextInTernary ? context.getSourceLinkField() : context.getTargetLinkField();
  }

  @Override
  public boolean isRecursive() {
    // A link is recursive when both ends resolve to the same table node; a missing table on either
    // side means it is not recursive.
    AdaptationTable originTable = getOriginTable();
    if (originTable == null) {
      return false;
    }

    AdaptationTable destinationTable = getDestinationTable();
    if (destinationTable == null) {
      return false;
    }

    return originTable.getTableNode().equals(destinationTable.getTableNode());
  }

  public DstDatasetWithContentType getJoinTableInstance(DstDatasetWithContentType targetInstance) {
    // Non-join links have no separate join instance, so the target instance itself is returned.
    if (!(link instanceof HrsDimensionLinkByJoinTable)) {
      return targetInstance;
    }

    return ((HrsDimensionLinkByJoinTable) link).getJoinTableInstance(targetInstance);
  }

  public AdaptationTable getJoinTable(DstDatasetWithContentType joinTableInstance) {
    if (!(link instanceof HrsDimensionLinkByJoinTable)) {
      return null;
    }
    return ((HrsDimensionLinkByJoinTable) link).getJoinTable(joinTableInstance);
  }

  public List<Adaptation> getJoinRecords(
    DstDatasetWithContentType joinTableInstance,
    DimensionLevel sourceLevel,
    Adaptation targetRecord) {
    if (!(link instanceof HrsDimensionLinkByJoinTable)) {
      return Collections.emptyList();
    }
    // The source level must be an HDimensionLevel, since the join link works on its core level.
    return ((HrsDimensionLinkByJoinTable) link).getJoinRecords(
      joinTableInstance,
      ((HDimensionLevel) sourceLevel).getCore(),
      targetRecord);
  }

  public Request getJoinRequest(DstDatasetWithContentType targetInstance, DimensionLevel sourceLevel) {
    if (!(link instanceof HrsDimensionLinkByJoinTable)) {
      return null;
    }
    return ((HrsDimensionLinkByJoinTable) link)
      .getJoinRequest(targetInstance, ((HDimensionLevel) sourceLevel).getCore());
  }

  public JoinLinkContext getJoinLinkContext(DimensionLevel sourceLevel, DimensionLevel targetLevel) {
    if (!(link instanceof HrsDimensionLinkByJoinTable)) {
      return null;
    }
    // Builds a join adapter from the core objects of both levels and returns only its context.
    return HriJoinLinkAdapter.build(
      ((HDimensionLevel) sourceLevel).getCore(),
      ((HDimensionLevel) targetLevel).getCore(),
      (HrsDimensionLinkByJoinTable) link)
      .getJoinLinkContext();
  }

  public SchemaFacetEnumeration getFacetEnumeration() {
    return link.getFacetEnumeration();
  }

  public boolean isContainerReferenced() {
    return link.isContainerReferenced();
  }

  public boolean isOsdSelectLink() {
    return link.isOsdSelectLink();
  }

  @Override
  public String toString() {
    // Target-table links print their element chain, for example "a/b -> c/d : context"; link-table
    // links print the schema link and then the context.
    if (context.isLinkedByTargetTable()) {
      return format(originLinkElement)
        + (destinationLinkElement == null ? "" : " -> " + format(destinationLinkElement))
        + " : "
        + context;
    }

    return link.toString() + " : " + context;
  }

  private String format(LinkElement element) {
    TNode linkNode = element.getOriginLinkField();
    // An element without a link field is shown by the last step of its level table's schema path.
    if (linkNode == null) {
      return element.getLevelTable().getTableNode().getPathInSchema().getLastStep().format();
    }

    return linkNode.getPathInAdaptation().format();
  }

  private DimensionLink getAlternateLink() {
    // Keeps the same origin and context but makes the alternate element the destination. The copy
    // has no alternate of its own, so getLinkForTargetLevel on it returns itself.
    return new HDimensionLink(originLinkElement, alternateLinkElement, null, true, context, linkIndex);
  }

  public DimensionLink getLinkForTargetLevel(DimensionLevel targetLevel) {
    if (alternateLinkElement == null) {
      return this;
    }

    // The alternate is chosen when its origin field is the very same node object as the origin
    // field of the target level's link; the comparison is by reference, not equals.
    DimensionLink link = targetLevel.getLink();
    TNode alternateLinkField = alternateLinkElement.getOriginLinkField();
    TNode targetLinkField = link == null ? null : (TNode) link.getOriginLinkField();
    if (alternateLinkField == targetLinkField) {
      return getAlternateLink();
    }

    return this;
  }

  public boolean isSameLinkTableAs(DimensionLink otherLink) {
    // Two links share a link table when their origin link fields belong to the same table node.
    return otherLink.getOriginLinkField().getTableNode().equals(getOriginLinkField().getTableNode());
  }
}
