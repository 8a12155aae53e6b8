/*
 * Radio button widget: an enumeration item with no members of its own.
 */
package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIRadioButton extends UIAtomicWithEnumerationItem
{
}
