/*
 * Builds and caches the base URLs a session uses for three endpoints (the main servlet, the UI
 * servlet and external resources), each in an HTTP and an HTTPS variant. initializeURL first
 * resolves six ServerPath objects by layering values: the incoming request's host, port and path,
 * then non-null platform settings from VM.resourceLocator, then values already held on this
 * object. Missing hosts and paths are then copied across schemes, and missing ports get defaults.
 * It then caches slash-terminated URL strings, which the get*UrlString methods choose between
 * using the platform's HTTPS support, the caller's secure flag and each HTTP object's
 * useHttpsSettings flag. Getters hide any object not marked defined, and hide HTTPS objects
 * entirely when the platform provides no HTTPS; setters mark every non-null object defined.
 */
package com.daldador.core.session;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.boot.ResourcesLocator;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public class Request_urlConfiguration extends StaticallyTypedObject {

    /**
     * getServletHttp returns this object only while its defined flag is set; setServletHttp sets
     * that flag on whatever it stores.
     */
    protected ServerPathHttp servletHttp = new ServerPathHttp();

    protected NewUIServerPathHttp uiServletHttp = new NewUIServerPathHttp();

    protected ServerPathHttps servletHttps = new ServerPathHttps();

    protected NewUIServerPathHttps uiServletHttps = new NewUIServerPathHttps();

    /**
     * External resources use the same ServerPath types as the servlet, but the request seeds them
     * with an empty path instead of the context path.
     */
    protected ServerPathHttp externalResourceHttp = new ServerPathHttp();

    protected ServerPathHttps externalResourceHttps = new ServerPathHttps();

    /*
     * Create a URL with "/"
     */

    private String _servletHttpsString;

    private String _uiServletHttpsString;

    /**
     * Cached strings are written only by _setCacheStringValues, so they stay null until
     * initializeURL has run; any non-null value ends with a slash.
     */
    private String _servletHttpString;

    private String _uiServletHttpString;

    private String _externalResourceHttpString;

    private String _externalResourceHttpsString;


    /**
     * Passing null means both local-URL flags fall back to the platform defaults
     * wwwServletLocalUrl and wwwExternalResourceLocalUrl.
     */
    public final void initializeURL(HttpServletRequest aRequest) {
        this.initializeURL(aRequest ,null);
    }
    
    /**
     * Resolution must run before caching, because the cache reads the objects that
     * _resolveSessionUrl has just replaced. A non-null isUseLocalUrl sets the local-URL flag for
     * both the servlet and external resources, though a defined object already held here still
     * overrides it.
     */
    public final void initializeURL(HttpServletRequest aRequest, Boolean isUseLocalUrl ) {
        this._resolveSessionUrl(aRequest, isUseLocalUrl);
        this._setCacheStringValues();
    }

    /**
     * Precedence rises from request to platform settings to this object's current values. Example:
     * a request to host "a", platform servlet host "b" and a defined servletHttp with host "c"
     * give host "c".
     */
    private void _resolveSessionUrl(HttpServletRequest aRequest,Boolean isUseLocalUrl) {

        ServerPathHttp newServletConfigHttp = new ServerPathHttp();
        ServerPathHttps newServletConfigHttps = new ServerPathHttps();
        NewUIServerPathHttp newUIServletConfigHttp = new NewUIServerPathHttp();
        NewUIServerPathHttps newUIServletConfigHttps = new NewUIServerPathHttps();

        // A null request counts as not secure, so no request values are used at all.
        boolean isSecure = (aRequest != null) && HttpUtils.isSecuredProtocol(aRequest);

        // Only the scheme the request arrived on is seeded from it; the other scheme starts empty
        // and is filled by the cross-scheme copies below.
        if (aRequest != null) {
            if (isSecure) {
                newServletConfigHttps.setHost(HttpUtils.getHost(aRequest));
                newServletConfigHttps.setPort(HttpUtils.getPort(aRequest));
                newServletConfigHttps.setPath(aRequest.getContextPath());
            } else {
                newServletConfigHttp.setHost(HttpUtils.getHost(aRequest));
                newServletConfigHttp.setPort(HttpUtils.getPort(aRequest));
                newServletConfigHttp.setPath(aRequest.getContextPath());
            }

        }

        // Each platform value replaces the request value only when it is non-null, so an unset
        // platform host keeps the request host.
        if (VM.resourceLocator.wwwServletHttp.getHost() != null) {
            newServletConfigHttp.setHost(VM.resourceLocator.wwwServletHttp.getHost());
        }
        if (VM.resourceLocator.wwwServletHttp.getPort() != null) {
            newServletConfigHttp.setPort(VM.resourceLocator.wwwServletHttp.getPort());
        }
        if (VM.resourceLocator.wwwServletHttp.getPath() != null) {
            newServletConfigHttp.setPath(VM.resourceLocator.wwwServletHttp.getPath());
        }
        // The platform can only switch this flag on here; a false value leaves the new object's
        // own setting untouched.
        if (VM.resourceLocator.wwwServletHttp.getUseHttpsSettings() == true) {
            newServletConfigHttp.setUseHttpsSettings(true);
        }

        // The UI servlet takes only a path from configuration; its host, port and flags are copied
        // from the main servlet near the end.
        if (VM.resourceLocator.wwwUIServletHttp.getPath() != null) {
            newUIServletConfigHttp.setPath(VM.resourceLocator.wwwUIServletHttp.getPath());
        }

        if (VM.resourceLocator.wwwServletHttps.getHost() != null) {
            newServletConfigHttps.setHost(VM.resourceLocator.wwwServletHttps.getHost());
        }
        if (VM.resourceLocator.wwwServletHttps.getPort() != null) {
            newServletConfigHttps.setPort(VM.resourceLocator.wwwServletHttps.getPort());
        }
        if (VM.resourceLocator.wwwServletHttps.getPath() != null) {
            newServletConfigHttps.setPath(VM.resourceLocator.wwwServletHttps.getPath());
        }

        if (VM.resourceLocator.wwwUIServletHttps.getPath() != null) {
            newUIServletConfigHttps.setPath(VM.resourceLocator.wwwUIServletHttps.getPath());
        }

        // null selects the platform default; otherwise the caller's value wins for both HTTP and
        // HTTPS.
        boolean useLocalUrl=isUseLocalUrl==null?VM.resourceLocator.wwwServletLocalUrl:isUseLocalUrl.booleanValue();
        
        newServletConfigHttp.setUseLocalUrl(useLocalUrl);
        newServletConfigHttps.setUseLocalUrl(useLocalUrl);

        // On a repeated call, the objects stored by the previous call are defined, so their host,
        // port and path take precedence over the new request and platform values. Their
        // useLocalUrl and useHttpsSettings are copied unconditionally.
        if (getServletHttp() != null) {
            if (getServletHttp().getHost() != null) {
                newServletConfigHttp.setHost(getServletHttp().getHost());
            }
            if (getServletHttp().getPort() != null) {
                newServletConfigHttp.setPort(getServletHttp().getPort());
            }
            if (getServletHttp().getPath() != null) {
                newServletConfigHttp.setPath(getServletHttp().getPath());
            }
            newServletConfigHttp.setUseLocalUrl(getServletHttp().getUseLocalUrl());
            newServletConfigHttp.setUseHttpsSettings(getServletHttp().getUseHttpsSettings());

        }

        if (getUiServletHttp() != null) {
            if (getUiServletHttp().getPath() != null) {
                newUIServletConfigHttp.setPath(getUiServletHttp().getPath());
            }
        }

        // getServletHttps returns null when the platform lacks HTTPS, so this block is skipped
        // then. Unlike the HTTP block, it copies no useHttpsSettings value.
        if (getServletHttps() != null) {
            if (getServletHttps().getHost() != null) {
                newServletConfigHttps.setHost(getServletHttps().getHost());
            }
            if (getServletHttps().getPort() != null) {
                newServletConfigHttps.setPort(getServletHttps().getPort());
            }
            if (getServletHttps().getPath() != null) {
                newServletConfigHttps.setPath(getServletHttps().getPath());
            }
            newServletConfigHttps.setUseLocalUrl(getServletHttps().getUseLocalUrl());
        }

        if (getUiServletHttps() != null) {
            if (getUiServletHttps().getPath() != null) {
                newUIServletConfigHttps.setPath(getUiServletHttps().getPath());
            }
        }


        /*
         * se l'host o il path di servletHTTPS non sono definiti... li assume da HTTP
         */
        if (newServletConfigHttps.getHost() == null) {
            // Ports are not copied across schemes, only host and path. Example: an HTTP request to
            // host "h" with path "/app" and no HTTPS settings gives HTTPS host "h" and path
            // "/app", with the port left for the default below.
            newServletConfigHttps.setHost(newServletConfigHttp.getHost());
        }
        if (newServletConfigHttps.getPath() == null) {
            newServletConfigHttps.setPath(newServletConfigHttp.getPath());
        }

        if (newUIServletConfigHttps.getPath() == null) {
            newUIServletConfigHttps.setPath(newUIServletConfigHttp.getPath());
        }

        /*
         * Idem per HTTP
         */
        if (newServletConfigHttp.getHost() == null) {
            // Runs after the HTTPS copy, so when both are null the host stays null and is not
            // invented.
            newServletConfigHttp.setHost(newServletConfigHttps.getHost());
        }
        if (newServletConfigHttp.getPath() == null) {
            newServletConfigHttp.setPath(newServletConfigHttps.getPath());
        }

        if (newUIServletConfigHttp.getPath() == null) {
            newUIServletConfigHttp.setPath(newUIServletConfigHttps.getPath());
        }

        // External resources repeat the servlet resolution. The empty request path makes resource
        // URLs default to the server root rather than the application context.
        ServerPathHttp newResourceConfigHttp = new ServerPathHttp();
        ServerPathHttps newResourceConfigHttps = new ServerPathHttps();

        if (aRequest != null) {
            if (isSecure) {
                newResourceConfigHttps.setHost(HttpUtils.getHost(aRequest));
                newResourceConfigHttps.setPort(HttpUtils.getPort(aRequest));
                newResourceConfigHttps.setPath("");
            } else {
                newResourceConfigHttp.setHost(HttpUtils.getHost(aRequest));
                newResourceConfigHttp.setPort(HttpUtils.getPort(aRequest));
                newResourceConfigHttp.setPath("");
            }
        }

        if (VM.resourceLocator.wwwExternalResourceHttp.getHost() != null) {
            newResourceConfigHttp.setHost(VM.resourceLocator.wwwExternalResourceHttp.getHost());
        }
        if (VM.resourceLocator.wwwExternalResourceHttp.getPort() != null) {
            newResourceConfigHttp.setPort(VM.resourceLocator.wwwExternalResourceHttp.getPort());
        }
        if (VM.resourceLocator.wwwExternalResourceHttp.getPath() != null) {
            newResourceConfigHttp.setPath(VM.resourceLocator.wwwExternalResourceHttp.getPath());
        }
        if (VM.resourceLocator.wwwExternalResourceHttp.getUseHttpsSettings() == true) {
            // HTTPS settings
            newResourceConfigHttp.setUseHttpsSettings(true);
        }

        if (VM.resourceLocator.wwwExternalResourceHttps.getHost() != null) {
            newResourceConfigHttps.setHost(VM.resourceLocator.wwwExternalResourceHttps.getHost());
        }
        if (VM.resourceLocator.wwwExternalResourceHttps.getPort() != null) {
            newResourceConfigHttps.setPort(VM.resourceLocator.wwwExternalResourceHttps.getPort());
        }
        if (VM.resourceLocator.wwwExternalResourceHttps.getPath() != null) {
            newResourceConfigHttps.setPath(VM.resourceLocator.wwwExternalResourceHttps.getPath());
        }

       // This uses a separate platform default from the servlet's, but the same caller override.
       boolean useLocalExternalUrl=isUseLocalUrl==null?VM.resourceLocator.wwwExternalResourceLocalUrl:isUseLocalUrl.booleanValue();
        
        newResourceConfigHttp.setUseLocalUrl(useLocalExternalUrl);
        newResourceConfigHttps.setUseLocalUrl(useLocalExternalUrl);

        if (getExternalResourceHttp() != null) {
            if (getExternalResourceHttp().getHost() != null) {
                newResourceConfigHttp.setHost(getExternalResourceHttp().getHost());
            }
            if (getExternalResourceHttp().getPort() != null) {
                newResourceConfigHttp.setPort(getExternalResourceHttp().getPort());
            }
            if (getExternalResourceHttp().getPath() != null) {
                newResourceConfigHttp.setPath(getExternalResourceHttp().getPath());
            }
            // As for the servlet, a defined resource object from an earlier call overrides both
            // flags and any non-null host, port or path.
            newResourceConfigHttp.setUseLocalUrl(getExternalResourceHttp().getUseLocalUrl());
            newResourceConfigHttp.setUseHttpsSettings(getExternalResourceHttp().getUseHttpsSettings());

        }

        if (getExternalResourceHttps() != null) {
            if (getExternalResourceHttps().getHost() != null) {
                newResourceConfigHttps.setHost(getExternalResourceHttps().getHost());
            }
            if (getExternalResourceHttps().getPort() != null) {
                newResourceConfigHttps.setPort(getExternalResourceHttps().getPort());
            }
            if (getExternalResourceHttps().getPath() != null) {
                newResourceConfigHttps.setPath(getExternalResourceHttps().getPath());
            }
            newResourceConfigHttps.setUseLocalUrl(getExternalResourceHttps().getUseLocalUrl());
        }

        /*
         * se l'host o il path di newResourceConfigHttps non sono definiti... li assume da HTTP
         */
        if (newResourceConfigHttps.getHost() == null) {
            newResourceConfigHttps.setHost(newResourceConfigHttp.getHost());
        }
        if (newResourceConfigHttps.getPath() == null) {
            newResourceConfigHttps.setPath(newResourceConfigHttp.getPath());
        }

        /*
         * Idem per HTTP
         */
        if (newResourceConfigHttp.getHost() == null) {
            newResourceConfigHttp.setHost(newResourceConfigHttps.getHost());
        }
        if (newResourceConfigHttp.getPath() == null) {
            newResourceConfigHttp.setPath(newResourceConfigHttps.getPath());
        }

        /*
         * se l'host o la porta di newResourceConfig*** non sono definiti... li assume da newServletConfig***
         */
        if (newResourceConfigHttp.getHost() == null) {
            // The servlet fallback runs before the port defaults below, so a resource whose
            // servlet port is also null still ends up with the default port. Example: a secure
            // request on port 8443 with no settings gives HTTPS resource port 8443 from the
            // request, while the HTTP resource port, still null here, becomes HTTP_DEFAULT_PORT.
            newResourceConfigHttp.setHost(newServletConfigHttp.getHost());
        }
        if (newResourceConfigHttp.getPort() == null) {
            newResourceConfigHttp.setPort(newServletConfigHttp.getPort());
        }
        if (newResourceConfigHttps.getHost() == null) {
            newResourceConfigHttps.setHost(newServletConfigHttps.getHost());
        }
        if (newResourceConfigHttps.getPort() == null) {
            newResourceConfigHttps.setPort(newServletConfigHttps.getPort());
        }

        // Defaults are applied last, so any request, configured or held port always wins over
        // them.
        if (newServletConfigHttp.getPort() == null) {
            newServletConfigHttp.setPort(ResourcesLocator.HTTP_DEFAULT_PORT);
        }
        if (newServletConfigHttps.getPort() == null) {
            newServletConfigHttps.setPort(ResourcesLocator.HTTPS_DEFAULT_PORT);
        }
        if (newResourceConfigHttp.getPort() == null) {
            newResourceConfigHttp.setPort(ResourcesLocator.HTTP_DEFAULT_PORT);
        }
        if (newResourceConfigHttps.getPort() == null) {
            newResourceConfigHttps.setPort(ResourcesLocator.HTTPS_DEFAULT_PORT);
        }

        // The UI servlet shares host, port and flags with the main servlet; only its path can
        // differ. The HTTPS UI copy does not include useHttpsSettings.
        newUIServletConfigHttp.setHost(newServletConfigHttp.getHost());
        newUIServletConfigHttp.setPort(newServletConfigHttp.getPort());
        newUIServletConfigHttp.setUseHttpsSettings(newServletConfigHttp.getUseHttpsSettings());
        newUIServletConfigHttp.setUseLocalUrl(newServletConfigHttp.getUseLocalUrl());

        newUIServletConfigHttps.setHost(newServletConfigHttps.getHost());
        newUIServletConfigHttps.setPort(newServletConfigHttps.getPort());
        newUIServletConfigHttps.setUseLocalUrl(newServletConfigHttps.getUseLocalUrl());

        // Each setter marks its object defined, which makes the getters return the newly resolved
        // values from now on.
        this.setServletHttp(newServletConfigHttp);
        this.setServletHttps(newServletConfigHttps);
        this.setUiServletHttp(newUIServletConfigHttp);
        this.setUiServletHttps(newUIServletConfigHttps);
        this.setExternalResourceHttp(newResourceConfigHttp);
        this.setExternalResourceHttps(newResourceConfigHttps);
    }

    /**
     * HTTPS strings are computed first because an HTTP string may simply reuse its HTTPS
     * counterpart. When an HTTPS getter returns null, for example because the platform lacks
     * HTTPS, that cached string keeps its previous value, which is null on the first call.
     */
    private void _setCacheStringValues() {
        {
            if (this.getServletHttps() != null) {
                this._servletHttpsString = this.getServletHttps().getUrlString();
            }
            this._servletHttpsString = this.addSlashAtEndIfAbsent(this._servletHttpsString);

            if (this.getUiServletHttps() != null) {
                this._uiServletHttpsString = this.getUiServletHttps().getUrlString();
            }
            this._uiServletHttpsString = this.addSlashAtEndIfAbsent(this._uiServletHttpsString);

            if (this.getExternalResourceHttps() != null) {
                this._externalResourceHttpsString = this.getExternalResourceHttps().getUrlString();
            }
            this._externalResourceHttpsString = this.addSlashAtEndIfAbsent(this._externalResourceHttpsString);

            // With useHttpsSettings set, plain HTTP callers are given the HTTPS base URL instead
            // of one built from the HTTP settings.
            if (this.getServletHttp().getUseHttpsSettings()) {
                this._servletHttpString = this._servletHttpsString;
            } else {
                this._servletHttpString = this.getServletHttp().getUrlString();
            }
            this._servletHttpString = this.addSlashAtEndIfAbsent(this._servletHttpString);

            if (this.getUiServletHttp().getUseHttpsSettings()) {
                this._uiServletHttpString = this._uiServletHttpsString;
            } else {
                this._uiServletHttpString = this.getUiServletHttp().getUrlString();
            }
            this._uiServletHttpString = this.addSlashAtEndIfAbsent(this._uiServletHttpString);

            if (this.getExternalResourceHttp().getUseHttpsSettings()) {
                this._externalResourceHttpString = this._externalResourceHttpsString;
            } else {
                this._externalResourceHttpString = this.getExternalResourceHttp().getUrlString();
            }
            this._externalResourceHttpString = this.addSlashAtEndIfAbsent(this._externalResourceHttpString);

        }
    }

    /**
     * Null passes through unchanged; "/app" becomes "/app/", and "/app/" is returned as is.
     */
    private String addSlashAtEndIfAbsent(String url) {
        if (url != null) {
            if (!url.endsWith("/")) {
                url += "/";
            }
        }
        return url;
    }

    /**
     * With HTTPS available, a secure request gets the HTTPS string, and a non-secure one is
     * redirected to it by one recursive call when useHttpsSettings is set. Without platform HTTPS,
     * the HTTP string is returned even for secure mode.
     */
    public final String getServletUrlString(boolean isSecureURLMode) {
        // Determinare il metodo: HTTP o HTTPS

        if (VM.resourceLocator.isPlatformProvidingHttps()) {
            if (isSecureURLMode) {
                return this.get_servletHttpsString();
            }

            // server servlet
            if (this.getServletHttp().getUseHttpsSettings()) {
                return this.getServletUrlString(true);
            }

        }

        return this.get_servletHttpString();
    }

    /**
     * This follows the same selection rules as getServletUrlString, using the UI servlet's cached
     * strings and its copied useHttpsSettings flag.
     */
    public final String getUIServletUrlString(boolean isSecureURLMode) {
        // Determinare il metodo: HTTP o HTTPS

        if (VM.resourceLocator.isPlatformProvidingHttps()) {
            if (isSecureURLMode) {
                return this.get_uiServletHttpsString();
            }

            // server uiServlet
            if (this.getUiServletHttp().getUseHttpsSettings()) {
                return this.getUIServletUrlString(true);
            }
        }

        return this.get_uiServletHttpString();
    }

    /**
     * Reads the live object's path rather than the cache, so no slash is appended. Unlike
     * getServletUrlString, it ignores useHttpsSettings: a non-secure call always uses the HTTP
     * object.
     */
    public final String getServletPathString(boolean isSecureURLMode) {
        ServerPath serverPath;
        if (VM.resourceLocator.isPlatformProvidingHttps() && isSecureURLMode) {
            serverPath = this.getServletHttps();
        } else {
            serverPath = this.getServletHttp();
        }
        return serverPath.getPath();
    }

    /**
     * This follows the same rules as getServletPathString, for the UI servlet's path.
     */
    public final String getUIServletPathString(boolean isSecureURLMode) {
        ServerPath serverPath;
        if (VM.resourceLocator.isPlatformProvidingHttps() && isSecureURLMode) {
            serverPath = this.getUiServletHttps();
        } else {
            serverPath = this.getUiServletHttp();
        }
        return serverPath.getPath();
    }

    /**
     * Returns null both when no object is stored and when the stored one is not marked defined, so
     * callers cannot tell these cases apart.
     */
    public final ServerPathHttp getExternalResourceHttp() {
        if (this.externalResourceHttp == null) {
            return null;
        }
        if (this.externalResourceHttp.getIsBeanValueDefined()) {
            return this.externalResourceHttp;
        }
        return null;
    }

    public final ServerPathHttps getExternalResourceHttps() {
        // The platform check comes first, so while the platform lacks HTTPS this returns null even
        // for a defined object.
        if (VM.resourceLocator.isPlatformProvidingHttps() == false) {
            return null;
        }
        if (this.externalResourceHttps == null) {
            return null;
        }
        if (this.externalResourceHttps.getIsBeanValueDefined()) {
            return this.externalResourceHttps;
        }
        return null;
    }

    /**
     * This is the HTTP counterpart used throughout resolution; it stays non-null after
     * initializeURL because setServletHttp marks its argument defined.
     */
    public final ServerPathHttp getServletHttp() {
        if (this.servletHttp == null) {
            return null;
        }
        if (this.servletHttp.getIsBeanValueDefined()) {
            return this.servletHttp;
        }
        return null;
    }

    public final NewUIServerPathHttp getUiServletHttp() {
        if (this.uiServletHttp == null) {
            return null;
        }
        if (this.uiServletHttp.getIsBeanValueDefined()) {
            return this.uiServletHttp;
        }
        return null;
    }

    /**
     * The same gating applies as for external resources: platform HTTPS support first, then
     * presence, then the defined flag.
     */
    public final ServerPathHttps getServletHttps() {
        if (VM.resourceLocator.isPlatformProvidingHttps() == false) {
            return null;
        }
        if (this.servletHttps == null) {
            return null;
        }
        if (this.servletHttps.getIsBeanValueDefined()) {
            return this.servletHttps;
        }
        return null;
    }

    public final NewUIServerPathHttps getUiServletHttps() {
        if (VM.resourceLocator.isPlatformProvidingHttps() == false) {
            return null;
        }
        if (this.uiServletHttps == null) {
            return null;
        }
        if (this.uiServletHttps.getIsBeanValueDefined()) {
            return this.uiServletHttps;
        }
        return null;
    }

    /**
     * This sets the defined flag on the passed object itself. Storing null clears the field, so
     * getServletHttp then returns null.
     */
    public final void setServletHttp(ServerPathHttp newServletHttp) {
        if (newServletHttp != null) {
            newServletHttp.setIsBeanValueDefined(true);
        }
        this.servletHttp = newServletHttp;
    }

    public final void setUiServletHttp(NewUIServerPathHttp newServletHttp) {
        if (newServletHttp != null) {
            newServletHttp.setIsBeanValueDefined(true);
        }
        this.uiServletHttp = newServletHttp;
    }

    public final void setServletHttps(ServerPathHttps newServletHttps) {
        if (newServletHttps != null) {
            newServletHttps.setIsBeanValueDefined(true);
        }
        this.servletHttps = newServletHttps;
    }

    public final void setUiServletHttps(NewUIServerPathHttps newServletHttps) {
        if (newServletHttps != null) {
            newServletHttps.setIsBeanValueDefined(true);
        }
        this.uiServletHttps = newServletHttps;
    }

    /**
     * Like the other setters, a non-null argument is always exposed afterwards by its getter.
     */
    public final void setExternalResourceHttp(ServerPathHttp newExternalResourceHttp) {
        if (newExternalResourceHttp != null) {
            newExternalResourceHttp.setIsBeanValueDefined(true);
        }
        this.externalResourceHttp = newExternalResourceHttp;
    }

    public final void setExternalResourceHttps(ServerPathHttps newExternalResourceHttps) {
        if (newExternalResourceHttps != null) {
            newExternalResourceHttps.setIsBeanValueDefined(true);
        }
        this.externalResourceHttps = newExternalResourceHttps;
    }

    /**
     * This applies the same selection as getServletUrlString, but reads the cache fields directly
     * instead of through accessors.
     */
    public final String getExternalResourceUrlString(boolean isSecureURLMode) {
        // Determinare il metodo: HTTP o HTTPS
        if (VM.resourceLocator.isPlatformProvidingHttps()) {
            if (isSecureURLMode) {
                return this._externalResourceHttpsString;
            }

            if (this.getExternalResourceHttp().getUseHttpsSettings()) {
                return this.getExternalResourceUrlString(true);
            }
        }

        return this._externalResourceHttpString;
    }

    /**
     * These accessors expose the cached strings to subclasses; each returns null until
     * initializeURL has filled it.
     */
    protected final String get_servletHttpsString() {
        return this._servletHttpsString;
    }

    protected final String get_servletHttpString() {
        return this._servletHttpString;
    }

    protected final String get_uiServletHttpString() {
        return this._uiServletHttpString;
    }

    protected final String get_uiServletHttpsString() {
        return this._uiServletHttpsString;
    }

}
