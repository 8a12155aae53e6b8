package com.valbenia.dma.navigation;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;

/**
 * A tree node that represents a domain extension.
 */
@EBXInternalAPI
public final class DntExtension
  extends
    DntAbstractNode
{
  private final DmeExtensionHolder extension;

  protected DntExtension(DntNode aParent, String indexInTree, DmeExtensionHolder anExtension)
  {
    super(aParent, indexInTree);
    // Not checked for null; getLabel and getExtension callers dereference it.
    extension = anExtension;
  }

  /**
   * Retrieves the CSS className to apply to the icon of the tree node. 
   */
  @Override
  public String getCSS(UIBuilder aBuilder)
  {
    // Every extension node gets the same icon class, whatever the extension.
    return "ebx_Domain ";
  }

  /**
   * Retrieves the label that should be displayed for this node.
   * @return The simple text label for the node. If no label can be found for the extension, it will return the key.
   */
  @Override
  public String getLabel(UIBuilder aBuilder)
  {
    // Falls back to the formatted key when there is no label. The second fallback covers a label
    // that formats to empty under the current display policy.
    if (extension.getLabel() == null) { return extension.getKey().format(); }
    String label = aBuilder.getDisplayPolicy().formatUserMessage(extension.getLabel());
    if (StringUtils.isEmpty(label))
    {
      return extension.getKey().format();
    }
    return label;
  }

  /**
   * Always returns TRUE.
   */
  @Override
  public boolean isExtension()
  {
    return true;
  }

  /**
   * Retrieves the current extension refered by the node.
   */
  public DmeExtensionHolder getExtension()
  {
    return extension;
  }

}
