package com.valbenia.schema.extensions;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionContent;
import com.valbenia.schema.DataModelContext;

/**
 * Context given to a data model extension.
 * <p>
 * It gives access to the extension content, the {@link DataModelContext} and the repository,
 * and allows adding messages to the build report.
 * </p>
 */
@EBXAddonAPI
public interface NewDataModelExtensionContext
{
	/**
	 * Returns the <code>DataModelExtensionContent</code> of the extension.
	 * 
	 * @return the <code>DataModelExtensionContent</code> of the extension.
	 */
	public DataModelExtensionContent getExtensionContent();


	/**
	 * Returns the <code>DataModelContext</code> of the extension.
	 *
	 * @return the <code>DataModelContext</code> of the extension.
	 */
	public DataModelContext getDataModelContext();


	/**
	 * Returns the Repository on which the current Data Model Definition Process is run.
	 * @return the Repository on which the current Data Model Definition Process is run.
	 */
	public Repository getRepository();

	
	/**
	 * Add a user message (information, warning, error) to display in the build report.
	 * @param aMessage the user message (information, warning, error) to display in the build report.
	 */
	public void addMessage(UserMessage aMessage);


	/**
	 * Add the internal error message to display in the build report.
	 * 
	 * @param aMessage the internal error message to display in the build report. This message can be non localized.
	 */
	public void addError(String aMessage);
	
	/**
	 * Add the internal error message to display in the build report. This exception is displayed in the report in addition to the error message.
	 * 
	 * @param aMessage the internal error message to display in the build report. This message can be non localized.
	 * @param aException the exception to display in the build report.
	 */
	public void addError(String aMessage, Exception aException);


	/**
	 * Add the information message to display in the build report.
	 * 
	 * @param aMessage the information message to display in the build report. This message can be non localized.
	 */
	public void addInfo(String aMessage);

	/**
	 * Add the warning message to display in the build report.
	 * 
	 * @param aMessage the warning message to display in the build report. This message can be non localized.
	 */
	public void addWarning(String aMessage);

}
