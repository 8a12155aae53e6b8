/*
 * Builds the load side of a dotted access path, one step at a time. Callers feed names through
 * addStep and list indexes through addIndex, and each call checks the step against currentDataType
 * and then moves that type forward. buildExpression then replays the recorded steps from the start
 * and emits one load per step. When a primary-key type is reached, every later name is folded into
 * a single primary-key property load instead of being walked field by field. buildExpression needs
 * at least one recorded step.
 */
package com.valbenia.dsl.bc.util;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.dsl.bc.node.BComplexPropertyLoad;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.node.BExpressionSequence;
import com.valbenia.dsl.bc.node.BListItemLoad;
import com.valbenia.dsl.bc.node.BPrimaryKeyPropertyLoad;
import com.valbenia.dsl.bc.node.BPropertyLoad;
import com.valbenia.dsl.bc.node.BThisLoad;
import com.valbenia.dsl.bc.node.BVariableLoad;
import com.valbenia.dsl.bc.types.DataDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.PojoFieldDescriptor;
import com.valbenia.dsl.bc.types.PrimaryKeyDataType;
import com.valbenia.dsl.bc.types.SchemaFieldDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LoadValueResolver
{
  private final VariableScopes scopes;
  /**
   * Type reached by the steps recorded so far. It starts as the context data type, so before any
   * step isIndexExpected reports whether the context itself is a list.
   */
  private DataType currentDataType;

  /**
   * One path element: either a named variable or field with its source line, or a list index
   * expression with a null name and line -1. The builders tell the two apart by checking name for
   * null.
   */
  static final class Step
  {
    final int lineNumber;
    final String name;
    final BExpression index;

    Step(int lineNumber, String name)
    {
      this.lineNumber = lineNumber;
      this.name = name;
      this.index = null;
    }

    Step(BExpression index)
    {
      this.lineNumber = -1;
      this.name = null;
      this.index = index;
    }
  }

  private final List<Step> steps = new ArrayList<>();

  LoadValueResolver(VariableScopes scopes)
  {
    this.scopes = scopes;
    this.currentDataType = scopes.getContextDataType();
  }

  /*package*/ final
  VariableScopes getScopes()
  {
    return scopes;
  }

  /*package*/ final
  List<Step> getSteps()
  {
    // Read-only view, so the static builders and subclasses can replay the path without changing
    // it.
    return Collections.unmodifiableList(steps);
  }

  /*package*/ final
  DataType getCurrentDataType()
  {
    return currentDataType;
  }

  public final
  boolean isIndexExpected()
  {
    return currentDataType.isListType();
  }

  public final
  boolean addIndex(BExpression index)
  {
    // A failed call leaves steps and currentDataType untouched, so the resolver stays consistent
    // after the caller reports the error.
    if(!currentDataType.isListType())
    {
      return false;
    }
    
    steps.add(new Step(index));
    currentDataType = ((ListDataType)currentDataType).getComponentDataType();
    return true;
  }

  public final
  boolean addStep(int lineNumber, String name)
  {
    // The first step resolves among the variables in scope, and later steps resolve as fields of
    // the type reached so far.
    DataDescriptor data = steps.isEmpty() ? scopes.getVariableOrNull(name) : currentDataType.getFieldOrNull(name);
    if(data == null) return false;
    
    steps.add(new Step(lineNumber, name));
    currentDataType = data.getDataType();
    return true;
  }

  public final
  BExpression buildExpression()
  {
    return buildExpression(scopes, steps);
  }

  /*package*/ static
  BExpression buildExpression(VariableScopes scopes, List<Step> steps)
  {
    List<BExpression> expressions = buildExpressionList(scopes, steps);
    // The sequence takes the type of its last load, which is the value finally produced. An empty
    // step list fails at the first next() call in buildExpressionList with NoSuchElementException.
    return new BExpressionSequence(expressions.get(expressions.size() - 1).getDataType(), expressions);
  }

  /*package*/ static
  int fieldKeyCount(DataType dataType)
  {
    // A primary-key type spans as many flattened key items as its table's key has, and any other
    // type spans one. For example, a key referencing a table with a two-item key gives 2.
    return dataType instanceof PrimaryKeyDataType ? PrimaryKeyHelper.primaryKeyItemCount(((PrimaryKeyDataType)dataType).getTableSchemaNode()) : 1;
  }

  private static
  List<BExpression> buildExpressionList(VariableScopes scopes, List<Step> steps)
  {
    Iterator<Step> stepIter = steps.iterator();
    List<BExpression> expressions = new ArrayList<>();

    // Push the first field onto the stack.
    Step firstStep = stepIter.next();
    DataDescriptor variable = scopes.getVariable(firstStep.name);
    // A local variable is loaded from its slot. Any other descriptor is treated as a field of the
    // context object, so this is loaded first and the field is then read from it.
    if(variable instanceof VariableScopes.Variable)
    {
      expressions.add(new BVariableLoad(firstStep.lineNumber, ((VariableScopes.Variable)variable).getSlot(), variable.getDataType()));
    }
    else
    {
      expressions.add(new BThisLoad(scopes.getContextDataType()));
      expressions.add(makeLoadFieldExpression(firstStep.lineNumber, (FieldDescriptor)variable));
    }

    // Push the other field onto the stack and iterate until the last field.
    DataType dataType = variable.getDataType();
    while(!(dataType instanceof PrimaryKeyDataType))
    {
      if(!stepIter.hasNext())
      {
        return expressions;
      }

      Step step = stepIter.next();
      if(step.name != null)
      {
        FieldDescriptor field = dataType.getField(step.name);
        expressions.add(makeLoadFieldExpression(step.lineNumber, field));
        dataType = field.getDataType();
      }
      else
      {
        ListDataType listDataType = (ListDataType)dataType;
        expressions.add(new BListItemLoad(listDataType, step.index));
        dataType = listDataType.getComponentDataType();
      }
    }

    // When the path ends exactly at the primary key, the loaded key value is the result.
    if(!stepIter.hasNext())
    {
      return expressions;
    }

    // Push the next field onto the stack.
    int fieldKeyPos = 0;
    TNode fieldSchemaNode;
    // Names after a primary key select items inside the key, so their positions add up. Example:
    // for key (a, b) where a references a two-item key, b is at position 2. If b is itself a key
    // whose field c is at position 1, the total is 3.
    for(;;)
    {
      Step step = stepIter.next();
      TNode tableSchemaNode = ((PrimaryKeyDataType)dataType).getTableSchemaNode();
      fieldSchemaNode = tableSchemaNode.getTNode(AspectKey.forName(step.name));
      fieldKeyPos += PrimaryKeyHelper.primaryKeyItemPos(fieldSchemaNode);
      dataType = dataType.getField(step.name).getDataType();
      if(!stepIter.hasNext())
      {
        break;
      }
    }

    // One load replaces all of the trailing names. It reads fieldKeyCount items starting at
    // fieldKeyPos, and fieldSchemaNode is the node of the last name.
    expressions.add(new BPrimaryKeyPropertyLoad(dataType, fieldSchemaNode, fieldKeyPos, fieldKeyCount(dataType)));
    return expressions;
  }

  private static
  BExpression makeLoadFieldExpression(int lineNumber, FieldDescriptor field)
  {
    // Schema fields become complex property loads, and any other field is read through its Pojo
    // getter.
    if(field instanceof SchemaFieldDescriptor)
    {
      return new BComplexPropertyLoad(lineNumber, (SchemaFieldDescriptor)field);
    }
    PojoFieldDescriptor javaField = (PojoFieldDescriptor)field;
    return new BPropertyLoad(lineNumber, javaField.getGetter(), javaField.getDataType());
  }
}
