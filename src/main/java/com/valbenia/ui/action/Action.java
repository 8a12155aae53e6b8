package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;

/**
 * A marker interface for the different action definitions to be supported by the UI facade.
 * The {@link Action} interface has four subclasses. 
 * <li> {@link WebComponentAction} : when a web component, either one of the predefined Tabs/Views or a PerspectiveMashupView
 * must be activated.
 * <li> {@link ServiceActionInCurrentContext} : when a service must be invoked in the current context.
 * <li> {@link URLAction} : when a completely different web page must be opened.
 * <li> {@link JavaScriptAction} : when a JavaScript expression must be evaluated on the web page.   
 *
 */
@EBXPublicAPI public interface Action
{
 
}
