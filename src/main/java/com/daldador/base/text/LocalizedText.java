package com.daldador.base.text;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.validation.CompilableObject;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.ValidationReportItemSubject;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A {@link String} which can be localized depending on the {@link Locale}.
 * <p>
 * Can be constructed from a {@link MessageId}; the missing values are then set when the
 * {@link #setup(MessageId, ValidationReportItemSubject, SchemaCompiler)} method is called.
 * 
 */
public final class LocalizedText implements Cloneable, CompilableObject, ValidationReportItemSubject {
    /**
     * Null when built with the no-argument constructor. Otherwise it is the resource from which
     * locales without an explicit text get their text.
     */
    private MessageId messageId;
    private Map<java.util.Locale, LocaleText> localeTextMap = new HashMap<>();

    public LocalizedText() {
        super();
    }

    public LocalizedText(MessageId messageId) {
        super();
        this.messageId = messageId;
    }

    /**
     * A null text is ignored, so any existing entry for that locale is kept. A non-null text
     * replaces the earlier entry for the same locale.
     */
    public void addLocaleText(Locale newLocale, String aString) {
        if (aString == null) {
            return;
        }
        LocaleText lt = new LocaleText(newLocale, aString);
        this.localeTextMap.put(newLocale, lt);
    }

    @Override
    public Object clone() {
        try {
            LocalizedText copy = (LocalizedText) super.clone();
            // Deep copy: the map is rebuilt and each LocaleText is cloned, so editing the copy's
            // texts never changes this instance. The messageId reference is shared.
            copy.localeTextMap = new HashMap(this.localeTextMap.size());

            for (Map.Entry<Locale, LocaleText> entry : this.localeTextMap.entrySet()) {
                copy.localeTextMap.put(entry.getKey(), entry.getValue().clone());
            }

            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new ShouldNotBeThrownException(ex);
        }
    }

    /**
     * Copy a {@link LocalizedText} instance's properties to this instance.
     * 
     * @param anotherLocalizedText
     */
    public void copyPropertiesFrom(LocalizedText anotherLocalizedText) {
        int copySize = anotherLocalizedText.localeTextMap.size();

        // When this instance holds no text, the map is replaced by one sized for the incoming
        // entries. Otherwise the entries are merged: incoming locales overwrite existing ones and
        // other locales are kept.
        if (this.localeTextMap.size() == 0) {
            this.localeTextMap = new HashMap(copySize);
        }
        for (Iterator ite = anotherLocalizedText.localeTextMap.keySet().iterator(); ite.hasNext();) {
            Locale currentLocale = (Locale) ite.next();
            LocaleText lclAnother = anotherLocalizedText.findLocaleText(currentLocale);
            // A new LocaleText is built from the static string, so the two instances never share a
            // LocaleText.
            LocaleText lclLocaleText = new LocaleText(currentLocale, lclAnother.getStaticString());
            this.localeTextMap.put(currentLocale, lclLocaleText);
        }

    }

    /**
     * Only the locale texts are compared; messageId is ignored. Two instances with the same texts
     * but different messageIds are equal, which matches hashCode.
     */
    @Override
    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }
        if (!(x instanceof LocalizedText)) {
            return false;
        }
        LocalizedText other = (LocalizedText) x;
        if (this.localeTextMap != null) {
            if (!this.localeTextMap.equals(other.localeTextMap)) {
                return false;
            }
        } else if (other.localeTextMap != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (this.localeTextMap == null) {
            return 0;
        }
        return this.localeTextMap.hashCode();
    }

    protected LocaleText findLocaleText(Locale locale) {
        return this.localeTextMap.get(locale);
    }

    /**
     * Returns the text defined for the passed {@link Locale}, or <code>null</code> if none is
     * specifically defined for that locale.
     * 
     * @param currentLocale
     * @return
     */
    public String getStaticString(Locale currentLocale) {
        LocaleText lclTxt = findLocaleText(currentLocale);
        if (lclTxt != null) {
            return lclTxt.getStaticString();
        }
        return null;
    }

    /**
     * Falls back to the resource only when a messageId is set and the platform localization
     * supports the locale. The result is never stored in the map, so each such call formats the
     * message again.
     */
    protected LocaleText findLocaleTextOrCreate(Locale locale) {
        LocaleText lclText = findLocaleText(locale);
        if (lclText != null) {
            return lclText;
        }
        if ((this.messageId != null) && VM.getLocalization().supportsLocale(locale)) {
            String message = this.messageId.formatMessage(locale);
            return new LocaleText(locale, message);
        }
        return null;
    }

    /**
     * Returns the message corresponding to the specified locale.
     * <p>
     * Will return <i>null</i> if there is no message for the specified locale.
     * 
     * @param lcl
     *        the specified locale
     * @return the message corresponding to the specified locale
     */
    public String getMessage(Locale lcl) {
        LocaleText lt = findLocaleText(lcl);
        if (lt == null) {
            return null;
        }

        return lt.getStaticString();
    }

    /**
     * True when no locale text is present, even if a messageId is set.
     */
    public boolean isVoid() {
        return this.localeTextMap.size() == 0;
    }

    public boolean isDefined(Locale aLocale) {
        if (isVoid()) {
            return false;
        }
        LocaleText text = findLocaleText(aLocale);
        if (text == null) {
            return false;
        }
        // A locale whose text is an empty string counts as not defined.
        return !StringUtils.isEmpty(text.getStaticString());
    }

    public void setup(ValidationReportItemSubject item, SchemaCompiler aCompiler) {
        setup_basic(item, aCompiler);
    }

    /**
     * Drops the text of every locale the compiler does not use and reports a warning for each one.
     * Removal goes through the iterator to avoid a ConcurrentModificationException.
     */
    private void setup_basic(ValidationReportItemSubject item, SchemaCompiler aCompiler) {
        List<Locale> locales = aCompiler.getLocalesUsed();
        Iterator<LocaleText> ite = localeTextMap.values().iterator();
        while (ite.hasNext()) {
            LocaleText lclText = ite.next();
            Locale aLocale = lclText.getLocale();
            if (!locales.contains(aLocale)) {
                aCompiler.addMessage(item, CompilationMessages.get_I18n_Message_LocaleNotSupported(Severity.WARNING,
                        LocaleUtils.xsFormat(aLocale), StringUtils.collapse(lclText.getStaticString())));
                ite.remove();
            }
        }
    }

    /**
     * Setup this object with the passed {@link MessageId}.
     * <p>
     * The texts of locales not used by the {@link SchemaCompiler} are removed.
     * <p>
     * For each locale used by the {@link SchemaCompiler} that has no text yet, the text is
     * extracted from the {@link MessageId}.
     * 
     * @param messageId
     *        the resource
     */
    public void setup(MessageId messageId, ValidationReportItemSubject anItem, SchemaCompiler aCompiler) {
        this.messageId = messageId;

        // Pruning runs before filling, so explicit texts for used locales take precedence over the
        // resource. Filling never adds back a locale that pruning removed.
        setup_basic(anItem, aCompiler);

        Iterator<Locale> iter = aCompiler.getLocalesUsed().iterator();
        while (iter.hasNext()) {
            Locale loc = iter.next();

            // Add the locale, if not already present.

            LocaleText lt = findLocaleText(loc);
            if (lt == null) {
                // If the resource gives no text for the locale (null), addLocaleText skips it and
                // the locale stays undefined.
                addLocaleText(loc, messageId.formatMessage(loc));
            }
        }

    }

    /**
     * Returns a displayable string.
     * 
     * @return the string.
     */
    public String toDisplayString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("messageId=");
        sb.append(this.messageId);

        // Locales are listed in HashMap order, which is not stable between instances.
        final Iterator ite = this.localeTextMap.keySet().iterator();
        while (ite.hasNext()) {
            final Locale loc = (Locale) ite.next();

            sb.append(", ");
            sb.append(loc);
        }
        return sb.toString();
    }

    @Override
    public String toStringForLog() {
        return toDisplayString();
    }

    @Override
    public String toString() {
        return new OToString(this).appendItem(this.toDisplayString()).finishWithHashCode();
    }

    /**
     * Returns the messageId.
     * 
     * @return the messageId
     */
    public MessageId getMessageId() {
        return this.messageId;
    }

    /**
     * Returns the message format for the specified locale.
     * 
     * @param aLocale
     *        the locale.
     * @return the message format.
     */
    public MessageFormat getMessageFormat(Locale aLocale) {
        LocaleText lclText = findLocaleText(aLocale);
        if (null == lclText) {
            return null;
        }
        return lclText.getMessageFormat();
    }

    public Set<Locale> getSupportedLocales() {
        // Live view of the map keys: removing a locale from it removes that locale's text from
        // this instance.
        return this.localeTextMap.keySet();
    }

    /**
     * Returns a {@link UserMessage} with the specified {@link Severity} and this
     * {@link LocalizedText}.
     * 
     * @param aSeverity
     *        the {@link Severity}.
     * @return the {@link UserMessage}.
     */
    public UserMessage toUserMessage(Severity aSeverity) {
        return new UserMessageLocalizedText(aSeverity, this, null);
    }

}
