/*
 * Tracks the end user's User-Agent and Accept-Language headers, updating both on every request,
 * and derives browser and platform objects from the User-Agent. Those derived objects drive
 * browser-specific answers: the Content-Disposition filename format and whether SVG images can be
 * used in img tags or CSS backgrounds. Only userAgent and languages are declared to the schema.
 * Browser and platform start as the unknown values and are recomputed whenever a different
 * non-empty User-Agent is set.
 */
package com.daldador.core.session;

import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.HeaderContentDisposition;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UISessionTechnicalInfo;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class UserSession_endUser_technicalSettings extends StaticallyTypedObject
implements
	UISessionTechnicalInfo
{

	protected String userAgent;
	protected String languages;
	
	/**
	 * Not declared in osdDefineType; derived from userAgent by setUserAgent.
	 */
	private EndUserBrowser browser = UserAgentUtils.UNKNOWN_BROWSER; // Transient
	private EndUserPlatform platform = UserAgentUtils.UNKNOWN_PLATFORM; // Transient
	
	private final UserSession_endUser container;
	
	public UserSession_endUser_technicalSettings(
			UserSession_endUser container) {
		this.container = container;
	}
	
	protected void _initializeWithInitialRequest(HttpServletRequest request) {
		// No information 
	}

	protected void _updateWithLastRequest(HttpServletRequest request) {
		// Languages are overwritten even when the header is absent, whereas setUserAgent ignores
		// an empty value.
		setLanguages(request.getHeader("Accept-Language"));
		setUserAgent(request.getHeader("User-Agent"));
	}
	
	@Override
	public String getLanguages() {
		return this.languages;
	}
	


	//	 STATICALLY TYPED OBJECT META-DATA
	
	public final static AspectKey _userAgent = AspectKey.forName("userAgent");
	public final static AspectKey _languages = AspectKey.forName("languages");
	

	public static void osdDefineType(Schema aSchema) {
		TypeFacade facade = aSchema.createTypeFacade(UserSession_endUser_technicalSettings.class);
		facade.setIsPersistent(true);
		facade.createSubType(_userAgent, new TypeString());
		facade.createSubType(_languages, new TypeString());
	}
	

	public void setLanguages(String aString) {
		languages = aString;
	}
	
	public void setUserAgent(String aUserAgent) {
		// An empty or missing header logs a warning against the owning session and leaves the
		// previous agent, browser and platform untouched.
		if (StringUtils.isEmpty(aUserAgent)) {
			VM.log.frontEndWarn("Missing User-Agent in header of request.", getUserSession());
			return;
		}
		// Skipping an unchanged agent avoids re-deriving browser and platform on every request.
		if (aUserAgent.equals(userAgent)) {
			return;
		}
		userAgent = aUserAgent;
		browser = UserAgentUtils.getBrowser(this.userAgent);
		platform = UserAgentUtils.getPlatform(this.userAgent);		
	}
	
	@Override
	public String getUserAgent() {
		return userAgent;
	}	
	
	@Override
	public EndUserBrowser getBrowser() {
		return this.browser;		
	}
	
	public EndUserPlatform getPlatform() {
		return this.platform;
	}
	
	public String formatContentDispositionFilename(String aFileName) {
		EndUserBrowser aBrowser = getBrowser();
		// Safari receives a plain quoted filename built from the name's bytes read as ISO8859-15;
		// if that charset is unsupported, the exception is swallowed and the extended UTF-8 form
		// below is used instead.
		if (aBrowser.isSafari()) {
			// Other browsers use "filename*=UTF-8''xxx.pdf"
			// Safari uses "filename=xxx.pdf" without encoding
			try {
				return "filename=\"" + new String(EncodingUtils.stringToByteArray(aFileName), "ISO8859-15") + "\""; 
			} catch (UnsupportedEncodingException e) {}
		}
		// Other browsers get the extended parameter form, after the name is reduced to valid file
		// name characters and encoded.
		return "filename*=UTF-8''"+HeaderContentDisposition.encodeFilename(FileUtils.getValidCharactersFileName(aFileName));
	}
	
	private UserSession getUserSession() {
		return this.container.getUserSession();
	}

	@Override
	public boolean isSVGCompatibleInImgTag() {
		// An iPad platform answers true before the browser is considered.
		if (getPlatform().isAppleIPad()) {
			return true;
		}
		EndUserBrowser aBrowser = getBrowser();
		// Chrome of any version qualifies here, except when running in a WebLogic servlet
		// container.
		if (aBrowser.isChrome()) {
			// Disabled on WebLogic
			if (VM.resourceLocator.isServletContainerWebLogic()) {
				return false;
			}
			return true;
		}
		if (aBrowser.isFirefoxVersionOrHigher(4)) {
			return true;
		}
		if (aBrowser.isSafariVersionOrHigher(4)) {
			return true;
		}
		return false;
	}	

	@Override
	public boolean isSVGCompatibleInCSSBg() {
		if (getPlatform().isAppleIPad()) {
			return true;
		}
		EndUserBrowser aBrowser = getBrowser();
		// Thresholds are stricter than for img tags: Chrome needs version 5 and Safari version 5;
		// example: Safari 4 is accepted for img tags but refused here.
		if (aBrowser.isChromeVersionOrHigher(5)) {
			// Disabled on WebLogic
			if (VM.resourceLocator.isServletContainerWebLogic()) {
				return false;
			}
			return true;
		}
		if (aBrowser.isFirefoxVersionOrHigher(4)) {
			return true;
		}
		if (aBrowser.isSafariVersionOrHigher(5)) {
			return true;
		}
		return false;
	}


	@Override
	public boolean isPNGCompatibleInImgTag() {
		// PNG support is assumed for every browser.
		return true;
	}

	@Override
	public boolean isPNGCompatibleInCSSBg() {
		return true;
	}

}
