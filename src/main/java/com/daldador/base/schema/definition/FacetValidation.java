/*
 * Holds the validation settings for one facet: a message that falls back to the facet's default,
 * the raw blocksCommit text, and the blocking mode parsed from that text. Setters store raw
 * values. setup then uses the compiler to parse blocksCommit into validationMode and to resolve
 * the message against the node's type. The interface getters read only the specific message and
 * return null when none is set.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.schema.info.SchemaFacetValidationMessage;
import com.valbenia.schema.info.SchemaFacetValidationPolicy;

import java.util.Locale;

/**
 * This class contains all the meta information about the validation associated to a RTCFacet.
 */
@EBXInternalAPI
public final class FacetValidation implements SchemaFacetValidationPolicy, SchemaFacetValidationMessage {
	private UserMessageWithDefault validationMessage;
	private String rawBlocksCommit;
	private SchemaFacetBlocksCommit validationMode;

	/**
	 * The facet supplies the default message, which is used when no specific message is set later.
	 */
	protected FacetValidation(Facet aFacetDefinition) {
		validationMessage = new UserMessageWithDefault(aFacetDefinition.getDefaultValidationMessage());
	}

	/**
	 * Both steps read values stored by earlier setter calls, so setBlocksCommit and the message
	 * setters must run before setup.
	 */
	public void setup(RtcFacet aFacet, TNode tnode, SchemaCompiler aCompiler) {
		this.setupBlocksCommit(aFacet, tnode, aCompiler);
		this.setupValidationMessage(aFacet, tnode, aCompiler);
	}

	private void setupValidationMessage(RtcFacet aFacet, TNode tnode, SchemaCompiler aCompiler) {
		UserMessageBridge.setupMessage(this.validationMessage, tnode.getType(), aCompiler);
	}

	private void setupBlocksCommit(RtcFacet aFacet, TNode tnode, SchemaCompiler aCompiler) {
		// With a null or empty raw value, validationMode is not assigned and getValidationMode
		// returns null.
		if (StringUtils.isEmpty(this.rawBlocksCommit)) {
			return;
		}
		String blockingCommitValue = StringUtils.collapse(this.rawBlocksCommit);

		// A bad value is not thrown. validationMode is left unassigned, and an error naming the
		// two accepted values is added to the compiler against this node and facet.
		try {
			this.validationMode = SchemaFacetBlocksCommit.parse(StringUtils.collapse(blockingCommitValue));
		} catch (IllegalArgumentException ex) {
			String message = "value \'"
					+ blockingCommitValue
					+ "\' for element \'osd:validation/blocksCommit\' is not valid. The value must be either \'"
					+ SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE.getName()
					+ "\' or \'"
					+ SchemaFacetBlocksCommit.USER_SUBMIT_CHECK_MODIFIED_VALUES.getName() + "'.";
			aCompiler.addMessage(tnode, aFacet, UserMessage.createError(message));
		}
	}

	@Override
	public String getBlocksCommit() {
		return this.rawBlocksCommit;
	}

	public void setBlocksCommit(String blocksCommit) {
		this.rawBlocksCommit = blocksCommit;
	}

	public SchemaFacetBlocksCommit getValidationMode() {
		return this.validationMode;
	}

	public void setSeverity(Severity aSeverity) {
		this.validationMessage.setSeverity(aSeverity);
	}

	public void setSpecificMessage(String aMessage) {
		this.validationMessage.setSpecificMessage(null, aMessage);
	}

	public void setSpecificMessage(Locale aLocale, String aMessage) {
		this.validationMessage.setSpecificMessage(aLocale, aMessage);
	}

	/**
	 * A null message is ignored. Otherwise its severity is copied first, overriding any earlier
	 * setSeverity.
	 */
	public void setSpecificMessage(UserMessage aMessage) {
		if (aMessage == null) {
			return;
		}
		this.validationMessage.setSeverity(aMessage.getSeverity());
		this.validationMessage.setSpecificMessage(aMessage);
	}

	public UserMessageWithDefault getValidationMessage() {
		return this.validationMessage;
	}

	public void setValidationMessage(UserMessageWithDefault aMessage) {
		this.validationMessage = aMessage;
	}

	@Override
	public String getDefaultMessage() {
		UserMessage specificMessage = this.validationMessage.getSpecificMessage();

		if (specificMessage == null) {
			return null;
		}

		// Only localized messages carry a default text; any other message kind gives null.
		if (!(specificMessage instanceof UserMessageLocalized)) {
			return null;
		}
		return ((UserMessageLocalized) specificMessage).getDefaultMessage();
	}

	@Override
	public String getLocalizedMessage(Locale aLocale) {
		UserMessage specificMessage = this.validationMessage.getSpecificMessage();

		if (specificMessage == null) {
			return null;
		}
		return UserMessageBridge.getRawStringOrNull(specificMessage, aLocale);
	}

	@Override
	public Severity getSeverity() {
		return this.validationMessage.getSeverity();
	}

	@Override
	public Iterable<Locale> getLocales() {
		UserMessage specificMessage = this.validationMessage.getSpecificMessage();
		if (specificMessage == null) {
			return null;
		}
		if (!(specificMessage instanceof UserMessageLocalized)) {
			return null;
		}
		// As in getDefaultMessage, only a localized message yields locales.
		return UserMessageBridge.getLocales((UserMessageLocalized) specificMessage);
	}

	public boolean equalsTo(FacetValidation other) {
		if (other == this) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!this.validationMessage.equals(other.validationMessage)) {
			return false;
		}

		// Null and empty blocksCommit count as equal, so "" matches null. validationMode is not
		// compared, because it is derived from the raw text.
		if (StringUtils.isNotEmpty(rawBlocksCommit)) {
			if (!rawBlocksCommit.equals(other.rawBlocksCommit)) {
				return false;
			}
		} else if (StringUtils.isNotEmpty(other.rawBlocksCommit)) {
			return false;
		}

		return true;
	}
}
