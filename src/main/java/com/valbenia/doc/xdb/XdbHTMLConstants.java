package com.valbenia.doc.xdb;

import com.daldador.boot._ProductInfo;

/**
 * Définit les constantes utiles à la génération HTML.
 * 
 */
public final class XdbHTMLConstants
{
  /**
   * Suffix of generated page names; HTML_LINK_INDEX_BASE spells ".html" out literally, so both
   * must change together.
   */
  public static final String HTML_EXTENSION = ".html";

  /** Attribut HTML: classe de style */
  public static final String HTML_ATT_CLASS = "class";
  
  /** attribut HTML: mot-clé "stylesheet" (rel="stylesheet") */
  public static final String HTML_VALUE_STYLESHEET = "stylesheet";
  
  /**
   * Value of rel for the favicon link, used with HTML_VALUE_ICON_TYPE and HTML_VALUE_ICON_HREF.
   */
  public static final String HTML_VALUE_ICON = "icon";

  /** Valeur de l'attribut HTML <CODE>type</CODE> des éléments &lt;link&gt; faisant appel à une CSS */
  public static final String HTML_VALUE_CSS = "text/css";

  /**
   * MIME type matching the .ico file named by HTML_VALUE_ICON_HREF_BASE; change both together.
   */
  public static final String HTML_VALUE_ICON_TYPE = "image/x-icon";
  
  /** Valeur de l'attribut HTML <CODE>media</CODE> des éléments &lt;link&gt; faisant appel à une CSS */
  public static final String HTML_VALUE_MEDIA = "projection,screen,tv";
  
  /** Valeur de l'attribut HTML <CODE>content</CODE> pour FORCER le driver à considérer la page en UTF-8 */
  public static final String HTML_VALUE_CONTENT = "text/html; charset=UTF-8";
  
  /** Nom du meta qui indique le copyright */
  public static final String HTML_VALUE_COPYRIGHT_NAME = "copyright";
  /** Contenu du meta qui indique le copyright */
  public static final String HTML_VALUE_COPYRIGHT_CONTENT = _ProductInfo.getCopyrightTextStatement();
  
  /**
   * HTTP header name, with its standard capitalisation; HTML_VALUE_CONTENT holds the matching
   * value.
   */
  public static final String HTML_VALUE_CONTENT_TYPE = "Content-Type";

  
  /**
   * The _BASE paths are relative to the documentation root. Each twin without _BASE prefixes "../"
   * for pages one directory deeper.
   */
  public static final String HTML_VALUE_ONCSS_COMMON_BASE = "resources/stylesheets/ebx_common.css";
  public static final String HTML_VALUE_ONCSS_DOCPAGE_BASE = "resources/stylesheets/ebx_docPage.css";
  public static final String HTML_VALUE_ONCSS_SYNTAXHIGHLIGHTER_BASE = "resources/syntaxHighlighter/styles/shCoreEclipse.css";
  
  /**
   * Built only from constants, so this is a compile-time constant that is inlined into the classes
   * using it, which must be recompiled when it changes. Value:
   * "../resources/stylesheets/ebx_common.css".
   */
  public static final String HTML_VALUE_ONCSS_COMMON = "../" + HTML_VALUE_ONCSS_COMMON_BASE;
  public static final String HTML_VALUE_ONCSS_DOCPAGE = "../" + HTML_VALUE_ONCSS_DOCPAGE_BASE;
  public static final String HTML_VALUE_ONCSS_SYNTAXHIGHLIGHTER = "../" + HTML_VALUE_ONCSS_SYNTAXHIGHLIGHTER_BASE;
  /**
   * No "../" variant of the main stylesheets is defined here, so they resolve from the root only.
   */
  public static final String HTML_VALUE_ONCSS_MAIN = "resources/stylesheets/ebx_main.css";
  public static final String HTML_VALUE_ONCSS_MAIN_REBRANDING = "resources/stylesheets/ebx_main_rebranding.css";

  /**
   * These files belong to the YUI "sam" skin and only style content inside an element carrying
   * CSSClasses.YUI_SKIN.
   */
  public static final String HTML_VALUE_YUICSS_RESIZE = "resources/yui/assets/skins/sam/resize.css";
  public static final String HTML_VALUE_YUICSS_LAYOUT = "resources/yui/assets/skins/sam/layout.css";
  public static final String HTML_VALUE_YUICSS_TREEVIEW = "resources/yui/assets/skins/sam/treeview.css";

  public static final String HTML_VALUE_ICON_HREF_BASE = "resources/icons/brand.ico";
  /**
   * Resolves to "../resources/icons/brand.ico", for pages one level below the root.
   */
  public static final String HTML_VALUE_ICON_HREF = "../" + HTML_VALUE_ICON_HREF_BASE;

  /** Valeur de l'attribut HTML <CODE>style</CODE> pour mettre en evidence un texte important */
  public static final String HTML_ATT_STYLE_CAUTION = "color:red; font-weight:bold;";

  public static final String HTML_LINK_INDEX_BASE = "index.html";
  /**
   * Resolves to "../index.html".
   */
  public static final String HTML_LINK_INDEX = "../" + HTML_LINK_INDEX_BASE;
  

  /**
   * Ends with "=", so a page value can be concatenated directly after it.
   */
  public static final String HTML_INDEX_PAGE = "page=";
  
  public static final String HTML_ALIGN_CENTER = "middle";
  
  /** Peut être placé dans un meta pour récupérer l'ID de la page */
  public static final String HTML_META_ID = "doc_id";
  
  public static final String HTML_X_UA = "X-UA-Compatible";
  
  
  /**
   * These element names are also the tag list in XdbLanguageHandler.handleTypo. Changing a value
   * changes which closing tags lose the space before punctuation.
   */
  public static final String ELT_CODE = "code";
  public static final String HTML_ELT_LINK = "a";
  public static final String HTML_ELT_SUB= "sub";
  public static final String HTML_ELT_SUP = "sup";
  public static final String HTML_ELT_SPAN = "span";
  public static final String HTML_ELT_STRONG = "strong";
  public static final String HTML_ELT_STYLE = "style";
  public static final String HTML_ELT_EM = "em";
  
  
  /** 
   * Ne concerne pas du HTML au sens propre mais ça sert dans XdbHTMLHandler.
   * Si cette directive est présente dans une propriété XDB, alors l'élément sera caché pour l'impression. 
   */
  static final String NO_PRINT = "noPrint";
  
  /**
   * Relative paths; every brush comes from the "scripts" folder except the properties brush, which
   * is under "custom".
   */
  static final String[] SYNTAX_HIGHLIGHTER_BRUSHES =
  {
    "scripts/shBrushBash.js",      
    "scripts/shBrushCss.js", 
    "scripts/shBrushDiff.js", 
    "scripts/shBrushJava.js", 
    "scripts/shBrushJScript.js", 
    "scripts/shBrushPlain.js", 
    "custom/shBrushProperties.js",
    "scripts/shBrushSql.js",
    "scripts/shBrushXml.js",
  };
  
  
  /**
   * Contient l'ensemble des ID utilisés pour les sections des pages HTML.
   * Ces constantes sont utilisées à la fois pour la génération des pages, mais aussi
   * pour la navigation AJAX entre les pages. 
   *
   */
  public static final class HTMLElementIDs
  {
    
    /** 
     * Contient le contenu d'une page xdb lorsqu'elle est chargée en AJAX. 
     * @see #HTML_ID_DIV_EBX_WORKSPACE 
     * */
    public static final String HTML_ID_WORKSPACECONTENT_FRAME = "ebx_WorkspaceContentFrame";
    
    /** ID de l'élément body principal de la page. */
    public static final String HTML_ID_BODY = "ebx_simplePage";
    
    /** ID du div de centrage de la page */
    public static final String HTML_ID_DIV_EBX_CENTERER = "ebx_centerer";
    /** ID du div principal de la page. */ 
    public static final String HTML_ID_DIV_EBX_MAIN = "ebx_main";
    
    /**
     * Footer id; it lacks the HTML_ID_ prefix but belongs to the same set of page ids.
     */
    public static final String HTML_FOOTER_ID = "ebx_footer";

    /** ID du div contenant la barre de "breadcrumb" */
    public static final String HTML_ID_DIV_BREADCRUMB_TOP = "ebx_breadcrumbTop";

    /** ID du div contenant la barre de "breadcrumb" en bas de page */
    public static final String HTML_ID_DIV_BREADCRUMB_BOTTOM = "ebx_breadcrumbBottom";

    /** ID du lien du bouton permettant de passer en mode "Navigation" */
    public static final String HTML_ID_A_NAVIGATION_MODE_BUTTON = "ebx_navigationModeButton";

    /** Préfixe de l'ID du span dans le texte. */
    public static final String HTML_ID_SPAN_SUFFIX = "doc_";

    /** Les éléments du sommaire au survol doivent être des <SPAN id="span_(this value)"> */
    public static final String HTML_ID_DIV_TABLE_OF_CONTENTS = "toc";

    /** ID du div de la page d'accueil. id=welcomeToc */
    public static final String HTML_ID_DIV_WELCOMETOC = "welcomeToc";

    /** ID du span du titre de la page du sommaire. id=tocTitle */
    public static final String HTML_ID_DIV_TOC_TITLE = "tocTitle";

    /** ID du div de régie de la page des WF/Tasks. */
    public static final String HTML_ID_DIV_EBX_WORKSPACE = "ebx_Workspace";

    /** ID du div contenant le titre du mode régie. */
    public static final String HTML_ID_DIV_EBX_WORKSPACE_TITLE = "ebx_WorkspaceTitle";
    
    /** ID du span contenant le texte du titre de la régie. */
    public static final String HTML_ID_DIV_EBX_WORKSPACE_TITLE_CONTENT = "ebx_WorkspaceTitleContent";
    
    /** ID du div contenant les boutons de la régie. */
    public static final String HTML_ID_DIV_EBX_WORKSPACE_CONTROLS = "ebx_WorkspaceControls";

    /** ID du div contenant l'iframe de régie. */
    public static final String HTML_ID_DIV_EBX_WORKSPACE_CONTENT = "ebx_WorkspaceContent";
    
    /** ID de l'iframe de régie. */
    public static final String HTML_ID_IFRAME_EBX_WORKSPACE_CONTENT_FRAME = "ebx_WorkspaceContentFrame";

    /** ID du div de navigation de la page. */
    public static final String HTML_ID_DIV_EBX_NAVIGATION = "ebx_Navigation";
    
    /** ID du div de le barre d'onglet des pages. */
    public static final String HTML_ID_DIV_EBX_NAVIGATION_PAGES = "ebx_NavigationPages";

    /** ID du div de la liste des onglets de navigation. */
    public static final String HTML_ID_DIV_EBX_NAVIGATION_PAGES_LIST = "ebx_NavigationPagesList";

    /** ID du div contenant l'arbre de navigation. */
    public static final String HTML_ID_DIV_EBX_NAVIGATION_TOC = "ebx_NavigationToc";

    /** ID du span contenant l'intitulé de la page. */
    public static final String HTML_ID_DIV_EBX_HEADER = "ebx_Header";
    
    /** ID du bouton de téléchargement PDF. */
    public static final String HTML_ID_PDF_BUTTON = "ebx_PDFButton";

    /** ID du bouton d'impression. */
    public static final String HTML_ID_PRINT_BUTTON = "ebx_PrintButton"; 

    /** ID du bouton de passage en mode "simple page". */
    public static final String HTML_ID_SIMPLE_PAGE_BUTTON = "ebx_SimplePageButton";    

  }

  /**
   * Contient l'ensemble des classes de style utilisées pour générer les pages HTML.
   */
  public static final class CSSClasses
  {
    /** Classe enveloppant le suffix des span du breadcrumb pour le rendre invisible. */
    public static final String HTML_CLASS_SPAN_BREADCRUMB_SEPARATOR = "ebx_breadcrumbSeparator";

    /** Classe enveloppant les span du breadcrumb pour le rendre visible. */
    public static final String HTML_CLASS_SPAN_BREADCRUMB_LABEL = "ebx_breadcrumbLabel";

    public static final String BASIC_ONLY = "ebx_basicOnly";

    public static final String ADVANCED_ONLY = "ebx_advancedOnly";

    /**
     * The DEFINITIONLIST_* classes form one structure: list, item, term, definition and header.
     */
    public static final String DEFINITIONLIST = "ebx_definitionList";

    public static final String DEFINITIONLIST_ITEM = "ebx_definitionListItem";

    public static final String DEFINITIONLIST_TERM = "ebx_definitionListTerm";

    public static final String DEFINITIONLIST_DEFINITION = "ebx_definitionListDefinition";

    public static final String DEFINITIONLIST_HEADER = "ebx_definitionListHeader";

    public static final String NOTE = "ebx_note";

    public static final String ATTENTION = "ebx_attention";
    
    public static final String SEEALSO = "ebx_seealso";
    
    public static final String IMG_ICON = "ebx_appIcon";
    
    public static final String IMG_BUTTON = "ebx_appButton";
    
    public static final String CLICKABLE_ICON_LINK = "ebx_clickableIconLink";
    
    /**
     * Not prefixed with "ebx_": the YUI skin stylesheets select on this exact name, so it cannot
     * be renamed.
     */
    public static final String YUI_SKIN = "yui-skin-sam";
    
  }
}
