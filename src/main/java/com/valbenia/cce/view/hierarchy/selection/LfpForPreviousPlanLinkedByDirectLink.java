package com.valbenia.cce.view.hierarchy.selection;

import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;

import java.util.function.Consumer;

/**
 * RELATIONSHIP LINK: Parent Target is linked to Child Target by direct link
 */
final class LfpForPreviousPlanLinkedByDirectLink extends RequestBuilder {
  
  private final CtePlan previousPlan;

  LfpForPreviousPlanLinkedByDirectLink(HCRequestContext rc, CtePlan previousPlan) {
    super(rc);
    this.previousPlan = previousPlan;
  }

  public CtePlan buildTargetPlan() {
    
    Consumer<CteRelBuilder> consumer = b -> {
      
      // SELECT * FROM <target>
      // WHERE [target predicate]
      // AND <source> IN (SELECT <target PK> FROM <previous plan>)      
      String targetAlias = b.newAlias("t");
      String previousAlias = b.newAlias("p");
      h.scanAndFilter(targetAlias, target, b, locale);
      // The previous plan is pushed after the target scan and aliased "p", because semiJoin finds
      // both inputs by alias.
      previousPlan.apply(b);
      b.as(previousAlias);
      h.semiJoin(previousAlias, targetAlias, source, b);
    };
    return new CtePlan(previousPlan.getSchema(), consumer);
  }
}
