/*
 * Serves the two RRO requests on the internal HTTP resource. executeRequest checks two request
 * parameters in a fixed order. An activation key wakes the default repository from standby, and a
 * repository information value returns the ownership status as plain text. The method returns
 * false when neither parameter is present, so the servlet can handle the request another way.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.adaptation.CfRepository;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles incoming requests dedicated to this servlet (HTTP "internal resource")
 */
public final class RroHttpController {

   /**
    * The info key passed to getStatusInformation when a standby repository is activated.
    */
   protected static final String REQUEST_PARAMETER_VALUE_INFO = "info";
   private static final String ACTIVATION_KEY_FROM_STANDBY_MODE = "activationKeyFromStandbyMode";
   private static final String REPOSITORY_INFORMATION_REQUEST = "repositoryInformationRequest";

   /**
    * @param request
    *    The request received by the HttpServlet
    * @param response
    *    Used for partial response (given to the servlet) in case of success
    * @return
    *    false if the request is not handled by this controller, true otherwise
    */
   public static boolean executeRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {

      // Activation from standby mode
      String activationKey = request.getParameter(ACTIVATION_KEY_FROM_STANDBY_MODE);
      // Activation is checked first, so a request carrying both parameters only performs the
      // activation.
      if (activationKey != null) {
         wakeFromStandbyMode(activationKey, request, response);
         return true;
      }

      String repositoryStatusRequested = request.getParameter(REPOSITORY_INFORMATION_REQUEST);
      if (repositoryStatusRequested != null) {
         getRepositoryStatus(repositoryStatusRequested, request, response);
         return true;
      }

      return false;
   }

   private static void getRepositoryStatus(String repositoryStatusRequested, HttpServletRequest aRequest,
         HttpServletResponse aResponse) throws IOException {
      // The default repository is cast to CfRepository to reach its ownership and status. A
      // repository of another type makes this throw ClassCastException.
      CfRepository repository = (CfRepository) Repository.getDefault();
      RroOwnership ownership = repository.getRepositoryOwnership();

      aResponse.setContentType("text/plain");
      PrintWriter out = aResponse.getWriter();
      // The parameter value is passed as is as the key for the status to return.
      String status = ownership.getStatusInformation(repositoryStatusRequested);
      out.print(status);
   }

   /**
    * Errors are not passed on to the caller: any Throwable, including a failure to wake, is
    * reported through VM.dispatch.
    */
   private static void wakeFromStandbyMode(String anActivationKey, HttpServletRequest aRequest, HttpServletResponse aResponse) {
      try {
         CfRepository repository = (CfRepository) Repository.getDefault();
         repository.getStatus().wakeFromStandby(anActivationKey);
         aResponse.setContentType("text/plain");
         PrintWriter out = aResponse.getWriter();
         out.print("Activated standby repository : ["
               + repository.getRepositoryOwnership().getStatusInformation(REQUEST_PARAMETER_VALUE_INFO)
               + "].");

      } catch (Throwable t) {
         // Text already written to the response may stay in it when the problem is reported.
         VM.dispatch.reportProblem(null, "FailoverController exception", t, aRequest, aResponse);
      }
   }
}
