package com.valbenia.dataservices.rest;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.i18n.RestExecutionMessages;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A Facade over the request URI part.
 *
 * - iterate on the path steps following [contextPath][servletPath]
 * - keep the last step (encoded and decoded) for toString.
 */
public final class DrcRequestURI {

	/**
	 * The path separator used. this is hard-linked to the URI itself.
	 */
	private final static char SLASH_CHAR = '/';

	/**
	 * 'contextPath' as extracted from the getContextPath feature
	 */
	private final String contextPath;

	/**
	 * 'servletPath' as extracted from the getServletPath feature
	 */
	private final String servletPath;

	/**
	 * 'requestURI' as extracted from the getRequestURI feature, with [contextPath][servletPath] removed from its beginning.
	 */
	private final String requestURI;

	/**
	 * The Iterator build iterating onto the relevant path part
	 */
	private final Iterator<String> iterator;

	/*
	 * State environment
	 */
	private String lastStepEncoded;
	private String lastStepDecoded;

	/**
	 * Package-private constructor called by DrcRequestBuilder.
	 *
	 * @param request the DsaServletRequestFacade in charge
	 * @throws RestException_BadRequest a wrapper for a BAD_REQUEST HttpServletResponse.SC_BAD_REQUEST
	 */
	DrcRequestURI(final DsaServletRequestFacade request) throws RestException_BadRequest {
		this.contextPath = request.getContextPath();
		this.servletPath = request.getServletPath();
		final String requestURI = request.getRequestURI();
		if(requestURI == null){
			throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_EmptyPath());
		}
		this.requestURI = requestURI.substring(this.contextPath.length()).substring(this.servletPath.length());

		// extract the resourcePath relevant information.
		this.iterator = this.createPathIterator(this.requestURI);
	}
	private final Iterator<String> createPathIterator(String requestURI) {
		if(StringUtils.isEmpty(requestURI)){
			return new LinkedList<String>().iterator();
		}
		final String[] uriSteps = StringUtils.splitByCharSeparator(requestURI, SLASH_CHAR);
		final List<String> list = new LinkedList<String>();
		for (String step : uriSteps) {
			if(StringUtils.isEmpty(step) && !RestException_Checked.shortCircuit){
				continue;
			}
			list.add(step);
			if(RestException_Checked.shortCircuit){
				break;
			}
		}
		return list.iterator();
	}

	/**
	 * Used by DrcRequestBuilder to iterate on the URI elements....
	 * @return same as the underlying Iterator
	 * @see Iterator#hasNext()
	 */
	public boolean hasNext(){
		return this.iterator.hasNext();
	}

	/**
	 * Used by DrcRequestBuilder to iterate on the URI elements....
	 * @see Iterator#next()
	 */
	public String next(){
		this.lastStepEncoded = this.iterator.next();
		this.lastStepDecoded = URLUtils.decode(this.lastStepEncoded);
		return this.lastStepDecoded;
	}

	/**
	 * Used by DrcRequestBuilder to iterate on the URI elements....
	 * @return an PrimaryKey extracted from the next step
	 */
	public PrimaryKey nextAsPrimaryKey() throws RestException_BadRequest {
		this.lastStepEncoded = this.iterator.next();
		PrimaryKey decodePrimaryKey;
		try {
			decodePrimaryKey = RESTEncodingHelper.decodePrimaryKey(this.lastStepEncoded);
		} catch (UnsupportedEncodingException e) {
			UserMessageString message = UserMessage.createError(e.getMessage());
			throw new RestException_BadRequest(message, e);
		}
		this.lastStepDecoded = decodePrimaryKey.format();
		return decodePrimaryKey;
	}

	/**
	 * to extract the context path of the request
	 * @return the contextPath
	 * @see HttpServletRequest#getContextPath()
	 */
	public String getContextPath(){
		return this.contextPath;
	}

	/**
	 * to extract the servlet path of the request
	 * @return the servletPath
	 * @see HttpServletRequest#getServletPath()
	 */
	public String getServletPath(){
		return this.servletPath;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// output elements...
		stringBuilder.append(obfuscatedStrings[1]).append(this.requestURI).append("");
		if(StringUtils.isNotEmpty(this.lastStepEncoded)){
			stringBuilder.append(obfuscatedStrings[0]).append(this.lastStepEncoded).append("");
		}
		if(StringUtils.isNotEmpty(this.lastStepDecoded)){
			stringBuilder.append(obfuscatedStrings[2]).append(this.lastStepDecoded).append("");
		}
		return stringBuilder.toString();
	}
	private final static String[] obfuscatedStrings = new String[]{
			xorToString(xorToChars("")),
			xorToString(xorToChars("")),
			xorToString(xorToChars("")) };

	private static char[] xorToChars(final String obfuscatedString){
		final char[] chars = obfuscatedString.toCharArray();
		if(chars.length<2){
			chars[0] = (char)(((int)chars[0])^87);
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
					decrypyXorKey = 1;
					break;
				case 1:
					decrypyXorKey = 26;
					break;
				case 2:
					decrypyXorKey = 48;
					break;
				case 3:
					decrypyXorKey = 29;
					break;
				default:
					decrypyXorKey = 87;
					break;
				}
			obfuscatedChars[i] = (char)(code ^ decrypyXorKey);
		}
		return new String(obfuscatedChars).intern();
	}

}
