package com.valbenia.doc.xdb;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.xml.stax.ElementContext;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.Location;

/**
 * Builds one chapter's object tree from StAX events. current is the insertion point: it moves down
 * when an object tag starts and back to the father when it ends. Text accumulates in characters
 * and is flushed at each start or end event.
 */
public final class XdbDocumentBuilder
{
  /** Current chapter */
  private final XdbChapter chapter;

  /** Manage all the script for handling the Typographical errors */
  private final XdbLanguageHandler languageHandler;

  /** Current location */
  private final Location location;

  /** Report output */
  private final XdbGenerationReport report;

  /** Characters nested directly inside the current element */
  private final StringBuilder characters;

  /**
   * Used to know where we are in the document under construction, it changes each time a new XX Element is created.
   */
  private XdbObject current;

  /** For each open object tag, whether its object was attached and made current */
  private final Deque<Boolean> attached = new ArrayDeque<Boolean>();

  // SETS of String to help to categorize the type of tag
  private Map<String, XdbObject> objectTag_;

  private Set<String> attributeTag_;

  private Set<String> selfClosingTag_;

  private Set<String> textTag_;

  private Set<String> uselessTag_;

  XdbDocumentBuilder(XdbChapter aChapter, XdbGenerationReport aReport, Location aLocation,
      XdbLanguageHandler aLanguageHandler)
  {
    this.chapter = aChapter;
    this.report = aReport;

    this.current = null;

    setsInit();
    this.characters = new StringBuilder();
    this.location = aLocation;
    this.languageHandler = aLanguageHandler;
  }

  /**
   * objectTag_ values are prototype builders whose buildFromXML creates the real object, and one
   * builder serves several tags. Keys must be lowercase because lookups lowercase the tag name.
   */
  private void setsInit()
  {
    objectTag_ = new HashMap<String, XdbObject>();
    objectTag_.put("sect1", XdbSection.builder);
    objectTag_.put("sect2", XdbSection.builder);
    objectTag_.put("sect3", XdbSection.builder);
    objectTag_.put("sect4", XdbSection.builder);
    objectTag_.put("sect5", XdbSection.builder);
    objectTag_.put("simplesect", XdbSection.builder);

    objectTag_.put("itemizedlist", XdbList.builder);
    objectTag_.put("orderedlist", XdbList.builder);
    objectTag_.put("listitem", XdbListItem.builder);

    objectTag_.put("link", XdbLink.builder);

    objectTag_.put("message", XdbMessage.builder);

    objectTag_.put("para", XdbPara.builder);
    objectTag_.put("simpara", XdbPara.builder);

    objectTag_.put("programlisting", XdbExample.builder);
    objectTag_.put("colspec", XdbColspec.builder);
    objectTag_.put("row", XdbRow.builder);

    objectTag_.put("table", XdbTable.builder);
    objectTag_.put("tbody", XdbTgroup.builder);
    objectTag_.put("thead", XdbTgroup.builder);
    objectTag_.put("tfoot", XdbTgroup.builder);
    objectTag_.put("imagedata", XdbImage.builder);
    objectTag_.put("entry", XdbTableCell.builder);

    objectTag_.put("blockquote", XdbBlockQuote.builder);

    objectTag_.put("caution", XdbCaution.builder);

    objectTag_.put("emphasis", XdbCompositeText.builder);
    objectTag_.put("subscript", XdbCompositeText.builder);
    objectTag_.put("superscript", XdbCompositeText.builder);
    objectTag_.put("code", XdbCompositeText.builder);
    objectTag_.put("literallayout", XdbLiteralLayout.builder);

    // These tags never become objects. They only update current or the chapter, so their end must
    // not move current up.
    attributeTag_ = new HashSet<String>();
    attributeTag_.add("title");
    attributeTag_.add("subtitle");
    attributeTag_.add("tgroup");
    attributeTag_.add("chapter");

    // programlisting and message are built at their start and popped at their end, and any text
    // inside them is discarded.
    selfClosingTag_ = new HashSet<String>();
    selfClosingTag_.add("programlisting");
    selfClosingTag_.add("message");

    textTag_ = new HashSet<String>();
    textTag_.add("para");
    textTag_.add("link");
    textTag_.add("entry");
    textTag_.add("literallayout");

    // These tags create no object, so their end tag must not move current to its father.
    uselessTag_ = new HashSet<String>();
    uselessTag_.add("mediaobject");
    uselessTag_.add("inlinemediaobject");
    uselessTag_.add("imageobject");

  }

  /**
   * Only used for literallayout text, which skips typography and collapsing so its whitespace
   * survives. replaceAll takes a regex, but < and > are literal in it. Example: "a<b>" becomes
   * "a&lt;b&gt;"; ampersands are left as they are.
   */
  private static String escape(String aText)
  {
    String result = aText;
    result = result.replaceAll("<", "&lt;");
    result = result.replaceAll(">", "&gt;");
    return result;
  }

  /**
   * The StartElement events contain the "metadata" of the tags (their name , their attribute, but not their content). <br>
   * Content by handled by the Characters and EndElement Events.
   *
   */
  void handleStartElement(ElementContext anElementContext)
  {
    // Handle the Characters that may be placed before the element
    // They are nested inside the previous tag
    if (!(characters.toString().trim().isEmpty()) && current.isTextContainer())
    {
      // Text before a child tag belongs to the enclosing container and must be attached now,
      // before the child becomes current.
      if (current instanceof XdbLiteralLayout)
      {
        String raw = escape(characters.toString());
        XdbAtomicText text = new XdbAtomicText(raw);

        ((XdbLiteralLayout) current).getChildren().add(text);
      }
      else
      {
        // A language handler is required to process the text
        if (languageHandler == null)
        {
          reportError("LanguageHandler is null.");
        }
        else
        {
        String handled = handleString();
        XdbAtomicText text = new XdbAtomicText(handled);
        if (current instanceof XdbCompositeElement)
        {
          ((XdbCompositeElement) (current)).getChildren().add(text);
        }
        if (current instanceof XdbCompositeText)
        {
          ((XdbCompositeText) (current)).getChildren().add(text);
        }
        }

      }
    }
    // Cleared even when the text was dropped (whitespace only, or current is not a text
    // container), so no text carries over into the next element.
    characters.setLength(0);
    // isObject (they really have their very own class in the
    // manual schema)
    // --------------------------------------------------
    String localName = anElementContext.localName().toLowerCase();

    // The name was lowercased, so tag matching here is case-insensitive.
    if (objectTag_.containsKey(localName))
    {
      XdbObject newObject = objectTag_.get(localName).buildFromXML(anElementContext, this.report, this.location,
          getNormalizedName());

      // They all share the same XdbObject attribute
      newObject.setLineNumber(location.getLineNumber());

      // xml:id is read in the XML namespace.
      newObject.setXmlID(anElementContext.attributeValue("http://www.w3.org/XML/1998/namespace", "xml:id"));
      if (anElementContext.attributeValue("audience") != null)
      {
        newObject.setAudience(anElementContext.attributeValue("audience"), this.report, this.location,
            this.chapter.getNormalizedName());
      }

      String condition = anElementContext.attributeValue("condition");
      // Values are compared ignoring case, and any unrecognised condition is ignored.
      if (condition != null)
      {
        if ("noprint".equalsIgnoreCase(condition))
        {
          newObject.setNoPrint(true);
        }
        else if ("unlesspdf".equalsIgnoreCase(condition))
        {
          newObject.setUnlessPdf();
        }
        else if ("onlypdf".equalsIgnoreCase(condition))
        {
          newObject.setOnlyPdf();
        }
      }

      // Inserted only after every attribute is set. Insertion may make it current.
      insertNewObject(newObject);
      attached.push(Boolean.valueOf(current == newObject));
    }
    // attributes anywhere (we just handle them here in a
    // method
    // for the sake of tidiness)
    // -------------------------------------------
    else if (attributeTag_.contains(localName))
    {
      manageNewAttribute(anElementContext);

    }
    else if (!uselessTag_.contains(localName))
    {
      reportError("Unknown element '" + anElementContext.localName() + "': it is left out.");
    }

  }

  /**
   * Records whether the raw text had whitespace at each end before typography and collapsing. Each
   * recorded end gets back a single space, so "a <emphasis>b</emphasis> c" keeps its word gaps.
   */
  private String handleString()
  {
    String result = characters.toString();

    // Guards the charAt calls below against an empty buffer.
    if (result.isEmpty())
    {
      return "";
    }

    // Determine the characters before and after the String to keep the
    // result good.
    boolean startWithSpace = result.charAt(0) <= ' ';
    // Any character up to U+0020, including tab and newline, counts as whitespace.
    boolean endWithSpace = result.charAt(result.length() - 1) <= ' ';
    result = languageHandler.handleTypo(result);

    // Collapse the String to get rid of the unwanted spaces.
    result = StringUtils.collapse(result);
    // Force the beginning and the end.
    if ((startWithSpace) && (!result.startsWith("&nbsp;")))
    {
      // Not added when the text already starts with &nbsp;, which already separates the words; the
      // same applies to the end below.
      result = " " + result;
    }
    if ((endWithSpace) && (!result.endsWith("&nbsp;")))
    {
      result = result + " ";
    }

    return result;
  }

  /**
   * Handles everything there might be in the attributes local names of a word starting an element. <br>
   * Examples for: the attribute number of cols of a table, the attribute id of a chapter, the audience attribute used for
   * different types of doc.
   *
   */

  private void manageNewAttribute(ElementContext anElementContext)
  {
    String localName = anElementContext.localName();

    if ("tgroup".equals(localName)) // we handle the cols size for tables
    {
      if (current instanceof XdbTable)
      {
        // cols must be present and numeric. Otherwise Integer.parseInt throws
        // NumberFormatException, which is not caught here.
        String cols = anElementContext.attributeValue("cols");
        ((XdbTable) (current)).setCol(Integer.parseInt(cols));
      }
      else
      {
        reportError("Bad use of the TGroup Element.");
      }
    }

    else if ("chapter".equals(localName)) // chapter attribute.
    {
      // The chapter tag only sets the chapter's id and audience; current stays as it is.
      String id = anElementContext.attributeValue("http://www.w3.org/XML/1998/namespace", "xml:id");
      chapter.setId(id);

      if (anElementContext.attributeValue("audience") != null)
      {
        chapter.setAudience(anElementContext.attributeValue("audience"), this.report, this.location,
            this.chapter.getNormalizedName());
      }

    }
    else if ("title".equals(localName))
    {
      // The title's audience is stored on the element that owns the title. manageTitle then passes
      // current.getAudience() to setTitle.
      if (anElementContext.attributeValue("audience") != null)
      {
        current.setAudience(anElementContext.attributeValue("audience"), report, location,
            chapter.getNormalizedName());
      }
    }

  }

  /**
   * Inserts a new object into the document tree according to the current element, reporting invalid nestings.
   *
   */

  private void insertNewObject(XdbObject aNewObject)
  {

    // sect1 only for the first time you need to create a new chapter
    if (current == null)
    {
      // While current is null, only a depth-1 section is accepted. Anything else is reported and
      // not attached, and current stays null, so later elements are rejected too until a sect1
      // arrives.
      if (aNewObject instanceof XdbSection)
      {

        // The very first section tag of a chapter must be sec1.
        if (((XdbSection) aNewObject).getDepth() == 1)
        {
          if (chapter.getSect1() == null)
          {
            chapter.setSect1((XdbSection) aNewObject);
            current = aNewObject;

            ((XdbSection) aNewObject).setChapter(chapter);
          }
          else
          {
            // A second sect1 is reported, yet it still replaces the previous one and parsing
            // continues under it.
            reportError("There must only be one sect1 element in each document.");

            chapter.setSect1((XdbSection) aNewObject);
            current = aNewObject;

            ((XdbSection) aNewObject).setChapter(chapter);
          }
        }
        else
        {
          reportError("First section of the document must be a sect1 element");
        }
      }
      else
      {
        reportError("First element of the chapter should be a sect1");
      }
    }

    // if not the first time :

    else
    {
      // A message lacking id or src is reported and not attached.
      if ((aNewObject instanceof XdbMessage)
          && ((((XdbMessage) aNewObject).getId()) == null || (((XdbMessage) aNewObject).getSrc()) == null))
      {
        reportError("A section can only be nested inside another section");
      }

      // Sections:
      else if (aNewObject instanceof XdbSection)
      {
        // If it is still in a section it can have new children
        // sections
        if (current instanceof XdbSection)
        {
          ((XdbSection) (current)).addXdbObject(aNewObject);
          // Sections nest only under sections, and the new section becomes current.
          aNewObject.setFather(current);

          current = aNewObject;
        }

        else
        {
          reportError("A section can only be nested inside another section");
        }
      }
      // the rest of the tags:
      else
      {
        // Tables
        if (current instanceof XdbTable)
        {
          // A table accepts only thead/tbody/tfoot and colspec. The tgroup tag itself is an
          // attribute tag, so these land directly under the table. In each container branch a
          // rejected child is reported, not attached, and current is unchanged.
          if (aNewObject instanceof XdbTgroup)
          {

            ((XdbTable) (current)).getLines().add(aNewObject);
            aNewObject.setFather(current);
            current = aNewObject;

          }
          else if (aNewObject instanceof XdbColspec)
          {
            ((XdbTable) (current)).getColspecs().add((XdbColspec) aNewObject);
            aNewObject.setFather(current);
            current = aNewObject;
          }
          else
          {
            reportError("thead, tbody and tfoot must be nested below the tgroup element");
          }
        }

        else if (current instanceof XdbTgroup)
        {
          if (aNewObject instanceof XdbRow)
          {
            ((XdbTgroup) (current)).getRows().add(aNewObject);
            aNewObject.setFather(current);
            current = aNewObject;

          }
          else
          {
            reportError("row must be nested below the thead, tbody or tfoot elements");
          }
        }

        else if (current instanceof XdbRow)
        {
          if (aNewObject instanceof XdbTableCell)
          {
            ((XdbRow) (current)).getCells().add(aNewObject);
            aNewObject.setFather(current);
            current = aNewObject;

          }
          else
          {
            reportError("entry must be nested below the row element");
          }
        }

        // Lists
        else if (current instanceof XdbList)
        {
          if (aNewObject instanceof XdbListItem)
          {
            // A dd, dt or dh item outside a definition list is reported but still added.
            if (((XdbListItem) aNewObject).isDd() || ((XdbListItem) aNewObject).isDt()
                || ((XdbListItem) aNewObject).isDh())
            {
              if (!((XdbList) current).isDefinition())
              {
                reportError("listitem can only be defined as dt or dd inside a definition list");
              }
            }
            // In a definition list every item must be dd, dt or dh; violations are reported and
            // the item is still added.
            if (((XdbList) current).isDefinition())
            {
              if (!(((XdbListItem) aNewObject).isDd()))
              {
                if (!(((XdbListItem) aNewObject).isDt()))
                {
                  if (!(((XdbListItem) aNewObject).isDh()))
                  {
                    reportError("a definition list can only contain dd, dt, dh elements");
                  }
                }
              }
            }
            ((XdbList) (current)).getItems().add(aNewObject);
            aNewObject.setFather(current);

            current = aNewObject;

          }
          else
          {
            reportError("list element only contains listitem");
          }
        }

        else if (current instanceof XdbSeeAlso)
        {
          if (aNewObject instanceof XdbLink)
          {
            ((XdbSeeAlso) (current)).getRefs().add(aNewObject);

            aNewObject.setFather(current);
            current = aNewObject;

          }
          else
          {
            reportError("Seealso elements should only contains link elements");
          }
        }

        // Normal sections
        else if (current.isSection())
        {
          ((XdbSection) (current)).getChildren().add(aNewObject);
          // No check is made on what a section accepts as a child.
          aNewObject.setFather(current);

          current = aNewObject;
        }

        else if (current.isComposite())
        {
          // A composite text accepts any child, while a composite element is checked first. The
          // checks only report, so the child is inserted either way. If current matches none of
          // these branches, the new object is dropped without a report.
          if (current instanceof XdbCompositeText)
          {
            ((XdbCompositeText) (current)).getChildren().add(aNewObject);
            aNewObject.setFather(current);
            current = aNewObject;
          }
          else
          {
            checkUnauthorizedNesting(aNewObject);

            ((XdbCompositeElement) (current)).getChildren().add(aNewObject);
            aNewObject.setFather(current);

            current = aNewObject;
          }

        }
      }
    }
  }

  /**
   * Reports the nestings that are not allowed inside the current element.
   * 
   */
  private void checkUnauthorizedNesting(XdbObject aNewObject)
  {
    // Reports only; the caller inserts the child regardless.
    if (current instanceof XdbPara)
    {
      if (aNewObject instanceof XdbList)
      {
        reportError("A list cannot be nested inside a paragraph.");
      }
    }
    if (current instanceof XdbPara)
    {
      if (aNewObject instanceof XdbTable)
      {
        reportError("A table cannot be nested inside a paragraph.");
      }
    }
    if (current instanceof XdbPara)
    {
      if (aNewObject instanceof XdbBlockQuote)
      {
        reportError("A blockquote cannot be nested inside a paragraph.");
      }
    }
    if (current instanceof XdbPara)
    {
      if (aNewObject instanceof XdbCaution)
      {
        reportError("A caution block cannot be nested inside a paragraph.");
      }
    }

    if (current instanceof XdbPara)
    {
      if (aNewObject instanceof XdbSeeAlso)
      {
        reportError("A see also block cannot be nested inside a  paragraph.");
      }
    }

    if (current instanceof XdbPara)
    {
      if (aNewObject instanceof XdbExample)
      {
        reportError("An example cannot be inserted inside a  paragraph.");
      }
    }

    if (current instanceof XdbBlockQuote)
    {
      if (aNewObject instanceof XdbTable)
      {
        reportError("A table cannot be nested inside a blockquote.");
      }
    }
  }

  void handleCharacters(String aString)
  {
    // A single text run may arrive in several calls. It accumulates until the next start or end
    // event flushes it.
    characters.append(aString);
  }

  /**
   * End element events contain no characters for the tag, their name is in the localname. The content of the tag is
   * handled in the characters event. <br>
   * If the built-in tag in question has many children among themselves, then their children are handled by the global
   * characters who is shared <br>
   * between the different elements. The content for the character changes depending on the context but the mechanics is
   * the same <br>
   * no matter what. <br>
   * For the built-in tag a simple case scenario
   * <p>
   * <listitem>hello tom</listitem>
   * </p>
   * the method characters is called with hello tom.
   * <p>
   * <listitem><para>hello tom is gone</para></listitem>
   * </p>
   * when "para" ends the characters is empty but there's one thing handled use the mechanics of the para
   * 
   * 
   */
  void handleEndElement(String aLocalName)
  {
    // Attributes just change the content, and don't really raise the
    // level of the current element
    if (attributeTag_.contains(aLocalName.toLowerCase()))
    {
      // Attribute tags never pushed an object. Only title and subtitle clear the buffer in
      // manageEndAttribute.
      manageEndAttribute(aLocalName);
      return;
    }

    else if (selfClosingTag_.contains(aLocalName.toLowerCase()))
    {
      // The pending text of a self-closing tag is discarded rather than attached.
      if (Boolean.TRUE.equals(attached.poll()))
      {
        current = current.getFather();
      }
      characters.setLength(0);
      return;
    }

    // Handle the characters of the paras (( which are generally of the
    // form characters1 <emphasis>inside
    // the emphasis</emphasis>characters2). When the current element is
    // a paragraph the characters before and
    // after the end of an inner element is handled. The method
    // characters have stacked up the characters
    // before them and are now at the moment of reconstructing the
    // final result.
    if (!(characters.toString().trim().isEmpty()) && (current.isTextContainer()))
    {
      if (current instanceof XdbLiteralLayout)
      {
        String raw = escape(characters.toString());
        XdbAtomicText text = new XdbAtomicText(raw);
        ((XdbLiteralLayout) current).getChildren().add(text);
      }
      else if (languageHandler == null)
      {
        reportError("LanguageHandler is null.");
      }
      else
      {

        String handled = handleString();

        XdbAtomicText text = new XdbAtomicText(handled);

        if (current instanceof XdbCompositeElement)
        {
          XdbCompositeElement currentParent = (XdbCompositeElement) current;
          currentParent.getChildren().add(text);
        }

        if (current instanceof XdbCompositeText)
        {
          XdbCompositeText currentParent = (XdbCompositeText) (current);
          currentParent.getChildren().add(text);
        }
      }

    }
    characters.setLength(0);

    // A section must have a title or a message title

    if (current != null)
    {

      // Runs when current is a section. Depth -1 sections are exempt, and a message title
      // satisfies the rule as well as a text title. The reported line is that of the end tag.
      if (current.isSection() && ((XdbSection) (current)).getDepth() != -1 && ((XdbSection) (current)).hasNoTitles()
          && ((XdbSection) (current)).getMessageTitle() == null)
      {
        reportError(
            "A title is mandatory for a section (the line number provided indicates the end of the section!!!)");
      }
    }
    // To change the current element hierarchy level, the end of the tag
    // element moves back to the father

    // Only the tags whose object was attached move back: useless and unknown tags create none.
    if (objectTag_.containsKey(aLocalName.toLowerCase()) && Boolean.TRUE.equals(attached.poll()) && current != null)
    {
      // After the sect1 ends, current returns to the father and can become null again.
      current = current.getFather();
    }
  }

  private void manageEndAttribute(String aLocalName)
  {
    // Matched ignoring case, unlike manageNewAttribute.
    if (aLocalName.equalsIgnoreCase("title"))
    {
      // The text read inside the title is flushed into the title before the buffer is cleared.
      manageTitle();
      characters.setLength(0);
      // check if the title contains a message
      if (current instanceof XdbSection && !((XdbSection) (current)).getChildren().isEmpty())
      {
        // Children gathered while the title was open are checked. A lone message becomes the
        // section's message title, and the children are cleared so it is not also a body child.
        if (((XdbSection) (current)).getChildren().size() == 1
            && ((XdbSection) (current)).getChildren().get(0) instanceof XdbMessage)
        {
          XdbMessage message = (XdbMessage) ((XdbSection) (current)).getChildren().get(0);
          ((XdbSection) (current)).setMessageTitle(message);
          ((XdbSection) (current)).getChildren().clear();
          return;
        }
        else
        {

          reportError("A title can only contain text!");
        }
      }

      if (current instanceof XdbCompositeElement && !((XdbCompositeElement) (current)).getChildren().isEmpty())
      {
        reportError("A title can only contain text!");
      }

    }
    else if (aLocalName.equalsIgnoreCase("subtitle"))
    {
      // Subtitle text is processed and then discarded.
      handleString();
      characters.setLength(0);
    }

  }

  /**
   * This method checks the context of the document to know what to make of the title: a chapter title, a section... which
   * only accepts 2 titles at the most (audience issue). We add the new title with the current audience. The current will
   * be a section, a caution, a table, or null for a chapter title.
   * 
   */

  private void manageTitle()
  {
    String handled = handleString();

    // current is null only before the first sect1, so the title belongs to the chapter. Titles
    // under any type not listed here are dropped silently.
    if (current == null)
    {
      chapter.setTitle(handled);
    }
    else if (current instanceof XdbSection)
    {
      // setTitle returns false when this audience clashes with the titles already set; a section
      // holds at most two.
      if (!(((XdbSection) (current)).setTitle(handled, current.getAudience())))
      {
        reportError("The title's '" + current.getAudience()
            + "' audience is incompatible with other titles for this section (2 titles max. accepted).");
      }
    }
    else if (current instanceof XdbCaution)
    {
      ((XdbCaution) (current)).setTitle(handled);
    }

    else if (current instanceof XdbTable)
    {
      ((XdbTable) (current)).setTitle(handled);
    }

  }

  // getters & setters
  public static XdbChapter getNewChapter()
  {
    return new XdbChapter();
  }

  // Some functions to compute error messages

  private void reportError(String aMessage)
  {
    // The line is read from the shared location when the error is reported, not when the element
    // started.
    XdbErrorMessage error = new XdbErrorMessage(aMessage, location.getLineNumber(), getNormalizedName());
    this.report.appendError(error);
  }

  private String getNormalizedName()
  {
    // Grandparent directory, parent directory and file, e.g. /docs/en/guide/intro.xml gives
    // "en/guide/intro.xml". The file needs at least two parent directories; otherwise
    // getParentFile returns null and this throws.
    return this.chapter.getSourceFile().getParentFile().getParentFile().getName() + "/"
        + this.chapter.getSourceFile().getParentFile().getName() + "/" + this.chapter.getSourceFile().getName();

  }

}
