package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.cce.computedValue.ComputationRuleHolderBridge;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handle dependencies for computation rules.
 */
public final class CrdDependencyBuilder
{
  /**
   * Holds no state, so one shared instance is enough.
   */
  public static final CrdDependencyBuilder SINGLETON = new CrdDependencyBuilder();

  /**
   * Add a dependency to a local modify link. All the data to fill the dependency is known at compilation time.
   * @param aReferredNode The source node of the dependency.
   * @param aDependentNode The dependent node of the dependency.
   * @param aValueFunctionHolder The value function holder
   * @param aContext The instance selecting the schema used to add the dependency.
   */
  public void addDependencyToLocalModify(
      TNode aReferredNode,
      TNode aDependentNode,
      ComputationRuleHolder aValueFunctionHolder,
      SchemaNodeContext aContext)
  {
    // Returns true when the referred node is INA, after marking the rule unknown, and in virtual
    // compilation. In both cases nothing is added.
    if(checkDependenciesForNode(aDependentNode, aReferredNode, aContext)) {
      return;
    }
    ComputationRuleHolderBridge.addDependency(new CrdDependencyToLocalModify(aReferredNode, aValueFunctionHolder),aValueFunctionHolder);
    ComputationRuleHolderBridge.setExplicitDependency(aValueFunctionHolder);
  }

  /**
   * Resolve direct and indirect computed field dependencies.
   * <ol>
   * <li>When a dependency is to a normal (non-computed) field, it is retained as is.</li>
   * <li>When a dependency is to a computed field, its dependencies are analyzed recursively.</li>
   * <li>If a dependency to a computed field cannot be resolved at compile time, the dependency type of the function
   * containing the call is set to unknown and the analysis for that function stops.</li>
   * </ol>
   * @param aContext The schema instance selecting the schema used to finalize the dependencies.
   * @param aFunction The function to finalize the dependencies.
   */
  public void finalizeDependencies(ComputationRuleHolder aFunction, SchemaNodeContext aContext)
  {
    List<CrdDependencyLink> dependencies = ComputationRuleHolderBridge.getDeclaredDependencies(aFunction);
    // A function with no declared dependencies cannot be resolved and is marked unknown.
    if(dependencies.isEmpty()) {
      ComputationRuleHolderBridge.setUnknownDependency(aFunction);
      return;
    }

    // Shared with the recursion, so each computed field is expanded at most once. This also ends
    // cycles such as A to B to A.
    Set<SchemaNode> visitedComputedSourceFields= new HashSet<>();

    TNode currentNode = (TNode) aContext.getSchemaNode();
    CrdIntraDatasetDependencies collector = new CrdIntraDatasetDependencies(currentNode);
    for(CrdDependencyLink link : dependencies) {
      TNode sourceNode = link.getTargetNode();

      if(isComputedField(sourceNode)) {

        if(visitedComputedSourceFields.contains(sourceNode)) {
          continue;
        }
        // A computed field that depends on itself keeps its own link instead of being expanded.
        if(sourceNode == currentNode) {
          // computation on itself
          collector.addDependencyLink(link);
        } else {
          // reference another computation
          boolean isUnknownDependencies = collectDependenciesTransitively(sourceNode, aFunction, visitedComputedSourceFields, collector);
          // The callee has already marked aFunction unknown. Returning here leaves it with no
          // resolved dependencies.
          if(isUnknownDependencies) {
            // propagate unknown dependency
            return;
          }
        }
        visitedComputedSourceFields.add(sourceNode);

      } else {
        // Assume that the source node is not a computed field
        // Register the dependency
        collector.addDependencyLink(link);
      }
    }

    // Finalize dependencies
    for(CrdDependencyLink link :collector.getIntraDatasetDependencies()){
      // Links are registered only after every link has resolved, so a function never ends up
      // partly resolved.
      ComputationRuleHolderBridge.addResolvedDependency(link, aFunction);
      addLinkToSourceNode(link, aFunction);
    }
  }

  /**
   * Computed table, select and association nodes count as plain sources and are never expanded.
   */
  private boolean isComputedField(TNode aNode) {
    if(!aNode.isValueComputed()) {
      return false;
    }
    if(aNode.isTableNode()) {
      return false;
    }
    if(aNode.isSelectNode()) {
      return false;
    }
    if(aNode.isAssociationNode()) {
      return false;
    }
    return true;
  }

  /**
   * Resolve a call to a computed field.
   * <ol>
   * <li>When a dependency is to a normal (non-computed) field, it is added to the dependencies collector.
   * <li>When a dependency is to a computed field, the function analysis is continued.
   * <li>If any dependency cannot be resolved, the dependency type of the function containing the call is set to unknown and the analysis stops for that function
   * </ol>
   */
  private boolean collectDependenciesTransitively(
      TNode aSourceNode,
      ComputationRuleHolder aDependentFunction,
      Set<SchemaNode> visitedComputedSourceFields,
      CrdIntraDatasetDependencies aCollector) {
    if(!isComputedField(aSourceNode)) {
      return false;
    }

    if(visitedComputedSourceFields.contains(aSourceNode)) {
      return false;
    }
    // Marked before recursing, so a cycle back to this field returns false instead of looping.
    visitedComputedSourceFields.add(aSourceNode);

    List<CrdDependencyLink> declaredDependencies = ComputationRuleHolderBridge.getDeclaredDependencies(aSourceNode);
    // If one computed field in the chain is unresolvable, the whole dependent function becomes
    // unknown.
    if(declaredDependencies.isEmpty() || ComputationRuleHolderBridge.hasUnknownDependencies(aSourceNode)) {
      ComputationRuleHolderBridge.setUnknownDependency(aDependentFunction);
      return true;
    }

    // Non-computed sources are copied with aDependentFunction as owner, so an indirect source
    // counts as a direct dependency of that function.
    for(CrdDependencyLink link : declaredDependencies) {
      TNode sourceNode = link.getTargetNode();

      if(isComputedField(sourceNode)) {
        // Continue the analysis with the next computed field
        boolean hasUnknownDependency = collectDependenciesTransitively(sourceNode, aDependentFunction, visitedComputedSourceFields, aCollector);
        if(hasUnknownDependency) {
          return true;
        }
      } else {
        // Assume that the source node is not a computed field
        if(link.isDependencyToLocalModify() && !isSameContext(sourceNode, aDependentFunction.getNode())) {
          // Source field in a different context
          ComputationRuleHolderBridge.setUnknownDependency(aDependentFunction);
          // A local-modify source outside the dependent's table context cannot be carried over, so
          // the function falls back to unknown.
          return true;
        }
        // Register the dependency (Direct dependency of aSourceNode promoted to indirect dependency in context of aDependentFunction)
        aCollector.addDependencyLink(link.copy(aDependentFunction));
      }
    }

    return false;
  }

  /**
   * True when both nodes are in the same table's occurrences or both are outside any table. For
   * example, fields of tables T and U give false; two dataset-level fields give true.
   */
  private boolean isSameContext(TNode aNode, TNode anotherNode)
  {
    if(aNode.isTableOccurrenceNode() && anotherNode.isTableOccurrenceNode()){
      if(!aNode.getTableNode().equals(anotherNode.getTableTNode())){
        return false;
      }
      return true;
    }
    if(aNode.isTableOccurrenceNode()) {
      return false;
    }
    if(anotherNode.isTableOccurrenceNode()){
      return false;
    }
    return true;
  }

  private void addLinkToSourceNode(CrdDependencyLink aLink, ComputationRuleHolder aFunction) {
    TNode sourceNode = aLink.getTargetNode();
    TNode terminalNode;
    
    // The link is stored on the nearest terminal value: the node itself, the enclosing terminal,
    // or else the instance root.
    if(sourceNode.isTerminalValue())
    {
      terminalNode = sourceNode;
    } else
    {
      TNode terminalParentNode = sourceNode.getTerminalValueNode();
      if (terminalParentNode == null) {
        terminalNode = sourceNode.getTNodeRootForInstance();
      } else
      {
        terminalNode = terminalParentNode;
      }
    }
    terminalNode.getFunctionDependencies().addDependencyLink(aLink);
   
    // Insert or delete of records also triggers, so the table node gets the link as well.
    if(sourceNode.isTableOccurrenceNode() && aLink.isDependencyToInsertDelete()) {
      sourceNode.getTableTNode().getFunctionDependencies().addDependencyLink(aLink);
    }

    // Inter-dataset links stop here, so they neither spread to the table's fields nor set the
    // explicit flag.
    if(aLink.isInterDatasetDependency()) {
      return;
    }
    if(sourceNode.isTableNode() && aLink.isDependencyToGlobalModify()){
      // A global change to a table affects every field, so every terminal value in a record gets
      // the link.
      addDependencyRecursively((TNode) sourceNode.getTableOccurrenceRootNode(),aLink);
    }
    
    ComputationRuleHolderBridge.setExplicitDependency(aFunction);
  }
  
  private void addDependencyRecursively(TNode aNode, CrdDependencyLink aLink)
  {
    if(aNode.isTerminalValue())
    {
      // Recursion continues below terminal values too, so nested terminals also get the link.
      aNode.getFunctionDependencies().addDependencyLink(aLink);
    }
    TNode[] children = aNode.getChildren(true);
    for (int i = 0; i < children.length; i++)
    {
      TNode childNode = children[i];
      addDependencyRecursively(childNode, aLink);
    }
  }

  private static boolean checkDependenciesForNode(TNode aDependent, TNode aReferredNode, SchemaNodeContext aContext)
  {
    Schema schema = aDependent.getSchema();
    if (aReferredNode.isINA())
    {
      ComputationRuleHolderBridge.setUnknownDependency(aDependent.getComputationRuleHolder());
      return true;
    }
    // True makes the caller skip the dependency during virtual compilation.
    return schema.getSchemaCompiler().isVirtualCompilation();
  }
}
