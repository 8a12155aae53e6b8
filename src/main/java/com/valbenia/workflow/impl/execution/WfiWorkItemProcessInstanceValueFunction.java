package com.valbenia.workflow.impl.execution;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNode;

/**
 * Calcul de l'instance de processus d'une work item à partir de la référence de son token.
 */
@EBXReflection
public final class WfiWorkItemProcessInstanceValueFunction implements ComputationRuleWithDependencies
{

  /**
   * Keeps the part of the token reference before its last '|': "A|B|7" gives "A|B". A null
   * reference, or one with no '|', gives null.
   */
  @Override
  public Object getValue(ValueContext aContext)
  {
    // On récupère la valeur du Token
    String tokenRefValue = (String) aContext.getValue(WfiPaths._Execution_WorkItem._Token);
    if (tokenRefValue == null)
      return null;

    // On garde la partie de la référence située avant le dernier '|'
    int pos = tokenRefValue.lastIndexOf('|');
    if (pos < 0)
      return null;

    return tokenRefValue.substring(0, pos);
  }

  @Override
  public void setup(ComputationRuleWithDependenciesContext aContext)
  {
    // Déclaration des dépendances du calcul
    SchemaNode[] tablePrimaryKeyNodes = aContext.getSchemaNode().getTableNode()
    .getTablePrimaryKeyNodes();

    // The value is recomputed when the second primary key field changes, so the table must have at
    // least two primary key fields.
    aContext.addDependencyToModify(tablePrimaryKeyNodes[1]);
  }

  @Override
  public String getVersionTag()
  {
    return "0.1";
  }
}
