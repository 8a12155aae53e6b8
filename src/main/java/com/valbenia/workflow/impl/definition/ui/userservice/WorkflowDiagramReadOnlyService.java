/*
 * A print-only workflow diagram service for a dataset. During setup it reads the homeKey and
 * modelName parameters, using the names declared in WorkflowDiagramReadOnlyServiceDeclaration. It
 * stores the parsed home key and adaptation name and builds the relative REST URL of that model's
 * coordinates. It then fixes the access mode to PRINT_ONLY through accessModeConfiguration.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.URLUtils;
import com.valbenia.instance.HomeKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflow.WfRestHelper;

/**
 * Workflow graphical view : implementation of the read-only (print only) diagram service
 *
 */
final class WorkflowDiagramReadOnlyService
    extends AbstractWorkflowDiagramService<DatasetEntitySelection> {

  @Override
  void accessModeConfiguration(UserServiceSetupObjectContext<DatasetEntitySelection> aContext) {
    setAccessMode(WorkflowDiagramConstants.AccessMode.PRINT_ONLY);
  }

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<DatasetEntitySelection> aSetupContext,
      UserServiceObjectContextBuilder aBuilder) {

    // The same raw strings feed both the typed values and the URL, so both describe the same
    // model.
    String homeKeyStr = aSetupContext.getParameter(WorkflowDiagramReadOnlyServiceDeclaration.PARAMETER_HOMEKEY);
    String modelName = aSetupContext.getParameter(WorkflowDiagramReadOnlyServiceDeclaration.PARAMETER_MODELNAME);

    setHomeKey(HomeKey.parse(homeKeyStr));
    setAdaptationName(AdaptationName.forName(modelName));
    // Each segment is URL-encoded on its own, and the last one joins the encoded model name with
    // the literal coordinates. For example, model name M gives the segments model, the encoded
    // home key, and M:coordinates.
    setRestRelativeUrl(
        WfRestHelper.getRelativeServicePathWithParameters(
            URLUtils.encodeSegment("model"),
            URLUtils.encodeSegment(homeKeyStr),
            URLUtils.encodeSegment(modelName) + ':' + "coordinates"));

    // Routes through the hook above, which always sets PRINT_ONLY for this service.
    this.accessModeConfiguration(aSetupContext);
  }
}
