package com.daldador.base.schema.scripting;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.MessageWithSeverity;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;

/**
 * Reflection bean containing the configuration elements useful to the
 * definition of a validation rule:
 * <ul>
 * <li>a predicate,</li>
 * <li>an error message and a severity (optional),</li>
 * <li>a documentation (optional),</li>
 * <li>... additional settings.</li>
 * </ul>
 */
@EBXReflection
public final class ValidationRule implements Rule
{
    /**
     * The local predicate (associated with one single table). For a validation
     * rule, it is a boolean expression.
     */
    private String constraintPredicate;

    /** The shown message and its severity. */
    private MessageWithSeverity message;

    /** The documentation. */
    private LabelDescription documentation;

    /** Unique id of the rule */
    private String uuid;

    /** Option constraintOnNull */
    private boolean isConstraintOnNull;

    /**
     * Indicates whether this rule can block a commit or not.
     */
    private String blocksCommit;

    /**
     * @see com.daldador.base.schema.scripting.Rule#getRulePredicate()
     */
    @Override
    public String getRulePredicate()
    {
        // This delegates to the bean getter, so both accessors always return the same value.
        return getConstraintPredicate();
    }

    /**
     * Returns the predicate associated with this rule.
     *
     * @return predicate associated with this rule
     */
    public String getConstraintPredicate()
    {
        return this.constraintPredicate;
    }

    /**
     * Sets the predicate of this rule.
     *
     * @param constraintPredicate
     *            constraintPredicate of this rule
     */
    public void setConstraintPredicate(String constraintPredicate)
    {
        this.constraintPredicate = constraintPredicate;
    }

    /**
     * Returns the message associated with this rule.
     *
     * @return message associated with this rule
     */
    public MessageWithSeverity getMessage()
    {
        return this.message;
    }

    /**
     * Sets the message of this rule.
     *
     * @param message
     *            message of this rule
     */
    public void setMessage(MessageWithSeverity message)
    {
        this.message = message;
    }

    /**
     * Returns the documentation associated with this rule.
     *
     * @return documentation associated with this rule
     */
    public LabelDescription getDocumentation()
    {
        return this.documentation;
    }

    /**
     * Sets the documentation of this rule.
     *
     * @param labelDescription
     *            documentation of this rule
     */
    public void setDocumentation(LabelDescription labelDescription)
    {
        this.documentation = labelDescription;
    }

    /**
     * @see com.daldador.base.schema.scripting.Rule#getUuid()
     */
    @Override
    public String getUuid()
    {
        return this.uuid;
    }

    /**
     * Sets the uuid of this rule.
     *
     * @param uuid
     *            uuid of this rule
     */
    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Returns the option indicating whether this rule should check the
     * constraint on null or not.
     *
     * @return true if the rule should check the constraint on null; false if
     *         not
     */
    public boolean getIsConstraintOnNull()
    {
        return this.isConstraintOnNull;
    }

    /**
     * Sets the option indicating whether this rule should check the constraint
     * on null or not.
     *
     * @param isConstraintOnNull
     *            option indicating whether this rule should check the constraint
     *            on null or not.
     */
    public void setIsConstraintOnNull(boolean isConstraintOnNull)
    {
        this.isConstraintOnNull = isConstraintOnNull;
    }

    /**
     * Returns the blocksCommit facet value of this rule.
     *
     * @return blocksCommit facet value of this rule
     */
    public String getBlocksCommit()
    {
        return this.blocksCommit;
    }

    /**
     * Sets the blocksCommit facet value of this rule.
     *
     * @param blocksCommit
     *            blocksCommit facet value of this rule
     */
    public void setBlocksCommit(String blocksCommit)
    {
        this.blocksCommit = blocksCommit;
    }

    /**
     * Copy this rule
     *
     * @return a copy of this ValidationRule
     */
    public ValidationRule copy()
    {
        // Predicate strings are shared, while documentation and message are copied through their
        // own copy methods.
        ValidationRule newConstraint = new ValidationRule();
        // copy predicate
        if (this.constraintPredicate != null)
        {
            newConstraint.setConstraintPredicate(getRulePredicate());
        }
        // copy documentation
        if (this.documentation != null)
        {
            newConstraint.setDocumentation(getDocumentation().copyDocumentation());
        }
        // copy message
        if (this.message != null)
        {
            newConstraint.setMessage(getMessage().copyMessage());
        }
        // set new uuid
        newConstraint.setUuid(UUID.createWithRandomRepositoryId().format());

        // copy constraintOnNull option
        newConstraint.setIsConstraintOnNull(this.isConstraintOnNull);

        // copy blocksCommit
        newConstraint.setBlocksCommit(this.blocksCommit);

        return newConstraint;
    }

    @Override
    public int hashCode()
    {
        // Uses only properties compared by equals; a null or empty blocksCommit hashes alike.
        int hash = this.constraintPredicate == null ? 0 : this.constraintPredicate.hashCode();
        if (StringUtils.isNotEmpty(this.blocksCommit))
        {
            hash = 31 * hash + this.blocksCommit.hashCode();
        }

        return hash;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        // This is false for null and for any other class.
        if (!ValidationRule.class.isInstance(object))
        {
            return false;
        }

        ValidationRule other = (ValidationRule) object;

        // Equality ignores uuid, message and the constraint-on-null option. A copy therefore
        // equals its source despite a different uuid.
        return isEqualToRule(other);
    }

    /**
     * Returns whether this rule is equal to the specified rule or not. Two
     * rules are equal if their predicate, documentation and blocksCommit are
     * equal.
     *
     * @param other
     *            the rule to compare with
     *
     * @return true if the compared properties of this rule are equal to those
     *         of the specified rule; false otherwise.
     */
    public boolean isEqualToRule(ValidationRule other)
    {
        if (other == null)
        {
            return false;
        }

        // Check constraint predicate
        if (this.constraintPredicate != null)
        {
            if (!this.constraintPredicate.equals(other.constraintPredicate))
            {
                return false;
            }
        }
        else if (other.constraintPredicate != null)
        {
            return false;
        }

        // Check documentation
        if (this.documentation != null)
        {
            if (!this.documentation.equalsToLabelDescription(other.documentation))
            {
                return false;
            }
        }
        else if (other.documentation != null)
        {
            return false;
        }

        // Check blocksCommit
        if (StringUtils.isNotEmpty(this.blocksCommit))
        {
            if (!this.blocksCommit.equals(other.blocksCommit))
            {
                return false;
            }
        }
        else if (StringUtils.isNotEmpty(other.blocksCommit))
        {
            return false;
        }

        return true;
    }
}
