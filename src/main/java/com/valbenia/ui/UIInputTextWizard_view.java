/*
 * Lists every published custom table view as a choice that replaces the field value. init must
 * supply the repository, whose cached resources provide the view factory. getNomenclature resolves
 * each view's schema key against all registered schema names and caches each lookup per key.
 * getLabelForView then turns the view and its schema into an HTML label.
 */
package com.valbenia.ui;

import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The wizard "view".
 */
final public class UIInputTextWizard_view extends UIInputTextWizard
{
  /**
   * Default constructor.
   */
  public UIInputTextWizard_view()
  {
  }

  private CfRepository repository;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
    this.repository = (CfRepository) parameters.getParameterValue(WizardParameterName.REPOSITORY);
    if (this.repository == null)
    {
      throw new IllegalArgumentException("The repository is required for the wizard \"view\".");
    }
  }

  /** {@inheritDoc} **/
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  /** {@inheritDoc} **/
  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  /** {@inheritDoc} **/
  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_View_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public Nomenclature<String> getNomenclature()
  {
    // Cache from schema key to resolved schema name; it can hold null for keys that match no
    // registered schema.
    Map<String, SchemaName> schemas = new HashMap<>();

    List<SchemaName> allSchemas = VM.schemaHome.findAllRegisteredSchemaNames();

    TableViewFactory viewFactory = this.repository.getFromCacheResourcesOrNull(CacheResources::getTableViewFactory);
    if (viewFactory == null)
    {
      // Without a view factory in the cache resources there is nothing to list, so an empty
      // nomenclature is returned.
      return new Nomenclature<>();
    }
    List<PersistedTableViewDefinition> customViews = viewFactory.getAllPublishedCustomViews();

    Nomenclature<String> nomenclature = new Nomenclature<>();
    for (PersistedTableViewDefinition tableViewDefinition : customViews)
    {
      String canonicalUniqueName = tableViewDefinition.getSchemaKey();

      SchemaName schemaName = null;
      // Testing containsKey instead of checking get for null lets a failed lookup be cached too,
      // so each key is scanned at most once even when it matches nothing.
      if (schemas.containsKey(canonicalUniqueName))
      {
        schemaName = schemas.get(canonicalUniqueName);
      } else
      {
        schemaName = findSchemaName(allSchemas, canonicalUniqueName);
        schemas.put(canonicalUniqueName, schemaName);
      }

      // The publication name is both the stored value and the start of the label.
      nomenclature.addItemValue(tableViewDefinition.getPublicationName(), getLabelForView(tableViewDefinition, schemaName));
      tableViewDefinition.getSchemaKey();
    }
    return nomenclature;
  }

  /**
   * Linear scan over canonical unique names; returns the first match, or null when none matches.
   */
  private SchemaName findSchemaName(List<SchemaName> allSchemas, String schemaKeyAsString)
  {
    Iterator<SchemaName> iter = allSchemas.iterator();
    while (iter.hasNext())
    {
      SchemaName schemaName = iter.next();
      if (schemaName.getCanonicalUniqueName().equals(schemaKeyAsString))
      {
        return schemaName;
      }
    }

    return null;
  }

  private String getLabelForView(PersistedTableViewDefinition view, SchemaName schemaName)
  {
    StringBuilder label = new StringBuilder();
    // Yields a label such as myView &nbsp;&nbsp;[model.xsd, /root/table] for a view on a
    // local-file schema, with the publication name HTML-escaped.
    label.append(ValueToHTMLEscaping.INNER_HTML.escape(view.getPublicationName()));

    label.append(" &nbsp;&nbsp;[");

    // The bracket names the schema as closely as known: the raw key when unresolved, the
    // publication name for a publication, the file name for a local file, and otherwise the schema
    // file's name, or the key when there is no file.
    if (schemaName == null)
    {
      label.append(view.getSchemaKey());
    } else if (schemaName.isPublication())
    {
      label.append(((SchemaPublicationName) schemaName).getPublicationName());
    } else if (schemaName.isLocalFile())
    {
      label.append(((SchemaLocalFile) schemaName).getFileName());
    } else
    {
      File file = schemaName.getFileOrNull();
      if (file != null)
      {
        label.append(file.getName());
      } else
      {
        label.append(view.getSchemaKey());
      }
    }

    label.append(", ");
    label.append(view.getTablePathAsString());
    label.append("]");

    return label.toString();
  }
}
