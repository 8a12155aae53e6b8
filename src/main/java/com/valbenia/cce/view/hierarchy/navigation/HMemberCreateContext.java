package com.valbenia.cce.view.hierarchy.navigation;

import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeEncoder;
import com.valbenia.cce.view.hierarchy.request.HCOriginContext;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;

import java.util.Date;

@SuppressWarnings("UnstableApiUsage")
public final class HMemberCreateContext
{
  private final Member originMember;
  private final DimensionLevel sourceLevel;
  private final DimensionLevel targetLevel;
  private final HDimensionLink link;

  public HMemberCreateContext(Member member)
  {
    originMember = member;
    // For a recursive terminal level, the parent level is the source, so the target level and the
    // link are resolved from it.
    sourceLevel = member.getLevel().isRecursiveTerminal() ? member.getLevel().getParent()
        : member.getLevel();
    targetLevel = sourceLevel.getTargetLevel();

    link = (HDimensionLink) member.getLinkForTargetLevel(targetLevel);
  }

  public HMemberCreateContext(Member member, DimensionLevel targetLevel)
  {
    originMember = member;
    sourceLevel = member.getLevel();
    this.targetLevel = targetLevel;

    link = (HDimensionLink) originMember.getLinkForTargetLevel(this.targetLevel);
  }

  public DimensionLevel getTargetLevel()
  {
    return targetLevel;
  }

  /**
   * Retrieves the create predicate (by query predicate)
   *
   * @return
   *         the create predicate
   */
  public String getCreatePredicate()
  {
    // No predicate is returned for a root over a non-recursive level, or for links held in a link
    // table.
    if (originMember.isRoot()
        && !targetLevel.isRecursive())
    {
      return null;
    }

    if (link.isLinkedByLinkTable())
    {
      return null;
    }

    DimensionLinkContext linkContext = link.getContext();
    if (!link.isMultiLinked())
    {
      return buildPredicate(linkContext.getSourceLinkField(), originMember);
    }

    // multi-linked
    HCOriginContext originContext = new HCOriginContext(originMember, targetLevel);
    // Indexes count upward from the origin: ancestor(0) is the origin member itself, and
    // ancestor(originIndex) supplies the context field.
    int originIndex = originContext.getOriginIndex();
    // @ origin: /AAA/Mere/Grand-Mere
    // @ ex: /DDD/GGG/BBB/Mere/Grand-Mere
    // @return context here: AAA, Mere, Grand-Mere
    // need also to add ancestor ...
    String predicate =
        buildPredicate(linkContext.getContextLinkField(), ancestor(originIndex));

    // !! intermediate, i.e. all the level that are greater than 0 (target) .
    int intermediateIndex = originIndex - 1;
    // j indexes the intermediate link fields. It also advances for null ancestors, so later fields
    // stay aligned with their levels.
    int j = 0; // Indice, skip skipped-target level
    for (int i = intermediateIndex; i > 0; i--)
    {
      if (ancestor(i) == null)
      {
        j++;
        continue;
      }

      String intermediatePredicate =
          buildPredicate(linkContext.getIntermediateLinkField(j++), ancestor(i));
      predicate = XPathUtils.and(predicate, intermediatePredicate);
    }

    // !! add source field: 0
    TNode sourceLinkField = linkContext.getSourceLinkField();
    String sourcePredicate = buildPredicate(sourceLinkField, ancestor(0));
    predicate = XPathUtils.and(predicate, sourcePredicate);
    return predicate;
  }

  /**
   * Returns the ancestor of this member given
   * its index in the ancestor tree
   *
   * @param depth
   * @return
   *         the ancestor
   */
  private Member ancestor(int depth)
  {
    Member ancestor = originMember;
    // A level that is skipped for its parent consumes an extra unit of depth. With depth 1 and the
    // origin's level skipped, index reaches 0 inside the skip and null is returned.
    for (int index = depth; index != 0; index--)
    {
      if (ancestor.getLevel().isSkippedTargetLevelFor(ancestor.getParent()))
      {
        // skip this level!
        if (--index == 0)
        {
          // since we should skip this one, the final node is not this one, but null
          return null;
        }
      }
      ancestor = ancestor.getParent();
    }

    return ancestor;
  }

  /**
   * From the origin record or a parent, build the predicate to conform to the recordTable
   *
   * @param node
   * @param member
   * @return
   *         the predicate
   */
  private String buildPredicate(TNode node, Member member)
  {
    Object value = null;
    // Roots and orphans parents keep a null value, so the predicate compares the field with null.
    if (!member.isRoot()
        && !member.isOrphansParent())
    {
      if (member.getMemberValue().isProperty())
      {
        value = member.getMemberValue().getValue();
        // Encoded time dates are decoded before they are compared with the stored field value.
        if (value instanceof Date
            && TimeEncoder.isDateEncoded((Date) value))
        {
          value = TimeEncoder.decodeDate((Date) value);
        }
      }
      else
      {
        // Record-keyed members match on their formatted primary key.
        value = member.getRecord().getOccurrencePrimaryKey().format();
      }
    }

    return XPaExpressionHelper.buildEqualPredicate(node, value);
  }

}
