package com.valbenia.schema.script.function;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dsl.script.function.ScriptFunctionField;
import com.valbenia.schema.Path;

import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for Script Function.
 * 
 */
@EBXInternalAPI
public final class ScriptFunctionUtils
{  
  /**
   * Get a list containing nodes with {@link ScriptFunctionField} as computation rule in the provided {@link Schema}.
   * 
   * @param schema Provided schema.
   * @return A list containing nodes with {@link ScriptFunctionField} as computation rule.
   */
  public static List<TNode> getFunctionNodes(Schema schema)
  {
    return getFunctionNodes(schema.getRootTNode());
  }
  
  /**
   * Get the subnodes with {@link ScriptFunctionField} as computation rule.
   * 
   * @param node Root node.
   * @return The list of nodes with {@link ScriptFunctionField} as computation rule.
   */
  private static List<TNode> getFunctionNodes(TNode node)
  {
    List<TNode> functionNodes = new LinkedList<TNode>();
    
    // Descent stops at tables. Only fields of a table occurrence are inspected, so script function
    // fields outside any table are never returned.
    if(node.isTableNode())
    {
      TNode occurrenceRootNode = node.getOccurrenceRootNode();
      List<Path> attributePaths = occurrenceRootNode.getType().getSubTypePathList();
      TNode child;
      for (Path attributePath : attributePaths)
      {
        // Each attribute path is resolved from the occurrence root. Tables nested inside a record
        // are not searched further.
        child = occurrenceRootNode.getTNode(attributePath,true,true);
        if ( child.getComputationRuleWithDependencies() instanceof ScriptFunctionField )
        {
          functionNodes.add(child);
        }
      }
    }
    else
    {
      for(TNode child: node.getChildren(true))
      {
        functionNodes.addAll(getFunctionNodes(child));
      }
    }

    return functionNodes;
  }
}
