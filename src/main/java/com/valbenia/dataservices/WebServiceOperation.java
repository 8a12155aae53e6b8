package com.valbenia.dataservices;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.OperationException;

/**
 * Abstract class extended to define behavior and description for each custom operation.<br>
 * <br>
 *
 * This is an Add-on API.<br>
 * <br>
 * 
 */
@EBXAddonAPI
public abstract class WebServiceOperation
{

  /**
   * Returns the operation name. It will be exposed in the WSDL document.
   * 
   * @return The operation name.
   */
  public abstract String getOperationName();

  /**
   * (WSDL documentation) optional user callback used to display information on the operation
   * 
   * @return the user documentation, <code>null</code> by default.
   */
  public UserMessage getDocumentation()
  {
    // Unlike the abstract members, this hook is optional. Anything reading it has to accept a null
    // result when a subclass does not override it.
    return null;
  }

  /**
   * Writes the type of the data to be given as an input of the target operation.
   * 
   * @param aWSDLStreamWriter
   *          Convenience XML Writer for WSDL.
   * @throws Exception
   *           in case of a problem while using the WSDL writer for the input message.
   */
  public abstract void writeInputType(WSDLStreamWriter aWSDLStreamWriter)
  throws Exception;

  /**
   * Writes the type of output of the defined operation. It will be included in the WSDL document.
   * 
   * @param aWSDLStreamWriter
   *          The writer that will be used to generate the output type.
   * @throws Exception
   *           if there is an exception thrown by the writer while writing to the stream.
   */
  public abstract void writeOutputType(WSDLStreamWriter aWSDLStreamWriter)
  throws Exception;

  /**
   * Executes the operation with the context extracted from the current request.
   * 
   * @param aOperationContext
   *          Web service operation context. Contains the extracted data and resources.
   * 
   * @throws OperationException if an error occurred during the execution of the operation.
   */
  public abstract void execute(WebServiceOperationContext aOperationContext)
  throws OperationException;
}
