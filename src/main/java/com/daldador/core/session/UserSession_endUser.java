/*
 * Holds per-session data about the end user: network settings, technical settings and the request
 * referers, and declares them to the schema as a persistent type. _initializeWithInitialRequest
 * fills the initial referer and both settings from the first request. _updateWithLastRequest
 * refreshes the last referer and the technical settings on later requests. The technical settings
 * keep a reference back to this object to reach the owning UserSession.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;

import javax.servlet.http.HttpServletRequest;

@EBXReflection
public final class UserSession_endUser extends StaticallyTypedObject {

	/**
	 * Created eagerly; its addresses stay unset until _initializeWithInitialRequest runs.
	 */
	protected UserSession_endUser_networkSettings endUserNetworkSettings = new UserSession_endUser_networkSettings();
	protected UserSession_endUser_technicalSettings endUserTechnicalSettings;
	protected String initialRequestReferer;
	protected String lastRequestReferer;
	
	private final UserSession container;

  	public UserSession_endUser(UserSession container) {
    	this.container = container;
	    // The technical settings receive this instance so their logging can reach the container
	    // session through getUserSession.
	    this.endUserTechnicalSettings = new UserSession_endUser_technicalSettings(this);
    }   

  	protected void _initializeWithInitialRequest(HttpServletRequest request) {
  		this.initialRequestReferer = VM.dispatch.parseReferer(request);
  		this.endUserNetworkSettings._initializeWithInitialRequest(request);
  		this.endUserTechnicalSettings._initializeWithInitialRequest(request);
  	}  
  	
  	protected void _updateWithLastRequest(HttpServletRequest request) {
  		String lastReferer = VM.dispatch.parseReferer(request);
    	// When no referer is parsed, the previously stored last referer is kept instead of being
    	// cleared.
    	if (lastReferer != null) {
    		this.lastRequestReferer = lastReferer;
    	}
    	// Network settings are not refreshed here; they keep the values captured from the initial
    	// request.
    	this.endUserTechnicalSettings._updateWithLastRequest(request);
    }
    

  	public UserSession_endUser_technicalSettings getTechnicalSettings() {
		return this.endUserTechnicalSettings;
	}
  	
  	public String getInitialRequestReferer() {
		return this.initialRequestReferer;
	}	

  	public UserSession_endUser_networkSettings getNetworkSettings() {
  		return endUserNetworkSettings;
  	}

  	public String getIpAddress() {
  		return endUserNetworkSettings.getAddress();
  	}  	
  	
  	public String getLastRequestReferer() {
		// Falls back to the initial referer until a later request has supplied one; example: first
		// request referred from page A, later requests without a referer, result is A.
		if (lastRequestReferer == null) {
			return getInitialRequestReferer();
		}
  		return lastRequestReferer;
	}    
  	
  // STATICALLY TYPED OBJECT META-DATA

  public final static AspectKey _networkSettings = AspectKey.forName("networkSettings");
  public final static AspectKey _technicalSettings = AspectKey.forName("technicalSettings");
  public final static AspectKey _initialRequestReferer = AspectKey.forName("initialRequestReferer");
  public final static AspectKey _lastRequestReferer = AspectKey.forName("lastRequestReferer");
  

  /**
   * Registers the type and its four aspects with the schema; the aspect keys above name the stored
   * members.
   */
  public static void osdDefineType(Schema aSchema) {
    TypeFacade facade = aSchema.createTypeFacade(UserSession_endUser.class);
    facade.setIsPersistent(true);
    facade.setIsCustomizable(false);
    facade.createSubType(_networkSettings, UserSession_endUser_networkSettings.class);
    facade.createSubType(_technicalSettings, UserSession_endUser_technicalSettings.class);
    facade.createSubType(_initialRequestReferer, new TypeString());
    facade.setIsPersistent(true);
    facade.createSubType(_lastRequestReferer, new TypeString());
    facade.setIsPersistent(true);
  }
  
  
  public void setTechnicalSettings(UserSession_endUser_technicalSettings technicalSettings) {
    endUserTechnicalSettings = technicalSettings;
  }
  
  public void setInitialRequestReferer(String aString) {
    initialRequestReferer = aString;
  }
  
  public void setNetworkSettings(UserSession_endUser_networkSettings networkSettings) {
    endUserNetworkSettings = networkSettings;
  }
  
  public void setLastRequestReferer(String aString) {
    lastRequestReferer = aString;
  }

/**
 * Gives the technical settings access to the owning session.
 */
protected UserSession getUserSession() {
	return this.container;
}

}
