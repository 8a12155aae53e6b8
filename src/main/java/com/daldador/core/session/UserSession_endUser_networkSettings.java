/*
 * Stores the client address and forwarded address captured from the first request and exposes them
 * through UISessionNetworkInfo. Both values change only in _initializeWithInitialRequest or
 * through the setters, and they are declared as persistent string aspects.
 */
package com.daldador.core.session;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UISessionNetworkInfo;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class UserSession_endUser_networkSettings extends StaticallyTypedObject
implements
	UISessionNetworkInfo
{
	
	private String address;
	private String forwardedAddress;
	
	protected void _initializeWithInitialRequest(HttpServletRequest request) {
		this.setAddress(HttpUtils.getIpAdressAsString(request));
		this.setForwardedAddress(HttpUtils.getForwardedAdressAsString(request));		
	}
	
//	STATICALLY TYPED OBJECT META-DATA
	public final static AspectKey _address = AspectKey.forName("address");
	public final static AspectKey _forwardedAddress = AspectKey.forName("forwardedAddress");
	
	/**
	 * Declares both addresses as string aspects of a persistent type.
	 */
	public static void osdDefineType(Schema aSchema) {
		TypeFacade facade = aSchema.createTypeFacade(UserSession_endUser_networkSettings.class);
		facade.setIsPersistent(true);
		facade.createSubType(_address, new TypeString());
		facade.createSubType(_forwardedAddress, new TypeString());
	}
	
	
	@Override
	public String getAddress() {
		return this.address;
	}
	public void setAddress(String aString) {
		this.address = aString;
	}
	
	
	@Override
	public String getForwardedAddress() {
		return this.forwardedAddress;
	}
	public void setForwardedAddress(String aString) {
		this.forwardedAddress = aString;
	}
	
	
	@Override
	public String getNetworkInformation() {
		// A non-empty forwarded address takes precedence over the direct address; example: address
		// A with forwarded address B gives B, while an empty forwarded value gives A.
		if (StringUtils.isEmpty(this.forwardedAddress)) {
			return this.address;
		}
		return this.forwardedAddress;
	}

}
