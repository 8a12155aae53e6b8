package com.valbenia.dataservices.rest;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.rest.data.DrcRequestBuilderData;
import com.valbenia.dataservices.rest.data.DrcRequestDataAny;
import com.valbenia.dataservices.rest.data.DrcRequestDataImpl;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.Repository;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * DrcRequestBuilder is used to split the incoming REST URI into separate steps
 * (category, category version, then the category specific part) and build the request data.
 *
 * it also sets the specific locale of the SessionImpl when there is no user session.
 */
final class DrcRequestBuilder {

		private DrcRequestBuilder(){
		// instantiation forbidden.
	}

	public static final DrcRequestDataAny buildRequest(final DsaServletRequestFacade request, final SessionImpl repositorySession) throws RestException_Checked, IOException {

		// get the enclosed Repository
		final Repository repository = RepositoryFacade.getInstance().getRepository();

		// create an Request URI Iterator : having the '/' char path separator iterating each step, ignoring multiple '/'
		final DrcRequestURI requestURI = new DrcRequestURI(request);

		// this iterator must have at least one element inside : the category
		if(requestURI.hasNext() == false){
			throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_EmptyPath());
		}

		// parse initially the next path : it is the category of the operation to execute
		final String categoryNameInPath = requestURI.next();
		final DrcCategory category = DrcCategory.parseFromNameInPath(categoryNameInPath);
		if(category == null){
			throw new RestException_NotFound(RestExecutionMessages.get_Error_NotFound_RestCategory(categoryNameInPath));
		}

		// look for a Category Version...
		if(requestURI.hasNext() == false){
			throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_CategoryNull());
		}
		String nextPath = requestURI.next();
		final DrcCategoryVersion categoryVersion = DrcCategoryVersion.parseFromNameInPath(nextPath);
		if(categoryVersion == null){
			throw new RestException_NotFound(RestExecutionMessages.get_Error_NotFound_CategoryVersion(nextPath));
		}

		// parse the Tree corresponding to the plugged operations available
		final DrcRequestDataAny simpleRequestData;
		switch (category) {
			case DATA:
			case HISTORY:
				simpleRequestData = DrcRequestBuilderData.feedRequest(request, repository, repositorySession, category, categoryVersion, requestURI);
				if (RestException_Checked.shortCircuit) {
					throw new IllegalStateException(obfuscatedStrings[0] + category + obfuscatedStrings[1]);
				}
				break;
			default:
				throw new IllegalStateException(obfuscatedStrings[0] + category + obfuscatedStrings[1]);
		}

		// after the request was fully initialized : feed the best locale if neccessary.
		feedRequest_Locale(simpleRequestData, repositorySession, request.getLocales());

		return simpleRequestData;
	}

	private final static void feedRequest_Locale(final DrcRequestDataAny simpleRequestData, final SessionImpl repositorySession, final List<Locale> locales){
		// if this is a user session : let the user decide his locale.
		if(repositorySession.getUserSession() != null){
			return;
		}
		final Locale userLocale = RestHelper.getLocaleByLanguageProximity(simpleRequestData.getInstance(), locales);
		repositorySession.setSpecificLocale(userLocale);
	}

	// everything obfuscated within the bundle
	private final static String[] obfuscatedStrings = new String[]{
		xorToString(xorToChars("")),
		xorToString(xorToChars("")) };

	private static char[] xorToChars(final String obfuscatedString){
		final char[] chars = obfuscatedString.toCharArray();
		if(chars.length<2){
			chars[0] = (char)(((int)chars[0])^67);
		}
		return chars;
	}

	private static String xorToString(final char[] obfuscatedChars){
		int nbCharsToDeobfuscate = obfuscatedChars.length;
		for (int i = 0; i < nbCharsToDeobfuscate; i++) {
			final char value = obfuscatedChars[i];
			final int code = (int)value;
			int decrypyXorKey;
			switch (i%5) {
				case 0:
					decrypyXorKey = 124;
					break;
				case 1:
					decrypyXorKey = 22;
					break;
				case 2:
					decrypyXorKey = 115;
					break;
				case 3:
					decrypyXorKey = 29;
					break;
				default:
					decrypyXorKey = 67;
					break;
				}
			obfuscatedChars[i] = (char)(code ^ decrypyXorKey);
		}
		return new String(obfuscatedChars).intern();
	}

}
