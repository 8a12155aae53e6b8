/*
 * Defines typed rendering constants, each pairing a one-character flag with a text label, together
 * with the string names of the DocBook elements, attributes and role values used when reading
 * DocBook files. The parse methods turn attribute values into shared instances: parseStyle handles
 * emphasis roles, while parseAlignment, parseTarget, parseTGroup and parseVAlignment handle table
 * and link values, each by comparing a label or a single character. Flags are distinct only within
 * one group: 'H' serves both the heading style and the table head, 'F' serves both the table foot
 * and the self target, and BOTTOM reuses TBODY's 'B'. A flag should therefore be compared only
 * with others of its own group. The authorized CSS list is filled by a static block and checked by
 * isAuthorizedCSS.
 */
package com.valbenia.doc.xdb;

import com.daldador.org.jdom2.Namespace;

import java.util.LinkedList;
import java.util.List;

/************************************************
 *                                              *
 *                CONSTANTS                     *
 *                                              *
 ************************************************/

public final class XdbConstants {

    // Used by appendable objects to configure the rendering
    private final char flag;

    /**
     * Text form of the constant, for example "left" or "_blank"; null when the single-argument
     * constructor is used.
     */
    private final String label;

    private XdbConstants(
            char aFlag,
            String aLabel) {
        this.flag=aFlag;
        this.label=aLabel;
    }

    /**
     * Leaves the label null, so label() returns null for instances built this way.
     */
    private XdbConstants(
            char aFlag) {
        this.flag=aFlag;
        this.label=null;
    }

    public String label() {
        return this.label;
    }

    public char getFlag() {
        return this.flag;
    }

    /**
     * parseAlignment compares the lower-cased input with these labels.
     */
    static final XdbConstants ALIGN_LEFT=new XdbConstants('L',"left");

    static final XdbConstants ALIGN_RIGHT=new XdbConstants('R',"right");

    static final XdbConstants ALIGN_CENTER=new XdbConstants('C',"center");

    // Compositetext or raw text with a specific class
    protected final static char SPAN='S';

    /**
     * Style flags; XdbCompositeText compares getFlag() of a parsed style with SPAN and H to decide
     * whether the role becomes its span class.
     */
    final static char SUPER='Z';

    protected final static char SUB='X';

    protected final static char CODE='Y';

    final static char BOLD_FLAG='D';

    final static char ITALIC_FLAG='C';

    /**
     * Same character as THEAD, so the heading style and the table-head group share a flag.
     */
    protected final static char H='H';

    // Document body styles
    private final static String BOLD="bold";

    /**
     * Either "bold" or "strong" yields the bold style in parseStyle.
     */
    private final static String STRONG="strong";

    protected final static String EM="em";

    private final static String ITALIC="italic";

    // DocBook namespace
    public final static Namespace DOCBOOK_NAMESPACE=Namespace.getNamespace("http://docbook.org/ns/docbook");

    /**
     * Kept as a separate string so the xlink Namespace below can be built with the "xlink" prefix.
     */
    final static String XLINK_NAMESPACE_URI="http://www.w3.org/1999/xlink";

    public final static Namespace XLINK_NAMESPACE=Namespace.getNamespace("xlink",XLINK_NAMESPACE_URI);

    final static String XML_NAMESPACE_URI="http://www.w3.org/XML/1998/namespace";

    /************************************************
     *                                              *
     *       STYLES (used in composite texts)       *
     *                                              *
     ************************************************/

    // Our own styles
    private final static XdbConstants STYLE_SPAN=new XdbConstants(SPAN,"");

    // Document styles
    private final static XdbConstants STYLE_H=new XdbConstants(H,"");

    /**
     * The labels of these style instances are short rendering names, such as "b" for bold and "i"
     * for italic.
     */
    private final static XdbConstants STYLE_BOLD=new XdbConstants(BOLD_FLAG,"b");

    private final static XdbConstants STYLE_ITALIC=new XdbConstants(ITALIC_FLAG,"i");

    /**
     * These three are assigned directly by XdbCompositeText for the superscript, subscript and
     * code tags, without going through parseStyle.
     */
    final static XdbConstants STYLE_SUPER=new XdbConstants(SUPER,"superscript");

    final static XdbConstants STYLE_SUB=new XdbConstants(SUB,"subscript");

    final static XdbConstants STYLE_CODE=new XdbConstants(CODE,"code");

    /************************************************
     *                                              *
     *                 TABLES PART                  *
     *                                              *
     ************************************************/

    // Tables definition
    private final static char THEAD='H';

    /**
     * Also the value of BOTTOM, so the bottom vertical alignment and the table body share 'B'.
     */
    private final static char TBODY='B';

    private final static char TFOOT='F';

    // Map in our own format for tgroup types
    private final static XdbConstants TGROUP_HEAD=new XdbConstants(THEAD,"th");

    private final static XdbConstants TGROUP_BODY=new XdbConstants(TBODY,"tb");

    private final static XdbConstants TGROUP_FOOT=new XdbConstants(TFOOT,"tf");

    /**
     * parseTarget reads the last letter of the value upper-cased: "_blank" ends in 'K' and "_self"
     * ends in 'F'.
     */
    private final static char BLANK='K';

    private final static char SELF='F';

    public final static XdbConstants TARGET_BLANK=new XdbConstants(BLANK,"_blank");

    private final static XdbConstants TARGET_SELF=new XdbConstants(SELF,"_self");

    private final static char TOP='T';

    private final static char MIDDLE='M';

    /**
     * Matches the first letter of "bottom", which parseVAlignment reads upper-cased.
     */
    private final static char BOTTOM=TBODY;

    private final static XdbConstants VALIGN_TOP=new XdbConstants(TOP,"top");

    private final static XdbConstants VALIGN_MIDDLE=new XdbConstants(MIDDLE,"middle");

    private final static XdbConstants VALIGN_BOTTOM=new XdbConstants(BOTTOM,"bottom");

    /**
     * Maps an emphasis role to a style, ignoring case: null, "em" or "italic" give italic; "bold"
     * or "strong" give bold; "h3", "h4" and "h5" give the heading style. Any other value,
     * including "h1" and "h2", gives the span style, so the caller then treats it as a CSS class.
     * Never returns null.
     */
    static XdbConstants parseStyle(
            String aValue) {
        if (aValue!=null) {
            if (!aValue.equalsIgnoreCase(EM)&&!aValue.equalsIgnoreCase(ITALIC)) {
                if (aValue.equalsIgnoreCase(BOLD)||aValue.equalsIgnoreCase(STRONG)) {
                    return STYLE_BOLD;
                } else if (aValue.equalsIgnoreCase(XdbConstants.DOCBOOK_ROLE_H3)||aValue.equalsIgnoreCase(XdbConstants.DOCBOOK_ROLE_H4)||aValue.equalsIgnoreCase(XdbConstants.DOCBOOK_ROLE_H5)) {
                    return STYLE_H;
                } else {
                    // Any other role is a CSS class, kept by the caller in the spanClass parameter.
                    return STYLE_SPAN;
                }
            } else {
                return STYLE_ITALIC;
            }
        }
        return STYLE_ITALIC;
    }

    /**
     * Case-insensitive: "Center" gives ALIGN_CENTER, while "justify" throws XdbException; a null
     * value throws NullPointerException at toLowerCase.
     */
    static XdbConstants parseAlignment(
            String aValue)
    throws XdbException {
        if (aValue.toLowerCase().equals(XdbConstants.ALIGN_CENTER.label())) return XdbConstants.ALIGN_CENTER;
        if (aValue.toLowerCase().equals(XdbConstants.ALIGN_RIGHT.label())) return XdbConstants.ALIGN_RIGHT;
        if (aValue.toLowerCase().equals(XdbConstants.ALIGN_LEFT.label())) return XdbConstants.ALIGN_LEFT;

        throw new XdbException("Bad alignment value");
    }

    /**
     * Only the last character decides: "_blank" upper-cases to "_BLANK", whose last letter 'K'
     * selects TARGET_BLANK. An empty string makes charAt(-1) throw StringIndexOutOfBoundsException
     * rather than XdbException.
     */
    public static XdbConstants parseTarget(
            String aValue)
    throws XdbException {

        switch(aValue.toUpperCase().charAt(aValue.length()-1)) {
        case XdbConstants.BLANK:
            return XdbConstants.TARGET_BLANK;
        case XdbConstants.SELF:
            return XdbConstants.TARGET_SELF;
        default :
            throw new XdbException("Bad target value");
        }
    }

    /**
     * Reads the second character: "thead" gives 'H' and the head group, and "tfoot" gives 'F' and
     * the foot group. Every other value, "tbody" included, falls to the body group, and a value
     * shorter than two characters throws StringIndexOutOfBoundsException.
     */
    static XdbConstants parseTGroup(
            String aValue) {
        switch (aValue.toUpperCase().charAt(1)) {
        case XdbConstants.THEAD:
            return XdbConstants.TGROUP_HEAD;
        case XdbConstants.TFOOT:
            return XdbConstants.TGROUP_FOOT;
        default:
            return XdbConstants.TGROUP_BODY;
        }
    }

    /**
     * Reads the first character upper-cased: "top", "middle" and "bottom" map to 'T', 'M' and 'B'.
     * Any other letter throws XdbException, and an empty value throws
     * StringIndexOutOfBoundsException.
     */
    static XdbConstants parseVAlignment(
            String aValue)
    throws XdbException {
        switch (aValue.toUpperCase().charAt(0)) {
        case XdbConstants.TOP:
            return XdbConstants.VALIGN_TOP;
        case XdbConstants.MIDDLE:
            return XdbConstants.VALIGN_MIDDLE;
        case XdbConstants.BOTTOM:
            return XdbConstants.VALIGN_BOTTOM;
        default:
            throw new XdbException("Bad vertical alignment value");
        }
    }

    /****************************************************
     *                                                  *
     *         Authorized CSS in Docbook files          *
     *                                                  *
     ****************************************************/

    // CSS classes allowed as emphasis roles in Docbook files; other classes are reported as errors.
    private final static List<String> AUTHORIZED_CSS=new LinkedList<>();

    /**
     * CSS_HIGHLIGHT and CSS_RED are constant strings, so their values are inlined here even though
     * they are declared further down; the message ends with "highlight and red". Adding a class to
     * AUTHORIZED_CSS does not change this text.
     */
    static final String AUTHORIZED_CSS_LIST="\nAuthorized CSS are the following : "+XdbConstants.CSS_HIGHLIGHT+" and "+XdbConstants.CSS_RED;

    static final String CSS_RED="red";

    private final static String CSS_HIGHLIGHT="highlight";

    static {
        // Runs after AUTHORIZED_CSS is created, because static initializers run in textual order,
        // so the list holds both classes before any lookup.
        AUTHORIZED_CSS.add(CSS_HIGHLIGHT);
        AUTHORIZED_CSS.add(CSS_RED);
    }

    /**
     * Exact, case-sensitive match through List.contains: "red" passes, "Red" does not, and null
     * returns false.
     */
    static boolean isAuthorizedCSS(String aValue) {
        return XdbConstants.AUTHORIZED_CSS.contains(aValue);
    }

    /**
     * The Unicode byte order mark character U+FEFF.
     */
    static final String UTF8_BOM="\uFEFF";

    /****************************************************
     *                                                  *
     *         Authorized XML tags in Docbook files     *
     *                                                  *
     ****************************************************/

    public static final String DOCBOOK_ELT_CHAPTER="chapter";

    /**
     * Element names are compared case-insensitively by callers such as XdbCompositeText.
     */
    public static final String DOCBOOK_ELT_SECT1="sect1";

    public static final String DOCBOOK_ELT_SECT2="sect2";

    public static final String DOCBOOK_ELT_SECT3="sect3";

    static final String DOCBOOK_ELT_SECT4="sect4";

    static final String DOCBOOK_ELT_SECT5="sect5";

    static final String DOCBOOK_ELT_SECT="simplesect";

    static final String DOCBOOK_ELT_IMAGEDATA="imagedata";

    public static final String DOCBOOK_ELT_IMAGEOBJECT="imageobject";

    public static final String DOCBOOK_ELT_INLINE_MEDIAOBJECT="inlinemediaobject";

    public static final String DOCBOOK_ELT_MEDIAOBJECT="mediaobject";

    public static final String DOCBOOK_ELT_TABLE="table";

    public static final String DOCBOOK_ELT_TGROUP="tgroup";

    static final String DOCBOOK_ELT_COLSPEC="colspec";

    public static final String DOCBOOK_ELT_TBODY="tbody";

    public static final String DOCBOOK_ELT_THEAD="thead";

    static final String DOCBOOK_ELT_TFOOT="tfoot";

    public static final String DOCBOOK_ELT_ROW="row";

    public static final String DOCBOOK_ELT_CELL="entry";

    public static final String DOCBOOK_ELT_ITEMIZEDLIST="itemizedlist";

    static final String DOCBOOK_ELT_ORDEREDLIST="orderedlist";

    public static final String DOCBOOK_ELT_LISTITEM="listitem";

    public static final String DOCBOOK_ELT_PARA="para";

    static final String DOCBOOK_ELT_SIMPARA="simpara";

    public static final String DOCBOOK_ELT_LINK="link";

    static final String DOCBOOK_ELT_MESSAGE="message";

    static final String DOCBOOK_ELT_PROGRAMLISTING="programlisting";

    static final String DOCBOOK_ELT_BLOCKQUOTE="blockquote";

    static final String DOCBOOK_ELT_CAUTION="caution";

    static final String DOCBOOK_ELT_NOTE="note";

    static final String DOCBOOK_ELT_ATTENTION="attention";

    /**
     * The role attribute of this element is passed through parseStyle to pick its style.
     */
    public static final String DOCBOOK_ELT_EMPHASIS="emphasis";

    static final String DOCBOOK_ELT_SUB="subscript";

    static final String DOCBOOK_ELT_SUP="superscript";

    public static final String DOCBOOK_ELT_CODE="code";

    public static final String DOCBOOK_ELT_LITERALLAYOUT="literallayout";

    public static final String DOCBOOK_ELT_TITLE="title";

    static final String DOCBOOK_ELT_SUBTITLE="subtitle";

    public static final String DOCBOOK_ELT_TOC="toc";

    /****************************************************
     *                                                  *
     *                     Attributes                   *
     *                                                  *
     ****************************************************/

    public static final String DOCBOOK_ATT_LANGUAGE="language";

    public static final String DOCBOOK_ATT_ROLE="role";

    static final String DOCBOOK_ATT_SPACING="spacing";

    static final String DOCBOOK_ATT_COLWIDTH="colwidth";

    /**
     * Written as a prefixed qualified name, as is xml:id below.
     */
    static final String DOCBOOK_ATT_XLINK_HREF="xlink:href";

    public static final String DOCBOOK_ATT_XREFLABEL="xreflabel";

    public static final String DOCBOOK_ATT_COLS="cols";

    static final String DOCBOOK_ATT_NAMEEND="nameend";

    static final String DOCBOOK_ATT_MOREROWS="morerows";

    static final String DOCBOOK_ATT_VALIGN="valign";

    static final String DOCBOOK_ATT_ALIGN="align";

    static final String DOCBOOK_ATT_WIDTH="width";

    static final String DOCBOOK_ATT_DEPTH="depth";

    static final String DOCBOOK_ATT_FILEREF="fileref";

    static final String DOCBOOK_ATT_ANNOTATIONS="annotations";

    static final String DOCBOOK_ATT_CLASS="class";

    public static final String DOCBOOK_ATT_BORDER="border";

    public static final String DOCBOOK_ATT_CELLSPACING="cellspacing";

    public static final String DOCBOOK_ATT_CELLPADDING="cellpadding";

    static final String DOCBOOK_ATT_XMLID="xml:id";

    public static final String DOCBOOK_ATT_AUDIENCE="audience";

    /****************************************************
     *                                                  *
     *                     VALUES                       *
     *                                                  *
     ****************************************************/

    public static final String DOCBOOK_ROLE_ICON="icon";

    static final String DOCBOOK_ATT_CONDITION="condition";

    static final String DOCBOOK_SEEALSO="seealso";

    static final String DOCBOOK_YOUTUBE="youtube";

    static final String DOCBOOK_RAW_LINK="rawlink";

    static final String DOCBOOK_NO_PRINT="noprint";

    static final String DOCBOOK_UNLESS_PDF="unlesspdf";

    static final String DOCBOOK_ONLY_PDF="onlypdf";

    static final String DOCBOOK_JAVADOC="javadoc";

    static final String DOCBOOK_RELATED="related";

    /**
     * A negative depth, so it can never equal the depth 1 that the doc modes test for top-level
     * sections.
     */
    static final int DOCBOOK_SIMPLESECT_DEPTH=-1;

    /**
     * These hold the same strings as DOCBOOK_ELT_MEDIAOBJECT, DOCBOOK_ELT_INLINE_MEDIAOBJECT and
     * DOCBOOK_ELT_IMAGEOBJECT above, so either name matches the same element.
     */
    static final String DOCBOOK_ELT_MEDIAOBJ="mediaobject";

    static final String DOCBOOK_ELT_INLINE_MEDIAOBJ="inlinemediaobject";

    static final String DOCBOOK_ELT_IMAGEOBJ="imageobject";

    // List types
    static final String DOCBOOK_LIST_DL="dl";

    static final String DOCBOOK_LIST_DT="dt";

    static final String DOCBOOK_LIST_DD="dd";

    static final String DOCBOOK_LIST_DH="dh";

    static final String DOCBOOK_LIST_COMPACT="compact";

    /**
     * parseStyle does not check h1 and h2; only h3 to h5 map to the heading style.
     */
    static final String DOCBOOK_ROLE_H1="h1";

    static final String DOCBOOK_ROLE_H2="h2";

    static final String DOCBOOK_ROLE_H3="h3";

    static final String DOCBOOK_ROLE_H4="h4";

    static final String DOCBOOK_ROLE_H5="h5";

    static final String DOCBOOK_ROLE_BUTTON="button";

    static final String DOCBOOK_RELEASENOTES="releasenotes";

}
