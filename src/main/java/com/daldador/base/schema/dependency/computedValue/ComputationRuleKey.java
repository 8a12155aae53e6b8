/*
 * Identifies the computation rule property of a node, built from either a value function or a
 * computation rule with dependencies through the two createKey factories. Its string id is the
 * class name of the held rule object, or a message naming the node when no object is held.
 */
package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.schema.definition.SchemaNodePropertyKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ValueFunction;

import java.util.Locale;

public final class ComputationRuleKey extends SchemaNodePropertyKey {


  /**
   * The constructors are private, so these factories are the only way to build a key.
   */
  public static ComputationRuleKey createKey(
      TNode aNode,
      ValueFunction aValueFunction)
  {
    return new ComputationRuleKey (aNode,aValueFunction);
  }

  public static ComputationRuleKey createKey(
      TNode aNode,
      ComputationRuleWithDependencies aRule)
  {
    return new ComputationRuleKey (aNode,aRule);
  }

  private ComputationRuleKey(TNode aNode,ValueFunction aValueFunction)
  {
    super(aNode,aValueFunction);
  }

  private ComputationRuleKey(TNode aNode,ComputationRuleWithDependencies aRule)
  {
    super(aNode,aRule);
  }

  @Override
  public String toStringId() {
    // With no held object there is no class to name, so the node id is used instead.
    if (this.getContainerProperty() == null) {
      return "ComputationRuleKey without a computed value object on node [" + this.getNode().toStringId() + "]";
    }
    return this.getContainerProperty().getClass().getName();
  }

  @Override
  public String toDisplayString(Locale aLocale) {
    // The locale is ignored; the display text is the same as the id.
    return this.toStringId();
  }
}
