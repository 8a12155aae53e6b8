package com.valbenia.schema.dynamic;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;

/**
 * Facet on {@link BeanElement} which type is tableRef.
 * @see ConstraintTableRef
 * @see BeanElement#addFacetTableRef(AdaptationTable)
 *
 */
@EBXPublicAPI
public interface BeanFacetTableRef extends BeanFacet {

  /**
   * Defines the display of a record data value in a table reference using a pattern. This method
   * shortcuts the definition of a {@link ConstraintTableRefDisplay}. By default, in a table
   * reference, the display is the xs:key separated by a white space.
   * <p>
   * Example:
   *
   * <pre>
   * "/ - %PublicIndicator%"
   * </pre>
   *
   * produces:
   *
   * <pre>
   * 2G - Alcatel
   * </pre>
   *
   * </p>
   * <p>
   * The following templates are used to specify the external values: <code>%other_table_path%</code>
   * for no namespace or <code>%0:other_table_path%</code>,
   * <code>%1:other_third_path</code> with namespaces.
   * </p>
   * <p>
   * The {@link SchemaVisitor} templates <code>%/%</code> and <code>%@%</code> are valid for the
   * concerned table.
   * </p>
   * <p>
   * The EBX database built-in functions <code>dbo:format-date</code>, <code>dbo:format-datetime</code>
   * and <code>dbo:format-timeday</code> are available.
   * </p>
   * @param aPattern The display of an entry as a pattern defined according to the syntax
   *        {@link SchemaVisitor#checkValueTemplate}.
   * @see SchemaVisitor
   * @see ConstraintTableRefDisplayByPattern
   */
  public void setDisplayPattern(String aPattern);

  /**
   * Defines the display of a record data value in a table reference using a pattern. This method
   * shortcuts
   * the definition of a {@link ConstraintTableRefDisplay}.
   * <p>
   * By default, in a table reference, the display is the xs:key separated by a white space.
   * <p>
   * Example:
   *
   * <pre>
   * "/ - %PublicIndicator%"
   * </pre>
   *
   * produces:
   *
   * <pre>
   * 2G - Alcatel
   * </pre>
   *
   * </p>
   * <p>
   * The following templates are used to specify the external values: <code>%other_table_path%</code>
   * for no namespace or <code>%0:other_table_path%</code>,
   * <code>%1:other_third_path</code> with namespaces.
   * </p>
   * <p>
   * The {@link SchemaVisitor} templates <code>%/%</code> and <code>%@%</code> are valid for the
   * concerned table.
   * </p>
   * <p>
   * The EBX database built-in functions <code>dbo:format-date</code>, <code>dbo:format-datetime</code>
   * and <code>dbo:format-timeday</code> are available.
   * </p>
   * @param aPattern The display of an entry as a pattern defined according to the syntax
   *        {@link SchemaVisitor#checkLabel}.
   * @see SchemaVisitor
   * @see ConstraintTableRefDisplayByPattern
   */
  public void setDisplayPattern(UserMessage aPattern);

  /**
   * Defines the display of the referenced records in screen using a {@link TableRefDisplay}.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined.
   * </p>
   * @param aTableRefDisplay {@link TableRefDisplay}.
   */
  public void setDisplay(Class<? extends TableRefDisplay> aTableRefDisplay);

  /**
   * Filters referenced records in screen using an XPath predicate.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined. Looks for
   * <code>TableRefFilter</code> otherwise.
   * </p>
   * @param aPredicate XPath expression.
   */
  public void setFilterPredicate(String aPredicate);

  /**
   * Defines an automatic filter using an XPath predicate.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined.
   * </p>
   * @param aPredicate XPath expression.
   * @param aErrorMessage The error message if the predicate is not satisfied.
   */
  public void setFilterPredicate(final String aPredicate, final String aErrorMessage);

  /**
   * Defines an automatic filter using an XPath predicate.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined.
   * </p>
   * @param aPredicate XPath expression.
   * @param aSeverity The severity of this message if an error occurs (info, warning, default,
   *        error).
   * @param aErrorMessage The error message if the predicate is not satisfied.
   */
  public void setFilterPredicate(
      final String aPredicate,
      final Severity aSeverity,
      final String aErrorMessage);

  /**
   * Defines an automatic filter using an XPath predicate.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined.
   * </p>
   * @param aPredicate XPath expression.
   * @param aErrorMessage The error message if the predicate is not satisfied.
   */
  public void setFilterPredicate(final String aPredicate, final UserMessage aErrorMessage);

  /**
   * Defines the filter of the referenced records in screen using a {@link TableRefFilter}.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined.
   * </p>
   * @param aTableRefFilter {@link TableRefFilter}.
   */
  public void setFilter(Class<? extends TableRefFilter> aTableRefFilter);

  /**
   * Defines the tableRef view (a {@link TableView} present in the related <i>other</i> table).
   * The view will be used by default by the {@link UITableRefDatasetSelector}.
   * <p>
   * This method runs only in case the facet's type is <i>not</i> defined.
   * </p>
   * @param aTableViewOID The identifier of the view.
   */
  public void setTableView(String aTableViewOID);
}
