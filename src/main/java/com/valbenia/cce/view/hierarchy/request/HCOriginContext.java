/*
 * Derives, from an origin member and a target level, the values that identify the origin in a
 * request: a context value, an optional source value and, for deeper links, the intermediate
 * values between them. The constructor picks one case from the HCOriginMember classification and
 * fills these values once. getOriginValues then packs them into an array chosen by the HCContext
 * classification of the same request.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The following context is used to encapsulate the request origin and to determine if we need to
 * compute the origin context (target) value or nested context and intermediate nodes value or
 * origin target child nodes.
 */
public final class HCOriginContext {

  private final Member originMember;
  private final MemberValue contextValue;
  private final MemberValue sourceValue;
  /**
   * Filled only by the constructor, ordered from the level nearest the context down to the origin.
   */
  private final List<MemberValue> intermediateValues = new ArrayList<MemberValue>();
  private final HDimensionLink link;
  private final HCOriginMember o;

  public HCOriginContext(Member originMember, DimensionLevel targetLevel) {
    this.originMember = originMember;
    DimensionLevel originLevel = this.originMember.getLevel();
    this.link = (HDimensionLink) originLevel.getLinkForTargetLevel(targetLevel);

    MemberValue memberValue = this.originMember.getMemberValue();
    boolean recursive = originLevel.isRecursive();

    // Set the origin context and source values
    this.o = new HCOriginMember(originMember, targetLevel);
    // Placeholder used wherever a level has no value: enumerable links use HMemberValue.nullValue,
    // other links nullKey.
    MemberValue nullValue =
        link.isLinkedByEnumerable() ? HMemberValue.nullValue() : HMemberValue.nullKey();

    // A root origin identifies nothing, so both values stay null and the intermediate list stays
    // empty.
    if (o.isRoot()) {
      contextValue = null;
      sourceValue = null;
    } else if (o.isContext()) {
      contextValue = (memberValue == null) ? nullValue : memberValue;
      sourceValue = null;
    } else if (o.isIntermediate()) {
      // Example: nested previous values [A, B] for intermediate member C give context A and
      // intermediates [B, C]. With no previous values the context becomes the placeholder.
      List<MemberValue> previousValues = HUtils.getNestedPreviousValues(originMember, false);
      contextValue = previousValues.isEmpty() ? nullValue : previousValues.get(0);
      int size = previousValues.size();
      for (int i = 1; i < size; i++) {
        MemberValue v = previousValues.get(i);
        intermediateValues.add(v);
      }
      intermediateValues.add(memberValue == null ? nullValue : memberValue);
      sourceValue = null;
    } else if (o.isSource()) {
      // originMember is a source member (not a root, not a context and not an intermediate)
      boolean triLinkedOrMore = link.isTriLinkedOrMore();
      if (triLinkedOrMore) {
        List<MemberValue> previousValues = HUtils.getNestedPreviousValues(originMember, false);
        // Walks up linkCount - 2 ancestors, inserting at the front so the list ends up outermost
        // first. With linkCount 4 it visits i = 2 then 1 and yields [previousValues[1],
        // previousValues[2]], using the placeholder for any skipped target level.
        int intermediateIndex = o.getLinkCount() - 2;
        Member member = originMember;
        Member parent = originMember.getParent();
        for (int i = intermediateIndex; i > 0; i--) {
          boolean isSkippedMember = member.getLevel().isSkippedTargetLevelFor(parent);
          if (isSkippedMember) intermediateValues.add(0, nullValue);
          else intermediateValues.add(0, previousValues.get(i));
          member = parent;
          parent = parent.getParent();
        }
        contextValue = previousValues.get(0);
      } else {
        // For a binary or ternary source, the context is the parent's value, taken from the
        // other-level parent when the level is recursive.
        MemberValue previousValue = getValueForPrevious(recursive, originMember);
        contextValue = (previousValue == null) ? nullValue : previousValue;
      }
      sourceValue = memberValue;
    } else { // originMember is a child of a source member
      // In the remaining case, a child of a source member, the context is the placeholder. The
      // source is the member itself on a recursive level, otherwise its parent.
      contextValue = nullValue;
      sourceValue =
          recursive ? memberValue : (HMemberValue) this.originMember.getParent().getMemberValue();
    }
  }

  public Member getMember() {
    return this.originMember;
  }

  public MemberValue getContextValue() {
    return this.contextValue;
  }

  public MemberValue getSourceValue() {
    return this.sourceValue;
  }

  public boolean isRoot() {
    return this.o.isRoot();
  }

  public boolean isContext() {
    return this.o.isContext();
  }

  public boolean isIntermediate() {
    return this.o.isIntermediate();
  }

  public boolean isSource() {
    return this.o.isSource();
  }

  /**
   * A non-recursive direct dependency returns values by origin kind, with null for a root or an
   * unmatched kind. Any other request is a link dependency: it returns context and source for a
   * ternary link table or for a multi-linked link with a context value, and the source alone
   * otherwise.
   */
  public MemberValue[] getOriginValues(HCContext context) {
    if (context.isNonRecursiveDirectDependency()) {
      // --------------------
      // Direct dependency
      // --------------------
      if (context.isOriginRoot()) {
        return null;
      }
      if (context.isOriginContext()) {
        return new MemberValue[] {contextValue};
      }
      if (context.isOriginIntermediate()) {
        List<MemberValue> v = new ArrayList<MemberValue>();
        v.add(contextValue);
        v.addAll(intermediateValues);
        return v.toArray(new MemberValue[v.size()]);
      }
      if (context.isOriginSource()) {
        if (context.isBinary()) {
          return new MemberValue[] {sourceValue};
        }
        if (context.isTernary()) {
          return new MemberValue[] {contextValue, sourceValue};
        }
        if (context.isQuaternary()) {
          List<MemberValue> v = new ArrayList<MemberValue>();
          v.add(contextValue);
          v.addAll(intermediateValues);
          v.add(sourceValue);
          return v.toArray(new MemberValue[v.size()]);
        }
      }
      return null;
    }
    // --------------------
    // Dependency on link
    // --------------------
    return ((link.isTernaryLinkTable()) || (contextValue != null && link.isMultiLinked()))
        ? new MemberValue[] {contextValue, sourceValue}
        : new MemberValue[] {sourceValue};
  }

  /** Return the value of the previous parent member, or null when the member is a root */
  private MemberValue getValueForPrevious(boolean recursive, Member member) {
    if (member.isRoot()) return null;
    // On a recursive level the parent can be on the same level, so the other-level parent is used;
    // this cast requires the member to be an HMember.
    Member contextMember = recursive ? ((HMember) member).getOtherLevelParent() : member.getParent();
    if (contextMember == null) {
      return null;
    }
    return contextMember.getMemberValue();
  }

  public boolean isDestinationSource() { return this.o.isDestinationSource(); }

  public int getOriginIndex() {
    return o.getOriginIndex();
  }

  @Override
  public String toString() {
    // Any origin that is not root, context or intermediate is labelled source, including a child
    // of a source member.
    return this.originMember.toString() + " is a " + (this.isRoot() ? " root" : o.isContext() ? "context" : o.isIntermediate() ? "intermediate" : "source");
  }
}
