package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;

/**
 * Tells a custom widget where it is rendered. Only TABLE_GRID must handle modes that apply to the
 * whole table.
 */
@EBXInternalAPI
public enum CustomWidgetDisplayMode {
    /**
     * Display as an HTML table cell.
     * Must deal with the special mode of the whole table (NORMAL OR INSTANTIATION_DUPLICATE).
    */
    TABLE_GRID,
    /**
     * Display as an HTML form row.
     * Can ignore the special modes of the table.
    */
    FORM_ROW ;
}
