package com.valbenia.i18n;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.service.Session;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UILabelRendererForHierarchyContext;
import com.valbenia.ui.UIResourceLocator;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.UITableFilterResponseContext;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.userservice.UserServiceRequest;
import com.valbenia.userservice.UserServiceResourceLocator;
import com.valbenia.userservice.internal.UserServiceRequestInternal;

import java.util.Locale;

/**
 * Representation of a topic within the online documentation.
 */
@EBXAddonAPI
public final class LinkToDocumentation {

    /**
     * Holds the path inside the documentation, not a full URL. The URL is built in getURL.
     */
    private final String url;
    private final String anchor;
    private final boolean advanced;
    /**
     * Null means the module is taken from the call context. Non-null binds every URL to this
     * module's resources.
     */
    private final com.daldador.base.repository.Module module;

    /**
     * Copy of the given link bound to aModule. The getURL overloads rebind an unbound link this
     * way, then call themselves once more. Because the copy has a module, that second call does
     * not rebind again.
     */
    protected static LinkToDocumentation createLinkToDocumentationForModule(
            LinkToDocumentation aLinkToDocumentation, com.daldador.base.repository.Module aModule) {
        return new LinkToDocumentation(
                aLinkToDocumentation.url,
                aLinkToDocumentation.anchor,
                aLinkToDocumentation.advanced,
                aModule);
    }

    private LinkToDocumentation(
            String url, String anchor, boolean advanced, com.daldador.base.repository.Module module) {
        this.url = url;
        this.anchor = anchor;
        this.advanced = advanced;
        this.module = module;
    }

    /**
     * Creates a link to a topic within the online documentation, referenced by the given relative path.
     *
     * @param aPathInDocToUrlEncode path referencing the documentation file or directory.
     * @param anchorToUrlEncode anchor referencing an HTML element in the same page, or {@code null}.
     * @param advanced if true, it means that the link is to the documentation provided for users with advanced profiles.
     */
    public LinkToDocumentation(
            String aPathInDocToUrlEncode, String anchorToUrlEncode, boolean advanced) {
        this.url = aPathInDocToUrlEncode;
        this.anchor = anchorToUrlEncode;
        this.advanced = advanced;
        this.module = null;
    }

    /**
     * When advanced-audience documentation is disabled, a link marked advanced goes to the
     * documentation index instead of its own page. Simple links go under "onHelp/simple/".
     */
    private String getDocumentPath(Session aSession) {
        if (((SessionImpl) aSession)
                .getPermissionsImpl()
                .getGlobalActivation_documentationInAdvancedAudience()
                .isDisabled()) {
            if (!advanced) {
                return "onHelp/simple/" + getPathInDoc();
            } else {
                return LinksToDocumentation.DOCUMENTATION_INDEX.getDocumentPath(aSession);
            }
        } else {
            return "onHelp/advanced/" + getPathInDoc();
        }
    }

    protected String getAnchor() {
        return anchor;
    }

    protected boolean hasAnchor() {
        if (anchor != null) {
            return true;
        }
        return false;
    }

    protected String getPathInDoc() {
        return url;
    }

    /**
     * Falls back to the builder's module only when this link is unbound.
     */
    private com.daldador.base.repository.Module getModule(UIBuilder builder) {
        if (module == null) {
            return builder.getModule();
        }
        return module;
    }

    protected String getURL(UIBuilder builder) {
        String documentPath = getDocumentPath(builder.getSession());
        Locale locale = builder.getLocale();
        String url =
                builder.getURLForResourceDynamically(
                        getModule(builder), OResourceTypes.Html, documentPath, locale);
        if (!hasAnchor()) {
            return url;
        } else {
            // The anchor is appended as stored. No encoding is applied at this point.
            return url + "#" + getAnchor();
        }
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aContext User interface context with which to construct the URL.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(final UIResponseContext aContext) {
        // Core modules resolve through the context's builder. An unbound link in an add-on module
        // is rebound to that module first. Any other case uses the locator path with the module
        // left as it is.
        ModuleName moduleName = ((TNode) aContext.getNode()).getSchema().getModuleName();
        if (moduleName != null && moduleName.isCoreModule()) {
            return getURL(UIContextBridge.getBuilder(aContext));
        } else {
            if (moduleName != null && moduleName.isAddonModule() && module == null) {
                return createLinkToDocumentationForModule(this, moduleName.resolve()).getURL(aContext);
            }
            return getURL(aContext, aContext.getSession());
        }
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aWriter Widget writer with which to construct the URL.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(final WidgetWriter aWriter) {
        // Assumes the writer's session is a SessionImpl and that its context is an
        // AbstractManagerContext. Either cast throws ClassCastException otherwise.
        final SessionImpl session = (SessionImpl) aWriter.getSession();
        AbstractManagerContext managerContext =
                (AbstractManagerContext) session.getUserSession().getSessionContext();
        ModuleName moduleName =
                managerContext.getTNodeFromWidgetWriter(aWriter).getSchema().getModuleName();
        if (moduleName != null && moduleName.isCoreModule()) {
            return getURL(UIComponentWriterBridge.getBuilder(aWriter));
        } else {
            if (moduleName != null && moduleName.isAddonModule() && module == null) {
                return createLinkToDocumentationForModule(this, moduleName.resolve()).getURL(aWriter);
            }
            return getURL(aWriter, session);
        }
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aResourceLocator User service resource locator with which to construct the URL.
     * @param aRequest User service request.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(final UserServiceResourceLocator aResourceLocator, UserServiceRequest aRequest) {
        UserServiceRequestInternal request = (UserServiceRequestInternal) aRequest;
        // The module comes from the service's declared module name, not from a schema node.
        ModuleName moduleName = ModuleName.forString(aRequest.getServiceModuleName());
        if (moduleName != null && moduleName.isCoreModule()) {
            return getURL(request.getUIBuilder());
        } else {
            if (moduleName != null && moduleName.isAddonModule() && module == null) {
                return createLinkToDocumentationForModule(this, moduleName.resolve()).getURL(request.getUIBuilder());
            }
            Session session = aRequest.getSession();
            return getURL(aResourceLocator, session);
        }
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aContext Web-service execution context with which to construct the URL.
     * @return The URL of the topic within the online documentation.
     */
    @Deprecated
    public String getURL(final ServiceContext aContext) {
        // An unbound link is always bound to the service's current module before resolving,
        // whatever that module is.
        if (module == null) {
            return createLinkToDocumentationForModule(
                            this, ServiceContextBridge.getCurrentModule(aContext))
                    .getURL(aContext);
        }
        return getURL(aContext, aContext.getSession());
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aContext User interface optimized <acronym title="Asynchronous JavaScript and XML">AJAX</acronym> context with which to construct the URL.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(UIAjaxContext aContext) {
        return getURL(aContext, aContext.getSession());
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aContext User interface context with which to construct the URL.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(UITableFilterResponseContext aContext) {
        ModuleName moduleName = ((TNode) aContext.getNode()).getSchema().getModuleName();
        if (moduleName != null && moduleName.isCoreModule()) {
            return getURL(UIComponentWriterBridge.getBuilder(aContext));
        } else {
            if (moduleName != null && moduleName.isAddonModule() && module == null) {
                return createLinkToDocumentationForModule(this, moduleName.resolve()).getURL(aContext);
            }
            return getURL(aContext, aContext.getSession());
        }
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aContext Hierarchy label renderer context with which to construct the URL.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(UILabelRendererForHierarchyContext aContext) {
        Adaptation record = aContext.getOccurrence();
        // A null occurrence gives no module name, which leads straight to the locator path.
        ModuleName moduleName = record == null ? null : ((TNode) record.getSchemaNode()).getSchema().getModuleName();
        // Unlike the other overloads, an unbound link in a core module is bound to the manager
        // module instead of using a builder.
        if (moduleName != null && moduleName.isCoreModule() && module == null) {
            return createLinkToDocumentationForModule(this, ModuleName.MANAGER_NAME.resolve()).getURL(aContext);
        } else {
            if (moduleName != null && moduleName.isAddonModule() && module == null) {
                return createLinkToDocumentationForModule(this, moduleName.resolve()).getURL(aContext);
            }
            return getURL(aContext, aContext.getSession());
        }
    }

    /**
     * Returns the URL of the corresponding topic within the online documentation.
     *
     * @param aLocator User interface resource locator with which to construct the URL.
     * @param aSession Session providing the permissions and the locale.
     * @return The URL of the topic within the online documentation.
     */
    public String getURL(UIResourceLocator aLocator, Session aSession) {
        String documentPath = getDocumentPath(aSession);
        Locale locale = aSession.getLocale();
        // Without a bound module the locator chooses the module itself. With one, the module's
        // string name is passed explicitly.
        String url =
            (null == this.module) ?
                aLocator.getURLForResource(OResourceTypes.Html, documentPath, locale) :
                aLocator.getURLForResource(this.module.getModuleName().getStringName(), OResourceTypes.Html, documentPath, locale);
        if (!hasAnchor()) {
            return url;
        } else {
            return url + "#" + getAnchor();
        }
    }

    /**
     * Gives the documentation path and anchor only, for example "a/b.html#x", without the simple
     * or advanced prefix.
     */
    @Override
    public String toString() {
        if (hasAnchor()) {
            return getPathInDoc() + "#" + getAnchor();
        }
        return getPathInDoc();
    }
}
