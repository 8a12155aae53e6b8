package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds only static factories. Every method builds a UserMessageRefXML with Severity.INFO, the
 * same bundle base name, its own key and an argument array. Nothing is cached, so two calls always
 * yield two distinct objects. The key and bundle name are plain string literals, so a typo in
 * either is not caught at compile time. Renaming a method leaves its key unchanged.
 */
@EBXInternalAPI
public final class UiMessages {

  /**
   * Taken once when the class initializes and handed to every reference built here. Every message
   * therefore carries the loader that loaded this class, whatever thread or module asks for it.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Methods without parameters pass new Object[0] rather than null. The argument array handed over
   * is therefore never null, and for these keys it is always empty.
   */
  public static UserMessageRef get_UIViews_CustomView_Creation_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.creation.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * The single argument lands at index 0 of the array. No null check is made, so a null p0 is
   * stored as a null element.
   */
  public static UserMessageRef get_UIViews_CustomView_Duplication_Title(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.duplication.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Error messages
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_Error_ModelHasChanged() {
    // Error entries use Severity.INFO like all the others in this class. Changing the severity
    // here affects only this one reference.
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.error.modelHasChanged",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Fixed columns
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_FixedColumns_FixFirstColumn() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.fixedColumns.FixFirstColumn",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * p0 is passed through untouched as index 0. No count or range check is made on it, so zero or a
   * negative value goes into the message as given.
   */
  public static UserMessageRef get_UIViews_CustomView_FixedColumns_FixManyColumns(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.fixedColumns.FixManyColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_FixedColumns_NoFixedColumn() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.fixedColumns.NoFixedColumn",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Custom view list item title
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_ListItemTitle_NodeRemovedFromModel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.listItemTitle.nodeRemovedFromModel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Takes one value at index 0. The NodeRemovedFromModel entry above takes none, so the two are
   * not interchangeable at a call site.
   */
  public static UserMessageRef get_UIViews_CustomView_ListItemTitle_UnderNode(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.listItemTitle.underNode",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_MessageWarning_SchemaUpdateNewOrder() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.messageWarning.schemaUpdateNewOrder",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Shares the one-argument shape of the duplication title. Only the key string tells them apart.
   */
  public static UserMessageRef get_UIViews_CustomView_Modify_Title(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.modify.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  /**
   * Parameter order is array order: p0 fills index 0 and p1 fills index 1. Swapping the arguments
   * at a call site swaps their slots without any compile error, because both are Object. For
   * example, (a, b) yields {a, b}.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Column(Object p0, Object p1) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.column",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0, p1}, CLASS_LOADER);
  }

  /**
   * This takes the same two arguments in the same order as the method above, but uses a separate
   * key ending in ".all". Keep both argument lists aligned when either one changes.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Column_All(Object p0, Object p1) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.column.all",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0, p1}, CLASS_LOADER);
  }

  /**
   * Also two positional arguments, p0 at index 0 and p1 at index 1. Callers must keep this order,
   * since the types cannot tell the arguments apart.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Position(Object p0, Object p1) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.position",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0, p1}, CLASS_LOADER);
  }

  /**
   * This and the Top variant take one argument where the general Position method takes two. Moving
   * a caller between them changes the array length from 2 to 1.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Position_Bottom(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.position.bottom",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Move_Item_Position_Top(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.position.top",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Sorting order
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_SortingOrder_AscendingButtonLabel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.AscendingButtonLabel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_SortingOrder_DescendingButtonLabel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.DescendingButtonLabel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // -- Change sorting order
  public static UserMessageRef get_UIViews_CustomView_SortingOrder_Change() {
    // This is the argument-free sibling of the Asc and Desc entries below, which each take one
    // value at index 0.
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.change",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * p0 is the only element of the array. The Desc variant builds the same one-element shape under
   * a different key.
   */
  public static UserMessageRef get_UIViews_CustomView_SortingOrder_Change_Asc(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.change.asc",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_SortingOrder_Change_Desc(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.change.desc",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Displayable() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayable",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_DisplayableColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayableColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Displayed() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayed",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_DisplayedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Sortable() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sortable",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_SortableColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sortableColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Sorted() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sorted",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_SortedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sortedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Toolbar of the custom view
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_Toolbar_ChangePosition() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.toolbar.changePosition",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Toolbar_SelectDisplayedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.toolbar.selectDisplayedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Toolbar_SelectSortedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.toolbar.selectSortedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_UsingDataModelOrdering() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.usingDataModelOrdering",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Takes no arguments. It differs from the table-level error below, which carries one value.
   */
  public static UserMessageRef get_UIViews_Error_NoAdaptation() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.error.noAdaptation",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * The single value is stored at index 0. Its type is Object, so any value, including null, is
   * accepted without conversion.
   */
  public static UserMessageRef get_UIViews_Error_TableUnreachable(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.error.tableUnreachable",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Cancel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.cancel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Create() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.create",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_CreateNewAssignment() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.createNewAssignment",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Disclaimer() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.disclaimer",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_DisclaimerDetails() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.disclaimerDetails",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_EditAssignment() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.editAssignment",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_IsAssignedTo() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.isAssignedTo",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_ManageRecommendedViews() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.manageRecommendedViews",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Modify() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.modify",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Profiles() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.profiles",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_View() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.view",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_ViewDeleted() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.viewDeleted",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_ViewDeletedLabel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.viewDeletedLabel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ResetFavoriteView() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.resetFavoriteView",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_RestoreFavorite() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.restoreFavorite",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_RestoreRecommended() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.restoreRecommended",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_SetFavorite() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.setFavorite",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Shares its argument shape, one value at index 0, with the ViewIsNotValid entry below. Only the
   * key differs between the two.
   */
  public static UserMessageRef get_UIViews_Favorite_SetFavorite_Error_ViewIsNotFound(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.setFavorite.error.viewIsNotFound",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_SetFavorite_Error_ViewIsNotValid(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.setFavorite.error.viewIsNotValid",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  /**
   * Even the path separator is a bundle entry built the same way as the titles, with Severity.INFO
   * and no arguments.
   */
  public static UserMessageRef get_UIViews_Hierarchy_DimensionPath_Separator() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.dimensionPath.separator",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Hierarchy View : Attach mode
  // ----------------------------------------------------------------------
  public static UserMessageRef get_UIViews_Hierarchy_Display_Attach() {
    // This entry and the confirmation entry below carry no arguments. Nothing about the attached
    // item travels in the array.
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.attach",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_AttachToConfirm() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.attachToConfirm",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Hierarchy View : Collapse all the branches
  // ----------------------------------------------------------------------
  public static UserMessageRef get_UIViews_Hierarchy_Display_CollapseAll() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.collapseAll",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Create_Choices() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.create.choices",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Create_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.create.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Delete_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.delete.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_DeleteConfirm() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.deleteConfirm",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Hierarchy View : Detach
  // ----------------------------------------------------------------------
  public static UserMessageRef get_UIViews_Hierarchy_Display_Detach_Confirm() {
    // Takes no arguments, like the detach title below. Adding one later changes the array from new
    // Object[0] to a one-element array.
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.detach.confirm",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Detach_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.detach.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_EditLinkRecord() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.editLinkRecord",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

}
