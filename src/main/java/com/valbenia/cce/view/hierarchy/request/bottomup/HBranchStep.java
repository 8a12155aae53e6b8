/*
 * Immutable step of a bottom-up branch: a level, the key or field value at that level, and an
 * optional context key from a ternary link. The static factories choose value and context from the
 * shape of the origin object. A record gives its ICC record key, an Object[] pair from a ternary
 * link is split as context at index 0 and source at index 1, and any other object is kept as the
 * value. extractMember turns a step into a Member under a given parent. getContextStep looks up
 * the step's context on the parent level through the link table.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.navigation.HMemberBuilder;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValueBuilder;
import com.valbenia.cce.view.hierarchy.request.HCLinkContext;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;

/**
 * Use cases
 * TERNARY: standard (no Context) : only source step
 * TERNARY: source and context: the context is seen as type and mixed to the source
 * Joined table: has a context for source, no real source
 *
 */
public final class HBranchStep  {

  static HBranchStep buildForFieldValue(Object value, DimensionLevel level) {
    return new HBranchStep(level, value, null);
  }

  static HBranchStep buildForSourceLevel(Object object, DimensionLevel sourceLevel) {
    if (object==null) {
      return new HBranchStep(sourceLevel, null, null);
    } else if (object instanceof Adaptation) {
      // An Adaptation reaching this branch must also be a CfOccurrence for the cast to succeed.
      // Only its ICC record key is kept.
      final CfOccurrence source=(CfOccurrence)object;
      final Object sourceKey=AdaptationBridge.getIccRecordKey(source);
      return new HBranchStep(sourceLevel, sourceKey, null);
    } else if (object instanceof Object[]) { // on ternary
      // For a ternary pair {c, s}, the step's value is s and its context is c.
      final Object contextKey=((Object[])object)[0];
      final Object sourceKey=((Object[])object)[1];
      return new HBranchStep(sourceLevel, sourceKey, contextKey);
    }
    return new HBranchStep(sourceLevel, object, null);
  }

  static HBranchStep buildForContextLevel(Object object, DimensionLevel contextLevel) {
    if (object==null) {
      return new HBranchStep(contextLevel, null, null);
    } else if (object instanceof Object[]) { // on ternary
      // Index 0 of the pair, the part kept as context by buildForSourceLevel, becomes this step's
      // value on the context level.
      final Object sourceKey=((Object[])object)[0];
      return new HBranchStep(contextLevel, sourceKey, null);
    }
    // Records and plain values yield no context step. Callers treat null as having no context.
    return null;
  }

  private HBranchStep(DimensionLevel level, Object value, Object contextIfAny) {
    this.level=level;
    this.value=value;
    this.contextIfAny=contextIfAny;
  }
  private final DimensionLevel level;
  private final Object value;
  private final Object contextIfAny;

  DimensionLevel getLevel() {
    return this.level;
  }

  Object getValue() {
    return this.value;
  }

  Object getContextIfAny() {
    return this.contextIfAny;
  }

  RCpNodeAtomic getComparator() {
    // The comparator follows the type of the origin field of this level's link.
    return RCpNodeAtomicFactory.createComparatorForNode((TNode)this.level.getLink().getOriginLinkField());
  }

  Member extractMember(HMemberBuilder memberBuilder, Member parentMember)
  {
    final HMemberValueBuilder memberValueBuilder=new HMemberValueBuilder((Hierarchy)memberBuilder.getHierarchy(), parentMember, this.level);
    // The member value is built from this step's raw value under the given parent; the second
    // argument is passed as true.
    final MemberValue memberValue=memberValueBuilder.buildForFieldValue(this.value, true);
    return memberBuilder.buildMember(parentMember, memberValue, this.level);
  }

  HBranchStep getContextStep(Hierarchy hierarchy) {
    final DimensionLevel parentLevel=this.level.getParent();
    final HCLinkContext linkContext = new HCLinkContext(parentLevel, this.level, hierarchy);
    final HSourceExtractor originExtractor = new HSourceExtractor(linkContext);
    // The step's value is used as an ICC record key to find the record in this level's table.
    final Adaptation sourceRecord=AdaptationTableBridge.lookupOccurrenceByIccRecordKey(this.getValue(), false, this.level.getTable());
    // The parent link must go through a link table for this cast to succeed. Only the first
    // context found is used.
    final List<Object> objects=((HSourceExtractorOnLinkTable)originExtractor.getSourceExtractor()).getContextForSource(sourceRecord);
    if (!objects.isEmpty()) {
      return HBranchStep.buildForContextLevel(objects.get(0), parentLevel);
    }
    return null;
  }

  @Override
  public String toString() {
    // String.valueOf makes a null value print as "null". HBranch compares steps through this
    // string.
    return String.valueOf(this.value);
  }

}
