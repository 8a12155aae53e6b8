/*
 * HTTPS flavour of ServerPath, with protocol "https" and the HTTPS default port. It does not
 * override getUseHttpsSettings, so the base value false applies and its host, port and URL root
 * are always available. Its schema type has only the common subtypes.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.boot.ResourcesLocator;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

@EBXReflection
public class ServerPathHttps extends ServerPath {

	@Override
	public final Integer getDefaultPort() {
		return ResourcesLocator.HTTPS_DEFAULT_PORT;
	}

	@Override
	public String getProtocolString() {
		return "https";
	}

	public static void osdDefineType(Schema aSchema) {
		final TypeFacade facade = aSchema.createTypeFacade(ServerPathHttps.class);
		facade.setIsPersistent(true);
		facade.setLabel(CoreSchemasMessages.get_ServerPath_Https_Label());
		ServerPath.osdDefineSubTypes(facade);
	}

}
