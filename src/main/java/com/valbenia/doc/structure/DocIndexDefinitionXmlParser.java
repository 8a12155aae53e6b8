/*
 * A StAX content handler that turns a doc index XML file into a tree of DocIndexNode objects plus
 * title maps keyed by audience. startElement creates a node for each guide, section, chapter, link
 * or Java API link element and attaches it to currentNode. Guides and sections then become
 * currentNode, and endElement climbs back through the parent link, so parent pointers serve as the
 * open-element stack. An includeDef element parses another file with a fresh parser through
 * DocIndexDefinitionFactory and grafts in its root, or only the root's children. When the
 * definition element closes, all parent links are cleared, and getParsedDocIndexDefinition wraps
 * the collected state.
 */
package com.valbenia.doc.structure;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.doc.xdb.XdbAudience;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

public final class DocIndexDefinitionXmlParser extends AbstractContentHandler
{

  private static final String E_DEFINITION = "definition";

  private static final String E_TITLE = "title";

  private static final String E_GUIDE = "guide";

  private static final String E_CHAPTER = "chapter";

  private static final String E_SECTION = "section";

  private static final String E_LINK = "link";

  private static final String E_LINK_TO_JAVA_API = "linkToJavaApi";

  private static final String E_INCLUDE_DEFINITION = "includeDef";

  private static final String A_MSG_BUNDLE = "msgBundle";

  private static final String A_MSG_KEY_TITLE = "msgKeyTitle";
  private static final String A_MSG_KEY_HEAD_TITLE = "msgKeyHeadTitle";
  private static final String A_MSG_KEY_PDF_TITLE = "msgKeyPdfTitle";
  private static final String A_MSG_KEY_PDF_SUBTITLE = "msgKeyPdfSubtitle";
  private static final String A_MSG_KEY = "msgKey";

  private static final String A_ID = "id";

  private static final String A_AUDIENCE = "audience";

  private static final String A_LOCALIZED = "localized";

  private static final String A_HREF = "href";

  private static final String A_PATH = "path";

  private static final String A_SUB_DIR = "subdir";

  private static final String A_DOCINDEX_FILE = "docIndexFile";

  private static final String A_IGNORE_ROOT = "ignoreRoot";

  /** name of the bundle associated to the definition of the table of content */
  private String bundleName;

  /**
   * Passed unchanged to the parser built for each included file.
   */
  private final boolean isAddonDocumentation;

  /** the mapping between any path to include and their target */
  private final Map<String, String> definition;
  /** root node */
  private DocIndexNode_Composite rootNode;
  /** list of user messages **/
  private final Map<XdbAudience, UserMessageRef> titles = new HashMap<>();
  /**
   * Each title map gets one entry per distinct audience attribute seen on title elements; a
   * repeated audience overwrites the earlier entry.
   */
  private final Map<XdbAudience, UserMessageRef> headTitles = new HashMap<>();
  private final Map<XdbAudience, UserMessageRef> pdfTitles = new HashMap<>();
  private final Map<XdbAudience, UserMessageRef> pdfSubtitles = new HashMap<>();
  /** Current node composite */
  private DocIndexNode_Composite currentNode;

  public DocIndexDefinitionXmlParser(boolean isAddonDocumentation)
  {
    this.isAddonDocumentation = isAddonDocumentation;
    // Shared with every chapter created by this parser; an included file gets its own map from its
    // own parser.
    this.definition = new HashMap<>(200);
  }

  @Override
  public void startElement(ElementContext anElementContext) throws XMLStreamException
  {
    try
    {
      // Read for every element before its name is checked. A parse failure here, like any other
      // exception below, is rethrown wrapped in an XMLStreamException.
      XdbAudience audience = XdbAudience.parseAudience(anElementContext.attributeValue(A_AUDIENCE));

      String localName = anElementContext.localName();
      if (E_DEFINITION.equals(localName))
      {
        // This becomes the default bundle for later elements with no msgBundle of their own, so
        // definition has to open before them.
        this.bundleName = anElementContext.attributeValue(A_MSG_BUNDLE);
      } else if (E_TITLE.equals(localName))
      {
        String msgkeyTitle = anElementContext.attributeValue(A_MSG_KEY_TITLE);
        String msgkeyHeadTitle = anElementContext.attributeValue(A_MSG_KEY_HEAD_TITLE);
        String msgkeyPdfTitle = anElementContext.attributeValue(A_MSG_KEY_PDF_TITLE);
        String msgkeyPdfSubtitle = anElementContext.attributeValue(A_MSG_KEY_PDF_SUBTITLE);
        String localMsgBundle = anElementContext.attributeValue(A_MSG_BUNDLE);
        // An empty or missing msgBundle falls back to the definition's bundle; guide, section and
        // link elements apply the same rule.
        if (StringUtils.isEmpty(localMsgBundle))
        {
          localMsgBundle = this.bundleName;
        }

        UserMessageRef title = get_UserMessageRef(localMsgBundle, msgkeyTitle);
        this.titles.put(audience, title);
        // Missing head title and PDF title keys fall back to the main title. The PDF subtitle has
        // no fallback and is built from whatever key is present, possibly null.
        if (StringUtils.isNotEmpty(msgkeyHeadTitle))
        {
          this.headTitles.put(audience, get_UserMessageRef(localMsgBundle, msgkeyHeadTitle));
        } else
        {
          this.headTitles.put(audience, title);
        }
        this.pdfSubtitles.put(audience, get_UserMessageRef(localMsgBundle, msgkeyPdfSubtitle));
        if (StringUtils.isNotEmpty(msgkeyPdfTitle))
        {
          this.pdfTitles.put(audience, get_UserMessageRef(localMsgBundle, msgkeyPdfTitle));
        } else
        {
          this.pdfTitles.put(audience, title);
        }

        // The first title element creates the root with its audience; each later title element
        // only adds another audience-specific message to that same root.
        if (this.rootNode == null)
        {
          this.rootNode = new DocIndexNode_Composite(audience, true, title, true);
        } else
        {
          this.rootNode.putUserMessageRef(audience, title);
        }
        // A title element has to come before any guide, section or chapter, because until then
        // currentNode is null.
        this.currentNode = this.rootNode;

      } else if (E_GUIDE.equals(localName))
      {
        String msgKey = anElementContext.attributeValue(A_MSG_KEY);
        String localized = anElementContext.attributeValue(A_LOCALIZED);
        String localMsgBundle = anElementContext.attributeValue(A_MSG_BUNDLE);
        if (StringUtils.isEmpty(localMsgBundle))
        {
          localMsgBundle = this.bundleName;
        }

        DocIndexNode_Composite guide = new DocIndexNode_Composite(audience, Boolean.parseBoolean(localized), get_UserMessageRef(localMsgBundle, msgKey));
        String tocId = anElementContext.attributeValue(A_ID);
        // Only guides get a TOC id and key here; chapters later find that key through
        // recursGetTocKey.
        guide.initTocsPaths(tocId, msgKey);
        this.currentNode.addElement(guide);
        // The parent link lets endElement return to this node's container when the guide closes.
        guide.setParent(this.currentNode);
        this.currentNode = guide;

      } else if (E_SECTION.equals(localName))
      {
        String msgKey = anElementContext.attributeValue(A_MSG_KEY);
        String localized = anElementContext.attributeValue(A_LOCALIZED);
        String localMsgBundle = anElementContext.attributeValue(A_MSG_BUNDLE);
        if (StringUtils.isEmpty(localMsgBundle))
        {
          localMsgBundle = this.bundleName;
        }

        DocIndexNode_Composite section = new DocIndexNode_Composite(audience, Boolean.parseBoolean(localized), get_UserMessageRef(localMsgBundle, msgKey));
        this.currentNode.addElement(section);
        section.setParent(this.currentNode);
        this.currentNode = section;

      } else if (E_CHAPTER.equals(localName))
      {
        String localized = anElementContext.attributeValue(A_LOCALIZED);
        String path = anElementContext.attributeValue(A_PATH);

        // Chapters are leaves and never become currentNode. Each gets the shared path map and the
        // TOC key of the nearest enclosing node that has one, found by walking up the parent
        // links.
        DocIndexNode_Chapter chapter = new DocIndexNode_Chapter(audience, Boolean.parseBoolean(localized), path, this.definition, recursGetTocKey(this.currentNode));
        this.currentNode.addElement(chapter);

      } else if (E_LINK.equals(localName))
      {
        String msgKey = anElementContext.attributeValue(A_MSG_KEY);
        String localized = anElementContext.attributeValue(A_LOCALIZED);
        String href = anElementContext.attributeValue(A_HREF);
        String localMsgBundle = anElementContext.attributeValue(A_MSG_BUNDLE);
        if (StringUtils.isEmpty(localMsgBundle))
        {
          localMsgBundle = this.bundleName;
        }

        DocIndexNode_URL url = new DocIndexNode_URL(audience, Boolean.parseBoolean(localized), href, get_UserMessageRef(localMsgBundle, msgKey));
        this.currentNode.addElement(url);

      } else if (E_LINK_TO_JAVA_API.equals(localName))
      {
        // add a link to the Java API
        DocIndexNode_Api javaApiLink = new DocIndexNode_Api(audience, "Java_API", DocIndexMessages.get_Devguide_Api());
        // Only the audience attribute is used; the label comes from DocIndexMessages.
        this.currentNode.addElement(javaApiLink);

      } else if (E_INCLUDE_DEFINITION.equals(localName))
      {
        String docindexFile = anElementContext.attributeValue(A_DOCINDEX_FILE);
        String baseDir = anElementContext.attributeValue(A_SUB_DIR);
        boolean ignoreRoot = Boolean.parseBoolean(anElementContext.attributeValue(A_IGNORE_ROOT));
        // With no subdir attribute the parent is null, and java.io.File then resolves the file
        // name on its own.
        File includeDocIndexDefinitionFile = new File(baseDir, docindexFile);
        // recursively parse the included definition
        DocIndexDefinition includeDocIndexDefinition = DocIndexDefinitionFactory.buildDocIndexDefinition(includeDocIndexDefinitionFile,
            this.isAddonDocumentation);
        // The included parser has already cleared the parent links in this tree when its
        // definition element closed.
        DocIndexNode_Composite includeDocIndexDefinitionRootNode = includeDocIndexDefinition.getRootNode();
        // rebase path
        if (baseDir != null)
        {
          // Chapter paths in the included tree get subdir as a prefix. For example, subdir "addon"
          // and path "html/h0012.html" give "addon/html/h0012.html".
          recursSetAbsolutePath(includeDocIndexDefinitionRootNode, baseDir);
        }
        // add to the current node
        if (ignoreRoot)
        {
          // With ignoreRoot, the included root's children are added straight into the current node
          // instead of nesting the whole root.
          if (includeDocIndexDefinitionRootNode.getDocElements() != null)
          {
            includeDocIndexDefinitionRootNode.getDocElements().forEach(nodeCompositeChild -> this.currentNode.addElement(nodeCompositeChild));
          }
        } else
        {
          this.currentNode.addElement(includeDocIndexDefinitionRootNode);
        }
      } else
      {
        // unknown other elements get the default handling
        super.startElement(anElementContext);
      }
    } catch (Exception anEx)
    {
      // Wrapping fits the callback signature, which allows only XMLStreamException, and also
      // carries failures from nested include parsing up to the caller.
      throw new XMLStreamException(anEx);
    }
  }

  @Override
  public void endElement(ElementContext anElementContext) throws XMLStreamException
  {
    String localName = anElementContext.localName();
    if (E_DEFINITION.equals(localName))
    {
      // Clears every parent link once the whole tree is built. For an included file this happens
      // before its tree is grafted into the including one.
      recursRemoveParent(this.rootNode);
    } else if (E_GUIDE.equals(localName) || E_SECTION.equals(localName))
    {
      // Closing a guide or section steps back to the container that setParent recorded when it
      // opened.
      this.currentNode = this.currentNode.getParent();
    } else
    {
      // unknown other elements get the default handling
      super.endElement(anElementContext);
    }
  }

  /**
   * A depth-first pass that accepts null, so a document without a title element still finishes
   * without error.
   */
  private void recursRemoveParent(DocIndexNode aNode)
  {
    if (aNode == null)
    {
      return;
    }
    aNode.setParent(null);
    if (aNode instanceof DocIndexNode_Composite)
    {
      DocIndexNode_Composite nodeComposite = (DocIndexNode_Composite) aNode;
      if (nodeComposite.getDocElements() != null)
      {
        nodeComposite.getDocElements().forEach(this::recursRemoveParent);
      }
    }
  }

  /**
   * Meant to be called after parsing ends. The returned definition holds this parser's own maps
   * and root node, not copies of them.
   */
  public DocIndexDefinition getParsedDocIndexDefinition() {
    return new DocIndexDefinitionImpl(this.rootNode, this.definition, this.titles, this.headTitles, this.pdfTitles, this.pdfSubtitles);
  }

  private static UserMessageRef get_UserMessageRef(String aMsgBundle, String aMsgKey)
  {
    // Every message built here is an INFO-severity reference with no arguments, using this class's
    // class loader.
    return new UserMessageRefXML(Severity.INFO, aMsgKey, aMsgBundle, new Object[] {}, DocIndexDefinitionXmlParser.class.getClassLoader());
  }

  /**
   * Only chapter nodes change. Composites are walked into, and link or API nodes are left as they
   * are.
   */
  private void recursSetAbsolutePath(DocIndexNode aNode, String aBaseDir)
  {
    if (aNode instanceof DocIndexNode_Composite)
    {
      DocIndexNode_Composite nodeComposite = (DocIndexNode_Composite) aNode;
      if (nodeComposite.getDocElements() != null)
      {
        nodeComposite.getDocElements().forEach(nodeCompositeChild -> recursSetAbsolutePath(nodeCompositeChild, aBaseDir));
      }
    } else if (aNode instanceof DocIndexNode_Chapter)
    {
      DocIndexNode_Chapter nodeChapter = (DocIndexNode_Chapter) aNode;
      nodeChapter.setPathInDoc(aBaseDir + "/" + nodeChapter.getPathInDoc());
    }
  }

  /**
   * Returns the first non-null TOC key found on aNode or, going up, on its parents; returns null
   * when none of them has one.
   */
  private String recursGetTocKey(DocIndexNode_Composite aNode)
  {
    if (aNode == null)
    {
      return null;
    }
    if (aNode.getKeyToc() != null)
    {
      return aNode.getKeyToc();
    }
    return recursGetTocKey(aNode.getParent());
  }
}
