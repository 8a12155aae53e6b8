package com.valbenia.dma.exceptions;

import com.valbenia.build.EBXInternalAPI;

/**
 * A checked exception, unlike the UowErrorWithUserMessage errors in this package, so callers must
 * catch or declare it.
 */
@EBXInternalAPI
public final class PublicationDataModelFolderPermissionException extends Exception {

	private final String folderPath;

	/**
	 *
	 * @param aMessage
	 *          the exception message
	 * @param folderPath
	 *          path of the folder that has the wrong permissions
	 */
	public PublicationDataModelFolderPermissionException(String aMessage, String folderPath) {
		super(aMessage);
		this.folderPath = folderPath;
	}

	public String getFolderPath() {
		return this.folderPath;
	}
}
