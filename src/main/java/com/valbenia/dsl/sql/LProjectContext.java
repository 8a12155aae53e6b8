/*
 * Holds the state shared while one DSL projection becomes a Calcite plan: the session, the dataset
 * and its repository, and one relational builder whose stack every task pushes onto. The
 * projection creates the context, sets the top correlation variable once its joins are built, and
 * then runs filters and output nodes against it. Field nodes reach the outer row through
 * makeVariableField, and computeVariablesSet tells the final project whether any sub-query uses
 * that variable.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelVisitor;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.rex.RexSlot;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.util.List;
import java.util.Objects;
import java.util.Set;

final class LProjectContext
{
  private final Session session;
  private final CfRepository repository;
  private final DstDataset dataset;
  private final CteRelBuilder relBuilder;
  private final RexBuilder rexBuilder;
  
  private RexCorrelVariable topVariable; // Variable for the occurrence under table (and used to dispatch sub-query)
  private boolean isForcedCorrelatingMode; // When true fields should not be optimized even if being on main table

  LProjectContext(Session aSession,
                  DstDataset aDataset,
                  CteRelBuilder rb)
  {
    session = aSession;
    repository = aDataset.getDataspace().getRepository();
    dataset = aDataset;
    relBuilder = rb;
    rexBuilder = rb.getRexBuilder();
    topVariable = null;
    isForcedCorrelatingMode = false;
  }
  
  public Session getSession()
  {
    return session;
  }
  
  public DstDataset getDataset()
  {
    return dataset;
  }

  public CteRelBuilder getRelBuilder()
  {
    return relBuilder;
  }
  
  public RexBuilder getRexBuilder()
  {
    return rexBuilder;
  }

  /**
   * Resolves a table for a scan. A null dataset means a table of the current dataset, a dataset
   * without a dataspace key is looked up in the current dataspace, and any other key is resolved
   * through the repository. An unknown dataspace or dataset throws LProjectException instead of
   * returning null.
   */
  public AdaptationTable getTable(LDataset aDataset,
                                  Path aTablePath)
  {
    if(aDataset == null)
    {
      return dataset.getTable(aTablePath).getAdaptationTable();
    }
    AdaptationHome ds;
    if(aDataset.getDataspaceKey() == null)
    {
      ds = dataset.getDataspace();
    }
    else
    {
      ds = repository.lookupHome(aDataset.getDataspaceKey());
      if(ds == null)
      {
        throw new LProjectException("Cannot find dataspace '" + aDataset.getDataspaceKey().format() + "'"); //TODO nls
      }
    }
    // This local shadows the dataset field; from here on it is the resolved foreign dataset.
    final Adaptation dataset = ds.findAdaptationOrNull(aDataset.getReference());
    if(dataset == null)
    {
      throw new LProjectException("Cannot find dataset '" + aDataset.getReference().getStringName() + "' in dataspace '" + ds.getKey().format() + "'"); //TODO nls
    }
    return dataset.getTable(aTablePath);
  }
  
  public RexNode makeVariableField(String anTableAlias,
                                   String aFieldName)
  {
    // Looks the alias up among the two topmost inputs on the builder stack, so the index is a
    // position in their combined row; that position is then read from the top variable's row.
    // setTopVariable must have been called first.
    final RexSlot sourceTopField = (RexSlot)relBuilder.field(2, anTableAlias, aFieldName);
    final int index = sourceTopField.getIndex();
    return rexBuilder.makeFieldAccess(this.topVariable, index);
  }

  public boolean isForcedCorrelatingMode()
  {
    return isForcedCorrelatingMode;
  }

  /**
   * Allowed once per context; a second call throws, even with the same variable.
   */
  void setTopVariable(RexCorrelVariable aTopVariable)
  {
    if(topVariable != null)
    {
      throw new LProjectException("Top correlation variable is already set"); // Only one top level variable is supported
    }
    this.topVariable = aTopVariable;
  }
  
  void setForcedCorrelatingMode(boolean aForcedCorrelatingMode)
  {
    this.isForcedCorrelatingMode = aForcedCorrelatingMode;
  }

  /**
   * Shuttle that only records whether the given correlation variable occurs; it leaves the visited
   * expressions unchanged.
   */
  private static class RexCorrelVariableFinder extends RexShuttle
  {
    private final RexCorrelVariable toFind;
    private boolean found = false;

    private RexCorrelVariableFinder(RexCorrelVariable toFind)
    {
      this.toFind = Objects.requireNonNull(toFind);
    }

    @Override
    public RexNode visitCorrelVariable(RexCorrelVariable variable)
    {
      if(variable.equals(toFind))
      {
        found = true;
      }
      return super.visitCorrelVariable(variable);
    }
  }

  /**
   * Returns the top variable's id when it occurs inside the relational tree of a sub-query in the
   * given expressions, and an empty set otherwise or when no top variable is set. Only sub-query
   * trees are scanned.
   */
  Set<CorrelationId> computeVariablesSet(List<RexNode> nodes)
  {
    if(topVariable == null)
    {
      return ImmutableSet.of();
    }
    RexCorrelVariableFinder finder = new RexCorrelVariableFinder(topVariable);
    RelVisitor relVisitor = new RelVisitor()
    {
      @Override
      public void visit(RelNode aNode,
                        int anOrdinal,
                        RelNode aParent)
      {
        // The finder checks this node's own expressions; super.visit then descends into its
        // inputs.
        aNode.accept(finder);
        super.visit(aNode,
                    anOrdinal,
                    aParent);
      }
    };
    for(RexNode node : nodes)
    {
      node.accept(new RexShuttle()
      {
        @Override
        public RexNode visitSubQuery(RexSubQuery subQuery)
        {
          relVisitor.go(subQuery.rel);
          return super.visitSubQuery(subQuery);
        }
      });
      // The found flag is never reset, so the first expression whose sub-queries use the variable
      // ends the loop.
      if(finder.found)
      {
        return ImmutableSet.of(topVariable.id);
      }
    }
    return ImmutableSet.of();
  }
}
