/*
 * Base for constraints that check a replication path string. The path must be absolute and
 * unindexed, and it may appear at most once among the sibling paths that a subclass supplies.
 * checkOccurrence runs these checks in that order and stops at the first failure, so one value
 * gets at most one message. Subclasses provide getPathsToCheck, the list to count against, and
 * getUniquenessErrorMessage, the message for duplicates; every other method is final. setup
 * declares a dependency on the local node.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.repository.PathUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;

/**
 * Contrôle sur un chemin.
 */
@EBXReflection
public abstract class ReplicationPathConstraint implements Constraint<String>
{
    /** Constructeur */
    public ReplicationPathConstraint()
    {
        // Nothing
    }

    @Override
    public final void setup(
        final ConstraintContext aContext)
    {
        // Creation d'une dependance (Aucune valeur)
        //
        aContext.setDependencyToLocalNode();
    }

    @Override
    public final void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        // Aucune valeur
        //
        if (aValue == null)
        {
            return;
        }

        // Récupération du chemin courant
        //
        final String rawPath = aValue;
        // The path is parsed from the trimmed text, while the relativeness test below uses the
        // untrimmed rawPath.
        final Path currentPath = Path.parse(rawPath.trim());

        // Relativeness
        //
        if (PathUtils.isRelativePath(rawPath))
        {
            aValidationContext.addMessage(DMAErrorMessages.get_Dma_Path_Relative());
            return;
        }

        // Index
        //
        if (currentPath.isIndexed())
        {
            aValidationContext.addMessage(DMAErrorMessages.get_Dma_Path_Indexed());
            return;
        }

        // Liste des chemins
        //
        final List<String> paths = this.getPathsToCheck(aValidationContext);
        // A null list and an empty list both mean there is nothing to compare against, so the
        // value passes.
        if (paths == null)
        {
            return;
        }
        if (paths.isEmpty())
        {
            return;
        }

        // Recherche du nombre d'occurrence du chemin
        //
        int nbOcc = 0;
        // Entries are parsed without trimming and compared as Path objects. A count of 1 passes:
        // with paths /a, /b, /a and value /a, nbOcc is 2 and the uniqueness message is added,
        // while value /b gives 1 and passes.
        for (final String pk : paths)
        {
            final Path path = Path.parse(pk);
            if (currentPath.equals(path))
            {
                nbOcc++;
            }
        }

        // Chemin défini plusieurs fois
        //
        if (nbOcc > 1)
        {
            aValidationContext.addMessage(this.getUniquenessErrorMessage());
        }
    }

    @Override
    public final String toUserDocumentation(
        final Locale userLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        return null;
    }

    /** Calcul de la liste des chemins */
    protected abstract List<String> getPathsToCheck(
        ValueContextForValidation aValidationContext);

    /** Retourne le message en cas d'erreur. */
    protected abstract UserMessage getUniquenessErrorMessage();
}
