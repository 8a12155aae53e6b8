package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds factory methods that build user message references for permission grid, perspective,
 * quick search, record, rescue mode, services and sidebar texts, plus the class loader they share.
 */
@EBXInternalAPI
public final class UiMessages
{
   // [INTERNAL-API] BEGIN static fields
   
   // Class loader for messages
   /**
    * See {@link ClassLoader}.
    */
   public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

   // [INTERNAL-API] END static fields

  // /////////////////////////////////////////////////////////////////
  // PERMISSION_GRID
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.nodesPolicy.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_NodesPolicy_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_NodesPolicy_Label()
      Object[] ps = new Object[] { };
      // Every factory builds a new reference on each call; nothing is cached, so two calls give
      // two distinct objects with equal contents. The key literal, not the method name, decides
      // which text is looked up.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.nodesPolicy.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_NodesPolicy_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.restrictionPolicy.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_RestrictionPolicy_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_RestrictionPolicy_Description()
      Object[] ps = new Object[] { };
      // The bundle name is repeated as a literal in every method of this class; moving or renaming
      // the bundle means changing each occurrence, since no constant holds it.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.restrictionPolicy.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_RestrictionPolicy_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.restrictionPolicy.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_RestrictionPolicy_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_RestrictionPolicy_Label()
      Object[] ps = new Object[] { };
      // An empty parameter array is passed, never null, so the reference always has an array even
      // when the text takes no arguments.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.restrictionPolicy.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_RestrictionPolicy_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.services.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_Services_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_Services_Label()
      Object[] ps = new Object[] { };
      // The class loader passed is the one that loaded UiMessages, shared through CLASS_LOADER by
      // all factories here.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.services.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_Services_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.default.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Default_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Default_Description()
      Object[] ps = new Object[] { };
      // Default and specific table policy keys come in label and description pairs; each member of
      // a pair has its own factory and key.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.default.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Default_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.default.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Default_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Default_Label()
      Object[] ps = new Object[] { };
      // Label partner of the default description above; both take no parameters.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.default.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Default_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.specific.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Specific_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Specific_Description()
      Object[] ps = new Object[] { };
      // Specific counterpart of the default description; the keys differ only in default versus
      // specific.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.specific.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Specific_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.specific.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Specific_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Specific_Label()
      Object[] ps = new Object[] { };
      // Label for the specific table policy; built exactly like its default counterpart apart from
      // the key.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.specific.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Specific_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.default.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description()
      Object[] ps = new Object[] { };
      // Value access policy has default label and description keys plus plain ones without
      // default; all four are separate entries.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.default.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.default.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label()
      Object[] ps = new Object[] { };
      // Default label for value access policy; kept distinct from the plain
      // valueAccessPolicy.label key that follows.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.default.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Description()
      Object[] ps = new Object[] { };
      // Plain description key, without the default segment; changing one does not affect the
      // other.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Label()
      Object[] ps = new Object[] { };
      // Plain label key for value access policy; empty parameter array like the other node labels.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.disabled.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Disabled_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Disabled_Title()
      Object[] ps = new Object[] { };
      // The permission titles disabled, enabled, hidden, ro and rw each have their own key; no
      // parameter selects among them, the caller does by method choice.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.disabled.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Disabled_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.enabled.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Enabled_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Enabled_Title()
      Object[] ps = new Object[] { };
      // Enabled title, built like the disabled one above with only the key changed.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.enabled.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Enabled_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.hidden.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Hidden_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Hidden_Title()
      Object[] ps = new Object[] { };
      // Hidden title; no parameters, INFO severity, same bundle as the rest.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.hidden.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Hidden_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.ro.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Ro_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Ro_Title()
      Object[] ps = new Object[] { };
      // The ro segment is used as it stands in both the key and the method name.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.ro.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Ro_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.rw.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Rw_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Rw_Title()
      Object[] ps = new Object[] { };
      // The rw segment likewise appears unchanged in key and method name.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.rw.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Rw_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.profile.owner</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Profile_Owner(Object firstname, Object lastname)
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Profile_Owner()
      Object[] ps = new Object[] { firstname, lastname };
      // firstname goes into slot 0 and lastname into slot 1, so the message text sees them in that
      // order; swapping the arguments swaps the names in the output. Neither argument is checked
      // here, so a null is stored in the array as given.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.profile.owner", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Profile_Owner()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.redo</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Redo()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Redo()
      Object[] ps = new Object[] { };
      // Redo and undo are separate keys with no shared parameter; each call builds its own
      // reference.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.redo", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Redo()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Title()
      Object[] ps = new Object[] { };
      // Title of the permission grid view; no parameters are substituted into this text.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.undo</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Undo()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Undo()
      Object[] ps = new Object[] { };
      // Undo partner of the redo factory above.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.undo", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Undo()
   }

  // /////////////////////////////////////////////////////////////////
  // PERSPECTIVE
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.favorite.set.error</b>.
    */
   public static UserMessageRef get_Perspective_Favorite_Set_Error(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspective_Favorite_Set_Error()
      Object[] ps = new Object[] { value };
      // The key names an error, yet the reference carries Severity.INFO like every other factory
      // in this class; code that sorts messages by severity treats this one as INFO. The single
      // value fills slot 0.
      return new UserMessageRefXML(Severity.INFO, "perspective.favorite.set.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_Favorite_Set_Error()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.favorite.unset.error</b>.
    */
   public static UserMessageRef get_Perspective_Favorite_Unset_Error(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspective_Favorite_Unset_Error()
      Object[] ps = new Object[] { value };
      // Mirrors the set.error factory: one value in slot 0, Severity.INFO despite the error key.
      // Keep the two keys separate, since callers choose between them by which method they call.
      return new UserMessageRefXML(Severity.INFO, "perspective.favorite.unset.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_Favorite_Unset_Error()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.list.empty</b>.
    */
   public static UserMessageRef get_Perspective_List_Empty()
   {
      // [INTERNAL-API] BEGIN get_Perspective_List_Empty()
      Object[] ps = new Object[] { };
      // Takes no value, unlike the neighbouring perspective error factories, so the text cannot
      // include details of the list.
      return new UserMessageRefXML(Severity.INFO, "perspective.list.empty", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_List_Empty()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.list.loading.error</b>.
    */
   public static UserMessageRef get_Perspective_List_Loading_Error(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspective_List_Loading_Error()
      Object[] ps = new Object[] { value };
      // The caller's value is placed in slot 0 without inspection; a null is passed through in the
      // array as given. Severity is INFO although the key ends in error.
      return new UserMessageRefXML(Severity.INFO, "perspective.list.loading.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_List_Loading_Error()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspectives.action.error.scopeNotSupported</b>.
    */
   public static UserMessageRef get_Perspectives_Action_Error_ScopeNotSupported(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspectives_Action_Error_ScopeNotSupported()
      Object[] ps = new Object[] { value };
      // Takes one value for slot 0 and reports at INFO. A caller that adds a second placeholder to
      // the text must also add a second parameter here, since the array length is fixed by this
      // method.
      return new UserMessageRefXML(Severity.INFO, "perspectives.action.error.scopeNotSupported", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspectives_Action_Error_ScopeNotSupported()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspectives.action.error.webComponent</b>.
    */
   public static UserMessageRef get_Perspectives_Action_Error_WebComponent(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspectives_Action_Error_WebComponent()
      Object[] ps = new Object[] { value };
      // One value goes in slot 0. The key prefix is perspectives, plural, unlike the perspective.*
      // keys above, so the two groups are looked up under different names in the same bundle.
      return new UserMessageRefXML(Severity.INFO, "perspectives.action.error.webComponent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspectives_Action_Error_WebComponent()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspectives.action.none</b>.
    */
   public static UserMessageRef get_Perspectives_Action_None()
   {
      // [INTERNAL-API] BEGIN get_Perspectives_Action_None()
      Object[] ps = new Object[] { };
      // No parameters; the perspectives prefix matches the two action error keys above.
      return new UserMessageRefXML(Severity.INFO, "perspectives.action.none", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspectives_Action_None()
   }

  // /////////////////////////////////////////////////////////////////
  // QUICK_SEARCH
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.clearSearch</b>.
    */
   public static UserMessageRef get_QuickSearch_ClearSearch()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_ClearSearch()
      Object[] ps = new Object[] { };
      // First of the quick search keys; takes no parameters, like every quick search factory in
      // this class.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.clearSearch", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_ClearSearch()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.input.tooltip</b>.
    */
   public static UserMessageRef get_QuickSearch_Input_Tooltip()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Input_Tooltip()
      Object[] ps = new Object[] { };
      // Tooltip for the input field, separate from the submit tooltip grid below.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.input.tooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Input_Tooltip()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.search</b>.
    */
   public static UserMessageRef get_QuickSearch_Search()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Search()
      Object[] ps = new Object[] { };
      // Plain search label; independent of the submit tooltip keys.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.search", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Search()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.noCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
      Object[] ps = new Object[] { };
      // The eight submit tooltip keys form a grid of search (noSearch or someSearch), criteria
      // (noCriteria or someCriteria) and state (disabled or enabled): 2 × 2 × 2 = 8 methods. The
      // caller picks the cell by picking the method, so each key must stay distinct.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.noCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
      Object[] ps = new Object[] { };
      // Enabled partner of the noSearch.noCriteria disabled key; both take no parameters, so the
      // empty array means the text has nothing to substitute.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.someCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
      Object[] ps = new Object[] { };
      // noSearch with someCriteria, disabled state; one of the eight grid cells, built the same
      // way as the rest with an empty parameter array.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.someCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
      Object[] ps = new Object[] { };
      // noSearch with someCriteria, enabled state; swapping this key with its disabled partner
      // would show the wrong tooltip without any error, since both build the same kind of
      // reference.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someErrors</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeErrors()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeErrors()
      Object[] ps = new Object[] { };
      // Sits outside the search × criteria × state grid: one key covers the error case whatever
      // the other two dimensions are, so there is no enabled or disabled variant of it.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someErrors", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeErrors()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.noCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
      Object[] ps = new Object[] { };
      // someSearch with noCriteria, disabled state; the prefix up to tooltip is shared with the
      // other seven grid keys, so a rename of that prefix must touch all of them.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.noCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
      Object[] ps = new Object[] { };
      // someSearch with noCriteria, enabled state; no parameters, so the array passed is empty
      // rather than null.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.someCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
      Object[] ps = new Object[] { };
      // someSearch with someCriteria, disabled state; the last dimension alone separates it from
      // the next method.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.someCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
      Object[] ps = new Object[] { };
      // Final cell of the grid: someSearch, someCriteria, enabled. With this one all 2 × 2 × 2 = 8
      // combinations have a factory.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
   }

  // /////////////////////////////////////////////////////////////////
  // RECORD
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>record.unavailable</b>.
    */
   public static UserMessageRef get_Record_Unavailable()
   {
      // [INTERNAL-API] BEGIN get_Record_Unavailable()
      Object[] ps = new Object[] { };
      // The only factory in the record group; empty parameter array, INFO severity.
      return new UserMessageRefXML(Severity.INFO, "record.unavailable", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Record_Unavailable()
   }

  // /////////////////////////////////////////////////////////////////
  // RESCUE_MODE
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>rescueMode.text</b>.
    */
   public static UserMessageRef get_RescueMode_Text(Object value)
   {
      // [INTERNAL-API] BEGIN get_RescueMode_Text()
      Object[] ps = new Object[] { value };
      // The value is the only parameter and lands in slot 0; the title factory below takes its own
      // separate value, so a caller showing both passes the value twice.
      return new UserMessageRefXML(Severity.INFO, "rescueMode.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_RescueMode_Text()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>rescueMode.title</b>.
    */
   public static UserMessageRef get_RescueMode_Title(Object value)
   {
      // [INTERNAL-API] BEGIN get_RescueMode_Title()
      Object[] ps = new Object[] { value };
      // Same single-slot layout as the text factory above, with its own key; the two references
      // are built independently and share nothing but the bundle name and loader.
      return new UserMessageRefXML(Severity.INFO, "rescueMode.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_RescueMode_Title()
   }

  // /////////////////////////////////////////////////////////////////
  // SERVICES
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.common</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_Common()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_Common()
      Object[] ps = new Object[] { };
      // The service menu categories common, devTools and onSelectedRecord each have their own key
      // under services.menu.category.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.common", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_Common()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.devTools</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_DevTools()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_DevTools()
      Object[] ps = new Object[] { };
      // devTools is both a category key and a prefix for the two refresh keys below; they are
      // distinct entries.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.devTools", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_DevTools()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.devTools.refreshSchemaAll</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_DevTools_RefreshSchemaAll()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_DevTools_RefreshSchemaAll()
      Object[] ps = new Object[] { };
      // Nested under devTools; lookup uses the full dotted key, so the shared prefix creates no
      // link between entries.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.devTools.refreshSchemaAll", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_DevTools_RefreshSchemaAll()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.devTools.refreshSchemaUpdated</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_DevTools_RefreshSchemaUpdated()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_DevTools_RefreshSchemaUpdated()
      Object[] ps = new Object[] { };
      // Updated-only variant of the refresh entry above; only the last key segment differs.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.devTools.refreshSchemaUpdated", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_DevTools_RefreshSchemaUpdated()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.onSelectedRecord</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_OnSelectedRecord()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_OnSelectedRecord()
      Object[] ps = new Object[] { };
      // Category for services on the selected record; no parameters.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.onSelectedRecord", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_OnSelectedRecord()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.title</b>.
    */
   public static UserMessageRef get_Services_Title()
   {
      // [INTERNAL-API] BEGIN get_Services_Title()
      Object[] ps = new Object[] { };
      // Title of the services area, outside the menu category keys.
      return new UserMessageRefXML(Severity.INFO, "services.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Title()
   }

  // /////////////////////////////////////////////////////////////////
  // SIDEBAR
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.creation</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Creation()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Creation()
      Object[] ps = new Object[] { };
      // The sidebar information keys all take no parameters; any value shown next to them must be
      // supplied by the caller separately.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.creation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Creation()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.dataset</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Dataset()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Dataset()
      Object[] ps = new Object[] { };
      // Dataset label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.dataset", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Dataset()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.dataspace</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Dataspace()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Dataspace()
      Object[] ps = new Object[] { };
      // Dataspace label; same construction as the dataset entry.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.dataspace", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Dataspace()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.description</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Description()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Description()
      Object[] ps = new Object[] { };
      // Plain description key, separate from informationDescription and serviceDescription below.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.identifier</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Identifier()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Identifier()
      Object[] ps = new Object[] { };
      // Identifier label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.identifier", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Identifier()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.information</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Information()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Information()
      Object[] ps = new Object[] { };
      // The key repeats information in two segments, and the method name repeats it the same way.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.information", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Information()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.informationDescription</b>.
    */
   public static UserMessageRef get_Sidebar_Information_InformationDescription()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_InformationDescription()
      Object[] ps = new Object[] { };
      // informationDescription is one segment, not nested under information, so it is a separate
      // key from sidebar.information.information.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.informationDescription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_InformationDescription()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.label</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Label()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Label()
      Object[] ps = new Object[] { };
      // Label for the information group itself.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.name</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Name()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Name()
      Object[] ps = new Object[] { };
      // Name label; distinct from serviceName further down.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.name", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Name()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.primaryKey</b>.
    */
   public static UserMessageRef get_Sidebar_Information_PrimaryKey()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_PrimaryKey()
      Object[] ps = new Object[] { };
      // Primary key label; empty parameter array.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.primaryKey", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_PrimaryKey()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.serviceDescription</b>.
    */
   public static UserMessageRef get_Sidebar_Information_ServiceDescription()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_ServiceDescription()
      Object[] ps = new Object[] { };
      // Service description, kept apart from the plain description key above.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.serviceDescription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_ServiceDescription()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.serviceName</b>.
    */
   public static UserMessageRef get_Sidebar_Information_ServiceName()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_ServiceName()
      Object[] ps = new Object[] { };
      // Service name, kept apart from the plain name key above.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.serviceName", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_ServiceName()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.snapshot</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Snapshot()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Snapshot()
      Object[] ps = new Object[] { };
      // Snapshot label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.snapshot", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Snapshot()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.table</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Table()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Table()
      Object[] ps = new Object[] { };
      // Table label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.table", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Table()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.type</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Type()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Type()
      Object[] ps = new Object[] { };
      // Type label; no parameters are substituted.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.type", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Type()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.update</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Update()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Update()
      Object[] ps = new Object[] { };
      // Update label, paired with the creation label at the top of this group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.update", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Update()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordComments.description</b>.
    */
   public static UserMessageRef get_Sidebar_RecordComments_Description()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordComments_Description()
      Object[] ps = new Object[] { };
      // Record comments and record ratings each have a label and a description key under sidebar.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordComments.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordComments_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordComments.label</b>.
    */
   public static UserMessageRef get_Sidebar_RecordComments_Label()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordComments_Label()
      Object[] ps = new Object[] { };
      // Label partner of the record comments description.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordComments.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordComments_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordRatings.description</b>.
    */
   public static UserMessageRef get_Sidebar_RecordRatings_Description()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordRatings_Description()
      Object[] ps = new Object[] { };
      // Description for record ratings; built like the comments one with only the key changed.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordRatings.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordRatings_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordRatings.label</b>.
    */
   public static UserMessageRef get_Sidebar_RecordRatings_Label()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordRatings_Label()
      Object[] ps = new Object[] { };
      // Last factory in the class; like all the others it returns a fresh reference with INFO
      // severity and the shared loader.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordRatings.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordRatings_Label()
   }

}
