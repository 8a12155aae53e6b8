/*
 * Holds the settings of a field format: a conversion error message that starts as a type's default
 * and can be overridden, plus an optional specific format. setup checks that format against the
 * node's type during schema compilation. equals and hashCode compare both fields. clone gives the
 * copy its own message and format, so later changes to either object do not reach the other.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Locale;

public final class I18nFormat implements Cloneable, ValidationReportItemSubject {
	/**
	 * Set in the constructor from the type's default message; isDefault on it tells whether a
	 * specific message has since replaced that default.
	 */
	private UserMessageWithDefault conversionErrorMessage;
	/**
	 * Null when no specific format is set, in which case setup does nothing.
	 */
	private OFormat specificFormat;

	protected I18nFormat(Type aType) {
		UserMessage defaultMessage = aType.getConversionErrorMessageId().createError(new Object[0]);
		this.conversionErrorMessage = new UserMessageWithDefault(defaultMessage);
	}

	protected UserMessage getConversionErrorMessage() {
		return this.conversionErrorMessage;
	}

	protected final void setConversionErrorMessage(String aConversionErrorMessage, Locale aLocale) {
		this.conversionErrorMessage.setSpecificMessage(aLocale, aConversionErrorMessage);
	}

	public final boolean hasCustomConversionErrorMessage() {
		return (!this.conversionErrorMessage.isDefault());
	}

	protected final void setup(TNode aNode, SchemaCompiler aCompiler) {
		if (this.specificFormat != null) {
			if (!this.specificFormat.isCompatibleWithType(aNode.getType())) {
				// An incompatible format is reported as an error but is still passed to the
				// compiler's setupFormat.
				aCompiler.addMessage(aNode, CompilationMessages.get_Type_Format_Incompatible(Severity.ERROR, this.specificFormat));
			}
			aCompiler.setupFormat(this.specificFormat);
		}
	}

	protected void setConversionErrorMessage(UserMessage aMessage) {
		this.conversionErrorMessage.setSpecificMessage(aMessage);
	}

	@Override
	public String toString() {
		return new OToString(this).appendItem(toDisplayString()).finish();
	}

	protected String toDisplayString() {
		StringBuilder sb = new StringBuilder();
		sb.append("messageId=");
		sb.append(this.conversionErrorMessage.getInternalId());
		return sb.toString();
	}

	protected OFormat getSpecificFormat() {
		return this.specificFormat;
	}

	protected void setSpecificFormat(OFormat aFormat) {
		this.specificFormat = aFormat;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(I18nFormat.class.isInstance(o))) {
			return false;
		}
		I18nFormat other = (I18nFormat) o;
		// Formats match when both are null or when equals holds; messages are compared the same
		// way.
		if (this.specificFormat != null && !this.specificFormat.equals(other.specificFormat)) {
			return false;
		} else if (this.specificFormat == null && other.specificFormat != null) {
			return false;
		} else if (this.conversionErrorMessage == null && other.conversionErrorMessage != null) {
			return false;
		} else if (this.conversionErrorMessage != null && !this.conversionErrorMessage.equals(other.conversionErrorMessage)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Built from the same two fields as equals, with null counting as 0, so equal objects
		// share a hash.
		result = 31 * result + ((this.specificFormat == null) ? 0 : this.specificFormat.hashCode());
		result = 31 * result + ((this.conversionErrorMessage == null) ? 0 : this.conversionErrorMessage.hashCode());
		return result;
	}

	@Override
	public Object clone() {
		try {
			I18nFormat copy = (I18nFormat) super.clone();
			// The copy gets its own message, and its own localized specific message if any, so setting a
			// specific message on either one leaves the other unchanged.
			copy.conversionErrorMessage = (UserMessageWithDefault) UserMessageBridge.copyMessages(this.conversionErrorMessage, new Object[0]);
			if (this.conversionErrorMessage.getSpecificMessage() instanceof UserMessageLocalized) {
				copy.conversionErrorMessage.setSpecificMessage(UserMessageBridge.copyMessages(this.conversionErrorMessage.getSpecificMessage()));
			}
			if (this.specificFormat != null) {
				copy.specificFormat = this.specificFormat.cloneFormat();
			}
			return copy;
		} catch (CloneNotSupportedException ex) {
			// Cannot happen, because the class implements Cloneable, so the checked exception is
			// wrapped in an unchecked one.
			throw new ShouldNotBeThrownException(ex);
		}
	}
}
