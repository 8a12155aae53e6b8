/*
 * Writes the WSDL for a web service context by filling in the generation phases of
 * DsaWSDLGenerator: messages, port type, binding operations and schema types. Each phase walks the
 * context's operations again, keyed by operation name. Every element goes through the shared
 * writer, where attributes are added before the writeStart or writeStartEnd call that emits them,
 * and each writeStart is matched by a writeEnd. Names tie the phases together: for operation "X",
 * messages "XIn" and "XOut" refer to elements "X" and "X_Output", whose types are "X_InputType"
 * and "X_OutputType", and port type and binding both use "XOperation". In the internal development
 * environment each phase also writes a marker comment.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.WSDLFaultGeneratorHelper;
import com.daldador.base.misc.WSDLSecurityGeneratorHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.WebServiceContext;
import com.valbenia.dataservices.WebServiceOperation;
import com.valbenia.dataservices.impl.DscContextImpl;
import com.valbenia.dataservices.impl.DsvFactory;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

@EBXInternalAPI
public final class DscWSDLGenerator extends DsaWSDLGenerator
{
  private static final String INPUT_TYPE_SUFFIX = "_InputType";
  private static final String OUTPUT_TYPE_SUFFIX = "_OutputType";
  /**
   * Passed as the second argument of every writer call in this class.
   */
  private static final String INPUT_SUFFIX = "";
  /**
   * Appended to the operation name for the response element, and used again in the output message
   * part so both agree.
   */
  private static final String OUTPUT_SUFFIX = "_Output";

  /**
   * Cast from WebServiceContext in the constructor, so a context of any other implementation fails
   * there with ClassCastException.
   */
  private final DscContextImpl webServiceContext;
  
  public DscWSDLGenerator(WebServiceContext aContext, OutputStream anOutputStream) {
    super(anOutputStream);
    this.webServiceContext = (DscContextImpl)aContext;
  }
  
  @Override
  public String getNamespaceName()
  {
    // Also serves as the key when writeOperation looks up an operation handler.
    return this.webServiceContext.getNamespaceURI().toString();
  }

  @Override
  public String getNamespacePrefix()
  {
    return this.webServiceContext.getWebService().getNamespacePrefix();
  }
  
  @Override
  protected final boolean isBuiltinGenerator() {
    return false;
  }
  
  @Override
  protected void addWSDLDefinition() throws OperationException
  {
    // Binds the service prefix to the namespace URI, so element references such as "prefix:X"
    // written by writeMessage resolve.
    this.getWriter().addPrefixedNamespace(this.getNamespacePrefix(), this.getNamespaceName());
  }

  /* (non-Javadoc)
   * @see com.valbenia.dataservices.util.wsdl.DsaWSDLGenerator#addWSDLTypes()
   */
  @Override
  protected void addWSDLTypes() throws OperationException {
    //Nothing
  }
  
  @Override
  protected void generateOperations() throws OperationException {
    // One binding operation per context operation; the operation name is passed both as the name
    // radix and as the soapAction.
    Iterator<WebServiceOperation> iter = this.webServiceContext.getOperationsIterator();
    while (iter.hasNext()) {
      WebServiceOperation operation = iter.next();
      String operationName = operation.getOperationName();
      if(VM.dev.isInternalDevelopmentEnvironment())
      {
        this.getWriter().writeComment("generateOperations()");
      } 
      this.writeOperation(operationName, operationName);

    }
  }

  /**
   * Emits binding operation "<name>Operation" with a document-style soap:operation, literal input
   * and output bodies and the fault bindings. The input also carries a security header declaration
   * and, when the handler needs a context, a session header.
   */
  private void writeOperation(String anOperationName, String action) throws OperationException {
    this.getWriter().addAttribute("name", anOperationName + "Operation");
    this.getWriter().writeStart("wsdl:operation", INPUT_SUFFIX);
    this.getWriter().addAttribute("soapAction", action);
    this.getWriter().addAttribute("style", "document");
    this.getWriter().writeStartEnd("soap:operation", INPUT_SUFFIX);
    
    this.getWriter().writeStart("wsdl:input", INPUT_SUFFIX);
    this.getWriter().addAttribute("use", "literal");
    this.getWriter().writeStartEnd("soap:body", INPUT_SUFFIX);
    
    // Uses the specific security message and part names when the generator declares them,
    // otherwise the default header declaration.
    if (this.hasSpecificSecurityDeclaration()) {
      WSDLSecurityGeneratorHelper.writeSpecificSecurityHeaderDeclaration(
        this.getWriter(), this.getSecurityDeclaration().getWSDLMessageName(),
        this.getSecurityDeclaration().getWSDLPartName());
    } else {
      WSDLSecurityGeneratorHelper.writeSecurityHeaderDeclaration(this.getWriter());
    }
    // session id header is declared only for operations that need a context
    try {
      // The handler is looked up by namespace and soapAction, which here is the operation name. If
      // no handler is found, the OperationException is swallowed and the operation is written
      // without a session header instead of aborting the whole WSDL.
      if(DsvFactory.getInstance().getOperationHandlerFrom(this.getNamespaceName(), action).needsContext()) {
        WSDLSessionHeaderGeneratorHelper.writeHeaderDeclaration(this.getWriter());
      }
    } catch (OperationException e) {
      // no handler found
    }
    // Input is closed here, after its headers, so the output body that follows is a sibling of the
    // input and not nested inside it.
    this.getWriter().writeEnd("wsdl:input", INPUT_SUFFIX);
    this.getWriter().writeStart("wsdl:output", INPUT_SUFFIX);
    this.getWriter().addAttribute("use", "literal");
    this.getWriter().writeStartEnd("soap:body", INPUT_SUFFIX);
    this.getWriter().writeEnd("wsdl:output", INPUT_SUFFIX);
    // Fault bindings go after the output and before the operation element closes.
    WSDLFaultGeneratorHelper.writeFaultBinding(this.getWriter());
    this.getWriter().writeEnd("wsdl:operation", INPUT_SUFFIX);
  }

  @Override
  protected void generatePortType() throws OperationException {
    // The radix passed for message references equals the operation name, so the port type points
    // at the "XIn" and "XOut" messages written by writeMessage.
    Iterator<WebServiceOperation> iter = this.webServiceContext.getOperationsIterator();
    while (iter.hasNext()) {
      WebServiceOperation operation = iter.next();
      String aRadixForOperationName = operation.getOperationName();

      String aRadix = aRadixForOperationName;
      if(VM.dev.isInternalDevelopmentEnvironment())
      {
        this.getWriter().writeComment("generatePortType()");
      }
      this.writePortType(operation, aRadixForOperationName, aRadix); 
    } 
  }

  /**
   * Writes one documentation text per configured locale, keyed by the locale string. A locale is
   * skipped when the operation has no documentation or it formats to an empty string; the
   * wsdl:documentation element is written even when every locale is skipped.
   */
  private void writePortType(WebServiceOperation operationHandler, String aRadixForOperationName, String aRadix) throws OperationException {
    this.getWriter().addAttribute("name", aRadixForOperationName + "Operation");
    this.getWriter().writeStart("wsdl:operation", INPUT_SUFFIX);
    
    // add documentation
    this.getWriter().writeStart("wsdl:documentation", INPUT_SUFFIX);
    Iterator<Locale> it = VM.getLocalization().getLocalesIterator();
  
    while(it.hasNext()){
      Locale locale = it.next();
        // Fetched inside the loop, so a null result skips each locale in turn.
        UserMessage userMessage = operationHandler.getDocumentation();
        if(userMessage == null){
          continue;
        }
        String documentation = userMessage.formatMessage(locale);
        if(StringUtils.isEmpty(documentation))
        {
          continue;
        }
        this.getWriter().writeText(locale.toString(), INPUT_SUFFIX, documentation);
    }
    this.getWriter().writeEnd("wsdl:documentation", INPUT_SUFFIX);
    // write input
    this.getWriter().addAttribute("message", "impl:" + aRadix + "In");
    this.getWriter().writeStartEnd("wsdl:input", INPUT_SUFFIX);
    // write ouput
    this.getWriter().addAttribute("message", "impl:" + aRadix + "Out");
    this.getWriter().writeStartEnd("wsdl:output", INPUT_SUFFIX);
    // write faults
    WSDLFaultGeneratorHelper.writeWSDLFaultPortType(this.getWriter());
    this.getWriter().writeEnd("wsdl:operation", INPUT_SUFFIX);
  }
  
  @Override
  protected void generateSpecificMessages() throws OperationException {
    // One input and one output message pair per operation.
    Iterator<WebServiceOperation> iter = this.webServiceContext.getOperationsIterator();
    while (iter.hasNext()) {
      WebServiceOperation operation = iter.next();
      String radix = operation.getOperationName();
      if(VM.dev.isInternalDevelopmentEnvironment())
      {
        this.getWriter().writeComment("generateMessages()");
      }
      this.writeMessage(radix);
    }
  }
  
  @Override
  protected boolean shallDependOnDeployment()
  {
    return false;
  }
  
  /**
   * For radix "getX" this writes message "getXIn" whose part "parameters" refers to element
   * "prefix:getX", and message "getXOut" whose part refers to "prefix:getX_Output".
   */
  private void writeMessage(String radix) throws OperationException {
    this.getWriter().addAttribute("name", radix + "In");
    this.getWriter().writeStart("wsdl:message", INPUT_SUFFIX);
    this.getWriter().addAttribute("name", "parameters");
    this.getWriter().addAttribute("element", this.getNamespacePrefix() + ":" + radix);
    this.getWriter().writeStartEnd("wsdl:part", INPUT_SUFFIX);
    this.getWriter().writeEnd("wsdl:message", INPUT_SUFFIX);
    this.getWriter().addAttribute("name", radix + "Out");
    this.getWriter().writeStart("wsdl:message", INPUT_SUFFIX);
    this.getWriter().addAttribute("name", "parameters");
    this.getWriter().addAttribute("element", this.getNamespacePrefix() + ":" + radix + OUTPUT_SUFFIX);
    this.getWriter().writeStartEnd("wsdl:part", INPUT_SUFFIX);
    this.getWriter().writeEnd("wsdl:message", INPUT_SUFFIX);
  }

  /* (non-Javadoc)
   * @see com.valbenia.dataservices.util.wsdl.DsaWSDLGenerator#generateTypes()
   */
  @Override
  protected void generateTypes() throws OperationException {
    // First pass: all top-level elements for every operation. A second iterator from the context
    // then writes the complex types they refer to.
    Iterator<WebServiceOperation> iter = this.webServiceContext.getOperationsIterator();
    while (iter.hasNext()) {
      WebServiceOperation operation = iter.next();
      String radix = operation.getOperationName();
      if(VM.dev.isInternalDevelopmentEnvironment()) {
        this.getWriter().writeComment("generateTypes phase1()");
      }
    
      this.getWriter().addAttribute("name", ""+radix);
      this.getWriter().addAttribute("type", radix + INPUT_TYPE_SUFFIX);
      this.getWriter().writeStartEnd("xs:element", INPUT_SUFFIX);
      // add response type definition
      this.getWriter().addAttribute("name", radix + OUTPUT_SUFFIX);
      this.getWriter().addAttribute("type", radix + OUTPUT_TYPE_SUFFIX);
      this.getWriter().writeStartEnd("xs:element", INPUT_SUFFIX);
    }
    
    // write input and output types
    iter = this.webServiceContext.getOperationsIterator();
    while (iter.hasNext()) {
      WebServiceOperation operation = iter.next();
      if(VM.dev.isInternalDevelopmentEnvironment())
      {
        this.getWriter().writeComment("generateTypes phase2()");
      }
      this.getWriter().addAttribute("name", operation.getOperationName() + INPUT_TYPE_SUFFIX);
      this.getWriter().writeStart("xs:complexType", INPUT_SUFFIX);
      this.getWriter().writeStart("xs:sequence", INPUT_SUFFIX);
      // A failure in writeInputType is logged and swallowed. The sequence and complexType are
      // still closed, so the document stays well-formed and generation moves on to the next
      // operation, though this type may hold partial content.
      try {
        operation.writeInputType(this.getWriter());
      } catch (Exception ex) {
        VM.log.dataServicesError("Write input type of operation '" + operation.getOperationName() + "' abort." , ex);
      }
      this.getWriter().writeEnd("xs:sequence", INPUT_SUFFIX);
      this.getWriter().writeEnd("xs:complexType", INPUT_SUFFIX);
      // write output types
      this.getWriter().addAttribute("name", operation.getOperationName() + OUTPUT_TYPE_SUFFIX);
      this.getWriter().writeStart("xs:complexType", INPUT_SUFFIX);
      this.getWriter().writeStart("xs:sequence", INPUT_SUFFIX);
      try {
        // Output types are handled like input types: an error is logged, the open elements are
        // still closed, and generation continues.
        operation.writeOutputType(this.getWriter());
      } catch (Exception ex) {
        VM.log.dataServicesError("Write output type of operation '" + operation.getOperationName() + "' abort." , ex);
      }
      this.getWriter().writeEnd("xs:sequence", INPUT_SUFFIX);
      this.getWriter().writeEnd("xs:complexType", INPUT_SUFFIX);
    }
  }

}
