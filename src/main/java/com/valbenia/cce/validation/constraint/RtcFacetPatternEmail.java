package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetPatternEmail;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.ValueContextForValidation;

import java.util.regex.Matcher;

/**
 * The Class RtcFacetPatternEmail.
 * 
 */
final class RtcFacetPatternEmail extends RtcFacet {
	
	/** The user part error message. */
	protected final UserMessage userPartErrorMessage;
	
	/** The domain part error message. */
	protected final UserMessage domainPartErrorMessage;
	
	/**
	 * Instantiates a new rtc facet pattern email.
	 *
	 * @param facet the facet
	 * @param tnode the tnode
	 */
	protected RtcFacetPatternEmail(FacetPatternEmail facet,
			TNode tnode) {
		super(facet, tnode);
		
		// Both part-specific messages are fetched once per facet instance, in the constructor.
		this.userPartErrorMessage = UserMessages.get_Facet_FacetPatternEmail_InvalidUser();
		this.domainPartErrorMessage = UserMessages.get_Facet_FacetPatternEmail_InvalidDomain();
	}

	/** {@inheritDoc} */
	@Override
	public void checkOccurrence(Object anOccurrence,
			ValueContextForValidation aContext) {
        // The occurrence is cast to String, so any other type throws ClassCastException. The
        // first-level match splits the address; if it fails, the generic validation message is
        // used.
        final Matcher matcher = FacetPatternEmail.getPatternFirstLevel().matcher((String) anOccurrence);
        if (!matcher.matches())
        {
			final UserMessage msg = createValidationMessage(anOccurrence,
					this.getValidationMessage(), aContext);
			aContext.addMessage(msg);
			// Each failure returns, so a value gets at most one message: overall shape first, then
			// user part, then domain part.
			return;
        }
        // group 1 is the user part, group 2 the domain part
        if (!matchUserPart(matcher.group(1))) {
			final UserMessage msg = createValidationMessage(anOccurrence,
					this.getUserPartErrorMessage(), aContext);
			aContext.addMessage(msg);
			return;
        }
        // Domain part is checked only when the user part passed.
        if (!matchDomainPart(matcher.group(2))) {
			final UserMessage msg = createValidationMessage(anOccurrence,
					this.getDomainPartErrorMessage(), aContext);
			aContext.addMessage(msg);
        }
	}

	/**
	 * Match domain part.
	 *
	 * @param domainPart the domain part
	 * @return true, if successful
	 */
	public boolean matchDomainPart(final String domainPart) {
		return FacetPatternEmail.getPatternDomain().matcher(domainPart).matches();
	}

	/**
	 * Match user part.
	 *
	 * @param userPart the user part
	 * @return true, if successful
	 */
	public boolean matchUserPart(final String userPart) {
		return FacetPatternEmail.getPatternUser().matcher(userPart).matches();
	}
	
	/** {@inheritDoc} */
	@Override
	public String toDisplayString_core(DisplayPolicyImpl displayPolicy,
			ValueContextAbstract aTypeContext) {
		return displayPolicy.formatUserMessage(EbxMessages.get_Facet_PatternEmail());
	}

	/**
	 * Gets the user part error message.
	 *
	 * @return the user part error message
	 */
	public UserMessage getUserPartErrorMessage() {
		return userPartErrorMessage;
	}
	/**
	 * Gets the domain part error message.
	 *
	 * @return the domain part error message
	 */
	public UserMessage getDomainPartErrorMessage() {
		return domainPartErrorMessage;
	}

    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler) {
    }
    
    /**
     * True because the message depends on which part failed: generic, user, or domain.
     */
    @Override
    protected boolean hasDynamicValidationMessage() {
    	return true;
    }

    /**
     * Nothing is digested; all email facets digest the same.
     */
    @Override
    public final void digestFacet(Digester aDigester) {
    }
}
