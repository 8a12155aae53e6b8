/*
 * Adds or removes one primary-key path in the table properties of a table container. When adding
 * with updateMinOccur, it also makes the key element mandatory. It works on a copy of the table
 * bean, writes the copy back and commits the container, and only then updates the element's
 * minimum occurrence in a second commit.
 */
package com.valbenia.dma.services.createElement;

import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

public final class DefinePrimayKeyProcedure implements Procedure {

    private final Path pathFromTable;
    /**
     * True adds pathFromTable to the key list; false removes it.
     */
    private boolean isPkCreation = true;
    private final DmpElement pkElement;
    private final DmpEntity tableContainer;
    private boolean updateMinOccur = false;

    /**
     * An element container without table properties is replaced by its type, which is expected to
     * hold them. A type, or an element that already carries table properties, is used directly.
     */
    private DefinePrimayKeyProcedure(boolean isPkCreation, boolean updateMinOccur, Path pathFromTable, DmpElement pkElement, DmpEntity tableContainer) {
        this.isPkCreation = isPkCreation;
        this.updateMinOccur = updateMinOccur;
        this.pkElement = pkElement;
        this.pathFromTable = pathFromTable;
        if (tableContainer.getTableProperties() != null) {
            this.tableContainer = tableContainer;
        } else if (tableContainer.isElement()) {
            this.tableContainer = (DmpEntity) tableContainer.toElement().getType();
        } else {
            this.tableContainer = tableContainer;
        }
    }

    /**
     * Public entry point that only reorders the arguments for the private constructor.
     */
    public DefinePrimayKeyProcedure(DmpElement pkElement, DmpEntity tableContainer, Path aPrimaryKeyPath, boolean isPkCreation, boolean updateMinOccur) {
        this(isPkCreation, updateMinOccur, aPrimaryKeyPath, pkElement, tableContainer);
    }

    @Override
    public void execute(ProcedureContext context) throws Exception {
        context.setAllPrivileges(true);
        context.setHistoryActivation(true);

        // A null container, which is possible when an element's type is null, or a null path makes
        // the procedure a no-op.
        if (tableContainer == null) {
            return;
        }

        if (pathFromTable == null) {
            return;
        }

        tableContainer.switchToUpdateMode(context.getSession());

        TableBean tableBean = tableContainer.getTableProperties();
        if (tableBean == null) {
            tableBean = new TableBean();
        }

        // Get a copy of TableBean to be filled in
        final TableBean update = tableBean.copy();
        List<String> primaryKeysList = update.getPrimaryKeys();
        // If primary key is empty, initialize the list
        if (primaryKeysList == null) {
            if (!isPkCreation) {
                return;
            }
            primaryKeysList = new ArrayList<>();
        }

        // Create or remove the primary key
        if (isPkCreation) {
            // List add does not check for an existing entry, so the same path can appear twice;
            // remove drops only the first matching entry.
            primaryKeysList.add(pathFromTable.format());
        } else {
            primaryKeysList.remove(pathFromTable.format());
        }

        // Add the new primary key
        update.setPrimaryKeys(primaryKeysList);
        tableContainer.setTableProperties(update);
        tableContainer.commitUpdates(context);

        if (isPkCreation && updateMinOccur) {
            // As the same entity has been updated recursively, it should be switched in update mode
            // again.
            pkElement.switchToUpdateMode(context.getSession());
            FacetBean minOccur = pkElement.getMinOccurs();
            FacetBean copyMinOccur = null;
            // A missing facet is replaced by a new one, otherwise a copy is changed. The value 1
            // makes the key element mandatory.
            if (minOccur == null) {
                copyMinOccur = new FacetBean();
            } else {
                copyMinOccur = minOccur.copyFacet();
            }
            copyMinOccur.setValue("1"); //$NON-NLS-1$
            pkElement.setMinOccurs(copyMinOccur);

            pkElement.commitUpdates(context);

        }

    }
}
