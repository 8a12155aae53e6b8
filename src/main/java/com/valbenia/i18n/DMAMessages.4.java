package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory of message references for one bundle. Each method maps one fixed key to a new
 * UserMessageRefXML with Severity.INFO, the same bundle name and the class loader held below.
 * Nothing is cached: every call builds a fresh reference, so callers may keep or discard it
 * freely.
 */
@EBXInternalAPI
public final class DMAMessages
{
  /**
   * Captured once when the class initialises and handed to every reference built here, so all
   * messages carry the same loader whatever class calls the factory methods.
   */
  public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();

  public static UserMessageRef get_Dma_DefaultView_Widget_Builtin_Label()
  {
    // Messages without arguments pass an empty array rather than null, so every reference gets an
    // array of the expected length, zero here.
    Object[] infos = new Object[] {};
    // The bundle name is repeated as a literal in every method. Moving or renaming the bundle
    // means changing each one, and a key edited here must match the bundle entry character for
    // character.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.builtin.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_Custom_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.custom.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_PageSize_Description()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.pageSize.description", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_PageSize_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.pageSize.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Description()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.viewForAdvancedSelection.description", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.viewForAdvancedSelection.label", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Collapsed()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.collapsed", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Default()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.default", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Expanded()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.expanded", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Inline()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.inline", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Link()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.link", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Link_Modale()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.link.modale", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Tab()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.tab", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Tab_Enable()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.tab.enable", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_EditButton_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.editButton.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_EditButton_Title()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.editButton.title", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Extension_Search_Parameter_Invalid()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.extension.search.parameter.invalid", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Facet_Validation_BlocksCommit_Never()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.facet.validation.blocksCommit.never", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Facet_Validation_BlocksCommit_OnInsertUpdateOrDelete()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.facet.validation.blocksCommit.onInsertUpdateOrDelete", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Facet_Validation_BlocksCommit_OnUserSubmit_CheckModifiedValues()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.facet.validation.blocksCommit.onUserSubmit.checkModifiedValues", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Definition()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.definition", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Description()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.description", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Display()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.display", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Permissions()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.permissions", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_NoPublications()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.noPublications.", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_NoVersions()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.noVersions.", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Actions()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.actions", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The single argument is passed by position, so it fills the first slot of the message text.
   */
  public static UserMessageRef get_Dma_History_Publication_Actions_ByUser(Object _user)
  {
    // A null user still yields a one-element array {null}, not an empty one, so the argument count
    // seen by the reference stays one.
    Object[] infos = new Object[] { _user };
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.actions.byUser", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Button_CreatePublication()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.button.createPublication", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Button_CreatePublication_Confirm_Question()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.button.createPublication.confirm.question",
      "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The three arguments keep their declaration order in the array, so swapping parameters here
   * silently changes which value lands in which slot.
   */
  public static UserMessageRef get_Dma_History_Publication_Button_CreatePublication_Confirm_Text(Object _snapshotPublication, Object _oldBranch,
    Object _name)
  {
    // Worked case: a call with ("P", "B", "N") gives infos {"P", "B", "N"}, with the snapshot
    // publication at index 0, the old branch at 1 and the name at 2.
    Object[] infos = new Object[] { _snapshotPublication, _oldBranch, _name };
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.button.createPublication.confirm.text", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_CreationDate()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.creationDate", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Datasets()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.datasets", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Datasets_Empty()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.datasets.empty", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Description()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.description", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_LastUpdateDate()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.lastUpdateDate", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Name_Many()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.name.many", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Name_One()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.name.one", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_PublicationName()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.publicationName", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Service_EditDescription()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.service.editDescription", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Version()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.version", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The single argument becomes the only entry of the array and so takes the first position in the
   * message.
   */
  public static UserMessageRef get_Dma_History_Publications_Subtitle(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.publications.subtitle", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publications_Title()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publications.title", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_Compare()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.compare", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_CreateVersion()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.createVersion", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * Same one-argument shape as the subtitle above. The argument is stored as given, so any
   * formatting must happen before the call.
   */
  public static UserMessageRef get_Dma_History_Versions_Actions_CreateVersion_Subtitle(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.createVersion.subtitle", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_DefineAsCurrentVersion()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.defineAsCurrentVersion", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_DefineAsCurrentVersion_Confirm()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.defineAsCurrentVersion.confirm", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_ViewContent()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.viewContent", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * Built with INFO severity like every other message here. The argument is the only positional
   * value.
   */
  public static UserMessageRef get_Dma_History_Versions_Create_Ok(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.create.ok", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The one argument goes into the confirmation text at the first position. No check is made on it
   * here.
   */
  public static UserMessageRef get_Dma_History_Versions_Delete_Button_Confirm(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.delete.button.confirm", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Delete_Button_Title()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.delete.button.title", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The one argument goes into the first position of the message.
   */
  public static UserMessageRef get_Dma_History_Versions_Delete_Ok(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.delete.ok", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Error()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.error", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The argument becomes the sole entry of the array and is stored unchanged.
   */
  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Model_Content_Error(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.model.content.error", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  /**
   * The argument becomes the sole entry of the array and is stored unchanged.
   */
  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Model_Deleted(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.model.deleted", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  /**
   * Two arguments in a fixed order: the first version name at index 0, the second at index 1.
   * Callers passing them reversed get the names swapped in the text.
   */
  public static UserMessageRef get_Dma_History_Versions_Service_Compare_NoDifferences_Text(Object _versionName1, Object _versionName2)
  {
    // With ("v1", "v2") the array is {"v1", "v2"}. Equal or null names are stored as given, since
    // no check is made here.
    Object[] infos = new Object[] { _versionName1, _versionName2 };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.noDifferences.text", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Subtitle()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.subtitle", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Text()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.text", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  /**
   * The publication name is the only argument and is stored at index 0.
   */
  public static UserMessageRef get_Dma_History_Versions_Service_Delete_Branch_Published(Object _publicationName)
  {
    Object[] infos = new Object[] { _publicationName };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.branch.published", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  /**
   * The single argument is wrapped as a one-element array. A null still counts as one argument.
   */
  public static UserMessageRef get_Dma_History_Versions_Service_Delete_BranchWithChildren_NotAllowed(Object _import)
  {
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.branchWithChildren.notAllowed", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Delete_DmaBranch_NotAllowed()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.dmaBranch.notAllowed", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Delete_Selection_Empty()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.selection.empty", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Export_Error_VersionDeleted()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.export.error.versionDeleted", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }
}
