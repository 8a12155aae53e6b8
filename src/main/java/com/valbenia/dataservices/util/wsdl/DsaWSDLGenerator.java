/*
 * Writes a data services WSDL as a template: callers apply the setters first, then call
 * doSerialization, which writes the frame in document order. It calls the abstract hooks at fixed
 * points, so each subclass's output lands inside the right element. One writer is shared with
 * subclasses through getWriter, and output appears in call order, so a hook must close every
 * element it opens. The security declaration is looked up lazily and cached per instance. A flag,
 * also per instance, keeps the deployment import from being written twice.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfxConstants;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.WSDLConstants;
import com.daldador.base.misc.WSDLFaultGeneratorHelper;
import com.daldador.base.misc.WSDLSecurityGeneratorHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.serializer.WSDLStreamWriterImpl;
import com.valbenia.service.OperationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

/**
 * Writes a whole WSDL document. This class writes the frame shared by every data services WSDL:
 * the definitions element and its namespaces, the principal schema with the fault and session
 * declarations, the security declarations, the fault, security and session messages, the port
 * type, the SOAP binding and the service. Subclasses write their own types, messages, port type
 * operations and binding operations into that frame.
 * <p>
 * Each run of addAttribute or addPrefixedNamespace calls belongs to the element written next, so
 * it must stay directly above its writeStart or writeStartEnd.
 */
@EBXInternalAPI
public abstract class DsaWSDLGenerator
{
  /**
   * Written as the content of the xml processing instruction at the start of doSerialization, so
   * every document declares UTF-8.
   */
  private static final String XML_DECLARATION = "version=\"1.0\" encoding=\"UTF-8\"";

  private static final String XS_STRING = "xs:string";

  private static final String XS_DATE_TIME = "xs:dateTime";

  /**
   * The technical attributes that records carry in the deployment namespace, with their XML
   * Schema types.
   */
  private static final String[][] TECHNICAL_ATTRIBUTES = {
    { CfxConstants.UUID, XS_STRING },
    { CfxConstants.CREATOR, XS_STRING },
    { CfxConstants.LAST_USER, XS_STRING },
    { CfxConstants.LAST_TIME, XS_DATE_TIME },
    { CfxConstants.CREATION_TIME, XS_DATE_TIME } };

  /**
   * Kept next to the writer only so that doSerialization can flush it at the end; the writer wraps
   * this same stream.
   */
  private final OutputStream outputStream;

  /**
   * Every element of the document goes through this one writer. Subclasses reach it through
   * getWriter, so their output interleaves with the frame in call order.
   */
  private final WSDLStreamWriterImpl writer;

  /**
   * The location of the common XML Schema imported by the principal schema.
   */
  protected String xsdURL;

  /**
   * Published as the soap:address location exactly as set; no default is applied when it is unset.
   */
  private String urlWebService;

  /**
   * A null or empty value falls back to the default in getTargetNamespaceOrDefault, which is read
   * once per doSerialization.
   */
  private String targetNamespace;

  /**
   * When null or empty, built-in generators fall back to the data services web path, and custom
   * generators make doSerialization throw.
   */
  private String serviceName;

  /**
   * Together with wsdlDescription, this decides whether a documentation element is written at all.
   */
  private UserMessage wsdlLabel;

  private UserMessage wsdlDescription;

  /**
   * The security declaration is read from the data lineage dataset once, on first use.
   */
  private boolean isSecurityDeclarationLookedUp = false;

  /**
   * Meaningful only once isSecurityDeclarationLookedUp is true. After that, null means the lineage
   * has no specific declaration, so it is the flag, not this field, that records whether the
   * lookup happened.
   */
  private SpecificSecurityDeclaration securityDeclaration;

  /**
   * The deployment namespace is imported at most once by the principal schema, whichever step
   * asks for it first.
   */
  private boolean isTechnicalAttributeNameSpaceImported = false;

  /**
   * Constructs a generator writing to the given stream. The stream is neither closed nor
   * flushed until doSerialization has written the whole document.
   *
   * @param anOutputStream the serialization stream
   */
  public DsaWSDLGenerator(OutputStream anOutputStream)
  {
    this.outputStream = anOutputStream;
    // The writer and the stream stay fixed for the life of the generator; nothing here resets them
    // or the two lookup flags.
    this.writer = new WSDLStreamWriterImpl(anOutputStream);
  }

  // ========================================================
  // Settings
  // ========================================================

  public final void setXsdURL(String anXsdURL)
  {
    // Read in startSchemaPrincipal as the schemaLocation of the common schema import, so it must
    // be set before doSerialization; there is no default.
    this.xsdURL = anXsdURL;
  }

  /**
   * Sets the URL published as the address of the service.
   */
  public final void setUrlWebService(String anUrlWebService)
  {
    this.urlWebService = anUrlWebService;
  }

  /**
   * Sets the target namespace of the WSDL. A null or empty value gives the default data services
   * namespace.
   */
  public final void setTargetNamespace(String aTargetNamespace)
  {
    this.targetNamespace = aTargetNamespace;
  }

  public final void setServiceName(String aServiceName)
  {
    this.serviceName = aServiceName;
  }

  public final void setWSDLLabel(UserMessage aLabel)
  {
    this.wsdlLabel = aLabel;
  }

  public final void setWSDLDescription(UserMessage aDescription)
  {
    this.wsdlDescription = aDescription;
  }

  public final WSDLStreamWriter getWriter()
  {
    return this.writer;
  }

  // ========================================================
  // Hooks
  // ========================================================

  /**
   * @return the namespace of the elements and types this WSDL declares.
   */
  public abstract String getNamespaceName();

  /**
   * @return the prefix bound to {@link #getNamespaceName()}.
   */
  public abstract String getNamespacePrefix();

  /**
   * @return true for the WSDL of the built-in data services, false for a custom web service.
   */
  protected abstract boolean isBuiltinGenerator();

  /**
   * @return true when the declared types refer to the technical attributes of the deployment
   *         namespace, which are then declared in the types section.
   */
  protected abstract boolean shallDependOnDeployment();

  /**
   * Adds the namespaces and attributes of the definitions element, before it is written.
   */
  protected abstract void addWSDLDefinition() throws OperationException;

  /**
   * Writes the imports of the principal schema that the subclass needs, right after its start.
   */
  protected abstract void addWSDLTypes() throws OperationException;

  /**
   * Writes the elements and types declared in the principal schema.
   */
  protected abstract void generateTypes() throws OperationException;

  /**
   * Writes the messages of the operations; the fault, security and session messages are written
   * by this class.
   */
  protected abstract void generateSpecificMessages() throws OperationException;

  /**
   * Writes the operations of the port type.
   */
  protected abstract void generatePortType() throws OperationException;

  /**
   * Writes the operations of the SOAP binding.
   */
  protected abstract void generateOperations() throws OperationException;

  // ========================================================
  // Helpers for subclasses
  // ========================================================

  /**
   * For example, "insert" gives "insert_". Callers append the rest of the radix.
   */
  protected final StringBuilder formatPrefixOfRadix(String anAction)
  {
    // A new builder on each call, so a caller can append to it without affecting other radixes. A
    // null action appends the text "null", as StringBuilder.append does.
    StringBuilder sb = new StringBuilder();
    sb.append(anAction).append("_");
    return sb;
  }

  /**
   * @return true when the data lineage defines a complete specific security header.
   */
  protected final boolean hasSpecificSecurityDeclaration()
  {
    // The first call triggers the lazy lookup, so even this boolean check may read the repository.
    return this.getSecurityDeclaration() != null;
  }

  /**
   * @return the specific security header of the data lineage, or null when none is defined or no
   *         repository is available.
   */
  final SpecificSecurityDeclaration getSecurityDeclaration()
  {
    // The flag, not a null check on the field, guards the lookup. A lineage with no declaration is
    // therefore read once rather than on every call.
    if (!this.isSecurityDeclarationLookedUp)
    {
      // Without a default repository the result is null. Callers treat that like a lineage without
      // a declaration and fall back to the standard WS-Security namespace.
      CfRepository repository = VM.getDefaultRepositoryOrNull();
      this.securityDeclaration = repository == null ? null
        : SpecificSecurityDeclaration.getSpecificSecurityDeclaration(repository);
      // Set only after the lookup returns. If getSpecificSecurityDeclaration throws, the flag
      // stays false and the next call tries again.
      this.isSecurityDeclarationLookedUp = true;
    }
    return this.securityDeclaration;
  }

  /**
   * Writes the import of the deployment namespace that holds the technical attributes. Only the
   * first call writes it; the namespace is declared in the types section by doSerialization.
   */
  protected final void addImportTechnicalAttributeNameSpace() throws OperationException
  {
    // Stops a second xs:import of the same namespace when several tables or hooks ask for it.
    if (this.isTechnicalAttributeNameSpaceImported)
    {
      return;
    }
    // Only the namespace is given, with no schemaLocation. The import is resolved by the inline
    // schema with this same DPL_URI target, which doSerialization writes only when
    // shallDependOnDeployment returns true, so the two must be paired.
    this.getWriter().addAttribute(WSDLConstants.NAMESPACE, CfxConstants.DPL_URI);
    this.getWriter().writeStartEnd("xs:import", "");
    // Set only after the element has been written, so an exception from the writer leaves the flag
    // clear.
    this.isTechnicalAttributeNameSpaceImported = true;
  }

  /**
   * Writes the optional technical attributes of a record, to be called inside the complex type of
   * a table, after its sequence.
   */
  public final void addTechnicalAttributes() throws OperationException
  {
    // Only the first column of each entry is used, as a reference qualified with the DPL prefix.
    // The type column matters only to writeTechnicalAttributesSchemaDeclaration.
    for (String[] attribute : TECHNICAL_ATTRIBUTES)
    {
      // The DPL prefix has to be bound to DPL_URI where these attributes appear. doSerialization
      // does not bind it, so the binding must come from addWSDLDefinition or an enclosing element.
      this.getWriter().addAttribute("ref", CfxConstants.DPL + ":" + attribute[0]);
      this.getWriter().addAttribute(WSDLConstants.ATT_USE, "optional");
      this.getWriter().writeStartEnd("xs:attribute", "");
    }
  }

  /**
   * Opens the principal schema, whose target and default namespace is
   * {@link #getNamespaceName()}, and writes its imports of the common and security schemas.
   */
  protected void startSchemaPrincipal() throws OperationException
  {
    // With the principal namespace as default, unprefixed type references inside the schema
    // resolve to it. Unqualified forms keep local elements and attributes without a namespace in
    // instances.
    this.getWriter().addDefaultNamespace(this.getNamespaceName());
    this.getWriter().addAttribute(WSDLConstants.TARGET_NAMESPACE, this.getNamespaceName());
    this.getWriter().addAttribute("elementFormDefault", "unqualified");
    this.getWriter().addAttribute("attributeFormDefault", "unqualified");
    this.getWriter().writeStart("xs:schema", "");
    this.getWriter().addAttribute(WSDLConstants.NAMESPACE, WSDLConstants.URN_EBX_SCHEMAS_COMMON_1_0);
    this.getWriter().addAttribute(WSDLConstants.SCHEMA_LOCATION, this.xsdURL);
    this.getWriter().writeStartEnd("xs:import", "");
    // With a lineage declaration, that declaration's header schema namespace and location are
    // imported; otherwise the standard WS-Security extension namespace is imported with no
    // location. doSerialization makes the same choice for the prefix, the inline schema and the
    // messages, all from the one cached lookup, so they stay consistent.
    if (this.hasSpecificSecurityDeclaration())
    {
      WSDLSecurityGeneratorHelper.writeSpecificSecurityImportDeclaration(this.getWriter(),
        this.getSecurityDeclaration().getImportSecurityHeaderSchemaTargetNameSpace(),
        this.getSecurityDeclaration().getImportSecurityHeaderSchemaLocation());
    }
    else
    {
      WSDLSecurityGeneratorHelper.writeSpecificSecurityImportDeclaration(this.getWriter(),
        WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_WS_SECEXT, null);
    }
  }

  // ========================================================
  // Serialization
  // ========================================================

  /**
   * Writes the whole WSDL document to the stream, then flushes it.
   */
  public final void doSerialization() throws OperationException
  {
    // Both defaults are resolved before the writer is first used. A custom generator without a
    // service name therefore fails with IllegalStateException before any element is written.
    final String tns = this.getTargetNamespaceOrDefault();
    final String name = this.getServiceNameOrDefault();

    this.writer.writeProcessingInstruction("xml", XML_DECLARATION);

    // definitions
    this.getWriter().addPrefixedNamespace(WSDLConstants.NS.WSDL, WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_WSDL);
    this.getWriter().addPrefixedNamespace(WSDLConstants.NS.SOAP, WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_WSDL_SOAP);
    this.getWriter().addPrefixedNamespace(WSDLConstants.NS.XS, WSDLConstants.HTTP_WWW_W3_ORG_2001_XMLSCHEMA);
    // The types of the table nodes refer to the common schema with the osd prefix.
    this.getWriter().addPrefixedNamespace(WSDLConstants.NS.OSD, WSDLConstants.URN_EBX_SCHEMAS_COMMON_1_0);
    // The impl prefix binds the target namespace. The binding's type and the port's binding refer
    // to names through this prefix, so they resolve against tns.
    this.getWriter().addPrefixedNamespace(WSDLConstants.NS.IMPL, tns);
    // The fault and session declarations are referred to with the doc prefix.
    this.getWriter().addPrefixedNamespace(WSDLConstants.NS.DOC, this.getNamespaceName());
    // With a lineage declaration, the prefix is whatever getNamespace returns. The same value
    // qualifies the security message part written later, so the two always agree.
    if (this.hasSpecificSecurityDeclaration())
    {
      this.getWriter().addPrefixedNamespace(this.getSecurityDeclaration().getNamespace(),
        this.getSecurityDeclaration().getImportSecurityHeaderSchemaTargetNameSpace());
    }
    else
    {
      this.getWriter().addPrefixedNamespace(WSDLConstants.NS.WSSE, WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_WS_SECEXT);
    }
    // Queued before addWSDLDefinition, so the subclass adds to the attribute set of the same
    // definitions element.
    this.getWriter().addAttribute(WSDLConstants.TARGET_NAMESPACE, tns);
    // The hook runs after the frame's namespaces are queued and before writeStart, so whatever it
    // queues lands on definitions. Anything it writes as an element would appear before
    // definitions.
    this.addWSDLDefinition();
    this.getWriter().writeStart(WSDLConstants.WSDL_DEFINITIONS, "");

    this.writeDocumentation();

    // types
    this.getWriter().writeStart(WSDLConstants.WSDL_TYPES, "");
    // Inside the principal schema the order is: the common and security imports, then the subclass
    // imports from addWSDLTypes, then the subclass types, then the fault and session declarations.
    // XML Schema requires imports before declarations, so addWSDLTypes must write only imports.
    this.startSchemaPrincipal();
    this.addWSDLTypes();
    this.generateTypes();
    WSDLFaultGeneratorHelper.writeSchemaDeclaration(this.getWriter());
    WSDLSessionHeaderGeneratorHelper.writeSchemaDeclaration(this.getWriter());
    // The principal schema is closed before the other inline schemas, which follow as siblings
    // within types, each with its own target namespace.
    this.getWriter().writeEnd("xs:schema", "");
    // The standard security schema is declared inline only when there is no lineage declaration. A
    // lineage header schema was imported by location in startSchemaPrincipal instead.
    if (!this.hasSpecificSecurityDeclaration())
    {
      WSDLSecurityGeneratorHelper.writeSecuritySchemaDeclaration(this.getWriter());
    }
    // This inline schema is what addImportTechnicalAttributeNameSpace imports and what
    // addTechnicalAttributes refers to.
    if (this.shallDependOnDeployment())
    {
      this.writeTechnicalAttributesSchemaDeclaration();
    }
    this.getWriter().writeEnd(WSDLConstants.WSDL_TYPES, "");

    // messages
    this.generateSpecificMessages();
    // Subclass messages come first, then the shared fault, security and session messages. The port
    // type and binding operations written later refer to these messages by name.
    WSDLFaultGeneratorHelper.writeMessageDeclaration(this.getWriter());
    // The specific branch takes the message name, part name, namespace and root element from the
    // lineage declaration; the standard branch uses its own fixed names.
    if (this.hasSpecificSecurityDeclaration())
    {
      WSDLSecurityGeneratorHelper.writeSpecificSecurityMessageDeclaration(this.getWriter(),
        this.getSecurityDeclaration().getWSDLMessageName(), this.getSecurityDeclaration().getWSDLPartName(),
        this.getSecurityDeclaration().getNamespace(), this.getSecurityDeclaration().getRootElementName());
    }
    else
    {
      WSDLSecurityGeneratorHelper.writeSecurityMessageDeclaration(this.getWriter());
    }
    WSDLSessionHeaderGeneratorHelper.writeMessageDeclaration(this.getWriter());

    // port type
    this.getWriter().addAttribute(WSDLConstants.ATT_NAME, name);
    // For a service named S, the port type is S, the binding is S followed by BINDING_SUFFIX with
    // type impl:S, and the service is S followed by SERVICE_SUFFIX. The port inside the service is
    // named S and points to the binding through impl:S plus the suffix.
    this.getWriter().writeStart(WSDLConstants.WSDL_PORT_TYPE, "");
    this.generatePortType();
    this.getWriter().writeEnd(WSDLConstants.WSDL_PORT_TYPE, "");

    // binding
    this.getWriter().addAttribute(WSDLConstants.ATT_NAME, name + WSDLConstants.BINDING_SUFFIX);
    this.getWriter().addAttribute(WSDLConstants.ATT_TYPE, WSDLConstants.NS.IMPL + ":" + name);
    this.getWriter().writeStart(WSDLConstants.WSDL_BINDING, "");
    // Document style and SOAP over HTTP apply to every operation that generateOperations writes
    // inside this binding.
    this.getWriter().addAttribute(WSDLConstants.SOAP_STYLE, WSDLConstants.DOCUMENT_STYLE);
    this.getWriter().addAttribute(WSDLConstants.SOAP_TRANSPORT, WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_SOAP_HTTP);
    this.getWriter().writeStartEnd(WSDLConstants.SOAP_BINDING, "");
    this.generateOperations();
    this.getWriter().writeEnd(WSDLConstants.WSDL_BINDING, "");

    // service
    this.getWriter().addAttribute(WSDLConstants.ATT_NAME, name + WSDLConstants.SERVICE_SUFFIX);
    this.getWriter().writeStart(WSDLConstants.WSDL_SERVICE, "");
    this.getWriter().addAttribute(WSDLConstants.ATT_NAME, name);
    this.getWriter().addAttribute(WSDLConstants.ATT_BINDING, WSDLConstants.NS.IMPL + ":" + name + WSDLConstants.BINDING_SUFFIX);
    this.getWriter().writeStart(WSDLConstants.WSDL_PORT, "");
    this.getWriter().addAttribute(WSDLConstants.ATT_LOCATION, this.urlWebService);
    this.getWriter().writeStartEnd(WSDLConstants.SOAP_ADDRESS, "");
    this.getWriter().writeEnd(WSDLConstants.WSDL_PORT, "");
    this.getWriter().writeEnd(WSDLConstants.WSDL_SERVICE, "");

    this.getWriter().writeEnd(WSDLConstants.WSDL_DEFINITIONS, "");

    try
    {
      // The stream is flushed but not closed; closing it is left to its owner. An IOException from
      // the flush is wrapped in an OperationException that keeps the cause.
      this.outputStream.flush();
    }
    catch (IOException ex)
    {
      throw OperationException.createError("Cannot write content to output stream.", ex);
    }
  }

  /**
   * A null or empty target namespace gives the namespace of the data services implementation.
   */
  private String getTargetNamespaceOrDefault()
  {
    if (StringUtils.isEmpty(this.targetNamespace))
    {
      return WSDLConstants.URN_WSIMPL.format();
    }
    return this.targetNamespace;
  }

  /**
   * The built-in WSDL are named after the data services web application; a custom web service
   * must have its name set.
   */
  private String getServiceNameOrDefault()
  {
    // An explicit name wins even for a built-in generator, so setting it replaces the web path
    // default.
    if (StringUtils.isNotEmpty(this.serviceName))
    {
      return this.serviceName;
    }
    if (this.isBuiltinGenerator())
    {
      return WSDLGeneratorHelper.getDataServicesWebPath();
    }
    // An unchecked IllegalStateException, not an OperationException, so it leaves doSerialization
    // outside its declared throws clause.
    throw new IllegalStateException("A service name is required for a custom web service WSDL.");
  }

  /**
   * Writes the label then the description of the WSDL, one text per configured locale, skipping
   * locales whose text is null or empty. Nothing is written when neither is set.
   */
  private void writeDocumentation() throws OperationException
  {
    // When both are null, not even an empty documentation element is written. When one is set but
    // every locale yields empty text, an empty documentation element is still written.
    if (this.wsdlLabel == null && this.wsdlDescription == null)
    {
      return;
    }
    this.getWriter().writeStart(WSDLConstants.WSDL_DOCUMENTATION, "");
    this.writeLocalizedTexts(this.wsdlLabel);
    this.writeLocalizedTexts(this.wsdlDescription);
    this.getWriter().writeEnd(WSDLConstants.WSDL_DOCUMENTATION, "");
  }

  private void writeLocalizedTexts(UserMessage aMessage) throws OperationException
  {
    if (aMessage == null)
    {
      return;
    }
    // Iterates the locales configured in the VM localization. For two locales where the label has
    // both texts and the description only one, three texts are written, the label's two first.
    for (Iterator<Locale> it = VM.getLocalization().getLocalesIterator(); it.hasNext();)
    {
      Locale locale = it.next();
      String text = aMessage.formatMessage(locale);
      if (StringUtils.isEmpty(text))
      {
        continue;
      }
      this.getWriter().writeText(locale.toString(), "", text);
    }
  }

  /**
   * Declares the technical attributes of the deployment namespace, which
   * {@link #addTechnicalAttributes()} refers to.
   */
  private void writeTechnicalAttributesSchemaDeclaration() throws OperationException
  {
    // A separate sibling schema whose target namespace is DPL_URI. Each of the five technical
    // attributes is declared by name with the type in its second column; the creation time, for
    // example, is declared as xs:dateTime.
    this.getWriter().addAttribute(WSDLConstants.TARGET_NAMESPACE, CfxConstants.DPL_URI);
    this.getWriter().writeStart("xs:schema", "");
    for (String[] attribute : TECHNICAL_ATTRIBUTES)
    {
      this.getWriter().addAttribute(WSDLConstants.ATT_NAME, attribute[0]);
      this.getWriter().addAttribute(WSDLConstants.ATT_TYPE, attribute[1]);
      this.getWriter().writeStartEnd("xs:attribute", "");
    }
    this.getWriter().writeEnd("xs:schema", "");
  }
}
