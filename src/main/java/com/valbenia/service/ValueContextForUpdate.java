package com.valbenia.service;

import com.daldador.adaptation.UnavailableContentError;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

/**
 * A {@link ValueContext} that allows accessing and modifying the values of an adaptation.
 */
@EBXPublicAPI
public interface ValueContextForUpdate extends ValueContext
{
  /**
   * Modifies the value of the node targeted by the given path.
   *
   * @param aValue
   *          the new value.
   * @param aPath
   *          the path of the node.
   * @throws UnavailableContentError
   *           if the content is unavailable.
   * @throws PathAccessException
   *           if aPath is not valid.
   * @throws IllegalArgumentException
   *           if aValue is not valid.
   */
  public void setValue(Object aValue, Path aPath) throws UnavailableContentError, PathAccessException, IllegalArgumentException;

  /**
   * Modifies the value of the given node.
   *
   * @param aValue
   *          the new value.
   * @param aNode
   *          the node.
   * @throws UnavailableContentError
   *           if the content is unavailable.
   * @throws PathAccessException
   *           if the node cannot be accessed.
   * @throws IllegalArgumentException
   *           if aValue or aNode is not valid.
   */
  public void setValue(Object aValue, SchemaNode aNode) throws UnavailableContentError, PathAccessException, IllegalArgumentException;

  /**
   * Modifies the value of the node targeted by the given path, from its XML Schema string representation.
   *
   * @param aValue
   *          an XS/String value to be parsed according to the node type.
   * @param aPath
   *          the path of the node.
   * @throws UnavailableContentError
   *           if the content is unavailable.
   * @throws PathAccessException
   *           if aPath is not valid.
   * @see ValueContext#getValue(Path)
   */
  public void setValueFromXsString(String aValue, Path aPath) throws UnavailableContentError, PathAccessException;

  /**
   * Modifies the value of the given node, from its XML Schema string representation.
   *
   * @param aValue
   *          an XS/String value to be parsed according to the node type.
   * @param aNode
   *          the node.
   * @throws UnavailableContentError
   *           if the content is unavailable.
   * @throws PathAccessException
   *           if the node cannot be accessed.
   * @see ValueContext#getValue(Path)
   */
  public void setValueFromXsString(String aValue, SchemaNode aNode) throws UnavailableContentError, PathAccessException;

  /**
   * Sets a privilege for the nodes whose path matches the given aPathPattern.
   *
   * @param aPathPattern
   *          the path pattern of the nodes.
   * @throws PathAccessException
   *           if the path cannot be resolved.
   * @throws IllegalArgumentException
   *           if aPathPattern is not valid.
   */
  public void setPrivilegeForNode(Path aPathPattern) throws PathAccessException, IllegalArgumentException;

  /**
   * Modifies the value of the node targeted by the given path, enabling the privilege for this node.
   *
   * @param aValue
   *          new value of the node.
   * @param aPath
   *          the path of the node.
   * @throws UnavailableContentError
   *           if the content is unavailable.
   * @throws PathAccessException
   *           if aPath is not valid.
   * @throws IllegalArgumentException
   *           if an argument is not valid.
   */
  public void setValueEnablingPrivilegeForNode(Object aValue, Path aPath) throws UnavailableContentError, PathAccessException, IllegalArgumentException;

  /**
   * Gets the validation report of this {@link ValueContextForUpdate} object.
   *
   * @return the validation report.
   */
  public ValidationReport getValidationReport();

  /**
   * Gets the validation report of this {@link ValueContextForUpdate} object, according to the given policy.
   *
   * @param aValidationPolicy
   *          describes the policy which should be applied to validate this context.
   * @return a validation report.
   */
  public ValidationReport getValidationReport(ValidationPolicy aValidationPolicy);

  /**
   * Specifies the policy which should be applied to validate a context.
   */
  @EBXPublicAPI
  public enum ValidationPolicy // NOPMD
  {
    /**
     * Chosen through getValidationReport(ValidationPolicy).
     */
    FULL,

    USER_INPUTS
  }
}
