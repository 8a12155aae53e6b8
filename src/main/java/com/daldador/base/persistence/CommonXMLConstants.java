package com.daldador.base.persistence;

/** XML element and attribute names used by persistence documents. */
interface CommonXMLConstants {

    //DATA PART
    //=========

    //Document elements
    /**
     * Main document markup, that is, the first element.
     */
    String RootElementName = "orchestraPersistence";
    /**
     * The attribute used to store version.
     */
    String RootElement_VersionName = "version";

    //Data elements
    /** The element used to set data containers. */
    public static final String DataRootElementName = "dataRoot";
    /** The element used to store a null leaf. */
    public static final String DataLeafNullElementName = "null";

    //Meta part
    //=========

    //Document elements
    /** The element used to set declarations */
    public static final String MetaRootElementName = "metaRoot";

    //Elements
    /** marks a class: type*/
    public static final String MetaClassTag = "complexType";

    //Attributes
    /** How we find the matching java class */
    public static final String MetaClassXMLName_Att = "name";
    /**
     * Together with javaPackageName, gives the Java class as package + "." + short name; for
     * example "a.b" and "C" give "a.b.C".
     */
    public static final String MetaClassShortName_Att = "javaShortName";
    public static final String MetaClassPackageName_Att = "javaPackageName";
    /** the mapper name*/
    public static final String MetaMapperName_Att = "mapperName";
    /** the mapper revision number*/
    public static final String MetaVersion_Att = "version";
    public static final String Type_Att = "daldadorType";
}
