/*
 * Collects the shared strings used to build the XSL-FO tree: property names, property values, font
 * and margin presets, namespaces and output file name parts. Names such as FONT_WEIGHT are XSL-FO
 * property names used as attribute keys. Names such as FONT_WEIGHT_BOLD are values written under
 * those keys, so the two kinds must not be swapped.
 */
package com.valbenia.doc.fop;

public final class FopConstants
{
    public static final String PDF_FILENAME_PREFIX = "TIB_";
    public static final String PDF_FILENAME_DOCUMENTATION_SUFFIX = "documentation";
    public static final String PDF_FILENAME_INSTALLATION_GUIDE_SUFFIX = "installation";
    public static final String PDF_FILENAME_CONTAINER_EDITION_GUIDE_SUFFIX = "container_edition";
    public static final String PDF_FILENAME_RELEASE_NOTE_SUFFIX = "relnotes";
    public static final String PDF_FILENAME_LICENSE_KEY_SUFFIX = "license_key";
    
    /**
     * Each extension includes its leading dot, so it is appended directly to a base name.
     */
    public static final String FILE_NAME_PDF_EXTENSION = ".pdf";
    public static final String FILE_NAME_FO_EXTENSION = ".fo";
    
    /**
     * FopDocType writes this after <!DOCTYPE. It declares the XHTML Latin-1 and symbol entity sets
     * so named character entities in generated text parse, and the two parameter-entity references
     * pull those sets in.
     */
    public static final String DOC_TYPE = "doc ["
            + "<!ENTITY % xhtml1-lat1 PUBLIC \"-//W3C//ENTITIES Latin 1 for XHTML//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml-lat1.ent\"> %xhtml1-lat1;"
            + " <!ENTITY % xhtml1-symbol PUBLIC \"-//W3C//ENTITIES Symbols for XHTML//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml-symbol.ent\"> %xhtml1-symbol;"
            + "]";
    
    /**
     * The standard XSL-FO namespace, bound to the fo prefix on the root by FopDocument.
     */
    public static final String FO_NAMESPACE = "http://www.w3.org/1999/XSL/Format";
    /**
     * The Apache FOP extension namespace, bound to the fox prefix that FopExternalGraphic uses for
     * fox:alt-text.
     */
    public static final String FOX_NAMESPACE = "http://xmlgraphics.apache.org/fop/extensions";
    
    /**
     * The default XSL-FO region names under which body, header and footer content are placed.
     */
    public static final String XSL_REGION_BODY = "xsl-region-body";
    public static final String XSL_REGION_BEFORE = "xsl-region-before";
    public static final String XSL_REGION_AFTER = "xsl-region-after";
    
    public static final String FONT_WEIGHT = "font-weight";
    public static final String FONT_STYLE = "font-style";
    public static final String FONT_FAMILY = "font-family";
    public static final String FONT_SIZE = "font-size";
    public static final String BACKGROUND_COLOR = "background-color";
    public static final String COLOR = "color";

    public static final String FONT_SIZE_HEADER = "8pt";
    public static final String FONT_SIZE_BODY = "11pt";
    public static final String FONT_SIZE_FOOTER = "9pt";
    public static final String FONT_SIZE_SECTION_TITLE_PAGE = "64pt";
    public static final String FONT_SIZE_NODE = "32";
    public static final String FONT_SIZE_CHAPTER_NUMBER = "28pt";
    public static final String FONT_SIZE_H1 = "28pt";
    public static final String FONT_SIZE_H2 = "18pt";
    public static final String FONT_SIZE_H3 = "14pt";
    public static final String FONT_SIZE_H4 = "12pt";
    public static final String FONT_SIZE_H5 = "11pt";
    public static final String FONT_SIZE_MONOSPACE_CODE = "8.5pt";
    public static final String FONT_SIZE_MONOSPACE_CODE_SMALL = "6.5pt";
    public static final String FONT_SIZE_TABLE_CELL = "8pt";
    public static final String FONT_SIZE_PAGE_CITATION = "8pt";
    public static final String FONT_SIZE_PAGE_CITATION_SMALL = "5pt";

    public static final String FONT_FAMILY_TITLES = "Liberation Sans";
    public static final String FONT_FAMILY_NORMAL = "Liberation Serif";
    public static final String FONT_FAMILY_MONOSPACE = "Liberation Mono";
    /**
     * ZapfDingbats is one of the standard PDF base fonts and supplies symbol glyphs.
     */
    public static final String FONT_FAMILY_ICONS = "ZapfDingbats";
    
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
    public static final String VERTICAL_ALIGN="vertical-align";
    /**
     * Compound XSL-FO property names: the part after the dot selects the within-page component of
     * the keep.
     */
    public static final String KEEP_WITH_PREVIOUS_WITHIN_PAGE="keep-with-previous.within-page";
    public static final String KEEP_TOGETHER_WITHIN_PAGE="keep-together.within-page";
    public static final String LINEFEED_TREATMENT="linefeed-treatment";
    public static final String WHITE_SPACE_COLLAPSE="white-space-collapse";
    public static final String WHITE_SPACE_TREATMENT="white-space-treatment";

    
    /**
     * Default text colour of fo:basic-link unless link decoration is removed.
     */
    public static final String LINK_COLOR = "#333E85";
    public static final String TEXT_DECORATION_UNDERLINE = "underline";
    
    public static final String FONT_WEIGHT_BOLD = "bold";
    public static final String FONT_WEIGHT_NORMAL = "normal";
    
    public static final String FONT_STYLE_ITALIC = "italic";
    
    public static final String MARGIN = "margin";
    public static final String MARGIN_LEFT = "margin-left";
    public static final String MARGIN_BOTTOM = "margin-bottom";
    /**
     * Four-value margin shorthands read top, right, bottom, left, so this one gives 1cm top and
     * bottom and 2cm left and right.
     */
    public static final String MARGIN_SIMPLE_PAGE_MASTER = "1cm 2cm 1cm 2cm";
    public static final String GLOBAL_MARGIN_LEFT = "2cm";
    public static final String MARGIN_PARA = "4pt 0 1pt 0";
    public static final String MARGIN_NOTE = "12px 0 12px 0";
    public static final String MARGIN_BULLET = "5px 0 0 0";
    public static final String MARGIN_H1 = "2px 0px 20px 0px";
    public static final String MARGIN_H2 = "15px 0px 5px 0px";
    public static final String MARGIN_H3 = "13px 0px 0px 0";
    public static final String MARGIN_H4 = "13px 0px 0px 0";
    public static final String MARGIN_H5 = "9px 0px 0px 0";

}
