package com.valbenia.doc.structure;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Message keys and factory methods for the documentation index texts. Each entry is a pair: a
 * String constant holding the lookup key, and a static getter that wraps that key in a
 * UserMessageRefXML bound to BASE_NAME and CLASS_LOADER. All members are static and the fields are
 * final, so nothing here keeps state between calls. The key strings are what ties Java code to the
 * message texts: editing a constant's value changes which text is found, while renaming a constant
 * or getter affects only Java callers. Adding a message means adding both halves with the same
 * key.
 */
@EBXInternalAPI
public final class DocIndexMessages
{
  
  /**
   *
   * API Internal. Do not use.
   *
   **/
  public  static final String BASE_NAME =  "com.valbenia.doc.structure.DocIndexMessages";
  
  /**
   * Taken once, when the class is initialized, from the loader that loaded DocIndexMessages. Every
   * getter hands over this same loader, whichever thread or caller asks for the message.
   */
  public static final ClassLoader CLASS_LOADER = DocIndexMessages.class.getClassLoader();
  
  /* Back Label: Administration Guide
   The 'adminguide' menu.
   {0} is the user given label for 'adminguide'
   {1} is the value of 'title'
   */
  public static final String PAdminguide =  "adminguide" ;
  
  /**
   * This getter shows the naming rule every entry follows. The key 'adminguide' becomes the
   * constant PAdminguide and the method get_Adminguide. For dotted keys, each segment is
   * capitalized and the segments are joined by underscores. A new reference is built on every call
   * and none is cached.
   */
  public static UserMessageRef get_Adminguide()
  {
    // The argument array is always empty in this class, for every key, including keys whose text
    // declares {0}, {1} or more placeholders. A fresh zero-length array is made on each call, so
    // no two returned references share one.
    Object[] ps = new Object[0]; 
    // Every entry uses Severity.INFO. The key constant, not the method name, selects the text.
    return new UserMessageRefXML(Severity.INFO, PAdminguide, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   '(EBX-D3)'
   {0} is the value of 'title'
   {1} is the value of 'adminguide'
   */
  public static final String PAdminguide_D3 =  "adminguide.D3" ;
  
  /**
   * Key 'adminguide.D3' keeps its uppercase segment as written, so the constant suffix is _D3 and
   * the getter is get_Adminguide_D3.
   */
  public static UserMessageRef get_Adminguide_D3()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PAdminguide_D3, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Container Edition Guide
   The 'adminguide.ece' item.
   {0} is the user given label for 'adminguide.ece'
   {1} is the value of 'title'
   {2} is the value of 'adminguide'
   */
  public static final String PAdminguide_Ece =  "adminguide.ece" ;
  
  /**
   * A two-part key under the naming rule: 'adminguide.ece' gives PAdminguide_Ece and
   * get_Adminguide_Ece.
   */
  public static UserMessageRef get_Adminguide_Ece()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PAdminguide_Ece, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Getting Started
   The 'adminguide.installation' page.
   {0} is the user given label for 'adminguide.installation'
   {1} is the value of 'title'
   {2} is the value of 'adminguide'
   */
  public static final String PAdminguide_Installation =  "adminguide.installation" ;
  
  public static UserMessageRef get_Adminguide_Installation()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PAdminguide_Installation, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Technical aspects of EBX&#174;
   The 'adminguide.overview' page.
   {0} is the user given label for 'adminguide.overview'
   {1} is the value of 'title'
   {2} is the value of 'adminguide'
   */
  public static final String PAdminguide_Overview =  "adminguide.overview" ;
  
  public static UserMessageRef get_Adminguide_Overview()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PAdminguide_Overview, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: EBX&#174;administration
   The 'adminguide.technical' page.
   {0} is the user given label for 'adminguide.technical'
   {1} is the value of 'title'
   {2} is the value of 'adminguide'
   */
  public static final String PAdminguide_Technical =  "adminguide.technical" ;
  
  public static UserMessageRef get_Adminguide_Technical()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PAdminguide_Technical, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   Chapter {0}
   
   {0} is the chapter title
   {1} is the page title
   {2} is the label of the containing menu
   {3} is the title of the documentation
   */
  public static final String PChapter =  "chapter" ;
  
  /**
   * 'chapter' is a key whose documented text uses four placeholders, {0} to {3}. The reference
   * built here holds no values for any of them.
   */
  public static UserMessageRef get_Chapter()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PChapter, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: TechnicalRef Guide
   The 'devguide' menu.
   {0} is the user given label for 'devguide'
   {1} is the value of 'title'
   */
  public static final String PDevguide =  "devguide" ;
  
  public static UserMessageRef get_Devguide()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Java
   The 'devguide.api' item.
   {0} is the user given label for 'devguide.api'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Api =  "devguide.api" ;
  
  public static UserMessageRef get_Devguide_Api()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Api, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: REST data services
   The 'devguide.dataservices.rest' item.
   {0} is the user given label for 'devguide.dataservices.rest'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Dataservices_Rest =  "devguide.dataservices.rest" ;
  
  /**
   * A three-part key: 'devguide.dataservices.rest' gives PDevguide_Dataservices_Rest. Its sibling
   * 'devguide.dataservices.soap' is a separate key, so the two texts are fetched independently.
   */
  public static UserMessageRef get_Devguide_Dataservices_Rest()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Dataservices_Rest, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: SOAP data services
   The 'devguide.dataservices.soap' item.
   {0} is the user given label for 'devguide.dataservices.soap'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Dataservices_Soap =  "devguide.dataservices.soap" ;
  
  public static UserMessageRef get_Devguide_Dataservices_Soap()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Dataservices_Soap, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Introduction to the technical aspects of EBX&#174;
   The 'devguide.introduction' page.
   {0} is the user given label for 'devguide.introduction'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Introduction =  "devguide.introduction" ;
  
  public static UserMessageRef get_Devguide_Introduction()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Introduction, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Js API
   The 'devguide.javascript' item.
   {0} is the user given label for 'devguide.javascript'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Javascript =  "devguide.javascript" ;
  
  public static UserMessageRef get_Devguide_Javascript()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Javascript, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: JSON Formats
   The 'devguide.json.formats' item.
   {0} is the user given label for 'devguide.json.formats'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Json_Formats =  "devguide.json.formats" ;
  
  public static UserMessageRef get_Devguide_Json_Formats()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Json_Formats, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Model
   The 'devguide.model' page.
   {0} is the user given label for 'devguide.model'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Model =  "devguide.model" ;
  
  public static UserMessageRef get_Devguide_Model()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Model, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Scripting
   The 'devguide.scripting' page.
   {0} is the user given label for 'devguide.scripting'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Scripting =  "devguide.scripting" ;
  
  public static UserMessageRef get_Devguide_Scripting()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Scripting, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Scripting Function API
   The 'devguide.scripting.function' item.
   {0} is the user given label for 'devguide.scripting.function'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Scripting_Function =  "devguide.scripting.function" ;
  
  public static UserMessageRef get_Devguide_Scripting_Function()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Scripting_Function, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Scripting SQL
   The 'devguide.sql' item.
   {0} is the user given label for 'devguide.sql'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Sql =  "devguide.sql" ;
  
  public static UserMessageRef get_Devguide_Sql()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Sql, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: WebUI
   The 'devguide.ui' item.
   {0} is the user given label for 'devguide.ui'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Ui =  "devguide.ui" ;
  
  public static UserMessageRef get_Devguide_Ui()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Ui, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: SOAP user services
   The 'devguide.userservices' item.
   {0} is the user given label for 'devguide.userservices'
   {1} is the value of 'title'
   {2} is the value of 'devguide'
   */
  public static final String PDevguide_Userservices =  "devguide.userservices" ;
  
  public static UserMessageRef get_Devguide_Userservices()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PDevguide_Userservices, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Container Edition'
   */
  public static final String PEbx_Containeredition_Footer =  "ebx.containeredition.footer" ;
  
  public static UserMessageRef get_Ebx_Containeredition_Footer()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PEbx_Containeredition_Footer, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Documentation'
   Footer of the whole documentation
   */
  public static final String PEbx_Documentation =  "ebx.documentation" ;
  
  /**
   * 'ebx.documentation', 'ebx.documentation.footer', 'pdf.documentation.title' and 'title' are
   * four distinct keys, even though their comments show the same text. Each can be reworded
   * without touching the others. Merging them would break every caller of the removed getters.
   */
  public static UserMessageRef get_Ebx_Documentation()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PEbx_Documentation, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Documentation'
   */
  public static final String PEbx_Documentation_Footer =  "ebx.documentation.footer" ;
  
  public static UserMessageRef get_Ebx_Documentation_Footer()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PEbx_Documentation_Footer, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Installation Guide'
   */
  public static final String PEbx_Installationguide_Footer =  "ebx.installationguide.footer" ;
  
  public static UserMessageRef get_Ebx_Installationguide_Footer()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PEbx_Installationguide_Footer, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Release Note'
   The footer (on bottom of pages) of the Release Note.
   */
  public static final String PEbx_Releasenote_Footer =  "ebx.releasenote.footer" ;
  
  public static UserMessageRef get_Ebx_Releasenote_Footer()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PEbx_Releasenote_Footer, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'title'
   The head title used during documentation generation.
   {0} is the page title
   {1} is the label of the containing menu
   {2} is the title of the documentation
   */
  public static final String PHead_Title =  "head.title" ;
  
  /**
   * 'head.title' numbers its placeholders differently from the page entries. Here {0} is the page
   * title, while in the page entries {0} is the user given label. Code that fills these texts has
   * to follow each key's own order.
   */
  public static UserMessageRef get_Head_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PHead_Title, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: Install Notes
   The 'install.notes' page.
   {0} is the user given label for 'install.notes'
   {1} is the value of 'title'
   */
  public static final String PInstall_Notes =  "install.notes" ;
  
  public static UserMessageRef get_Install_Notes()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PInstall_Notes, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: Licenses
   The 'licenses' menu.
   {0} is the user given label for 'licenses'
   {1} is the value of 'title'
   */
  public static final String PLicenses =  "licenses" ;
  
  public static UserMessageRef get_Licenses()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PLicenses, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   Version {0}
   The version name in the links to the PDF
   {0} is the version
   */
  public static final String PLink_Pdf_Version =  "link.pdf.version" ;
  
  public static UserMessageRef get_Link_Pdf_Version()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PLink_Pdf_Version, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Opens the printer dialog'
   inline link for print
   */
  public static final String PLink_Print_Description =  "link.print.description" ;
  
  /**
   * The print link's description and label are kept under two keys, ending in '.description' and
   * '.label', so each can be fetched alone. The simple page mode link follows the same split.
   */
  public static UserMessageRef get_Link_Print_Description()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PLink_Print_Description, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Print'
   the button 'print/export'
   */
  public static final String PLink_Print_Label =  "link.print.label" ;
  
  public static UserMessageRef get_Link_Print_Label()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PLink_Print_Label, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Opens the page in simple page mode (without menus)'
   The link 'Open in page mode'
   */
  public static final String PLink_Simple_Page_Mode_Description =  "link.simple.page.mode.description" ;
  
  public static UserMessageRef get_Link_Simple_Page_Mode_Description()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PLink_Simple_Page_Mode_Description, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Simple page mode'
   The text of the link 'Open in page mode'
   */
  public static final String PLink_Simple_Page_Mode_Label =  "link.simple.page.mode.label" ;
  
  public static UserMessageRef get_Link_Simple_Page_Mode_Label()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PLink_Simple_Page_Mode_Label, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: Legal Notices
   The 'notices' menu.
   {0} is the user given label for 'notices'
   {1} is the value of 'title'
   */
  public static final String PNotices =  "notices" ;
  
  public static UserMessageRef get_Notices()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PNotices, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Container Edition Guide.pdf'
   The files of the PDF.
   */
  public static final String PPdf_Containeredition_Guide =  "pdf.containeredition.guide" ;
  
  /**
   * 'pdf.containeredition.guide' and 'pdf.containeredition.title' differ only in their last
   * segment. Per their comments, the first names the PDF file and the second names the document.
   * The installation guide keys are paired the same way.
   */
  public static UserMessageRef get_Pdf_Containeredition_Guide()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PPdf_Containeredition_Guide, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Container Edition Guide'
   The name of the PDF.
   */
  public static final String PPdf_Containeredition_Title =  "pdf.containeredition.title" ;
  
  public static UserMessageRef get_Pdf_Containeredition_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PPdf_Containeredition_Title, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Table of Contents'
   The title of the table of contents of the documentation
   */
  public static final String PPdf_Documentation_Section_Toc =  "pdf.documentation.section.toc" ;
  
  public static UserMessageRef get_Pdf_Documentation_Section_Toc()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PPdf_Documentation_Section_Toc, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Documentation'
   The name of the PDF.
   */
  public static final String PPdf_Documentation_Title =  "pdf.documentation.title" ;
  
  public static UserMessageRef get_Pdf_Documentation_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PPdf_Documentation_Title, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Getting Started Installation Guide.pdf'
   The files of the PDF.
   */
  public static final String PPdf_Installationguide_Guide =  "pdf.installationguide.guide" ;
  
  public static UserMessageRef get_Pdf_Installationguide_Guide()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PPdf_Installationguide_Guide, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Getting Started Installation Guide'
   The name of the PDF.
   */
  public static final String PPdf_Installationguide_Title =  "pdf.installationguide.title" ;
  
  public static UserMessageRef get_Pdf_Installationguide_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PPdf_Installationguide_Title, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'All versions'
   the label of the menu item to display all the release notes.
   */
  public static final String PReleasenote_All =  "releasenote.all" ;
  
  public static UserMessageRef get_Releasenote_All()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PReleasenote_All, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   '{0} | {1} '
   The date at the top of the page.
   {0} is the date of the version
   {1} is the documentation name
   */
  public static final String PReleasenote_Date =  "releasenote.date" ;
  
  /**
   * 'releasenote.date' documents two placeholders, the version date then the documentation name,
   * in that order. The reference returned here carries values for neither.
   */
  public static UserMessageRef get_Releasenote_Date()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PReleasenote_Date, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Release Note {0}'
   The headline.
   {0} is the version of the release
   */
  public static final String PReleasenote_Title =  "releasenote.title" ;
  
  public static UserMessageRef get_Releasenote_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PReleasenote_Title, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Release {0}'
   The version of this release-note.
   {0} is the version of the release
   */
  public static final String PReleasenote_Version =  "releasenote.version" ;
  
  public static UserMessageRef get_Releasenote_Version()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PReleasenote_Version, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Release Notes'
   The headline.
   */
  public static final String PReleasenotes_Title =  "releasenotes.title" ;
  
  public static UserMessageRef get_Releasenotes_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PReleasenotes_Title, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Security Guide'
   The 'securityguide' menu.
   {0} is the label of the menu
   {1} is the value of 'title'
   */
  public static final String PSecurityguide =  "securityguide" ;
  
  /**
   * In the 'securityguide' entries, {0} is described as the menu label or the value of
   * 'securityguide'. The other menus describe it as a user given label.
   */
  public static UserMessageRef get_Securityguide()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PSecurityguide, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'Best practices'
   The 'securityguide.best_practices' page.
   {0} is the value of 'securityguide'
   {1} is the value of 'title'
   */
  public static final String PSecurityguide_Best_practices =  "securityguide.best_practices" ;
  
  /**
   * Underscores already present in a key survive the naming rule. 'securityguide.best_practices'
   * gives PSecurityguide_Best_practices, with only the first letter of each dotted segment raised.
   */
  public static UserMessageRef get_Securityguide_Best_practices()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PSecurityguide_Best_practices, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: Product Subscription Information
   The 'subscriptioninfo' menu.
   {0} is the user given label for 'subscriptioninfo'
   {1} is the value of 'title'
   */
  public static final String PSubscriptioninfo =  "subscriptioninfo" ;
  
  public static UserMessageRef get_Subscriptioninfo()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PSubscriptioninfo, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: Technical References
   The 'technicalref' menu.
   {0} is the user given label for 'technicalref'
   {1} is the value of 'title'
   */
  public static final String PTechnicalref =  "technicalref" ;
  
  public static UserMessageRef get_Technicalref()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTechnicalref, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Integration
   The 'technicalref.integration' page.
   {0} is the user given label for 'technicalref.integration'
   {1} is the value of 'title'
   {2} is the value of 'technicalref'
   */
  public static final String PTechnicalref_Integration =  "technicalref.integration" ;
  
  public static UserMessageRef get_Technicalref_Integration()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTechnicalref_Integration, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Importing/Exporting Data
   The 'technicalref.integration.importexport' page.
   {0} is the user given label for 'technicalref.integration.importexport'
   {1} is the value of 'title'
   {2} is the value of 'technicalref'
   */
  public static final String PTechnicalref_Integration_Importexport =  "technicalref.integration.importexport" ;
  
  public static UserMessageRef get_Technicalref_Integration_Importexport()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTechnicalref_Integration_Importexport, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Localization
   The 'technicalref.localization' page.
   {0} is the user given label for 'technicalref.localization'
   {1} is the value of 'title'
   {2} is the value of 'technicalref'
   */
  public static final String PTechnicalref_Localization =  "technicalref.localization" ;
  
  public static UserMessageRef get_Technicalref_Localization()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTechnicalref_Localization, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Others
   The 'technicalref.other' page.
   {0} is the user given label for 'technicalref.other'
   {1} is the value of 'title'
   {2} is the value of 'technicalref'
   */
  public static final String PTechnicalref_Other =  "technicalref.other" ;
  
  public static UserMessageRef get_Technicalref_Other()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTechnicalref_Other, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Persistence API
   The 'technicalref.persistence' page.
   {0} is the user given label for 'technicalref.persistence'
   {1} is the value of 'title'
   {2} is the value of 'technicalref'
   */
  public static final String PTechnicalref_Persistence =  "technicalref.persistence" ;
  
  public static UserMessageRef get_Technicalref_Persistence()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTechnicalref_Persistence, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   'EBX&#174;Documentation'
   Series Title
   */
  public static final String PTitle =  "title" ;
  
  public static UserMessageRef get_Title()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTitle, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   ' EBX&#174;Cloud Guide'
   Series Title
   */
  public static final String PTitle_Cloud =  "title.cloud" ;
  
  /**
   * 'title.cloud' and 'title' are separate keys. Only 'title' is the one other entries' comments
   * refer to as the value of 'title'.
   */
  public static UserMessageRef get_Title_Cloud()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PTitle_Cloud, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* 
   The support URL.
   */
  public static final String PUrl_Support =  "url.support" ;
  
  /**
   * 'url.support' is fetched like any other text. The getter does nothing extra because the value
   * is a URL.
   */
  public static UserMessageRef get_Url_Support()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUrl_Support, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Back Label: UserRef Guide
   The 'userguide' menu.
   {0} is the user given label for 'userguide'
   {1} is the value of 'title'
   */
  public static final String PUserguide =  "userguide" ;
  
  public static UserMessageRef get_Userguide()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Data
   The 'userguide.data' page.
   {0} is the user given label for 'userguide.data'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Data =  "userguide.data" ;
  
  public static UserMessageRef get_Userguide_Data()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Data, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Data Browser
   The 'userguide.data.navigating' page.
   {0} is the user given label for 'userguide.data.navigating'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Data_Navigating =  "userguide.data.navigating" ;
  
  public static UserMessageRef get_Userguide_Data_Navigating()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Data_Navigating, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Data Models
   The 'userguide.datamodel' page.
   {0} is the user given label for 'userguide.datamodel'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Datamodel =  "userguide.datamodel" ;
  
  public static UserMessageRef get_Userguide_Datamodel()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Datamodel, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Data Models implementation
   The 'userguide.datamodels.implementing' item.
   {0} is the user given label for 'userguide.datamodels.implementing'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Datamodels_Implementing =  "userguide.datamodels.implementing" ;
  
  public static UserMessageRef get_Userguide_Datamodels_Implementing()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Datamodels_Implementing, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Data Models Versioning and Publication
   The 'userguide.datamodels.publishing.versioning' item.
   {0} is the user given label for 'userguide.datamodels.publishing.versioning'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Datamodels_Publishing_Versioning =  "userguide.datamodels.publishing.versioning" ;
  
  /**
   * The longest key here has four segments: 'userguide.datamodels.publishing.versioning' maps to
   * PUserguide_Datamodels_Publishing_Versioning. The getter name follows the same form, so the
   * constant and the method can both be found by searching for the key.
   */
  public static UserMessageRef get_Userguide_Datamodels_Publishing_Versioning()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Datamodels_Publishing_Versioning, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Data Services
   The 'userguide.dataservices' item.
   {0} is the user given label for 'userguide.dataservices'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Dataservices =  "userguide.dataservices" ;
  
  public static UserMessageRef get_Userguide_Dataservices()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Dataservices, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Working with Dataspaces and Snapshots
   The 'userguide.dataspace' page.
   {0} is the user given label for 'userguide.dataspace'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Dataspace =  "userguide.dataspace" ;
  
  public static UserMessageRef get_Userguide_Dataspace()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Dataspace, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Introduction to EBX&#174;
   The 'userguide.introduction' page.
   {0} is the user given label for 'userguide.introduction'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Introduction =  "userguide.introduction" ;
  
  public static UserMessageRef get_Userguide_Introduction()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Introduction, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: EBX&#174;useruide Contents
   The 'userguide.introduction.toc' page.
   {0} is the user given label for 'userguide.introduction.toc'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Introduction_Toc =  "userguide.introduction.toc" ;
  
  public static UserMessageRef get_Userguide_Introduction_Toc()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Introduction_Toc, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Team Up
   The 'userguide.teamup' page.
   {0} is the user given label for 'userguide.teamup'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Teamup =  "userguide.teamup" ;
  
  public static UserMessageRef get_Userguide_Teamup()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Teamup, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Workflow
   The 'userguide.workflow' page.
   {0} is the user given label for 'userguide.workflow'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Workflow =  "userguide.workflow" ;
  
  public static UserMessageRef get_Userguide_Workflow()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Workflow, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Workflow Management
   The 'userguide.workflow.managing' page.
   {0} is the user given label for 'userguide.workflow.managing'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Workflow_Managing =  "userguide.workflow.managing" ;
  
  public static UserMessageRef get_Userguide_Workflow_Managing()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Workflow_Managing, BASE_NAME, ps, CLASS_LOADER);
  }
  
  /* Page Title: Change the Workflow Model
   The 'userguide.workflowmodel' page.
   {0} is the user given label for 'userguide.workflowmodel'
   {1} is the value of 'title'
   {2} is the value of 'userguide'
   */
  public static final String PUserguide_Workflowmodel =  "userguide.workflowmodel" ;
  
  public static UserMessageRef get_Userguide_Workflowmodel()
  {
    Object[] ps = new Object[0]; 
    return new UserMessageRefXML(Severity.INFO, PUserguide_Workflowmodel, BASE_NAME, ps, CLASS_LOADER);
  }
  


}
