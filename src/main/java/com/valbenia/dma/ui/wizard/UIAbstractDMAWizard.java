/*
 * Builds the selection tree for a text-input wizard that inserts paths of data model nodes. `init`
 * must run before any other method: it reads the helper spec, builder and tree path helper from
 * the wizard parameters, and every later call depends on them. `getTree` starts from the helper's
 * root node and recurses through the `addTreeLines` overloads. Those overloads prune hidden nodes
 * and branches with no surviving children. Selectable entries carry the node's formatted path,
 * wrapped in the spec's prefix and suffix when both are set. The spec also supplies the button
 * label and decides whether the chosen value replaces the text or is inserted after the cursor.
 */
package com.valbenia.dma.ui.wizard;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntElementInternal;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntNamedTypeInternal;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.navigation.DntRoot;
import com.valbenia.dma.ui.TreePathHelperOnDMANode;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class UIAbstractDMAWizard extends UIInputTextWizard
{
  /**
   * After `init`, this is the same object as `helperSpec.getTreePathHelper()`, narrowed to the DMA
   * type.
   */
  private TreePathHelperOnDMANode helper;

  private UIBuilder builder;
  private TreePathHelperSpec        helperSpec;

  @Override
  public final UserMessage getLabel()
  {
    // Requires `init` to have set `helperSpec`; without a custom button title, the default tree
    // path helper title is used.
    final UserMessage messageTitle = this.helperSpec.getButtonTitle();
    if (messageTitle != null)
    {
      return messageTitle;
    }
    return DMAMessages.get_Dma_Uibean_TreePathHelper_Field_Title();
  }

  @Override
  public final DisplayMode getDisplayMode()
  {
    return DisplayMode.TREE;
  }

  @Override
  public final InsertionMode getInsertionMode()
  {
    // A spec that concatenates values inserts at the cursor, keeping existing text; otherwise the
    // whole input text is replaced.
    if (this.helperSpec.isConcatValue())
    {
      return InsertionMode.INSERT_AFTER_CURSOR;
    }
    return InsertionMode.REPLACE;
  }

  @Override
  public final void init(final WizardParametersMap parameters)
  {
    @SuppressWarnings("unchecked")
    final Map<String, TreePathHelperSpec> specs = (Map<String, TreePathHelperSpec>) parameters.getParameterValue(WizardParameterName.HELPER_SPECS);
    // The spec is keyed by the runtime subclass's fully qualified name, so each concrete wizard
    // subclass picks its own entry from the same map.
    this.helperSpec = specs.get(this.getClass().getName());
    if (this.helperSpec == null)
    {
      throw new IllegalStateException("Tree path helper spec must be defined.");
    }
    this.builder = (UIBuilder) parameters.getParameterValue(WizardParameterName.BUILDER);
    // `instanceof` is also false for null, so a spec with no helper fails here as well.
    if (!(this.helperSpec.getTreePathHelper() instanceof TreePathHelperOnDMANode))
    {
      throw new IllegalStateException("Tree path helper for DMA must be defined.");
    }
    this.helper = (TreePathHelperOnDMANode) this.helperSpec.getTreePathHelper();
  }

  @Override
  public final TreeElement getTree()
  {
    final DntNode startNodeForTree = this.helper.getRootNodeForTree();
    TreeElement treeRoot;
    if (startNodeForTree == null)
    {
      // No start node means no tree to show.
      return null;
    }
    else if (startNodeForTree.isElement())
    {
      treeRoot = this.addTreeLines((DntElement) startNodeForTree, null);
    }
    else if (startNodeForTree.isNamedType())
    {
      treeRoot = this.addTreeLines((DntNamedTypeInternal) startNodeForTree, null);
    }
    else if (startNodeForTree.isRoot())
    {
      final DntRoot root = (DntRoot) startNodeForTree;
      final List<TreeElement> nodesToDisplay = new ArrayList<>();
      // Each top-level child is built separately so that children pruned to null can be skipped
      // before deciding whether a wrapper root is needed.
      for (final DntNode child : root.getChildren())
      {
        final TreeElement treeElement = this.addTreeLines((DntEntity) child, null);
        if (treeElement != null)
        {
          nodesToDisplay.add(treeElement);
        }
      }
      if (nodesToDisplay.isEmpty())
      {
        treeRoot = null;
      }
      else if (nodesToDisplay.size() == 1)
      {
        // With one surviving child, that child becomes the root directly instead of sitting under
        // a one-item wrapper.
        treeRoot = nodesToDisplay.get(0);
      }
      else
      {
        // With several children, they are grouped under a synthetic, non-selectable root labelled
        // in the builder's locale.
        treeRoot = new TreeElement(DMAMessages.get_DataModel_Tree_Navigation_Root_Label().formatMessage(this.builder.getLocale()), null, null, "ebx_Domain", false);
        for (final TreeElement currentTree : nodesToDisplay)
        {
          treeRoot.addChild(currentTree);
        }
      }
    }
    else
    {
      throw new IllegalStateException("Root node for wizard must be the data model root or an element of the model.");
    }
    return treeRoot;
  }

  private final TreeElement addTreeLines(final DntEntity node, final TreeElement parentTreeElement)
  {
    TreeElement treeElementAdded;
    if (node.isElement())
    {
      treeElementAdded = this.addTreeLines((DntElement) node, parentTreeElement);
    }
    else if (node.isNamedType())
    {
      treeElementAdded = this.addTreeLines((DntNamedTypeInternal) node, parentTreeElement);
    }
    else
    {
      // Only elements and named types can appear in the model tree; any other entity kind stops
      // tree building.
      throw new IllegalArgumentException("Unsupported node [" + node + "]");
    }
    return treeElementAdded;
  }

  private final TreeElement addTreeLines(final DntElement element, final TreeElement parentTreeElement)
  {
    TreeElement treeElementAdded;
    // A hidden element removes its whole subtree, not just its own line.
    if (!this.helper.displayNode(element))
    {
      return null;
    }
    // A childless element is kept only if the helper allows orphans; this check runs before any
    // label or path work.
    if (element.getChildren().isEmpty() && !this.helper.displayOrphan(element))
    {
      return null;
    }
    final Path nodePath = this.helper.getNodePath(element);
    String nodeValue = null;
    if (nodePath != null)
    {
      // Prefix and suffix are applied only when both are non-empty; if only one is set, the bare
      // path is used. For example, prefix "[" and suffix "]" around formatted path P give "[P]".
      if (!StringUtils.isEmpty(this.helperSpec.getPrefixValue()) && !StringUtils.isEmpty(this.helperSpec.getSuffixValue()))
      {
        nodeValue = this.helperSpec.getPrefixValue() + nodePath.format() + this.helperSpec.getSuffixValue();
      }
      else
      {
        nodeValue = nodePath.format();
      }
    }
    final UIRichComponentAppender treeNodeLabelAppender = new UIRichComponentAppender();
    if (element.isInternal())
    {
      // Internal elements use the two-argument label call with false; other elements use the
      // builder-only label.
      treeNodeLabelAppender.appendHTML(((DntElementInternal) element).getLabel(this.builder, false));
    }
    else
    {
      treeNodeLabelAppender.appendHTML(element.getLabel(this.builder));
    }
    final TreeElement newTreeNode = new TreeElement(treeNodeLabelAppender.getHTML(),
        nodeValue,
        null,
        element.getCSS(this.builder),
        !StringUtils.isEmpty(nodeValue),
        treeNodeLabelAppender.getJS());
    // When children are not displayed, the node survives below only if orphans are allowed.
    if (this.helper.displayNodeChildren(element))
    {
      for (final DntNode n : element.getChildren())
      {
        final TreeElement child = this.addTreeLines((DntEntity) n, newTreeNode);
        if (child == null)
        {
          continue;
        }
        newTreeNode.addChild(child);
      }
    }
    // An element whose children were all pruned is dropped unless orphans are allowed, so empty
    // branches disappear bottom-up.
    if (newTreeNode.hasChildren() || this.helper.displayOrphan(element))
    {
      treeElementAdded = newTreeNode;
    }
    else
    {
      treeElementAdded = null;
    }
    return treeElementAdded;
  }

  /**
   * Named types act only as grouping lines: they have no value, are never selectable, and are
   * dropped when no child survives.
   */
  private TreeElement addTreeLines(final DntNamedTypeInternal type, final TreeElement parentTreeElement)
  {
    if (type.getChildren().isEmpty())
    {
      return null;
    }
    final UIRichComponentAppender treeNodeLabelAppender = new UIRichComponentAppender();
    treeNodeLabelAppender.appendHTML(type.getLabel(this.builder, false));
    final TreeElement newTreeNode = new TreeElement(treeNodeLabelAppender.getHTML(), null, null, type.getCSS(this.builder), false, treeNodeLabelAppender.getJS());

    for (final DntNode n : type.getChildren())
    {
      final TreeElement child = this.addTreeLines((DntEntity) n, newTreeNode);
      if (child == null)
      {
        continue;
      }
      newTreeNode.addChild(child);
    }
    if (newTreeNode.hasChildren())
    {
      return newTreeNode;
    }
    return null;
  }

  /**
   * @param pHelper The helper to set.
   */
  protected void setHelper(final TreePathHelperOnDMANode pHelper)
  {
    // `init` reassigns the helper from the spec, so a value set here before `init` is replaced.
    this.helper = pHelper;
  }

  /**
   * @return The helper.
   */
  protected final TreePathHelperOnDMANode getHelper()
  {
    return this.helper;
  }

  /**
   * @return The builder.
   */
  protected final UIBuilder getBuilder()
  {
    return this.builder;
  }

}
