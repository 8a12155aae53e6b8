/*
 * Models a server URL made of protocol, optional host, optional port and optional path, and builds
 * URL strings from them. Subclasses supply the protocol and default port, and may turn on an
 * HTTPS-settings mode. In that mode host, port and path read as null, the local-URL flag reads as
 * false, and getUrlRoot throws. getUrlRoot and getUrlString cache what they build, and each setter
 * that changes an input clears the affected cache. osdDefineSubTypes declares the same fields as
 * schema subtypes, with labels, access specs and validation facets.
 */
package com.daldador.core.session;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.boot.ResourcesLocator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;

@EBXInternalAPI
public abstract class ServerPath implements Cloneable {

	protected boolean useLocalUrl;

	protected String host;

	protected Integer port;

	protected String path;

	// flag that tells if the user has already defined the parameters of the Bean
	protected boolean isBeanValueDefined;

	/**
	 * Cached result of getUrlString (root plus path); null means it must be rebuilt. Cleared by
	 * setHost, setPath, setPort and setUseLocalUrl.
	 */
	protected String _urlString;

	/**
	 * Cached result of getUrlRoot; null means it must be rebuilt. setPath leaves it alone because
	 * the root does not include the path.
	 */
	protected String _urlRoot;

	/** type keys **/
	public static final AspectKey _useLocalUrl = AspectKey.forName("useLocalUrl");
	public static final AspectKey _host = AspectKey.forName("host");
	public static final AspectKey _port = AspectKey.forName("port");
	public static final AspectKey _path = AspectKey.forName("path");
	public static final AspectKey _isBeanValueDefined = AspectKey.forName("isBeanValueDefined");

	@Override
	public boolean equals(Object x) {
		if (x == this)
			return true;
		if (x == null)
			return false;
		// Requires the same concrete class, so an http and an https path with identical fields are
		// not equal. The two cache fields are ignored because they are derived from the compared
		// fields.
		if(this.getClass().equals(x.getClass())){
			final ServerPath other = (ServerPath) x;
			if((other.host == null ? this.host == null : other.host.equals(this.host))
					&& other.isBeanValueDefined == this.isBeanValueDefined 
					&& (other.path == null ? this.path == null : other.path.equals(this.path))
					&& (other.port == null ? this.port == null : other.port.equals(this.port))
					&& other.useLocalUrl == this.useLocalUrl){
				return true;
			}
		}
		return false; 
	}

	@Override
	public int hashCode() {
		// Built from the same five fields that equals compares, so equal objects always hash
		// alike. This still holds when a subclass's equals checks extra fields.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + (isBeanValueDefined ? 1231 : 1237);
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((port == null) ? 0 : port.hashCode());
		result = prime * result + (useLocalUrl ? 1231 : 1237);
		return result;
	}

	public abstract Integer getDefaultPort();

	public final boolean hasPath() {
		return StringUtils.isNotEmpty(this.path);
	}

	/**
	 * Formats a server side path, dropping the first character of the formatted path.
	 * 
	 * @return the formatted String, or null if aPath is null
	 */
	private static String formatServerPath(String aPath) {
		if (aPath == null)
			return null;
		// The path is stored already formatted and stripped of its first character, and getPath
		// formats it again on each read.
		return ResourcesLocator.formatPath(aPath).substring(1);
	}

	public final String getHost() {
		// The HTTPS-settings mode is checked first, so it wins over the local-URL flag.
		if (this.getUseHttpsSettings())
			return null;
		if (this.getUseLocalUrl())
			return null;
		return this.host;
	}

	public final boolean getIsBeanValueDefined() {
		return this.isBeanValueDefined;
	}

	public final String getPath() {
		if (this.getUseHttpsSettings())
			return null;
		return ResourcesLocator.formatPath(this.path);
	}

	public final Integer getPort() {
		if (this.getUseHttpsSettings())
			return null;
		if (this.getUseLocalUrl())
			return null;
		return this.port;
	}

	public abstract String getProtocolString();

	public final String getUrlRoot() {
		// Callers must check getUseHttpsSettings first, because in that mode no root URL can be
		// built.
		if (this.getUseHttpsSettings())
			throw new ShouldNotBeCalledException(this.toString());

		if (this._urlRoot == null) {
			final StringBuilder sb = new StringBuilder();

			// With a local URL the root is the empty string, so getUrlString yields only the path.
			if (!this.getUseLocalUrl()) {

				sb.append(this.getProtocolString());
				sb.append("://");
				sb.append(this.getHost());

				if (this.getPort() != null && !this.getPort().equals(this.getDefaultPort()))
					sb.append(":").append(this.getPort());
			}
			this._urlRoot = sb.toString();
		}
		return this._urlRoot;
	}

	/**
	 * Appends the formatted path to the root, or "/" when there is no path. It goes through
	 * getUrlRoot, so it throws in HTTPS-settings mode as well.
	 */
	protected final String getUrlString() {
		if (this._urlString == null) {
			final StringBuilder sb = new StringBuilder();
			sb.append(this.getUrlRoot());
			if (this.getPath() != null)
			{
				sb.append(this.getPath());
			}
			else
			{
				sb.append("/");
			}
			this._urlString = sb.toString();
		}
		return this._urlString;
	}

	public boolean getUseHttpsSettings() {
		return false;
	}

	public final boolean getUseLocalUrl() {
		if (this.getUseHttpsSettings())
			return false;
		return this.useLocalUrl;
	}

	/**
	 * Every call after a createSubType configures that newly created subtype, so each group must
	 * stay right after its own createSubType. isBeanValueDefined is the only subtype given a
	 * default (false) and not marked optional.
	 */
	protected static void osdDefineSubTypes(TypeFacade facade) {

		facade.createSubType(_isBeanValueDefined, new Type_boolean());
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Internal_Label());
		facade.setValueAccessSpecString("RW:--:R-");
		facade.setDefaultValue(Boolean.FALSE);
		facade.createSubType(_useLocalUrl, new Type_boolean());
		facade.setLabel(CoreSchemasMessages.get_ServerPath_UseLocalUrl_Label());
		facade.setValueAccessSpecString("RW:--:R-");
		facade.setIsOptionalValue(true);

		facade.createSubType(_host, new TypeString());
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Host_Label());
		facade.setValueAccessSpecString("RW:--:R-");
		facade.setIsOptionalValue(true);
		// Values must match hostRegexpString: a host name, or a dotted IPv4 address.
		facade.addFacet(FacetPattern.createFromStandardRegExp(hostRegexpString,true,false));
		facade.setFacetErrorMessage(com.valbenia.i18n.CoreSchemasMessages.get_ServerPath_Host_FacetPattern_ErrorMessage());

		facade.createSubType(_port, new Type_int());
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Port_Label());
		facade.setValueAccessSpecString("RW:--:R-");
		facade.setIsOptionalValue(true);
		// The two port facets allow 1 to 65535. Each setFacetErrorMessage follows the facet it
		// describes.
		facade.addFacetMinInclusive("1");
		facade.setFacetErrorMessage(com.valbenia.i18n.CoreSchemasMessages.get_ServerPath_Port_FacetMin_ErrorMessage());
		facade.addFacetMaxExclusive("65536");
		facade.setFacetErrorMessage(com.valbenia.i18n.CoreSchemasMessages.get_ServerPath_Port_FacetMax_ErrorMessage());

		facade.createSubType(_path, new TypeString());
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Path_Label());
		facade.setValueAccessSpecString("RW:--:R-");
		facade.setIsOptionalValue(true);
	}

	public final void setHost(String newHost) {
		this.host = newHost;
		this._urlRoot = null;
		this._urlString = null;
	}

	public final void setIsBeanValueDefined(boolean isValueDefined) {
		this.isBeanValueDefined = isValueDefined;
	}

	public final void setPath(String aNewPath) {
		this.path = formatServerPath(aNewPath);
		this._urlString = null;
	}

	public final void setPort(Integer newPort) {
		// The root caches are cleared before the default-port check, so they are reset even when
		// the stored value ends up the same.
		this._urlRoot = null;
		this._urlString = null;
		// getDefaultPort must not return null, or this throws. When newPort is null, equals
		// returns false, so the port is stored as null.
		if (this.getDefaultPort().equals(newPort))
			this.port = this.getDefaultPort();
		else
			this.port = newPort;
	}

	public final void setPortAsString(String newPortString) {
		// The length check runs before trimming, so a blank string like " " still reaches the
		// parser, fails and ends as null. " 8443 " becomes 8443, and "abc" becomes null.
		if (newPortString != null && newPortString.length() > 0) {
			try {
				this.setPort(Integer.valueOf(newPortString.trim()));
				return;

			} catch (final NumberFormatException e) {
			}
		}
		this.setPort(null);
	}

	public final void setUseLocalUrl(boolean isLocalUrl) {
		this.useLocalUrl = isLocalUrl;
		this._urlRoot = null;
		this._urlString = null;
	}

	public final String toDisplayString() {
		if (this.getUseHttpsSettings())
			return "Forced SSL mode (see https settings)";
		final StringBuilder sb = new StringBuilder();

		if (!this.getUseLocalUrl()) {
			sb.append(this.getProtocolString());
			sb.append("://");
			if (this.getHost() == null || this.getHost().length() == 0)
				sb.append("{host}");
			else
				sb.append(this.getHost());

			if (this.getPort() != null && !this.getPort().equals(this.getDefaultPort()))
				sb.append(":").append(this.getPort());
		}
		if (this.getPath() == null) {
			sb.append("/");
			sb.append("{path}");
		} else {
			sb.append(this.getPath());
		}
		return sb.toString();
	}

	@Override
	public final String toString() {
		// Three forms: the HTTPS-settings marker, only the path for a local URL, or protocol,
		// host, port and path. A null port appears as the text "null".
		if (this.getUseHttpsSettings())
			return new OToString(this).appendItem("(see https settings)").finish();
		if (this.getUseLocalUrl())
			return new OToString(this).appendItem(this.getPath()).finish();
		return new OToString(this).appendItem(this.getProtocolString()).appendItem(this.getHost()).appendItem(String.valueOf(this.getPort())).appendItem(this.getPath()).finish();
	}

	/**
	 * Regular expression of a IP V4 address.
	 */
	public static final String ipV4AddressRegexpString = "(([2][5][0-5]|[2][0-4][0-9]|[0-1][0-9][0-9]|[0-9]|[0-9][0-9])\\.){3}([2][5][0-5]|[2][0-4][0-9]|[0-1][0-9][0-9]|[0-9]|[0-9][0-9])";

	/**
	 * Regular expression of a host name. A host name contains one or many alphanumerical characters separate (or not) by a '-'.<br/>
	 * The different 'words' are separated by single dots.<br/>
	 * The last 'word' of the host name must start with an alpha character.<br/>
	 * The host name must not start with a dot.
	 */
	public static final String hostNameRegexpString = "([a-zA-Z\\d](([a-zA-Z\\d]|-)*[a-zA-Z\\d]?)\\.)*[a-zA-Z](([a-zA-Z\\d]|-)*[a-zA-Z\\d]?)";

	/**
	 * Regular expression of a host: either a host name or an IP V4 address.
	 */
	public static final String hostRegexpString = "(" + hostNameRegexpString + ")|(" + ipV4AddressRegexpString + ")";
}
