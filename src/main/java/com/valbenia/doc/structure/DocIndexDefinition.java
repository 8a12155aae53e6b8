/*
 * Contract for a documentation index: four titles (document, head, PDF title and PDF subtitle),
 * each chosen per XdbDocMode, plus a string-to-string definition map and the root composite node.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.doc.xdb.XdbDocMode;

import java.util.Map;

public interface DocIndexDefinition
{
  UserMessageRef getDocTitle(XdbDocMode aXdbDocMode);

  UserMessageRef getHeadTitle(XdbDocMode aXdbDocMode);

  UserMessageRef getPdfDocTitle(XdbDocMode aXdbDocMode);

  UserMessageRef getPdfDocSubTitle(XdbDocMode aXdbDocMode);

  Map<String, String> getDefinition();

  DocIndexNode_Composite getRootNode();
}
