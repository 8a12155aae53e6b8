/*
 * Generates the WSDL for the repository-level service, covering the operations that are not bound
 * to a dataset or table. Each generation step asks the registry for the repository handlers that
 * match the configured mode, then writes one entry per handler: schema elements and their types,
 * input and output messages, a port type operation, and a binding operation. Names in these
 * sections are linked through the radix "<operationName>_". For example, operation "foo" gives
 * element "foo", element "foo_Response", messages "foo_In" and "foo_Out", and port operation
 * "foo_Operation".
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.WSDLFaultGeneratorHelper;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.repository.DsvRepositoryOperationHandler;
import com.valbenia.dataservices.repository.DsvWSDLRepositoryMode;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Locale;

@EBXInternalAPI
public final class DsvWSDLRepositoryGenerator extends DsvWSDLBuiltInGenerator
{
  /**
   * Filters which repository handlers the registry returns to every generation step.
   */
  private final DsvWSDLRepositoryMode mode;

  /**
   * Generation of port type on repository service for all kind of handlers.
   * @see DsvWSDLRepositoryMode#ALL
   * 
   * @param outputStream
   *          Stream in which the WSDL will be written
   */
  public DsvWSDLRepositoryGenerator(final OutputStream outputStream)
  {
    super(outputStream);
    // The single-argument constructor covers every kind of handler.
    this.mode = DsvWSDLRepositoryMode.ALL;
  }

  @Override
  public Adaptation getDataset()
  {
    // Callers must handle a null dataset for this generator.
    return null;
    //not linked to a dataset
  }
  
  /**
   * Generation of port type on repository service for the given kind of handlers.
   * 
   * @param mode
   *          Type of handlers to consider
   * @param outputStream
   *          Stream in which the WSDL will be written
   */
  public DsvWSDLRepositoryGenerator(final DsvWSDLRepositoryMode mode,final OutputStream outputStream)
  {
    super(outputStream);
    this.mode = mode;
  }

  @Override
  protected void generateTypes() throws OperationException
  {
    // The handler collection is fetched again from the registry in each generation step rather
    // than kept in a field.
    final Collection<DsvRepositoryOperationHandler> handlers = DsvRegistry.getInstance().getHandlersOnRepository(mode);
    for (final DsvRepositoryOperationHandler handler : handlers)
    {
      final String action = handler.getOperationName();
      final String radix = action+"_";
      // Attributes are queued on the writer before the element call that uses them. This is why
      // each addAttribute group comes right before its writeStartEnd. For "foo", this writes
      // element name "foo" with type "foo_RequestType".
      this.getWriter().addAttribute("name", action);
      this.getWriter().addAttribute("type", radix+"RequestType");
      this.getWriter().writeStartEnd("xs:element","");
      this.getWriter().addAttribute("name", radix+"Response");
      this.getWriter().addAttribute("type", radix+"ResponseType");
      this.getWriter().writeStartEnd("xs:element","");
    }
    // type declaration
    for (final DsvRepositoryOperationHandler handler : handlers)
    {
      // This second pass writes all type definitions after every element declaration. Each handler
      // writes the types that the elements above reference as "<operationName>_RequestType" and
      // "<operationName>_ResponseType".
      handler.writeRequestType(this.getWriter());
      handler.writeResponseType(this.getWriter());
    }
  }

  @Override
  protected void generateSpecificMessages() throws OperationException
  {
    final Collection<DsvRepositoryOperationHandler> handlers = DsvRegistry.getInstance().getHandlersOnRepository(mode);
    for (final DsvRepositoryOperationHandler handler : handlers)
    {
      final String action = handler.getOperationName();
      final String radix = action + "_";
      //input message
      this.getWriter().addAttribute("name",radix + "In");
      this.getWriter().writeStart("wsdl:message","");
      this.getWriter().addAttribute("name","parameters");
      // The message part points to the request element declared in generateTypes, qualified with
      // this generator's namespace prefix.
      this.getWriter().addAttribute("element",this.getNamespacePrefix() + ":" + action);
      this.getWriter().writeStartEnd("wsdl:part","");
      this.getWriter().writeEnd("wsdl:message","");
      //output message
      this.getWriter().addAttribute("name",radix + "Out");
      this.getWriter().writeStart("wsdl:message","");
      this.getWriter().addAttribute("name","parameters");
      // The output part points to the "<operationName>_Response" element, so these names must
      // match generateTypes.
      this.getWriter().addAttribute("element",this.getNamespacePrefix() + ":" + radix+"Response");
      this.getWriter().writeStartEnd("wsdl:part","");
      this.getWriter().writeEnd("wsdl:message","");
    }
  }

  @Override
  protected void generatePortType() throws OperationException
  {
    final Collection<DsvRepositoryOperationHandler> handlers = DsvRegistry.getInstance().getHandlersOnRepository(mode);
    for (final DsvRepositoryOperationHandler handler : handlers)
    {
      final String action = handler.getOperationName();
      final String radix = action + "_";
      this.getWriter().addAttribute("name",radix + "Operation");
      this.getWriter().writeStart("wsdl:operation","");
      this.getWriter().writeStart("wsdl:documentation","");
      // Writes one documentation text for each configured locale. Each text goes in an element
      // named after the locale's string form.
      for (final Locale locale : VM.getLocalization().getLocales())
      {
        final String documentation = handler.getDocumentation(null).formatMessage(locale);
        this.getWriter().writeText(locale.toString(),"", documentation);
      }
      this.getWriter().writeEnd("wsdl:documentation","");

      // The "impl:" prefix is fixed here, unlike the namespace prefix used for message parts. It
      // refers to the "_In" and "_Out" messages written in generateSpecificMessages.
      this.getWriter().addAttribute("message","impl:" + radix + "In");
      this.getWriter().writeStartEnd("wsdl:input","");
      this.getWriter().addAttribute("message","impl:" + radix + "Out");
      this.getWriter().writeStartEnd("wsdl:output","");
      // Fault declarations follow the input and output inside each operation.
      WSDLFaultGeneratorHelper.writeWSDLFaultPortType(this.getWriter());
      this.getWriter().writeEnd("wsdl:operation","");
    }
  }

  @Override
  protected void generateOperations() throws OperationException
  {
    final Collection<DsvRepositoryOperationHandler> handlers = DsvRegistry.getInstance().getHandlersOnRepository(mode);
    for (final DsvRepositoryOperationHandler handler : handlers)
    {
      final String action = handler.getOperationName();
      // Unlike the other sections, the binding radix comes from formatPrefixOfRadix rather than
      // the operation name plus "_". The same radix is passed for both radix arguments of
      // writeOperation.
      final String radix = this.formatPrefixOfRadix(action).toString();
      this.writeOperation(action,radix,radix,false);
    }
  }

  @Override
  protected boolean isRepository()
  {
    return true;
  }

  @Override
  protected boolean isDataSet()
  {
    return false;
  }

  @Override
  protected boolean isTable()
  {
    return false;
  }

  @Override
  protected boolean shallDependOnDeployment()
  {
    // Repository WSDL is not tied to deployment, whereas schema-dependant generators return true.
    return false;
  }
}
