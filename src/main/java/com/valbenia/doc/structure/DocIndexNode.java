package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.daldador.hp.gagawa.java.Node;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbDocMode;

import java.util.Locale;
import java.util.Map;

/**
 * Abstract Tree-shaped data that is described in the index.xml file.
 */
public abstract class DocIndexNode
{

  /**
   * Defines for which audience the documentation must be generated
   * 
   */
  private final XdbAudience audience;

  /**
   * Whether the node is localized
   */
  private final boolean localized;

  /**
   * The parent of the tree node
   */
  private DocIndexNode_Composite parent;

  /**
   * The currentIndexNumber of the node
   */
  private int currentIndexNumber;

  /**
   * Audience and localization are fixed at construction; only parent and index number change
   * afterwards.
   */
  public DocIndexNode(XdbAudience audience, boolean localized)
  {
    this.audience = audience;
    this.localized = localized;
  }

  /**
   * Both ADVANCED and ADVANCED_UNLESS_CLOUD count as advanced; every other audience, including
   * null, returns false.
   */
  public boolean isAdvanced()
  {
    return (this.audience == XdbAudience.ADVANCED)
        || (this.audience == XdbAudience.ADVANCED_UNLESS_CLOUD);
  }

  public final XdbAudience getAudience()
  {
    return audience;
  }

  /**
   * @return whether the node is localized
   */
  public final boolean isLocalized()
  {
    return localized;
  }

  /**
   * Return the HTML index entry of the node.
   */
  public abstract Node getIndexHtml(DocIndexGeneration aTask, Locale aLocale, XdbDocMode anXdbDocMode,
      boolean isIncludePDF, boolean isIncludeReleaseNote);

  /**
   * Return the Foped documentation tree as FOP.
   */
  public abstract int getDocFoForDocumentation(final DocIndexGeneration aTask, final Locale aLocale,
      final XdbDocMode anXdbDocMode, final FopRoot aFopRoot, final FopBlock aTocBody,
      final FopBookmark aParentNodeBookmark, final UserMessageRef aFooterUserMessage,
      final Map<String, DocIndexNode_Chapter> chaptersMap, final int aDepth, int aCurrentIndexNumber, boolean aIsFullDocumentation);

  /**
   * @param parent tree node's parent
   */
  public final void setParent(DocIndexNode_Composite parent)
  {
    // The parent stays null until a composite attaches this node, so the root and detached nodes
    // return null from getParent.
    this.parent = parent;
  }

  /**
   * @return the tree node's parent
   */
  public final DocIndexNode_Composite getParent()
  {
    return this.parent;
  }

  /**
   * @return the currentIndexNumber
   */
  public final int getCurrentIndexNumber()
  {
    return this.currentIndexNumber;
  }

  /**
   * @param currentIndexNumber set the currentIndexNumber
   */
  public final void setCurrentIndexNumber(int currentIndexNumber)
  {
    // The value is 0 until set. Chapters overwrite it at the start of each FOP pass.
    this.currentIndexNumber = currentIndexNumber;
  }
  
}
