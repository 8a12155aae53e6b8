/*
 * HTTP flavour of ServerPath: protocol "http", the HTTP default port, and an extra
 * useHttpsSettings flag. The flag only takes effect when the platform reports that it provides
 * HTTPS; then the base getters blank host, port and path. osdDefineType registers the common
 * subtypes and then adds a boolean subtype for the flag.
 */
package com.daldador.core.session;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.boot.ResourcesLocator;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

@EBXReflection
public class ServerPathHttp extends ServerPath {

	protected boolean useHttpsSettings;

	/** type keys **/
	public static final AspectKey _useHttpsSettings = AspectKey.forName("useHttpsSettings");

	@Override
	public final boolean equals(Object x) {
		if (x == this)
			return true;
		if (x == null)
			return false;
		if(this.getClass().equals(x.getClass())){
			// The base comparison covers the five shared fields, and only then is the HTTPS flag
			// compared.
			if(!super.equals(x)){
				return false;
			}
			final ServerPathHttp other = (ServerPathHttp) x;
			if(other.useHttpsSettings == this.useHttpsSettings){
				return true;
			}
		}
		return false; 
	}

	@Override
	public final Integer getDefaultPort() {
		return ResourcesLocator.HTTP_DEFAULT_PORT;
	}

	@Override
	public String getProtocolString() {
		return "http";
	}

	@Override
	public final boolean getUseHttpsSettings() {
		// The stored flag is ignored unless the platform provides HTTPS, so the same bean can act
		// differently on different platforms.
		if (VM.resourceLocator.isPlatformProvidingHttps())
			return this.useHttpsSettings;
		return false;
	}

	/**
	 * OSD for builtin define
	 */
	public static void osdDefineType(Schema aSchema) {
		final TypeFacade facade = aSchema.createTypeFacade(ServerPathHttp.class);
		facade.setIsPersistent(true);
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Http_Label());
		ServerPath.osdDefineSubTypes(facade);
		facade.createSubType(_useHttpsSettings, new Type_boolean());
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Http_UseHttpsSettings_Label());
		facade.setValueAccessSpecString("RW:--:R-");
	}

	public final void setUseHttpsSettings(boolean isForceHttpsSettings) {
		// Unlike the base setters, this does not clear the cached URL strings.
		this.useHttpsSettings = isForceHttpsSettings;
	}

	public final void setUseHttpsSettings(String isForceHttpsSettings) {
		// Null or empty means false. Otherwise the text is trimmed and parsed with
		// Boolean.parseBoolean, so " TRUE " gives true and "yes" gives false.
		if (StringUtils.isEmpty(isForceHttpsSettings)) {
			this.setUseHttpsSettings(false);
		} else {
			this.setUseHttpsSettings(Boolean.parseBoolean(isForceHttpsSettings.trim()));
		}
	}

}
