/*
 * Turns an XML description of built-in services into a DocBook chapter and writes it to disk as an
 * Ant task. The Ant attributes for source file, base directory and locale are set first. `execute`
 * then runs four steps in a fixed order. `parseModule` reads the source and fills `servicesList`
 * and `schemaNamespace`. `generateDocBook` builds the chapter from that list into the shared
 * `document`. `exportDocBook` writes `document` to `getResultFile`, and `cleanDocBook` reads that
 * same file back, strips one namespace declaration and rewrites it, so each step depends on the
 * one before it.
 */
package com.valbenia.doc.services;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.DocType;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.daldador.org.jdom2.Text;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.structure.DocBuiltinServicesMessages;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.xdb.XdbConstants;
import com.valbenia.i18n.manager.CommonMessages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.tools.ant.BuildException;

//----------------- DocBook Generator ---------------------------
// CSOFF: MagicNumber
@EBXAddonBuild
public final class BuiltInServiceDocGenerator extends CommonAntTask
{
  /**
   * Parsed from the Ant attribute string and passed to every message lookup, so all labels,
   * descriptions and headings come out in this one locale.
   */
  private Locale locale;

  private String sourceFile;

  private String baseDir;

  /**
   * Shared between `generateDocBook`, which sets its root, and `exportDocBook`, which serializes
   * it; the constructor gives it the DocBook doctype.
   */
  private final Document document = new Document();
  /**
   * Holds one entry per `service` element, in source order; it is filled by `parseModule` and then
   * read by `generateDocBook`.
   */
  private final List<ServiceDescription> servicesList;

  /**
   * Taken from the source root, and used for every child lookup, so nested elements are only found
   * when they share the root's namespace.
   */
  private Namespace schemaNamespace;

  /**
   * <p>
   * Get the value of baseDir
   * </p>
   * @return The path.
   */
  public String getBaseDir()
  {
    return this.baseDir;
  }

  /**
   * <p>
   * Get the value of locale
   * </p>
   *
   * @return The locale used.
   */
  public Locale getLocale()
  {
    return this.locale;
  }

  /**
   * Get the name of the XSD schema used by the Ant task
   * @return The name of the file.
   */
  public String getSourceFile()
  {
    return this.sourceFile;
  }

  /**
   * Set the baseDir parameter.
   * @param aBaseDir The baseDir parameter.
   */
  public void setBaseDir(final String aBaseDir)
  {
    this.baseDir = aBaseDir;
  }

  /**
   * Set the value of locale
   * @param aLocale the value to set
   */
  public void setLocale(final String aLocale)
  {
    this.locale = LocaleUtils.parseLocale(aLocale);
  }

  /**
   * Set the name of the file containing the XSD.
   *
   * @param aSourceFile The name of the source file.
   */
  public void setSourceFile(final String aSourceFile)
  {
    this.sourceFile = aSourceFile;
  }

  public BuiltInServiceDocGenerator()
  {
    // The doctype's root name `chapter` matches the root element that `generateDocBook` later
    // creates.
    final DocType xdbDocType = new DocType("chapter", "-//OASIS//DTD DocBook XML V5.0//EN", "../../../dtd/docbook.dtd");
    this.document.setDocType(xdbDocType);
    this.servicesList = new ArrayList<>();
  }

  /** {@inheritDoc} */
  @Override
  public void execute()
  {
    // Any throwable, including errors, is printed and then rethrown. A `BuildException` passes
    // through unchanged, and anything else is wrapped so Ant sees a build failure.
    try
    {
      // The order is required: generation iterates the list that parsing fills, and cleaning reads
      // the file that export writes.
      parseModule();
      generateDocBook();
      exportDocBook();

      // Workaround to clean XDB.
      cleanDocBook();
    }
    catch (final Throwable aTh)
    {
      aTh.printStackTrace();
      if (aTh instanceof BuildException)
      {
        throw (BuildException) aTh;
      }
      throw new BuildException(aTh);
    }
  }

  // --------------------- Built-in Service Parsing ---------------------
  /**
   * Launch the parsing of the sources
   */
  private void parseModule()
  {
    Document source;
    try
    {
      // Any read or parse failure is turned into a `BuildException` that names the source file.
      source = XmlFactory.newDocument(new File(getSourceFile()));
    }
    catch (final Exception anEx)
    {
      throw new BuildException("[Built-in Service Doc Generation]" + " ] Generation failed while reading source file\n" + "[["
          + "Built-in Service Doc Generation] ] Check " + this.sourceFile + " exists and is readable.", anEx);
    }
    final Element sourceRoot = source.getRootElement();
    this.schemaNamespace = sourceRoot.getNamespace();

    // A missing `services` element makes `getChild` return null, so the loop below throws and
    // `execute` wraps that into a build failure.
    final Element services = sourceRoot.getChild("services", this.schemaNamespace);

    for (final Element currentElement : services.getChildren("service", this.schemaNamespace))
    {
      final ServiceDescription service = new ServiceDescription();
      service.setName(currentElement.getAttributeValue("name"));
      // The `id` of the element's first `documentation` child is the key prefix for the messages.
      // For example, id `s1` looks up `s1.label` and `s1.description` in the built-in message
      // bundle.
      final String serviceDocId = getDocumentation(currentElement).getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());

      final Element type = currentElement.getChild("type", this.schemaNamespace);
      if (type != null)
      {
        // The type text is split on whitespace. For example, `perspective` alone marks the service
        // perspective-only, and `workflow` alone marks it workflow-only. Both words, neither word,
        // or no `type` element leave the default type set in `ServiceDescription`, which means all
        // contexts.
        final List<String> typeValues = Arrays.asList(StringUtils.splitByWhitespace(type.getTextNormalize()));

        final boolean isPerspectiveService = typeValues.contains("perspective");
        final boolean isWorkflowService = typeValues.contains("workflow");

        if (isPerspectiveService && !isWorkflowService)
        {
          service.setTypePerspectiveOnly();
        }
        else if (!isPerspectiveService && isWorkflowService)
        {
          service.setTypeWorkflowOnly();
        }
      }

      final UserMessageRefXML serviceLabel = new UserMessageRefXML(Severity.INFO, serviceDocId + ".label",
          "com.valbenia.i18n.module.builtIn", null);
      service.setLabel(serviceLabel.formatMessage(this.locale));

      final UserMessageRefXML serviceDescription = new UserMessageRefXML(Severity.INFO, serviceDocId + ".description",
          "com.valbenia.i18n.module.builtIn", null);
      // The description has every '@' removed; property descriptions below are used as formatted,
      // without this step.
      service.setDescription(prettyDescription(serviceDescription.formatMessage(this.locale)));

      // Like `services`, the `properties` element must exist, or the loop throws.
      final Element properties = currentElement.getChild("properties", this.schemaNamespace);
      for (final Element property : properties.getChildren("property", this.schemaNamespace))
      {
        final String propertyDocId = getDocumentation(property).getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName());
        final UserMessageRefXML propertyLabel = new UserMessageRefXML(Severity.INFO, propertyDocId + ".label",
            "com.valbenia.i18n.module.builtIn", null);
        final UserMessageRefXML propertyDescription = new UserMessageRefXML(Severity.INFO, propertyDocId + ".description",
            "com.valbenia.i18n.module.builtIn", null);

        final PropertyDescription propDesc = new PropertyDescription(propertyLabel.formatMessage(this.locale), propertyDescription
            .formatMessage(this.locale), property.getAttributeValue("name"));
        // Only the presence of the `input` or `output` attribute matters, not its value. A
        // property with both appears in both tables, and one with neither appears in none. Both
        // maps are keyed by property name, so a repeated name keeps only the last property.
        if (property.getAttribute("input") != null)
        {
          service.addInputProperty(propDesc.getName(), propDesc);
        }
        if (property.getAttribute("output") != null)
        {
          service.addOutputProperty(propDesc.getName(), propDesc);
        }
      }
      this.servicesList.add(service);
    }
  }

  /**
   * Removes every '@' by searching the shortened string again after each removal. For example,
   * "a@b@c" becomes "ab@c" and then "abc". A string without '@' is returned as is.
   */
  private static String prettyDescription(final String aDescription)
  {
    String result = aDescription;
    int index = aDescription.indexOf('@');
    while (index != -1)
    {
      result = result.substring(0, index) + result.substring(index + 1);
      index = result.indexOf('@');
    }
    return result;
  }

  private Element getDocumentation(final Element aCurrentElement)
  {
    // Returns the first `documentation` child in document order. An element with no such child
    // makes `next` throw `NoSuchElementException`.
    return aCurrentElement.getChildren("documentation", this.schemaNamespace).listIterator().next();
  }

  // --------------------- DocBook Generation ---------------------

  /**
   * Launch the generation of DocBook
   */
  private void generateDocBook()
  {
    // The `xml:id` `builtin_services` is the anchor other pages can use to reach this chapter.
    final Element root = new Element("chapter", XdbConstants.DOCBOOK_NAMESPACE);
    root.setAttribute("id", "builtin_services", Namespace.XML_NAMESPACE);

    final Element sect1 = new Element("sect1", XdbConstants.DOCBOOK_NAMESPACE);
    // Everything under `sect1` is collected here in page order and attached in one call at the
    // end.
    List<Element> elements = new LinkedList<>();

    Element title = new Element("title", XdbConstants.DOCBOOK_NAMESPACE);
    title.setContent(new Text(DocBuiltinServicesMessages.get_Title().formatMessage(getLocale())));
    elements.add(title);

    Element para = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
    para.setText(DocBuiltinServicesMessages.get_Introduction(_ProductInfo.getProductName(For.LABEL)).formatMessage(getLocale()));
    elements.add(para);

    // The intro list has four linked items; only the last two carry `audience` attributes.
    Element descList = new Element("itemizedlist", XdbConstants.DOCBOOK_NAMESPACE);

    Element item = new Element("listitem", XdbConstants.DOCBOOK_NAMESPACE);
    Element itemPara = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);

    Element itemParaLink = new Element("link", XdbConstants.DOCBOOK_NAMESPACE);
    itemParaLink.setAttribute("href", "../user_workflowmodel/userworkflowmodel_createimplement.html#step_user",
        XdbConstants.XLINK_NAMESPACE);
    itemParaLink.setText(DocBuiltinServicesMessages.get_Introduction_Item_Workflow().formatMessage(getLocale()));
    itemPara.addContent(itemParaLink);
    item.addContent(itemPara);
    descList.addContent(item);

    // New elements are created for each item because a JDOM element can have only one parent, so
    // the previous ones cannot be attached again.
    item = new Element("listitem", XdbConstants.DOCBOOK_NAMESPACE);
    itemPara = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);

    itemParaLink = new Element("link", XdbConstants.DOCBOOK_NAMESPACE);
    itemParaLink.setAttribute("href", "../user_introduction/gui.html#perspective", XdbConstants.XLINK_NAMESPACE);
    itemParaLink.setText(DocBuiltinServicesMessages.get_Introduction_Item_Perspective().formatMessage(getLocale()));
    itemPara.addContent(itemParaLink);
    item.addContent(itemPara);
    descList.addContent(item);

    item = new Element("listitem", XdbConstants.DOCBOOK_NAMESPACE);
    item.setAttribute("audience", "advancedUnlessCloud");
    itemPara = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);

    itemParaLink = new Element("link", XdbConstants.DOCBOOK_NAMESPACE);
    itemParaLink.setAttribute("href", "../user_interface/user_services_declare.html#serviceExtensions", XdbConstants.XLINK_NAMESPACE);
    itemParaLink.setText(DocBuiltinServicesMessages.get_Introduction_Item_ServiceExtension().formatMessage(getLocale()));
    itemPara.addContent(itemParaLink);
    item.addContent(itemPara);
    descList.addContent(item);

    item = new Element("listitem", XdbConstants.DOCBOOK_NAMESPACE);
    item.setAttribute("audience", "advanced");
    itemPara = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);

    itemParaLink = new Element("link", XdbConstants.DOCBOOK_NAMESPACE);
    itemParaLink.setAttribute("href", "./manager_component_ref.html", XdbConstants.XLINK_NAMESPACE);
    itemParaLink.setText(DocBuiltinServicesMessages.get_Introduction_Item_WebComponent(_ProductInfo.getProductName(For.LABEL))
        .formatMessage(getLocale()));
    itemPara.addContent(itemParaLink);
    item.addContent(itemPara);
    descList.addContent(item);

    elements.add(descList);
    // A spacer paragraph is appended after the list, and another after the closing intro
    // paragraph.
    addEmptyPara(elements);

    para = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
    para.setText(DocBuiltinServicesMessages.get_Introduction_End().formatMessage(getLocale()));
    elements.add(para);
    addEmptyPara(elements);

    // Each service becomes one `sect2`, in the order the services were parsed.
    for (final ServiceDescription service : this.servicesList)
    {
      Element sect2 = new Element("sect2", XdbConstants.DOCBOOK_NAMESPACE);
      title = new Element("title", XdbConstants.DOCBOOK_NAMESPACE);
      title.addContent(new Text(service.getLabel()));

      final Attribute xmlID;
      // A service with an empty name gets the id `default` and the default-service sentence. Any
      // other name is used, with '@' removed, as its id. The name attribute must be present, since
      // a null name throws here.
      if (service.getName().equals(""))
      {
        xmlID = new Attribute("id", "default", SchemaConstants.XML_NAMESPACE);
      }
      else
      {
        xmlID = new Attribute("id", prettyDescription(service.getName()), SchemaConstants.XML_NAMESPACE);
      }
      sect2.setAttribute(xmlID);
      sect2.addContent(title);

      para = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
      para.setContent(new Text(service.getDescription()));
      sect2.addContent(para);

      para = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
      if ("".equals(service.getName()))
      {
        para.addContent(new Text(DocBuiltinServicesMessages.get_Service_Default().formatMessage(getLocale())));
      }
      else
      {
        // Writes the localized "name parameter" label followed by a colon separator, then the name
        // as code. For example, name `Foo` gives `service=Foo`.
        para.addContent(new Text(CommonMessages.get__general_ColonSeparator(DocBuiltinServicesMessages
            .get_Service_Name_Parameter(), "").formatMessage(getLocale())));
        final Element code = new Element("code", XdbConstants.DOCBOOK_NAMESPACE);
        code.setText("service=" + service.getName());
        para.addContent(code);
      }
      sect2.addContent(para);
      // Only perspective-only and workflow-only services get a note paragraph; services usable in
      // both contexts get none.
      if (service.isTypePerspectiveOnly())
      {
        para = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
        para.setContent(new Text(DocBuiltinServicesMessages.get_Service_PerspectiveOnly().formatMessage(getLocale())));
        para.setAttribute("role", "note");
        sect2.addContent(para);
      }
      else if (service.isTypeWorkflowOnly())
      {
        para = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
        para.setContent(new Text(DocBuiltinServicesMessages.get_Service_WorkflowOnly().formatMessage(getLocale())));
        para.setAttribute("role", "note");
        sect2.addContent(para);
      }

      // A null iterator means the service has no properties of that kind, so its table section is
      // left out entirely.
      Iterator<PropertyDescription> inputP = service.getInputIterator();
      if (inputP != null)
      {
        final Element sect3 = generateParametersTable(inputP, "input");
        sect2.addContent(sect3);
      }
      final Iterator<PropertyDescription> outputP = service.getOutputIterator();
      if (outputP != null)
      {
        final Element sect3 = generateParametersTable(outputP, "output");
        sect2.addContent(sect3);
      }

      elements.add(sect2);
    }

    sect1.addContent(elements);
    root.addContent(sect1);

    this.document.setRootElement(root);
  }

  /**
   * Appends a paragraph whose text is the literal characters `&nbsp;` to the caller's list.
   */
  private void addEmptyPara(final Collection<? super Element> aList)
  {
    final Element emptyPara = new Element("para", XdbConstants.DOCBOOK_NAMESPACE);
    emptyPara.setText("&nbsp;");
    aList.add(emptyPara);
  }

  /**
   * Builds a `sect3` holding a three-column table: one header row with the name, label and
   * description headings, then one body row per property. `paramType` only picks the title, and
   * any value other than `input` gets the output title.
   */
  private Element generateParametersTable(final Iterator<? extends PropertyDescription> anInputP, final String paramType)
  {
    final Element sect3 = new Element("sect3", XdbConstants.DOCBOOK_NAMESPACE);
    Element title = new Element("title", XdbConstants.DOCBOOK_NAMESPACE);
    final UserMessage titleMessage = (isInput(paramType)) ? DocBuiltinServicesMessages.get_Service_Parameter_Input()
        : DocBuiltinServicesMessages.get_Service_Parameter_Output();
    // The same localized message is used for both the section title and the table title.
    title.setContent(new Text(titleMessage.formatMessage(getLocale())));
    sect3.addContent(title);
    final Element table = new Element("table", XdbConstants.DOCBOOK_NAMESPACE);
    table.setAttribute("border", "1");
    table.setAttribute("cellpadding", "5%");
    table.setAttribute("cellspacing", "0");
    final Element tableTitle = new Element("title", XdbConstants.DOCBOOK_NAMESPACE);
    tableTitle.setText(titleMessage.formatMessage(getLocale()));
    final Element tgroup = new Element("tgroup", XdbConstants.DOCBOOK_NAMESPACE);
    tgroup.setAttribute("cols", "3");
    final Element thead = new Element("thead", XdbConstants.DOCBOOK_NAMESPACE);
    final Element tbody = new Element("tbody", XdbConstants.DOCBOOK_NAMESPACE);

    Element row = new Element("row", XdbConstants.DOCBOOK_NAMESPACE);
    Element entry = new Element("entry", XdbConstants.DOCBOOK_NAMESPACE);
    Element emphasis = new Element("emphasis", XdbConstants.DOCBOOK_NAMESPACE);
    emphasis.setAttribute("role", "strong");
    emphasis.setContent(new Text(DocBuiltinServicesMessages.get_Service_Parameter_Name().formatMessage(getLocale())));
    entry.addContent(emphasis);
    row.addContent(entry);

    entry = new Element("entry", XdbConstants.DOCBOOK_NAMESPACE);
    emphasis = new Element("emphasis", XdbConstants.DOCBOOK_NAMESPACE);
    emphasis.setAttribute("role", "strong");
    emphasis.setContent(new Text(DocBuiltinServicesMessages.get_Service_Parameter_Label().formatMessage(getLocale())));
    entry.addContent(emphasis);
    row.addContent(entry);

    entry = new Element("entry", XdbConstants.DOCBOOK_NAMESPACE);
    emphasis = new Element("emphasis", XdbConstants.DOCBOOK_NAMESPACE);
    emphasis.setAttribute("role", "strong");
    emphasis.setContent(new Text(DocBuiltinServicesMessages.get_Service_Parameter_Description().formatMessage(getLocale())));
    entry.addContent(emphasis);
    row.addContent(entry);
    thead.addContent(row);
    // Consumes the iterator. Because `ServiceDescription` stores properties in tree maps, the rows
    // come out sorted by property name.
    while (anInputP.hasNext())
    {
      final PropertyDescription prop = anInputP.next();
      row = new Element("row", XdbConstants.DOCBOOK_NAMESPACE);

      entry = new Element("entry", XdbConstants.DOCBOOK_NAMESPACE);
      Element code = new Element("code", XdbConstants.DOCBOOK_NAMESPACE);
      code.setContent(new Text(prop.getName()));
      entry.setContent(code);
      row.addContent(entry);

      entry = new Element("entry", XdbConstants.DOCBOOK_NAMESPACE);
      entry.setContent(new Text(prop.getLabel()));
      row.addContent(entry);

      entry = new Element("entry", XdbConstants.DOCBOOK_NAMESPACE);
      entry.setContent(new Text(prop.getDescription()));
      row.addContent(entry);
      tbody.addContent(row);
    }
    tgroup.addContent(thead);
    tgroup.addContent(tbody);
    table.addContent(tableTitle);
    table.addContent(tgroup);
    sect3.addContent(table);

    return sect3;
  }

  private boolean isInput(final String aType)
  {
    return "input".equals(aType);
  }

  // --------------------- DocBook Output ---------------------

  /**
   * This method exports the generated DocBook to the expected documentation folder
   */
  private void exportDocBook()
  {
    final XMLOutputter writer = new XMLOutputter(Format.getPrettyFormat());
    try
    {
      final File result = getResultFile();
      final File dir = result.getParentFile();
      // `mkdir` creates only the last directory and its result is ignored. If a higher directory
      // is missing, the file creation or write that follows throws, and that becomes a
      // `BuildException`.
      dir.mkdir();
      // Returns false when the file already exists; this is harmless, because the stream below
      // truncates it.
      result.createNewFile();
      try (FileOutputStream out = new FileOutputStream(result))
      {
        writer.output(this.document, out);
      }
    }
    catch (final Exception anEx)
    {
      throw new BuildException("[Builtin Services Doc] Generation failed while writing generated DocBook to disk", anEx);
    }
  }

  private void cleanDocBook()
  {
    final StringBuilder resultBuffer = new StringBuilder();
    // Reads the exported file back as UTF-8, line by line.
    try (FileInputStream in = new FileInputStream(getResultFile());
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        BufferedReader br = new BufferedReader(reader);)
    {
      String s = br.readLine();
      while (s != null)
      {
        // Removes the declaration that binds `xlink` to the literal URI `xlink` wherever it occurs
        // on a line. `replaceAll` treats the text as a regex, but it has no special characters, so
        // the match is literal.
        final String toClean = "xmlns:xlink=\"xlink\"";
        if (s.contains(toClean))
        {
          s = s.replaceAll(toClean, "");
        }
        // Each line is rejoined with '\n', so the rewritten file always uses LF line endings.
        resultBuffer.append(s).append("\n");
        s = br.readLine();
      }
    }
    catch (final IOException anEx)
    {
      // Read errors are only printed. The write step still runs with whatever was read, so a file
      // that cannot be opened ends up overwritten with empty content.
      anEx.printStackTrace();
    }
    final String code = resultBuffer.toString();
    // Overwrites the exported file in place with the cleaned text, again as UTF-8.
    try (FileOutputStream out = new FileOutputStream(getResultFile()); OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");)
    {
      writer.write(code);
    }
    catch (final IOException anEx)
    {
      anEx.printStackTrace();
    }
  }

  private static final String PATH_IN_DOCUMENTATION = "/references/builtin.xdb";
  private File getResultFile() throws IOException
  {
    // The result is `baseDir` plus `/common/references/builtin.xdb`, resolved to a canonical path.
    // For example, `/doc/en` gives `/doc/en/common/references/builtin.xdb`; canonicalizing
    // resolves segments such as `..` and can throw `IOException`.
    return new File(new File(getBaseDir() + "/common" + PATH_IN_DOCUMENTATION).getCanonicalPath());
  }
}
// CSON: MagicNumber
