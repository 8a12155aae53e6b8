package com.valbenia.dataservices.rest;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.NodePermissionException;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.exception.BuiltInUnprocessableEntityException;
import com.valbenia.dataservices.rest.json.exportz.ReportErrorDTO;
import com.valbenia.dataservices.rest.json.importz.ImportResult;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.StringJoiner;

import javax.ws.rs.WebApplicationException;

/**
 * Une instance (d'un Handler) n'existe qu'au runtime pour exécuter une Request.
 *
 * Instance de driver pour exécuter une opération REST dans une procédure.
 *
 * Chaque opération d'un driver implémente une méthode executeInProcedure.
 * Elle diffèrera donc ainsi selon la logique de l'opération.
 * <li> Exécution de l'étape du processing &gt; traitement (aDataContext)
 * <li> Construction de la réponse (aResponse)
 *
 * Genres d'informations indiquées par l'instance :
 * <li> Le contexte/la branche de l'opération attribué à l'ensemble de l'opération (isReadOnlyOperation/getHomeForProcedure)
 * <li> Le contexte pour le log en cas d'erreur (getLabelForLog/getContextForLog)
 * <li> Attribuer des paramètres à compléter sur l'Interaction
 */
public abstract class DrvOperationHandler<R extends DrcRequest> {

    /**
     * Paramètres alimentés par le processing, à compléter sur l'interaction
     */
    private InteractionHelper.ParametersMap interactionParameters;

    /**
     * Tester tout de suite demandé ou DataSpace fermé par exemple.
     */
    protected abstract void checkOperationVisibility(R aRequest, SessionImpl aSession);

    /**
     * Exécution orchestrée de l'opération dans une procédure.
     *
     * @param aRequest
     * @param aDataContext
     * @param aResponse      à renseigner à l'intérieur de la Procedure
     * @throws Exception
     */
    protected abstract void executeInProcedure(final R aRequest, final RestResponseFacade aResponse, final ProcedureContext aDataContext) throws Exception;

    /**
     * Fonction d'invocation principale du traitement
     */
    @SuppressWarnings("resource")
    final void execute(final R aRequest, final RestResponseFacade aResponse, final SessionImpl aSession) {

        // Pas possible d'exécuter une procédure dans une branche qui n'est pas ouverte.
        final AdaptationHome homeForProcedure = this.getHomeForProcedure(aRequest);
        // The open check runs before any ProgrammaticService is created, so a closed dataspace or
        // snapshot is answered with a 400 naming its key rather than with a procedure failure.
        if (!homeForProcedure.isOpen()) {

            throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, RestExecutionMessages.get_Error_BadRequest_Data_Dataspace_Closed(homeForProcedure.getKey().format()));
        }

        final ProgrammaticService ps = ProgrammaticService.createForSession(aSession, homeForProcedure);

        final Procedure procedure;
        // Différence fondamentale, en lecture seule
        if (this.isReadOnlyOperation()) {

            procedure = new DrcProcedure_ReadOnly<>(this, aRequest, aResponse);
        } else {

            // Les opérations d'écriture sont interdites sur un snapshot
            final DrcDataOperation operation = aRequest.getOperation();
            // Only write operations are refused on a snapshot; read-only operations may run
            // against one.
            if (homeForProcedure.isVersion()) {
                throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, RestExecutionMessages.get_Error_BadRequest_WriteOperationNotApplicableToSnapshot(operation.getLabel(), homeForProcedure.getKey().format()));
            }

            procedure = new DrcProcedure_ReadWrite<>(this, aRequest, aResponse);
        }

        // Failures inside the procedure come back in the result rather than being thrown, and each
        // kind is mapped to an HTTP error below.
        final ProcedureResult result = ps.execute(procedure);
        if (!result.hasFailed()) {

            // The interaction is completed only after a successful procedure, with the parameters
            // given to prepareInteractionParameters; they stay null if executeInProcedure never
            // called it.
            DrvWorkflowHelper.completeOrUpdateInteraction(aSession, this.interactionParameters, this.getLabelForLog(aRequest.getOperationStringForLog()));

            return;
        }

        // Constraint violations are checked before the generic exception so that they answer 422
        // with the offending node.
        final ConstraintViolationException constraintException = result.getConstraintViolationException();
        if (constraintException != null) {

            throw new BuiltInUnprocessableEntityException(constraintException.getUserMessage(), constraintException.getNode());
        }

        // handleOperationException always throws, so a failed procedure never lets execute return
        // normally.
        this.handleOperationException(result.getException(), aRequest);
    }

    /**
     * Un <b>GET</b> est opération en lecture seule (Create/Update/Delete est une opération <i>read-write</i>).
     */
    protected abstract boolean isReadOnlyOperation();

    /**
     * Branche à utiliser pour procedure (branche ou snapshot).
     */
    protected abstract AdaptationHome getHomeForProcedure(R aRequest);

    /**
     * @return the log information
     */
    final String getFullInformationForLog(final R aRequest) {

        // Example: "REST operation [label] for context [k1: 'v1', k2: 'v2']"; an empty context map
        // gives "for context []".
        final StringBuilder sb = new StringBuilder();

        final String operation = aRequest.getOperationStringForLog();
        sb.append("REST operation [").append(this.getLabelForLog(operation)).append("] for context [");

        final StringJoiner stringJoiner = new StringJoiner(", ");
        this.getContextForLog(aRequest).forEach((k, v) -> stringJoiner.add(k + ": '" + v + "'"));
        sb.append(stringJoiner.toString()).append("]");

        return sb.toString();
    }

    /**
     * The label associated with the operation to display as technical tracing information.
     */
    protected abstract String getLabelForLog(final String anOperation);

    /**
     * Returns the context of the operation for the log in the form of a {@link Map}.
     */
    protected abstract Map<String, String> getContextForLog(final R aRequest);

    /**
     * Traitement des exceptions éligibles lors de l'exécution de la procédure REST <u>en cas d'erreur sur la procédure</u>.
     */
    private void handleOperationException(final OperationException anOperationException, final R aRequest) {

        final Throwable causeException = anOperationException.getCause();

        final String operationContextForLog = this.getFullInformationForLog(aRequest);

        // A failure with no cause cannot be mapped to an HTTP status and is reported as an
        // internal error.
        if (causeException == null) {
            throw new RuntimeException("Procedure must have a caused exception for " + operationContextForLog + ".");
        }

        // Les exceptions qui portent déjà une Response sont relancées telles quelles
        if (causeException instanceof WebApplicationException) {

            // Exceptions thrown from executeInProcedure that already carry a response keep their
            // own status.
            throw (WebApplicationException) causeException;
        }

        // Permission interdite sur le Node lui-même
        final NodePermissionException nodePermissionEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(causeException, NodePermissionException.class);
        // The cause chain is searched, so a wrapped exception still matches. Checks run in order:
        // node permission (403), query permission (403), then unit-of-work user message (400). The
        // first match wins.
        if (nodePermissionEx != null) {

            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN, nodePermissionEx.getMessageItem().getMessage());
        }

        // ou alors une exception de query impossible
        final QueryPermissionException queryPermissionEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(causeException, QueryPermissionException.class);
        if (queryPermissionEx != null) {

            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN, RestExecutionMessages.get_Error_Forbidden_QueryPermission());
        }

        final UowErrorWithUserMessage uowErrorWithUserMessageEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(causeException, UowErrorWithUserMessage.class);
        if (uowErrorWithUserMessageEx != null) {

            throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, uowErrorWithUserMessageEx.getMessageItem().getMessage());
        }

        // Any other cause becomes an unchecked error that carries the operation context and keeps
        // the original cause.
        throw new RuntimeException("Unexpected failure for " + operationContextForLog + ".", causeException);
    }

    /**
     * Sets the parameters to complete or update on the interaction once the procedure has succeeded.
     * To be used within {@link #executeInProcedure(DrcRequest, RestResponseFacade, ProcedureContext)}.
     */
    protected final void prepareInteractionParameters(final InteractionHelper.ParametersMap params) {
        // The last call wins; the value is read only once the procedure has succeeded.
        this.interactionParameters = params;
    }

    /**
     * @param aRequest
     * @param aResponse
     * @throws IllegalStateException if the import results are empty for a non-massive operation, or if the single import result is not supported
     */
    protected final void defineResponseStatus(final R aRequest, final RestResponseFacade aResponse, final ImportResults importResults, final boolean hasResponseContent) {

        // An empty result list is accepted only for a massive operation.
        if (importResults.isEmpty() && !importResults.isMassiveOperation()) {

            throw new IllegalStateException("Unsupported import result size = " + importResults.size() + "].");
        }

        // A single failing result rejects the whole request with 422. The report then lists all
        // results.
        final boolean importError = importResults.stream().anyMatch(ImportResult::hasError);

        if (importError) {
            final ReportErrorDTO reportErrorDTO = new ReportErrorDTO(Integer.valueOf(422), UnprocessableEntityUserCode.Validation.name(), importResults, aRequest.getLocale());
            throw new BuiltInUnprocessableEntityException(RestExecutionMessages.get_Error_UnprocessableEntity_ViolatedConstraint(), reportErrorDTO);
        }

        // Several results always answer 200, whatever hasResponseContent says.
        if (importResults.size() > 1) {

            aResponse.ok();
        } else if (importResults.size() == 1) {

            final ImportResult importResult = importResults.get(0);

            // The order matters here. An update without content gives 204, an insert gives 201
            // even with content, and any other result with content gives 200. A result that is
            // neither, and has no content, is rejected.
            if (importResult.isUpdated() && !hasResponseContent) {

                aResponse.noContent(importResult.getDetails());
            } else if (importResult.isInserted()) {

                aResponse.created(importResult.getDetails());
            } else if (hasResponseContent) {

                aResponse.ok();
            } else {

                throw new IllegalStateException("Unsupported import result [" + importResult + "].");
            }
        } else if (hasResponseContent) {

            // Dans le cas d'un massive, on a une réponse : OK
            aResponse.ok();
        } else {

            // An empty massive operation with nothing to return answers 204.
            aResponse.noContent();
        }
    }

}
