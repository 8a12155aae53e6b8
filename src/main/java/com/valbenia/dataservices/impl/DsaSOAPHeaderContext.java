/*
 * Turns an incoming SOAP message or header element into an immutable view of data-services session
 * data: the raw header, an optional tracking string and a read-only map of input parameters.
 * Instances come only from the static buildFrom methods. A missing message or header yields the
 * shared EMPTY instance, and a header without a session element yields a context that holds only
 * the header. perform later copies the tracking string onto a session. The static helpers let
 * callers holding only the generic session-context interface ask about the header without casting.
 */
package com.valbenia.dataservices.impl;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.WSDLConstants;
import com.valbenia.dataservices.DsaSessionInformationContext;
import com.valbenia.dataservices.util.wsdl.WSDLSessionHeaderGeneratorHelper;

import java.util.Collections;
import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

public final class DsaSOAPHeaderContext implements DsaSessionInformationContext
{

  /**
   * Shared instance for requests with no header; isEmpty tests identity against it, so a context
   * built from a header that merely lacks session data is not empty.
   */
  public static final DsaSOAPHeaderContext EMPTY = new DsaSOAPHeaderContext();

  private final Element header;
  private final String trackingInformation;
  private final Map<String, String> inputParameters;

  private DsaSOAPHeaderContext()
  {
    this.header = null;
    this.trackingInformation = null;
    this.inputParameters = Collections.emptyMap();
  }

  private DsaSOAPHeaderContext(final Element anHeader, final String aTrackingInformation, final Map<String, String> theInputParameters)
  {
    this.header = anHeader;
    this.trackingInformation = aTrackingInformation;
    // Null parameters become an empty map and others are wrapped read-only, so getInputParameters
    // never returns null; the wrapper is a view, so later changes to the passed map still show
    // through.
    this.inputParameters = theInputParameters == null ? Collections.emptyMap() : Collections.unmodifiableMap(theInputParameters);
  }

  public static DsaSOAPHeaderContext buildFrom(final SOAPMessage aSOAPMessage)
  {
    return (aSOAPMessage == null) ? DsaSOAPHeaderContext.EMPTY : buildFrom(SOAPMessageHelper.getHeaderOrNullFromMessage(aSOAPMessage));
  }

  public static DsaSOAPHeaderContext buildFrom(final Element aHeader)
  {

    if(aHeader == null)
    {
      return DsaSOAPHeaderContext.EMPTY;
    }

    final String wsdlNS = WSDLConstants.URN_EBX_DATASERVICES.format();

    // The prefix that the header uses for the session element in the data-services namespace is
    // looked up once and reused for the tracking element below.
    final String prefixSession =
      SOAPMessageHelper.findPrefixInHeader(aHeader, wsdlNS, "session");

    final Element elementSession =
      SOAPMessageHelper.extractChildElement(aHeader, WSDLConstants.URN_EBX_DATASERVICES.toString(),
        "session", prefixSession);

    if(elementSession == null)
    {
      return new DsaSOAPHeaderContext(aHeader, null, null);
    }

    Element elementTrackingInformation =
      SOAPMessageHelper.extractChildElement(aHeader, WSDLConstants.URN_EBX_DATASERVICES.toString(),
        "trackingInformation", prefixSession);

    // Tracking information is first sought directly under the header, then as an unqualified child
    // of the session element.
    if(elementTrackingInformation == null)
    {
      elementTrackingInformation =
        SOAPMessageHelper.extractChildElement(elementSession, "",
          "trackingInformation", "");
    }

    final String trackingInformation = elementTrackingInformation == null ? null : SOAPMessageHelper.extractText(elementTrackingInformation);

    // The cast requires the session element to be a SOAPElement; a plain DOM element would raise a
    // ClassCastException here.
    final Map<String, String> inputParametersSupplier = WSDLSessionHeaderGeneratorHelper.extractInputParameters((SOAPElement) elementSession);

    return new DsaSOAPHeaderContext(aHeader, trackingInformation, inputParametersSupplier);
  }

  @Override
  public String getTrackingInformation()
  {
    return this.trackingInformation;
  }

  @Override
  public Map<String, String> getInputParameters()
  {
    return this.inputParameters;
  }

  public boolean hasHeader()
  {
    return (this.header != null);
  }


  @Override
  public boolean isSOAP()
  {
    return true;
  }

  @Override
  public boolean isREST()
  {
    return false;
  }

  public Element getHeader()
  {
    return this.header;
  }

  @Override
  public void perform(final SessionImpl aSessionImpl)
  {

    // A null or empty tracking string leaves the session's tracking info unchanged.
    if(StringUtils.isNotEmpty(this.trackingInformation))
    {
      aSessionImpl.setTrackingInfo(this.trackingInformation);
    }
  }

  @Override
  public String toString()
  {
    // Example: tracking "abc" with two parameters gives "trackingInformation [abc] inputParameters
    // [2 parameter(s)]", and EMPTY gives "trackingInformation [Undefined] inputParameters
    // [Empty]".
    final StringBuilder sb = new StringBuilder();

    sb.append("trackingInformation").append(" ");
    if(getTrackingInformation() == null)
    {
      sb.append("[Undefined]");
    }
    else
    {
      sb.append("[").append(getTrackingInformation()).append("]");
    }
    sb.append(" ").append("inputParameters").append(" ");
    if(getInputParameters().isEmpty())
    {
      sb.append("[Empty]");
    }
    else
    {
      sb.append("[").append(getInputParameters().size()).append(" parameter(s)]");
    }
    return sb.toString();
  }

  /**
   * Returns null for any other implementation and for null, since instanceof is false for null.
   */
  private static DsaSOAPHeaderContext getDsaSOAPHeaderContext(final DsaSessionInformationContext aSessionInfoContext)
  {
    if(!(aSessionInfoContext instanceof DsaSOAPHeaderContext))
    {
      return null;
    }

    return (DsaSOAPHeaderContext) aSessionInfoContext;
  }

  /**
   * False unless the argument is a SOAP header context holding a header that SOAPMessageHelper
   * reports as carrying security data.
   */
  public static boolean isSecurityHeaderEnabled(final DsaSessionInformationContext aSessionInfoContext)
  {
    final DsaSOAPHeaderContext context = getDsaSOAPHeaderContext(aSessionInfoContext);
    if(context == null)
    {
      return false;
    }
    final Element header = context.getHeader();
    if(header == null)
    {
      return false;
    }
    return (SOAPMessageHelper.hasSecurityFromSOAPHeader(header));
  }

  public static boolean hasHeader(final DsaSessionInformationContext aSessionInfoContext)
  {
    final DsaSOAPHeaderContext context = getDsaSOAPHeaderContext(aSessionInfoContext);
    if(context == null)
    {
      return false;
    }
    return context.hasHeader();
  }

  @Override
  public boolean isEmpty()
  {
    return DsaSOAPHeaderContext.EMPTY == this;
  }
}
