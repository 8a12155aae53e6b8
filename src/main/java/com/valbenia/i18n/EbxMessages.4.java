package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds only static accessors. Each accessor pairs one fixed key with the bundle
 * "com.valbenia.i18n.ebxMessages" and returns a new UserMessageRefXML. The key string
 * must match an entry in that bundle. A key changed here without changing the bundle no longer
 * points at the same text. Keys and method names must be edited together.
 */
@EBXInternalAPI
public final class EbxMessages {

  /**
   * Captured once when the class initialises and handed to every message ref along with the bundle
   * base name. Each accessor reuses this loader instead of asking for one on each call.
   */
  public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();


  /**
   * The method name mirrors the key: dots become underscores and each segment is capitalised. For
   * example, "actionPermission.global.createDuplicate" becomes
   * get_ActionPermission_Global_CreateDuplicate. Follow the same pattern when adding keys so names
   * stay searchable.
   */
  public static UserMessageRef get_ActionPermission_Global_CreateDuplicate()
  {
    // A zero-length array is passed, not null, for messages that take no arguments. A new array is
    // allocated on every call, so no two refs share an args array.
    Object[] args = new Object[0];
    // Every accessor in this class passes Severity.INFO. The key name does not change the
    // severity.
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.global.createDuplicate"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Global_CreateView()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.global.createView"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Global_DeleteInstance()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.global.deleteInstance"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Hidden()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.hidden"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Create()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.create"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Delete()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.delete"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Occult()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.occult"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Overwrite()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.overwrite"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionStatistics_Creations_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionStatistics.creations.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionStatistics_Deletions_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionStatistics.deletions.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionStatistics_Updates_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionStatistics.updates.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionType_SpecificProcedure_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionType.specificProcedure.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Single-argument form. The value is stored unchanged at index 0, and null is not checked, so a
   * null argument reaches the message ref as null.
   */
  public static UserMessageRef get_Adaptation_LabelExtended(Object arg0)
  {
    // The array length always equals the parameter count. Adding a parameter means growing this
    // size and adding the matching assignment.
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"adaptation.labelExtended"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Dataquality_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.dataquality.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Integration_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.integration.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Meta_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.meta.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Other_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.other.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Process_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.process.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Repository_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.repository.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Rules_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.rules.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Technical_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.technical.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Ui_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.ui.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Users_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.users.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Argument order matters. arg0 lands at index 0 and arg1 at index 1. Swapping the parameters at
   * a call site swaps the values the message sees at those positions.
   */
  public static UserMessageRef get_Association_Attach_Fk_Filter_InvalidRecord(Object arg0,Object arg1)
  {
    // Exactly two slots, one per parameter, filled in declaration order.
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"association.attach.fk.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Create_Filter_InvalidRecord(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"association.create.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Create_Fk_Filter_InvalidRecord(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"association.create.fk.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Xpath_Create_Filter_InvalidRecord(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"association.xpath.create.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Basic_Home_Branch(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"basic.home.branch"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Two values are passed in the order arg0, arg1. Callers must keep to that order because nothing
   * here can tell the values apart.
   */
  public static UserMessageRef get_Basic_Home_LabelAndReferenceOnly(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"basic.home.labelAndReferenceOnly"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Basic_Home_Version(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"basic.home.version"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Paired with get_BooleanLabel_True. Each call returns a distinct ref for the same fixed key.
   */
  public static UserMessageRef get_BooleanLabel_False()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"booleanLabel.false"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_BooleanLabel_True()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"booleanLabel.true"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Takes no arguments even though the key ends in "fail". No detail can be carried into the
   * message through this accessor.
   */
  public static UserMessageRef get_Customization_Adaptation_Schema_Fail()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"customization.adaptation.schema.fail"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Two-argument key whose name ends in "labelAndRef". The two values keep their parameter order,
   * index 0 then index 1.
   */
  public static UserMessageRef get_Customization_LabelAndRef(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"customization.labelAndRef"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument, stored at index 0. The key differs from "customization.labelAndRef", which takes
   * two.
   */
  public static UserMessageRef get_Customization_NoLabel(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"customization.noLabel"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dataservices_Record_Create()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataservices.record.create"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dataservices_Record_Delete()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataservices.record.delete"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dataservices_Record_Update()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataservices.record.update"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DatasetSet_IncludeChildren_DirectChildren_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"datasetSet.includeChildren.directChildren.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_AllBranchDescendants_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.allBranchDescendants.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_AllDescendants_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.allDescendants.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_AllSnapshotDescendants_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.allSnapshotDescendants.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_BranchChildren_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.branchChildren.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_None_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.none.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_SnapshotChildren_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.snapshotChildren.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_Type_All_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.type.all.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_Type_Branch_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.type.branch.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_Type_Version_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.type.version.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Two-argument message. Severity stays INFO like every other accessor, even though the key ends
   * in "error".
   */
  public static UserMessageRef get_Directory_Role_Inclusion_Error(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.role.inclusion.error"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Directory_Role_Label(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.role.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Directory_RoleUnknown_Label(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.roleUnknown.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Zero-argument message under an "error" key. It carries no values and uses Severity.INFO.
   */
  public static UserMessageRef get_Directory_User_Delete_Error()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.delete.error"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Three arguments land at indexes 0, 1 and 2 in parameter order. The companion "withSalutation"
   * key also takes three. Either can replace the other at a call site without changing the
   * arguments passed.
   */
  public static UserMessageRef get_Directory_User_Label(Object arg0,Object arg1,Object arg2)
  {
    Object[] args = new Object[3];
    args[0] = arg0;
    args[1] = arg1;
    args[2] = arg2;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The key segment "label.withSalutation" becomes Label_WithSalutation. The existing inner
   * capital in "withSalutation" is kept, and only the first letter of each segment is raised.
   */
  public static UserMessageRef get_Directory_User_Label_WithSalutation(Object arg0,Object arg1,Object arg2)
  {
    Object[] args = new Object[3];
    args[0] = arg0;
    args[1] = arg1;
    args[2] = arg2;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.label.withSalutation"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Directory_User_SystemUser_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.systemUser.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Directory_User_UnsetUser_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.unsetUser.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Directory_UserUnknown_Label(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.userUnknown.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The segment after "label" keeps its original letter case in the method name. This accessor
   * takes no arguments, unlike get_Directory_UserUnknown_Label, which takes one.
   */
  public static UserMessageRef get_Directory_UserUnknown_Label_TIBCOCloud()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.userUnknown.label.TIBCOCloud"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Keys written with dots between plain words map word by word. "dma.java.classes.not.defined"
   * becomes Dma_Java_Classes_Not_Defined.
   */
  public static UserMessageRef get_Dma_Java_Classes_Not_Defined()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dma.java.classes.not.defined"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument at index 0, used with the "directory.not.exist" key. The value is passed through
   * without any check.
   */
  public static UserMessageRef get_Dma_Java_Sources_Directory_Not_Exist(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"dma.java.sources.directory.not.exist"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Module_Not_Filesystem(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"dma.module.not.filesystem"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Module_Not_Registered(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"dma.module.not.registered"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The key repeats the segment "editor", and the method name repeats it too, as Editor_Editor. Do
   * not collapse the two, or the name will no longer mirror the key.
   */
  public static UserMessageRef get_Editor_Editor_Unavailable()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"editor.editor.unavailable"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Editor_Nomenclature_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"editor.nomenclature.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Editor_Viewer_Unavailable()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"editor.viewer.unavailable"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }


}
