/*
 * Locates form components on a page stored in the FSM history, either by request parameter name or
 * by schema path, and resolves ajax components by index. Each component lookup starts from the
 * page returned by retrievePageEmissionFromHistory and walks its prevalidating components depth
 * first. It descends into activable sub-components and bean editor children, and also into custom
 * widget children for path lookups. A node's children are tested before the node itself, so the
 * first match in that order wins. The page index string must be non-empty; otherwise lookups yield
 * null or -1.
 */
package com.daldador.core.session;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.path._PathServices;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIActivableComponent;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditorComponent;
import com.valbenia.ui.form.internal.UICustomWidgetComponent;

import java.util.Iterator;
import java.util.List;

/**
 * Utilities around components for the FSM.
 */
@EBXInternalAPI
public final class UserSession_FSM_Utils {

    /**
     * Returns the component associated to the given parameter.
     */
    public static final UIComponentChangingValue getUIComponent(String aParameterName, String pageIndexInFsmHistory, UIBuilder builder) {
        // Starts the recursive search with no current component, which makes the private overload
        // scan the whole emission page.
        return getUIComponent(aParameterName, (UIComponentChangingValue) null, pageIndexInFsmHistory, builder);
    }

    /**
     * Recursive search by name. With a null component it iterates the page's prevalidating
     * components and recurses on each one that changes a value. With a component it first recurses
     * into its sub-components and only then tests the component itself. Example: a bean editor
     * whose child's input name equals the parameter returns that child, even if the editor's own
     * web name also matches.
     */
    private static final UIComponentChangingValue getUIComponent(String aParameterName, UIComponentChangingValue aComponentChangingValue, String pageIndexInFsmHistory, UIBuilder builder) {

        if (aComponentChangingValue == null) {
            // Get the component from the emission page
            PageEmission formPage = retrievePageEmissionFromHistory(pageIndexInFsmHistory, builder);
            if (formPage == null) {
                return null;
            }
            // Top-level entries that are not UIComponentChangingValue are skipped, because the
            // name test needs that type.
            Iterator<? extends UIComponent> iter = formPage.getPrevalidatingComponents();
            while (iter.hasNext()) {
                UIComponent uiComponent = iter.next();
                if (uiComponent instanceof UIComponentChangingValue) {
                    UIComponentChangingValue uiComponentChangingValue = (UIComponentChangingValue) uiComponent;
                    UIComponentChangingValue aComponent = getUIComponent(aParameterName, uiComponentChangingValue, pageIndexInFsmHistory, builder);
                    if (aComponent != null) {
                        return aComponent;
                    }
                }
            }
        }

        // Control the subcomponents

        // UIActivableComponent
        if (aComponentChangingValue instanceof UIActivableComponent) {
            UIActivableComponent uiActivableComponent = (UIActivableComponent) aComponentChangingValue;
            // The wrapped sub-component is searched before the activable wrapper itself is tested.
            UIComponentChangingValue aComponent = getUIComponent(aParameterName, uiActivableComponent.getSubComponent(), pageIndexInFsmHistory, builder);
            if (aComponent != null) {
                return aComponent;
            }
        }

        // UIBeanEditorComponent
        if (aComponentChangingValue instanceof UIBeanEditorComponent) {
            UIBeanEditorComponent uiBeanEditorComponent = (UIBeanEditorComponent) aComponentChangingValue;
            // Each child of a bean editor is searched recursively in list order; the first
            // non-null result ends the loop.
            List<UIComponentChangingValue> subComponents = uiBeanEditorComponent.getPrevalidatingComponents();
            Iterator<UIComponentChangingValue> iter = subComponents.iterator();
            while (iter.hasNext()) {
                UIComponentChangingValue uiComponent = iter.next();
                UIComponentChangingValue aComponent = getUIComponent(aParameterName, uiComponent, pageIndexInFsmHistory, builder);
                if (aComponent != null) {
                    return aComponent;
                }
            }
        }

        // Test the component itself
        if (aComponentChangingValue == null) {
            // Reached when the page scan finds nothing, because a null component has nothing to
            // test.
            return null;
        }
        if (isComponentForName(aParameterName, aComponentChangingValue, builder)) {
            return aComponentChangingValue;
        }
        return null;
    }

    /**
     * A component matches when the parameter equals either its input name or its web name; the
     * parameter is the argument of equals, so a null parameter fails both tests.
     */
    private static final boolean isComponentForName(String aParameterName, UIComponentChangingValue aComponent, UIBuilder builder) {
        if (aComponent == null) {
            return false;
        }
        if (aComponent.getInputName().equals(aParameterName)) {
            return true;
        }
        if (aComponent.getWebName().equals(aParameterName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the component associated to the given path.
     */
    public static final UIComponentChangingValue getUIComponent(Path aPath, String pageIndexInFsmHistory, UIBuilder builder) {
        // Same entry pattern as the name lookup: a null component makes the private overload scan
        // the emission page.
        return getUIComponent(aPath, (UIComponentChangingValue) null, pageIndexInFsmHistory, builder);
    }

    /**
     * Path counterpart of the name search, with the same children-before-self order. Unlike the
     * name search, it also descends into UICustomWidgetComponent children, so fields nested in a
     * custom widget are reached only by path.
     */
    private static final UIComponentChangingValue getUIComponent(Path aPath, UIComponentChangingValue aComponentChangingValue, String pageIndexInFsmHistory, UIBuilder builder) {

        if (aComponentChangingValue == null) {
            // Get the component from the emission page

            PageEmission formPage = retrievePageEmissionFromHistory(pageIndexInFsmHistory, builder);
            if (formPage == null) {
                return null;
            }

            Iterator<? extends UIComponent> iter = formPage.getPrevalidatingComponents();
            while (iter.hasNext()) {
                UIComponent uiComponent = iter.next();
                if (uiComponent instanceof UIComponentChangingValue) {
                    UIComponentChangingValue uiComponentChangingValue = (UIComponentChangingValue) uiComponent;
                    UIComponentChangingValue aComponent = getUIComponent(aPath, uiComponentChangingValue, pageIndexInFsmHistory, builder);
                    if (aComponent != null) {
                        return aComponent;
                    }
                }
            }
        }

        // Activable Component

        if (aComponentChangingValue instanceof UIActivableComponent) {
            UIActivableComponent uiActivableComponent = (UIActivableComponent) aComponentChangingValue;
            UIComponentChangingValue aComponent = getUIComponent(aPath, uiActivableComponent.getSubComponent(), pageIndexInFsmHistory, builder);
            if (aComponent != null) {
                return aComponent;
            }
        }

        // Bean Editor component

        if (aComponentChangingValue instanceof UIBeanEditorComponent) {
            UIBeanEditorComponent uiBeanEditorComponent = (UIBeanEditorComponent) aComponentChangingValue;
            List<UIComponentChangingValue> subComponents = uiBeanEditorComponent.getPrevalidatingComponents();
            Iterator<UIComponentChangingValue> iter = subComponents.iterator();
            while (iter.hasNext()) {
                UIComponentChangingValue uiComponent = iter.next();
                UIComponentChangingValue aComponent = getUIComponent(aPath, uiComponent, pageIndexInFsmHistory, builder);
                if (aComponent != null) {
                    return aComponent;
                }
            }
        }

        // Widget component

        if (aComponentChangingValue instanceof UICustomWidgetComponent) {
            // Custom widget children are searched the same way as bean editor children.
            UICustomWidgetComponent widgetComponent = (UICustomWidgetComponent) aComponentChangingValue;
            List<UIComponentChangingValue> subComponents = widgetComponent.getPrevalidatingComponents();
            Iterator<UIComponentChangingValue> iter = subComponents.iterator();
            while (iter.hasNext()) {
                UIComponentChangingValue uiComponent = iter.next();
                UIComponentChangingValue aComponent = getUIComponent(aPath, uiComponent, pageIndexInFsmHistory, builder);
                if (aComponent != null) {
                    return aComponent;
                }
            }
        }

        // Test the component itself
        if (aComponentChangingValue == null) {
            return null;
        }
        if (isComponentForPath(aPath, aComponentChangingValue, builder)) {
            return aComponentChangingValue;
        }
        return null;
    }

    /**
     * Compares the requested path with the component's aspect path for the builder. When
     * _PathServices.isCfNode reports either path as such, getPathWithoutCfKey is applied to it
     * first, so two paths that differ only by that key are treated as equal. A null path or a
     * component without an aspect path never matches.
     */
    private static final boolean isComponentForPath(Path aPath, UIComponentChangingValue aComponent, UIBuilder builder) {
        if (aComponent == null) {
            return false;
        }
        if (aPath == null) {
            return false;
        }
        Path pathToCheck = aPath;
        if (_PathServices.isCfNode(pathToCheck)) {
            pathToCheck = _PathServices.getPathWithoutCfKey(aPath);
        }
        Path componentPath = aComponent.getAspectPath(builder);
        if (componentPath == null) {
            return false;
        }
        if (_PathServices.isCfNode(componentPath)) {
            componentPath = _PathServices.getPathWithoutCfKey(componentPath);
        }
        // Equality of the two normalised paths decides the match; no prefix or ancestor match is
        // attempted.
        return pathToCheck.equals(componentPath);
    }

    /**
     * Looks up the page at the builder's new page index in the FSM history and returns its
     * isSubPage flag as the popup answer.
     */
    public static final boolean isNextPageInPopup(UIBuilder builder) {
        UserSession_FSM fsm = builder.getFSM();
        return fsm.getPageFromHistory(builder.getNewPageIndex()).isSubPage();
    }

    /**
     * Used by the component searches and getAjaxComponentIndex; an index string for which
     * StringUtils.isEmpty holds yields null instead of a history lookup, and those callers treat
     * null as no match.
     */
    public static final PageEmission retrievePageEmissionFromHistory(String pageIndexInFsmHistory, AbstractBuilder builder) {
        if (StringUtils.isEmpty(pageIndexInFsmHistory)) {
            return null;
        }
        return builder.getFSM().getPageFromHistory(pageIndexInFsmHistory);
    }	

	public static final UIComponent getAjaxComponent(int index, String pageIndexInFsmHistory, AbstractBuilder builder) {
		// Delegates through the builder's user session so both overloads share one lookup.
		return getAjaxComponent(index, pageIndexInFsmHistory, builder.getUserSession());
	}	
	
	/**
	 * Returns the ajax component at the given position of the history page; an empty index gives
	 * null before the FSM is consulted.
	 */
	public static final UIComponent getAjaxComponent(int index, String pageIndexInFsmHistory, UserSession aUserSession) {
		if (StringUtils.isEmpty(pageIndexInFsmHistory)) {
			return null;
		}
		return aUserSession.getFSM().getPageFromHistory(pageIndexInFsmHistory).getAjaxComponent(index);
	}

    /**
     * Finds the position of the ajax component that is, or contains, the component for the path.
     * The counter starts at -1 and is incremented before each element, so it counts every ajax
     * component, including those skipped for not changing a value. Example: if the third ajax
     * component contains the matching field, 2 is returned; -1 means no page or no match.
     */
    public static final int getAjaxComponentIndex(Path aPath, String pageIndexInFsmHistory, UIBuilder builder) {
        PageEmission formPage = retrievePageEmissionFromHistory(pageIndexInFsmHistory, builder);
        if (formPage == null) {
            return -1;
        }

        int index = -1;
        Iterator<UIComponent> iter = formPage.getAjaxComponents();
        while (iter.hasNext()) {
            index++;
            UIComponent uiComponent = iter.next();
            if (uiComponent instanceof UIComponentChangingValue) {
                UIComponentChangingValue uiComponentChangingValue = (UIComponentChangingValue) uiComponent;
                // The search runs from each ajax component downward, so a match nested inside it
                // yields that ajax component's index.
                UIComponentChangingValue aComponent = getUIComponent(aPath, uiComponentChangingValue, pageIndexInFsmHistory, builder);
                if (aComponent != null && isComponentForPath(aPath, aComponent, builder)) {
                    return index;
                }
            }
        }

        return -1;
    }

}
