/*
 * Holds an optional login URL as a customizable, non-persistent configuration type. osdDefineType
 * declares the loginURL aspect as an any-URI value with a localized label and description;
 * getLoginURL returns null when nothing was set.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

import java.net.URI;

@EBXReflection
public final class UserSession_entryConfiguration extends StaticallyTypedObject {

	protected URI loginURL;

	
    // STATICALLY TYPED OBJECT META-DATA

	public final static AspectKey _loginURL = AspectKey.forName("loginURL");

	public static void osdDefineType(Schema aSchema) {
		TypeFacade facade = aSchema.createTypeFacade(UserSession_entryConfiguration.class);
		// Unlike the end-user session types, this configuration is not persisted but may be
		// customized.
		facade.setIsPersistent(false);
		facade.setIsCustomizable(true);
		facade.createSubType(_loginURL, new TypeAnyURI());
		facade.setLabel(CoreSchemasMessages.get_UserSession_entryConfiguration_LoginURL_Label());
		facade.setDescription(CoreSchemasMessages.get_UserSession_entryConfiguration_LoginURL_Description());
		facade.setIsOptionalValue(true);
	}


	public URI getLoginURL() {
		return loginURL;
	}

	public void setLoginURL(URI aLoginURL) {
		this.loginURL = aLoginURL;
	}

}
