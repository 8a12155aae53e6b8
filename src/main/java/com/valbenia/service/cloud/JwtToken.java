/*
 * Holds a user built from a decoded JWT payload, and never changes after construction. The user
 * fields and the two role flags go to the inherited cloud user entity. The token id, the domain
 * flag and the subscription id are kept in this class. JwtTokenHelper creates instances and caches
 * one per HTTP request; it also builds one all-empty instance that it only compares by identity.
 * toString builds a one-line description from the local fields and the inherited getters, quoting
 * text values and writing booleans and nulls bare.
 */
package com.valbenia.service.cloud;

import com.valbenia.service.directory.DirectoryDefaultCloud;

/**
 * Class that describes a token that is coming from a JSON Web Token (JWT).
 */
public final class JwtToken
extends DirectoryDefaultCloud.CloudUserEntity
{

    /**
     * Constructor.
     *
     * @param aTokenId
     *    Token identifier.
     * @param isTypeDomain
     *    <code>true</code> if the token is of type domain,
     *    <code>false</code> if it is bound to subscription.
     * @param aUserId
     *    User's unique identifier.
     * @param aFirstName
     *    User's first name.
     * @param aLastName
     *    User's last name.
     * @param anEmail
     *    User's email.
     * @param aSubscriptionId
     *    Subscription unique identifier.
     * @param hasAdminRole
     *    Flag indicating if the user has admin role in subscription.
     * @param aHasReadOnlyRole
     *    Flag indicating if the user has read-only role in subscription.
     */
    public JwtToken(String aTokenId,
                    boolean isTypeDomain,
                    String aUserId,
                    String aFirstName,
                    String aLastName,
                    String anEmail,
                    String aSubscriptionId,
                    boolean hasAdminRole,
                    boolean aHasReadOnlyRole)
    {
        // The superclass call must come first; it receives the user identity and the role flags,
        // which toString later reads back through hasAdminRole and hasReadOnlyRole. No argument is
        // checked here, so null or empty strings are stored as given.
        super(aUserId, aFirstName, aLastName, anEmail, hasAdminRole, aHasReadOnlyRole);
        tokenId = aTokenId;
        this.isTypeDomain = isTypeDomain;
        subscriptionId = aSubscriptionId;
    }

    /**
     * Return the identifier of the token, that is the "jti" claim of the JWT token.
     * The identifier of the token can be used to identify a user session.
     *
     * @return The identifier of the token.
     */
    public String getTokenId()
    {
        return tokenId;
    }

    /**
     * Return if the token is of type domain, that is if it can act on
     * all the subscriptions of the user.
     *
     * @return If the token is of type domain.
     */
    public boolean isTypeDomain()
    {
        return isTypeDomain;
    }

    /**
     * Return the subscription identifier on which the token is bound
     * if the token is not of type domain ({@code isTypeDomain() == false}).
     * A token that is not of type domain must be used only with EBX&reg; instances
     * that are bound to the same subscription.
     *
     * @return The subscription identifier of the token
     *         or <code>null</code> if it is not defined.
     */
    public String getSubscriptionId()
    {
        return subscriptionId;
    }

    /**
     * Return a textual representation of the token for debug and logging purposes.
     *
     * @return The string representation of the token.
     */
    @Override
    public String toString()
    {
        // Example for token id "t1", domain type and no subscription: token {tokenId: 't1',
        // isTypeDomain:true, userId: '...', ..., subscriptionId: null, hasAdminRole: false,
        // hasReadOnlyRole: true}. Every field after the first carries its own ", " prefix inside
        // the label argument.
        final StringBuilder sb = new StringBuilder();
        sb.append("token {");
        appendValue(sb, "tokenId", tokenId);
        sb.append(", isTypeDomain:");
        sb.append(isTypeDomain);
        appendValue(sb, ", userId", getUserId());
        appendValue(sb, ", firstName", getFirstName());
        appendValue(sb, ", lastName", getLastName());
        appendValue(sb, ", email", getEmail());
        appendValue(sb, ", subscriptionId", subscriptionId);
        appendValue(sb, ", hasAdminRole", hasAdminRole());
        appendValue(sb, ", hasReadOnlyRole", hasReadOnlyRole());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Text overload: a null value is written bare as null, and anything else goes inside single
     * quotes, so an empty string shows as '' and can be told apart from a missing value.
     */
    private static void appendValue(StringBuilder aSb, String aLeftString, String aValue)
    {
        aSb.append(aLeftString);
        if (aValue == null) {
            aSb.append(": null");
        } else {
            aSb.append(": '");
            aSb.append(aValue);
            aSb.append("'");
        }
    }

    /**
     * Boolean overload, chosen for the role flags; it writes true or false without quotes.
     */
    private static void appendValue(StringBuilder aSb, String aLeftString, boolean aValue)
    {
        aSb.append(aLeftString);
        aSb.append(": ");
        aSb.append(aValue);
    }

    /**
     * Token identifier.
     */
    private final String tokenId;

    /**
     * Flag indicating if the token is of type domain.
     */
    private final boolean isTypeDomain;

    /**
     * Subscription identifier.
     */
    private final String subscriptionId;

}
