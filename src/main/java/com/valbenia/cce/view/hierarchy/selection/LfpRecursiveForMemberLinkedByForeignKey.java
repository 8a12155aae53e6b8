/*
 * Builds a plan that selects target rows reached from a member through a recursive foreign key on
 * the target table. A root member yields only the filtered target scan. Otherwise the target is
 * scanned, and that scan is the whole plan when the current level lies below the member level;
 * else a graph query starts from the member's values, the target predicate narrows it, and the
 * graph either semi-joins the scan or replaces it.
 */
package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;
import java.util.function.Consumer;

/**
 * RELATIONSHIP LINK: Target is linked to Member by recursive foreign key
 */
final class LfpRecursiveForMemberLinkedByForeignKey extends RequestBuilder {
  
  private final Member member;
  private final DimensionLevel currentLevel;
  private final List<MemberValue> memberValues;

  LfpRecursiveForMemberLinkedByForeignKey(HCRequestContext rc, DimensionLevel currentLevel, Member member) {    
    super(rc);
    this.member = member;
    this.currentLevel = currentLevel;      
    // The size of this list decides, at the end of the plan, whether the graph semi-joins the
    // target scan or stands alone.
    memberValues = getMemberValues(member);    
  }

  public CtePlan buildTargetPlan() {

    Consumer<CteRelBuilder> consumer = b -> {
      
      String targetAlias = b.newAlias("t");
      
      if (member.isRoot()) {
        
        // SELECT * FROM <target>
        // WHERE <target predicate>
        h.scanAndFilter(targetAlias, target, b, locale);
        return;
      }

      // SELECT * FROM <source table>
      // WHERE <member values> 
      //    AND <target predicate>
      //    AND <source> IN (PARENT OF <parent field> -> <source pk> SELECTION (IF member level >= current level))
      b.scan(target.table).as(targetAlias);
      int currentLevelIndex = currentLevel.getIndex();
      int memberLevelIndex = member.getLevel().getIndex();
      // For example, a current index of 3 and a member index of 2 return the bare target scan with
      // no filter.
      if (currentLevelIndex > memberLevelIndex) {        
        return;
      }

      List<Object> originValues = member.getMemberValue().getValueAsList();
      RexNode startCondition = h.filterCondition(source.pkPaths, originValues, targetAlias, target.table, b);
      GraphQueryBuilder.graphQueryOnFkDependency(target.table, source.fkPaths, source.pkPaths, alias -> startCondition)
        .apply(b);
      
      if (target.predicate != null) {
        String filterExpression = target.predicate;
        // A search predicate is applied to a fresh scan with Lucene system fields dropped, then
        // intersected (distinct) with the graph rows.
        if (filterExpression.contains("osd:search(")) {
          b.scan(target.table);
          b.filter(h.filter(target.table, filterExpression, b, locale));
          b.projectExceptLuceneSystemFields();            
          b.intersect(false);
        } else {
          b.filter(h.filter(target.table, filterExpression, b, locale));
        }
      }
      
      String graphAlias = b.newAlias("g");
      b.as(graphAlias);
      
      if (memberValues.size() > 1) {
        h.semiJoinNoCorrelation(targetAlias, graphAlias, source, b);
      } else {
        // Pops the graph, pops the target scan beneath it, then pushes the graph back, so only the
        // graph remains.
        RelNode r = b.build();
        b.build();
        b.push(r).as(graphAlias);
      }
    };
    
    return new CtePlan(schema, consumer);
  }
}
