/*
 * Exposes saved custom table views as staging elements. Each view is identified by its publication
 * name under the VIEW element type, found again through TableViewFactory, exported as one record
 * attachment and imported asynchronously into the /preferences/tableViews table of the views
 * dataset. Labels come from the view's localized documentation, fall back to the publication name,
 * and always end with the table path. Listing can be narrowed to one data model publication and
 * always drops add-on views. Views have no parent, and their only possible dependency is the data
 * model publication behind their schema. Every call reads repository, session and temporary
 * folders from the shared StagingFactory.
 */
package com.valbenia.staging.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.schema.Path;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.ui.view.ViewPublicationName;

import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StgViewService implements HierarchicalStagingService<PersistedTableViewDefinition> {

  /**
   * Matches views whose schema key contains the add-on marker; getList applies the negation so
   * these views never appear in listings.
   */
  private static final Predicate<PersistedTableViewDefinition> ADDON_VIEWS_FILTER =
      view -> view.getSchemaKey().contains("ebx-addon");
  /**
   * Supplies repository, session, temporary folders and sibling staging services to every method;
   * it is the service's only state.
   */
  private final StagingFactory factory;

  StgViewService(final StagingFactory aFactory) {
    factory = aFactory;
  }

  @Override
  public StagingElementId getId(final PersistedTableViewDefinition aViewRecord) {
    // The id value is the publication name, which lets lookup read it straight back with
    // ViewPublicationName.forName.
    return StagingElementIdBuilder.create(StgCoreElementTypes.VIEW.getName(),
            aViewRecord.getPublicationName())
        .build();
  }

  @Override
  public PersistedTableViewDefinition lookup(final StagingElementId aStagingElementId) {
    // A new TableViewFactory is built over the current repository on each lookup, so nothing is
    // cached between calls.
    final TableViewFactory tableViewFactory = new TableViewFactory(factory.getRepository());
    return tableViewFactory.findCustomViewFromPublicationName(
        ViewPublicationName.forName(aStagingElementId.getId()));
  }

  @Override
  public String getLabel(final PersistedTableViewDefinition aViewRecord, final Locale aLocale) {
    final LabelDescriptionForLocale labelDescriptionForLocale =
        getLabelDescription(aViewRecord, aLocale);
    String labelWithoutTable =
        labelDescriptionForLocale != null ? labelDescriptionForLocale.getLabel() : null;
    // When the locale has no documentation, or its label is null, the publication name stands in;
    // for example, label "Open orders" on table path "/root/orders" gives "Open orders
    // (/root/orders)".
    final String labelOrId = labelWithoutTable == null ? aViewRecord.getPublicationName() : labelWithoutTable;
    return labelOrId + " (" + aViewRecord.getTablePathAsString() + ")";
  }

  @Override
  public String getDescription(final PersistedTableViewDefinition instance, final Locale locale) {
    final LabelDescriptionForLocale labelDescriptionForLocale = getLabelDescription(instance, locale);
    return labelDescriptionForLocale != null ? labelDescriptionForLocale.getDescription() : null;
  }

  /**
   * Yields null both when the view has no documentation at all and when none exists for the
   * locale; getLabel and getDescription each treat null as "nothing localized".
   */
  private LabelDescriptionForLocale getLabelDescription(final PersistedTableViewDefinition aViewRecord,
      final Locale aLocale) {
    if (aViewRecord.getDocumentation() == null) {
      return null;
    }
    final LabelDescriptionForLocale labelDescriptionForLocale =
        aViewRecord.getDocumentation().getLocalizedDocumentation(aLocale);
    if (labelDescriptionForLocale == null) {
      return null;
    }
    return labelDescriptionForLocale;
  }

  @Override
  public StagingAttachments get(final String aComponentRefName,
      final PersistedTableViewDefinition aViewRecord) {
    // Exports exactly one attachment, stored under the component reference name and written from
    // the view's underlying adaptation into a temporary folder sized for 100 KB.
    return StagingAttachments.singleton(
        StagingAttachment.fromRecord(factory.getTemporaryFolder(FileSize._100KB),
            factory.getSession(), Paths.get(aComponentRefName),
            aViewRecord.mdpAdapter().getAdaptation()));
  }

  @Override
  public PutElementResult put(final StagingImportHandler anImportHandler,
      final StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {

    final AdaptationHome adaptationHome = factory.getRepository().lookupHome(ViewsHomeSpec.BRANCH);
    final Adaptation viewsDataset = adaptationHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);
    // Reads the attachment named after the component reference plus ".xml", so component "myView"
    // gives "myView.xml". The import is only queued on the procedures executor and targets the
    // tableViews table of the views dataset.
    anImportHandler.getProceduresExecutor().asyncImport(attachments
            .get(Paths.get(anImportHandler.getStep().getComponentRef().getName() + ".xml")),
        viewsDataset.getTable(Path.parse("/preferences/tableViews")));

    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(final PersistedTableViewDefinition instance) {
    // A dependency is added only when the view's schema is a registered publication; views on
    // other models return an empty list. Its id comes from the "DatamodelPublication" staging
    // service.
    final SchemaName schemaName = VM.schemaHome.findRegisteredSchemaName(instance.getSchemaKey());
    final StgDependencyCollector dependencyCollector = new StgDependencyCollector();
    if (schemaName.isPublication()) {
      dependencyCollector.add("datamodelPublication",
          factory.getHierarchicalService("DatamodelPublication").getId(schemaName));
    }
    return dependencyCollector.collect();
  }

  @Override
  public List<StagingElementSummary> getList(final StagingElementId filteringIdentifier)
      throws DependencyNotFoundException {
    // With a null filter every published custom view is kept. Otherwise the filter id is read as a
    // publication name and matched against each view's schema key through its unique name, and
    // add-on views are removed before summaries are built.
    return new TableViewFactory(factory.getRepository()).getAllPublishedCustomViews().stream()
        .filter(
            view -> filteringIdentifier == null || view.getSchemaKey().equals(SchemaName.forPublicationName(filteringIdentifier.getId()).getUniqueName()))
        .filter(ADDON_VIEWS_FILTER.negate())
        .map(view -> StagingElementSummaryBuilder.buildForInstance(this, factory.getSession(),
            view))
        .collect(Collectors.toList());
  }

  @Override
  public Optional<StagingElementId> getParent(final PersistedTableViewDefinition child) {
    // Views are top-level staging elements.
    return Optional.empty();
  }
}
