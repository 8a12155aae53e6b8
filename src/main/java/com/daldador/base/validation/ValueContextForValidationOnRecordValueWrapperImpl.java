/*
 * Adapts a ValidationContext to the record-level value context used by record validation, so
 * messages raised by record checks land either on a field's value wrapper or on the record itself.
 * Every query reads the wrapped context. Every node-based or path-based message goes through
 * addMessage(Path, UserMessage), which checks its arguments before attaching anything.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecordInternal;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

final class ValueContextForValidationOnRecordValueWrapperImpl implements ValueContextForValidationOnRecordInternal
{

  private final ValidationContext parentContext;

  protected ValueContextForValidationOnRecordValueWrapperImpl(ValidationContext context)
  {
    this.parentContext = context;
  }

  @Override
  public ValueContext getRecord()
  {
    // The validation context itself serves as the record's ValueContext.
    return this.parentContext;
  }

  @Override
  public AdaptationTable getTable()
  {
    return this.parentContext.getAdaptationTable();
  }

  protected boolean isError()
  {
    return this.parentContext.hasErrorsOnNode();
  }

  @Override
  public void addMessage(SchemaNode aNode, UserMessage aMessage)
  {
    if (aNode == null)
    {
      throw new IllegalArgumentException("Node cannot be null.");
    }
    // Turns the node's absolute path in the adaptation into a self-relative path so that the path
    // overload can resolve it.
    addMessage(Path.SELF.add(aNode.getPathInAdaptation()), aMessage);
  }

  public void addMessage(Path aPath, UserMessage aMessage)
  {
    if (aPath == null)
    {
      throw new IllegalArgumentException("Path cannot be null.");
    }
    if (aMessage == null)
    {
      throw new IllegalArgumentException("Message cannot be null.");

    }
    // Paths are resolved from the table occurrence root, so they must be relative to the record. A
    // node from another table is rejected by the next check.
    SchemaNode aNode = getTable().getTableOccurrenceRootNode().getNode(aPath);
    if (aNode == null)
    {
      throw new IllegalArgumentException("Node [" + aPath.format() + "] does not exist in the data model.");

    }
    if (!getTable().getTableNode().equals(aNode.getTableNode()))
    {
      throw new IllegalArgumentException("Node [" + aNode.getPathInSchema().format() + "] must be in the same record than the one currently being checked.");
    }
    ValueWrapper wrapperAtPath = this.parentContext.getCurrentWrapper().getWrapperAtPath(aPath);
    if (wrapperAtPath == null)
    {
      // When no wrapper exists at that path, the message is kept at record level instead of being
      // dropped.
      this.parentContext.addMessage(aMessage);
    }
    else
    {
      wrapperAtPath.setMessage(aMessage);
    }
  }

  @Override
  public void addMessage(UserMessage aMessage)
  {
    if (aMessage == null)
    {
      throw new IllegalArgumentException("Message cannot be null.");
    }
    this.parentContext.addMessage(aMessage);
  }

  @Override
  public void removeRecordFromMessages(ValueContext aRecord)
  {
  }

  @Override
  public void addMessageToContainerConstraintOnTable(String xpathPredicateOfRecords, UserMessage aMessage)
  {
  }

  @Override
  public boolean isCheckOnUserInput()
  {
    // Always true in this implementation.
    return true;
  }

  @Override
  public boolean isRecordCreation()
  {
    CfNodeHolder nodeHolder = this.parentContext.getCurrentWrapper().getRootCfNodeHolder();
    // A missing CF node holder counts as not creating a record.
    return nodeHolder == null ? false : nodeHolder.isForCreate();
  }

}
