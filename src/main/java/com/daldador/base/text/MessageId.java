package com.daldador.base.text;

import com.daldador.base.misc.TextUtils;
import com.valbenia.i18n.UserMessages_MessageId;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An identifier for a message defined in resource files.
 */
public final class MessageId extends PropertyId {

    /**
     * Holds one instance per trimmed name and is shared across threads, so instances can be
     * compared by identity.
     */
    protected static final ConcurrentHashMap<String, MessageId> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Private constructor to prevent instantiation.
     * 
     * @param name
     *            the message identifier
     */
    private MessageId(final String name) {
        super(name);
    }

    /**
     * Return an instance of the described object.
     *
     * @param name
     *            the message identifier
     * 
     * @return the {@link MessageId} defined by the name
     */
    public static MessageId forName(String name) {
        // Names are trimmed, so " a.b " and "a.b" give the same instance. A null name throws
        // NullPointerException.
        String id = name.trim();
        MessageId messageId = INSTANCES.get(id);
        if (null != messageId) {
            return messageId;
        }

        MessageId messageId_ = new MessageId(id);
        // If two threads race, putIfAbsent keeps the first instance, and the losing thread returns
        // it instead of its own.
        MessageId messageIdInMap = INSTANCES.putIfAbsent(id, messageId_);
        if (null != messageIdInMap) {
            return messageIdInMap;
        }
        return messageId_;
    }

    /**
     * Returns an iterator over the {@link MessageId}s.
     * 
     * @return an iterator over the {@link MessageId}s.
     */
    public static Iterator<MessageId> getIterator() {
        // The iterator reflects a snapshot that may or may not include instances created
        // concurrently.
        return INSTANCES.values().iterator();
    }

    /**
     * Create an info message with this MessageId and the passed arguments.
     * 
     * @param objectsInMessage
     *            the arguments
     * @return the message
     */
    public UserMessage createInfo(Object[] objectsInMessage) {
        return new UserMessageInI18n(Severity.INFO, this, objectsInMessage);
    }

    /**
     * Create an error message with this MessageId and the passed arguments.
     * 
     * @param objectsInMessage
     *            the arguments
     * @return the message
     */
    public UserMessage createError(Object[] objectsInMessage) {
        return new UserMessageInI18n(Severity.ERROR, this, objectsInMessage);
    }

    /**
     * Create a fatal message with this MessageId and the passed arguments.
     * 
     * @param objectsInMessage
     *            the arguments
     * @return the message
     */
    public UserMessage createFatal(Object[] objectsInMessage) {
        return new UserMessageInI18n(Severity.FATAL, this, objectsInMessage);
    }

    /**
     * Format a message from the key.
     * 
     * @param aLocale
     *            the locale
     * @return the formatted string
     */
    public String formatMessage(Locale aLocale) {
        // Returns the raw pattern: placeholders such as {0} and quoted text ('') are left
        // unprocessed.
        return UserMessages_MessageId.lookupRawString(this, aLocale);
    }

    /**
     * Format a message from the key.
     * 
     * @param objectsInMessage
     *            the arguments
     * @param aLocale
     *            the locale
     * @return the formatted string
     */
    public String formatMessage(Object[] objectsInMessage, Locale aLocale) {

        final String msgLocalized = UserMessages_MessageId.lookupRawString(this, aLocale);

        // No substitution object
        // --> no formatting

        if ((objectsInMessage == null) || (objectsInMessage.length == 0)) {
            // Without arguments the pattern is returned as is, so MessageFormat quoting is not
            // applied. A pattern "it''s" stays "it''s" here but would become "it's" once arguments
            // are passed.
            return msgLocalized;
        }

        final MessageFormat formatter = TextUtils.createMessageFormat(msgLocalized);
        // setLocale only affects arguments without their own format type in the pattern.
        // The pattern is therefore applied again so typed subformats use the requested locale.
        final String pattern = formatter.toPattern();
        formatter.setLocale(aLocale);
        formatter.applyPattern(pattern);
        return formatter.format(objectsInMessage);
    }
}
