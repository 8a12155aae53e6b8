/*
 * Converts the lazily held parameter values that built-in functions receive into the forms they
 * use: components, plain values, booleans, decimals, strings and collections. The getParameter
 * methods look a parameter up by its declared name, substituting a null-valued result when absent,
 * and map it through the matching converter; every converter first unwraps a Node with getValue
 * and keeps the input's scripts and styles. forEachChild flattens nested results, and
 * getFormGroupOrRows expands schema nodes into form rows and groups.
 */
package com.valbenia.ui.layout.resolver;

import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.resolved.ResolvedComponent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Resolver utilities
 */
public final class ResolverUtils {

  private ResolverUtils() {}

  /**
   * A null value or one that is already a ResolvedComponent returns the same result retyped; a
   * Node becomes a Form of its groups and rows when its schema node is complex, else a widget
   * bound to that node; any other value is wrapped as Data, and new components go through
   * ResolutionResult.merge with the input.
   */
  public static ResolutionResult<ResolvedComponent> getContent(ResolutionResult<?> o) {
    Object value = o.getValue();
    if (value == null) {
      @SuppressWarnings("unchecked") // In theory, non typesafe cast is ok
      ResolutionResult<ResolvedComponent> result = (ResolutionResult<ResolvedComponent>) o;
      return result;
    }
    if (value instanceof ResolvedComponent) {
      @SuppressWarnings("unchecked") // In theory, non typesafe cast is ok
      ResolutionResult<ResolvedComponent> result = (ResolutionResult<ResolvedComponent>) o;
      return result;
    }
    if (value instanceof Node) {
      Node node = (Node) value;
      TNode tNode = node.getTNode();
      ResolvedComponent component;
      if (tNode.isComplex()) {
        component = new ResolvedComponent.Form(ResolverUtils.getFormGroupOrRows(node));
      } else {
        ResolvedComponent widget = node.getWidget();
        if (widget == null) {
          component = new ResolvedComponent.Widget(node, null);
        } else {
          // A declared widget is copied and bound to this node; the cast requires it to be a
          // WidgetComponent, otherwise a ClassCastException is thrown.
          component = (ResolvedComponent) ((ResolvedComponent.WidgetComponent) widget).copy(node, null);
        }
      }
      return ResolutionResult.merge(component, o);
    }
    return ResolutionResult.merge(new ResolvedComponent.Data(value), o);
  }

  /**
   * Flattens the named parameter with forEachChild and converts each leaf with getContent, keeping
   * leaves in order. Scripts and styles are gathered in hash sets, so duplicates collapse and
   * their order is lost: two children both carrying script s yield a single s.
   */
  public static ResolutionResult<List<ResolvedComponent>> getContentList(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    List<ResolvedComponent> result = new ArrayList<>();
    Set<String> scripts = new HashSet<>();
    Set<String> styles = new HashSet<>();
    ResolverUtils.forEachChild(
        aParameterMap,
        aParameterDeclaration,
        o -> {
          result.add(getContent(o).getValue());
          scripts.addAll(o.getScripts());
          styles.addAll(o.getStyles());
        });
    return ResolutionResult.getInstance(result, scripts, styles);
  }

  @SuppressWarnings({"unchecked", "rawtypes"}) // the caller names the type it expects
  public static <T> Lazy<ResolutionResult<T>> getParameterOrNode(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    Lazy<ResolutionResult<?>> lazy = aParameterMap.get(aParameterDeclaration.getName());
    if (lazy == null) {
      // A parameter missing from the map yields a result whose value is null, which the converters
      // turn into null, or into an empty list for getValueList.
      return Lazy.resolved(ResolutionResult.getInstance(null));
    }
    return (Lazy) lazy;
  }

  public static Lazy<ResolutionResult<?>> getParameter(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    return getParameterOrNode(aParameterMap, aParameterDeclaration).map(ResolverUtils::getValue);
  }

  public static Lazy<ResolutionResult<Collection<?>>> getParameterList(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    return getParameterOrNode(aParameterMap, aParameterDeclaration).map(ResolverUtils::getValueList);
  }

  public static Lazy<ResolutionResult<BigDecimal>> getParameterNumber(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    return getParameterOrNode(aParameterMap, aParameterDeclaration).map(ResolverUtils::getValueNumber);
  }

  public static Lazy<ResolutionResult<Boolean>> getParameterBoolean(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    return getParameterOrNode(aParameterMap, aParameterDeclaration).map(ResolverUtils::getValueBoolean);
  }

  public static Lazy<ResolutionResult<String>> getParameterString(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration) {
    return getParameterOrNode(aParameterMap, aParameterDeclaration).map(ResolverUtils::getValueString);
  }

  /**
   * A null input becomes a null-valued result, a Node is replaced by the value it holds with the
   * same scripts and styles, and any other result is returned unchanged.
   */
  public static ResolutionResult<?> getValue(ResolutionResult<?> o) {
    if (o == null) {
      return ResolutionResult.getInstance(null);
    }
    Object value = o.getValue();
    if (value instanceof Node) {
      return ResolutionResult.getInstance(((Node) value).getValue(), o.getScripts(), o.getStyles());
    }
    return o;
  }

  public static ResolutionResult<Boolean> getValueBoolean(ResolutionResult<?> o) {
    ResolutionResult<?> value = getValue(o);
    if (value == null) {
      return ResolutionResult.getInstance(null);
    }
    Object rawValue = value.getValue();
    if (rawValue == null) {
      return ResolutionResult.getInstance(null);
    }
    if (rawValue instanceof Boolean) {
      @SuppressWarnings("unchecked") // In theory, non typesafe cast is ok
      ResolutionResult<Boolean> result = (ResolutionResult<Boolean>) value;
      return result;
    }
    // Strings convert only when they read true or false ignoring case, so TRUE and False work
    // while yes or 1 fall through to the exception, as does any other type.
    if (rawValue instanceof String) {
      String valueString = (String) rawValue;
      if ("true".equalsIgnoreCase(valueString)) {
        return ResolutionResult.getInstance(Boolean.TRUE, o.getScripts(), o.getStyles());
      }
      if ("false".equalsIgnoreCase(valueString)) {
        return ResolutionResult.getInstance(Boolean.FALSE, o.getScripts(), o.getStyles());
      }
    }
    throw new ResolutionException("Unable to convert value to boolean");
  }

  public static ResolutionResult<BigDecimal> getValueNumber(ResolutionResult<?> o) {
    ResolutionResult<?> value = getValue(o);
    if (value == null) {
      return ResolutionResult.getInstance(null);
    }
    Object rawValue = value.getValue();
    if (rawValue == null) {
      return ResolutionResult.getInstance(null);
    }

    if (rawValue instanceof BigDecimal) {
      @SuppressWarnings("unchecked") // In theory, non typesafe cast is ok
      ResolutionResult<BigDecimal> result = (ResolutionResult<BigDecimal>) value;
      return result;
    }
    // Numbers other than BigDecimal pass through their double value, so an Integer 5 becomes the
    // BigDecimal 5.0 with scale 1.
    if (rawValue instanceof Number) {
      return ResolutionResult.merge(BigDecimal.valueOf(((Number) rawValue).doubleValue()), o);
    }
    if (rawValue instanceof String) {
      // Strings use BigDecimal's own parser, so 12.50 keeps its scale, while abc raises a
      // ResolutionException in place of the NumberFormatException.
      try {
        return ResolutionResult.merge(new BigDecimal((String) rawValue), o);
      } catch (NumberFormatException e) {
        throw new ResolutionException("Unable to parse integer value: '" + rawValue + "'");
      }
    }
    throw new ResolutionException("Unable to convert value to integer");
  }

  public static ResolutionResult<String> getValueString(ResolutionResult<?> o) {
    ResolutionResult<?> value = getValue(o);
    if (value == null) {
      return ResolutionResult.getInstance(null);
    }
    Object rawValue = value.getValue();
    if (rawValue == null) {
      return ResolutionResult.getInstance(null);
    }

    if (rawValue instanceof String) {
      @SuppressWarnings("unchecked") // In theory, non typesafe cast is ok
      ResolutionResult<String> result = (ResolutionResult<String>) value;
      return result;
    }
    // Resources convert to their resource name; anything else uses toString, so an Integer 3
    // becomes 3.
    if (rawValue instanceof OResource) {
      return ResolutionResult.merge(((OResource) rawValue).getResourceName(), o);
    }
    return ResolutionResult.merge(rawValue.toString(), o);
  }

  /**
   * Null becomes an empty list, a collection passes through, and a single value such as x becomes
   * a one-element list, each keeping the input's scripts and styles.
   */
  public static ResolutionResult<Collection<?>> getValueList(ResolutionResult<?> o) {
    ResolutionResult<?> value = getValue(o);
    if (value == null) {
      return ResolutionResult.getInstance(Collections.emptyList());
    }
    Object rawValue = value.getValue();
    if (rawValue == null) {
      return ResolutionResult.getInstance(Collections.emptyList());
    }
    if (rawValue instanceof Collection) {
      return ResolutionResult.getInstance((Collection<?>) rawValue, o.getScripts(), o.getStyles());
    }
    return ResolutionResult.getInstance(
        Collections.singletonList(rawValue), o.getScripts(), o.getStyles());
  }

  /**
   * Walks a possibly nested result depth-first and calls action once per non-iterable leaf; a null
   * value calls nothing. Elements of an iterable must themselves be ResolutionResults, each merged
   * with its parent before recursing, so a value shaped [[a, b], c] reaches action as a, b, c.
   */
  public static void forEachChild(ResolutionResult<?> children, Consumer<ResolutionResult<?>> action) {
    Object value = children.getValue();
    if (value == null) {
      return;
    }
    if (value instanceof Iterable) {
      @SuppressWarnings("unchecked")
      Iterable<ResolutionResult<?>> childList = (Iterable<ResolutionResult<?>>) value;
      childList
          .forEach(
              child -> {
                ResolutionResult<?> childResult =
                    ResolutionResult.merge(child.getValue(), child, children);
                forEachChild(childResult, action);
              });
    } else {
      action.accept(children);
    }
  }

  public static void forEachChild(
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
      ParameterDeclaration aParameterDeclaration,
      Consumer<ResolutionResult<?>> action) {
    // A missing parameter resolves to a null value here, so the action is never called.
    Lazy<ResolutionResult<Object>> children = ResolverUtils.getParameterOrNode(aParameterMap, aParameterDeclaration);
    forEachChild(children.get(), action);
  }

  /**
   * Scans in order and returns the first property whose key equals propertyName, or null when none
   * matches; propertyName must not be null since equals is called on it.
   */
  public static Expression getObjectValue(Expression.ObjectExpression objectExpression, String propertyName) {
    for (Property property : objectExpression.getProperties()) {
      if (propertyName.equals(property.getKey())) {
        return property.getValue();
      }
    }
    return null;
  }

  /**
   * A non-root node gives one FormRow if terminal or one FormGroup otherwise; a root gives the
   * concatenated expansion of each of its children, in schema order.
   */
  public static List<ResolvedComponent> getFormGroupOrRows(Node aNode) {
    TNode tNode = aNode.getTNode();
    // A node counts as root when it has no parent and a root path, when it is an instance root, or
    // when its parent is one.
    boolean isRoot = tNode.getParent() == null && tNode.getPathInAdaptation().isRoot();
    isRoot = isRoot || tNode.isInstanceRootNode();
    // An instance root is swapped for a node addressing its first child relative to SELF; this
    // needs at least one child, and tNode still refers to the instance root afterwards.
    if (tNode.isInstanceRootNode()) {
      aNode =
          new Node(
              aNode.getValueContextGetter(),
              aNode.getObjectKey(),
              Path.SELF.add(tNode.getNodeChildren()[0].getPathInAdaptation().getLastStep()));
    }
    isRoot = isRoot || tNode.getParent().isInstanceRootNode();
    if (!isRoot) {
      if (tNode.isTerminalValue()) {
        return Collections.singletonList(new ResolvedComponent.FormRow(aNode, null, null, null, null));
      }
      return Collections.singletonList(new ResolvedComponent.FormGroup(aNode, null, null, null, null));
    }
    SchemaNode[] children = aNode.getTNode().getNodeChildren();
    List<ResolvedComponent> result = new ArrayList<>(children.length);

    // Each child is addressed by SELF plus its last path step, keeping the value context getter
    // and object key, and expanded recursively.
    for (SchemaNode nodeChild : children) {
      result.addAll(
          ResolverUtils.getFormGroupOrRows(
              new Node(
                  aNode.getValueContextGetter(),
                  aNode.getObjectKey(),
                  Path.SELF.add(nodeChild.getPathInAdaptation().getLastStep()))));
    }

    return result;
  }
}
