package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * RELATIONSHIP LINK: Target is linked to Member by nested direct link
 */
final class LfpForMemberLinkedByNestedLink extends RequestBuilder {
  
  private final CtePlan previousPlan;
  private final Member member;
  private final DimensionLevel currentLevel;
  private final List<MemberValue> memberValues;

  LfpForMemberLinkedByNestedLink(HCRequestContext rc, CtePlan previousPlan,
                                 DimensionLevel currentLevel, Member member) {
    super(rc);
    this.member = member;
    this.previousPlan = previousPlan;
    this.currentLevel = currentLevel;
    // Read by the same index as elements in getLevelFilter: both lists start at the first covered
    // level.
    memberValues = HUtils.getNestedPreviousValues(member, true);
  }

  public CtePlan buildTargetPlan() {
    
    Consumer<CteRelBuilder> consumer = b -> {
      
      // t = filter by target predicate 
      String targetAlias = b.newAlias("t");
      h.scanAndFilter(targetAlias, target, b, locale);
      
      // The orphans parent has no source value, so it takes every target whose source is undefined
      // and skips the per-level value filters.
      if (member.isOrphansParent()) {
        // SELECT * FROM <target>
        // WHERE <source> IS NOT DEFINED
        // AND <target predicate>
        b.filter(h.isNullFilter(targetAlias, source, b));
        return;
      }
      
      int memberLevelIndex = member.getLevel().getIndex();      
      // First level covered by the nested elements. For example, leaf index 4 with 3 elements
      // gives start 2.
      int start = currentLevel.getLeafLevel().getIndex() - elements.size() + 1;

      // SELECT * FROM <target>
      // WHERE parent elements values = member values
      // AND <target predicate>
      filterByOriginValues(targetAlias, start, memberLevelIndex, b);
    };
    return new CtePlan(previousPlan.getSchema(), consumer);
  }

  private void filterByOriginValues(String targetAlias, int startIndex, int endIndex, CteRelBuilder b) {
    List<RexNode> originFilters = new ArrayList<>();
    // The upper bound is inclusive, so the member's own level gets a filter. When start is greater
    // than the member level, no filter is added.
    for (int i = startIndex;i < endIndex + 1;i++) {
      RexNode originFilter = getLevelFilter(targetAlias, i - startIndex, elements.get(i - startIndex), b);        
      originFilters.add(originFilter);
    }
    b.filter(originFilters);
  }

  private RexNode getLevelFilter(String targetAlias, int index, LpElement levelElement, CteRelBuilder b) {
    // The cast requires every nested value to be an HMemberValue.
    HMemberValue levelValue = (HMemberValue) memberValues.get(index);      
    return h.getFilterForValues(targetAlias, target, levelElement, levelValue.getValueAsList(), b);        
  }
}
