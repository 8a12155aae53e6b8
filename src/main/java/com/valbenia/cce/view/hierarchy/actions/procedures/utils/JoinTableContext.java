/*
 * Describes a link table whose key fields are either a source and target pair or a context, source
 * and target triple, and uses those fields to find, match and fill link records for hierarchy
 * members. The static build methods delegate to JoinTableContextBuilder, which orders the nodes
 * context, source, target and picks the origin index, so the accessors read from the end of the
 * list. Member-based methods turn members into a LinkTableInternalValues list in that node order,
 * and the inherited query methods turn such a list, or a single field value, into link records. In
 * the ternary-context case the roles shift one step: the source member fills the context field and
 * the target member the source field.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.cce.view.hierarchy.request.bottomup.HJoinLinkTernary;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * A Join Table context.
 */
public final class JoinTableContext extends LinkTableContext
{

  /**
   * Taken from the origin level's recursion flag; when true, record lookups match the value in
   * either field of the pair.
   */
  private final boolean isRecursive;

  JoinTableContext(AdaptationTable linkTable, List<TNode> linkNodes, int originIndex, boolean isRecursive)
  {
    super(linkTable, linkNodes, originIndex);
    this.isRecursive = isRecursive;
  }

  /**
   * Three nodes means the table has a context field ahead of the source and target fields.
   */
  public boolean isTernary()
  {
    return size == 3;
  }

  /**
   * Reads from the end of the list so one expression serves both sizes: size 2 gives index 0 and
   * size 3 gives index 1.
   */
  public TNode getSourceNode()
  {
    return linkNodes.get(size - 2);
  }

  public TNode getTargetNode()
  {
    return linkNodes.get(size - 1);
  }

  /**
   * Null for a two-field table, so callers must check it before using the node.
   */
  public TNode getContextNode()
  {
    return size == 3 ? linkNodes.get(0) : null;
  }

  /**
   * Origin index 1 means the origin level fills the source field, and the context comes from a
   * higher level.
   */
  public boolean isTernaryIntermediate()
  {
    return isTernary() && originIndex == 1;
  }

  /**
   * Origin index 0 on a three-node list means the origin level fills the context field; this also
   * holds when the builder found a third key field without detecting a ternary chain.
   */
  public boolean isTernaryContext()
  {
    return isTernary() && originIndex == 0;
  }

  private boolean isRecursive()
  {
    return isRecursive;
  }

  /**
   * Looks up link records by the given record's key. In the ternary-context case the pair shifts
   * to context and source, so the key is matched against the source field; otherwise it is matched
   * against the target field. A recursive join instead matches the key in either field of the
   * pair.
   */
  public List<CfOccurrence> getAllLinkRecordsForTargetValue(final Adaptation targetRecord)
  {
    final Object targetValue = AdaptationBridge.getIccRecordKey(targetRecord);
    final TNode sourceNode;
    final TNode targetNode;
    if (this.isTernaryContext())
    {
      sourceNode = this.getContextNode();
      targetNode = this.getSourceNode();
    }
    else
    {
      sourceNode = this.getSourceNode();
      targetNode = this.getTargetNode();
    }
    if (this.isRecursive())
    {
      return this.getJoinRecursiveRecords(sourceNode, targetNode, targetValue);
    }
    else
    {
      return this.getLinkRecords(targetNode, targetValue);
    }
  }

  /**
   * Uses the same role selection as the target-value variant, but a non-recursive lookup matches
   * the key against the first field of the pair, which is the context field in the ternary-context
   * case.
   */
  public List<CfOccurrence> getAllLinkRecordsForSourceValue(Adaptation sourceRecord)
  {
    final Object sourceValue = AdaptationBridge.getIccRecordKey(sourceRecord);
    final TNode sourceNode;
    final TNode targetNode;
    if (this.isTernaryContext())
    {
      sourceNode = this.getContextNode();
      targetNode = this.getSourceNode();
    }
    else
    {
      sourceNode = this.getSourceNode();
      targetNode = this.getTargetNode();
    }
    if (this.isRecursive())
    {
      return this.getJoinRecursiveRecords(sourceNode, targetNode, sourceValue);
    }
    else
    {
      return this.getLinkRecords(sourceNode, sourceValue);
    }
  }

  /**
   * The source member is the target's hierarchy parent, so the target member is expected to have
   * one.
   */
  public LinkTableInternalValues getLinkTableInternalValues(HMember targetMember)
  {
    HMember sourceMember = targetMember.getHParent();
    return this.getJoinLinkInternalValues(sourceMember, targetMember);
  }

  /**
   * Builds the values in node order and leaves a slot null when its member or member value is
   * missing. In the intermediate case the context comes from the source member's other-level
   * parent. In the context case, parent P and child C give [P's context-field value, C's
   * source-field value, null], so the target stays unmatched. Two-field tables drop the context
   * slot.
   */
  private LinkTableInternalValues getJoinLinkInternalValues(HMember sourceMember, HMember targetMember)
  {
    Member contextMember = null;
    Member sourceCandidate = sourceMember;
    Member targetCandidate = targetMember;

    boolean ternaryIntermediate = this.isTernaryIntermediate();
    boolean ternaryContext = this.isTernaryContext();

    if (ternaryIntermediate)
    {
      contextMember = sourceMember.getOtherLevelParent();
    }
    else if (ternaryContext)
    {
      contextMember = sourceMember;
      sourceCandidate = targetMember;
      targetCandidate = null;
    }

    HMemberValue contextMemberValue = contextMember == null ? null : (HMemberValue) contextMember.getMemberValue();
    HMemberValue sourceMemberValue = sourceCandidate == null ? null : (HMemberValue) sourceCandidate.getMemberValue();
    HMemberValue targetMemberValue = targetCandidate == null ? null : (HMemberValue) targetCandidate.getMemberValue();

    Object contextValue = contextMemberValue == null ? null : contextMemberValue.getInternalValue(this.getContextNode());
    Object sourceValue = sourceMemberValue == null ? null : sourceMemberValue.getInternalValue(this.getSourceNode());
    Object targetValue = targetMemberValue == null ? null : targetMemberValue.getInternalValue(this.getTargetNode());

    List<Object> values = new ArrayList<Object>();
    if (this.isTernary())
    {
      values.add(contextValue);
      values.add(sourceValue);
      values.add(targetValue);
    }
    else
    {
      values.add(sourceValue);
      values.add(targetValue);
    }
    return new LinkTableInternalValues(values);
  }

  /**
   * Takes the source member explicitly instead of using the target's current parent.
   */
  public LinkTableInternalValues getAfterMoveJoinLinkInternalValues(final HMember newSourceMember,
          final HMember targetMember)
  {
    return this.getJoinLinkInternalValues(newSourceMember, targetMember);
  }

  /**
   * Builds values for linking a source member to an existing target record through that record's
   * key. Here the source value is the member value's plain value, not a value read for a link
   * node.
   */
  public LinkTableInternalValues getInternalValues(Member sourceMember, CfOccurrence targetRecord)
  {

    List<Object> values = new ArrayList<Object>();

    Object targetValue = AdaptationBridge.getIccRecordKey(targetRecord);
    Object sourceValue = sourceMember.getMemberValue().getValue();

    Object contextValue = null;

    if (this.isTernaryContext())
    {
      // In the context case the member fills the context slot, the record key fills the source
      // slot, and the target slot stays null.
      values.add(sourceValue);
      values.add(targetValue);
      values.add(null);
    }
    else if (this.isTernaryIntermediate())
    {
      // The context is looked up in three steps: the context field of the member's own link
      // record, then its other-level parent's value for the context node, then the context node's
      // default value.
      CfOccurrence newSourceJoinRecord = (CfOccurrence) sourceMember.getLinkRecord();

      if (newSourceJoinRecord != null)
      {
        contextValue = this.getLinkTableInternalValues(newSourceJoinRecord).getContextValue();
      }
      // Reached when the member has no link record or that record holds no context value.
      if (contextValue == null)
      {
        Member contextParent = ((HMember) sourceMember).getOtherLevelParent();
        contextValue = ((HMemberValue) contextParent.getMemberValue()).getInternalValue(this.getContextNode());
      }
      if (contextValue == null)
      {
        // The last fallback is the schema default, which can itself be null.
        contextValue = this.getContextNode().getDefaultValue();
      }
      values.add(contextValue);
      values.add(sourceValue);
      values.add(targetValue);
    }
    else
    {
      values.add(sourceValue);
      values.add(targetValue);
    }
    return new LinkTableInternalValues(values);
  }

  /**
   * A context value is required only when the table has a context node; a two-field table is
   * complete once source and target are set.
   */
  public boolean isComplete(LinkTableInternalValues values)
  {
    return values != null
            && (this.getContextNode() == null || values.getContextValue() != null) && values.getSourceValue() != null
            && values.getTargetValue() != null;
  }

  /**
   * In the ternary-context case, a new context is built from the target member and its parent, and
   * records are matched on context and source only, so every target under that pair is returned.
   * Otherwise records are matched on the values taken from the target member and its parent.
   */
  public List<CfOccurrence> getLinkTableRecords(HMember targetMember)
  {
    List<CfOccurrence> linkRecords;
    if (this.isTernaryContext())
    {
      JoinTableContext targetAdapter = JoinTableContext.build(targetMember);
      linkRecords = targetAdapter.getTargetLinkRecordsForSourceMember(targetMember);
    }
    else
    {
      linkRecords = this.getSourceLinkRecordsForTargetMember(targetMember);
    }
    return linkRecords;
  }

  @Override
  public String toString()
  {
    // Prints the last path step of each node as context->source->target and leaves a missing
    // node's part empty, so a two-field table prints "->a->b".
    String s = this.getContextNode() == null ? "" : this.getContextNode().getPathInAdaptation().getLastStep().format();
    s += "->" + (this.getSourceNode() == null ? "" : this.getSourceNode().getPathInAdaptation().getLastStep().format());
    s += "->" + (this.getTargetNode() == null ? "" : this.getTargetNode().getPathInAdaptation().getLastStep().format());
    return s;
  }

  /**
   * Matches records whose source or target field equals the value, so a member is found whether it
   * appears on the source side or the target side of a link.
   */
  private List<CfOccurrence> getJoinRecursiveRecords(TNode sourceNode, TNode targetNode, Object internalValue)
  {
    final XPathAtomicPredicate leftPredicate = XPathPredicateFactory
            .createEqualForInternalValue(sourceNode, internalValue);
    final XPathAtomicPredicate rightPredicate = XPathPredicateFactory
            .createEqualForInternalValue(targetNode, internalValue);
    final XPathPredicateFilter predicate = XPathPredicateFactory.createOr(leftPredicate, rightPredicate);
    return this.getLinkRecordsForPredicate(predicate);
  }

  private List<CfOccurrence> getSourceLinkRecordsForTargetMember(HMember targetMember)
  {
    // returns the link records matching this target member
    LinkTableInternalValues values = this.getLinkTableInternalValues(targetMember);
    return this.getLinkRecords(values);
  }

  /**
   * Keeps the context and source values and clears the target slot, which the filter then skips,
   * so records for every target under that context and source are returned.
   */
  private List<CfOccurrence> getTargetLinkRecordsForSourceMember(HMember sourceMember)
  {
    LinkTableInternalValues values = this.getLinkTableInternalValues(sourceMember);
    List<Object> internalValues = new ArrayList<Object>();
    internalValues.add(values.getContextValue());
    internalValues.add(values.getSourceValue());
    internalValues.add(null);
    return this.getLinkRecords(new LinkTableInternalValues(internalValues));
  }

  /**
   * Wraps this table's three fields together with the join request of the source level's link; the
   * context node is null for a two-field table.
   */
  public HJoinLinkTernary getTernary(DimensionLevel sourceLevel, AdaptationFilter sourceFilter)
  {
    HDimensionLink link = (HDimensionLink) sourceLevel.getLink();
    return new HJoinLinkTernary(this.linkTable, this.getContextNode(), this.getSourceNode(), this.getTargetNode(),
            link.getJoinRequest(((HDimensionLevel) sourceLevel).getDstDatasetWithContentType(), sourceLevel),
            sourceFilter);
  }

  /**
   * Uses the member's hierarchy parent as the source. Like the other build methods, it returns
   * null when the builder finds no link table.
   */
  public static JoinTableContext build(HMember targetMember)
  {
    return JoinTableContext.build(targetMember.getHParent(), targetMember);
  }

  public static JoinTableContext build(HMember member, HMember targetMember)
  {
    return JoinTableContextBuilder.build(member, targetMember).buildContext();
  }

  public static JoinTableContext build(HMember sourceMember, HDimensionLevel targetLevel)
  {
    return JoinTableContextBuilder.build(sourceMember, targetLevel).buildContext();
  }

  public static JoinTableContext build(DimensionLevel sourceLevel, DimensionLevel targetLevel, DimensionLink link)
  {
    return new JoinTableContextBuilder(sourceLevel, targetLevel, link).buildContext();
  }

}
