/*
 * Supplies the allowed values for this constraint: the formatted schema paths of every table in
 * the dataset that contains the current node's table. getValues resolves that table through the
 * value context and walks the dataset schema from its root. The walk records each table node
 * without descending into it, and the result is sorted with the step-by-step path comparator. The
 * remaining constraint methods perform no checks, return no documentation and display each value
 * unchanged.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class TableNodePathConstraintEnumeration implements ConstraintEnumeration<String>
{

  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    final List<String> nodesPaths = new ArrayList<String>();
    // Path of the table root node of the current node.
    final Path pathInSchema = ((TNode)aContext.getNode()).getTNodeRoot().getPathInSchema();
    final AdaptationTable table = (AdaptationTable)aContext.getValue(pathInSchema);
    final Adaptation container = table.getContainerAdaptation();
    final DstDataset head = AdaptationBridge.getDataset( container );
    final SchemaNode rootValue = head.getSchema().getRootTNode();
    this.getAllTablePathNodes(nodesPaths, rootValue);
    Collections.sort(nodesPaths, ComparatorNodePathByPath);
    return nodesPaths;
  }

  private void getAllTablePathNodes(List<String> nodesPaths, SchemaNode schemaNode)
  {	
    // Recursion stops at a table, so a table nested inside another table's records is never
    // listed.
    if( schemaNode.isTableNode())
      nodesPaths.add(schemaNode.getPathInSchema().format());
    if (!schemaNode.isTableNode())
    {
      SchemaNode[] children = schemaNode.getNodeChildren();
      for (int i = 0; i < children.length; i++)
      {
        getAllTablePathNodes(nodesPaths, children[i]);
      }
    }
  }

  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
  throws InvalidSchemaException
  {
    // Null means this enumeration provides no user documentation.
    return null;
  }

  public String displayOccurrence(
    String aValue,
    ValueContext aContext,
    Locale aLocale)
  throws InvalidSchemaException
  {
    // Values are shown as the raw path strings.
    return aValue;
  }

  /**
   * Empty body: no occurrence is ever reported as invalid.
   */
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
  throws InvalidSchemaException
  {
  }

  public void setup(ConstraintContext aContext)
  {	
  }

  public static final Comparator<String> ComparatorNodePathByPath=new Comparator<String>()
  {

    public int compare(String o1, String o2)
    {
      final Path path1 = Path.parse(o1);
      final Path path2 = Path.parse(o2);
      final Step[] steps1 = path1.getSteps();
      final Step[] steps2 = path2.getSteps();
      // Compares only up to the shorter step count, and the first differing step decides by its
      // formatted text. /root/b against /root/a differs at step two, and "b" versus "a" gives a
      // positive result. A path that is a prefix of another, such as /a and /a/b, compares as 0.
      // Because Collections.sort is stable, such pairs keep the order in which the walk found
      // them.
      final int maxIndex = steps1.length > steps2.length ? steps2.length : steps1.length;
      for(int i = 0; i < maxIndex; i++)
      {
        if( !steps1[i].equals( steps2[i]))
          return steps1[i].format().compareTo( steps2[i].format());
      }
      return 0;
    }

  };

}
