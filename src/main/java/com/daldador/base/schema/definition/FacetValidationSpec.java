package com.daldador.base.schema.definition;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXReflection;

import java.util.Locale;

/**
 * This class allows to define the validation components to associate to a facet. The validation components are the following:
 * The <i>validation mode</i> used to define when does this facet should be actively validated and where ?
 * The <i>message</i>: the localized message displayed to the user when the facet is invalid.
 * The <i>severity</i>: the severity of the validation triggered.
 */
@EBXReflection
public final class FacetValidationSpec {
	/**
	 * Both fields stay null until a setter runs; blocksCommit is kept raw and is not parsed here.
	 */
	private String blocksCommit;
	private UserMessageLocalized validationMessage;

	/**
	 * Get the blocksCommit policy value.
	 * @return the raw blocksCommit value, null if nothing is specified.
	 */
	public String getBlocksCommit() {
		return this.blocksCommit;
	}

	public void setBlocksCommit(String blocksCommit) {
		this.blocksCommit = blocksCommit;
	}

	/**
	 * Returns null if no severity or message setter has been called.
	 */
	public UserMessageLocalized getValidationMessage() {
		return this.validationMessage;
	}

	/**
	 * Every severity or message setter creates the message on first use, so these setters can be
	 * called in any order.
	 */
	public void setSeverity(Severity aSeverity) {
		if (this.validationMessage == null) {
			this.validationMessage = new UserMessageLocalized();
		}
		this.validationMessage.setSeverity(aSeverity);
	}

	public void setSeverity(String aSeverity) {
		if (this.validationMessage == null) {
			this.validationMessage = new UserMessageLocalized();
		}
		this.validationMessage.setSeverity(Severity.parseLabel(aSeverity));
	}

	public void setMessage(String aMessage) {
		if (this.validationMessage == null) {
			this.validationMessage = new UserMessageLocalized();
		}
		// A null locale is passed through to the message unchanged.
		this.validationMessage.setMessage(null, aMessage);
	}

	public void setMessage(Locale aLocale, String aMessage) {
		if (this.validationMessage == null) {
			this.validationMessage = new UserMessageLocalized();
		}
		this.validationMessage.setMessage(aLocale, aMessage);
	}
}
