/*
 * Wraps an existing value context so validation code can read values relative to a chosen schema
 * node and record messages about it. Record-level lookups such as instance, table, home and
 * terminal values pass straight to the wrapped context. Schema and node lookups come from the
 * current node, which setCurrentNode can move. Messages go into a result owned by this wrapper and
 * are read back with getValidationResult or hasErrorsOnNode. getFunctionalDataspace returns the
 * parent of the instance's home when that home's key name carries a fixed prefix.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

public final class ValueContextForValidationOnValueContext
extends ValueContextAbstract
implements ValueContextForValidation
{
  /**
   * Source of all record data; this wrapper only reads from it.
   */
  private final ValueContextAbstract valueContext;
  private final ValidationResult validationResult;
  /**
   * Not final because setCurrentNode replaces it, and every relative path, schema and getValue()
   * lookup then follows the new node.
   */
  private TNode currentNode;

  public ValueContextForValidationOnValueContext(ValueContextAbstract valueContext,
                                                 TNode aNode)
  {
    this.valueContext = valueContext;
    this.validationResult = new ValidationResultImpl();
    this.currentNode = aNode;
  }

  /**
   * @see com.valbenia.instance.ValueContextForValidation#addError(java.lang.String)
   */
  @Override
  public void addError(String aMessage)
  {
    // addError, addInfo and addWarning differ only in the severity of the UserMessage they build
    // from the text.
    this.validationResult.addMessage(UserMessage.createError(aMessage));
  }

  /**
   * @see com.valbenia.instance.ValueContextForValidation#addInfo(java.lang.String)
   */
  @Override
  public void addInfo(String aMessage)
  {
    this.validationResult.addMessage(UserMessage.createInfo(aMessage));
  }

  /**
   * @see com.valbenia.instance.ValueContextForValidation#addWarning(java.lang.String)
   */
  @Override
  public void addWarning(String aMessage)
  {
    this.validationResult.addMessage(UserMessage.createWarning(aMessage));
  }

  /**
   * @see com.valbenia.instance.ValueContextForValidation#addMessage(com.daldador.base.text.UserMessage)
   */
  @Override
  public void addMessage(UserMessage msg)
  {
    this.validationResult.addMessage(msg);
  }

  /**
   * @see com.valbenia.instance.ValueContextForValidation#hasErrorsOnNode()
   */
  @Override
  public boolean hasErrorsOnNode()
  {
    // Checks every error in the result, not only those tied to the current node, since the
    // messages added here carry no node.
    return this.validationResult.hasItemsOfSeverity(Severity.ERROR);
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getAdaptationInstance()
   */
  @Override
  public Adaptation getAdaptationInstance()
  {
    return this.valueContext.getAdaptationInstance();
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getAdaptationTable()
   */
  @Override
  public AdaptationTable getAdaptationTable()
  {
    return this.valueContext.getAdaptationTable();
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getHome()
   */
  @Override
  public AdaptationHome getHome()
  {
    return this.valueContext.getHome();
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getSchema()
   */
  @Override
  public Schema getSchema()
  {
    return this.currentNode.getSchema();
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getNode()
   */
  @Override
  public SchemaNode getNode()
  {
    return this.currentNode;
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getTNode(com.valbenia.schema.Path)
   */
  @Override
  public TNode getTNode(Path aPath)
  {
    // Resolves the path from the current node and casts the result, so the schema must yield TNode
    // instances.
    return (TNode)this.currentNode.getNode(aPath);
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getNode(com.valbenia.schema.Path)
   */
  @Override
  public SchemaNode getNode(Path aPath)
  throws PathAccessException
  {
    return getTNode(aPath);
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getValue(com.valbenia.schema.Path)
   */
  @Override
  public Object getValue(Path aPath)
  throws PathAccessException
  {
    // Relative paths are anchored at the current node: the wrapped context receives the self path,
    // extended by the node's path in the adaptation and then by the given path. For example, a
    // node at /root/a and the path ../b are sent as one combined path built from root/a followed
    // by ../b.
    if (aPath.isRelative())
    {
      return this.valueContext.getValue(Path.SELF.add(this.currentNode.getPathInAdaptation()).add(aPath));
    }
    // Absolute paths need no anchoring and are passed through unchanged.
    return this.valueContext.getValue(aPath);
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getValue()
   */
  @Override
  public Object getValue()
  throws PathAccessException
  {
    return this.valueContext.getValue(this.currentNode);
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getCurrentPath()
   */
  @Override
  protected Path getCurrentPath()
  {
    return this.currentNode.getPathInAdaptation();
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#setCurrentNode(com.daldador.base.schema.definition.TNode)
   */
  @Override
  protected void setCurrentNode(TNode aNode)
  {
    this.currentNode = aNode;
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getValueForTerminalNodeInThisOrContainerContent(com.daldador.base.schema.definition.TNode)
   */
  @Override
  public Object getValueForTerminalNodeInThisOrContainerContent(TNode aNode)
  throws PathAccessException
  {
    return this.valueContext.getValueForTerminalNodeInThisOrContainerContent(aNode);
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#getValueForTerminalNode(boolean, com.daldador.base.schema.definition.TNode)
   */
  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
  {
    return this.valueContext.getValueForTerminalNode(isInternalIccValue, aNode);
  }

  /**
   * Returns the same result object that collects messages, so messages added after this call also
   * appear in it.
   */
  public ValidationResult getValidationResult()
  {
    return this.validationResult;
  }

  /**
   * @see com.daldador.adaptation.ValueContextAbstract#toString()
   */
  @Override
  public String toString()
  {
    // Shows the current node's path, so a log line identifies which node the wrapper was pointing
    // at.
    return new OToString(this)
        .appendItem(getCurrentPath().format())
        .finishWithHashCode();
  }

  @Override
  public AdaptationHome getFunctionalDataspace()
  {
    // With no instance there is no home to report, so null is returned.
    Adaptation instance = getAdaptationInstance();
    if (instance == null)
    {
      return null;
    }
    AdaptationHome dsp = instance.getHome();
    // A home whose key name has this prefix yields its parent; any other home is returned as is.
    if (dsp.getKey().getName().startsWith("ebx-pvr_"))
    {
      return dsp.getParent();
    }
    return dsp;
  }

}
