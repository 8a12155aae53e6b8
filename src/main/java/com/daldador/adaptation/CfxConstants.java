package com.daldador.adaptation;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.jdom2.Namespace;

/**
 * Element and attribute names used in persistence documents. "x"-prefixed names belong to the cfx
 * namespace and "ebxd"-prefixed ones to the deployment namespace. Qualified names are the prefix,
 * ':' and the local name, e.g. CFX_UUID is "x:uuid" and DPL_UUID is "ebxd:uuid".
 */
public final class CfxConstants {

    public static final String DPL= "ebxd";
    public static final String DPL_URI= "urn:ebx-schemas:deployment_1.0";
    /** Namespace for "ebxd" prefix. */
    protected static final Namespace DPL_NAMESPACE= Namespace.getNamespace( DPL, DPL_URI );
  
    public static final String CFX= "x";
    static final String CFX_URI= "urn:ebx-schemas:cfx_1.0";
    static final Namespace CFX_NAMESPACE= Namespace.getNamespace( CFX, CFX_URI );

    // non-canonical document
    private final static AspectKey NON_CANONICAL_ROOT_NAME= AspectKey.forName( "root" );
    /**
     * Qualified root name of a non-canonical document: the "x" prefix joined to the formatted
     * aspect key.
     */
    static final String CFX_NON_CANONICAL_ROOT_NAME= CFX+':'+NON_CANONICAL_ROOT_NAME.format();

  // table in "x" namespace
    protected final static String TABLE_ROOT= "table";
    protected final static String TABLE_ROOT_QNAME= CFX+':'+TABLE_ROOT;

    /**
     * Unqualified root name. It is compared as-is, with no prefix, by isTableOrTableBlocRoot.
     */
    private static final String TABLE_BLOC_ROOT= "CfTableBlocRoot40";


    public final static String CREATOR="creator";
    /** Attribute name for creator  in "x" namespace */
    public static final String CFX_CREATOR= CFX+':'+CREATOR;
    /** Attribute name for creator  in "ebxd" namespace */
    public static final String DPL_CREATOR= DPL+':'+CREATOR;

    public final static String UUID= "uuid";
    /** UUID attribute name in "x" namespace */
    public static final String CFX_UUID= CFX+':'+UUID;
    /** UUID attribute name in "ebxd" namespace */
    public static final String DPL_UUID= DPL+':'+UUID;

    public final static String LAST_TIME= "lastTime";
    /** lastTime attribute name in "x" namespace */
    public static final String CFX_LAST_TIME= CFX+':'+LAST_TIME;
    /** lastTime attribute name in "ebxd" namespace */
    public static final String DPL_LAST_TIME= DPL+':'+LAST_TIME;

    public final static String CREATION_TIME= "creationTime";
    /** creationTime attribute name in "x" namespace */
    public static final String CFX_CREATION_TIME= CFX+':'+CREATION_TIME;
    /** creationTime attribute name in "ebxd" namespace */
    public static final String DPL_CREATION_TIME= DPL+':'+CREATION_TIME;

    private final static String LAST_MODIFIED="lastModified";
    /** lastModified attribute name in "x" namespace */
    static final String CFX_LAST_MODIFIED= CFX+':'+LAST_MODIFIED;

    private final static String CARDINALITY= "card";
    /** card attribute name in "x" namespace */
    static final String CFX_CARDINALITY= CFX+':'+CARDINALITY;

    public final static String LAST_USER= "lastUser";
    public static final String CFX_LAST_USER= CFX+':'+LAST_USER;
    public static final String DPL_LAST_USER= DPL+':'+LAST_USER;

    private final static String INHERIT="inh";
    /** inherit attribute name in "x" namespace */
    public final static String CFX_INHERIT= CFX+':'+INHERIT;

    private static final String PERSISTENCE_VERSION="version";
    /** version attribute */
    static final String CFX_PERSISTENCE_VERSION= CFX+':'+PERSISTENCE_VERSION;
    static final String CURRENT_PERSISTENCE_VERSION= "2.0";

    private static final String EMPTY_LIST= "emptyList";
    static final String CFX_EMPTY_LIST= CFX+':'+EMPTY_LIST;

    private static final String NULL_LIST= "nullList";
    static final String CFX_NULL_LIST= CFX+':'+NULL_LIST;

    /** definition mode */
    public final static String DEFINITION_MODE= "defMode";
    public final static String CFX_DEFINITION_MODE= CFX+':'+DEFINITION_MODE;

    /** edition state */
    public final static String EDITION_STATE= "state";
    static final String CFX_EDITION_STATE= CFX+':'+EDITION_STATE;

    /** occurrence ID */
    public final static String OCCURRENCE_ID= "occId";
    static final String CFX_OCCURRENCE_ID= CFX+':'+OCCURRENCE_ID;
    
    
    /**
     * TRUE when the element is in the "x" namespace and
     * its local name is <code>NON_CANONICAL_ROOT_NAME</code>.
     * @param namespaceUri
     * @param localName
     * @return TRUE when the element is in the "x" namespace and
     * its local name is <code>NON_CANONICAL_ROOT_NAME</code>
     */
    static boolean isNonCanonicalRoot( final String namespaceUri, final String localName ) {
        // Matches on the namespace URI and the bare local name. An element bound to the cfx URI
        // under another prefix still matches.
        return CFX_NAMESPACE.getURI().equals( namespaceUri ) && NON_CANONICAL_ROOT_NAME.format().equals( localName );
    }

    public static boolean isNonCanonicalRootForQualifiedName( final String namespaceUri, final String qualifiedName ) {
        // Here the qualified name must carry the exact "x" prefix as well as the cfx URI. The same
        // URI under a different prefix does not match.
        return CFX_NAMESPACE.getURI().equals( namespaceUri ) && CFX_NON_CANONICAL_ROOT_NAME.equals( qualifiedName );
    }

	/**
     * @param qName
     * @return true if qName is CfTableBlocRoot40 or x:table.
     */
    static boolean isTableOrTableBlocRoot(final String qName) {
        // Raw qualified-name comparison: the table bloc root must be unprefixed, and the table
        // root must use the "x:" prefix.
        return TABLE_BLOC_ROOT.equals(qName) || TABLE_ROOT_QNAME.equals(qName);
    }

}
