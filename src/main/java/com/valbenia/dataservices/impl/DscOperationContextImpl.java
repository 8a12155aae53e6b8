/*
 * Gives one web service operation call access to its request, session, repository and response
 * writer, and resolves common request parameters into dataspaces, snapshots and datasets.
 * DscOperationHandler creates one instance per call and passes it to the operation's execute
 * method. The writer is taken from the response serializer at construction, so the operation
 * writes into the same response that the handler frames. Request-based lookups return null when
 * the request is missing or is not a SOAPElement, and throw IllegalArgumentException when a named
 * home or dataset is not found. The typed value getters share one parsing path, driven by an XML
 * Schema type name.
 */
package com.valbenia.dataservices.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.valbenia.dataservices.WebServiceOperationContext;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.soap.SOAPElement;

import org.w3c.dom.Element;

final class DscOperationContextImpl implements WebServiceOperationContext
{
  public DscOperationContextImpl(final DscOperationHandler anDscOperationHandler, final SOAPElement aRequest, final XMLStreamResponseWriterImpl aSerializer, final Repository aRepository, final Session aSession, final SOAPMessageHelper.Protocol aProtocol)
  {
    this.dscOperationHandler = anDscOperationHandler;
    this.request = aRequest;
    // Only the writer is kept from the serializer, so operation output goes into the response
    // stream the handler wraps with header and footer.
    this.writer = aSerializer.getWriter();
    this.repository = aRepository;
    this.session = aSession;
    this.protocol = aProtocol;
  }

  private final DscOperationHandler dscOperationHandler;
  private final SOAPMessageHelper.Protocol protocol;
  private final Repository repository;
  private final SOAPElement request;
  private final Session session;
  private final XMLStreamWriter writer;

  
  @Override
  public final ProcedureResult execute(final AdaptationHome aHome, final Procedure aProcedure) throws IllegalArgumentException
  {
    // All three checks run before a ProgrammaticService is created for the session on the given
    // home; that service then runs the procedure and its result is returned.
    if(aHome == null)
    {
      throw new IllegalArgumentException("A dataspace or snapshot is required.");
    }

    if(aProcedure == null)
    {
      throw new IllegalArgumentException("A procedure is required.");
    }

    if(this.session == null)
    {
      throw new IllegalArgumentException("Session is not defined.");
    }

    final ProgrammaticService programmaticService = ProgrammaticService.createForSession(this.session, aHome);
    return programmaticService.execute(aProcedure);
  }

  @Override
  public final AdaptationHome getCommonParameterForBranchOrNull() throws IllegalArgumentException
  {
    final SOAPElement aRequest = this.getSOAPRequestOrNull();

    if(aRequest == null)
    {
      return null;
    }

    // Only a missing branch name yields null; a name that is present but unknown to the repository
    // throws.
    final String branchName = DsaOperationHandlerHelper.getBranchName(aRequest);
    if(branchName == null)
    {
      return null;
    }

    final BranchKey branchKey = HomeKey.forBranchName(branchName);
    final AdaptationHome branch = this.getRepository().lookupHome(branchKey);

    if(branch == null)
    {
      throw new IllegalArgumentException("Dataspace [" + branchName + "] is not exist.");
    }

    return branch;
  }

  @Override
  public final AdaptationHome getCommonParameterForHomeOrNull()
  {
    final SOAPElement aRequest = this.getSOAPRequestOrNull();

    if(aRequest == null)
    {
      return null;
    }

    final String versionName = DsaOperationHandlerHelper.getVersionName(aRequest);
    final String branchName = DsaOperationHandlerHelper.getBranchName(aRequest);
    // Chooses between branch and version: neither yields null and both throws. For example, branch
    // "b1" with version "v1" is rejected, "b1" alone resolves the dataspace and "v1" alone
    // resolves the snapshot.
    if(StringUtils.isEmpty(branchName) && StringUtils.isEmpty(versionName))
    {
      return null;
    }
    if(StringUtils.isNotEmpty(branchName) && StringUtils.isNotEmpty(versionName))
    {
      throw new IllegalArgumentException("Please specify only one of 'branch' or 'version' parameter.");
    }

    if(StringUtils.isNotEmpty(branchName))
    {
      return this.getCommonParameterForBranchOrNull();
    }
    return this.getCommonParameterForVersionOrNull();

  }

  @Override
  public final Adaptation getCommonParameterForInstanceOrNull(final AdaptationHome aDataSpace)
  {
    // A null dataspace returns null before the request is read, so callers can pass the possibly
    // null result of getCommonParameterForHomeOrNull straight in.
    if(aDataSpace == null)
    {
      return null;
    }

    final SOAPElement aRequest = this.getSOAPRequestOrNull();

    if(aRequest == null)
    {
      return null;
    }

    final String instanceName = DsaOperationHandlerHelper.getInstanceName(aRequest);
    if(instanceName == null)
    {
      return null;
    }

    // The dataset is searched only within the given dataspace; a name absent there throws, and the
    // message names both the dataset and the dataspace.
    final Adaptation instance = aDataSpace.findAdaptationOrNull(AdaptationName.forName(instanceName));
    if(instance == null)
    {
      throw new IllegalArgumentException("Dataset [" + instanceName + "] is not exist in [" + aDataSpace.getKey().getName() + "].");
    }

    return instance;
  }

  @Override
  public final AdaptationHome getCommonParameterForVersionOrNull()
  {
    final SOAPElement aRequest = this.getSOAPRequestOrNull();

    if(aRequest == null)
    {
      return null;
    }

    final String versionName = DsaOperationHandlerHelper.getVersionName(aRequest);
    if(versionName == null)
    {
      return null;
    }

    final VersionKey versionKey = HomeKey.forVersionName(versionName);
    final AdaptationHome version = this.getRepository().lookupHome(versionKey);

    if(version == null)
    {
      throw new IllegalArgumentException("Snapshot [" + versionName + "] is not exist.");
    }

    return version;
  }

  @Override
  public final Element getDOMRequest()
  {
    return this.request;
  }

  public final DscOperationHandler getDscOperationHandler()
  {
    return this.dscOperationHandler;
  }

  public final SOAPMessageHelper.Protocol getProtocol()
  {
    return this.protocol;
  }

  @Override
  public final Repository getRepository()
  {
    return this.repository;
  }

  @Override
  public final XMLStreamWriter getResponseWriter()
  {
    return this.writer;
  }

  @Override
  public final Session getSession()
  {
    return this.session;
  }

  @Override
  public final String getSimpleElementOrNull(final String anElementName)
  {
    final SOAPElement aRequest = this.getSOAPRequestOrNull();
    if(aRequest == null)
    {
      return null;
    }
    // Uses the same extraction helper as the typed getters, applied to the whole request element.
    return DsaOperationHandlerHelper.extractDataFromHeader(aRequest, anElementName);
  }

  /**
   * Returns null unless the DOM request is a SOAPElement, because the parameter helpers used by
   * the lookups take SOAP elements.
   */
  private SOAPElement getSOAPRequestOrNull()
  {
    final Element domRequest = this.getDOMRequest();

    if(domRequest == null)
    {
      return null;
    }

    if(!(domRequest instanceof SOAPElement))
    {
      return null;
    }

    return (SOAPElement) domRequest;
  }

  @Override
  public Boolean getValueAsBooleanOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (Boolean) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_BOOLEAN);
  }

  @Override
  public Date getValueAsDateOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (Date) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_DATE);
  }

  @Override
  public Date getValueAsDateTimeOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (Date) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_DATETIME);
  }

  @Override
  public BigDecimal getValueAsDecimalOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (BigDecimal) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_DECIMAL);
  }

  /**
   * Common path for all typed getters. A null or non-SOAP element, or an absent sub-element, gives
   * null. Otherwise the text is parsed by XsFormats for the given schema type, and the calling
   * getter casts the result to its return type. A parse failure becomes an OperationException
   * naming the value, the element and the type.
   */
  private Object valueOfSubElementAsObjectOrNull(final Element anElement,
    final String aSubElementName,
    final SchemaTypeName aSchemaTypeName) throws OperationException
  {
    if(anElement == null)
    {
      return null;
    }

    if(!(anElement instanceof SOAPElement))
    {
      return null;
    }

    final SOAPElement element = (SOAPElement) anElement;
    final String value = DsaOperationHandlerHelper.extractDataFromHeader(element, aSubElementName);
    if(value == null)
    {
      return value;
    }
    try
    {
      return XsFormats.SINGLETON.parse(value, aSchemaTypeName);
    }
    catch(final ConversionException ex)
    {
      throw OperationException.createError("Convertion aborted for value '" + value + "' of element name '" + aSubElementName + "' and type name '" + aSchemaTypeName.getNameWithoutPrefix() + "'", ex);
    }
  }

  @Override
  public Integer getValueAsIntegerOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (Integer) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_INTEGER);
  }

  @Override
  public int getValueAsInt(final Element anElement, final String aSubElementName) throws OperationException
  {
    // A null or non-SOAP element and an absent sub-element all map to 0, so a caller cannot tell a
    // missing value from an explicit 0; conversion errors still throw.
    final Integer value = this.getValueAsIntegerOrNull(anElement, aSubElementName);

    if(value == null)
    {
      return 0;
    }

    return value.intValue();
  }

  @Override
  public String getValueAsStringOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (String) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_STRING);
  }

  @Override
  public Date getValueAsTimeOrNull(final Element anElement, final String aSubElementName) throws OperationException
  {
    return (Date) this.valueOfSubElementAsObjectOrNull(anElement, aSubElementName, SchemaTypeName.XS_TIME);
  }
}
