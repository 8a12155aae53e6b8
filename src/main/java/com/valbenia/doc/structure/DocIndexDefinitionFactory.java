/*
 * Builds DocIndexDefinition objects and writes them back out as XML. buildDocIndexDefinition runs
 * a DocIndexDefinitionXmlParser over a file and returns what that parser collected.
 * getEmptyDocIndexDefinition assembles a definition with a bare root node and default titles.
 * toXml emits a definition element and a title element, then one element per node through
 * recursWriteDocIndexNode. That method calls itself for each child of a composite node, sharing
 * one StringBuilder and passing a depth that grows by one per level.
 */
package com.valbenia.doc.structure;

import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.text.UserMessageRef;
import com.daldador.core.xml.stax.XmlFactory;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbDocMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

public final class DocIndexDefinitionFactory
{

  private DocIndexDefinitionFactory() {}

  /**
   * Wraps one audience-to-message pair in a mutable map. The audience may be null, which HashMap
   * accepts as a key; the empty definition stores its default titles that way.
   */
  static Map<XdbAudience, UserMessageRef> buildMapForUserMessage(XdbAudience anAudience, UserMessageRef aMessage)
  {
    Map<XdbAudience, UserMessageRef> titles = new HashMap<>(2);
    titles.put(anAudience, aMessage);
    return titles;
  }

  public static DocIndexDefinition getEmptyDocIndexDefinition() {
    // The empty definition has an empty path map, and each of its four title maps holds exactly
    // one default message under a null audience key.
    return new DocIndexDefinitionImpl(
        new DocIndexNode_Composite(null, true, DocIndexMessages.get_Ebx_Documentation(),
            true), // root node
        new HashMap<>(200), // definition
        buildMapForUserMessage(null, DocIndexMessages.get_Title()), // docTitles
        buildMapForUserMessage(null, DocIndexMessages.get_Head_Title()), // headTitles
        buildMapForUserMessage(null, DocIndexMessages.get_Pdf_Documentation_Title()), // pdfDocTitles
        buildMapForUserMessage(null, DocIndexMessages.get_Releasenote_Version())); // pdfDocSubTitles
  }

  public static DocIndexDefinition buildDocIndexDefinition(File aDocIndexDefinitionXmlFile, boolean isAddonDocumentation)
      throws RuntimeLoadException, XMLStreamException
  {
    DocIndexDefinitionXmlParser xmlParser = new DocIndexDefinitionXmlParser(isAddonDocumentation);
    // Parsing fills the parser's fields through its startElement and endElement callbacks, so the
    // result is read from this same parser instance after parse returns.
    XmlFactory.newXmlReader(xmlParser).parse(aDocIndexDefinitionXmlFile);
    return xmlParser.getParsedDocIndexDefinition();
  }

  public static String toXml(DocIndexDefinition aDocIndexDefinition, boolean isAddonDocumentation, XdbDocMode aXdbDocMode)
  {
    StringBuilder res = new StringBuilder();
    // The schema location is relative: add-on files point to
    // "../../addon/src-docbook/docIndexDefinition.xsd", others to "./docIndexDefinition.xsd".
    String xsdDir = isAddonDocumentation ? "../../addon/src-docbook" : ".";
    DocIndexNode_Composite rootNode = aDocIndexDefinition.getRootNode();
    // The root's bundle for this mode becomes the document-wide msgBundle; nodes below write their
    // own msgBundle only when theirs differs from it.
    String commonBundleBaseName = rootNode.getMessageRef(aXdbDocMode).getBundleBaseName();
    res.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
    res.append("<definition msgBundle=\"").append(commonBundleBaseName).append("\"")
        .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"").append(" xsi:noNamespaceSchemaLocation=\"")
        .append(xsdDir).append("/docIndexDefinition.xsd\">\n");
    // Only the title, PDF title and PDF subtitle keys are written here; no head title attribute is
    // emitted.
    res.append("\t<title ").append(" msgKeyTitle=\"").append(aDocIndexDefinition.getDocTitle(aXdbDocMode).getMessageKey())
        .append("\"").append(" msgKeyPdfTitle=\"").append(aDocIndexDefinition.getPdfDocTitle(aXdbDocMode).getMessageKey())
        .append("\"").append(" msgKeyPdfSubtitle=\"")
        .append(aDocIndexDefinition.getPdfDocSubTitle(aXdbDocMode).getMessageKey()).append("\" />");
    // loop * guides
    rootNode.getDocElements().forEach(rootNodeChild -> recursWriteDocIndexNode(rootNodeChild, aXdbDocMode, 1,
        commonBundleBaseName, res));
    res.append("</definition>\n");
    return res.toString();
  }

  /**
   * Appends one node as XML at the given depth. A composite at depth 1 becomes a guide and a
   * deeper composite becomes a section, each with an opening and closing tag around its children.
   * Chapter and URL nodes become self-closing chapter and link elements. Any other node type
   * appends nothing.
   */
  private static void recursWriteDocIndexNode(DocIndexNode aNode, XdbDocMode aXdbDocMode, int aDepth,
      String aCommonBundleBaseName, StringBuilder aRes)
  {
    // One tab per level, so a guide at depth 1 gets one tab and a section inside it gets two.
    StringBuilder indentation = new StringBuilder();
    /** provides some indentation tabs for the rendering */
    for (int i = 0; i < aDepth; i++)
    {
      indentation.append("\t");
    }

    XdbAudience audience = aNode.getAudience();

    if (aNode instanceof DocIndexNode_Composite)
    {
      // <guide> or <section>
      DocIndexNode_Composite nodeComposite = (DocIndexNode_Composite) aNode;
      String msgKey = nodeComposite.getMessageRef(aXdbDocMode).getMessageKey();
      String currentBundleBaseName = nodeComposite.getMessageRef(aXdbDocMode).getBundleBaseName();
      String idToc = nodeComposite.getIdToc();
      boolean isGuide = (aDepth == 1);

      // <guide id="install">
      // <guide msgKey="xdb.documentation.title.install" id="install" msgBundle="xdb.documentation.message.addon">
      // <guide id="install" msgKey="xdb.documentation.title.install">
      if (isGuide)
      {
        // The guide id is the TOC id with its "table_content_" prefix cut off, e.g.
        // "table_content_install" gives "install". The TOC id must be at least as long as that
        // prefix or substring throws.
        aRes.append(indentation).append("<guide id=\"").append(idToc.substring("table_content_".length()))
            .append("\" ");
      } else
      {
        aRes.append(indentation).append("<section");
      }
      // equals is called on the common bundle name, so that name must be non-null for any
      // composite below the root.
      if (!aCommonBundleBaseName.equals(currentBundleBaseName))
      {
        aRes.append(" msgBundle=\"").append(currentBundleBaseName).append("\"");
      }
      // <guide id="install" msgKey="xdb.documentation.title.install">
      aRes.append(" msgKey=\"").append(msgKey).append("\"");
      // <guide id="install" audience="cloud"
      if (audience != null)
      {
        aRes.append(" audience=\"").append(audience.toXmlAttributeValue()).append("\"");
      }
      // Children are written at depth + 1, each on its own line, before the closing tag is written
      // with this node's indentation.
      aRes.append(">\n");

      // loop * " <chapter>" or <link>
      nodeComposite.getDocElements().forEach(nodeCompositeChild -> recursWriteDocIndexNode(nodeCompositeChild, aXdbDocMode, aDepth + 1,
          aCommonBundleBaseName, aRes));

      if (isGuide)
      {
        aRes.append(indentation).append("</guide>\n");
      } else
      {
        aRes.append(indentation).append("</section>\n");
      }
    } else if (aNode instanceof DocIndexNode_Chapter)
    {
      // <chapter>
      DocIndexNode_Chapter nodeChapter = (DocIndexNode_Chapter) aNode;
      // <chapter localized="false" path="addon/html/h0012.html" />
      String isLocalized = nodeChapter.isLocalized() ? "true" : "false";
      // The path is written as stored, so a chapter rebased during include parsing keeps its
      // subdir prefix.
      String pathToDoc = nodeChapter.getPathInDoc();
      aRes.append(indentation).append("<chapter");
      aRes.append(" localized=\"").append(isLocalized).append("\"");
      aRes.append(" path=\"").append(pathToDoc).append("\"");
      if (audience != null)
      {
        aRes.append(" audience=\"").append(audience.toXmlAttributeValue()).append("\"");
      }
      aRes.append("/>\n");

    } else if (aNode instanceof DocIndexNode_URL)
    {
      // link to site, ex:
      // <link localized="false" msgKey="xdb.documentation.title.ebx-jira-support" href="..."/>
      DocIndexNode_URL nodeUrl = (DocIndexNode_URL) aNode;
      String isLocalized = nodeUrl.isLocalized() ? "true" : "false";
      String url = nodeUrl.getUrl();
      String msgKey = nodeUrl.getMessageRef().getMessageKey();
      aRes.append(indentation).append("<link");
      aRes.append(" localized=\"").append(isLocalized).append("\"");
      aRes.append(" msgKey=\"").append(msgKey).append("\"");
      // Ampersands are replaced first, because doing it after the other replacements would turn
      // "&lt;" into "&amp;lt;". For example, "a?b=1&c<2" becomes "a?b=1&amp;c&lt;2".
      aRes.append(" href=\"").append(url.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append("\"");
      if (audience != null)
      {
        aRes.append(" audience=\"").append(audience.toXmlAttributeValue()).append("\"");
      }
      aRes.append("/>\n");
    }
  }
}
