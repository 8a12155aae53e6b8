package com.valbenia.dataservices.util;

import com.daldador.boot.VM;
import com.valbenia.service.Profile;

/**
 * This helper adds a level of indirection between DSA code and the VM logger.
 * Each method targets the D3 logger or the data services logger depending on <code>isD3</code>.
 */
public final class DsaLogHelper {

	/**
	 * Static helper only; never instantiated.
	 */
	private DsaLogHelper() {
		super();
	}

	/**
	 * @return <b>true</b> if the selected logger (D3 or data services) is activated in debug mode, <b>false</b> otherwise
	 */
	public static boolean isLogDebug(
			boolean isD3)
					{
		// Reports only the level of the logger selected by isD3; the other logger is ignored.
		if (isD3 && VM.log.d3IsDebug()) {
			return true;
		}
		if (!isD3 && VM.log.dataServicesIsDebug()) {
			return true;
		}
		return false;
					}

	/**
	 * Logs the given message in debug mode for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 */
	public static void logDebug(
			boolean isD3,
			String aMessage)
					{
		// The message reaches only the selected logger, and only at debug level. Build costly
		// messages after checking isLogDebug, since the argument is evaluated anyway.
		if (isD3 && VM.log.d3IsDebug()) {
			VM.log.d3Debug(aMessage);
		} else if (!isD3 && VM.log.dataServicesIsDebug()) {
			VM.log.dataServicesDebug(aMessage);
		}
					}

	/**
	 * Logs the given message in debug mode for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 * @param address
	 *            the address passed to the logger
	 * @param profile
	 *            the profile passed to the logger
	 */
	public static void logDebug(
			boolean isD3,
			String aMessage,
			String address,
			Profile profile)
					{
		// Address and profile are passed unchanged to the selected logger.
		if (isD3 && VM.log.d3IsDebug()) {
			VM.log.d3Debug(aMessage, address, profile);
		} else if (!isD3 && VM.log.dataServicesIsDebug()) {
			VM.log.dataServicesDebug(aMessage, address, profile);
		}
					}

	/**
	 * @return <b>true</b> if the selected logger (D3 or data services) is activated in info mode, <b>false</b> otherwise
	 */
	public static boolean isLogInfo(
			boolean isD3)
					{
		// Reports only the level of the logger selected by isD3.
		if (isD3 && VM.log.d3IsInfo()) {
			return true;
		}
		if (!isD3 && VM.log.dataServicesIsInfo()) {
			return true;
		}
		return false;
					}

	/**
	 * Logs the given message in info mode for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 */
	public static void logInfo(
			boolean isD3,
			String aMessage)
					{
		// The message reaches only the selected logger, and only at info level.
		if (isD3 && VM.log.d3IsInfo()) {
			VM.log.d3Info(aMessage);
		} else if (!isD3 && VM.log.dataServicesIsInfo()) {
			VM.log.dataServicesInfo(aMessage);
		}
					}

	/**
	 * Logs the given warning message for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 */
	public static void logWarn(
			boolean isD3,
			String aMessage)
					{
		// No level check here: warnings always go to the selected logger.
		if (isD3) {
			VM.log.d3Warn(aMessage);
		} else {
			VM.log.dataServicesWarn(aMessage);
		}
					}

	/**
	 * Logs the given error message for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 */
	public static void logError(
			boolean isD3,
			String aMessage)
					{
		// Same as the throwable variant with a null throwable.
		logError(isD3, aMessage, null);
					}

	/**
	 * Logs the given error message for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 * @param t
	 *            the throwable to log
	 */
	public static void logError(
			boolean isD3,
			String aMessage,
			Throwable t)
					{
		// No level check: errors always go to the selected logger.
		if (isD3) {
			VM.log.d3Error(aMessage, t);
		} else {
			VM.log.dataServicesError(aMessage, t);
		}
					}

	/**
	 * Logs the given error message for the D3 or data services logger
	 *
	 * @param aMessage
	 *            the message to log
	 * @param t
	 *            the throwable to log
	 * @param address
	 *            the address passed to the logger
	 * @param profile
	 *            the profile passed to the logger
	 */
	public static void logError(
			boolean isD3,
			String aMessage,
			Throwable t,
			String address,
			Profile profile)
					{
		if (isD3) {
			VM.log.d3Error(aMessage, t, address, profile);
		} else {
			VM.log.dataServicesError(aMessage, t, address, profile);
		}
					}
}
