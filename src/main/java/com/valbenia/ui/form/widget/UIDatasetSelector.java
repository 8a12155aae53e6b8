package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;

/**
 * This widget is a selector of datasets.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIDatasetSelector extends UIAtomicWidget
{
}
