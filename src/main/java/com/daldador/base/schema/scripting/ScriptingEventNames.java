/*
 * Declares the event identifiers for the script pages and actions. Each one is made from a string
 * key with EventName.forName, except scripts_services, which uses forUIHttpRequest.
 */
package com.daldador.base.schema.scripting;

import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;

/**
 * Definition of the unique identifiers of script related pages and actions.
 *
 */
@EBXInternalAPI
public interface ScriptingEventNames
{
    //Script Action
    public static final EventName scripts_main = EventName.forName("scripts_main");

    /**
     * The key "predicateScriptConfiguration" differs from the constant's name. Code that refers to
     * the key string must use that text, not the field name.
     */
    public static final EventName start_predicate_configuration = EventName.forName("predicateScriptConfiguration");

    public static final EventName start_predicate_creation = EventName.forName("predicateScriptCreation");

    /**
     * The key "startCreateScript" is a prefix of createScriptWait's key "startCreateScriptWait",
     * but the two are separate events.
     */
    public static final EventName startCreateScriptConstraint =
        EventName.forName("startCreateScript");
    /**
     * This is the only constant here built with forUIHttpRequest rather than forName.
     */
    public static final EventName scripts_services = EventName.forUIHttpRequest("scripts_services");

    public static final EventName scripts_refresh_tree = EventName.forName("scripts_refresh_tree");

    public static final EventName scripts_delete = EventName.forName("scripts_delete");

    public static final EventName scripts_duplicate = EventName.forName("scripts_duplicate");

    /**
     * The field name drops the "start" that the key "startCreateScriptWait" carries.
     */
    public static final EventName createScriptWait = EventName.forName("startCreateScriptWait");

    public static final EventName createNewScript = EventName.forName("createNewScript");

    public static final EventName cancelScriptCreation = EventName.forName("cancelScriptCreation");

    public static final EventName cancelAndReturnToRecord =
        EventName.forName("cancelAndReturnToRecord");

    public static final EventName saveScriptAndClose = EventName.forName("saveScriptAndClose");
    
    public static final EventName saveScript = EventName.forName("saveScript");

    public static final EventName revertScript = EventName.forName("revertScript");

    /**
     * The key is camel-cased as "resetScriptConfiguration", unlike the underscored constant name.
     */
    public static final EventName reset_script_configuration = EventName.forName("resetScriptConfiguration");

    /**
     * The key "startDocumentationConfiguration" is the camel-cased form of the constant name.
     */
    public static final EventName start_documentation_configuration = EventName.forName("startDocumentationConfiguration");

    public static final EventName start_message_configuration = EventName.forName("startMessageConfiguration");

    
}
