/*
 * Base for locations tied to one TNode: it keeps the node, derives field names from the node's
 * path, and leaves the default flag and the core digest to subclasses. digest runs the subclass
 * part first, then adds the version tag of the node's computation rule when that rule's
 * dependencies are known, so a change to the rule changes the digest.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.schema.ComputationRuleWithDependencies;

/**
 * Handles sub-locations that point into sub-{@link TNode}.
 */
@SuppressWarnings(
{
    "rawtypes", "unchecked"
})
abstract class LxdFieldLocation_TNode<T> extends LxdFieldLocation<T>
{
  private final TNode tnode;

  LxdFieldLocation_TNode(TNode aNode, String aName, LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aName, aRecordValueExtractor);
    tnode = aNode;
  }

  /**
   * Compute name of the field descriptor relatively to hierarchy of the model adaptation elements.
   */
  static String extractName(TNode aNode)
  {
    String s = aNode.getPathInAdaptation().format();
    // Drops one leading slash, so "/a/b" becomes "a/b"; this expects a non-empty formatted path.
    if (s.charAt(0) == '/')
    {
      s = s.substring(1);
    }
    return s;
  }

  @Override
  public final TNode getTNodeOrNull()
  {
    return getTNode();
  }

  final TNode getTNode()
  {
    return tnode;
  }

  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    return aTransformedValue;
  }

  protected abstract boolean isDefault();

  @Override
  protected final void digest(Digester aDigester)
  {
    digest_core(aDigester);
    digestComputationRule(aDigester);
  }

  private void digestComputationRule(Digester aDigester)
  {
    TNode node = getTNode();
    ComputationRuleHolder computedValueHolder = node.getComputationRuleHolder();
    if (computedValueHolder == null)
    {
      return;
    }
    // A rule with unknown dependencies adds nothing, as does a node without a rule holder or
    // without a rule.
    if (computedValueHolder.getDependencyType().isUnknownDependency())
    {
      return;
    }
    ComputationRuleWithDependencies computationRuleWithDependencies = computedValueHolder.getComputationRuleWithDependencies();
    if (computationRuleWithDependencies == null)
    {
      return;
    }
    String versionTag = computationRuleWithDependencies.getVersionTag();
    // A known rule with no version tag is rejected with IllegalStateException, so the digest never
    // quietly leaves such a rule out.
    if (StringUtils.isEmpty(versionTag))
    { // must define a version tag
      throw new IllegalStateException("Computed value must define a version tag."); //$NON-NLS-1$
    }
    aDigester.digest(versionTag);
  }

  protected abstract void digest_core(Digester aDigester);
}
