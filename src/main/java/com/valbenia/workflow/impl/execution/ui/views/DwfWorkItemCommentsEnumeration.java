/*
 * Produces, as one block of text, the comments of the top-level workflow of a work item. setup
 * resolves the token node once, and displayOccurrence reads that token and takes the process
 * reference before its last '|'. It then follows parent links in the process table up to the main
 * process. Finally it queries the process comment table for that main process, sorted on date, and
 * joins one line per comment. The other enumeration methods return null or do nothing, so no
 * values are listed and nothing is validated.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>The enumeration displaying the comments of the main workflow of a work item.
 * </p>
 */
@EBXReflection
public final class DwfWorkItemCommentsEnumeration implements ConstraintEnumeration<Object>
{
    /**
     * Assigned in setup and read in displayOccurrence, so setup must run before any display.
     */
    private SchemaNode tokenNode;

    @Override
    public void setup(ConstraintContext aContext)
    {
        // Resolves the work item's token field from the schema node of the constrained field's
        // context.
        this.tokenNode = aContext.getSchemaNode().getNode(
            WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Token));
    }

    @Override
    public String displayOccurrence(Object aValue, ValueContext aValueContext, Locale aLocale) throws InvalidSchemaException
    {
        // The enumerated value aValue is ignored; the displayed text depends only on the token of
        // the record in context.
        String tokenTableRef = (String) aValueContext.getValue(this.tokenNode);

        DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

        if (tokenTableRef != null)
        {
            // Same split as the comments bean editor: for "A|B" the process reference is "A", and
            // pos > 0 excludes a missing or leading '|'.
            int pos = tokenTableRef.lastIndexOf('|');
            if (pos > 0)
            {
                String workflowTableRef = tokenTableRef.substring(0, pos);

                Adaptation dataSet = aValueContext.getAdaptationInstance();
                AdaptationTable processTable = dataSet.getTable(WfiPaths._Execution_Process.getPathInSchema());
                // Comments are queried by main process, so a subworkflow item shows its root
                // workflow's comments.
                String mainWorkflowTableRef = getMainWorkflowRTableRef(processTable, workflowTableRef);
                return getComments(dataSet, mainWorkflowTableRef, policy);
            }
        }
        // null when the token is missing or has no usable separator.
        return null;
    }

    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

    /**
     * Recursively follows the _Parent field. For C with parent B and B with parent A, where A has
     * no parent, the result is A. If a reference finds no record, that reference itself is
     * returned.
     */
    private String getMainWorkflowRTableRef(AdaptationTable aProcessTable, String aProcessTableRef)
    {
        Adaptation record = aProcessTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aProcessTableRef));
        if (record == null)
        {
            return aProcessTableRef;
        }
        String parentTableRef = record.getString(WfiPaths._Execution_Process._Parent);
        if (parentTableRef != null)
        {
            return getMainWorkflowRTableRef(aProcessTable, parentTableRef);
        }
        return aProcessTableRef;
    }

    private static String getComments(Adaptation aDataSet, String aMainProcessTableRef, DisplayPolicyImpl policy)
    {
        AdaptationTable table = aDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());

        XPathPredicateBuilder pb = new XPathPredicateBuilder();
        // Filters comments whose main process field equals the given reference.
        pb.addEqualString(WfiPaths._Execution_ProcessComment._MainProcess, aMainProcessTableRef);

        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        // Sort on the comment date field, with the flag set to false.
        sortCriteria.add(WfiPaths._Execution_ProcessComment._Date, false);

        RequestResult result = table.createRequestResult(pb.toString(), sortCriteria);

        // The finally block closes the request result even if reading or formatting a record
        // throws.
        try
        {
            StringBuilder comments = new StringBuilder();

            Adaptation record;
            while ((record = result.nextAdaptation()) != null)
            {
                Date date = record.getDate(WfiPaths._Execution_ProcessComment._Date);
                Profile user = Profile.parse(record.getString(WfiPaths._Execution_ProcessComment._User));
                String content = record.getString(WfiPaths._Execution_ProcessComment._Content);

                // Lines are separated by '\n' with none before the first, so no matching comments
                // yields an empty string.
                if (comments.length() > 0)
                {
                    comments.append('\n');
                }
                // Each line reads "[date-time] user : content", with the date formatted by
                // XsFormats and the user formatted by the locale policy.
                comments.append("[");
                comments.append(XsFormats.SINGLETON.formatDateTime(date));
                comments.append("] ");
                comments.append(policy.formatProfile(user));
                comments.append(" : ");
                comments.append(content);
            }
            return comments.toString();
        }
        finally
        {
            result.close();
        }
    }
}
