package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;

import java.util.Locale;

/**
 * A {@link Constraint} defines a rule on a schema node.
 *
 * @see ConstraintContext
 *
 * @see ConstraintNomenclature
 * @see ConstraintEnumeration
 *
 * Example:
 *
 * <pre>
 * public class ZipCodeEnumeration implements ConstraintEnumeration&lt;String&gt; {
 *
 *   private static final String[] zipCodes = new String[] { "75015", "92700" };
 *   private static final String[] zipCodeLabels = new String[] { "Paris", "Colombes" };
 *
 *   public void setup(ConstraintContext aContext) {
 *
 *   }
 *
 *   public String toUserDocumentation(Locale aLocale, ValueContext aContext) {
 *     return null;
 *   }
 *
 *   public void checkOccurrence(String value, ValueContextForValidation aContext) {
 *     if (value == null) {
 *       return;
 *     }
 *     int i;
 *     for (i = 0; i &lt; zipCodes.length; i++) {
 *       if (value.equals(zipCodes[i])) {
 *         return;
 *       }
 *     }
 *     aContext.addErrorMessage(&quot;Invalid value&quot;);
 *   }
 *
 *   public String displayOccurrence(String value, ValueContext aContext, Locale aLocale) {
 *     if (value == null) {
 *       return &quot;&quot;;
 *     }
 *     int i;
 *     for (i = 0; i &lt; zipCodes.length; i++) {
 *       if (value.equals(zipCodes[i])) {
 *         return zipCodeLabels[i];
 *       }
 *     }
 *     return &quot;Invalid value&quot;;
 *   }
 *
 *   public List&lt;String&gt; getValues(ValueContext aContext) {
 *     return Arrays.asList(zipCodes);
 *   }
 * }
 * </pre>
 */
@EBXPublicAPI
public interface Constraint<T> extends JavaBeanVersion {
  /**
   * Check if an occurrence is valid
   * <p>
   * In case of invalid occurrence an error message can be added to the context or an
   * {@link InvalidSchemaException} can be thrown.
   *
   * @param value
   *          the occurrence to check
   *
   * @param aContext
   *          the context associated to the occurrence to check
   */
  void checkOccurrence(T value, ValueContextForValidation aContext)
      throws InvalidSchemaException;

  /**
   * Initializes the constraint by defining eventual dependencies.<br>
   * <b>Warning</b>: dependencies make the constraint update process slower.
   *
   * Example:
   * <pre><code>
   * public class ZipCodeEnumeration implements Constraint&lt;String&gt;
   * {
   *   public void setup(ConstraintContext constraintContext)
   *   {
   *     // Recompute constraint on country change
   *     constraintContext.addDependencyToModify(
   *       constraintContext.getSchemaNode().getParent().getNode(Path.parse("Country")));
   *   }
   *
   *   public void checkOccurrence(String occurrence, ValueContextForValidation vc)
   *   {
   *     ...
   *   }
   * }
   * </code></pre>
   *
   * @param aConstraintContext
   *          the context associated to the constraint
   *
   */
  void setup(ConstraintContext aConstraintContext);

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
  String toUserDocumentation(Locale aLocale, ValueContext aContext)
      throws InvalidSchemaException;
}
