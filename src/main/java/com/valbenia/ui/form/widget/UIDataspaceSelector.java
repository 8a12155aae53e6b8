package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;

/**
 * This widget is a selector of dataspaces.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIDataspaceSelector extends UIAtomicWidget
{
}
