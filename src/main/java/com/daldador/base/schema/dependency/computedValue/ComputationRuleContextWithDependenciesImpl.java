/*
 * Context handed to a computation rule during schema compilation so that the rule can declare
 * which local nodes its value depends on. It binds one node and that node's computation rule
 * holder. addDependencyToModify checks the declared source node and passes it, with this context,
 * to CrdDependencyBuilder, which records a local-modify dependency on the holder. During a virtual
 * compilation declared dependencies are ignored altogether.
 */
package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;

/*
 * A simple implementation for a computation rule context.
 */
public final class ComputationRuleContextWithDependenciesImpl extends SchemaNodeContextAbstract
    implements
    ComputationRuleWithDependenciesContext
{
  private final ComputationRuleHolder computationRule;
  private final TNode tnode;

  public ComputationRuleContextWithDependenciesImpl(TNode aNode, SchemaCompiler aCompiler)
  {
    super(aCompiler);
    tnode = aNode;
    // The holder is captured once here; each later dependency declaration goes to this same
    // holder.
    computationRule = aNode.getComputationRuleHolder();
  }

  @Override
  public TNode getSchemaNode()
  {
    return tnode;
  }

  protected TNode getTNode()
  {
    return tnode;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return tnode;
  }

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(tnode.toStringId()).finishWithHashCode();
  }

  @Override
  public void addDependencyToModify(SchemaNode aLocalNode)
  {
    // Checked first, so under virtual compilation even a null or invalid source node is accepted
    // silently.
    if(ignoreDependencies())
    {
      return;
    }
    this.checkExplicitDependencySourceNode(aLocalNode);

    if (aLocalNode.isTableNode())
    {
      throw new IllegalArgumentException("Specified source node can not be a table node.");
    }
    if (!aLocalNode.isTerminalValue() && !aLocalNode.isTerminalValueDescendant())
    {
      throw new IllegalArgumentException("Specified source node must be a terminal node or under a terminal node.");
    }
    TNode thisNode = this.getSchemaNode();
    // The same-table rule applies only when both nodes are table occurrences; a node outside any
    // table passes this check in either direction.
    if (aLocalNode.isTableOccurrenceNode()
        && thisNode.isTableOccurrenceNode()
        && !aLocalNode.getTableNode().equals(thisNode.getTableTNode()))
    {
      throw new IllegalArgumentException("Specified source node must be in the same table as the current node.");
    }

    // The builder can still skip recording: when the source node isINA it switches the rule to
    // unknown dependencies instead.
    CrdDependencyBuilder.SINGLETON.addDependencyToLocalModify((TNode) aLocalNode, thisNode, computationRule, this);
  }

  private void checkExplicitDependencySourceNode(SchemaNode aSourceNode)
  {
    if (aSourceNode == null)
    {
      throw new IllegalArgumentException("A source node must be specified.");
    }
    checkNotUnknownDependency();
  }

  private void checkNotUnknownDependency()
  {
    // Once a rule is in unknown-dependency mode no explicit dependency may be added; this is
    // reported as IllegalStateException because it concerns the rule's state rather than the
    // argument.
    if(computationRule.getDependencyType() != SdpDependencyType.UNKNOWN)
    {
      return;
    }
    throw new IllegalStateException(getTNode().toStringId() + " - " +"cannot add a dependency to a value function previously set to Unknown dependencies mode.");
  }

  private boolean ignoreDependencies()
  {
    return getTNode().getSchema().getSchemaCompiler().isVirtualCompilation();
  }
}
