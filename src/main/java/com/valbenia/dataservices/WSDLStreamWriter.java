package com.valbenia.dataservices;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.OperationException;

/**
 * XML stream writer that provides convenience methods for the WSDL response.
 * 
 */
@EBXAddonAPI
public interface WSDLStreamWriter extends XMLStreamWriter
{

  /**
   * Writes the common parameter values associated with a branch.
   *
   * @param isInvoke <code>true</code> if this call is made for the invoke schema,
   *          <code>false</code> for the response schema.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeCommonParameterForBranch(boolean isInvoke)
  throws OperationException;

  /**
   * Writes the common parameter values associated with an instance.
   *
   * @param isInvoke <code>true</code> if this call is made for the invoke schema,
   *          <code>false</code> for the response schema.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeCommonParameterForInstance(boolean isInvoke)
  throws OperationException;

  /**
   * Writes the common parameter values associated with a version.
   *
   * @param isInvoke <code>true</code> if this call is made for the invoke schema,
   *          <code>false</code> for the response schema.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeCommonParameterForVersion(boolean isInvoke)
  throws OperationException;

  /**
   * Writes a documentation element.
   *
   * @param aDocumentation
   *          Content of the documentation.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeDocumentation(UserMessage aDocumentation)
  throws OperationException;

  /**
   * Writes a simple element in the WSDL.
   *
   * @param isInvoke
   *          <code>true</code> if this call is made for the invoke schema, <code>false</code> for
   *          the response schema.
   * @param aName
   *          Name of the element to write.
   * @param aLabel
   *          Label of the element to write.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeSimpleElement(boolean isInvoke,
      String aName,
      UserMessage aLabel)
          throws OperationException;

  /**
   * Writes a simple element in the WSDL with a provided default value.
   *
   * @param isInvoke
   *          <code>true</code> if this call is made for the invoke schema, <code>false</code> for
   *          the response schema.
   * @param aName
   *          Name of the element to write.
   * @param aLabel
   *          Label of the element to write.
   * @param aDefaultValue
   *          Default value of the element to write.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeSimpleElementWithDefaultValue(boolean isInvoke,
      String aName,
      UserMessage aLabel,
      String aDefaultValue)
          throws OperationException;

  /**
   * Writes an element in the WSDL.
   *
   * @param isInvoke
   *          <code>true</code> if this call is made for the invoke schema, <code>false</code> for
   *          the response schema.
   * @param aName
   *          Name of the element to write.
   * @param aType
   *          The type of the element to write.
   * @param aLabel
   *          Label of the element to write.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeElement(boolean isInvoke,
      String aName,
      SchemaTypeName aType,
      UserMessage aLabel)
          throws OperationException;

  /**
   * Writes an element in the WSDL with a provided default value.
   *
   * @param isInvoke
   *          <code>true</code> if this call is made for the invoke schema, <code>false</code> for
   *          the response schema.
   * @param aName
   *          Name of the element to write.
   * @param aType
   *          The type of the element to write.
   * @param aLabel
   *          Label of the element to write.
   * @param aDefaultValue
   *          Default value of the element to write.
   *
   * @throws OperationException
   *           if there is a problem with the output stream or the configuration.
   */
  void writeElementWithDefaultValue(boolean isInvoke,
      String aName,
      SchemaTypeName aType,
      UserMessage aLabel,
      String aDefaultValue)
          throws OperationException;
}
