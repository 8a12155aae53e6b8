package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The call of the {@code "@html"} built-in component call.
 */
@EBXInternalAPI
public interface HtmlCall
{
  /** The name of the {@code "@html"} built-in component function. */
  String NAME = "@html";

  /** The {@code tagName} parameter declaration. */
  ParameterDeclaration PARAM_TAG_NAME = new ParameterDeclaration("tagName", Type.StringType.getInstance(), true, null);

  /** The {@code attributes} parameter declaration. */
  ParameterDeclaration PARAM_ATTRIBUTES = new ParameterDeclaration("attributes", new Type.ObjectType(Collections.emptyList()), false, null);

  /** The {@code content} parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@html"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_TAG_NAME, PARAM_ATTRIBUTES, PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@html"} built-in component call.
   *
   * @param tagName
   *     the HTML tag name
   * @param attributes
   *     evaluates to a set of the HTML attributes to set, built from the {@link #getAttributesExpression(List)},
   *     {@link #getAttributeExpression(String, Expression)} functions
   *     <br><i>The behavior is undefined if the elements are not built with theses functions</i>
   * @param content
   *     evaluates to the content of the HTML tag
   *
   * @return a new instance of {@code "@html"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final String tagName,
    final Expression.ObjectExpression attributes,
    final Expression content)
  {
    // The tag name arrives as a plain String, not an expression, so it is wrapped in a
    // LiteralExpression before being paired with PARAM_TAG_NAME. The other two arguments are
    // passed as given. attributes is typed ObjectExpression because forEachAttribute casts to that
    // class when reading it back.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_TAG_NAME, new Expression.LiteralExpression(tagName)),
      BuiltinUtils.nonNullArgument(PARAM_ATTRIBUTES, attributes),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }

  /**
   * Builds a group of named expressions that can be used to represents a set of html attributes.
   * <br>To create a valid attributes expression, that complies with the specification of the {@code "@html"} built-in component call,
   * the properties of the object should be built using {@link #getAttributeExpression(String, Expression)}.
   *
   * @param attributes
   *     the attributes to put in the group
   *
   * @return a new object with the specified attributes
   */
  static Expression.ObjectExpression getAttributesExpression(final List<Property> attributes)
  {
    // The given list becomes the properties of the object. forEachAttribute later reads them back
    // through getProperties, in list order.
    return new Expression.ObjectExpression(attributes);
  }

  /**
   * Builds an attribute expression that can be used to represents an attribute passed to the {@code "@html"} built-in component call.
   *
   * @param name
   *     the attribute name
   * @param value
   *     an expression which evaluates to the value of the attribute
   *
   * @return a new attribute expression
   */
  static Property getAttributeExpression(final String name, final Expression value)
  {
    // name becomes the property key and value the property value. forEachAttribute hands both to
    // its consumer through getKey and getValue.
    return new Property(name, value);
  }

  /**
   * Browses the attributes part of the {@code "@html"} built-in component call parameters.
   *
   * @param attributes
   *     the attributes expression to browse
   * @param consumer
   *     called with the name and the value expression of each attribute
   */
  static void forEachAttribute(
    final Expression attributes,
    final BiConsumer<String, Expression> consumer)
  {
    // A call without attributes is accepted; the consumer is then never invoked.
    if (attributes == null)
    {
      return;
    }
    // Any Expression other than an ObjectExpression fails here with a ClassCastException, which is
    // why attributes should be built with getAttributesExpression.
    final List<Property> properties = ((Expression.ObjectExpression) attributes).getProperties();
    // A null or empty property list likewise produces no callback.
    if (properties == null || properties.isEmpty())
    {
      return;
    }
    // Properties reach the consumer in list order. Duplicate names are not merged; each one is
    // passed on separately.
    for (Property property : properties)
    {
      consumer.accept(property.getKey(), property.getValue());
    }
  }
}
