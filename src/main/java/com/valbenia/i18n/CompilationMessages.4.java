package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build user message references for compilation messages, such as extension search,
 * facet and facet constraint messages.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  /**
   * Read once when the class is initialised and handed to every message reference built here. All
   * of them therefore carry the same loader, the one that loaded this class.
   */
  static final public ClassLoader     CLASS_LOADER                               = CompilationMessages.class.getClassLoader();

  /* Extension search
  *******************************************************************************************************************/

  static public UserMessageRef get_ExtensionSearch_Error_Language_Unknown( Severity severity, Object p0, Object p1 )
  {
    // Each factory pairs a fixed key with the bundle name
    // "com.valbenia.i18n.compilationMessages" and passes both verbatim. Arguments enter
    // the array in parameter order, so p0 is element 0 and p1 is element 1. Swapping them at a
    // call site swaps the values' positions in the message. The caller picks the severity; no
    // factory fixes one.
    return new UserMessageRefXML( severity, "extensionSearch.error.language.unknown", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  /**
   * Each call builds a new reference with `new`; nothing is cached or shared between calls.
   */
  static public UserMessageRef get_ExtensionSearch_Error_Language_Unsupported( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.language.unsupported", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Lists_KeyModule( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.lists.keyModule", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Lists_NotRegistered_Stopword( Severity severity, Object p0 )
  {
    // The last key segment is capitalised ("Stopword"), unlike most keys here. The key is a
    // literal string, so renaming the method leaves it unchanged, and altering its case makes it a
    // different key.
    return new UserMessageRefXML( severity, "extensionSearch.error.lists.notRegistered.Stopword", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Lists_NotRegistered_Synonym( Severity severity, Object p0 )
  {
    // Same capitalised final segment as the stopword key. Keep the two keys' spelling in step if
    // either is changed.
    return new UserMessageRefXML( severity, "extensionSearch.error.lists.notRegistered.Synonym", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  /**
   * With no parameters, an empty array is passed rather than null, so the constructor always
   * receives an array.
   */
  static public UserMessageRef get_ExtensionSearch_Error_MainDataModel( Severity severity )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.mainDataModel", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Parser( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.parser", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_SearchTemplate_KeyDoesNotExist( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.searchTemplate.keyDoesNotExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_SearchTemplate_KeyNotRegistered( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.searchTemplate.keyNotRegistered",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_DoesNotExist( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.doesNotExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_KeyNull( Severity severity )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.keyNull", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_NotRegistered( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.notRegistered", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_Parameter_DoesNotExist( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.parameter.doesNotExist",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Unsupported_Parameter( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.unsupported.parameter", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  /* Facette
  *******************************************************************************************************************/

  static public UserMessageRef get_Facet_BlockingConstraint_Disabled_Forbidden( Severity severity, Object p0 )
  {
    // Keys in this section start with "facet.". Method names spell the key's segments joined by
    // underscores with each first letter capitalised, so a key can be found from a method name.
    return new UserMessageRefXML( severity, "facet.blockingConstraint.disabled.forbidden", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_BlockingConstraint_OsdFacet_NotSupported( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.blockingConstraint.osdFacet.notSupported", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_BlockingConstraint_Severity_NotSupported( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.blockingConstraint.severity.notSupported", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_Dataspace_Mandatory( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspace.mandatory", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  /**
   * The dataspaceSelector path messages take two arguments, while the matching facet.dynamic.path
   * messages take one. Callers moving between the two families must adjust the argument count.
   */
  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_AncestorList( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.ancestorList",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_Complex( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.complex", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_InstanceNodeToTable( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.instanceNodeToTable",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  /**
   * Takes five arguments, the most of any factory here. Callers must supply all five in this
   * order, since p0 to p4 become elements 0 to 4.
   */
  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_InvalidType( Severity severity, Object p0, Object p1, Object p2,
    Object p3, Object p4 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.invalidType", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1, p2, p3, p4 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_List( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.list", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_NotExist( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.notExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_NotSameTable( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.notSameTable",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  /**
   * One argument here, whereas get_Facet_Dynamic_Path_Self takes none.
   */
  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_Self( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.self", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  /**
   * Three arguments are passed in parameter order, p0 to p2.
   */
  static public UserMessageRef get_Facet_DatasetSet_Filter_Incompatible( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.filter.incompatible", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1, p2 }, CLASS_LOADER );
  }

  /**
   * A single argument is placed as element 0.
   */
  static public UserMessageRef get_Facet_DateTime_InvalidType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dateTime.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /**
   * The interHome dependency messages take three arguments; the intraHome ones below take two for
   * the same three problems (ambiguous, notExist, notTable).
   */
  static public UserMessageRef get_Facet_Dependency_InterHome_Schema_NodePath_Ambiguous( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.interHome.schema.nodePath.ambiguous",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1, p2 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_InterHome_Schema_NodePath_NotExist( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.interHome.schema.nodePath.notExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1, p2 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_InterHome_Schema_NodePath_NotTable( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.interHome.schema.nodePath.notTable", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1, p2 }, CLASS_LOADER );
  }

  /**
   * Two arguments, one fewer than the interHome variant above.
   */
  static public UserMessageRef get_Facet_Dependency_IntraHome_Schema_NodePath_Ambiguous( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.intraHome.schema.nodePath.ambiguous",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_IntraHome_Schema_NodePath_NotExist( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.intraHome.schema.nodePath.notExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_IntraHome_Schema_NodePath_NotTable( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.intraHome.schema.nodePath.notTable", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_AncestorList( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.ancestorList", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_Complex( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.complex", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_InstanceNodeToTable( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.instanceNodeToTable", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_List( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.list", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_NotSameTable( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.notSameTable", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /**
   * No parameters, so the array is empty, unlike the other facet.dynamic.path messages, which take
   * one argument.
   */
  static public UserMessageRef get_Facet_Dynamic_Path_Self( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.self", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Value_InvalidType( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.value.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  /**
   * Unlike every other factory here, this one uses a different UserMessageRefXML constructor. The
   * key comes first and the Throwable sits where the others pass a Severity, so no severity is
   * chosen in this method. The argument array is empty.
   */
  static public UserMessageRef get_Facet_Exception( Throwable ex )
  {
    // The bundle name and class loader match every other factory. Only the constructor form and
    // the missing severity differ.
    return new UserMessageRefXML( "facet.exception", ex, "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_ExcludeValue_InvalidForeignKeyType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.excludeValue.invalidForeignKeyType", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_ExcludeValue_InvalidType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.excludeValue.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /**
   * The "ignored" messages take no arguments and pass an empty array.
   */
  static public UserMessageRef get_Facet_Ignored_LinkedField( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.ignored.linkedField", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Ignored_SelectionOrAssociationNode( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.ignored.selectionOrAssociationNode", "com.valbenia.i18n.compilationMessages",
      new Object[]{
      }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_LinkedField_Consistency( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.linkedField.consistency", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_LinkedField_DisabledValidation( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.linkedField.disabledValidation", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Value_InvalidForeignKeyType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.value.invalidForeignKeyType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Value_InvalidIntegerType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.value.invalidIntegerType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Value_InvalidType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.value.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /* Constraint
  *******************************************************************************************************************/

  static public UserMessageRef get_FacetConstraint_InvalidClass( Severity severity, Object p0 )
  {
    // Keys in this section start with "facetConstraint." or "facetConstraintOnNull.", and the
    // method names follow the same pattern.
    return new UserMessageRefXML( severity, "facetConstraint.invalidClass", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_FacetConstraint_NotTableNode( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraint.notTableNode", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  /**
   * No arguments are passed, so this message names neither the node nor the constraint; callers
   * cannot add context through this factory.
   */
  static public UserMessageRef get_FacetConstraintOnNull_NotDefinedButCheckNullInput( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraintOnNull.notDefinedButCheckNullInput", "com.valbenia.i18n.compilationMessages",
      new Object[]{
      }, CLASS_LOADER );
  }

  static public UserMessageRef get_FacetConstraintOnNull_TypeList( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraintOnNull.typeList", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_FacetConstraintOnNull_TypeMandatory( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraintOnNull.typeMandatory", "com.valbenia.i18n.compilationMessages",
      new Object[]{
      }, CLASS_LOADER );
  }

  /* Enumeration
  *******************************************************************************************************************/

  static public UserMessageRef get_FacetEnum_Definition_Many_Error( Severity severity )
  {
    // The only factory in the enumeration section. It passes an empty argument array like the
    // other parameterless ones.
    return new UserMessageRefXML( severity, "facetEnum.definition.many.error", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

}
