/*
 * Base for web service operation handlers. Subclasses supply labels, the namespace, the response
 * serializer and SOAP handling. This class adds the log description, performance info and two
 * static helpers that write XML Schema element declarations into a WSDL. In those helpers each
 * addAttribute call comes before the writeStart of the tag it belongs to, and each writeStart is
 * closed by a matching writeEnd. Return codes are two-character strings.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.net.URI;
import java.util.Set;

import javax.xml.soap.SOAPElement;

public abstract class DsaOperationHandler {

  final public static String RC_OK = "00"; //$NON-NLS-1$
  /**
   * The only return code that is protected, so it is visible only to subclasses and this package.
   */
  protected final static String RC_INTERNAL_LOCK_OPERATION_ALREADY_LOCKED_BY_SAME_USER = "01"; //$NON-NLS-1$
  final public static String RC_WORKFLOW_PROCESS_INSTANCE_NOT_FOUND = "20"; //$NON-NLS-1$
  final public static String RC_WORKFLOW_EVENT_ALREADY_RECEIVED = "21"; //$NON-NLS-1$
  final public static String RC_LOCK_OPERATION_ALREADY_LOCKED_BY_ANOTHER_USER = "94"; //$NON-NLS-1$
  final public static String RC_ABORT_FOR_CONSTRAINT_VIOLATION = "95"; //$NON-NLS-1$

  public final String getDescription() {
    return "Web Service operation [" + this.getLabelForLog() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
  }

  public abstract UserMessage getDocumentation(Object adaptationTypeInSchemaOrComplexType);
  
  public abstract UserMessage getLabel();
  
  protected abstract String getLabelForLog();

  public abstract URI getNamespaceNameURI();
  
  /**
   * Fails with NullPointerException if the subclass returns a null URI.
   */
  public final String getNamespaceName() {
    return this.getNamespaceNameURI().toString();
  }
  
  public abstract String getNamespacePrefix();
  
  public abstract String getOperationName();
  
  public abstract XMLStreamResponseWriterImpl getResponseSerializer(OutputStream os);
  
  /**
   * Subclasses process one operation element and write the answer through aResponseSerializer; any
   * exception goes to the caller.
   */
  public abstract void handleSOAPMessage(
      XMLStreamResponseWriterImpl aResponseSerializer,
      SOAPElement anOperationElement,
      Session aSession,
      SOAPMessageHelper.Protocol aProtocol
      ) throws Exception; 

  /**
   * Immutable description of one xs:attribute, whose fields writeEmptyElementWithAttributes reads
   * directly.
   */
  public static final class Attribute {
    private final String name;
    private final String xsType;
    private final boolean mandatory;
    private final String defaultValue;
    private final UserMessage doc;
    
    public Attribute(String aName, String aXsType, boolean isMandatory, String aDefaultValue, UserMessage aDoc) {
      this.name = aName;
      this.mandatory = isMandatory;
      this.doc = aDoc;
      this.xsType = aXsType;
      this.defaultValue = aDefaultValue;
    }
  }

  /**
   * Writes an xs:element named anEltName. With a non-empty attributes array it holds an anonymous
   * xs:complexType with one xs:attribute per entry; otherwise it holds only the optional
   * documentation. For example, an optional attribute "id" of type xs:string with default "1" is
   * written with name, type and default but no use.
   */
  public static void writeEmptyElementWithAttributes(
    WSDLStreamWriter aWriter,
    String anEltName, 
    boolean isMandatory, 
    UserMessage aDocumentationOrNull,
    Attribute[] attributes
    ) 
  throws OperationException {
    aWriter.addAttribute("name", anEltName); //$NON-NLS-1$
    // Optional elements get minOccurs="0", while mandatory ones keep the schema default of one
    // occurrence.
    if (!isMandatory) {
      aWriter.addAttribute("minOccurs", "0"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    aWriter.writeStart("xs:element", ""); //$NON-NLS-1$ //$NON-NLS-2$
    if (aDocumentationOrNull != null) {
      aWriter.writeDocumentation(aDocumentationOrNull);
    }
    if ( attributes != null && attributes.length > 0 ) {
      aWriter.writeStart("xs:complexType", ""); //$NON-NLS-1$ //$NON-NLS-2$
      for (Attribute attribute : attributes) {
        aWriter.addAttribute("name", attribute.name); //$NON-NLS-1$
        aWriter.addAttribute("type", attribute.xsType); //$NON-NLS-1$
        // Only mandatory attributes get use="required"; the rest keep the schema default, which is
        // optional.
        if (attribute.mandatory) {
          aWriter.addAttribute("use", "required"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (attribute.defaultValue != null) {
          aWriter.addAttribute("default", attribute.defaultValue); //$NON-NLS-1$
        }
        aWriter.writeStart("xs:attribute", ""); //$NON-NLS-1$ //$NON-NLS-2$
        if (attribute.doc != null) {
          aWriter.writeDocumentation(attribute.doc);
        }
        aWriter.writeEnd("xs:attribute", ""); //$NON-NLS-1$ //$NON-NLS-2$
      }
      aWriter.writeEnd("xs:complexType", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
    aWriter.writeEnd("xs:element", ""); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  /**
   * Overridable; returns false here.
   */
  protected boolean isMultiOperation() {
    return false;
  }
  
  public abstract boolean needsContext();
  
  /**
   * Writes an xs:element whose type is an anonymous xs:simpleType restricting anXsType. The
   * default value goes on the element itself, not on the type.
   */
  public static void writeSimpleElement(
      WSDLStreamWriter aWriter,
      String anEltName, 
      boolean isMandatory, 
      UserMessage aDocumentationOrNull,
      String anXsType,
      String aDefaultValue
      ) 
  throws OperationException {
    aWriter.addAttribute("name", anEltName); //$NON-NLS-1$
    if (!isMandatory) {
      aWriter.addAttribute("minOccurs", "0"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (aDefaultValue != null) {
      aWriter.addAttribute("default", aDefaultValue); //$NON-NLS-1$
    }
    aWriter.writeStart("xs:element", ""); //$NON-NLS-1$ //$NON-NLS-2$
    if (aDocumentationOrNull != null) {
      aWriter.writeDocumentation(aDocumentationOrNull);
    }
    aWriter.writeStart("xs:simpleType", ""); //$NON-NLS-1$ //$NON-NLS-2$
    aWriter.addAttribute("base", anXsType); //$NON-NLS-1$
    // An empty restriction that carries only the base type, with no facets.
    aWriter.writeStartEnd("xs:restriction", ""); //$NON-NLS-1$ //$NON-NLS-2$
    aWriter.writeEnd("xs:simpleType", ""); //$NON-NLS-1$ //$NON-NLS-2$
    aWriter.writeEnd("xs:element", ""); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  /**
   * Stores getDescription, for example "Web Service operation [label]", as the second info of the
   * performance entry.
   */
  public final void feedMeasureInfo(PerformanceEntry aPerfEntry) {
    aPerfEntry.setInfo2(this.getDescription());
  }

  /**
   * Adds nothing here; overrides add to aCollector the keys of the homes the request touches.
   */
  public void collectAccessedHomes(
      DsaContextForRequest aContextForRequest,
      SOAPElement aRequest, 
      Set<HomeKey> aCollector) {
  }
}
