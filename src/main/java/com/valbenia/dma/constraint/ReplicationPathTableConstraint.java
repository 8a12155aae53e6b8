/*
 * Supplies the table paths of the enclosing replication so that the base path constraint can
 * report a table path defined more than once. getPathsToCheck reads the replication bean two
 * levels up and collects each non-empty table path for the base class to count.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.beans.ReplicationTableBean;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Contrôle sur un chemin de table.
 */
@EBXReflection
public final class ReplicationPathTableConstraint extends ReplicationPathConstraint
{
    /** Constructeur */
    public ReplicationPathTableConstraint()
    {
        // Nothing
    }

    @Override
    protected List<String> getPathsToCheck(
        final ValueContextForValidation aValidationContext)
    {
        // Récupération des paramètres de réplication
        //
        final ReplicationBean bean = (ReplicationBean) aValidationContext.getValue(Path.PARENT.add(Path.PARENT));
        if (bean == null)
        {
            return null;
        }

        // Recherche des tables définies pour cette réplication
        //
        final List<ReplicationTableBean> tableDefinitions = bean.getTables();
        if (tableDefinitions == null)
        {
            return null;
        }

        // Recherche de la liste des chemins
        //
        final List<String> paths = new ArrayList<>();
        for (final ReplicationTableBean def : tableDefinitions)
        {
            final String tablePath = def.getTablePath();
            // Tables with an empty or null path are skipped and take no part in the count.
            if (StringUtils.isEmpty(tablePath))
            {
                continue;
            }
            paths.add(tablePath);
        }

        return paths;
    }

    @Override
    protected UserMessage getUniquenessErrorMessage()
    {
        return DMAErrorMessages.get_Dma_Path_Table_AlreadyDefined();
    }
}
