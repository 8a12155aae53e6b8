/*
 * Writes the repository's system information as JSON to the response writer, in a layout chosen by
 * the request parameter systemInformationMode. performSystemInformation reads the indent flag,
 * wraps the repository in a configurations printer and creates a JSON serializer on aWriter. It
 * then resolves the mode through SystemInformationMode.getMode and hands the printer and
 * serializer to the matching DrjSystemInformation writer before flushing. An absent mode means
 * flat output, and an unrecognized one is rejected as a bad request.
 */
package com.valbenia.dataservices.rest.admin.v1;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.boot.DrvConfigurationsPrinter;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.data.DrcDataUtils;
import com.valbenia.dataservices.rest.json.JSONFactory;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.Repository;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class DrvSystemInformationOperation
{
  enum SystemInformationMode
  {
    FLAT("flat"),
    HIERARCHICAL("hierarchical");
    /**
     * Exact, case-sensitive text that the request parameter must carry to select this mode.
     */
    private final String parameterValue;

    private SystemInformationMode(String aParameterValue)
    {
      parameterValue = aParameterValue;
    }

    /**
     * Scans the constants in declaration order and returns the first whose parameter value equals
     * aValue; an input of "Flat", or a null input, returns null.
     */
    static SystemInformationMode parse(String aValue)
    {
      for (SystemInformationMode current : values())
      {
        if (current.parameterValue.equals(aValue))
        {
          return current;
        }
      }
      return null;
    }

    private static List<String> getPossibleValues()
    {
      // Lists the accepted parameter values, here "flat" and "hierarchical", for use in the error
      // message.
      List<String> modePossibleValues = new ArrayList<>(SystemInformationMode.values().length);
      for (SystemInformationMode allowMode : SystemInformationMode.values())
      {
        modePossibleValues.add(allowMode.parameterValue);
      }
      return modePossibleValues;
    }

    static SystemInformationMode getMode(DsaServletRequestFacade aRequest) throws RestException_BadRequest
    {
      String modeString = aRequest.getParameters().get("systemInformationMode");
      // Omitting the parameter is allowed and falls back to FLAT.
      if (modeString == null)
      {
        return SystemInformationMode.FLAT;
      }
      SystemInformationMode mode = SystemInformationMode.parse(modeString);
      // An unknown value such as "tree" becomes a bad request that names the parameter and every
      // accepted value.
      if (mode == null)
      {
        throw new RestException_BadRequest(
            RestExecutionMessages.get_Error_BadRequest_Invalid_Parameter("systemInformationMode", getPossibleValues()));
      }
      return mode;
    }
  }

  static void performSystemInformation(DsaServletRequestFacade aRequest, Locale aLocale, Repository aRepository, Writer aWriter)
      throws RestException_BadRequest
  {
    // Indentation is off unless the request parameters ask for it.
    boolean indent = DrcDataUtils.isIndented(aRequest.getParameters(), false);

    DrvConfigurationsPrinter repositoryInfosPrinter = RepositoryBridge.toDrvConfigurationsPrinter(aRepository);
    JSONSerializer serializer = JSONFactory.createJSONSerializer(aWriter, indent);
    try
    {
      // The mode is resolved after the serializer exists, but an invalid mode throws before either
      // DrjSystemInformation writer runs.
      switch (SystemInformationMode.getMode(aRequest))
      {
      case HIERARCHICAL:
        DrjSystemInformation.writeHierarchical(aLocale, serializer, repositoryInfosPrinter);
        break;
      case FLAT:
        DrjSystemInformation.writeFlat(aLocale, serializer, repositoryInfosPrinter);
        break;
      default:
        break;
      }
      // The serializer is flushed once, after either layout is written; an IOException while
      // writing or flushing is reported as a bad request.
      serializer.flush();
    }
    catch (IOException ex)
    {
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Syntax error for creation response."));
    }
  }
}
