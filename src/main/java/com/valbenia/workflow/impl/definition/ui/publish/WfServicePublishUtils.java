/*
 * Helpers behind the workflow-publication user service: they find the models a session may
 * publish, classify each model's publish readiness, list earlier publication names for a model,
 * and run the publication itself. Classified models are collected in SortedModels, which the step
 * panels read back as sorted nomenclature items. A publish request flows from doPublish through
 * createsPublicationSpecs (the snapshot label and description), initAllSpec (one validated spec
 * per PublicationName) and finally publish, which turns any failure into a user-facing error. The
 * class holds no state of its own; every method is static and works only on its arguments.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import static com.valbenia.workflow.WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE;
import static com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishConstants.OBJ_KEY_FOR_SNAPSHOTINFOS;
import static com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishConstants.PATH_FOR_SNAPSHOTDESC;
import static com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishConstants.PATH_FOR_SNAPSHOTNAME;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.VersionKey;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.workflow.PublicationSpec;
import com.valbenia.workflow.PublicationSpec.PublicationMode;
import com.valbenia.workflow.PublicationSpecBridge;
import com.valbenia.workflow.PublicationSpecs;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishConstants.PublicationModeEnum;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WfServicePublishUtils {

  private WfServicePublishUtils() {}

  /**
   * Orders nomenclature items by their default label, ignoring case, so "beta" sorts before
   * "Gamma" even though 'G' precedes 'b' in plain string order.
   */
  static final class ItemComparator implements Comparator<NomenclatureItemValue<String>> {

    @Override
    public int compare(NomenclatureItemValue<String> o1, NomenclatureItemValue<String> o2) {
      return o1.getDefaultLabel().toLowerCase().compareTo(o2.getDefaultLabel().toLowerCase());
    }

    static ItemComparator getNewInstance() {
      return new ItemComparator();
    }
  }

  /**
   * Sorts models into three buckets (valid, invalid with a validation report, invalid) and keeps a
   * running count across all three. Items are kept in insertion order until sortLists is called.
   */
  static final class SortedModels {
    /**
     * Incremented by each add method, so it always equals the sum of the three list sizes.
     */
    private int totalItems = 0;
    private final List<NomenclatureItemValue<String>> validModels;
    private final List<NomenclatureItemValue<String>> invalidModelsWithReports;
    private final List<NomenclatureItemValue<String>> invalidModels;
    private final DisplayPolicy displayPolicy;

    List<NomenclatureItemValue<String>> getValidModels() {
      return validModels;
    }

    List<NomenclatureItemValue<String>> getInvalidModelsWithReports() {
      return invalidModelsWithReports;
    }

    List<NomenclatureItemValue<String>> getInvalidModels() {
      return invalidModels;
    }

    /**
     * The item's value is the adaptation's string name and its label comes from the display
     * policy, so the value identifies the model and the label is only shown to the user.
     */
    private NomenclatureItemValue<String> getAdaptationNomenclatureItem(Adaptation adaptation) {
      return new NomenclatureItemValue<>(
          adaptation.getAdaptationName().getStringName(),
          displayPolicy.getAdaptationLabelOrName(adaptation));
    }

    void addValidModel(Adaptation adaptation) {
      validModels.add(getAdaptationNomenclatureItem(adaptation));
      totalItems++;
    }

    void addInvalidModelWithReport(Adaptation adaptation) {
      invalidModelsWithReports.add(getAdaptationNomenclatureItem(adaptation));
      totalItems++;
    }

    void addInvalidModel(Adaptation adaptation) {
      invalidModels.add(getAdaptationNomenclatureItem(adaptation));
      totalItems++;
    }

    SortedModels(DisplayPolicy displayPolicy) {
      this.displayPolicy = displayPolicy;
      this.validModels = new ArrayList<>();
      this.invalidModelsWithReports = new ArrayList<>();
      this.invalidModels = new ArrayList<>();
    }

    int getTotalItems() {
      return totalItems;
    }

    /**
     * True when every added model went into validModels; with nothing added (0 - 0 == 0) it is
     * also true, so an empty instance counts as all valid.
     */
    boolean areAllModelValid() {
      return (this.totalItems - this.getValidModels().size()) == 0;
    }

    boolean areAnyModelInvalid() {
      return !this.areAllModelValid();
    }

    /**
     * Each list is sorted independently, so an item never moves from one bucket to another.
     */
    void sortLists() {
      Comparator<NomenclatureItemValue<String>> comparator = ItemComparator.getNewInstance();
      Collections.sort(this.validModels, comparator);
      Collections.sort(this.invalidModelsWithReports, comparator);
      Collections.sort(this.invalidModels, comparator);
    }
  }


  /**
   * Immutable request to publish one model (by adaptation string name) under a publication name in
   * a given mode; instances are built only through createNewPublicationName.
   */
  static final class PublicationName {

    private final String modelName;
    private final String publicationName;
    private final PublicationMode mode;

    String getModelName() {
      return modelName;
    }

    String getPublicationName() {
      return publicationName;
    }

    PublicationMode getMode() {
      return mode;
    }

    private PublicationName(String modelName, String publicationName, PublicationMode mode) {
      this.modelName = modelName;
      this.publicationName = publicationName;
      this.mode = mode;
    }
  }

  /**
   * Pairs the most recent publication name with a nomenclature of all of them.
   */
  static final class PublicationNames {

    private final String lastPublication;
    private final Nomenclature<String> allPublications;

    private PublicationNames(String lastPublication, Nomenclature<String> allPublication) {
      this.lastPublication = lastPublication;
      this.allPublications = allPublication;
    }

    String getLastPublication() {
      return lastPublication;
    }

    Nomenclature<String> getAllPublications() {
      return allPublications;
    }
  }

  enum ModelState {
    VALID, VALIDATION_ERROR, WITHOUT_FIRST_STEP_ERROR
  }

  static PublicationNames createPublicationNames(
      String lastPublication, Nomenclature<String> allPublication) {
    return new PublicationNames(lastPublication, allPublication);
  }

  /**
   * Only PMODE_NEW maps to NEW; every other value, including null, maps to UPDATE.
   */
  static PublicationName createNewPublicationName(
      String modelName, String publicationName, PublicationModeEnum mode) {
    PublicationMode publicationMode =
        PublicationModeEnum.PMODE_NEW == mode ? PublicationMode.NEW : PublicationMode.UPDATE;

    return new PublicationName(modelName, publicationName, publicationMode);
  }

  /**
   * <p>
   * Returns the workflow models visible to the session, excluding the configurations dataset and
   * the models that invoke sub-workflows.
   * </p>
   */
  static List<Adaptation> getProcessDefinitionListVisibleFor(
      WorkflowRepository aRepository, Session aSession) {
    AdaptationHome workflowModelingHome = aRepository.getWorkflowDefinitionsHome();
    DspDataspace dsp = (DspDataspace) workflowModelingHome;
    List<DstDataset> roots = DstBridge.findAllRootReadableDatasetsForUser(dsp, aSession, null);

    List<Adaptation> result = new ArrayList<>();
    List<DstDataset> allAdaptations = new ArrayList<>();
    for (DstDataset instance : roots) {
      allAdaptations.addAll(DstBridge.npa_findAllDescendants(instance, aSession));
      allAdaptations.add(instance);
    }

    // Hidden datasets and the configurations instance are skipped before a process definition is
    // built, so no definition is created for them.
    AcfPermissionsManager permissionsManager = ((SessionImpl) aSession).getPermissionsManager();
    for (DstDataset cfHead : allAdaptations) {

      Adaptation adaptation = cfHead.getAdaptation();
      if (permissionsManager.getDatasetPermissions(adaptation).access().isHidden()
          || CONFIGURATIONS_INSTANCE.equals(adaptation.getAdaptationName())) {
        continue;
      }

      WfsProcessDefinition processDefinition =
          aRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(adaptation);

      // Models that invoke sub-workflows are dropped from the result.
      if (processDefinition.containsSubWorkflowsInvocation()) {
        continue;
      }

      result.add(adaptation);
    }


    return result;
  }

  /**
   * Collects the sub-workflow dependencies of one model, keyed by adaptation name. If collection
   * throws an OperationException, the error is logged and whatever was gathered up to that point
   * is returned, which may be an empty map.
   */
  static Map<AdaptationName, Adaptation> retrieveSubworkflowMap(
      WorkflowRepository aRepository, Adaptation anAdaptation) {

    WfsProcessDefinition processDefinition =
        aRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(anAdaptation);

    Map<AdaptationName, Adaptation> collector = new HashMap<>();
    try {
      processDefinition.collectSubWorkflowsDependencies(collector);
    } catch (OperationException ex) {
      VM.log.workflowError("An exception occured while retrieving sub-workflows. " + ex);
    }
    return collector;
  }

  /**
   * The checks run in a fixed order: a version-based model that is already published returns null
   * rather than a state; a missing first step wins over validation errors, so a model with both
   * reports WITHOUT_FIRST_STEP_ERROR; only then is the validation report checked for ERROR items.
   */
  static ModelState checkSingleAdaptationToPublish(
      WorkflowRepository aRepository, Adaptation anAdaptation) {

    // version is already published?
    if (anAdaptation.getHome().isVersion()
        && aRepository
            .getProcessPublicationHelper()
            .isAdaptationAlreadyPublished(
                anAdaptation.getAdaptationName(), (VersionKey) anAdaptation.getHome().getKey())) {
      return null;
    }
    if (hasNoFirstStep(aRepository, anAdaptation)) {
      return ModelState.WITHOUT_FIRST_STEP_ERROR;
    }
    if (anAdaptation.getValidationReport().hasItemsOfSeverity(Severity.ERROR)) {
      return ModelState.VALIDATION_ERROR;
    }
    return ModelState.VALID;
  }

  /**
   * A model whose first node cannot be computed (IllegalStateException) is logged and counted as
   * having no first step rather than failing the caller.
   */
  private static boolean hasNoFirstStep(
      WorkflowRepository aRepository, Adaptation adaptation) {

    WfsProcessDefinition processDefinition =
        aRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(adaptation);
    try {
      WfsPNode firstInProcess = processDefinition.getFirstNodeInProcess();
      return firstInProcess == null;
    } catch (IllegalStateException ex) {
      VM.log.workflowError("Subworkflow has the following issue : ", ex);
      return true;
    }
  }


  /**
   * Keeps only publications that can be read, that belong to the given model name and that have a
   * non-empty name; the remaining names are returned newest first.
   */
  static List<String> getAllPublicationNameFromModelName(
      WorkflowRepository aRepository, String adaptationNameFromModel) {

    List<PublishedProcessKey> publishedProcessKeys =
        aRepository.getProcessPublicationHelper().getAllPublishedKeys(true);
    List<WfiProcessPublication> availablePublications = new ArrayList<>();
    List<String> result = new ArrayList<>();

    for (PublishedProcessKey key : publishedProcessKeys) {
      WfiProcessPublication aPublishProcessDef =
          aRepository.getProcessPublicationHelper().newProcessPublicationForRead(key);
      if (aPublishProcessDef != null
          && adaptationNameFromModel.equals(aPublishProcessDef.getAdaptationName().getStringName())
          && !StringUtils.isEmpty(aPublishProcessDef.getName())) {
        availablePublications.add(aPublishProcessDef);
      }

    }
    Collections.sort(
        availablePublications,
        new Comparator<WfiProcessPublication>() {

          @Override
          public int compare(WfiProcessPublication a1, WfiProcessPublication a2) {
            // Arguments are swapped (a2 against a1) to give descending creation time: a
            // publication created at t2 is listed before one created at t1 when t1 < t2.
            return a2.mdpAdapter()
                .getTimeOfCreation()
                .compareTo(a1.mdpAdapter().getTimeOfCreation());
          }
        });
    for (WfiProcessPublication publication : availablePublications) {
      result.add(publication.getName());
    }
    return result;
  }

  /**
   * The snapshot label and description are read from the OBJ_KEY_FOR_SNAPSHOTINFOS bean, so that
   * bean must already be registered in the context. All specs are built and validated before
   * publish runs, so a single invalid entry aborts the request before anything is published.
   */
  static void doPublish(
      Iterable<PublicationName> data,
      UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
      throws OperationException {

    String label =
        (String)
            aContext.getValueContext(OBJ_KEY_FOR_SNAPSHOTINFOS, PATH_FOR_SNAPSHOTNAME).getValue();
    String description =
        (String)
            aContext.getValueContext(OBJ_KEY_FOR_SNAPSHOTINFOS, PATH_FOR_SNAPSHOTDESC).getValue();

    PublicationSpecs publicationSpecs =
        createsPublicationSpecs(
            label,
            description,
            aContext.getSession(),
            WorkflowRepository.getRepository(aContext.getRepository()));
    publicationSpecs.addAllSpec(initAllSpec(data, aContext));

    publish(aContext.getSession(), publicationSpecs);
  }

  /**
   * A failure is logged in full and then rethrown as a generic publish-failure message, or one
   * carrying the original message in the session's locale when that message exists.
   */
  private static void publish(Session aSession, PublicationSpecs aPublicationSpecs)
      throws OperationException {
    try {
      aPublicationSpecs.publish();
    } catch (OperationException ex) {
      WorkflowError error =
          new WorkflowError(
              WorkflowErrorMessages.get_Ebx_TechnicalError(),
              "An error occurred during publishing",
              ex);
      error.log();

      String messageForLocale = ex.getMessageForLocale(aSession.getLocale());
      if (messageForLocale == null) {
        throw OperationException.createError(
            WorkflowErrorMessages.get_Workflow_Publish_Fail());
      } else {
        String reason = messageForLocale;
        throw OperationException.createError(
            WorkflowErrorMessages.get_Workflow_Publish_Fail_WithReason(reason));
      }
    }
  }

  /**
   * When the definitions home is a version, the version key alone defines the publication and the
   * label and description are not used. Otherwise both are wrapped as INFO messages in the
   * session's locale, and an empty description becomes null.
   */
  private static PublicationSpecs createsPublicationSpecs(
      String aLabel, String aDescription, Session aSession, WorkflowRepository aRepository) {
    if (aRepository.getWorkflowDefinitionsHome().isVersion()) {
      return new PublicationSpecs(
          aSession,
          (VersionKey) aRepository.getWorkflowDefinitionsHome().getKey(),
          aRepository);
    } else {
      LocalizedText localizedLabel = new LocalizedText();
      localizedLabel.addLocaleText(aSession.getLocale(), aLabel);
      UserMessageLocalizedText userMessageLabel =
          new UserMessageLocalizedText(Severity.INFO, localizedLabel, null);

      if (StringUtils.isEmpty(aDescription)) {
        return new PublicationSpecs(aSession, userMessageLabel, null, aRepository);
      } else {
        LocalizedText localizedDescription = new LocalizedText();
        localizedDescription.addLocaleText(aSession.getLocale(), aDescription);
        UserMessageLocalizedText userMessageDescription =
            new UserMessageLocalizedText(Severity.INFO, localizedDescription, null);
        return new PublicationSpecs(
            aSession, userMessageLabel, userMessageDescription, aRepository);
      }
    }
  }

  /**
   * Each PublicationName becomes a PublicationSpec whose dependencies are validated against the
   * repository; the first validation message stops the loop with an error naming that model, and
   * specs built so far are discarded.
   */
  private static Collection<PublicationSpec> initAllSpec(
      Iterable<PublicationName> data,
      UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
      throws OperationException {
    List<PublicationSpec> publicationSpecs = new ArrayList<>();
    for (PublicationName publicationNameObj : data) {
      String adaptationNameStr = publicationNameObj.getModelName();
      String publicationName = publicationNameObj.getPublicationName();
      PublicationMode publicationMode = publicationNameObj.getMode();
      AdaptationName adaptationName = AdaptationName.forName(adaptationNameStr);
      PublicationSpec spec =
          new PublicationSpec(adaptationName, publicationName, publicationMode);
      UserMessage errorMessage =
          PublicationSpecBridge.validateAndCollectDependencies(
              spec, WorkflowRepository.getRepository(aContext.getRepository()));
      if (errorMessage != null) {
        throw OperationException.createError(
            WorkflowErrorMessages.get_Workflow_Published_ErrorMessage_WithAdaptation(
                adaptationNameStr, errorMessage));
      }
      publicationSpecs.add(spec);
    }
    return publicationSpecs;
  }
}
