/*
 * Holds a doc index: the root node, the path map and four audience-keyed title maps. The maps are
 * stored as received, and getDefinition returns that same map, so later changes made through it
 * are seen by this object. Each title getter passes its own map and the doc mode to
 * DocUtils.getUserMessageForDocMode, so the four getters differ only in which map they use.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbDocMode;

import java.util.Map;

final class DocIndexDefinitionImpl implements DocIndexDefinition
{
  private final Map<String, String> definition;

  private final DocIndexNode_Composite rootNode;

  private final Map<XdbAudience, UserMessageRef> docTitles;
  private final Map<XdbAudience, UserMessageRef> headTitles;
  private final Map<XdbAudience, UserMessageRef> pdfDocTitles;
  private final Map<XdbAudience, UserMessageRef> pdfDocSubTitles;

  /**
   * The factory passes the null-audience maps of the empty definition here, and the parser passes
   * the maps it filled.
   */
  public DocIndexDefinitionImpl(DocIndexNode_Composite rootNode, Map<String, String> definition, Map<XdbAudience, UserMessageRef> docTitles,
      Map<XdbAudience, UserMessageRef> headTitles, Map<XdbAudience, UserMessageRef> pdfDocTitles, Map<XdbAudience, UserMessageRef> pdfDocSubTitles)
  {
    this.definition = definition;
    this.rootNode = rootNode;
    this.docTitles = docTitles;
    this.headTitles = headTitles;
    this.pdfDocTitles = pdfDocTitles;
    this.pdfDocSubTitles = pdfDocSubTitles;
  }

  @Override
  public Map<String, String> getDefinition() {
    return this.definition;
  }

  @Override
  public DocIndexNode_Composite getRootNode()
  {
    return this.rootNode;
  }

  @Override
  public UserMessageRef getDocTitle(XdbDocMode aXdbDocMode) {
    return DocUtils.getUserMessageForDocMode(this.docTitles, aXdbDocMode);
  }

  @Override
  public UserMessageRef getHeadTitle(XdbDocMode aXdbDocMode) {
    return DocUtils.getUserMessageForDocMode(this.headTitles, aXdbDocMode);
  }

  @Override
  public UserMessageRef getPdfDocTitle(XdbDocMode aXdbDocMode) {
    return DocUtils.getUserMessageForDocMode(this.pdfDocTitles, aXdbDocMode);
  }

  @Override
  public UserMessageRef getPdfDocSubTitle(XdbDocMode aXdbDocMode) {
    return DocUtils.getUserMessageForDocMode(this.pdfDocSubTitles, aXdbDocMode);
  }
}
