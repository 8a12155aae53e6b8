package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * Exposes the properties of the current form request.
 *
 */
@EBXPublicAPI
public interface UIFormRequestContext {

  /**
   * Returns the locale to apply while displaying the user interface
   *
   * @return locale to apply while displaying the user interface
   */
  public Locale getLocale();

  /**
   * Returns the current session.
   *
   * @return the Session
   */
  public Session getSession();

  /**
   * Returns the current hierarchy node.
   *
   * @return the selected {@link HierarchyNode}
   */
  public HierarchyNode getHierarchyNode();

  /**
   * Returns the value at the given path in the current record,
   * including the pending updates.
   *
   * @param aPath the path.
   * @return The value.
   */
  public Object getValue(Path aPath);

  /**
   * Returns the table node of the current record.
   *
   * @return the table node
   */
  public SchemaNode getTableNode();

  /**
   * Returns the schema node at the given path, relative to the table node.
   *
   * @param aPath
   *          the path on which we want to get the Schema Node
   */
  public SchemaNode getNode(Path aPath);

  /**
   * Returns the web identifier for the given local identifier.
   *
   * @param aLocalId
   *          local identifier.
   *
   * @return Web identifier (value of the HTML attribute <code>name</code>).
   */
  public String getWebNameFor(String aLocalId);

  /**
   * Returns the web identifier for the node at the given path,
   * resolved against the current record.
   *
   * @param aPath
   *          the path of the node
   *
   * @return Web identifier (value of the HTML attribute <code>name</code>).
   */
  public String getWebNameForPath(Path aPath);

  /**
   * Returns the value context for input validation at the given path
   * in the current record.
   *
   * @param aPath
   *          the path of the value
   */
  public ValueContextForInputValidation getValueContext(Path aPath);

  /**
   * Returns the text displayed for the given value of the given node.
   *
   * @param aValue the value to display
   * @param aNode the node of the value
   * @param usePrimaryLabelInForeignKey whether labels are used
   * @return displayed text for the given object
   */
  public String displayOccurrence(Object aValue, SchemaNode aNode, boolean usePrimaryLabelInForeignKey) ;

  /**
   * Returns the value of the given HTTP request parameter,
   * or <code>null</code> if it is not set.
   *
   * @param aName the name of the parameter
   * @return the value
   */
  public String getOptionalRequestParameterValue(String aName);

  /**
   * Returns the values of the given HTTP request parameter,
   * or <code>null</code> if it is not set.
   *
   * @param aName the name of the parameter
   * @return the values
   */
  public String[] getOptionalRequestParameterValues(String aName);

  /**
   * The flag is <code>true</code> when the user creates a new record in the data set.
   *
   * @return <code>true</code> if the current record is being created.
   */
  public boolean isCreatingRecord();

  /**
   * The flag is <code>true</code> when the user duplicates an existing record in the data set.
   *
   * @return <code>true</code> if the current record is being duplicated.
   */
  public boolean isDuplicatingRecord();

  /**
   * Returns the current data set.
   *
   * @return The data set.
   */
  public Adaptation getCurrentDataSet();

}
