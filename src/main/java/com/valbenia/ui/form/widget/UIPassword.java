package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;

/**
 * UIPassword is an output widget to render a password. This widget renders as a conventional HTML input widgets of type "password".
 * This causes the input widget to hide the entered characters, using dots or stars, etc, instead of the plain text of the entered
 * value.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIPassword extends UIAtomicWidget
{
}
