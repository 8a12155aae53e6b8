package com.valbenia.workflowLauncher.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.XPathFilter;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helper class for Workflow launchers .
 *
 */
@EBXInternalAPI
public final class WorkflowLaunchersHelper {

  /**
   * This name must match both the "$" variable in the filter and the key passed to
   * setXPathParameter.
   */
  private static final String SELECT_LAUNCHER_XPATH_PARAMETER = "publication";

  /**
   * The publication name is bound as a parameter at execution, so this single static filter serves
   * every publication.
   */
  private static final XPathFilter SELECT_WORKFLOW_LAUNCHERS_FOR_PUBLICATION =
      XPathFilter.newFilter(
          WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name.format()
              + "=$"
              + SELECT_LAUNCHER_XPATH_PARAMETER);

  /**
   * Return preview button for all workflow launchers linked to publication name.
   *
   * @param aWriter writer used for creating preview button
   * @param aPublicationName name of the publication (can neither be null nor empty)
   * @return default workflow launchers preview button.
   */
  public static UIButtonSpecJSAction getPreviewButtonForWorkflowLaunchersFromPublicationName(
      UIComponentWriter aWriter, String aPublicationName) {

    // Checked before a sub-session component is created, so bad input leaves no component behind.
    if (StringUtils.isEmpty(aPublicationName)) {
      throw new IllegalArgumentException("Publication Name should not be empty or null.");
    }

    UIHttpManagerComponent launchersWebComponent = aWriter.createWebComponentForSubSession();
    launchersWebComponent.select(
        WorkflowLaunchersHomeHelper.HOME_KEY,
        WorkflowLaunchersHomeHelper.ADAPTATION_NAME,
        getXPathForLaunchersWithPublicationName(aPublicationName));
    return aWriter.buildButtonPreview(launchersWebComponent);
  }

  /**
   * Check if there is any workflow launcher linked to publication applicable on publication name.
   *
   * @param aRepository repository containing workflow launchers instance
   * @param aPublicationName name of the publication (can neither be null nor empty)
   * @return <code>true</code> if there is at least one launcher OK, <code>false</code> otherwise.
   */
  public static boolean anyLauncherMatchPublicationName(
      Repository aRepository, String aPublicationName) {

    // Same precondition as the other public entry points.
    if (StringUtils.isEmpty(aPublicationName)) {
      throw new IllegalArgumentException("Publication Name should not be empty or null.");
    }

    // A null resource is allowed in try-with-resources and its close is skipped. A non-null result
    // is always closed, including on early return.
    try (RequestResult requestResult =
        getLaunchersForPublicationName(aRepository, aPublicationName)) {
      // Null means the home, dataset or table is missing, which counts as no launcher.
      if (requestResult == null) {
        return false;
      }
      return !requestResult.isEmpty();
    }
  }

  /**
   * Return a {@link List} of the launcher names linked to publication name.
   *
   * <p>The order of item may be any order.
   *
   * @param aRepository repository containing workflow launchers instance
   * @param aPublicationName name of the publication (can neither be null nor empty)
   * @return List of the name of matching workflow launcher instance (name can not be null)
   */
  public static List<String> getLaunchersNamesForPublicationName(
      Repository aRepository, String aPublicationName) {

    // Same precondition as the other public entry points.
    if (StringUtils.isEmpty(aPublicationName)) {
      throw new IllegalArgumentException("Publication Name should not be empty or null.");
    }

    try (RequestResult requestResult =
        getLaunchersForPublicationName(aRepository, aPublicationName)) {
      // A missing home, dataset or table gives an empty list rather than null.
      if (requestResult == null) {
        return Collections.emptyList();
      }
      List<String> launchersNames = new ArrayList<>();
      Adaptation launcher;
      // nextAdaptation returns null once the result is exhausted. One name is added per matching
      // record, so duplicates in the data stay duplicated.
      while ((launcher = requestResult.nextAdaptation()) != null) {
        launchersNames.add(
            launcher.getString(
                WorkflowLaunchers_0_0._Workflow_launchers_Definition._Name));
      }
      return launchersNames;
    }
  }

  /**
   * Return workflow launchers instance record linked to publication name.
   *
   * @param aRepository repository containing workflow launchers instance
   * @param aPublicationName name of the publication (can neither be null nor empty)
   * @return {@link RequestResult} of matching workflow launcher adaptations
   */
  private static RequestResult getLaunchersForPublicationName(
      Repository aRepository, String aPublicationName) {

    AdaptationHome workflowLaunchersHome = aRepository.lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY);
    if (workflowLaunchersHome == null) {
      return null;
    }

    Adaptation workflowLaunchersInstance = workflowLaunchersHome.findAdaptationOrNull(
        WorkflowLaunchersHomeHelper.ADAPTATION_NAME);
    if (workflowLaunchersInstance == null) {
      return null;
    }

    AdaptationTable launchersTable =
        workflowLaunchersInstance.getTable(
            WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema());
    if (launchersTable == null) {
      return null;
    }

    // The filter holds a parameter, so it must be bound before execute.
    Request request = launchersTable.createRequest();
    request.setXPathFilter(SELECT_WORKFLOW_LAUNCHERS_FOR_PUBLICATION);
    request.setXPathParameter(SELECT_LAUNCHER_XPATH_PARAMETER, aPublicationName);
    return request.execute();
  }

  private static String getXPathForLaunchersWithPublicationName(String publicationName) {
    return XPathExpressionUtils.buildXPathExpression(
        WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema().format(),
        WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name.format()
            + " = '"
            + publicationName
            + "'");
  }
}
