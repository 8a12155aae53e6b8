/*
 * Holds the request and the procedure context shared by the JSON import operations, and gives
 * subclasses two helpers they use while writing imported data. Each subclass implements either the
 * single-result import or the multiple-result import. doDeleteRecord removes a record through the
 * procedure context. fillUnsetValues walks a node tree and puts an explicit default or null into
 * the value context for each writable terminal field, so that a full, non-delta import overwrites
 * fields the request leaves out instead of keeping them.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;

abstract class DrjExternalImportAbstract<R extends DrcRequestData>
    {
        private final R _request;
        private final ProcedureContext _procContext;


    DrjExternalImportAbstract(final R aRequest, final ProcedureContext aContext)
        {
            _request = aRequest;
            _procContext = aContext;
        }

    protected final R getRequest()
        {
            return _request;
        }

    protected final ProcedureContext getProcedureContext()
        {
            return _procContext;
        }

    protected final SessionImpl getSession()
        {
            // The cast assumes the procedure context's session is a SessionImpl; any other session
            // type fails here with a ClassCastException.
            return (SessionImpl) this._procContext.getSession();
        }

    protected abstract ImportResult doImportInternal();

    protected abstract ImportResults doMultipleImportInternal();

    final void doDeleteRecord(final Adaptation aRecord)
        {
            try
                {
                    getProcedureContext().doDelete(aRecord.getAdaptationName(), false);
                }
            catch (final OperationException ex)
                {
                    // The helper may turn the failure into a request-specific exception; if it
                    // returns instead, the checked exception is wrapped so the caller still sees
                    // the failure.
                    DrjHelperForExternalImport.throwOrNotForModifyContentContext(ex, aRecord, this.getRequest().getOperation());
                    throw new RuntimeException(ex);
                }
        }

    final void fillUnsetValues(
                final ValueContextForUpdate aValueContext,
                final NodeContext aParent)
        {
            // Only writable nodes are visited; non-terminal children are descended into, so fields
            // nested inside groups are reset as well.
            for (final NodeContext child : aParent.getChildren())
                {
                    if (!child.isWritableNode(VisibilityContext.CONTENT))
                        continue;

                    if (!child.isTerminalValue())
                        {
                            fillUnsetValues(aValueContext, child);
                            continue;
                        }
                    // Table nodes and primary-key fields are skipped, so a key already placed in
                    // the context is never cleared.
                    if (child.isTableNode() || child.isPrimaryKey())
                        continue;

                    final Path pathInAdaptation = child.getPathInAdaptation();
                    if (child.isMultiOccurrenced())
                        {
                            // A multi-occurrence field is reset to an empty list rather than null;
                            // for example, a list holding three items becomes empty unless the
                            // collected request values refill it.
                            aValueContext.setValue(new ArrayList<>(), pathInAdaptation);
                            continue;
                        }
                    final Object defaultValue = child.getDefaultValue();
                    // A field with a schema default receives that default, and any other field
                    // receives an explicit null.
                    if (defaultValue != null)
                        aValueContext.setValue(defaultValue, pathInAdaptation);
                    else
                        aValueContext.setValue((Object) null, pathInAdaptation);
                }
        }
    }
