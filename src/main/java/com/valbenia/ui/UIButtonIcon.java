/*
 * Defines a fixed set of named button icons, each just a CSS class string, and keeps a registry of
 * them. Constructing an icon through the one-argument constructor records it in a shared
 * insertion-ordered map keyed by its class, so getButtonIcons lists the constants below in
 * declaration order. Subclasses can pass false to the two-argument constructor to stay out of that
 * registry, and can override getCSSClass to decorate the class name returned to callers.
 */
package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

@EBXPublicAPI
public class UIButtonIcon
{

  /**
   * Core CSS class as given at construction; toString and the registry key both use this raw
   * value, not the possibly decorated result of getCSSClass.
   */
  private final String cssClass;


  /**
   * Must stay declared above the icon constants: static fields initialize in textual order, and
   * each constant's constructor puts into this map, which would still be null if it came later and
   * throw NullPointerException during class initialization. LinkedHashMap keeps insertion order.
   */
  private static final Map<String, UIButtonIcon> allButtonIcons = new LinkedHashMap<String, UIButtonIcon>();


  /**
   * Registers the new icon by default; this is how every public constant below ends up in the
   * collection.
   */
  protected UIButtonIcon(String aCssClass)
  {
    this(aCssClass, true);
  }
  
  /**
   * Keyed by CSS class, so a second registered icon with the same class replaces the first one's
   * value, while LinkedHashMap keeps the original entry position. Passing false skips
   * registration, as the FontAwesome and small icon subclasses do, which lets a small icon reuse a
   * class such as ebx_ScrollLeft without displacing the standard one.
   */
  protected UIButtonIcon(String aCssClass, boolean addInCollection)
  {
    cssClass = aCssClass;
    if (addInCollection)
      allButtonIcons.put(cssClass, this);
  }
  
  /**
   * @return the core css class of the button icon.
   */
  public String getCSSClass()
  {
    // Subclasses may override this; the FontAwesome subclass prepends "fa " so callers get "fa x"
    // for a stored class "x", while the field itself is unchanged.
    return cssClass;
  }
  
  
  /**
   * Each constant below is built through the registering constructor, so adding an icon here adds
   * it to getButtonIcons at its position in this list; the class string given is what ends up in
   * the button's CSS.
   */
  public static final UIButtonIcon PERSPECTIVES = new UIButtonIcon(
    "ebx_PerspectiveMenu");
  public static final UIButtonIcon SEARCH = new UIButtonIcon(
    "ebx_SearchButton");
  public static final UIButtonIcon HOME = new UIButtonIcon("ebx_Home");
  public static final UIButtonIcon COMMENTS = new UIButtonIcon(
    "ebx_CommentButton");
  public static final UIButtonIcon MENU = new UIButtonIcon("ebx_MenuButtonIcon");
  public static final UIButtonIcon HAMBURGER_MENU = new UIButtonIcon(
    "ebx_HamburgerMenu");
  public static final UIButtonIcon ADD = new UIButtonIcon("ebx_Add");
  public static final UIButtonIcon TRASHCAN = new UIButtonIcon(
    "ebx_Trashcan");
  public static final UIButtonIcon REMOVE_ITEM = new UIButtonIcon(
    "ebx_RemoveItem");
  public static final UIButtonIcon REMOVE_ALL_ITEMS = new UIButtonIcon(
    "ebx_RemoveAllItems");
  public static final UIButtonIcon DELETE = new UIButtonIcon("ebx_Delete");
  public static final UIButtonIcon EMPTY = new UIButtonIcon("ebx_Empty");
  public static final UIButtonIcon DYNAMIC_HIDDEN = new UIButtonIcon(
    "ebx_dynamicHidden");
  public static final UIButtonIcon CALENDAR = new UIButtonIcon(
    "ebx_Calendar");
  public static final UIButtonIcon COLOR_PICKER = new UIButtonIcon(
    "ebx_ColorPicker");
  public static final UIButtonIcon WIZARD = new UIButtonIcon("ebx_Wizard");
  public static final UIButtonIcon EDIT = new UIButtonIcon("ebx_ValueEditable");
  public static final UIButtonIcon NULL = new UIButtonIcon("ebx_ValueNull");
  public static final UIButtonIcon INHERITED = new UIButtonIcon(
    "ebx_ValueInherited");
  public static final UIButtonIcon INHERITED_FIELD = new UIButtonIcon(
    "ebx_ValueINA");
  public static final UIButtonIcon INFINITE = new UIButtonIcon(
    "ebx_Infinite");
  public static final UIButtonIcon WRENCH = new UIButtonIcon("ebx_Wrench");
  public static final UIButtonIcon SETTINGS = new UIButtonIcon(
    "ebx_Settings");
  public static final UIButtonIcon MAILTO = new UIButtonIcon("ebx_Mailto");
  public static final UIButtonIcon CAMERA = new UIButtonIcon("ebx_Camera");
  public static final UIButtonIcon WORKFLOW_INCOMING = new UIButtonIcon(
    "ebx_workflowIncoming");
  public static final UIButtonIcon WORKITEM_OFFERED = new UIButtonIcon(
    "ebx_workItemOffered");
  public static final UIButtonIcon WORKITEM_ALLOCATED = new UIButtonIcon(
    "ebx_workItemAllocated");
  public static final UIButtonIcon WORKITEM_STARTED = new UIButtonIcon(
    "ebx_workItemStarted");
  public static final UIButtonIcon WORKITEM_COMPLETED = new UIButtonIcon(
    "ebx_workItemCompleted");
  public static final UIButtonIcon WORKITEM_ERROR = new UIButtonIcon(
    "ebx_workItemError");
  public static final UIButtonIcon WORKITEM = new UIButtonIcon(
    "ebx_workflowWorkitem");
  public static final UIButtonIcon WORKFLOW = new UIButtonIcon(
    "ebx_workflowProcess");
  public static final UIButtonIcon WORKFLOW_ERROR = new UIButtonIcon(
    "ebx_workflowError");
  public static final UIButtonIcon SEE_MORE = new UIButtonIcon(
    "ebx_SeeMore");
  public static final UIButtonIcon LABEL_DETAILS = new UIButtonIcon(
    "ebx_FlyingHelp");
  public static final UIButtonIcon INFO = new UIButtonIcon("ebx_Info");
  public static final UIButtonIcon PREVIEW = new UIButtonIcon(
    "ebx_Open");
  public static final UIButtonIcon CLOSE = new UIButtonIcon("ebx_Close");
  public static final UIButtonIcon LOGOUT = new UIButtonIcon("ebx_Logout");
  public static final UIButtonIcon HELP = new UIButtonIcon("ebx_Help");
  public static final UIButtonIcon MOVE_ALL_LEFT = new UIButtonIcon(
    "ebx_MoveAllLeft");
  public static final UIButtonIcon MOVE_LEFT = new UIButtonIcon(
    "ebx_MoveLeft");
  public static final UIButtonIcon MOVE_RIGHT = new UIButtonIcon(
    "ebx_MoveRight");
  public static final UIButtonIcon MOVE_ALL_RIGHT = new UIButtonIcon(
    "ebx_MoveAllRight");
  public static final UIButtonIcon MOVE_TOP = new UIButtonIcon(
    "ebx_MoveTop");
  public static final UIButtonIcon MOVE_UP = new UIButtonIcon("ebx_MoveUp");
  public static final UIButtonIcon MOVE_DOWN = new UIButtonIcon(
    "ebx_MoveDown");
  public static final UIButtonIcon MOVE_BOTTOM = new UIButtonIcon(
    "ebx_MoveBottom");
  public static final UIButtonIcon PAGING_FIRST = new UIButtonIcon(
    "ebx_PagingFirst");
  public static final UIButtonIcon PAGING_PREVIOUS = new UIButtonIcon(
    "ebx_PagingPrevious");
  public static final UIButtonIcon PAGING_NEXT = new UIButtonIcon(
    "ebx_PagingNext");
  public static final UIButtonIcon PAGING_LAST = new UIButtonIcon(
    "ebx_PagingLast");
  public static final UIButtonIcon PREVIOUS_STEP = new UIButtonIcon(
    "ebx_ArrowBackButton");
  public static final UIButtonIcon NEXT_STEP = new UIButtonIcon(
    "ebx_ArrowForwardButton");
  public static final UIButtonIcon SCROLL_LEFT = new UIButtonIcon(
    "ebx_ScrollLeft");
  public static final UIButtonIcon SCROLL_RIGHT = new UIButtonIcon(
    "ebx_ScrollRight");
  public static final UIButtonIcon STAR_EMPTY = new UIButtonIcon(
    "ebx_StarEmpty");
  public static final UIButtonIcon STAR_FULL = new UIButtonIcon(
    "ebx_StarFull");
  public static final UIButtonIcon REVERT = new UIButtonIcon("ebx_Revert");
  public static final UIButtonIcon DUPLICATE = new UIButtonIcon(
    "ebx_Duplicate");
  public static final UIButtonIcon MORE_VERT = new UIButtonIcon(
    "ebx_MoreVert");
  public static final UIButtonIcon FILTER = new UIButtonIcon("ebx_Filter");
  public static final UIButtonIcon FULLSCREEN_ON = new UIButtonIcon(
    "ebx_FullscreenOn");
  public static final UIButtonIcon FULLSCREEN_OFF = new UIButtonIcon(
    "ebx_FullscreenOff");
  public static final UIButtonIcon NO_SEARCH = new UIButtonIcon(
    "ebx_NoSearch");
  public static final UIButtonIcon SORT_BY_RELEVANCY = new UIButtonIcon(
    "ebx_SortByRelevancy");
  public static final UIButtonIcon BINOCULARS = new UIButtonIcon(
    "ebx_Binoculars");
  public static final UIButtonIcon FIND_PREVIOUS = new UIButtonIcon(
    "ebx_FindPrevious");
  public static final UIButtonIcon FIND_NEXT = new UIButtonIcon(
    "ebx_FindNext");
  public static final UIButtonIcon BLOCK_EXPAND = new UIButtonIcon(
    "ebx_BlockExpand");
  public static final UIButtonIcon BLOCK_COLLAPSE = new UIButtonIcon(
    "ebx_BlockCollapse");

  /**
   * @return a collection of all created button icons.
   */
  protected static Collection<UIButtonIcon> getButtonIcons()
  {
    // Returns the map's live values view rather than a copy, in registration order; with the
    // constants above the first element is PERSPECTIVES, and any later registration would appear
    // in it too.
    return allButtonIcons.values();
  }
  
  @Override
  public String toString()
  {
    // Prints the raw stored class, so a FontAwesome icon shows without its fa prefix.
    return new OToString(this).appendBasic(cssClass).finish();
  }

}
