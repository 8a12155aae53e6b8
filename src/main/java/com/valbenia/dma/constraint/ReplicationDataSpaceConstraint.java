/*
 * Checks that a replication's dataspace name refers to an existing branch in the repository of the
 * record being validated. checkOccurrence turns the name into a branch key and asks the repository
 * to look it up. A missing branch is reported as a warning, and empty names pass without any
 * lookup. ReplicationDataSetConstraint repeats the same lookup steps.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Contrôle sur l'espace de données d'une réplication.
 */
@EBXReflection
public final class ReplicationDataSpaceConstraint implements Constraint<String>
{
    /** Constructeur */
    public ReplicationDataSpaceConstraint()
    {
        // Nothing
    }

    @Override
    public void setup(
        ConstraintContext aContext)
    {
        // Nothing
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        // Aucune valeur
        //
        if (StringUtils.isEmpty(aValue))
        {
            return;
        }

        final String home = aValue;

        // The value is always read as a branch name when the key is built.
        final BranchKey branchKey = HomeKey.forBranchName(home);

        // Récupération du repository
        //
        final Repository repository = aValidationContext.getAdaptationInstance().getHome().getRepository();

        // Récupération de l'home complète
        //
        final AdaptationHome lookupHome = repository.lookupHome(branchKey);
        if (lookupHome == null)
        {
            // Severity is set to WARNING on the message, so an unknown dataspace is flagged at
            // that level.
            final UserMessageRef message = DMAErrorMessages.get_Dma_Replication_Dataspace_NotExist(home);
            message.setSeverity(Severity.WARNING);
            aValidationContext.addMessage(message);
            return;
        }
    }

    @Override
    public String toUserDocumentation(
        final Locale aLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        return null;
    }
}
