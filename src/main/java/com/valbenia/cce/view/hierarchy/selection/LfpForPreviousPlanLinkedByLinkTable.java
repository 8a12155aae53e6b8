package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.LpElement;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;
import com.valbenia.hierarchy.DimensionLevel;

import java.util.function.Consumer;

/**
 * RELATIONSHIP LINK: Parent Target is linked to Child Target by link table
 */
final class LfpForPreviousPlanLinkedByLinkTable extends RequestBuilder {
  
  private final CtePlan previousPlan;
  private final DimensionLevel currentLevel;

  LfpForPreviousPlanLinkedByLinkTable(HCRequestContext rc, CtePlan previousPlan, 
                                      DimensionLevel currentLevel) {
    super(rc);
    this.previousPlan = previousPlan;
    this.currentLevel = currentLevel;
  }

  public CtePlan buildTargetPlan() {

    Consumer<CteRelBuilder> consumer = b -> {
      
      // SELECT * FROM <link>
      // JOIN <target> ON <link source> = <target PK>
      // WHERE [target predicate]
      // AND [link predicate]
      // AND <source> IN (SELECT <target PK> FROM <previous request>)
      String targetAlias = b.newAlias("t");            
      String linkAlias = b.newAlias("l");
      String previousAlias = b.newAlias("p");
          
      int currentLevelIndex = currentLevel.getIndex();
      // With a context at level 0, the previous side is the context and the target side is the
      // source. Every other case uses source and target.
      LpElement previousElement = context == null ? source : 
        currentLevelIndex == 0 ? context : source;
      LpElement targetElement = context == null ? target :
        currentLevelIndex == 0 ? source : target;
      
      // Filter on target predicate
      h.scanAndFilter(targetAlias, targetElement, b, locale);
      
      // Filter on link predicate
      h.scanAndFilter(linkAlias, link, b, locale);

      // Use distinct on link join when there's a link predicate
      if (link.predicate != null) {

        // Join between link and target (fk for source side, pk for target side)
        // Make it lenient on both sides
        RexNode joinCondition1 = b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, source.fkPaths));
        RexNode joinCondition2 = b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, target.fkPaths));
        // Either link column may hold the target PK, so both directions are ORed into one inner
        // join.
        b.join(JoinRelType.INNER, b.or(joinCondition1, joinCondition2));
        
        // Distinct on target PK to avoid duplicates (for example if children of same parent exists in the list / tree)
        h.distinctOnFields(b, target.pkPaths);
      }

      // Join link with previous result
      // Previous result may be source (if filters) or link (if context)
      previousPlan.apply(b);
      // Alias the previous plan before innerJoinOnLink, which looks it up by this name.
      b.as(previousAlias);
      h.innerJoinOnLink(linkAlias, previousAlias, previousElement, b);
      // Keeps only target rows reachable through the joined link rows, and does not duplicate
      // them.
      h.semiJoinOnLink(linkAlias, targetAlias, targetElement, b);
    };
    
    return new CtePlan(previousPlan.getSchema(), consumer);
  }
}
