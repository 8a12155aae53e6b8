/*
 * Abstract base for a record (occurrence) stored in a table of a dataset instance. Most accessors
 * go through getTableImpl() to the table, and on to its container instance, to reach the schema,
 * tree, validation manager and adaptation. Subclasses supply the definition mode, the edition
 * state, the revision entity and the raw-value copy. From these, this class works out the target
 * mode, availability, keys, identity comparison, child cursors and XPath matching.
 * getUpToDateRecord looks this record up again in the table's current TableImpl. It returns this
 * same object only when the table, the concrete class and the revision are all unchanged.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.ValidationManager;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.AbstractValidationResult;
import com.valbenia.cce.icc.PrimaryKeyRevision;
import com.valbenia.cce.icc.RevisionEntity;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class CfOccurrence extends CfContent
{

    protected CfOccurrence()
    {
    }

    public abstract Object[] copyThisContentToRawValuesOfXtbTuple(boolean flag, TNodeRoot tnoderoot);

    public final CfInstance getContainerInstance()
    {
        return getTableImpl().getContainer();
    }

    public final CfContentType getContentType()
    {
        return getInstance().getContentType();
    }

    /**
     * Does the same lookup as getContainerInstance, so the two always return the same instance.
     */
    public final CfInstance getInstance()
    {
        return getTableImpl().getContainer();
    }

    public final CfHead getHead()
    {
        return getInstance().getHead();
    }

    public final Schema getSchema()
    {
        return getInstance().getSchema();
    }

    /**
     * Validation goes through the containing instance's manager, and the report methods below pass
     * this record to it.
     */
    public final ValidationManager vfrGetValidation()
    {
        return getContainerInstance().vfrGetValidation();
    }

    public AbstractValidationResult vfrGetInformalReport(boolean flag)
    {
        return vfrGetValidation().computeInformalReport(flag, this);
    }

    public AbstractValidationResult computeUpToDateValidationReportForRecordForm(boolean updateValidationHistory)
    {
        return getInstance().vfrGetValidation().computeUpToDateReport(updateValidationHistory, false, this);
    }

    public final AbstractValidationResult getValidationReportIgnoringValidationMessageThreshold(boolean readValidationHistory)
    {
        return getInstance().vfrGetValidation().getRecordReport(toOccurrence(), readValidationHistory, true, true);
    }

    public final TNodeRoot getTNodeOrNull()
    {
        return getTableImpl().getRootTNode();
    }

    public final CfTree getTree()
    {
        return getContainerInstance().getTree();
    }

    public final SchemaName getSchemaName()
    {
        return getContainerInstance().getSchemaName();
    }

    public final Adaptation getAdaptationInstance()
    {
        return getAdaptationTable().getContainerAdaptation();
    }

    public final AdaptationTable getAdaptationTable()
    {
        return getTableImpl().getAdaptationTable();
    }

    public boolean hasSevereError()
    {
        return getAdaptationInstance().hasSevereError();
    }

    public abstract DefinitionMode getDefinitionMode();

    public abstract CfEditionState getEditionState();

    /**
     * Builds a new CfSlotTimestamps for this record on every call; nothing is cached.
     */
    public final CfSlotTimestamps getTimestampsNow()
    {
        return new CfSlotTimestamps(this);
    }

    /**
     * The creation time comes from the date held in the record's UUID, not from a separate field.
     */
    public final Date getTimeOfCreation()
    {
        return getUUID().getDate();
    }

    /**
     * A deleted record in overwrite or occult mode targets INHERIT. For example, with
     * isEditionDelete true and isModeOverwriting true the condition is false, so the result is
     * INHERIT. A deleted root-mode record, or any record that is not deleted, keeps its own
     * definition mode.
     */
    public final DefinitionMode getTargetMode()
    {
        if(!isEditionDelete() || (!isModeOverwriting() && !isModeOcculting()))
            return getDefinitionMode();
        else
            return DefinitionMode.INHERIT;
    }

    public final boolean isEditionDelete()
    {
        return getEditionState().isDelete();
    }

    public abstract RevisionEntity getRevisionEntityAsTuple();

    public final RevisionEntityTuple getRevisionEntity()
    {
        return getRevisionEntityAsTuple();
    }

    public final CfContent getUpToDateContent(boolean throwExceptionIfDeleted_)
        throws IncompatibleChangeError
    {
        return getUpToDateRecord(throwExceptionIfDeleted_);
    }

    public final CfOccurrence getUpToDateRecord(boolean throwExceptionIfNotMoreDefinedLocally)
        throws IncompatibleChangeError
    {
        TableImpl existingTableImpl = getTableImpl();
        // When the current table cannot be resolved, the result is null and no record lookup takes
        // place.
        TableImpl upToDateTableImpl = existingTableImpl.getUpToDateTableImpl(throwExceptionIfNotMoreDefinedLocally);
        if(upToDateTableImpl == null)
            return null;
        // Finds the counterpart of this record in the current table, using this record as the
        // lookup context.
        CfOccurrence upToDateVersion = upToDateTableImpl.lookupRecordByContext(this, true);
        if(upToDateVersion == null)
        {
            // The flag is inverted here. With false, a missing record raises
            // IncompatibleChangeError; with true, the method returns null.
            boolean throwException = !throwExceptionIfNotMoreDefinedLocally;
            if(throwException)
                throw new IncompatibleChangeError(decodedStrings[2] + toStringId() + decodedStrings[0] + getHome() + decodedStrings[1], this);
            else
                return null;
        }
        // A newer object is returned when the table object differs, the concrete class differs or
        // the revision differs. Otherwise this object is kept.
        if(upToDateVersion.getTableImpl() != existingTableImpl)
            return upToDateVersion;
        // The class check must come before hasDifferentRevision, because the subclass version
        // casts its argument to its own class.
        if(getClass() != upToDateVersion.getClass())
            return upToDateVersion;
        if(hasDifferentRevision(upToDateVersion))
            return upToDateVersion;
        return this;
    }

    protected abstract boolean hasDifferentRevision(CfOccurrence cfoccurrence);

    public final boolean isOccurrence()
    {
        return true;
    }

    public final boolean isEditionUpdate()
    {
        return getEditionState().isUpdate();
    }

    public final boolean isModeInherit()
    {
        return getDefinitionMode().isInherit();
    }

    public final boolean isModeOcculting()
    {
        return getDefinitionMode().isOcculting();
    }

    /**
     * Needs a parent lookup in the table as well as an occulting mode.
     */
    public final boolean isModeOccultingWithActualParent()
    {
        return isModeOcculting() && getParentOccurrence() != null;
    }

    public final boolean isModeOverwriting()
    {
        return getDefinitionMode().isOverwriting();
    }

    public final boolean isModeRoot()
    {
        return getDefinitionMode().isRoot();
    }

    protected abstract boolean isChildrenVisible();

    public boolean isHistory()
    {
        return getContainerInstance().isHistory();
    }

    /**
     * A record is unavailable if it is deleted or if its containing adaptation reports a severe
     * error.
     */
    public final boolean isNotAvailable()
    {
        return isDeleted() || hasSevereError();
    }

    public final String toString()
    {
        OToString builder = new OToString(this);
        builder.appendItem(toStringId());
        return builder.finishWithHashCode();
    }

    @Override
    public final String toStringId()
    {
        // The identity string is the instance id followed by this record's XPath expression.
        // toString and the error text in getUpToDateRecord both use it.
        return getContainerInstance().toStringId() + "" + toXPathExpressionAsString();
    }

    public final String getKeyString()
    {
        return getKey().format();
    }

    protected abstract RecordRevisionState getRecordRevisionState();

    public PrimaryKey getPrimaryKey()
    {
        // Builds a new key object on each call, bound to the table's function. Identity comparison
        // depends on its equals.
        return new OccurrencePrimaryKey(this, getTableImpl().getTableFunction());
    }

    public abstract PrimaryKeyRevision getPrimaryKeyRevision();

    public Adaptation getParent()
    {
        return getParentOccurrence();
    }

    public final CfContent getParentContent()
    {
        return getParentOccurrence();
    }

    /**
     * Asks the table for the parent by this record's primary key. A null result means there is no
     * parent, and the local subclass then chooses DEFINE_ROOT.
     */
    public final CfOccurrence getParentOccurrence()
    {
        return getTableImpl().lookupParentRecordByPrimaryKey(this, false);
    }

    public final Path getRootElementPath()
    {
        return getTableImpl().getTablePath();
    }

    public final AdaptationName getPreferredIdentity()
    {
        return getKeyOccurrence();
    }

    public final CfKey getKey()
    {
        return getKeyOccurrence();
    }

    public final CfKeyOccurrence getKeyOccurrence()
    {
        // Builds a new key on each call from the instance key, the table id, the primary key and
        // the content type of the table's RNode.
        return CfKey.createForSlotOccurrence(getContainerInstance().getKeyInstance(), getTableImpl().getTableId(), getPrimaryKey(), getTableImpl().getTableRNode().getContentType());
    }

    public abstract Object getIccRecordKey();

    public final CfContentCursor getChildrenCursor()
        throws UnavailableContentError
    {
        return getChildrenInstanceCursor();
    }

    public final CfOccurrenceCursor getChildrenInstanceCursor()
        throws UnavailableContentError
    {
        // isChildrenVisible decides whether collectLocalDefinitions resolves recursive import from
        // the parent. The global controlFlag turns it off whatever the subclass answers.
        boolean resolvedRecursiveImportFromParent = isChildrenVisible();
        if(resolvedRecursiveImportFromParent && ValueContextInternal.controlFlag)
            resolvedRecursiveImportFromParent = false;
        // Children are gathered into a list and then copied into an array. The cursor therefore
        // walks a fixed set, even if the table changes later.
        ArrayList occurrences = new ArrayList();
        getTableImpl().collectLocalDefinitions(this, resolvedRecursiveImportFromParent, occurrences);
        CfOccurrence result[] = new CfOccurrence[occurrences.size()];
        occurrences.toArray(result);
        return new CfOccurrenceCursor(result);
    }

    public final boolean isNewOrModifiedInCurrentBranch()
    {
        return !getEditionState().isUnchangedInBranch();
    }

    /**
     * Same object gives true and null gives false. Otherwise both records must sit in tables with
     * the same identity in home and have equal primary keys.
     */
    public final boolean isSameOccurrenceIdentityInHome(CfOccurrence occurrence)
    {
        if(this == occurrence)
            return true;
        if(occurrence == null)
            return false;
        if(!getTableImpl().isSameTableIdentityInHome(occurrence.getTableImpl()))
            return false;
        return getPrimaryKey().equals(occurrence.getPrimaryKey());
    }

    public final boolean isSameContentIdentityInHome(CfContent content)
    {
        // An instance is never the same content as a record, so only other records reach the key
        // comparison.
        if(content.isInstance())
            return false;
        else
            return isSameOccurrenceIdentityInHome(content.toOccurrence());
    }

    @Override
    public final boolean matches(String xpath, final Locale locale)
    {
        // A null expression matches nothing and builds no predicate.
        if(xpath == null)
            return false;
        TNode tableTNode = getTableImpl().getTableNode();
        // The predicate is parsed against the table node and may turn into a primary-key filter,
        // then it is tested on this record.
        return XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(XPathPredicateFactory.buildPredicateSpec(xpath, tableTNode), tableTNode, locale).accept(this);
    }

    public final boolean matches(String pXPathExpression)
    {
        // Matches with a null locale.
        return matches(pXPathExpression, null);
    }

    @Override
    protected final boolean isVisibleInBranch()
    {
        // A record counts as visible in the branch when it is deleted or when its table is marked.
        return isDeleted() || getTableImpl().isMarked();
    }

    // Decodes a character array with a rotating five-key XOR.
    private static String xorDecode( char c[] )
    {
        int n = c.length;
        for ( int i = 0; i < n; i++ )
        {
            switch ( i % 5 )
            {
                case 0: c[i] = (char) ( c[i] ^ 21 ); break;
                case 1: c[i] = (char) ( c[i] ^ 109 ); break;
                case 2: c[i] = (char) ( c[i] ^ 86 ); break;
                case 3: c[i] = (char) ( c[i] ^ 36 ); break;
                default: c[i] = (char) ( c[i] ^ 25 ); break;
            }
        }
        return new String( c ).intern();
    }

    private static char[] toXorChars( String mess )
    {
        char[] res = mess.toCharArray();
        if ( res.length < 2 )
            res[0] = (char) ( res[0] ^ 25 );
        return res;
    }

    /**
     * Message fragments for the IncompatibleChangeError text in getUpToDateRecord, built once when
     * the class loads.
     */
    private static final String[] decodedStrings = new String[]
    {
        xorDecode( toXorChars( "" ) ),
        xorDecode( toXorChars( "" ) ),
        xorDecode( toXorChars( "" ) )
    };
}
