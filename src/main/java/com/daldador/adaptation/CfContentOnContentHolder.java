/*
 * Adapts a CfContentHolder to the CfContent contract. Terminal value reads (resolved, own and
 * inherited) go to the holder. Identity, timestamps, validation reports, queries and hierarchy are
 * forwarded to the dataset-level content that has the holder's content type. The adapter presents
 * itself as a non-occurrence with no table, no table implementation and no primary key. Validation
 * management and change application throw ShouldNotBeCalledException.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.validation.ValidationManager;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.query.QueryBuilder;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CfContentOnContentHolder extends CfContent
{
	private final CfContentHolder contentHolder; 
	private final CfContent dataset;
	
	public CfContentOnContentHolder(final CfContentHolder aContent)
	{
		contentHolder = aContent;
		// Looked up once from the holder's dataset and content type, then reused by every
		// forwarding method below.
		dataset = aContent.getDataset().getAdaptation(aContent.getContentType());
	}
	
	@Override
	public AdaptationReference getDatasetReference()
	{
		return dataset.getDatasetReference();
	}
	@Override
	public Date getTimeOfCreation()
	{
		return dataset.getTimeOfCreation();
	}
	@Override
	public QueryBuilder createQueryBuilder()
	{
		return dataset.createQueryBuilder();
	}
	@Override
	public boolean isDeleted()
	{
		return dataset.isDeleted();
	}
	@Override
	public ValidationReport getValidationReport(ValidationSpec aValidationSpec)
	{
		return dataset.getValidationReport(aValidationSpec);
	}
	/**
	 * Left empty, so no report is reset here, although getValidationReport reads the dataset
	 * content's report.
	 */
	@Override
	public void resetValidationReport(boolean applyToEveryOngoingSession)
	{
	}
	@Override
	public DspDataspace getHome()
	{
		return dataset.getHome();
	}
	@Override
	public boolean isHistory()
	{
		return dataset.isHistory();
	}
	@Override
	public Adaptation getParent()
	{
		return dataset.getParent();
	}
	@Override
	public boolean matches(String anXPathPredicateExpression)
	{
		return dataset.matches(anXPathPredicateExpression);
	}
	@Override
	public boolean matches(String anXPathPredicateExpression, Locale locale)
	{
		return dataset.matches(anXPathPredicateExpression,locale);
	}
	@Override
	public Adaptation getAdaptationInstance()
	{
		return dataset;
	}
	
	@Override
	public TblTable getAdaptationTable()
	{
		// With no table, the content is treated as a dataset-level content rather than a record.
		return null;
	}
	@Override
	public Object getValueForTerminalNode(boolean isInternal, TNode node) 
	{
		return this.contentHolder.getValueForTerminalNode(isInternal, node);
	}
	@Override
	public CfContent getContainerInstance()
	{
		return dataset;
	}
	@Override
	public ValidationManager vfrGetValidation()
	{
		// The inherited getValidationReportForNode and vfrGetInformalReportForNode end here, so
		// they throw once their argument checks pass.
		throw new ShouldNotBeCalledException("");
	}
	@Override
	public AdaptationName getKey()
	{
		// The key is read from getDataset(), the dataset the forwarded content belongs to, not
		// from that content itself.
		return this.getDataset().getReference();
	}
	@Override
	public CfSlotTimestamps getTimestampsNow()
	{
		return this.dataset.getTimestampsNow();
	}
	@Override
	public CfContent getParentContent()
	{
		return dataset.getParentContent();
	}
	@Override
	public boolean isSameContentIdentityInHome(CfContent aContent)
	{
		return dataset.isSameContentIdentityInHome(aContent);
	}
	@Override
	public boolean isNewOrModifiedInCurrentBranch()
	{
		// Every holder-backed content reports itself as new or modified in the current branch.
		return true;
	}
	@Override
	public CfContent getUpToDateContent(boolean canReturnNull)
	{
		return dataset.getUpToDateContent(canReturnNull);
	}
	@Override
	public Path getRootElementPath()
	{
		return dataset.getRootElementPath();
	}
	@Override
	public List<? extends CfContent> getChildren()
	{
		return dataset.getChildren();
	}
	@Override
	public AdaptationName getPreferredIdentity()
	{
		return dataset.getPreferredIdentity();
	}
	@Override
	public CfrEntity getRevisionEntity()
	{
		return dataset.getRevisionEntity();
	}
	@Override
	public PrimaryKey getPrimaryKey()
	{
		// The inherited getOccurrencePrimaryKey therefore returns null.
		return null;
	}
	@Override
	public Object getOwnValueForTerminalNode(boolean isInternal, TNode aTerminalNode)
	{
	// The holder's own-value lookup takes only the node, so isInternal is not passed on.
	return contentHolder.getOwnValueForTerminalNode(aTerminalNode);		
	}
	@Override
	public Object getInheritedValueForTerminalNode(boolean isInternal, TNode aNode)
	{
		return contentHolder.getInheritedValueForTerminalNode(isInternal,aNode);
	}
	@Override
	public TNodeRoot getTNodeOrNull()
	{
		return dataset.getTNodeOrNull();
	}
	@Override
	public boolean hasSevereError()
	{
		// When this is true, the inherited get(SchemaNode) throws the unavailable-content error
		// before reading any value.
		return this.getDataset().hasSevereError();
	}
	@Override
	public boolean isOccurrence()
	{
		// Being a non-occurrence, getOccurrenceDefinitionMode returns null, and
		// isOccurrenceHidden, isOccurrenceInheriting and isOccurrenceOcculting return false.
		return false;
	}
	@Override
	public String toStringId()
	{
		return dataset.toStringId();
	}
	@Override
	public TableImpl getTableImpl()
	{
		// A null table implementation makes the inherited getContainerTable return null as well.
		return null;
	}
	@Override
	protected void applyChange(CfnChangeUnit aChangeUnit)
	{
		throw new ShouldNotBeCalledException("");
	}
	@Override
	public CfContentType getContentType()
	{
		return dataset.getContentType();
	}
	@Override
	public DstDataset getDataset() 
	{
		return dataset.getDataset();
	}
	@Override
	public Schema getSchema() {
		return dataset.getSchema();
	}
}
