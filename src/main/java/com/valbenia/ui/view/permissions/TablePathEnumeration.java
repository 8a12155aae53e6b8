/*
 * Offers and checks a string field whose values are paths of table nodes, taken from a schema
 * whose location is read from another field at schemaPath in the same record. setSchemaPath
 * configures that field, and setup registers it as a dependency of the constrained node. getValues
 * and displayOccurrence resolve the schema through getSchema; checkOccurrence repeats the same
 * lookup inline and then adds an error for a path that is missing or not a table. When the
 * location field is empty or names no schema, the values are empty, no error is added and display
 * returns the raw value.
 */
package com.valbenia.ui.view.permissions;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaLocation;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration of table paths based on a given schema location.
 */
@EBXReflection
public final class TablePathEnumeration implements ConstraintEnumeration<String>
{
  /**
   * Parsed once in setSchemaPath and reused by every lookup; null until a non-null string is set.
   */
  private Path schemaPath;

  /**
   * Returns the path of the field holding the location of the schema in which
   * tables are searched.
   * <p>
   * @return the formatted path of the field, or {@code null} if not set
   */
  public String getSchemaPath()
  {
    if (schemaPath == null)
    {
      return null;
    }
    // Gives back the string form of the Path parsed in setSchemaPath.
    return schemaPath.format();
  }

  /**
   * Sets the path of the field holding the location of the schema in which
   * tables are searched.
   * <p>
   * @param schemaPath the path of the field holding the schema location
   */
  public void setSchemaPath(final String schemaPath)
  {
    this.schemaPath = schemaPath != null ? Path.parse(schemaPath) : null;
  }

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    final String schemaNameString = (String) aValidationContext.getValue(schemaPath);
    // An empty or null location gives nothing to check against, so any value passes.
    if (StringUtils.isEmpty(schemaNameString))
    {
      return;
    }
    final SchemaName schemaLocation = (SchemaName) SchemaLocation.parse(schemaNameString);
    final Repository repository = aValidationContext.getHome().getRepository();
    final Schema schema = schemaLocation.lookupSchemaInRepository(repository);
    // A location that names no schema in the repository adds no error either.
    if (schema == null)
    {
      return;
    }
    final TNodeRootForInstance rootTNode = schema.getRootTNode();
    try
    {
      // getTNode throws PathAccessException for a path that does not resolve, which the catch
      // below reports.
      final TNode targetNode = rootTNode.getTNode(Path.parse(aValue));
      // The node exists but is not a table, such as a group or a plain field, so it gets its own
      // message.
      if (!targetNode.isTableNode())
      {
        aValidationContext.addError("The following node is does not reference a table: " + aValue);
      }
    }
    catch (PathAccessException e)
    {
      aValidationContext.addError("The following node does not exist: " + aValue);
    }
  }

  @Override
  public void setup(final ConstraintContext aContext)
  {
    // The field node is resolved from the constrained schema node using schemaPath.
    aContext.addDependencyToModify(aContext.getSchemaNode().getNode(schemaPath));
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    final Schema schema = getSchema(aContext);
    if (schema == null)
    {
      // Returns an empty list rather than null, so callers can iterate the result directly.
      return Collections.emptyList();
    }
    final TNodeRootForInstance rootTNode = schema.getRootTNode();
    return getTablePaths(rootTNode);
  }

  private Schema getSchema(final ValueContext aContext)
  {
    final String schemaNameString = (String) aContext.getValue(schemaPath);
    if (StringUtils.isEmpty(schemaNameString))
    {
      return null;
    }
    final SchemaName schemaLocation = (SchemaName) SchemaLocation.parse(schemaNameString);
    final Repository repository = aContext.getHome().getRepository();
    return schemaLocation.lookupSchemaInRepository(repository);
  }

  /**
   * Walks the tree depth first: a table node returns only its own path and its children are not
   * visited, while any other node joins its children's results in child order; for a root with a
   * group holding table T1, then a table T2, the result is [path of T1, path of T2].
   */
  private List<String> getTablePaths(final TNode tNode)
  {

    if (tNode.isTableNode())
    {

      // Single-element list; addAll in the caller copies it into the LinkedList.
      return Arrays.asList(tNode.getPathInSchema().format());

    }

    final List<String> result = new LinkedList<>();

    final TNodeChild[] children = tNode.getChildren();

    for (final TNode child : children)
    {

      result.addAll(getTablePaths(child));

    }

    return result;

  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException
  {
    final Schema schema = getSchema(aContext);
    if (schema == null)
    {
      return aValue;
    }

    final TNodeRootForInstance rootTNode = schema.getRootTNode();

    try
    {
      final TNode targetNode = rootTNode.getTNode(Path.parse(aValue));

      // Shows the node's label in the requested locale instead of its path.
      return targetNode.getLabel(aLocale);
    }
    catch (PathAccessException e)
    {
      // A path that does not resolve is shown as typed.
      return aValue;
    }
  }
}
