/*
 * Lists the published custom views that apply to a given table, and the chosen publication name
 * replaces the input text. init reads the display policy, repository and data model, all required,
 * plus an optional table node. getNomenclature asks computeSchemaKeys for the schema keys the
 * table's views may carry. It then keeps each published view that has a publication name, the same
 * table path and one of those keys, and labels it with HTML.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.schema.Path;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.UIInputTextWizard;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An wizard for choosing a published view.
 */
public final class UIInputTextWizard_PublishedView extends UIInputTextWizard {

  private CfRepository repository;
  private DisplayPolicy displayPolicy;
  private TNode tableNode;
  private DmpModel dataModel;

  /**
   * {@inheritDoc}
   */
  @Override
  public void init(final WizardParametersMap parameters) {

    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null) {
      // Each required parameter is checked in turn, and the first one missing stops init with an
      // IllegalArgumentException.
      throw new IllegalArgumentException("The display policy is required for the wizard to define a view for advanced selection.");
    }
    this.repository = (CfRepository) parameters.getParameterValue(WizardParameterName.REPOSITORY);
    if (this.repository == null) {
      throw new IllegalArgumentException("The repository is required for the wizard to define a view for advanced selection.");
    }
    // The table node is optional; without it getNomenclature returns an empty list.
    this.tableNode = (TNode) parameters.getParameterValue(WizardParameterName.TABLE);
    this.dataModel = (DmpModel) parameters.getParameterValue(WizardParameterName.DATAMODEL);
    if (this.dataModel == null) {
      throw new IllegalArgumentException("A data model is required for the wizard to define a view.");
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DisplayMode getDisplayMode() {

    return DisplayMode.LIST;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Nomenclature<String> getNomenclature() {
    final Nomenclature<String> nomenclature = new Nomenclature<>();
    if (this.tableNode == null) {
      return nomenclature;
    }
    final Set<String> schemaKeys = this.computeSchemaKeys();
    // Filter using the table name.
    final Path targetTablePath = this.tableNode.getPathInAdaptation();

    // The view factory comes from cached repository resources; when it is not available, the list
    // stays empty.
    final TableViewFactory viewFactory = this.repository.getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
    if (viewFactory == null) {
      return nomenclature;
    }

    final List<PersistedTableViewDefinition> customViews = viewFactory.getAllPublishedCustomViews();
    final Iterator<PersistedTableViewDefinition> it = customViews.iterator();
    while (it.hasNext()) {
      final PersistedTableViewDefinition tableViewDefinition = it.next();
      // Ignore views without a publication name.
      if (StringUtils.isEmpty(tableViewDefinition.getPublicationName())) {
        continue;
      }

      // Filter on the table path
      if (!targetTablePath.equals(tableViewDefinition.getTablePath())) {
        continue;
      }
      // Filter on the schema key
      final String viewSchemaKey = tableViewDefinition.getSchemaKey();
      // A view from a schema outside the computed keys is skipped even when its table path
      // matches.
      if (!schemaKeys.contains(viewSchemaKey)) {
        continue;
      }

      // The publication name is the value inserted, and the label shows it together with the
      // schema key and table path.
      nomenclature.addItemValue(tableViewDefinition.getPublicationName(), this.getLabelForView(tableViewDefinition));
      tableViewDefinition.getSchemaKey();
    }
    return nomenclature;
  }

  /**
   * Requires a non-null table node, which getNomenclature checks before calling. The result can be
   * empty, and then no view passes the filter.
   */
  private Set<String> computeSchemaKeys() {
    // Compute the schema keys.
    final Set<String> schemaKeys = new HashSet<>();

    final SchemaName schemaName = this.tableNode.getSchema().getSchemaName();
    // The schema of the dataset is enough.
    if (!(schemaName instanceof SchemaVirtualName)) {
      schemaKeys.add(schemaName.getCanonicalUniqueName());
      return schemaKeys;
    }

    // Otherwise need to fetch the publication names.
    if (this.dataModel.isSchemaInModuleToPublish()) {
      // The target one is used.
      final SchemaName targetSchemaName = this.dataModel.getTargetXsdSchemaName();
      if (targetSchemaName != null) {
        schemaKeys.add(targetSchemaName.getCanonicalUniqueName());
      }
      // Nothing is added if no target schema is defined.
      return schemaKeys;
    }
    // Otherwise, need to check all the relevant publications, and on
    // those, for the publication named after the data model.
    final List<DmvPublication> publications = this.dataModel.getDataModelPublications();
    // With no publications, the single key is derived from the data model's own name.
    if (publications.isEmpty()) {
      // If none, the published view is on the default one.
      schemaKeys.add(SchemaName.forPublicationName(this.dataModel.getDataModelName().getStringName()).getCanonicalUniqueName());
      return schemaKeys;
    }
    // One key per publication; the set collapses publications that yield the same key.
    for (final DmvPublication dmvPublication : publications) {
      schemaKeys.add(SchemaName.forPublicationName(dmvPublication.getName()).getCanonicalUniqueName());
    }
    return schemaKeys;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final InsertionMode getInsertionMode() {
    return InsertionMode.REPLACE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final UserMessage getLabel() {
    return CoreMessages.get_Wizard_View_Label();
  }

  /**
   * Only the publication name is HTML-escaped. The schema key and table path are appended as they
   * are, so publication Sales with key K and path /root/T gives "Sales &nbsp;&nbsp;[K, /root/T]".
   */
  private final String getLabelForView(
      final PersistedTableViewDefinition view) {
    final StringBuilder label = new StringBuilder();
    label.append(ValueToHTMLEscaping.INNER_HTML.escape(view.getPublicationName()));
    // The label is HTML, shaped as "name &nbsp;&nbsp;[schemaKey, tablePath]".
    label.append(" &nbsp;&nbsp;[");
    label.append(view.getSchemaKey());
    label.append(", ");
    label.append(view.getTablePathAsString());
    label.append("]");

    return label.toString();
  }
}
