package com.valbenia.dataservices;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.OperationException;

/**
 * XML stream writer that provides convenience methods to manage namespaces.
 * 
 */
@EBXAddonAPI
public interface XMLStreamWriter
{
  /**
   * Writes an attribute on an already existing previous START element.
   *
   * @param aName
   *          Name of the the attribute to write.
   * @param aValue
   *          Value of the attribute to write.
   */
  void addAttribute(String aName,
      String aValue);

  /**
   * Writes an attribute on an already existing previous START element.
   *
   * @param aNamespaceURI
   *          An optional namespace for the attribute.
   * @param aPrefix
   *          An optional prefix for the attribute.
   * @param aName
   *          Name of the the attribute to write.
   * @param aValue
   *          Value of the attribute to write.
   */
  void addAttribute(String aNamespaceURI,
      String aPrefix,
      String aName,
      String aValue);

  /**
   * Writes a default namespace declaration.
   *
   * @param aNamespaceURI
   *          The URI to define as the default namespace.
   *
   * @see XMLStreamWriter#writeStartQualified(String, String, String)
   * @see XMLStreamWriter#writeStartEndQualified(String, String, String)
   * @see XMLStreamWriter#writeEndQualified(String, String, String)
   */
  void addDefaultNamespace(String aNamespaceURI);

  /**
   * Writes a prefixed namespace declaration.
   *
   * @param aPrefix
   *          The prefix for the namespace.
   * @param aNamespaceURI
   *          The URI of the namespace.
   *
   * @see XMLStreamWriter#writeStartQualified(String, String, String)
   * @see XMLStreamWriter#writeStartEndQualified(String, String, String)
   * @see XMLStreamWriter#writeEndQualified(String, String, String)
   */
  void addPrefixedNamespace(String aPrefix,
      String aNamespaceURI);

  /**
   * Convenience method: writes a CDATA section so that the text does not
   * have to be escaped.
   *
   * @param aContent
   *          Content of the node.
   *
   * @throws OperationException
   *           if there is an exception while writing the <code>aContent</code> in the writer.
   */
  void writeCDATA(String aContent)
  throws OperationException;

  /**
   * Convenience method: writes a comment.
   *
   * @param aComment
   *          The content of the comment
   *
   * @throws OperationException
   *           if there is an exception while writing the <code>aComment</code> in the writer.
   */
  void writeComment(String aComment)
  throws OperationException;

  /**
   * Ends an element. This element is not written with qualified naming.
   *
   * @param aPrefix
   *          An optional prefix for the node to write.
   * @param aLocalName
   *          Name of the element to write.
   *
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   *
   * @see XMLStreamWriter#writeStart(String, String)
   */
  void writeEnd(String aPrefix, String aLocalName)
  throws OperationException;

  /**
   * Ends an element. This element is written with qualified naming.
   *
   * @param aNamespaceURI
   *          An optional namespaceURI for the node to write.
   * @param aPrefix
   *          An optional prefix for the node to write.
   * @param aLocalName
   *          Name of the element to write.
   *
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   *
   * @see XMLStreamWriter#writeStartQualified(String, String, String)
   */
  void writeEndQualified(String aNamespaceURI, String aPrefix, String aLocalName)
  throws OperationException;

  /**
   * Starts an element. Next written parameters are written inside it (attributes, element content, another start element).
   * This element is not written with qualified naming.
   *
   * @param aPrefix
   *          An optional prefix for the node to write.
   * @param aLocalName
   *          Name of the element to write.
   *
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   *
   * @see XMLStreamWriter#writeEnd(String, String)
   */
  void writeStart(String aPrefix, String aLocalName)
  throws OperationException;

  /**
   * Writes an empty element. This element is not written with qualified naming.
   *
   * @param aPrefix
   *          An optional prefix for the node to write.
   * @param aLocalName
   *          Name of the element to write.
   *
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   */
  void writeStartEnd(String aPrefix, String aLocalName)
  throws OperationException;

  /**
   * Writes an empty element. This element is written with qualified naming.
   *
   * @param aNamespaceURI
   *          An optional namespaceURI for the node to write.
   * @param aPrefix
   *          An optional prefix for the node to write.
   * @param aLocalName
   *          Name of the element to write.
   *
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   *
   * @see XMLStreamWriter#addPrefixedNamespace(String, String)
   */
  void writeStartEndQualified(String aNamespaceURI, String aPrefix, String aLocalName)
  throws OperationException;

  /**
   * Starts an element. Next written parameters are written inside it (attributes, element content, another start element).
   * This element is written with qualified naming.
   *
   * @param aNamespaceURI
   *          An optional namespaceURI for the node to write.
   * @param aPrefix
   *          An optional prefix for the node to write.
   * @param aLocalName
   *          Name of the element to write.
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   *
   * @see XMLStreamWriter#addDefaultNamespace(String)
   * @see XMLStreamWriter#addPrefixedNamespace(String, String)
   */
  void writeStartQualified(String aNamespaceURI, String aPrefix, String aLocalName)
  throws OperationException;

  /**
   * Convenience method: writes a simple text value.
   *
   * @param aContent
   *          Content of the node.
   *
   * @throws OperationException
   *           if there is an exception while writing the <code>aContent</code> in the writer.
   */
  void writeText(String aContent)
  throws OperationException;

  /**
   * Convenience method: writes a simple element with a text value.
   *
   * @param aName
   *          The name of the element.
   * @param aPrefix
   *          An optional prefix for the element.
   * @param aValue
   *          The content of the element.
   *
   * @throws OperationException
   *           if there is an exception while writing in the writer.
   */
  void writeText(String aName, String aPrefix, String aValue)
  throws OperationException;


}
