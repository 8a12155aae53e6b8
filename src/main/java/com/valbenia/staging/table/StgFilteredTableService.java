/*
 * Staging service for filtered tables, meaning published tabular views and advanced filters on a
 * table. lookup tries an id first as an advanced filter and then as a table view, and wraps the
 * match in a StgFilteredTableContext. get exports the rows that match the context's predicate, or
 * its quick search when there is no predicate, together with a FilteredTableDTO. Identifiers carry
 * dataspace, dataset and table path as context; getParent turns these into the data table's id,
 * and getDependencies links to that same id.
 */
package com.valbenia.staging.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.preferences.AdvancedFilterDefinition;
import com.valbenia.service.preferences.TableView;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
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
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;
import com.valbenia.view.TabularHelper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

public final class StgFilteredTableService implements HierarchicalStagingService<StgFilteredTableContext>
{

  private static final boolean IGNORE_VIEW_PERMISSIONS = true;

  public static final String FUNCTION_TYPE_NAME = StgCoreElementTypes.FILTERED_TABLE.getName();

  private final TableViewFactory tableViewFactory;
  private final StgTableServiceMixin mixin;
  private final StagingFactory factory;

  StgFilteredTableService(StagingFactory factory)
  {
    this.mixin = new StgTableServiceMixin(factory);
    this.factory = factory;
    // One factory built on the repository serves both advanced filter and custom view searches.
    this.tableViewFactory = new TableViewFactory(factory.getRepository());
  }

  @Override
  public StagingElementId getId(StgFilteredTableContext instance)
  {
    Adaptation dataset = instance.getAdaptationTable().getContainerAdaptation();
    // The id name is the view or filter key. Unlike data table ids, a "PathInDataset" context is
    // added so that getParent can rebuild the table's id.
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, instance.getViewOrFilterKey())
        .putContext("Dataspace", dataset.getHome().getKey().format())
        .putContext("Dataset", dataset.getAdaptationName().getStringName())
        .putContext("PathInDataset", instance.getAdaptationTable().getTablePath().format())
        .build();
  }

  @Override
  public StgFilteredTableContext lookup(StagingElementId stagingElementId)
  {
    // The table is resolved first, so an unknown table returns null before any view or filter is
    // searched.
    AdaptationTable table = this.mixin.lookupAdaptationTable(stagingElementId);
    if (table == null)
    {
      return null;
    }

    // Advanced filter
    AdvancedFilterDefinition filter = this.tableViewFactory.findAdvancedFilter(CustomViewKey.forFilter(stagingElementId.getId()));
    // Filters are tried before views, so a key that matches both resolves to the advanced filter.
    if (filter != null)
    {
      // The cast to TblTable supplies the dataset against which the filter's predicate is built.
      XPsPredicateSpec predicate = filter.getPredicateSpec(((TblTable) table).getDataset());

      final String viewOrFilterKey = filter.getId();
      // Advanced filters have no description; the label stays null when the filter has none.
      final UserMessage label = filter.getLabel() != null ? filter.getLabel().getLabelAsUserMessage() : null;

      if (predicate == null)
      {
        // A filter without a predicate keeps its quick-search text, so get can build the row
        // filter from it.
        return new StgFilteredTableContext(false, table, null, viewOrFilterKey, label, null, filter.getQuickSearch());
      }
      // A filter with a predicate keeps only the XPath expression, and quickSearch stays null.
      return new StgFilteredTableContext(false, table, predicate.toXPathExpression(), viewOrFilterKey, label, null);
    }

    // Table view
    TableView view = this.tableViewFactory.findCustomViewFromId(stagingElementId.getId());
    if (view == null)
    {
      // An id that matches neither a filter nor a view gives null.
      return null;
    }

    final LabelDescription labelDescription = view.getDocumentation();
    final UserMessage label = labelDescription != null ? labelDescription.getLabelAsUserMessage() : null;
    final UserMessage description = labelDescription != null ? labelDescription.getDescriptionAsUserMessage() : null;
    // A view's predicate comes from its single-table tabular view.
    final String xpathPredicate = view.getTabularViewOnSingleTable().getPredicate().getFilterExpression();
    final String viewOrFilterKey = view.getId();

    return new StgFilteredTableContext(true, table, xpathPredicate, viewOrFilterKey, label, description);
  }

  @Override
  public String getLabel(StgFilteredTableContext filteredTableContext, Locale locale)
  {
    final UserMessage label = filteredTableContext.getLabel();
    // Falls back to the key when there is no label; for example, key k on a view gives "k ("
    // followed by the filtered-view suffix and ")".
    final String labelAsString = label != null ? label.formatMessage(locale) : filteredTableContext.getViewOrFilterKey();
    return labelAsString + " (" + filteredTableContext.getLabelSuffix().formatMessage(locale) + ")";
  }


  @Override
  public String getDescription(StgFilteredTableContext filteredTableContext, Locale locale)
  {
    final UserMessage label = filteredTableContext.getDescription();
    // A missing description stays null and is not replaced by the key.
    return label != null ? label.formatMessage(locale) : null;
  }

  @Override
  public StagingAttachments get(final String componentRefName, StgFilteredTableContext instance)
  {
    this.mixin.checkPermissionsWhenGet(instance.getAdaptationTable(), this.getId(instance));

    FilteredTableDTO dto = new FilteredTableDTO();
    dto.xPathExpression = instance.getXpathPredicate();
    dto.quickSearch = instance.getQuickSearch();

    final Request request = instance.getAdaptationTable().createRequest();
    // A non-empty predicate is used as the filter; otherwise a quick-search filter is built from
    // the DTO's text for this session.
    if (!StringUtils.isEmpty(dto.xPathExpression))
    {
      request.setXPathFilter(instance.getXpathPredicate());
    }
    else
    {
      request.setXPathFilter(QuickSearchFilter.of((TblTable) instance.getAdaptationTable(), dto.quickSearch, this.factory.getSession()).toXPathExpression());
    }

    // Two attachments under the same path: the matching rows, staged in a temporary folder, and
    // the DTO that records the filter.
    return StagingAttachments.of(//
        StagingAttachment.fromRequest(this.factory.getTemporaryFolder(FileSize._1MB), this.factory.getSession(), Paths.get(componentRefName), instance.getAdaptationTable(), request),
        StagingAttachment.fromDTO(Paths.get(componentRefName), dto));
  }

  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments) throws InvalidArchiveException, DependencyNotFoundException
  {

    AdaptationTable adaptationTable = this.mixin.lookupAdaptationTable(importHandler.getStep().getComponentRef().getElementId());
    // Only the attachment that passes the XML filter is imported, into the table resolved from the
    // step's element id; the DTO attachment is not read here.
    importHandler.getProceduresExecutor().asyncImport(attachments.findAnyMatch(StgConstants.AttachmentFilters.XML_FILTER).get(), adaptationTable);

    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(StgFilteredTableContext instance)
  {
    List<StagingDependency> dependencies = new ArrayList<>();
    // The table id comes from the data table service, so the dependency matches exactly the id
    // that service gives the table.
    StagingElementId tableId = this.factory.getService(StgCoreElementTypes.DATA_TABLE.getName()).getId(instance.getAdaptationTable());
    dependencies.add(StagingDependencyFactory.fromStagingElement(tableId, instance.getAdaptationTable().getTablePath().format(), "table"));
    return dependencies;
  }

  @Override
  public List<StagingElementSummary> getList(StagingElementId filteredTableId) throws DependencyNotFoundException
  {
    final AdaptationHome dataspace = this.mixin.getDataspace(filteredTableId);
    if (dataspace == null)
    {
      // Dataspace, dataset and table are resolved in that order; the first that is missing raises
      // the error with the requested id.
      throw new DependencyNotFoundException(filteredTableId);
    }
    final Adaptation dataset = this.mixin.getDataset(dataspace, filteredTableId);
    if (dataset == null)
    {
      throw new DependencyNotFoundException(filteredTableId);
    }
    final AdaptationTable table = this.mixin.lookupAdaptationTable(filteredTableId);
    if (table == null)
    {
      throw new DependencyNotFoundException(filteredTableId);
    }

    final CfContent datasetContent = AdaptationBridge.toCfContent(dataset);
    // The helper runs with a system session built from the repository, not with the factory's
    // session.
    final TabularHelper tabularHelper = new TabularHelper(this.factory.getRepository(), datasetContent.getSchema(), Activity.DEFAULT, dataset, SessionImpl.createSessionForSystem(this.factory.getRepository()));

    // Find custom views
    final List<StagingElementSummary> functionSummaries = tabularHelper.findPublishedCustomViewsForTable(table.getTablePath(), true).stream()//
        .filter(view -> view.getViewKey() != null && view.getViewKey().isTabular())//
        .map(view -> {
          // Only the table's published views whose key is non-null and tabular reach this point.
          // Their contexts have a null predicate, and the summary uses the view id, label and
          // description.
          final LabelDescription labelDescription = view.getDocumentation();
          final UserMessage label = labelDescription == null ? null : labelDescription.getLabelAsUserMessage();
          final UserMessage description = labelDescription == null ? null : labelDescription.getDescriptionAsUserMessage();
          return StagingElementSummaryBuilder.buildForInstance(this, this.factory.getSession(), new StgFilteredTableContext(true, table, null, view.getId(), label, description));
        })//
        .collect(Collectors.toCollection(ArrayList::new));

    // Find advanced filters
    functionSummaries.addAll(this.tableViewFactory.getAdvancedFilterDefinitionsForTable(table.getTablePath(), datasetContent.getSchema().getCanonicalUniqueName(), dataset, (SessionImpl)this.factory.getSession()).stream()//
        .map(filter -> {
          final Label labelUserMessage = filter.getLabel();
          final UserMessage label = labelUserMessage != null ? labelUserMessage.getLabelAsUserMessage() : null;
          // Filter contexts have isView false and no description, so their labels get the
          // custom-filter suffix.
          return StagingElementSummaryBuilder.buildForInstance(this, this.factory.getSession(), new StgFilteredTableContext(false, table, null, filter.getId(), label, null));
        })//
        .collect(Collectors.toCollection(ArrayList::new)));

    return functionSummaries;
  }

  @Override
  public Optional<StagingElementId> getParent(StgFilteredTableContext instance)
  {
    StagingElementId childIdentifier = this.getId(instance);
    // Gives a DATA_TABLE id named by PathInDataset with Dataset and Dataspace context, the same
    // shape that StgDataTableService.getId builds for that table.
    return Optional.of(StagingElementIdBuilder.create(StgCoreElementTypes.DATA_TABLE.getName(), childIdentifier.getContext().get("PathInDataset"))
        .putContext("Dataset", childIdentifier.getContext().get("Dataset"))
        .putContext("Dataspace", childIdentifier.getContext().get("Dataspace"))
        .build());
  }
}
