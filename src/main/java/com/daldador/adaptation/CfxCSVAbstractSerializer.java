/*
 * Writes master-data records to a stream as CSV. writeToStream builds a CSVWriter from the export
 * spec's CSV settings and writes a header unless the spec's header mode is none. It then lets the
 * subclass write the records, flushes, and closes the writer only when the spec asks for it.
 * Subclasses supply the spec, header and records, and call the shared helpers for the technical
 * columns and for formatting each value. Those helpers check read permission through the session
 * captured at construction and emit fixed markers for hidden values and encoded null strings.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.CSVUtils;
import com.daldador.base.misc.CSVWriter;
import com.daldador.base.misc.Serializer;
import com.daldador.base.schema.definition.InvalidCSVException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDAAttributeHelper;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.Session;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 
 * Abstract serializer for CSV formatted outputs.
 * The masterdata is iterated (this is implemented by subclasses) and the CSV records are written to the stream.
 *
 */
@EBXInternalAPI
public abstract class CfxCSVAbstractSerializer extends Serializer {
    
    private final CfxExportContext exportContext;
    protected final ExportSpec exportSpec;
    /**
     * Non-null only when the procedure context lacks all privileges, the spec is non-null and it
     * asks for access-rule checks; null turns off the permission test in isNodePermissionRead.
     */
    private final Session sessionOrNull;
    private final DisplayPolicyImpl displayPolicy;

    protected CfxCSVAbstractSerializer(ExportSpec exportSpec, CfxExportContext exportContext) {
        // Only the export context is mandatory; a null exportSpec is accepted and just leaves
        // access rules unchecked.
        if (exportContext == null) {
            throw new IllegalArgumentException("ExportContext is null."); //$NON-NLS-1$
        }
        this.exportContext = exportContext;
        this.exportSpec = exportSpec;
        this.displayPolicy = exportContext.getDisplayPolicy();
        
        // we check access permissions only when we are not in AllPrivilege mode & access rules checking is requested
        if (!exportContext.getProcedureContext().isAllPrivileges() && exportSpec != null && exportSpec.isCheckAccessRules()) {
            this.sessionOrNull = exportContext.getSession();
        } else {
            this.sessionOrNull = null;
        }
    }
    
    protected final Locale getLocale() {
        return this.exportContext.getSession().getLocale();
    }
    
    protected final DisplayPolicy getDisplayPolicy() {
        return this.exportContext.getSession().getDisplayPolicy();
    }
    
    protected final CfxExportContext getExportContext() {
        return this.exportContext;
    }
    
    protected final Session getSessionOrNull() {
        return this.sessionOrNull;
    }
    
    /**
     * Without a session every node counts as readable; with one, a node is readable unless its
     * permission on this record is hidden.
     */
    protected final boolean isNodePermissionRead(SchemaNode aNode, Adaptation adaptation) {
        if (this.sessionOrNull == null) {
            return true;
        }
        AccessPermission nodeAccessPermission = this.sessionOrNull.getPermissions().getNodeAccessPermission(aNode, adaptation);
        return !nodeAccessPermission.isHidden();
    }

    @Override
    public final void writeToStream(OutputStream destinationStream) throws Exception {
        
        final ExportImportCSVSpec csvSpec = getExportSpec().getCSVSpec();
        // Separators, text delimiter, encoding and forced enclosure all come from getExportSpec(),
        // which subclasses provide.
        final CSVWriter writer = CSVUtils.createCSVWriter(destinationStream,
                csvSpec.getFieldSeparator(),
                csvSpec.getTextDelimiter(),
                csvSpec.getLineSeparator(),
                csvSpec.getEncoding(),
                csvSpec.isForceEnclosingFields());
        // write header
        if (!csvSpec.getHeader().isNone()) {
            writeHeader(writer);
        }
        // write records
        writeRecords(writer);
        // Flushing happens whether or not the stream is closed, so a caller that keeps the stream
        // open still receives every buffered byte.
        writer.flush();
        // close stream if needed
        if (getExportSpec().isCloseStreamWhenFinished()) {
            // When the spec does not request closing, the caller stays responsible for the stream.
            writer.close();
        }
    }
    
    protected abstract ExportSpec getExportSpec();
    
    protected abstract void writeHeader(CSVWriter aWriter) throws IOException;
    
    protected abstract void writeRecords(CSVWriter aWriter) throws IOException;
    
    // GENERIC METHODS WHEN WRITING CSV FILE

    /**
     * Write the technical headers if we must include technical data.
     * 
     * @param aWriter
     *            the CSV writer
     */
    protected final void writeTechnicalPartOfHeader(CSVWriter aWriter) throws IOException {
        if (!getExportSpec().isIncludesTechnicalData()) { // happens when we don't include technical data
            return;
        }
        // Each technical column is written separator-first, so this must follow at least one field
        // already on the header line; it appends five columns.
        aWriter.writeFieldSeparator();
        aWriter.writeField("ebxd:uuid");
        aWriter.writeFieldSeparator(); // the creator & modification info
        aWriter.writeField("ebxd:creator");
        aWriter.writeFieldSeparator();
        aWriter.writeField("ebxd:lastUser");
        aWriter.writeFieldSeparator();
        aWriter.writeField("ebxd:lastTime");
        aWriter.writeFieldSeparator();
        aWriter.writeField("ebxd:creationTime");
    }

    /**
     * Write the technical part of the record if we must include technical data
     * 
     * @param occ
     *            {@link Adaptation}
     * @param aWriter
     *            the CSV writer
     */
    protected final void writeTechnicalPartOfRecord(Adaptation occ, CSVWriter aWriter) throws IOException {
        if (!getExportSpec().isIncludesTechnicalData()) {
            return;
        }

        // The UUID comes from the record's content object through AdaptationBridge rather than
        // from the Adaptation itself.
        String uuid = AdaptationBridge.toCfContent(occ).getUUID().format();

        String user;

        // A missing last user or creator becomes an empty field, so the record always keeps five
        // technical columns aligned with the header.
        if (occ.getLastUser() != null) {
            user = occ.getLastUser().format();
        } else {
            user = ""; //$NON-NLS-1$
        }

        String creator;
        if (occ.getCreator() != null) {
            creator = occ.getCreator().format();
        } else {
            creator = ""; //$NON-NLS-1$
        }

        Date lastModifiedTime = occ.getTimeOfLastModification();

        // Both timestamps use the same XsFormats date-time formatting.
        String time = XsFormats.SINGLETON.formatDateTime(lastModifiedTime);

        String creationTime = XsFormats.SINGLETON.formatDateTime(occ.getTimeOfCreation());

        // Column order here (uuid, creator, lastUser, lastTime, creationTime) must match
        // writeTechnicalPartOfHeader.
        aWriter.writeFieldSeparator();
        aWriter.writeField(uuid);
        aWriter.writeFieldSeparator();
        aWriter.writeField(creator);
        aWriter.writeFieldSeparator();
        aWriter.writeField(user);
        aWriter.writeFieldSeparator();
        aWriter.writeField(time);
        aWriter.writeFieldSeparator();
        aWriter.writeField(creationTime);
    }

    protected final void writeValue(Object anObject, SchemaNode aTNode, Adaptation occ, CSVWriter aWriter) throws IOException {
        // The node is cast to TNode, so passing any other SchemaNode implementation fails with a
        // ClassCastException.
        aWriter.writeField(getStringForField(anObject, (TNode) aTNode, occ));
    }

    protected final String getStringForField(Object anObject, TNode aTNode, Adaptation occ) {
        // A hidden node writes a fixed marker instead of the value, so the column is kept but its
        // content is not exposed.
        if (!isNodePermissionRead(aTNode, occ)) {
            return "ebx-csv:hidden";
        }
        
        // detect NULL String
        if (aTNode.getType().isSimpleType_String() && // only applicable to strings
                aTNode.considerValueAsNull(anObject) && // the value detected as NULL
                aTNode.distinguishNullFromEmptyString() && // it's supported only when it makes sense
                getExportSpec().getCSVSpec().isNullStringEncoded()) {
            // All four conditions must hold; for example, a null string on a node that does not
            // distinguish null from empty skips the marker and goes through normal formatting.
            return "ebx-csv:nil";
        }
        
        try {
            if (aTNode.isUDA()) { // UDA
                // For UDA nodes the value is read again from the record at the node's path, and
                // anObject is not used.
                UDAAttribute uda = (UDAAttribute) occ.get(aTNode.getPathInAdaptation());
                String result = UDAAttributeHelper.formatUDA(uda, aTNode, occ.createValueContext(), this.exportContext.getSession()); // use the formatUDA
                return result;
            } else if (CSVUtils.isSimpleTypeList(aTNode)) { // List of simple types
                // A null list produces an empty field rather than an error.
                if (anObject == null) {
                    return ""; //$NON-NLS-1$
                }
                List<?> list = (List<?>) anObject;
                StringBuilder buffer = new StringBuilder();
                // Elements are joined by the CSV line separator from this.exportSpec, with none
                // after the last: [a, b, c] with "\n" gives "a\nb\nc".
                for (Iterator<?> it = list.iterator(); it.hasNext();) {
                    Object object = it.next();
                    buffer.append(getStringForField_basic(object, aTNode, occ));
                    if (it.hasNext()) {
                        buffer.append(this.exportSpec.getCSVSpec().getLineSeparator());
                    }
                }
                return buffer.toString();
            } else { // Simple type or object type
                return getStringForField_basic(anObject, aTNode, occ);
            }
        } catch (Exception ex) {
            // Any formatting failure is rethrown with the record's public reference, the node, the
            // value and its path, so the caller can tell which cell failed.
            throw new IllegalContentException(occ.toPublicReference(), aTNode,
                    "Error encountered when serializing value [" + anObject + "] at " + aTNode.getPathInAdaptation() + ".", ex);
        }
    }

    private String getStringForField_basic(Object value, TNode node, Adaptation record) throws InvalidCSVException {
        // Session-dependent display uses the display policy taken from the export context at
        // construction; otherwise the value is formatted as a valid CSV string by XsFormats.
        if (this.exportSpec.isSessionDependingDisplay()) {
            return this.displayPolicy.displayOccurrence(node, value, true, record.createValueContext());
        } else {
            return XsFormats.SINGLETON.formatOccurrenceToValidCSVString(value, node);
        }
    }

}
