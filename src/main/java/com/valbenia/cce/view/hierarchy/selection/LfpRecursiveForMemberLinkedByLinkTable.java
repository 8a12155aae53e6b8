package com.valbenia.cce.view.hierarchy.selection;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.cce.view.hierarchy.request.GraphQueryBuilder;
import com.valbenia.cce.view.hierarchy.request.HCRequestContext;
import com.valbenia.cce.view.hierarchy.request.RequestBuilder;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;
import java.util.function.Consumer;

/**
 * RELATIONSHIP LINK: Target is linked to Member by recursive link table
 */
final class LfpRecursiveForMemberLinkedByLinkTable extends RequestBuilder {
  
  private final Member member;
  private final DimensionLevel currentLevel;
  private final List<MemberValue> memberValues;

  LfpRecursiveForMemberLinkedByLinkTable(HCRequestContext rc, DimensionLevel currentLevel, Member member) {    
    super(rc);
    this.member = member;
    this.currentLevel = currentLevel;      
    memberValues = getMemberValues(member);
  }

  public CtePlan buildTargetPlan() {

    // Null when there is no context. Later it decides whether link rows are narrowed by the member
    // value and whether deeper levels are still explored.
    TNode contextLinkField = context == null ? null : (TNode) context.linkField;

    Consumer<CteRelBuilder> consumer = b -> {
      
      String targetAlias = b.newAlias("t");            
      String linkAlias = b.newAlias("l");
      
      // Filter on target predicate
      h.scanAndFilter(targetAlias, target, b, locale);
      
      // The orphans parent keeps targets whose PK appears in neither link column. This anti join
      // uses the unfiltered link table.
      if (member.isOrphansParent()) {
        // SELECT * FROM <target>
        // WHERE NOT EXISTS link ON <target PK> = <link source or link target>
        b.scan(link.table).as(linkAlias);
        b.antiJoin(
          b.or(
            b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, source.fkPaths)),
            b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, target.fkPaths))
          )
        );
        return;
      }
            
      // The root has no value to match, so context filtering applies only below it.
      boolean contextFieldAware = contextLinkField != null && !member.isRoot();
      if (link.predicate != null || contextFieldAware) {
        
        // Filter on link predicate
        h.scanAndFilter(linkAlias, link, b, locale);
        
        if (contextFieldAware) {
          // Only the first member value narrows the link's context column.
          HMemberValue memberValue = (HMemberValue) memberValues.get(0);
          List<Object> originValues = memberValue.getValueAsList();          
          RexNode filter = h.getFilterForValues(linkAlias, link, context, originValues, b);          
          b.filter(filter);
        }
        
        // Join between link and target (fk for source side, pk for target side)
        // Make it lenient on both sides
        RexNode joinCondition1 = b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, source.fkPaths));
        RexNode joinCondition2 = b.and(b.joinCondition(targetAlias, target.pkPaths, linkAlias, target.fkPaths));
        // Inner join on either link direction, so targets that appear in no qualifying link row
        // are dropped.
        b.join(JoinRelType.INNER, b.or(joinCondition1, joinCondition2));
        
        // Distinct on target PK to avoid duplicates (for example if children of same parent exists in the list / tree)
        h.distinctOnFields(b, target.pkPaths);
      }
      
      // For the root, the target predicate and the optional link join are the whole selection.
      if (member.isRoot()) {
        // SELECT * FROM <target>
        // WHERE <target predicate>
        // AND [link predicate]
        return;
      }

      // [level of last member can be > to current level if  context mapped to link]
      //
      // SELECT * FROM <source table>
      // WHERE <member values> 
      //    AND <target predicate>
      //    AND <source> IN (PARENT OF <parent field> -> <source pk> SELECTION (IF member level >= current level))
      int currentLevelIndex = currentLevel.getIndex();
      int memberLevelIndex = member.getLevel().getIndex();
      // With a context mapped to the link, the member level can exceed the current level, so
      // continue instead of returning.
      if (currentLevelIndex > memberLevelIndex && contextLinkField == null) {
        return;
      }
      
      // With a single value, the context filter on the link already selects the targets, so the
      // graph walk is skipped.
      if (contextLinkField != null && memberValues.size() == 1) {
        return;
      }

      List<Object> originValues = member.getMemberValue().getValueAsList();      
      RexNode startCondition = h.filterCondition(source.pkPaths, originValues, targetAlias, target.table, b);
      // Walks the link table from rows whose source PK matches the member's values.
      GraphQueryBuilder.graphQueryOnLinkTableDependency(
        target.table, link.table, target.pkPaths, 
        source.fkPaths, target.fkPaths, alias -> startCondition).apply(b);
      
      if (target.predicate != null) {
        String filterExpression = target.predicate;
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
      // Keeps targets whose target field matches a graph row. The graph does not refer back to the
      // outer target rows.
      h.semiJoinNoCorrelation(targetAlias, graphAlias, target, b);
    };
    
    return new CtePlan(schema, consumer);
  }
}
