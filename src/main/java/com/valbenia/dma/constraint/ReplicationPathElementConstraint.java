/*
 * Supplies the element paths of the enclosing replication table so that the base path constraint
 * can report an element path defined more than once. getPathsToCheck reads the table bean two
 * levels up and collects each non-empty element path, and the base class counts how many of them
 * match the value being validated.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.dma.beans.ReplicationTableBean;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Contrôle sur un chemin d'élément.
 */
@EBXReflection
public final class ReplicationPathElementConstraint extends ReplicationPathConstraint
{
    /** Constructeur */
    public ReplicationPathElementConstraint()
    {
        // Nothing
    }

    @Override
    protected List<String> getPathsToCheck(
        final ValueContextForValidation aValidationContext)
    {
        // Récupération de la valeur de la table de réplication
        //
        final ReplicationTableBean tableBean = (ReplicationTableBean) aValidationContext.getValue(Path.PARENT.add(Path.PARENT));
        if (tableBean == null)
        {
            return null;
        }

        // Recherche des éléments définis pour cette table
        //
        final List<RpSchemaReplicationTableElementBean> elementDefinitions = tableBean.getElements();
        if (elementDefinitions == null)
        {
            return null;
        }

        // Recherche de la liste des chemins
        //
        final List<String> paths = new ArrayList<>();
        for (final RpSchemaReplicationTableElementBean def : elementDefinitions)
        {
            final String elementPath = def.getPath();
            // Blank element paths are left out of the list, so they are never counted.
            if (StringUtils.isEmpty(elementPath))
            {
                continue;
            }
            paths.add(elementPath);
        }

        return paths;
    }

    @Override
    protected UserMessage getUniquenessErrorMessage()
    {
        // The base class adds this message when the match count is more than one.
        return DMAErrorMessages.get_Dma_Path_List_AlreadyDefined();
    }
}
