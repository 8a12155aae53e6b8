package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory of message references for schema compilation. Every method has the same shape: it packs
 * its arguments in order into an array and pairs them with a fixed key, the bundle base name
 * "com.valbenia.i18n.compilationMessages" and CLASS_LOADER. Each method name mirrors its
 * key: every dot-separated segment gets a capital first letter, and the segments are joined with
 * underscores. For example, "schema.property.mandatory" becomes get_Schema_Property_Mandatory.
 * Keep the name and the key in step when adding an entry.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  /**
   * The loader that loaded this class is passed to every message so the bundle is looked up where
   * these keys live, not through whatever loader the caller runs under. It is read once, when the
   * class initialises, and all methods share it.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();
    
  /**
   * Severity is not fixed per key. The caller picks it, so the same text can be reported at
   * different severities from different places. Nothing here checks severity or the arguments for
   * null; they are passed on as given.
   */
  public static UserMessageRef get_Schema_Property_DefaultView_Association_ViewForAction_Xpath_NotAllowed(Severity severity, final Object arg0, final Object arg1)
  {
    // Arguments are positional: arg0 fills the first slot of params and arg1 the second. Swapping
    // them at a call site changes which value shows up where in the rendered message. The compiler
    // will not catch it, since both parameters are Object.
    final Object[] params = new Object[]{ arg0, arg1 };
    // The key string is the only link to the bundle entry. Renaming the method does not affect
    // lookup, but a typo in this string only shows up when the message is resolved.
    return new UserMessageRefXML(severity, "schema.property.defaultView.association.viewForAction.xpath.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Association_ViewForAssociateAction_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    // A new array is built on every call, so references from separate calls never share one.
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.association.viewForAssociateAction.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Association_ViewForMoveAction_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.association.viewForMoveAction.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_HiddenInDataServices_NotAllowed_PrimaryKey(Severity severity)
  {
    // Methods that take no message arguments still pass an empty array rather than null. This
    // keeps every constructor call the same shape.
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.defaultView.hiddenInDataServices.notAllowed.primaryKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_Value_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.hiddenInSearch.value.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_HiddenInViews_Value_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.hiddenInViews.value.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Association_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.association.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Custom_Association_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.custom.association.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Custom_Table_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.custom.table.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_ForeignKey_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.foreignKey.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_NonTerminalNode_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.nonTerminalNode.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Password_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.password.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_UiBeanNotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    // Only dots in the key become underscores. "uiBeanNotAllowed" is one segment, so it turns into
    // UiBeanNotAllowed with no underscore inside it.
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.uiBeanNotAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * This key and the next differ only in the last segment ("invalid" versus "notExist") and take
   * the same two arguments. Picking the wrong method still compiles but yields the other text.
   */
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_Invalid(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.viewForAdvancedSelection.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.viewForAdvancedSelection.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * The key alone identifies the message; params stays empty.
   */
  public static UserMessageRef get_Schema_Property_DisplayMode_Link_NotAllowed(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.link.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_Mode_NotAllowed_InstanceNodes(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.displayMode.mode.notAllowed.instanceNodes", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_NotAllowed_NotComplex(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.notAllowed.notComplex", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_NotAllowed_Table(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.notAllowed.table", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_Tab_NotAllowed_UnderTerminal(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.tab.notAllowed.underTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_History_Disabled_PrimaryKey(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.history.disabled.primaryKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Cardinality(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.cardinality", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_NotSingleRelationship(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.notSingleRelationship", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_NotUnderTable(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.notUnderTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Relationship_LinkedField(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.relationship.linkedField", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Relationship_NotDefined(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.relationship.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Relationship_TargetTable_NotExist(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.relationship.targetTable.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Step_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.step.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_LinkedField(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.linkedField", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_List(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.list", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotDefined(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Three positional arguments here; they go into params in the order arg0, arg1, arg2.
   */
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotExist(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotField(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notField", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotInTargetTable(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notInTargetTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotTerminal(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_TypeIncompatible(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.typeIncompatible", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Mandatory(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.mandatory", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_NotAllowed_NotTerminal(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.notAllowed.notTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
                
  public static UserMessageRef get_Schema_Property_Replication_Dataset_NotDefined(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataset.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Three arguments, while the neighbouring "notSameSchema" key takes four. Similar names do not
   * mean the same argument count.
   */
  public static UserMessageRef get_Schema_Property_Replication_Dataset_NotExist(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataset.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Four arguments, the most any method here takes. Callers must supply all four, in this order.
   */
  public static UserMessageRef get_Schema_Property_Replication_Dataset_NotSameSchema(Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2, arg3 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataset.notSameSchema", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Dataspace_NotDefined(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataspace.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Dataspace_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataspace.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Disabled_PrimaryKey(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.replication.disabled.primaryKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Inheritance_ChildDataSet(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.inheritance.childDataSet", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Inheritance_Unsupported(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.inheritance.unsupported", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Name_Duplicated(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.name.duplicated", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Name_NotDefined(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.replication.name.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Refresh_NotDefined(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.refresh.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Refresh_Unsupported(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.refresh.unsupported", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Duplicated(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.replication.table.aggregatedList.duplicated", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Embedded(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.replication.table.aggregatedList.embedded", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Camel case inside a segment is kept and only its first letter is raised. So "aggregatedList"
   * becomes AggregatedList and "nameInDatabase" becomes NameInDatabase. This is the longest key
   * here, with five segments after "schema.property".
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NameInDatabase_Duplicated(Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2, arg3 };
    return new UserMessageRefXML(severity, "schema.property.replication.table.aggregatedList.nameInDatabase.duplicated", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
}
