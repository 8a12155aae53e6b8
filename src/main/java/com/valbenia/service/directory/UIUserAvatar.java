/*
 * Renders user avatars as HTML and serves as the bean editor for the avatar field of a user
 * record. getUserAvatarComponent builds a div with the user's display name as its title and, for
 * most users, a background colour derived from the user id. Inside the div it places the avatar
 * image, up to two initials, or a placeholder for system, unset or other users. The editor reads
 * the sibling login field and hands display to the response's avatar rendering, falling back to
 * the superclass null rendering when no login is set; it edits the URL and initials sibling fields
 * as form rows.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.UserReference;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.UIResponseContextBridge;

import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

@EBXReflection
public final class UIUserAvatar extends UIBeanEditor {

	/**
	 * Returns the <i>UIRichComponentAppender</i> object used to display the
	 * user's picture
	 *
	 * @param aUserReference
	 * 		  the UserReference for the user concerned.
	 * @param aDirectory
	 * 		  the directory Handler
	 * @param aLocale
	 * 		  the locale of the current session.
	 * @param requestIsSecured
	 * 		  whether the request is secured
	 * @param isAccessible
	 *        whether to add accessibility attributes
	 * @param builder
	 * 		  the UI builder
	 *
	 * @return the related UI components
	 */
	public static UIRichComponentAppender getUserAvatarComponent(UserReference aUserReference,
			DirectoryHandler aDirectory,
			Locale aLocale,
			boolean requestIsSecured,
			boolean isAccessible,
			UIBuilder builder){

		// A null reference is replaced by the unset user, so the rest of the method never
		// dereferences null and can still reach the unset placeholder.
		if (aUserReference == null){
			aUserReference = SessionImpl.getUnsetUser();
		}
		
		// Get the user's data
		String userDisplay = aDirectory.displayUser(aUserReference, aLocale);
		// userName, which includes the salutation, feeds the aria label and the image alt text;
		// userDisplay feeds the title attribute.
		String userName = aDirectory.displayUserWithSalutation(aUserReference, aLocale);
		UserAvatar avatar = DirectoryHandlerBridge.getUserAvatar(aUserReference, aLocale, aDirectory);
		URI avatarURL = null;
		String initials = null;
		// Without an avatar object, the URL and initials stay null and rendering falls through to
		// the placeholder branches.
		if (avatar != null) {
			avatarURL = avatar.getUrl();
			initials = avatar.getInitials();
		}
		// The name is escaped for a double-quoted attribute before it is placed in the localized
		// message.
		String accessibilityLabel = UiMessages.get_Accessibility_AriaLabel_Avatar(
				ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(userName)).formatMessage(aLocale);

		UIRichComponentAppender ret = new UIRichComponentAppender();

		// Build the HTML
		ret.appendHTML("<div");
		ret.appendHTML(" class=\"").appendHTML("ebx_UserAvatar").appendHTML("\"");
		ret.appendHTML(" title=\"").appendHTML(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(userDisplay)).appendHTML("\"");
		// The outer div carries accessibility attributes only when there is no image, because the
		// img below carries its own alt text; in non-accessible mode the div is hidden from
		// assistive technology.
		if (avatarURL == null) {
			if (isAccessible) {
				ret.appendSafeAttribute("aria-label", accessibilityLabel);
				ret.appendSafeAttribute("aria-description", "");
				ret.appendSafeAttribute("role", "img");
			} else {
				ret.appendSafeAttribute("aria-hidden", "true");
			}
		}
		// Only users with a non-empty id who are not internal get the inline computed colour; all
		// others get no style attribute.
		if (StringUtils.isNotEmpty(aUserReference.getUserId()) && !SessionImpl.isInternalUser(aUserReference)){
			ret.appendHTML(" style=\"background-color: ").appendHTML(getUserComputedColor(aUserReference.getUserId())).appendHTML("\"");
		}
		ret.appendHTML(">");
		if (avatarURL != null) {
			ret.appendHTML("<img");
			ret.appendHTML(" class=\"ebx_UserPhoto\"");
			ret.appendSafeAttribute("alt", accessibilityLabel);
			if (!isAccessible) {
				ret.appendSafeAttribute("role", "none");
			}
			ret.appendHTML(" src=\"").appendHTML(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(avatarURL.toString())).appendHTML("\"");
			ret.appendHTML("/>");
		} else if (initials != null && StringUtils.isNotEmpty(initials)) {
			ret.appendHTML("<span class=\"ebx_UserInitials\">");
			String initialsToDisplay = initials;
			// Longer initials are cut to their first two characters, so "ABC" shows as "AB", while
			// one or two characters are kept as they are.
			if (initialsToDisplay.length() > 2) {
				initialsToDisplay = initials.substring(0, 2);
			}
			ret.appendHTML(ValueToHTMLEscaping.INNER_HTML.escape(initialsToDisplay));
			ret.appendHTML("</span>");
		} else if (SessionImpl.isSystemUser(aUserReference)) {
			ret.appendHTML("<div class=\"ebx_UserSystem\"></div>");
		} else if (SessionImpl.isUnsetUser(aUserReference)) {
			ret.appendHTML("<div class=\"ebx_UserUnset\"></div>");
		} else {
			ret.appendHTML("<div class=\"ebx_UserGhost\"></div>");
		}
		ret.appendHTML("</div>");

		return ret;
	}

	/**
	 * Derives a stable light colour from the user id. The MD5 digest is read as a positive hex
	 * number, and its first three character pairs are halved and raised by 128, so each channel
	 * lies between 128 and 255 and always prints as two hex digits. For example, pairs 3a, ff and
	 * 00 give 157, 255 and 128, which produces #9dff80.
	 */
	@SuppressFBWarnings(value="WEAK_MESSAGE_DIGEST_MD5",
	justification = "MD5 is used to generate a color for the avatar and not for crypto")
	public static String getUserComputedColor(String userId) {
		MessageDigest aMessageDigest;
		try {
			aMessageDigest = MessageDigest.getInstance("MD5"); //NOSONAR
		} catch (NoSuchAlgorithmException anException) {
			// The checked exception is rethrown unchecked, so callers need no exception handling.
			throw new EbxRuntimeException("MD5 message digest not available!", anException);
		}

		aMessageDigest.update(userId.getBytes(VM.ENCODING_CHARSET), 0, userId.length());
		String anHashedUserId = new BigInteger(1, aMessageDigest.digest()).toString(16);

		int r = (Integer.parseInt(anHashedUserId.substring(0, 2), 16)/2) + 128;
		int g = (Integer.parseInt(anHashedUserId.substring(2, 4), 16)/2) + 128;
		int b = (Integer.parseInt(anHashedUserId.substring(4, 6), 16)/2) + 128;
		return "#" + Integer.toHexString(r)
				+ Integer.toHexString(g)
				+ Integer.toHexString(b);
	}


	
	/**
	 * These paths lead from the avatar field to sibling fields of the same user record.
	 */
	private final Path LOGIN = Path.PARENT.add(DirectoryPaths._Directory_Users._Login);
	private final Path URL = Path.PARENT.add(DirectoryPaths._Directory_Users._Avatar_Url);
	private final Path INITIALS = Path.PARENT.add(DirectoryPaths._Directory_Users._Avatar_Initials);
	
	@Override
	public void addForDisplay(UIResponseContext aResponse) {

		// The avatar is found from the record's login rather than from this field's own value.
		String login = (String)aResponse.getValue(LOGIN);

		if(StringUtils.isEmpty(login)){
			super.addForNull(aResponse);
			return;
		}
		UserReference user = UserReference.forUser(login);
		aResponse.addUserAvatar(user);
		
	}

	@Override
	public void addForEdit(UIResponseContext aResponse) {
		
		// The URL and initials rows sit between startTableFormRow and endTableFormRow, so these
		// two calls must stay paired around them.
		aResponse.startTableFormRow();

		UIResponseContextBridge.addFormRowIgnoringPermission(
				aResponse,
				aResponse.newFormRow(URL)
				);
		UIResponseContextBridge.addFormRowIgnoringPermission(
				aResponse,
				aResponse.newFormRow(INITIALS)
				);

		aResponse.endTableFormRow();
	}

	@Override
	public void addForNull(UIResponseContext aResponse) {
		
		// A null avatar value is rendered like table display, so a record with a login still shows
		// its avatar.
		addForDisplayInTable(aResponse);
	}
	
	@Override
	public void addForNullInTable(UIResponseContext aResponse) {
		
		addForDisplayInTable(aResponse);
	}
	
	@Override
	public final void addForDisplayInTable(UIResponseContext aResponse) {
		
		String login = (String)aResponse.getValue(LOGIN);

		if(StringUtils.isEmpty(login)){
			// super is required here: this class's addForNull calls back into this method, so
			// calling this.addForNull would loop forever.
			super.addForNull(aResponse);
			return;
		}

		UserReference user = UserReference.forUser(login);
		aResponse.addUserAvatar(user);
	}

}
