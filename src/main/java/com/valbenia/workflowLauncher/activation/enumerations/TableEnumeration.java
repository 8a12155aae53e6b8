/*
 * Builds the choices for the table field of a launcher activation from the data model chosen in
 * the sibling data-model field, which each method reads through Path.PARENT. getValues resolves
 * that model against the repository and lists the schema path of each table root, preceded by the
 * ALL_TABLES marker. displayOccurrence and checkOccurrence resolve the same model with full
 * compilation, then look up the stored path among its table roots to label it or to report an
 * error. Because the list depends on the model value, the table field offers no choices until a
 * parseable model is set.
 */
package com.valbenia.workflowLauncher.activation.enumerations;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0._Workflow_launchers_Association;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration for the table.
 * <p>
 * It returns the tables of the data model selected in the activation form, preceded by an "all tables" entry.
 */

@EBXReflection
public final class TableEnumeration implements ConstraintEnumeration<String>
{
  /**
   * This marker is stored in place of a table path to mean every table, and each method that
   * parses a path checks for it before doing so.
   */
  public static final String ALL_TABLES = "$_allTables";

  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    // The model is read relative to this field's parent, so this enumeration expects the
    // _Data_model field to be a sibling in the same group.
    final String schemaName = (String) aContext
            .getValue(
                      Path.PARENT.add(_Workflow_launchers_Association._Data_model));
    if (StringUtils.isEmpty(schemaName))
    {
      // With no model chosen there is nothing to list, so even the ALL_TABLES entry is left out.
      return Collections.emptyList();
    }
    final SchemaLocation schemaLocation;
    try
    {
      schemaLocation = SchemaName.parse(schemaName);
    }
    catch (final IllegalArgumentException ex)
    {
      return Collections.emptyList();
    }
    // Here the model is resolved against the repository, while display and validation use
    // resolveByEnsuringFullCompilation on the home.
    final TNodeRootForInstance tNodeRootForInstance = ((SchemaName) schemaLocation)
            .resolve(aContext.getHome().getRepository())
            .getRootTNode();
    if (tNodeRootForInstance == null)
    {
      // A model whose root node is unavailable yields no choices at all.
      return Collections.emptyList();
    }
    final List<TNodeRootForOccurrence> tableRoots = tNodeRootForInstance
            .getTableRoots();
    final List<String> pathInSchema = new ArrayList<>();
    // The marker is added first, so a model with two tables yields three entries, with the marker
    // at index 0.
    pathInSchema.add(ALL_TABLES);
    tableRoots.forEach(tableRoot -> pathInSchema.add(tableRoot.getPathInSchema().format()));
    return pathInSchema;
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale)
          throws InvalidSchemaException
  {
    // The marker is labeled without reading the model, so it displays even when no model is set.
    // Its label is wrapped in square brackets to set it apart from real table labels.
    if (ALL_TABLES.equals(aValue))
    {
      return "[" + UiMessages.get_Workflowlauncher_Table_Activation_Tables_AllTables_Label().formatMessage(aLocale)
              + "]";
    }
    final String schemaName = (String) aContext
            .getValue(
                      Path.PARENT.add(_Workflow_launchers_Association._Data_model));
    if (StringUtils.isEmpty(schemaName))
    {
      // Display returns null for every unresolved case (no model, an unparseable model, a missing
      // root or an unknown path) rather than throwing.
      return null;
    }
    final SchemaLocation schemaLocation;
    try
    {
      schemaLocation = SchemaName.parse(schemaName);
    }
    catch (final IllegalArgumentException ex)
    {
      return null;
    }
    final Schema schema = ((SchemaName) schemaLocation).resolveByEnsuringFullCompilation(aContext.getHome());
    final TNodeRootForInstance tNodeRootForInstance = schema.getRootTNode();
    if (tNodeRootForInstance == null)
    {
      return null;
    }
    // Path.parse turns the stored formatted path back into a Path for the lookup, and the label
    // comes from the matching table node in the requested locale.
    final TNodeRootForOccurrence tableRoot = tNodeRootForInstance.getTNodeRoot(Path.parse(aValue));
    if (tableRoot == null)
    {
      return null;
    }
    return tableRoot.getLabel(aLocale);
  }

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
          throws InvalidSchemaException
  {
    final String schemaName = (String) aValidationContext
            .getValue(
                      Path.PARENT.add(_Workflow_launchers_Association._Data_model));
    // Unlike getValues and display, validation reports a missing model as an error on the table
    // value.
    if (StringUtils.isEmpty(schemaName))
    {
      final UserMessage errorMessage = UiMessages.get_WorkflowLauncher_Form_Table_NotDefinedSchema(aValue);
      errorMessage.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(errorMessage);
      return;
    }
    final SchemaLocation schemaLocation;
    try
    {
      schemaLocation = SchemaName.parse(schemaName);
    }
    catch (final IllegalArgumentException ex)
    {
      // The malformed-model message carries both the table value and the raw model text.
      final UserMessage errorMessage = UiMessages.get_WorkflowLauncher_Form_Table_MalformedSchema(aValue,
                                                                                                  schemaName);
      errorMessage.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(errorMessage);
      return;
    }
    final Schema schema = ((SchemaName) schemaLocation)
            .resolveByEnsuringFullCompilation(aValidationContext.getHome());
    final TNodeRootForInstance tNodeRootForInstance = schema.getRootTNode();
    if (tNodeRootForInstance == null)
    {
      final UserMessage errorMessage = UiMessages.get_WorkflowLauncher_Form_SchemaAndTable_Error(aValue,
                                                                                                 schemaName);
      errorMessage.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(errorMessage);
      return;
    }
    // The marker is accepted only after the model has resolved, so "all tables" with a missing or
    // unresolvable model still gets an error.
    if (ALL_TABLES.equals(aValue))
    {
      return;
    }
    final TNodeRootForOccurrence tableRoot = tNodeRootForInstance.getTNodeRoot(Path
            .parse(aValue));
    // A path that is not among this model's table roots, such as one chosen under a different
    // model, is flagged with an error naming both the path and the model.
    if (tableRoot == null)
    {
      final UserMessage errorMessage = UiMessages.get_WorkflowLauncher_Form_Table_Error(aValue, schemaName);
      errorMessage.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(errorMessage);
    }
  }

  @Override
  public void setup(final ConstraintContext aContext)
  {
    // no context to use
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
          throws InvalidSchemaException
  {
    return null;
  }
}
