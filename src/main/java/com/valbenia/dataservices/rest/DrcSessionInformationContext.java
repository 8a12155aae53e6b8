package com.valbenia.dataservices.rest;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dataservices.DsaSessionInformationContext;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONHelper;
import com.valbenia.i18n.RestExecutionMessages;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DrcSessionInformationContext implements DsaSessionInformationContext
{

  /**
   * Shared singleton. isEmpty tests identity, so a built context without tracking or parameters is
   * still not empty.
   */
  public static final DrcSessionInformationContext EMPTY = new DrcSessionInformationContext();

  private final DrjJSONElement header;
  private final String trackingInformation;
  private final Map<String, String> parameters;

  // Private empty constructor
  private DrcSessionInformationContext()
  {
    this.header = null;
    this.trackingInformation = null;
    this.parameters = Collections.emptyMap();
  }

  private DrcSessionInformationContext(
      DrjJSONElement aHeader,
      String aTrackingInformation,
      Map<String, String> inputParameters)
  {
    this.header = aHeader;
    this.trackingInformation = aTrackingInformation;
    // A null map becomes an empty map. Otherwise the map is wrapped in a read-only view of the
    // given map.
    this.parameters =
        inputParameters == null ? Collections.emptyMap() : Collections.unmodifiableMap(inputParameters);
  }

  /**
   * Parses the given root element. The parsing is permisive, unknown keys are ignored.
   * 
   * If the requested operation has a procedure context contained in the root element, this procedure
   * context must be valid:
   * <ul>
   * <li>"inputParameters" key is optionnal</li>
   * <li>"inputParameters" must be a JsonArray if present.</li>
   * <li>all inputparameters must have a "name" key. The "name" key is mandotory and must be a String</li>
   * <li>all inputparameters may have a "value" key. The "value" key is optional and must be a string</li>
   * <li>"trackingInformation" key is optional and must be a String</li>
   * <li>all other keys non empty keys are silently ignored</li>
   * </ul>
   * 
   * @param aRootElement the root element to process. If it is a JSON null, or has no procedure context,
   *          the method returns EMPTY.
   * @return the parsed DsaSessionInformationContext as described above.
   * @throws RestException_BadRequest if the procedure context is not valid.
   */
  public static DrcSessionInformationContext buildFrom(final DrjJSONElement aRootElement)
      throws RestException_BadRequest
  {
    // The argument must not be null. A JSON null body yields EMPTY.
    if(aRootElement.isJsonNull())
    {
      // no session context.
      return EMPTY;
    }
    try
    {
      final DrjJSONElement procedureContextElt =
          DrjJSONHelper.getSubAsJsonElement(aRootElement,"procedureContext",false);
      if(procedureContextElt == null)
      {
        // no session context.
        return EMPTY;
      }

      // Extract Tracking information if any
      final DrjJSONElement trackingInformationElt =
          DrjJSONHelper.getSubAsJsonElement(procedureContextElt,"trackingInformation",false);
      String trackingInformation =
          trackingInformationElt == null ? null
              : DrjJSONHelper.getAsJsonPrimitiveString(trackingInformationElt,false);

      // Extract all parameters if any
      final DrjJSONElement parametersElt =
          DrjJSONHelper.getSubAsJsonElement(procedureContextElt,"inputParameters",false);
      if(parametersElt == null)
      {
        // The procedure context element is still kept as header when no input parameters are
        // given.
        return new DrcSessionInformationContext(procedureContextElt,trackingInformation,
            Collections.emptyMap());
      }
      if(!parametersElt.isJsonArray())
      {
        // Thrown inside the try block, so the catch below converts it into a bad request naming
        // "procedureContext".
        throw new IllegalArgumentException("Session parameters key has not a Json Array value");
      }
      // The value is a JsonArray
      else
      {
        final List<DrjJSONElement> allElements = parametersElt.getAsJsonArray().getAllElements();
        final Map<String, String> parameters = new HashMap<String, String>(allElements.size());

        for(final DrjJSONElement parameterElt: allElements)
        {
          final DrjJSONElement nameElt = DrjJSONHelper.getSubAsJsonElement(parameterElt,"name",true);
          final String name = DrjJSONHelper.getAsJsonPrimitiveString(nameElt,true);
          final DrjJSONElement valueElt =
              DrjJSONHelper.getSubAsJsonElement(parameterElt,"value",false);
          // Duplicate names overwrite earlier entries, so the last one wins. The value is null
          // when the "value" key is absent.
          parameters.put(
              name,DrjJSONHelper.getAsJsonPrimitiveString(valueElt,false));
        }
        return new DrcSessionInformationContext(
            procedureContextElt,trackingInformation,parameters);
      }
    }
    catch(final IllegalArgumentException ex)
    {
      // Every IllegalArgumentException from the JSON helpers becomes a 400 response. Other
      // exceptions propagate unchanged.
      throw new RestException_BadRequest(
          RestExecutionMessages.get_Error_BadRequest_BodyKey_SyntaxError("procedureContext",ex.getMessage()));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, String> getInputParameters()
  {
    return this.parameters;
  }

  /** Retrieves the procedure context element, <code>null</code> for EMPTY. */
  public DrjJSONElement getHeader()
  {
    return this.header;
  }

  /** {@inheritDoc} */
  @Override
  public String getTrackingInformation()
  {
    return this.trackingInformation;
  }

  /** {@inheritDoc} */
  @Override
  public void perform(SessionImpl aSessionImpl)
  {
    // Null or empty tracking information leaves the session's existing value untouched.
    if(StringUtils.isNotEmpty(this.trackingInformation))
    {
      aSessionImpl.setTrackingInfo(this.trackingInformation);
    }
  }

  /** {@inheritDoc} */
  @Override
  public boolean isSOAP()
  {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isREST()
  {
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isEmpty()
  {
    return EMPTY == this;
  }

  /** {@inheritDoc} */
  @Override
  public String toString()
  {
    // Reports only the parameter count, never names or values. For example: "trackingInformation
    // [Undefined] inputParameters [2 parameter(s)]".
    StringBuilder sb = new StringBuilder();
    sb.append("trackingInformation").append(" ");
    if(this.getTrackingInformation() == null)
    {
      sb.append("[Undefined]");
    }
    else
    {
      sb.append("[").append(this.getTrackingInformation()).append("]");
    }
    sb.append(" ").append("inputParameters").append(" ");
    if(this.getInputParameters().isEmpty())
    {
      sb.append("[Empty]");
    }
    else
    {
      sb.append("[").append(this.getInputParameters().size()).append(" parameter(s)]");
    }

    return sb.toString();
  }

}
