package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;

import java.util.Locale;

/**
 * A {@link ConstraintOnTable} defines a rule on a table.
 *
 */
@EBXPublicAPI
public interface ConstraintOnTable extends JavaBeanVersion {

  /**
   * Checks if a table is valid.
   *
   * <p>
   * For checks on a specific record, see
   * {@link ConstraintOnTableWithRecordLevelCheck#checkRecord(ValueContextForValidationOnRecord)}.
   * </p>
   *
   * @param vc the context associated to the table to check
   */
  void checkTable(ValueContextForValidationOnTable vc);

  /**
   * Initializes the constraint by defining eventual dependencies.<br>
   * <b>Warning</b>: dependencies make the constraint update process slower.
   *
   * <pre><code>
   * public class MyConstraint implements ConstraintOnTable
   * {
   * 	public void setup(ConstraintContextOnTable aConstraintContext)
   * 	{
   * 		// Recompute constraint when "Field" is modified
   * 		aConstraintContext.addDependencyToModify(
   * 			aConstraintContext.getSchemaNode().getNode(Path.parse("Field")));
   * 		// Recompute constraint when "Field" is inserted, deleted or modified
   * 		aConstraintContext.addDependencyToInsertDeleteAndModify(
   * 			aConstraintContext.getSchemaNode().getNode(Path.parse("Field")));
   * 	}
   *
   *	  public void checkTable(ValueContextForValidationOnTable vc)
   * 	{
   *	  ...
   *	  }
   * }
   * </code></pre>
   *
   * @param aConstraintContext
   *          the context associated to the constraint
   *
   */
  void setup(ConstraintContextOnTable aConstraintContext);

  /**
   * Renders a localized documentation associated to the constraint.
   * <p>
   * The rendered string can contain HTML code.
   * </p>
   *
   * @param aLocale
   *          the locale
   *
   * @param aContext
   *          the context associated to the occurrence
   *
   * @return <code>null</code> if the constraint didn't define any documentation.
   */
  String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException;
}
