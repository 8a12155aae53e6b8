/*
 * Builds and caches per-locale maps from message keys to localized strings, one map for each named
 * message group. Each public getter forms a cache key from a fixed group name and the requested
 * locale and returns the map already held in the shared concurrent cache when there is one.
 * Otherwise it fills a fresh HashMap by passing each listed message reference through the private
 * put helper, wraps the result read-only, stores it and returns it. The helper takes each entry's
 * key from the reference itself and its text from UserMessageBridge for that locale. resetCache
 * empties the shared cache, so later calls rebuild every group from the bridge.
 */
package com.valbenia.i18n;

import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.background.BackgroundTaskMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.ComponentsMessages;
import com.valbenia.i18n.manager.DataMessages;
import com.valbenia.i18n.manager.ManagerSchemaMessages;
import com.valbenia.i18n.manager.RulesMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.i18n.teamup.TeamUpErrorMessages;
import com.valbenia.i18n.teamup.TeamUpMessages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Final class with only static members; all of its state lives in the static CACHE, so every
 * caller in the same class loader shares the same cached maps.
 */
@EBXInternalAPI
public final class JsonResourceBundle
{
    /**
     * Shared by every getter: each key pairs a group name with a locale, and each value is the
     * finished read-only map for that pair. ConcurrentHashMap lets getters run on many threads
     * without external locking, and its put and get make a map filled on one thread fully visible
     * to a thread that later reads it. The getters only add entries and resetCache only removes
     * them all at once, so the map holds at most one value per distinct key asked for since the
     * last reset.
     */
    private static final Map<ResourceBundleKey, Map<String, String>> CACHE = new ConcurrentHashMap<>();

//*******************************************************************************
// getCompilationMessages()
//*******************************************************************************

    public static Map<String, String> getCompilationMessages(Locale aLocale)
    {
        // The key is built from this getter's own literal and the caller's locale; a later call
        // with the same literal and an equal locale finds the map stored by an earlier one, and
        // each getter uses a different literal, which keeps the groups apart for the same locale.
        final ResourceBundleKey key = new ResourceBundleKey("CompilationMessages", aLocale);
        // On a hit the stored map is returned at once and the bridge is not called again, so the
        // lookups below run once per group and locale until resetCache clears the cache.
        Map<String, String> map = CACHE.get(key);
        
        // The miss check and the store further down are two separate steps, not one atomic
        // operation: two threads that miss at the same moment each build their own map, each
        // returns the map it built, and the cache keeps whichever was stored last.
        if (map == null) {
            // Filled only through this local reference and not published until it is wrapped and
            // stored, so no other caller can see it half filled.
            map = new HashMap<String, String>();
            // The two nulls only fill this getter's parameters; put reads the message key from the
            // returned reference and hands the reference to the bridge for aLocale, so the entry
            // holds whatever those two calls give for a reference built with null arguments.
            put(map, aLocale, CompilationMessages.get_Schema_HasBecomeUnavailable(null, null));
            // Same pattern with a single null argument; the entry is added independently of the
            // one above.
            put(map, aLocale, CompilationMessages.get_Validation_Status_Helper_HasFatalErrors(null));
            // Wrapped before it is shared: a caller's put, remove or clear on the returned map
            // throws UnsupportedOperationException, so no caller can change the strings another
            // caller sees. Reassigning the local variable makes the wrapper, not the HashMap, the
            // object that is both cached and returned.
            map = Collections.unmodifiableMap(map);
            // Stored only after every entry is in place; from now on calls with an equal key take
            // the early path and get this same wrapper.
            CACHE.put(key, map);
        }
        // Either the map cached by an earlier call or the one just built. With two puts it holds
        // at most 2 entries, and it holds 1 only if both references report the same message key,
        // in which case the second put's string replaces the first.
        return map;
    }

//*******************************************************************************
// getCoreSchemasMessages()
//*******************************************************************************

    public static Map<String, String> getCoreSchemasMessages(Locale aLocale)
    {
        // Uses its own literal, so this single-message group has a cache entry separate from every
        // other group for the same locale.
        final ResourceBundleKey key = new ResourceBundleKey("CoreSchemasMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss here costs a single bridge lookup, the smallest build of any group.
        if (map == null) {
            map = new HashMap<String, String>();
            // The only put, so the finished map always has exactly one entry, whatever key and
            // string come back.
            put(map, aLocale, CoreSchemasMessages.get_LabelDescription_LocalizedDocumentation_Label());
            // Even one entry is wrapped, so this small map is just as read-only to callers as the
            // larger groups.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Because even this one-entry group goes through the cache, repeated calls for the same
        // locale return the same wrapper object instead of a new map each time.
        return map;
    }

//*******************************************************************************
// getEbxMessages()
//*******************************************************************************

    public static Map<String, String> getEbxMessages(Locale aLocale)
    {
        // Literal and locale together select this group's entry; changing the literal would leave
        // any map cached under the old name unreachable until resetCache runs.
        final ResourceBundleKey key = new ResourceBundleKey("EbxMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss builds the map from four references, so the bridge is called four times for this
        // locale.
        if (map == null) {
            map = new HashMap<String, String>();
            // Each put is independent: removing or moving one line changes only its own entry,
            // unless two references report the same message key, where the later line wins.
            put(map, aLocale, EbxMessages.get__general_Collapse());
            put(map, aLocale, EbxMessages.get__general_Expand());
            put(map, aLocale, EbxMessages.get_FunctionalCategory_Workflow_Label());
            // Four puts in all, so the map ends with between 1 and 4 keys, 4 when every reference
            // has a distinct message key.
            put(map, aLocale, EbxMessages.get_FunctionalCategory_Workflow_Label_WithOverdueTasks());
            // HashMap iteration order does not follow the order of these lines, so a caller that
            // needs a fixed order must sort the keys itself.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Returns the shared wrapper; callers that want to change strings must copy it into a map
        // of their own first.
        return map;
    }

//*******************************************************************************
// getStagingUIMessages()
//*******************************************************************************

    public static Map<String, String> getStagingUIMessages(Locale aLocale)
    {
        // Cached under its own literal, so this group's entries never mix with other groups'
        // entries for the same locale.
        final ResourceBundleKey key = new ResourceBundleKey("StagingUIMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // On a miss seventeen references are looked up one after another, so the first call per
        // locale costs seventeen bridge calls and later calls cost none.
        if (map == null) {
            map = new HashMap<String, String>();
            // The getters here take no arguments; the entry's key and string come only from the
            // reference and the bridge.
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_Clean1());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_CleanN());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_Keep1());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_KeepN());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_Label1());
            // Of these seventeen getters only this one and the remove getter further down take an
            // argument; both receive null, since put records only the reference's key and the
            // bridge's string.
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_LabelN(null));
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_Title1());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Deleted_Popup_TitleN());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Empty());
            // Each line adds one entry; the paired lines above whose names differ only in a
            // trailing 1 or N are separate references and add separate puts.
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Item_Deleted());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Loading());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Remove());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Remove_Tooltip());
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Remove1());
            // The second getter in this group that takes an argument, again given null.
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_RemoveN(null));
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Saved());
            // Seventeen puts in all, so the map holds at most 17 keys, fewer only when references
            // share a message key.
            put(map, aLocale, StagingUIMessages.get_Staging_Components_Cart_Selection());
            // The wrapper is what callers get; an attempt to add a key to it throws
            // UnsupportedOperationException instead of changing the cached copy.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // A second call for the same locale skips all seventeen lookups and returns this same
        // wrapper.
        return map;
    }

//*******************************************************************************
// getRestExecutionMessages()
//*******************************************************************************

    public static Map<String, String> getRestExecutionMessages(Locale aLocale)
    {
        // Group name and locale form the key; a locale not asked for before builds its own map on
        // first use.
        final ResourceBundleKey key = new ResourceBundleKey("RestExecutionMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        if (map == null) {
            map = new HashMap<String, String>();
            // The only entry, built from a reference whose getter gets a null argument, so the map
            // always has exactly one key.
            put(map, aLocale, RestExecutionMessages.get_Error_HTTP(null));
            // Wrapped like the larger groups, so even this one-entry map refuses changes from
            // callers.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Returns the cached one-entry wrapper on every later call with an equal key.
        return map;
    }

//*******************************************************************************
// getUowPrinterMessages()
//*******************************************************************************

    public static Map<String, String> getUowPrinterMessages(Locale aLocale)
    {
        // Separate literal, separate cache entry for each locale.
        final ResourceBundleKey key = new ResourceBundleKey("UowPrinterMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss runs five bridge lookups before the map becomes visible to anyone.
        if (map == null) {
            map = new HashMap<String, String>();
            put(map, aLocale, UowPrinterMessages.get_Add_Copy_Error());
            // Of the five getters, this one and the delete success getter take an argument, passed
            // as null; the other three take none.
            put(map, aLocale, UowPrinterMessages.get_Add_Copy_Success(null));
            put(map, aLocale, UowPrinterMessages.get_Add_CreateInstance_Error());
            put(map, aLocale, UowPrinterMessages.get_Add_Delete_Error());
            // Five puts, so the finished map has at most 5 keys.
            put(map, aLocale, UowPrinterMessages.get_Add_Delete_Success(null));
            // Wrapped before storing, so the cached value and the returned value are the same
            // read-only object.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Either the stored wrapper or the one built above; which of the two a racing caller
        // receives depends on the cache timing described in the first getter.
        return map;
    }

//*******************************************************************************
// getUserMessages()
//*******************************************************************************

    public static Map<String, String> getUserMessages(Locale aLocale)
    {
        // This group's key, kept apart from the other groups by its literal.
        final ResourceBundleKey key = new ResourceBundleKey("UserMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // On a miss fifteen references are looked up for aLocale.
        if (map == null) {
            map = new HashMap<String, String>();
            // The ten facet getters, from here down to total digits, each take one argument and
            // each receive null; only the key and the bridge's string reach the map.
            put(map, aLocale, UserMessages.get_Facet_FacetFractionDigits(null));
            put(map, aLocale, UserMessages.get_Facet_FacetLength(null));
            put(map, aLocale, UserMessages.get_Facet_FacetMaxExclusive(null));
            put(map, aLocale, UserMessages.get_Facet_FacetMaxInclusive(null));
            put(map, aLocale, UserMessages.get_Facet_FacetMaxLength(null));
            put(map, aLocale, UserMessages.get_Facet_FacetMinExclusive(null));
            put(map, aLocale, UserMessages.get_Facet_FacetMinInclusive(null));
            put(map, aLocale, UserMessages.get_Facet_FacetMinLength(null));
            put(map, aLocale, UserMessages.get_Facet_FacetPattern(null));
            put(map, aLocale, UserMessages.get_Facet_FacetTotalDigits(null));
            // The two failure getters are a different pattern from each other: this one takes no
            // argument and the next takes one, passed as null.
            put(map, aLocale, UserMessages.get_Failture_014_Https_Support_Disabled());
            put(map, aLocale, UserMessages.get_Failure_013_Activation_RescueMode_Disabled(null));
            // Both front-end getters take one argument, passed as null like the facets.
            put(map, aLocale, UserMessages.get_FrontEnd_Exception_Error(null));
            put(map, aLocale, UserMessages.get_FrontEnd_Exception_Message(null));
            // Fifteen puts end here, so the map holds at most 15 keys.
            put(map, aLocale, UserMessages.get_Type_Date_Conversion());
            // Read-only wrapper; the HashMap underneath stays reachable only through it.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Later calls for an equal locale return this wrapper without calling the bridge.
        return map;
    }

//*******************************************************************************
// getEndUserCommonMessages()
//*******************************************************************************

    public static Map<String, String> getEndUserCommonMessages(Locale aLocale)
    {
        // Own literal, own cache entry per locale.
        final ResourceBundleKey key = new ResourceBundleKey("EndUserCommonMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // On a miss sixteen references are looked up for aLocale.
        if (map == null) {
            map = new HashMap<String, String>();
            // Takes one argument, passed as null; the four login getters that follow take none.
            put(map, aLocale, EndUserCommonMessages.get_Failure_025_Request_ParameterMandatory(null));
            put(map, aLocale, EndUserCommonMessages.get_Login_Id());
            put(map, aLocale, EndUserCommonMessages.get_Login_Page_Title());
            put(map, aLocale, EndUserCommonMessages.get_Login_Password());
            put(map, aLocale, EndUserCommonMessages.get_Login_Submit());
            // The three failure-reason getters take one or two arguments, all passed as null.
            put(map, aLocale, EndUserCommonMessages.get_Rest_Failure_Reason_Forbidden(null));
            // Two nulls here; the null arguments never reach put, which sees only the reference
            // the getter returns.
            put(map, aLocale, EndUserCommonMessages.get_Rest_Failure_Reason_NotFound(null, null));
            put(map, aLocale, EndUserCommonMessages.get_Rest_Failure_Reason_Other(null));
            // The delete, duplicate and generate failure getters each take two arguments, all
            // null.
            put(map, aLocale, EndUserCommonMessages.get_Service_DeleteDataset_Failure(null, null));
            put(map, aLocale, EndUserCommonMessages.get_Service_DuplicateDataset_Failure(null, null));
            put(map, aLocale, EndUserCommonMessages.get_Service_GenerateBindings_Failure(null, null));
            put(map, aLocale, EndUserCommonMessages.get_Service_GenerateBindings_Success());
            put(map, aLocale, EndUserCommonMessages.get_Type_BigDecimal_Conversion());
            put(map, aLocale, EndUserCommonMessages.get_Type_Integer_Conversion());
            put(map, aLocale, EndUserCommonMessages.get_Ui_Error_PageNotFound());
            // Sixteen puts in all, so the map holds at most 16 keys.
            put(map, aLocale, EndUserCommonMessages.get_Ui_Error_Title());
            // Wrapped before it is stored so the cache never holds the mutable HashMap.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Returns the cached wrapper from here on until resetCache runs.
        return map;
    }

//*******************************************************************************
// getBuiltInMessages()
//*******************************************************************************

    public static Map<String, String> getBuiltInMessages(Locale aLocale)
    {
        // This group's cache key; the literal must stay unique among the getters to keep its entry
        // separate.
        final ResourceBundleKey key = new ResourceBundleKey("BuiltInMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss costs two bridge lookups.
        if (map == null) {
            map = new HashMap<String, String>();
            // Two argument-free getters, so the map has 1 or 2 keys, 2 when their message keys
            // differ.
            put(map, aLocale, BuiltInMessages.get_Service_Common_Properties_Scope_Description());
            put(map, aLocale, BuiltInMessages.get_Service_Common_Properties_Scope_Label());
            // Same read-only wrapping as every other group.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Cached wrapper or the one just built.
        return map;
    }

//*******************************************************************************
// getCommonMessages()
//*******************************************************************************

    public static Map<String, String> getCommonMessages(Locale aLocale)
    {
        // Keyed by its own literal and the caller's locale.
        final ResourceBundleKey key = new ResourceBundleKey("CommonMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // On a miss thirty-one references are looked up for aLocale before the map is published.
        if (map == null) {
            map = new HashMap<String, String>();
            // The separator getter takes two arguments, both null; only the reference's key and
            // the bridge's string for aLocale go into the map.
            put(map, aLocale, CommonMessages.get__general_ColonSeparator(null, null));
            put(map, aLocale, CommonMessages.get__general_Empty());
            put(map, aLocale, CommonMessages.get__general_EmptyValue());
            put(map, aLocale, CommonMessages.get__general_Error_One());
            // Each "Several" getter in this group takes one argument, passed as null, while its
            // "One" partner takes none; both still add one entry each.
            put(map, aLocale, CommonMessages.get__general_Error_Several(null));
            put(map, aLocale, CommonMessages.get__general_Fatal_One());
            put(map, aLocale, CommonMessages.get__general_Fatal_Several(null));
            put(map, aLocale, CommonMessages.get__general_Info_One());
            put(map, aLocale, CommonMessages.get__general_Info_Several(null));
            // Plain labels with no arguments, added one entry each.
            put(map, aLocale, CommonMessages.get__general_No());
            put(map, aLocale, CommonMessages.get__general_Off());
            put(map, aLocale, CommonMessages.get__general_On());
            put(map, aLocale, CommonMessages.get__general_Page_First());
            put(map, aLocale, CommonMessages.get__general_Page_Last());
            put(map, aLocale, CommonMessages.get__general_Page_Next());
            put(map, aLocale, CommonMessages.get__general_Page_Previous());
            put(map, aLocale, CommonMessages.get__general_Search());
            put(map, aLocale, CommonMessages.get__general_Toolbar_ClearSearch());
            put(map, aLocale, CommonMessages.get__general_Unknown());
            put(map, aLocale, CommonMessages.get__general_Warning_One());
            put(map, aLocale, CommonMessages.get__general_Warning_Several(null));
            put(map, aLocale, CommonMessages.get__general_Yes());
            // The adaptation getters that take an argument get null as well; the argument-free
            // ones around them are added the same way.
            put(map, aLocale, CommonMessages.get_Adaptation_CreationSuccess(null));
            put(map, aLocale, CommonMessages.get_Adaptation_Node_GetPermalink());
            put(map, aLocale, CommonMessages.get_Adaptation_Node_SetFieldEmpty());
            put(map, aLocale, CommonMessages.get_Adaptation_Node_ValueNull());
            put(map, aLocale, CommonMessages.get_AdaptationTree_Actions_DeleteAdaptation_Question(null));
            put(map, aLocale, CommonMessages.get_AdaptationTree_Actions_Duplicate_Hover());
            put(map, aLocale, CommonMessages.get_AdaptationTree_Actions_Duplicate_Question(null));
            put(map, aLocale, CommonMessages.get_DataSpace_TypeDataspace());
            // Thirty-one puts in all, so the map holds at most 31 keys.
            put(map, aLocale, CommonMessages.get_Password_FieldsUnmatched());
            // Wrapped so callers cannot add, change or remove entries.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // The same wrapper is returned to every later caller with an equal key.
        return map;
    }

//*******************************************************************************
// getRulesMessages()
//*******************************************************************************

    public static Map<String, String> getRulesMessages(Locale aLocale)
    {
        // Own cache entry per locale for this group.
        final ResourceBundleKey key = new ResourceBundleKey("RulesMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss runs five bridge lookups.
        if (map == null) {
            map = new HashMap<String, String>();
            // Takes one argument, passed as null; the entry still comes only from the key and the
            // bridge.
            put(map, aLocale, RulesMessages.get__checkLogin_LoginPasswordFailure(null));
            put(map, aLocale, RulesMessages.get__checkPasswordChanged_PasswordNotModified());
            put(map, aLocale, RulesMessages.get__generateCurrentSchemaBindings_Success());
            // The detail getter takes one argument, passed as null, while its plain success
            // partner above takes none.
            put(map, aLocale, RulesMessages.get__generateCurrentSchemaBindings_Success_Detail(null));
            // Five puts, so at most 5 keys in the finished map.
            put(map, aLocale, RulesMessages.get_Perspective_Select_Error_NoDefault());
            // Read-only before it is cached.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Cached wrapper on every later call until the cache is cleared.
        return map;
    }

//*******************************************************************************
// getUiMessages()
//*******************************************************************************

    public static Map<String, String> getUiMessages(Locale aLocale)
    {
        // The largest group's key; like every key it pairs this literal with the caller's locale.
        final ResourceBundleKey key = new ResourceBundleKey("UiMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // On a miss this branch runs 210 bridge lookups, by far the heaviest first call of any
        // group, which is what the cache spares every later call for the same locale.
        if (map == null) {
            map = new HashMap<String, String>();
            // Most getters here take no arguments; the ones that do receive null and are added in
            // the same way.
            put(map, aLocale, UiMessages.get_Email());
            put(map, aLocale, UiMessages.get_TIBCOCloud_Button_Settings());
            put(map, aLocale, UiMessages.get_TIBCOCloud_LoggedOut_Description());
            put(map, aLocale, UiMessages.get_TIBCOCloud_LoggedOut_Title());
            put(map, aLocale, UiMessages.get_TIBCOCloud_TimeOut_Description());
            put(map, aLocale, UiMessages.get_TIBCOCloud_TimeOut_Title());
            put(map, aLocale, UiMessages.get_UIAccessDenied_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationInformation_Actions_EditHistory());
            put(map, aLocale, UiMessages.get_UIAdaptationInformation_Ower());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreation_SchemaPublication_Processing_Text());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreation_SchemaPublication_Subtitle());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreation_SchemaRepository_Subtitle());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreation_SchemaRepository_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_Errors_Bottom());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_Errors_Subtitle());
            // Takes one argument, passed as null.
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_Failure(null));
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_NoRootType_Code());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_NoRootType_Subtitle());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_NoRootType_Todo());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_Success());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationFinalStep_Wait_Label());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPathInModule_NoModule());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaRepository_Comment());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_Intro());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Comment());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Text());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPublication_Comment());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPublication_NoPublication());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPublication_Text());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPublication_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaRepository_NoFile());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaRepository_Text());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_SchemaRepository_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_Text());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationMenu_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationSchemaPathInModule_Instruction());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationSchemaPathInModule_Processing_Text());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeCreationSchemaPathInModule_Title());
            put(map, aLocale, UiMessages.get_UIAdaptationTreeDuplicate_Title());
            put(map, aLocale, UiMessages.get_UIBreadcrumb_Button());
            put(map, aLocale, UiMessages.get_UIChangePassword_Text());
            put(map, aLocale, UiMessages.get_UIChangePassword_Title());
            put(map, aLocale, UiMessages.get_UICommon_Button_Back());
            put(map, aLocale, UiMessages.get_UICommon_Button_Cancel());
            put(map, aLocale, UiMessages.get_UICommon_Button_Close());
            put(map, aLocale, UiMessages.get_UICommon_Button_ContextSensitiveHelp());
            put(map, aLocale, UiMessages.get_UICommon_Button_Create());
            put(map, aLocale, UiMessages.get_UICommon_Button_Delete());
            put(map, aLocale, UiMessages.get_UICommon_Button_FullscreenOff());
            put(map, aLocale, UiMessages.get_UICommon_Button_FullscreenOn());
            put(map, aLocale, UiMessages.get_UICommon_Button_Help());
            put(map, aLocale, UiMessages.get_UICommon_Button_Logout());
            put(map, aLocale, UiMessages.get_UICommon_Button_Next());
            put(map, aLocale, UiMessages.get_UICommon_Button_Open());
            put(map, aLocale, UiMessages.get_UICommon_Button_Reload());
            put(map, aLocale, UiMessages.get_UICommon_Button_Submit());
            put(map, aLocale, UiMessages.get_UICommon_Label());
            put(map, aLocale, UiMessages.get_UIDevelopmentTools_Button_GenerateJava_Confirm());
            put(map, aLocale, UiMessages.get_UIGlobalHeader_LoggedOut());
            put(map, aLocale, UiMessages.get_UIGlobalHeader_LoggedOut_Description());
            put(map, aLocale, UiMessages.get_UIGlobalHeader_LoggedOut_Title());
            put(map, aLocale, UiMessages.get_UIHttpManagerComponent_Error());
            put(map, aLocale, UiMessages.get_UIHttpManagerComponent_Scope_Data());
            put(map, aLocale, UiMessages.get_UIHttpManagerComponent_Scope_Dataset());
            put(map, aLocale, UiMessages.get_UIHttpManagerComponent_Scope_Dataspace());
            put(map, aLocale, UiMessages.get_UIHttpManagerComponent_Scope_Full());
            put(map, aLocale, UiMessages.get_UIHttpManagerComponent_Scope_Node());
            put(map, aLocale, UiMessages.get_UILoginForm_ForgottenPassword());
            put(map, aLocale, UiMessages.get_UILoginForm_NoticeLabel());
            put(map, aLocale, UiMessages.get_UIPasswordReminder_Info());
            put(map, aLocale, UiMessages.get_UIPasswordReminder_Prompt());
            put(map, aLocale, UiMessages.get_UIPasswordReminder_Title());
            put(map, aLocale, UiMessages.get_UITimeOut_Button());
            put(map, aLocale, UiMessages.get_UITimeOut_LogAgain());
            put(map, aLocale, UiMessages.get_UITimeOut_Text());
            put(map, aLocale, UiMessages.get_UITimeOut_Title());
            put(map, aLocale, UiMessages.get_UIUserBackupSelection_LogAsBackUp_Button());
            put(map, aLocale, UiMessages.get_UIUserBackupSelection_LogAsBackUp_Text());
            put(map, aLocale, UiMessages.get_UIUserBackupSelection_LogMe_Button());
            // The backup-selection getters here take one or two arguments, all null.
            put(map, aLocale, UiMessages.get_UIUserBackupSelection_LogMe_Text(null));
            // Two nulls; put still records one key and one string per reference.
            put(map, aLocale, UiMessages.get_UIUserBackupSelection_Text(null, null));
            put(map, aLocale, UiMessages.get_UIViews_Hierarchy_DimensionPath_Separator());
            // The three accessibility label getters each take one argument, passed as null.
            put(map, aLocale, UiMessages.get_Accessibility_AriaLabel_Avatar(null));
            put(map, aLocale, UiMessages.get_Accessibility_AriaLabel_UserCard_Close(null));
            put(map, aLocale, UiMessages.get_Accessibility_AriaLabel_UserCard_Open(null));
            put(map, aLocale, UiMessages.get_Accessibility_Menu_Mode_Off());
            put(map, aLocale, UiMessages.get_Accessibility_Menu_Mode_On());
            put(map, aLocale, UiMessages.get_Accessibility_Menu_Tooltip());
            put(map, aLocale, UiMessages.get_Dataspace_Tree_Empty());
            put(map, aLocale, UiMessages.get_DisplayDensity_Comfortable());
            put(map, aLocale, UiMessages.get_DisplayDensity_Compact());
            put(map, aLocale, UiMessages.get_Hierarchy_Find_Empty());
            put(map, aLocale, UiMessages.get_Keyboard_Shortcut_Key_Command());
            put(map, aLocale, UiMessages.get_Keyboard_Shortcut_Key_Control());
            put(map, aLocale, UiMessages.get_Keyboard_Shortcut_Key_Shift());
            // Two nulls for the shortcut label; the key-name getters above it take none.
            put(map, aLocale, UiMessages.get_Keyboard_Shortcut_WithLabel(null, null));
            put(map, aLocale, UiMessages.get_Label_ShowDetails());
            put(map, aLocale, UiMessages.get_MenuButton_AutoSelectPerspective());
            put(map, aLocale, UiMessages.get_MenuButton_FavoritePerspective());
            put(map, aLocale, UiMessages.get_MenuButton_FavoritePerspective_Set());
            put(map, aLocale, UiMessages.get_MenuButton_FavoritePerspective_Unset());
            put(map, aLocale, UiMessages.get_MenuButton_LastPerspective());
            put(map, aLocale, UiMessages.get_MenuButton_ProfileSettings());
            put(map, aLocale, UiMessages.get_MenuButton_SelectPerspective());
            put(map, aLocale, UiMessages.get_MenuButton_SwitchDensity());
            put(map, aLocale, UiMessages.get_MenuButton_SwitchLocale());
            put(map, aLocale, UiMessages.get_Pagination_QueryDisabled());
            put(map, aLocale, UiMessages.get_Panel_User_Language_Button());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Brush_Default());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Brush_Hidden());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Brush_Readwrite());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Brush_Visible());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Empty_Profile());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Add());
            // One null argument; the other permission grid getters take none.
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_AvailableProfile_Occulted(null));
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_AvailableProfiles_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Duplicate());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Duplicate_Help());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Duplicate_Tooltip());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_EmptyList());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Loading());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_MoveDown());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_MoveSort());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_MoveUp());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_NoActiveProfile_1());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_NoActiveProfile_2());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_NoActiveProfile_3());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Remove());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_SearchPlaceholder());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_ManageProfiles_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_Dataset_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_DatasetActions_Description());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_DatasetActions_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_DynamicRule());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_DynamicRule_Popup_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_Inheritance_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_NodesPolicy_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_RestrictionPolicy_Description());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_RestrictionPolicy_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_Services_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_TablePolicy_Default_Description());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_TablePolicy_Default_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_TablePolicy_Specific_Description());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_TablePolicy_Specific_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_ValueAccessPolicy_Description());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Node_ValueAccessPolicy_Label());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Permission_Disabled_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Permission_Enabled_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Permission_Hidden_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Permission_Ro_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Permission_Rw_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Redo());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Title());
            put(map, aLocale, UiMessages.get_Permission_Grid_View_Undo());
            // The favourite, list loading and web component error getters each take one argument,
            // passed as null.
            put(map, aLocale, UiMessages.get_Perspective_Favorite_Set_Error(null));
            put(map, aLocale, UiMessages.get_Perspective_Favorite_Unset_Error(null));
            put(map, aLocale, UiMessages.get_Perspective_List_Empty());
            put(map, aLocale, UiMessages.get_Perspective_List_Loading_Error(null));
            put(map, aLocale, UiMessages.get_Perspectives_Action_Error_WebComponent(null));
            put(map, aLocale, UiMessages.get_Perspectives_Action_None());
            // Both rescue getters take one argument, passed as null.
            put(map, aLocale, UiMessages.get_RescueMode_Text(null));
            put(map, aLocale, UiMessages.get_RescueMode_Title(null));
            put(map, aLocale, UiMessages.get_Sidebar_Information_Creation());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Dataset());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Dataspace());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Description());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Identifier());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Information());
            put(map, aLocale, UiMessages.get_Sidebar_Information_InformationDescription());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Label());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Name());
            put(map, aLocale, UiMessages.get_Sidebar_Information_PrimaryKey());
            put(map, aLocale, UiMessages.get_Sidebar_Information_ServiceDescription());
            put(map, aLocale, UiMessages.get_Sidebar_Information_ServiceName());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Snapshot());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Table());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Type());
            put(map, aLocale, UiMessages.get_Sidebar_Information_Update());
            put(map, aLocale, UiMessages.get_Sidebar_RecordComments_Description());
            put(map, aLocale, UiMessages.get_Sidebar_RecordComments_Label());
            put(map, aLocale, UiMessages.get_Sidebar_RecordRatings_Description());
            put(map, aLocale, UiMessages.get_Sidebar_RecordRatings_Label());
            put(map, aLocale, UiMessages.get_Sidebar_RecordTags_Description());
            put(map, aLocale, UiMessages.get_Sidebar_RecordTags_Label());
            put(map, aLocale, UiMessages.get_Table_Empty());
            put(map, aLocale, UiMessages.get_Table_Forbidden());
            put(map, aLocale, UiMessages.get_Table_Inheritance_ToInherit());
            put(map, aLocale, UiMessages.get_Table_Inheritance_ToOverwrite());
            put(map, aLocale, UiMessages.get_Table_Loading());
            put(map, aLocale, UiMessages.get_Table_Query_Not_Implementable());
            put(map, aLocale, UiMessages.get_Table_SeverityIcon_Error());
            put(map, aLocale, UiMessages.get_Table_SeverityIcon_Info());
            put(map, aLocale, UiMessages.get_Table_SeverityIcon_Warning());
            put(map, aLocale, UiMessages.get_Tree_Loading_Error());
            put(map, aLocale, UiMessages.get_Tree_Loading_Item_Collapsed());
            put(map, aLocale, UiMessages.get_Tree_Loading_Item_Expanded());
            put(map, aLocale, UiMessages.get_Tree_Loading_Items());
            put(map, aLocale, UiMessages.get_Validation_Common_Action_ViewReport_Label());
            put(map, aLocale, UiMessages.get_Validation_Common_HasError());
            put(map, aLocale, UiMessages.get_Validation_Common_HasFatal());
            put(map, aLocale, UiMessages.get_Validation_Common_HasInfo());
            put(map, aLocale, UiMessages.get_Validation_Common_HasWarning());
            // The report title, failure and hidden-many getters each take one argument, passed as
            // null.
            put(map, aLocale, UiMessages.get_Validation_Report_DataSet_Title(null));
            put(map, aLocale, UiMessages.get_Validation_Report_Failure(null));
            put(map, aLocale, UiMessages.get_Validation_Report_HiddenMessageInList_Many(null));
            put(map, aLocale, UiMessages.get_Validation_Report_HiddenMessageInList_One());
            // The 210th and last put, so the map holds at most 210 keys, fewer only where
            // references share a message key.
            put(map, aLocale, UiMessages.get_Validation_Report_Schema_Title());
            // Wrapping a map this size does not copy its entries; the wrapper reads through to the
            // HashMap, which nothing else holds after this method returns.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Later calls for the same locale return this wrapper and skip all 210 lookups.
        return map;
    }

//*******************************************************************************
// getDataMessages()
//*******************************************************************************

    public static Map<String, String> getDataMessages(Locale aLocale)
    {
        // Own literal and locale for this group's key.
        final ResourceBundleKey key = new ResourceBundleKey("DataMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss runs eight bridge lookups.
        if (map == null) {
            map = new HashMap<String, String>();
            // All eight getters here take no arguments.
            put(map, aLocale, DataMessages.get_DataSetChildCreate_Button_Label());
            put(map, aLocale, DataMessages.get_DataSetCreate_Button_Label());
            put(map, aLocale, DataMessages.get_DataSetSelector_Button());
            put(map, aLocale, DataMessages.get_DataSetSelector_NoDataSet());
            put(map, aLocale, DataMessages.get_DataSetSelector_NoDataSet_CanCreate());
            put(map, aLocale, DataMessages.get_DataSetSelector_SelectDataSetOrCreate());
            put(map, aLocale, DataMessages.get_DataSetSelector_SelectDataSpace());
            // Eight puts, so at most 8 keys.
            put(map, aLocale, DataMessages.get_DataSpaceSelector_Button());
            // Read-only wrapper before caching.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Cached or freshly built wrapper.
        return map;
    }

//*******************************************************************************
// getManagerSchemaMessages()
//*******************************************************************************

    public static Map<String, String> getManagerSchemaMessages(Locale aLocale)
    {
        // Key for this group and locale.
        final ResourceBundleKey key = new ResourceBundleKey("ManagerSchemaMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // Seven bridge lookups on a miss.
        if (map == null) {
            map = new HashMap<String, String>();
            // All seven getters take no arguments; each adds one entry.
            put(map, aLocale, ManagerSchemaMessages.get_ManagerConfiguration_Status_Availability_Value_False());
            put(map, aLocale, ManagerSchemaMessages.get_ManagerContext_ChangePassword_Label());
            put(map, aLocale, ManagerSchemaMessages.get_ManagerContext_ChangePasswordConfirm_Label());
            put(map, aLocale, ManagerSchemaMessages.get_TreeCreationContext_AdaptationName_Label());
            put(map, aLocale, ManagerSchemaMessages.get_TreeCreationContext_AdaptationName_Mandatory_ErrorMessage());
            put(map, aLocale, ManagerSchemaMessages.get_TreeCreationContext_SchemaName_Label());
            // Seven puts, so at most 7 keys.
            put(map, aLocale, ManagerSchemaMessages.get_ViewsConfigurationContext_Tile_TileImage_AccessibilityText());
            // Wrapped before it reaches the cache or the caller.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Later equal-key calls return this wrapper.
        return map;
    }

//*******************************************************************************
// getComponentsMessages()
//*******************************************************************************

    public static Map<String, String> getComponentsMessages(Locale aLocale)
    {
        // Own cache entry per locale for this group.
        final ResourceBundleKey key = new ResourceBundleKey("ComponentsMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss runs sixty-one bridge lookups.
        if (map == null) {
            map = new HashMap<String, String>();
            put(map, aLocale, ComponentsMessages.get_Breadcrumb_Separator());
            put(map, aLocale, ComponentsMessages.get_Calendar_Close_Label());
            put(map, aLocale, ComponentsMessages.get_Calendar_Month_Label());
            // The months here are not in calendar order; that has no effect, since HashMap keeps
            // no insertion order and each entry is found by its key.
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_April());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_August());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_December());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_February());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_January());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_July());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_June());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_March());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_May());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_November());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_October());
            put(map, aLocale, ComponentsMessages.get_Calendar_Months_Long_September());
            put(map, aLocale, ComponentsMessages.get_Calendar_NextMonth_Label());
            put(map, aLocale, ComponentsMessages.get_Calendar_Now());
            put(map, aLocale, ComponentsMessages.get_Calendar_PreviousMonth_Label());
            put(map, aLocale, ComponentsMessages.get_Calendar_StartWeekday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Title_Label());
            put(map, aLocale, ComponentsMessages.get_Calendar_Today());
            // Weekday names follow the same pattern, long forms then short forms, each one entry.
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Friday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Monday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Saturday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Sunday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Thursday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Tuesday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Long_Wednesday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Friday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Monday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Saturday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Sunday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Thursday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Tuesday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Weekdays_Short_Wednesday());
            put(map, aLocale, ComponentsMessages.get_Calendar_Year_Label());
            put(map, aLocale, ComponentsMessages.get_ComboBox_Empty());
            put(map, aLocale, ComponentsMessages.get_DialogBox_Confirm_No());
            put(map, aLocale, ComponentsMessages.get_DialogBox_Confirm_Yes());
            put(map, aLocale, ComponentsMessages.get_Enumeration_OpenDropDownList());
            put(map, aLocale, ComponentsMessages.get_LegacyComponent_LegacySession_Timeout());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Button_Display());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Empty());
            // Each "One" and "Several" message box getter here takes no argument, unlike the
            // "Several" getters in the common group.
            put(map, aLocale, ComponentsMessages.get_MessageBox_Error_One());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Error_Several());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Info_One());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Info_Several());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Warning_One());
            put(map, aLocale, ComponentsMessages.get_MessageBox_Warning_Several());
            put(map, aLocale, ComponentsMessages.get_Permalink_CloseButton());
            put(map, aLocale, ComponentsMessages.get_Permalink_CloseButton_Cross());
            put(map, aLocale, ComponentsMessages.get_Permalink_CloseButton_Logout());
            put(map, aLocale, ComponentsMessages.get_Permalink_CloseButton_None());
            put(map, aLocale, ComponentsMessages.get_Permalink_CopyToClipboard());
            put(map, aLocale, ComponentsMessages.get_Permalink_GenerateButton());
            put(map, aLocale, ComponentsMessages.get_Permalink_LinkTooltip());
            // The only getter in this group that takes an argument; it receives null.
            put(map, aLocale, ComponentsMessages.get_Permalink_Parameter_LabelDefault(null));
            put(map, aLocale, ComponentsMessages.get_Permalink_Parameters());
            put(map, aLocale, ComponentsMessages.get_Permalink_ScopeAuto());
            put(map, aLocale, ComponentsMessages.get_Permalink_SendFromEmailClient());
            // Sixty-one puts, so the map holds at most 61 keys.
            put(map, aLocale, ComponentsMessages.get_Permalink_Title());
            // Read-only before it is stored.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // The same wrapper for every later call with an equal key.
        return map;
    }

//*******************************************************************************
// getTeamUpMessages()
//*******************************************************************************

    public static Map<String, String> getTeamUpMessages(Locale aLocale)
    {
        // This group's key pairs its literal with the caller's locale.
        final ResourceBundleKey key = new ResourceBundleKey("TeamUpMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // A miss runs ninety-two bridge lookups, the second-largest build after the UI group.
        if (map == null) {
            map = new HashMap<String, String>();
            // The date-time getters take no arguments.
            put(map, aLocale, TeamUpMessages.get_Teamup_Datetime_AFewMinutesAgo());
            put(map, aLocale, TeamUpMessages.get_Teamup_Datetime_JustNow());
            put(map, aLocale, TeamUpMessages.get_Teamup_Datetime_SomeSecondsAgo());
            put(map, aLocale, TeamUpMessages.get_Teamup_Datetime_Yesterday());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Comment());
            // Two nulls; the created-on getter below takes one.
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_CreatedAndEditedOn(null, null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_CreatedOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Deleted());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_DeletedComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Edited());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_EnterAComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_EnterAModerationReason());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_HideReplies());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_HideTheReply());
            // The "On" and "By" getters in this stretch each take one argument, passed as null.
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_LastModerationOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_LastRatingOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Moderated());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_ModeratedBy(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_ModeratedCommentCannotBeEdited());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_ModeratedOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_ModerationReason());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_NoCommentYet_Description());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_RatedOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Reply());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_SendYourComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_WriteYourComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_WriteYourModerationReason());
            // The two reply-count getters take one argument each, passed as null.
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments__0_RepliesToDisplay(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments__0_ReplyToDisplay(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Delete());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Edit());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Edit_Cancel());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Edit_Submit());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Moderate());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Moderate_Cancel());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Moderate_Submit());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Reply());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Reply_Cancel());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Actions_Button_Reply_Submit());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileDeletingComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileGettingComments());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileModeratingComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileSubmittingNewComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Comments_Errors_SomethingWentWrongWhileUpdatingComment());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_CannotDeleteYourRating());
            // The ratings created-on, count, score and updated-on getters each take one argument,
            // passed as null.
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_CreatedOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_DeleteYourRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_ExplainYourRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_ExplainYourRating_Unable());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_NoRatingYet());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_NoRatingYet_Description());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_NumberOfRatings(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_RatingScore(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_SendYourRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_SendYourRating_Unable());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_UpdatedOn(null));
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_YourRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileDeletingRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileGettingRatings());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileSubmittingRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_Errors_SomethingWentWrongWhileUpdatingRating());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Ratings_Errors_TheRatingCannotBeEqualToZero());
            // Reaction and tag getters from here on take no arguments.
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Agree());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Congrats());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Interesting());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileApplyingReaction());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingReactions());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileGettingYourReaction());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Reaction_Errors_SomethingWentWrongWhileRemovingReaction());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_AppliedTags());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_ApplyTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_CreateANonEmptyTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_CreatePrivateTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_CreatePublicTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_CreateTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_CreatedBySomeoneElse());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_LastUsed());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_MostUsed());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_MyTags());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_NoSuggestion());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_NoTagApplied());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_SearchOrCreateTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_VisibleOnlyToYou());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_VisibleToAnyone());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_ClickToApply());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileApplyingTheTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTags());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileGettingTheAppliedTags());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_Errors_SomethingWentWrongWhileRemovingTheAppliedTag());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_TagVisibility_Private());
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_Tags_TagVisibility_Public());
            // Ninety-two puts, so the map holds at most 92 keys.
            put(map, aLocale, TeamUpMessages.get_Teamup_Sidebar_User_DeletedMemberDisplayedName());
            // Wrapped so callers cannot change the shared strings.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Cached wrapper on every later call until resetCache runs.
        return map;
    }

//*******************************************************************************
// getTeamUpErrorMessages()
//*******************************************************************************

    public static Map<String, String> getTeamUpErrorMessages(Locale aLocale)
    {
        // Own literal, separate from the other group whose literal starts the same way, so the two
        // never share a cache entry.
        final ResourceBundleKey key = new ResourceBundleKey("TeamUpErrorMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // Twenty-three bridge lookups on a miss.
        if (map == null) {
            map = new HashMap<String, String>();
            // Argument-free getters are added with no nulls; the few that take arguments are
            // further down.
            put(map, aLocale, TeamUpErrorMessages.get_Default_Error());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Comment_Moderation_Reason_Too_Long());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Comment_Null());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Comment_Too_Long());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Missing_Mandatory_Value());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Create_Public_Tag());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Delete_Comment_Of_Other_User());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Edit_Comment_Of_Other_User());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Edit_Moderated_Comment());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Moderate_Comment_Of_Same_User());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Moderate_Comments());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Remove_Tag_Owned_By_Other_User());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Use_Feature());
            // Two nulls for this getter; the two upgrade getters at the end take one each.
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Object_Does_Not_Exist(null, null));
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Rating_Invalid());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Rating_Justification_Too_Long());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Rating_Null());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Tag_Already_Exists());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Tag_Null());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Tag_Too_Long());
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Upgrade_Implementation_Class_Error(null));
            // Twenty-three puts, so at most 23 keys.
            put(map, aLocale, TeamUpErrorMessages.get_Teamup_Upgrade_Implementation_Class_Interface_Error(null));
            // Read-only wrapper before caching.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Cached or freshly built wrapper.
        return map;
    }

//*******************************************************************************
// getBackgroundTaskMessages()
//*******************************************************************************

    public static Map<String, String> getBackgroundTaskMessages(Locale aLocale)
    {
        // Key for this group and locale.
        final ResourceBundleKey key = new ResourceBundleKey("BackgroundTaskMessages", aLocale);
        Map<String, String> map = CACHE.get(key);
        
        // On a miss twenty-five references are looked up for aLocale.
        if (map == null) {
            map = new HashMap<String, String>();
            // End-state labels take no arguments, like most getters in this group.
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_EndState_Error_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_EndState_Interrupted_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_EndState_Success_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_EndState_Warning_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Button_Cancel());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Button_CleanUp_AllTasks());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Button_CleanUp_OneTask());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Button_OpenResult());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Cancel_Prompt_Title());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Information());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_InformationDescription());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Detail_EndDate());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Detail_SubmissionDate());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Detail_SubmittedBy());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Detail_TaskId());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Progression_Completed());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Progression_CompletedWithWarning());
            // The only getter here that takes an argument; it receives null.
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Progression_Percentage(null));
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_Item_Progression_TaskError());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_Sidebar_NoTaskYet_Description());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_State_Ended_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_State_Interrupting_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_State_Killed_Label());
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_State_Pending_Label());
            // Twenty-five puts, so at most 25 keys.
            put(map, aLocale, BackgroundTaskMessages.get_Background_Task_State_Running_Label());
            // Wrapped before it is shared.
            map = Collections.unmodifiableMap(map);
            CACHE.put(key, map);
        }
        // Later calls for an equal locale get this wrapper without new lookups.
        return map;
    }

//*******************************************************************************
// resetCache()
//*******************************************************************************

    public static void resetCache()
    {
        // Drops every cached map of every group and locale at once. Maps already returned stay
        // usable and unchanged, since callers hold the wrappers themselves and not the cache; the
        // next call to any getter misses and rebuilds from the bridge, picking up whatever strings
        // it now returns. A getter that was building while this ran still stores its map
        // afterwards, so that one entry can reappear right after the clear.
        CACHE.clear();
    }

//*******************************************************************************
// private methods
//*******************************************************************************

    private static void put(Map<String, String> map, Locale aLocale, UserMessageRef aMessage)
    {
        // Both halves of each entry come from the reference: the key is its own message key and
        // the value is the bridge's lookup for aLocale. HashMap.put replaces any value already
        // stored under the same key, so a repeated key keeps the last string written.
        // getMessageKey is evaluated first, so a null aMessage throws NullPointerException before
        // the map changes.
        map.put(aMessage.getMessageKey(), UserMessageBridge.lookupRawStringForNewUI(aMessage, aLocale));
    }
}
