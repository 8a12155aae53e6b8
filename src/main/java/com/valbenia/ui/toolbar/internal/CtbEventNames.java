/*
 * Declares the named events for toolbar nodes in the data model: deleting, duplicating, creating,
 * inserting before or after a node, closing its form, associating, and selecting or unselecting
 * all. Each constant is created once through EventName.forName from its string. Duplicate and
 * insert each have a separate execute event next to the one that starts them, and insert also has
 * an execute-and-close variant.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface CtbEventNames
{
    public final static EventName dataModel_delete_toolbarNode          = EventName.forName("dataModel_delete_toolbarNode") ;
    public final static EventName dataModel_duplicate_toolbarNode       = EventName.forName("dataModel_duplicate_toolbarNode") ;
    public final static EventName dataModel_duplicate_toolbarNode_execute = EventName.forName("dataModel_duplicate_toolbarNode_execute") ;
    public final static EventName dataModel_create_toolbarNode          = EventName.forName("dataModel_create_toolbarNode") ;
    public final static EventName dataModel_insert_toolbarNode_before   = EventName.forName("dataModel_insert_toolbarNode_before") ;
    public final static EventName dataModel_insert_toolbarNode_after    = EventName.forName("dataModel_insert_toolbarNode_after") ;
    public final static EventName dataModel_insert_toolbarNode_execute  = EventName.forName("dataModel_insert_toolbarNode_execute") ;
    public final static EventName dataModel_insert_toolbarNode_execute_and_close = EventName.forName("dataModel_insert_toolbarNode_execute_and_close") ;
    public final static EventName dataModel_toolbarNode_closeForm       = EventName.forName("dataModel_toolbarNode_closeForm") ;

    public final static EventName dataModel_associate_toolbar           = EventName.forName("dataModel_associate_toolbar") ;
    /**
     * The string names of the associate cancel and submit events differ from their field names and
     * lack the word toolbar, so a search by field name will not find them in event strings.
     */
    public final static EventName dataModel_associate_toolbar_cancel    =EventName.forName("dataModel_associate_cancel");
    public final static EventName dataModel_associate_toolbar_submit    =EventName.forName("dataModel_associate_execute");

    public final static EventName dataModel_selectAll_toolbarNode       = EventName.forName("dataModel_selectAll_toolbarNode");
    public final static EventName dataModel_unselectAll_toolbarNode     = EventName.forName("dataModel_unselectAll_toolbarNode");
}
