package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessor methods, each returning a message reference for one key of the DMA
 * message bundle, with optional arguments passed through to the message.
 */
@EBXInternalAPI
public final class DMAMessages
{
  /**
   * Read once, when the class initializes, from the loader that loaded DMAMessages. Every accessor
   * hands this same loader to its message reference along with the bundle name, so all keys here
   * are looked up through one loader no matter which class calls the accessor.
   */
  public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();

  /**
   * Each accessor builds a new reference on every call, so two calls never return the same
   * instance. None of them keeps state, and each one passes Severity.INFO. The method name mirrors
   * the key segment by segment: get_Dma_Publication_Create_Title reads
   * "dma.publication.create.title".
   */
  public static UserMessageRef get_Dma_Publication_Create_Title()
  { 
    // An empty array means the message takes no arguments. A fresh array is made per call, so a
    // caller that changes the reference's arguments cannot affect another call.
    Object[] ps = new Object[]{}; 
    // The key and the bundle name must match the bundle's entries exactly. The bundle name is
    // repeated as a literal in every accessor, so moving or renaming the bundle means changing
    // every occurrence, or the keys left on the old name point elsewhere.
    return new UserMessageRefXML(Severity.INFO, "dma.publication.create.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * The argument is typed Object and goes into the array unchanged, with no null check here.
   * Whatever the caller passes, null included, is what the message receives as its only argument.
   */
  public static UserMessageRef get_Dma_Publication_Edit_Confirmation(Object associatedModel)
  { 
    // Position 0 is the only argument this key gets, so the text in the bundle should expect
    // exactly one.
    Object[] ps = new Object[]{associatedModel}; 
    return new UserMessageRefXML(Severity.INFO, "dma.publication.edit.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * The severity here is INFO, the same as every other key in this class. Severity is fixed by the
   * accessor, not by the key's name.
   */
  public static UserMessageRef get_Dma_Publication_Edit_Error(Object errorMessage)
  { 
    Object[] ps = new Object[]{errorMessage}; 
    return new UserMessageRefXML(Severity.INFO, "dma.publication.edit.error", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Publication_Edit_Title()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.publication.edit.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Schema_Include_Create_Title()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.schema.include.create.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Schema_Include_Layout_Tab_Information()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.schema.include.layout.tab.information", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Search_Property_Unsupported_Enumeration()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.search.property.unsupported.enumeration", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Search_Property_Unsupported_Table_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.search.property.unsupported.table.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Search_Property_Unsupported_TableRef_Label()
  { 
    Object[] ps = new Object[]{}; 
    // The key keeps the mixed case "tableRef", while the method name writes it "TableRef". The two
    // are written separately, so editing the method name leaves the key untouched.
    return new UserMessageRefXML(Severity.INFO, "dma.search.property.unsupported.tableRef.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }
  
  public static UserMessageRef get_Dma_Service_AssociateService_OneOrMore()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.oneOrMore", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_Records()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.records", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_ServiceName()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.serviceName", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_Subtitle()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_End_NoResult()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.end.noResult", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_End_Tables_Result()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.end.tables.result", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_End_Types_Result()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.end.types.result", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_NoAvailableTables()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.noAvailableTables", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_Subtitle()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * This is one of the few accessors that take an argument, here a single name placed at position
   * 0. The value is not converted or checked before it is stored.
   */
  public static UserMessageRef get_Dma_Service_AssociateToolbar_Title(Object name)
  { 
    Object[] ps = new Object[]{name}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Button_Convert_Title()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.button.convert.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_CopyProperties_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.copyProperties.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_CopyProperties_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.copyProperties.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * Two arguments are passed in a fixed order: oldNodeName at position 0 and newTypeName at
   * position 1. A caller swapping them gets the two names in each other's places in the message.
   */
  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Execute_Success(Object oldNodeName, Object newTypeName)
  { 
    // The array order is the contract with the bundle text. Reordering the elements here, without
    // changing the parameters, silently changes which value each position of the message shows.
    Object[] ps = new Object[]{oldNodeName,newTypeName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.execute.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * Takes a single tableName at position 0. Compare get_Dma_Service_CopyType_SubTitle, which takes
   * dmName instead, even though the two keys share the "SubTitle" suffix.
   */
  public static UserMessageRef get_Dma_Service_CopyAttribute_SubTitle(Object tableName)
  { 
    Object[] ps = new Object[]{tableName}; 
    // This key is written "SubTitle" with a capital S, while other keys in this class use
    // "subtitle". The string is passed exactly as written, so the bundle entry must be spelled the
    // same way.
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyAttribute.SubTitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * Takes the name argument as dmName at position 0. The parameter name does not appear anywhere
   * in the reference; only its position is passed on.
   */
  public static UserMessageRef get_Dma_Service_CopyType_SubTitle(Object dmName)
  { 
    Object[] ps = new Object[]{dmName}; 
    // Same "SubTitle" spelling as the copyAttribute key. Changing the case here without changing
    // the bundle entry breaks the match between them.
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyType.SubTitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CopyType_Button_Duplicate_Title()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyType.button.duplicate.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CopyType_Service_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyType.service.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateAfter_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createAfter.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateBefore_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createBefore.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateChild_Button_CreateAndCreateAnother()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createChild.button.createAndCreateAnother", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateChild_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createChild.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateComplexType_Reuse_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createComplexType.reuse.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateComplexType_Reuse_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createComplexType.reuse.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateComplexType_Title()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createComplexType.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Computed_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.computed.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * A single argument at position 0 carries the new attribute's name into the success message.
   */
  public static UserMessageRef get_Dma_Service_CreateElement_Execute_Success(Object newAttributeName)
  { 
    Object[] ps = new Object[]{newAttributeName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.execute.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Association_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.association.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Field_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.field.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_ForeignKey_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.foreignKey.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_ForeignKey_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.foreignKey.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Group_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.group.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_PrimaryKey_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.primaryKey.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_PrimaryKey_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.primaryKey.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Table_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.table.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * The only linkedField accessor with an argument. foreignAttributeName goes to position 0, and
   * its sibling label, path and type keys take none.
   */
  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_CheckBox_Description(Object foreignAttributeName)
  { 
    Object[] ps = new Object[]{foreignAttributeName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.checkBox.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_CheckBox_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.checkBox.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_Path_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.path.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_Path_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.path.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_Type_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.type.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Name_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.name.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Name_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.name.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Subtitle()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Title()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Included_Description()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.included.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Included_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  /**
   * This key and the "internal.true" key below are two separate entries. Picking between them is
   * left to the caller, and no boolean is passed as an argument.
   */
  public static UserMessageRef get_Dma_Service_CreateElement_Type_Internal_False_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.internal.false.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Internal_True_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.internal.true.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Label()
  { 
    // Adding an accessor follows the same shape as the others: a new Object array holding the
    // parameters in placeholder order, then a reference built with INFO, the key, this bundle name
    // and CLASS_LOADER.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

}
