/*
 * Exposes the history profile records of the repository's history dataset as flat staging elements
 * that can be listed, exported and imported. The constructor resolves the profiles table once, and
 * lookup, listing and import all use that table afterwards. An element id is the record's profile
 * field, and lookup turns it back into a record with an equality query. Export wraps one record as
 * an attachment, import queues a table import, and dependencies point to the dataspaces named in
 * the profile's branch configurations.
 */
package com.valbenia.staging.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.addon.AddonHistoryProfileFactory;
import com.valbenia.history.repository.HvmHistory_1_0;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.permission.StgPermissionsBridge;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * This service contains the logic to manage elements of type {@link #FUNCTION_TYPE_NAME
 * <i>HistoryProfile</i>}.
 */
public final class StgHistorizationProfileService implements FlatStagingService<Adaptation> {
  /** Name of type of function handled by this dedicated service. */
  public static final String FUNCTION_TYPE_NAME = "HistoryProfile";
  private final StagingFactory factory;
  private final AdaptationTable profilesTable;
  private final StagingService<AdaptationHome> dataspaceService;

  /**
   * Resolves the history dataset and its profiles table at once, so the history dataset must be
   * present when the service is built.
   */
  StgHistorizationProfileService(StagingFactory factory) {
    this.factory = factory;
    Adaptation dataset = getHistoryInstance(this.factory.getRepository());
    this.profilesTable =
        dataset.getTable(HvmHistory_1_0._History_Profiles.getPathInSchema());
    this.dataspaceService = StgCoreElementTypes.DATASPACE.getService(factory);
  }

  /**
   * Finds the history dataspace by its fixed key and returns its history dataset, or null when
   * that dataspace holds no such dataset.
   */
  public static Adaptation getHistoryInstance(Repository aRepository) {
    AdaptationHome historyBranch = aRepository.lookupHome(HvmHomeSpec.BRANCH);
    return historyBranch.findAdaptationOrNull(HvmHomeSpec.INSTANCE);
  }

  @Override
  public StagingElementId getId(Adaptation instance) {
    // The id pairs the type name with the record's profile field, which lookup later matches; a
    // record with profile "P1" yields an id whose value is "P1".
    return StagingElementIdBuilder.create(
            FUNCTION_TYPE_NAME, (String) instance.get(HvmHistory_1_0._History_Profiles._Profile))
        .build();
  }

  @Override
  public Adaptation lookup(StagingElementId elementId) {
    if (elementId == null) {
      return null;
    }

    TNode profileNode =
        (TNode)
            profilesTable
                .getTableOccurrenceRootNode()
                .getNode(HvmHistory_1_0._History_Profiles._Profile);
    XPathAtomicPredicate predicate =
        XPathPredicateFactory.createEqual(profileNode, elementId.getId());
    // Returns only the first matching record, or null when no profile has that value;
    // try-with-resources closes the request result on both paths.
    try (RequestResult rr = profilesTable.createRequestResult(predicate.toXPathExpression())) {
      return rr.nextAdaptation();
    }
  }

  @Override
  public String getLabel(Adaptation instance, Locale locale) {
    return instance.getLabel(locale);
  }

  @Override
  public String getDescription(Adaptation instance, Locale locale) {
    return instance.getDescription(locale);
  }

  @Override
  public StagingAttachments get(String componentRefName, Adaptation instance) {
    StagingAttachment attachment =
        StagingAttachment.fromRecord(
            this.factory.getTemporaryFolder(FileSize._100KB),
            this.factory.getSession(),
            Paths.get(componentRefName),
            instance);
    return StagingAttachments.of(attachment);
  }

  @Override
  public PutElementResult put(
      StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {
    // Picks any attachment whose path contains the step's component reference name, so for
    // "profiles" both "profiles" and "data/profiles.xml" would match. It then hands that
    // attachment to the executor's asynchronous import into the profiles table.
    importHandler
        .getProceduresExecutor()
        .asyncImport(
            attachments.getAnyMatch(
                a ->
                    a.getPath()
                        .toString()
                        .contains(importHandler.getStep().getComponentRef().getName())),
            this.profilesTable);
    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(Adaptation instance) {
    // Each branch name on the profile becomes one dependency on the matching dataspace element, in
    // list order; two configured branches give two dependencies.
    return getDataspaceIds(instance).stream()
        .map(elementId -> StagingDependencyFactory.fromStagingElement(elementId, "have configuration on"))
        .collect(Collectors.toList());
  }

  @SuppressWarnings("unchecked")
  private List<StagingElementId> getDataspaceIds(Adaptation instance) {
    List<String> branchNames =
        (List<String>)
            instance.get(HvmHistory_1_0._History_Profiles._BranchesConfigurations_Branch);
    List<StagingElementId> branches = new ArrayList<>(branchNames.size());
    // Each name is parsed as a home key and resolved to a dataspace, so the dataspace service can
    // produce its staging id.
    for (String branchName : branchNames) {
      AdaptationHome dataspace =
          this.factory.getRepository().lookupHome(HomeKey.parse(branchName));
      branches.add(this.dataspaceService.getId(dataspace));
    }
    return branches;
  }

  @Override
  public List<StagingElementSummary> getList() {
    // When the session's permissions hide the profiles table, nothing is listed.
    if (StgPermissionsBridge.of(this.factory).getTablePermissions(this.profilesTable).access().isHidden()) {
    	return Collections.emptyList();
    }
    try (RequestResult rr = profilesTable.createRequest().execute()) {
      List<StagingElementSummary> result = new ArrayList<>();
      Locale locale = this.factory.getSession().getLocale();
      Adaptation next;
      while ((next = rr.nextAdaptation()) != null) {
        StagingElementId elementId = getId(next);
        // Profiles that the add-on factory reports as reserved are left out of the list, though
        // lookup can still find them by id.
        if (AddonHistoryProfileFactory.isReserved(elementId.getId())) {
          continue;
        }
        // The summary label is the localized record label, passed together with the profile id.
        StagingElementSummary summary =
            StagingElementSummaryBuilder.create()
                .id(elementId)
                .label(getLabel(next, locale), elementId.getId())
                .description(getDescription(next, locale))
                .build();
        result.add(summary);
      }
      return result;
    }
  }
}
