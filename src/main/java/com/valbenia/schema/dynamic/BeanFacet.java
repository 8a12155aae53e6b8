package com.valbenia.schema.dynamic;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Defines a facet on simple element ({@link SchemaNode#ELEMENT}) in a {@link BeanTable}.
 * @see BeanElement
 */
@EBXPublicAPI
public interface BeanFacet {

  /**
   * Associates an unique message identifier with this facet if a validation error occurs. <br/>
   * The following templates can be used:
   * <table>
   * <tr>
   * <td><code>%facet%</code></td>
   * <td>The facet value</td>
   * </tr>
   * <tr>
   * <td><code>%pattern%</code></td>
   * <td>A regular expression (only for the <tt>pattern</tt> facet)</td>
   * </tr>
   * </table>
   * @param aMessage The message of this facet if an error occurs.
   */
  public abstract void setMessage(String aMessage);

  /**
   * Associates an unique message identifier with this facet if a validation error occurs. <br/>
   * The following templates can be used:
   * <table>
   * <tr>
   * <td><code>%facet%</code></td>
   * <td>The facet value</td>
   * </tr>
   * <tr>
   * <td><code>%pattern%</code></td>
   * <td>A regular expression (only for the <tt>pattern</tt> facet)</td>
   * </tr>
   * </table>
   * @param aSeverity The severity of this message if an error occurs (info, warning, default,
   * error).
   * @param aMessage The message if an error occurs (optional).
   */
  public abstract void setMessage(final Severity aSeverity, final String aMessage);

  /**
   * Associates an unique message identifier with this facet if a validation error occurs.
   * <table>
   * <tr>
   * <td><code>%facet%</code></td>
   * <td>The facet value</td>
   * </tr>
   * <tr>
   * <td><code>%pattern%</code></td>
   * <td>A regular expression (only for the <tt>pattern</tt> facet)</td>
   * </tr>
   * </table>
   * @param aMessage The message of this facet if an error occurs.
   */
  public abstract void setMessage(UserMessage aMessage);
}
