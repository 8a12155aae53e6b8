/*
 * Declares the schema paths of the data lineage model as constants. Each interface field is an
 * absolute path built from its parent with add, so the securityHeader children sit under
 * /lineage/securityHeader, and changing a parent path moves all its children. The nested
 * _Lineage_History class groups the history node: it keeps the absolute path of that node
 * privately, exposes it through getPathInSchema, and gives its children as relative paths starting
 * at ./, which name a node only once joined to that absolute path. Interface fields are implicitly
 * public, static and final, so the modifiers written on them add nothing. Every path is built
 * once, when its class is initialized, and the references never change.
 */
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * This interface contains a set of paths that can be used to access the data
 * model defined in the schema.
 */
@EBXInternalAPI
public interface DataLineage_1_0 {

  /**
   * 
   * <br/>
   * See the "Data lineage" data model, node "Lineage".
   */
  static final Path _Lineage = Path.parse("/lineage");
  /**
   * The base URL of the data services, used to build the URLs published in the WSDL.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / baseURL".
   */
  static final Path _Lineage_BaseURL = _Lineage.add( "baseURL" );
  /**
   * The specific security header declared in the generated WSDL.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader".
   */
  static final Path _Lineage_SecurityHeader = _Lineage.add( "securityHeader" );
  /**
   * The location of the schema imported for the security header.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader / importSecurityHeaderSchemaLocation".
   */
  static final Path _Lineage_SecurityHeader_ImportSecurityHeaderSchemaLocation = _Lineage_SecurityHeader.add( "importSecurityHeaderSchemaLocation" );
  /**
   * The target namespace of the security header schema.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader / securityHeaderTargetNamespace".
   */
  static final Path _Lineage_SecurityHeader_SecurityHeaderTargetNamespace = _Lineage_SecurityHeader.add( "securityHeaderTargetNamespace" );
  /**
   * The namespace prefix of the security header schema.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader / securityHeaderNameSpacePrefix".
   */
  static final Path _Lineage_SecurityHeader_SecurityHeaderNameSpacePrefix = _Lineage_SecurityHeader.add( "securityHeaderNameSpacePrefix" );
  /**
   * The name of the WSDL message holding the security header.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader / wsdlMessageName".
   */
  static final Path _Lineage_SecurityHeader_WsdlMessageName = _Lineage_SecurityHeader.add( "wsdlMessageName" );
  /**
   * The root element of the security header.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader / rootElementName".
   */
  static final Path _Lineage_SecurityHeader_RootElementName = _Lineage_SecurityHeader.add( "rootElementName" );
  /**
   * The name of the WSDL part holding the security header.
   * <br/>
   * See the "Data lineage" data model, node "Lineage / securityHeader / wsdlPartName".
   */
  static final Path _Lineage_SecurityHeader_WsdlPartName = _Lineage_SecurityHeader.add( "wsdlPartName" );
  // Fake class for creating a nice package hierarchy in the schema
  @EBXInternalAPI
  static final class _Lineage_History {
    /**
     * Built from the interface's _Lineage path, so it reads /lineage/history. Reading _Lineage
     * initializes the interface first, so the parent path is always set when this field is built.
     * Inside this class, the simple name _Lineage_History used in an expression refers to this
     * field rather than to the class, as in getPathInSchema below.
     */
    private static final Path _Lineage_History = DataLineage_1_0._Lineage.add( "history" );
    /**
     * Returns the path of this node starting at the root node.
     * @return the path of this node starting at the root node.
     */
    static final public Path getPathInSchema( ){
      // The field is private, so this method is the only access from outside to the absolute
      // history path, which the relative constants below need as their base. The same Path
      // reference is returned on every call.
      return _Lineage_History;
    }
    /**
     * The profile that generated the WSDL.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./profile" (absolute path is '/lineage/history/profile').
     * <br/>
     */
    static final public Path _Profile = Path.parse( "./profile" );
    /**
     * The dataset the WSDL was generated for.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./instanceReference" (absolute path is '/lineage/history/instanceReference').
     * <br/>
     */
    static final public Path _InstanceReference = Path.parse( "./instanceReference" );
    /**
     * The dataspace of the dataset.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./homeKey" (absolute path is '/lineage/history/homeKey').
     * <br/>
     */
    static final public Path _HomeKey = Path.parse( "./homeKey" );
    /**
     * The data model of the dataset.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./schemaKey" (absolute path is '/lineage/history/schemaKey').
     * <br/>
     */
    static final public Path _SchemaKey = Path.parse( "./schemaKey" );
    /**
     * The target namespace of the WSDL.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./targetNamespace" (absolute path is '/lineage/history/targetNamespace').
     * <br/>
     */
    static final public Path _TargetNamespace = Path.parse( "./targetNamespace" );
    /**
     * The tables and actions the WSDL was generated with.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./wsdlConfiguration" (absolute path is '/lineage/history/wsdlConfiguration').
     * <br/>
     */
    static final public Path _WsdlConfiguration = Path.parse( "./wsdlConfiguration" );
    /**
     * The generated WSDL.
     * <br/>
     * See the "Data lineage" data model, node  "Lineage / history".
     *  => relative path from the previous node = "./wsdl" (absolute path is '/lineage/history/wsdl').
     * <br/>
     */
    static final public Path _Wsdl = Path.parse( "./wsdl" );
  }
}
