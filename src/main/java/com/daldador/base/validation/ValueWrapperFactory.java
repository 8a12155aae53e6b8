/*
 * Builds the wrapper for a named child of an existing value wrapper, choosing the wrapper kind
 * from the key and the parent's path. createNamedChild tries three sources in order: a typed
 * extension bean at the root, then a CF node tree walked step by step, and finally the child TNode
 * of the parent's complex bean. The first two return null when they do not apply. The CF walk can
 * itself fall back to the standard child or to a constant wrapper that holds a type's default
 * value.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SchemaBuilder_JavaTypeSamples;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AbstractPropertyKey;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path._PathServices;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.ui.dynamictyping.TypedExtensionEntry;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistry;

final class ValueWrapperFactory
{
  /**
   * Holds no state, so this single shared instance serves all callers.
   */
  public static final ValueWrapperFactory SINGLETON = new ValueWrapperFactory();

  private ValueWrapperFactory()
  {
  }

  protected ValueWrapperOnNamedChild createNamedChild(
    AspectKey aChildKey,
    ValueWrapper parentNode)
  {
    ValueWrapperOnNamedChild vwOnTypedExtension = createNamedChildOnTypedExtensionOrNull(aChildKey, parentNode);
    if (vwOnTypedExtension != null)
    {
      return vwOnTypedExtension;
    }

    ValueWrapperOnNamedChild vw = createNamedChildOnCfNodeOrNull(aChildKey, parentNode);
    if (vw != null)
    {
      return vw;
    }

    return createStandardChildOfComplexBean(aChildKey, parentNode);
  }

  /**
   * For the typed extensions mechanism.
   */
  private ValueWrapperOnNamedChild createNamedChildOnTypedExtensionOrNull(
    AspectKey aChildKey,
    ValueWrapper aParentWrapper)
  {
    // Typed extensions are looked up only directly under the root wrapper, whose path is empty.
    if (aParentWrapper.getPath().getSize() > 0)
    {
      return null;
    }

    String extensionKey = TypedExtensionsHelper.extractKeyFromExtensionStep(aChildKey);
    if (extensionKey == null)
    {
      return null;
    }

    TypedExtensionsRegistry registry = aParentWrapper.getValidationContext().getManagerContext().getExtensions();
    TypedExtensionEntry extensionEntry = registry.lookupEntry(extensionKey);
    if (extensionEntry == null)
    {
      // A key that parses as an extension step but has no registry entry fails here and does not
      // fall through to the other strategies.
      throw new RuntimeException("No typed extension is registered at " + extensionKey + ".");
    }

    TNode tnode = extensionEntry.getRootNode();
    Object bean = extensionEntry.getBean();

    return new ValueWrapper_Constant(tnode, aParentWrapper, aChildKey, bean);
  }

  /**
   * For the CF nodes.
   */
  private ValueWrapperOnNamedChild createNamedChildOnCfNodeOrNull(
    AspectKey aChildKey,
    ValueWrapper parentNode)
  {
    Path parentPath = parentNode.getPath();

    AspectKey featureKey;
    // The first path step names the CF feature: at the root it is the child key itself, otherwise
    // it is the parent path's first step. For example, parent [k, a] with child b gives feature k
    // and full path [k, a, b].
    if (parentPath.getSize() == 0)
    {
      featureKey = aChildKey;
    }
    else
    {
      featureKey = (AspectKey) parentPath.getFirstStep();
    }

    if (!_PathServices.isCfNodeForKey(featureKey))
    {
      return null;
    }
    Path fullPath = parentPath.add(aChildKey);

    CfNodeHolder rootNode = _PathServices.getCfRootNode(parentNode.getValidationContext(), fullPath);

    if (parentPath.getSize() == 0)
    {
      // Directly under the root, the child is the feature key itself and wraps the CF root node as
      // a constant.
      return createOnCfNode_aboveTerminal(featureKey, featureKey, rootNode, parentNode);
    }

    CfNodeHolder currentNode = rootNode;
    // Walks the remaining steps from index 1, moving through sub-nodes keyed without their index;
    // with full path [k, a, b] it visits a, then b.
    for (int i = 1; i < fullPath.getSize(); i++)
    {
      Step key = fullPath.getStep(i);

      if (isTerminal(currentNode, featureKey))
      {
        // Reaching a terminal value before the path ends means the remaining steps address the
        // inside of that value, which is handled as an ordinary bean child.
        return createStandardChildOfComplexBean(aChildKey, parentNode);
      }

      currentNode = currentNode.getSubNodeOrNull(((AbstractPropertyKey) key).getKeyWithoutIndex());
      if (currentNode == null)
      {
        // the fullpath is wrong => this is a default
        return createOnTypeDefaultValue(fullPath, aChildKey, getTNode(rootNode, featureKey), parentNode);
      }

    }

    // After the walk, a terminal node gets a feature wrapper over the node; otherwise the sub-node
    // is wrapped as a constant.
    if (isTerminal(currentNode, featureKey))
    {
      return createOnCfNode_terminal(aChildKey, currentNode, featureKey, parentNode);
    }

    return createOnCfNode_aboveTerminal(aChildKey, featureKey, currentNode, parentNode);
  }

  // Depending on node we may not see properties of ancestors.
  private TNode getTNode(CfNodeHolder aNode, AspectKey featureKey)
  {
    return aNode.getTNode();
  }

  private ValueWrapperOnNamedChild createStandardChildOfComplexBean(
    AspectKey aChildKey,
    ValueWrapper parentWrapper)
  {
    TNode parentNode = parentWrapper.getTNode();
    TNode tnode = parentNode.getTNode(aChildKey);
    return new ValueWrapper_Standard(tnode, parentWrapper, aChildKey);
  }

  private ValueWrapperOnNamedChild createOnTypeDefaultValue(
    Path fullPath,
    AspectKey aChildKey,
    TNode rootNode,
    ValueWrapper parentNode)
  {
    // Drops the feature step, resolves the rest of the path against the root's TNode and wraps
    // that node's default value.
    TNode tnode = rootNode.getTNode(fullPath.getSubPath(1));
    return new ValueWrapper_Constant(tnode, parentNode, aChildKey, tnode.getDefaultValue());
  }

  private boolean isTerminal(
    CfNodeHolder cfNode,
    AspectKey featureKey)
  {
    // Only CF value feature keys are supported, and any other key throws.
    if (_PathServices.isCfNodeValueForKey(featureKey))
    {
      return cfNode.isTerminalValue();
    }
    throw new ShouldNotBeCalledException("Unknown feature key: " + featureKey);
  }

  private ValueWrapperOnNamedChild createOnCfNode_terminal(
    AspectKey aChildKey,
    CfNodeHolder aCfNode,
    AspectKey featureKey,
    ValueWrapper parentNode)
  {
    String featureString = _PathServices.getCfKeyWithoutId(featureKey);

    // "@cfvA" and "@cfvI" use the node's own TNode, "@cfvS" uses the sample string TNode, and any
    // other feature string throws.
    if (isTypeInstance(featureString))
    {
      return new ValueWrapper_CfFeature(
        getTNode(aCfNode, featureKey),
        parentNode,
        aChildKey,
        featureKey,
        aCfNode);
    }

    if (featureString.equals("@cfvS"))
    {
      return new ValueWrapper_CfFeature(
        SchemaBuilder_JavaTypeSamples.getSampleTypeStringTNode(),
        parentNode,
        aChildKey,
        featureKey,
        aCfNode);
    }

    throw new ShouldNotBeCalledException("");
  }

  private ValueWrapperOnNamedChild createOnCfNode_aboveTerminal(
    AspectKey lastKey,
    AspectKey featureKey,
    CfNodeHolder cfNode,
    ValueWrapper parentNode)
  {
    return new ValueWrapper_Constant(getTNode(cfNode, featureKey), parentNode, lastKey, cfNode);
  }

  private boolean isTypeInstance(String featureString)
  {
    return (featureString.equals("@cfvA") || featureString.equals("@cfvI"));
  }
}
