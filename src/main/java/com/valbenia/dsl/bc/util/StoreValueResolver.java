/*
 * Turns a recorded access path into an assignment. After the path steps are fed in, storeValue or
 * storeIndexedValue checks the final target and builds a store on the object loaded by the path.
 * On failure it returns null and records the reason in error. When the target is a field inside a
 * primary key, the statement loads the key value and applies BPrimaryKeyPropertyModify to it. It
 * then stores the resulting key back into the field, variable or list item that held it.
 */
package com.valbenia.dsl.bc.util;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.dsl.bc.node.BComplexPropertyStore;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.node.BExpressionSequence;
import com.valbenia.dsl.bc.node.BListItemStore;
import com.valbenia.dsl.bc.node.BPrimaryKeyPropertyModify;
import com.valbenia.dsl.bc.node.BPropertyStore;
import com.valbenia.dsl.bc.node.BStatement;
import com.valbenia.dsl.bc.node.BVariableStore;
import com.valbenia.dsl.bc.types.DataDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.FieldDescriptor;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.PojoFieldDescriptor;
import com.valbenia.dsl.bc.types.PrimaryKeyDataType;
import com.valbenia.dsl.bc.types.SchemaFieldDescriptor;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public final class StoreValueResolver extends LoadValueResolver
{
  private static final String UNEXPECTED_STATE = "Unexpected state";

  public enum Error
  {
    NONE, READ_ONLY, NOT_LIST, FIELD_NAME, EXPRESSION_TYPE
  }

  /**
   * Assigned only on failure and never reset to NONE, so read it only after a store call has
   * returned null.
   */
  private Error error = Error.NONE;

  StoreValueResolver(VariableScopes scopes)
  {
    super(scopes);
  }

  public
  Error getError()
  {
    return error;
  }

  public
  BStatement storeIndexedValue(BExpression index, BExpression valueOrNull)
  {
    // Checks run in the order NOT_LIST, READ_ONLY, EXPRESSION_TYPE, and the first failure wins. A
    // null value skips the type check.
    if(!isIndexExpected())
    {
      error = Error.NOT_LIST;
      return null;
    }
    ListDataType listDataType = (ListDataType)getCurrentDataType();
    if(listDataType.isUnmodifiable())
    {
      error = Error.READ_ONLY;
      return null;
    }
    if(valueOrNull != null)
    {
      DataType componentDataType = listDataType.getComponentDataType();
      if(!componentDataType.isAssignableFrom(valueOrNull.getDataType()))
      {
        error = Error.EXPRESSION_TYPE;
        return null;
      }
    }
    // The path steps load the list itself, and the index and value are applied to it.
    return storeIndexedValue(getScopes(), getSteps(), index, valueOrNull);
  }

  public
  BStatement storeValue(String name, BExpression valueOrNull)
  {
    // Same lookup as addStep, a variable when there are no steps and otherwise a field of the
    // current type, but the name is not recorded as a step.
    DataDescriptor lastField =
        getSteps().isEmpty() ? getScopes().getVariableOrNull(name) : getCurrentDataType().getFieldOrNull(name);

    if(lastField == null)
    {
      error = Error.FIELD_NAME;
      return null;
    }
    if(lastField.isReadOnly())
    {
      error = Error.READ_ONLY;
      return null;
    }
    if(valueOrNull != null)
    {
      if(!lastField.getDataType().isAssignableFrom(valueOrNull.getDataType()))
      {
        error = Error.EXPRESSION_TYPE;
        return null;
      }
    }

    // Outside a primary key, a direct store on the object reached by the path is enough.
    if(!(getCurrentDataType() instanceof PrimaryKeyDataType))
    {
      return storeValue(getScopes(), getSteps(), name, valueOrNull);
    }

    List<Step> steps = getSteps();
    VariableScopes scopes = getScopes();
    ListIterator<Step> stepIter = steps.listIterator();

    // Replays the path, using the same type walk as buildExpressionList, to find the first step
    // whose type is a primary key. If the first variable already has that type, the loop does not
    // run.
    Step firstStep = stepIter.next();
    DataType dataType = scopes.getVariable(firstStep.name).getDataType();
    while(!(dataType instanceof PrimaryKeyDataType))
    {
      Step step = stepIter.next();
      if(step.name != null)
      {
        dataType = dataType.getField(step.name).getDataType();
      }
      else
      {
        dataType = ((ListDataType)dataType).getComponentDataType();
      }
    }
    PrimaryKeyDataType primaryKeyDataType = (PrimaryKeyDataType)dataType;
    
    // Index of the step that produced the key; the rewritten key is stored back where that step
    // points.
    int primaryKeyIndex = stepIter.previousIndex();
    int fieldKeyPos = 0;
    // The remaining steps name nested key fields, and their positions add up as in
    // buildExpressionList.
    while(stepIter.hasNext())
    {
      Step step = stepIter.next();
      TNode tableSchemaNode = ((PrimaryKeyDataType)dataType).getTableSchemaNode();
      TNode fieldSchemaNode = tableSchemaNode.getTNode(AspectKey.forName(step.name));
      fieldKeyPos += PrimaryKeyHelper.primaryKeyItemPos(fieldSchemaNode);
      dataType = dataType.getField(step.name).getDataType();
    }
    // The replayed type must equal the type tracked by addStep and addIndex; a mismatch is
    // reported as ParserInternalException.
    if(!dataType.equals(getCurrentDataType()))
    {
      throw new ParserInternalException(UNEXPECTED_STATE);
    }
    TNode tableSchemaNode = ((PrimaryKeyDataType)dataType).getTableSchemaNode();
    TNode fieldSchemaNode = tableSchemaNode.getTNode(AspectKey.forName(name));

    // The target field adds its own position. For example, a trailing path at position 2 plus a
    // target at position 1 gives 3.
    fieldKeyPos += PrimaryKeyHelper.primaryKeyItemPos(fieldSchemaNode);
    dataType = dataType.getField(name).getDataType();

    // Loads the key value using the path up to and including the key step.
    BExpression loadPrimaryKeyExpression = buildExpression(scopes, steps.subList(0, primaryKeyIndex + 1));
    BExpression modifyKeyExpression =
        new BPrimaryKeyPropertyModify(primaryKeyDataType, dataType, fieldSchemaNode, fieldKeyPos, fieldKeyCount(dataType),
            valueOrNull);
    BExpressionSequence primaryKeyValue = new BExpressionSequence(primaryKeyDataType,
        Arrays.asList(loadPrimaryKeyExpression, modifyKeyExpression));

    Step primaryKeyStep = steps.get(primaryKeyIndex);
    // A key reached by name is stored into that field, or into the variable when it is the first
    // step. A key reached by index is stored into that list item.
    if(primaryKeyStep.name != null)
    {
      return storeValue(getScopes(), steps.subList(0, primaryKeyIndex), steps.get(primaryKeyIndex).name, primaryKeyValue);
    }
    else
    {
      return storeIndexedValue(getScopes(), steps.subList(0, primaryKeyIndex), steps.get(primaryKeyIndex).index,
          primaryKeyValue);
    }
  }

  private static BStatement storeValue(VariableScopes scopes, List<Step> steps, String name, BExpression valueOrNull)
  {
    // With no preceding steps, the name is stored into as a variable slot.
    if(steps.isEmpty())
    {
      VariableScopes.Variable variable = (VariableScopes.Variable)scopes.getVariable(name);
      return new BVariableStore(variable.getSlot(), variable.getDataType(), valueOrNull);
    }
    BExpression objectReference = buildExpression(scopes, steps);
    FieldDescriptor field = objectReference.getDataType().getField(name);
    // Schema fields are stored through a complex property store, and any other field through its
    // Pojo setter, the same split used for loads.
    if(field instanceof SchemaFieldDescriptor)
    {
      return new BComplexPropertyStore(objectReference, (SchemaFieldDescriptor)field, valueOrNull);
    }
    else
    {
      return new BPropertyStore(objectReference, ((PojoFieldDescriptor)field).getSetter(), field.getDataType(), valueOrNull);
    }
  }

  private static BStatement storeIndexedValue(VariableScopes scopes, List<Step> steps, BExpression index,
      BExpression valueOrNull)
  {
    return new BListItemStore(buildExpression(scopes, steps), index, valueOrNull);
  }
}
