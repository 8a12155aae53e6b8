package com.daldador.adaptation;

import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationManager;
import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.schema.definition.SchemaVisitorInstanceToHtml;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilableObject;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.Icc_HelperForUnderTerminalNodeAccess;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.io.Writer;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base for both dataset-level contents and table records. Values and metadata come from the
 * subclass; this class derives labels, typed getters, validation reports and equality from them.
 */
@EBXInternalAPI
public abstract class CfContent  extends ICfContent implements Adaptation, CompilableObject {

	/**
	 * Passed by get(Path) so that an absolute path on a record is read from the record itself
	 * rather than from its containing instance.
	 */
	private static final boolean INTERPRET_ABSOLUTE_PATH_AS_OCCURRENCE_ROOT = true;

	protected CfContent() { super(); }

	@Override
	public final Profile getOwner() {
		return getDataset().getOwner();
	}

	/**
	 * Returns the table this content belongs to.
	 * Returns <code>null</code> if there is no table implementation.
	 */
	@Override
	public final TblTable getContainerTable()
	{
		TblTableInTransaction tableImpl = getTableImpl();
		return null==tableImpl ? null : tableImpl.getAdaptationTable();
	}

	/**
	 * Returns the instance containing this content.
	 */
	@Override
	public final CfContent getContainer(){
		return getContainerInstance();
	}
	
	/**
	 * Returns a new <code>ValueContext</code> on this content.
	 */
	@Override
	public final ValueContext createValueContext() {
		return new ValueContextOnCfContent(this);
	}
	
	/**
	 * Returns the value for the requested path.
	 *
	 * An absolute path is interpreted from the root of this content.
	 *
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final Object get(Path aPath) throws PathAccessException {
		// Path.ROOT is the node path, so a relative expression is joined to the root of this
		// content before being resolved.
		return getValueWithFullPathResolution(aPath,Path.ROOT,INTERPRET_ABSOLUTE_PATH_AS_OCCURRENCE_ROOT);
	}

	/**
	 * Returns the value for the specified node.
	 *
	 * @throws IllegalArgumentException if <code>aNode</code> is <code>null</code> or is a record node
	 * of another table than the current one.
	 * @throws PathAccessException if the node cannot be accessed.
	 */
	@Override
	public final Object get(SchemaNode aNode) throws PathAccessException {
		if(aNode==null)
            {
            throw new IllegalArgumentException("A SchemaNode must be specified.");
            }
		// Checked after the null argument check, so a null node is rejected even on content in
		// severe error.
		if(this.hasSevereError())
		{
			throw getUnavailableContentErrorException();
		}
		
		
		// A record node is never read from an instance and yields null rather than an exception.
		// On a record, table nodes are compared by identity, not by path.
		if(aNode.isTableOccurrenceNode())
		{
			if(this.isInstance())
			{
				return null; /* A record node is not read from an instance */
			}

			final SchemaNode currentTableNode = this.getNode().getTableNode();		
			if(currentTableNode != aNode.getTableNode())
			{
				throw new IllegalArgumentException("Specified node ["+aNode+"] must belong to the same table as the current one ("+ currentTableNode +").");
			}
		}

		return 
			this.getValueForNodeWithFullResolution(false, (TNode)aNode);
	}

	/**
	 * @return this.getOwnValue(aPath)
	 */
	@Override
	public final Object getValueWithoutResolution(Path pathRelatifAuPathDuNoeud) {
		return this.getOwnValue(pathRelatifAuPathDuNoeud);
	}

	/**
	 * Returns the <code>Boolean</code> value.
	 *
	 * @return the <code>Boolean</code> value for the requested path. Returns <code>false</code> if there is no
	 *         value.
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final boolean get_boolean(Path aPath) throws PathAccessException {
		// A stored value that is not a Boolean throws ClassCastException. Only a missing value
		// maps to false.
		final Boolean result = (Boolean)this.get(aPath);
		if (result != null)
			{
			return result.booleanValue();
			}
		return false;
	}

	/**
	 * Return the <code>Integer</code> value.
	 *
	 * @return the value for the given path.<br> Returns the value<code>0</code>
	 *         if no value was found for the requested path.
	 *
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final int get_int(Path aPath) throws PathAccessException {
		// A missing value maps to 0, so it cannot be told apart from a stored 0.
		final Integer result = (Integer)this.get(aPath);
		if (result == null) {
			return 0;
		}
		return result.intValue();
	}

	/**
	 * Returns the <code>Date</code> value.
	 *
	 * @return the <code>Date</code> value for the requested path.
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final Date getDate(Path aPath) throws PathAccessException {
		return (Date)this.get(aPath);
	}

	/**
	 * Returns the <code>List</code> value.
	 * 
	 * @return the <code>List</code> value.
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final <T> List<T> getList(Path aPath) throws PathAccessException {
		return (List<T>) this.<Object>get(aPath);
	}

	/**
	 * Returns the path, inside the module of this content, to the resource pointed by the terminal node at <code>aPath</code>.
	 *
	 * @return the path to the resource or <code>null</code> if there is no value.
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final String getResourcePathInModule(Path aPath) throws PathAccessException {
		final OResourceExternal res = (OResourceExternal)this.get(aPath);
		if (res == null)
			{
			return null;
			}
		return res.getResourcePathForCommonInModule(this.getModule());
	}

	/**
	 * Returns the full path to the resource pointed by the terminal node at <code>aPath</code>.
	 *
	 * <p>
	 * This path starts with <code>/</code> followed by the web public path of the module.
	 * </p>
	 *
	 * @return the full path to the resource or <code>null</code> if there is no value.
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final String getResourcePathWithModule(Path aPath) throws PathAccessException {
		final OResourceExternal res = (OResourceExternal)this.get(aPath);
		if (res == null)
			{
			return null;
			}
		// The result is "/" followed by the module web public path, then the path the resource
		// type appends for the common flag and the resource name.
		final StringBuilder sb = new StringBuilder();
		sb.append("/");
		sb.append(this.getModule().getWebPublicPath());
		res.getResourceType().collectPathInModule(OResource.COMMON_FLAG, res.getResourceName(), sb);
		return sb.toString();
	}

	/**
	 * Returns the string value.
	 * 
	 * @return the string value for the requested path.
	 * @throws PathAccessException if the path does not exist.
	 */
	@Override
	public final String getString(Path aPath) throws PathAccessException {
		return (String)this.get(aPath);
	}

	/**
	 * Returns the table at the specified path in the dataset of this content.
	 *
	 * @param aPath
	 *            The path to the requested table node.
	 * @throws PathAccessException
	 *             If the given <code>aPath</code> argument cannot be accessed.
	 */
	@Override
	public final TblTable getTable(Path aPath) throws PathAccessException {
		// The table is looked up for this content's type, so contents of different types in one
		// dataset may resolve the same path differently.
		return this.getDataset().getTable(aPath, this.getContentType()).getAdaptationTable();
	}

	/**
	 * Returns true if the end user of the module is in debug mode.
	 */
	@Override
	public final boolean isEndUserDebug() {

		return this.getModule().getModuleProperties().isEndUserInDebugMode();
	}

	// Methods implementing the published interface Adaptation

	@Override
	public abstract TblTable getAdaptationTable();

	@Override
	public final AdaptationName getAdaptationName() {
		return this.getPreferredIdentity();
	}

	@Override
	public final AdaptationReference getTreeReference()
	{
		return this.getDataset().getRoot().getReference();
	}

	@Override
	public final String getLabel(final Locale aLocale)
	{
		final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
		return policy.getAdaptationLabel(this);
	}

	/**
	 * @return the label of this content for the display policy of the session.
	 */
	@Override
	public final String getLabel(Session aSession)
	{
		// Only the session overloads reject null explicitly; the locale overloads pass the locale
		// straight to the policy factory.
		if(aSession==null) throw new NullPointerException();
		final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aSession);
		return policy.getAdaptationLabel(this);
	}

	@Override
	public final String getLabelOrName(final Locale aLocale)
	{
		final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
		return policy.getAdaptationLabelOrName(this);
	}

	/**
	 * @return the label or the name of this content for the display policy of the session.
	 */
	@Override
	public final String getLabelOrName(Session aSession)
	{
		if(aSession==null) throw new NullPointerException();
		final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aSession);
		return policy.getAdaptationLabelOrName(this);
	}

	@Override
	public final String getDescription(final Locale aLocale)
	{
		final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
		return policy.getAdaptationDescription(this);
	}



	@Override
	public final String getModuleName() {
		return this.getSchemaLocation().getModuleName();
	}

	@Override
	public final SchemaLocation getSchemaLocation() {
		return this.getSchema().getSchemaName();
	}

	@Override
	public final CfContent getUpToDateInstance() {
		return this.getUpToDateContent(true);
	}

	@Override
	public final boolean isActivated()
	{
		return this.getDataset().isActivated();
	}

	@Override
	public final boolean isSchemaInstance() {
		return this.isInstance();
	}

	@Override
	public final boolean isTableOccurrence() {
		return this.isOccurrence();
	}

	/**
	 * Returns <code>true</code> if this content is an instance of a root dataset.
	 * <br><code>False</code> otherwise.
	 */
	@Override
	public final boolean isRootAdaptation()
	{
		// Only instances can be root; a record always returns false.
		if(this.isInstance())
		{
			return AdaptationBridge.getDataset(this).isRoot();
		}
		return false;
	}


	@Override
	public final void toHtmlString(Writer aWriter){
		new SchemaVisitorInstanceToHtml(aWriter).displayAdaptationNode(this.getAdaptationNode(Path.ROOT),this.getTNode());
	}

	@Override
	public final String toPublicReference(){
		// Instances are referenced by their dataset reference name and records by their string id.
		if(this.isInstance())
		{
		return this.getDataset().getReference().getStringName();
		}
		return this.toStringId();
	}
	
	


	@Override
	public final SchemaNode getSchemaNode() throws UnavailableContentError {
		return this.getTNode();
	}
	
	@Override
	public final PrimaryKey getOccurrencePrimaryKey(){
		return this.getPrimaryKey();
	}

	@Override
	public final DefinitionMode getOccurrenceDefinitionMode(){
		// Non-occurrences have no definition mode; callers must check isOccurrence first, as the
		// two methods below do.
		if(this.isOccurrence())
		{
			return this.toOccurrence().getDefinitionMode();
		}
		else return null;
	}

	@Override
	public final String toXPathExpression() {
		return this.toXPathExpressionAsString();
	}
	
	@Override
	public final boolean isOccurrenceInheriting(){
		if(this.isTableOccurrence())
		{
			return this.getOccurrenceDefinitionMode().isInherit();
		}
		return false;
	}

	@Override
	public final boolean isOccurrenceOcculting(){
		if(this.isTableOccurrence())
		{
			return this.getOccurrenceDefinitionMode().isOcculting();
		}
		return false;
	}

	/**
	 * A record is hidden if it is occulting or if its edition state is a delete.
	 */
	@Override
	public final boolean isOccurrenceHidden()
		{
		if(!this.isOccurrence()) return false;
		if(this.toOccurrence().getDefinitionMode().isOcculting())
			{
			return true;
			}

		if(this.toOccurrence().getEditionState().isEditionDelete()
				)
			{
			return true;
			}
		return false;
		}

	@Override
	public final boolean isSchemaDefinitionCompliant(boolean aSetOfOptimizations)
			{
		final ValidationReport vr = this.getValidationReport(aSetOfOptimizations);
		// Warnings and lower severities do not make the content non-compliant; only ERROR or
		// higher does.
		if(vr.hasItemsOfSeverityOrMore(Severity.ERROR))
			{
			return false;
			}
		return true;
			}
	
	@Override
	public final ValidationReport getValidationReport(){
		// The defaults ensure activation and refresh the report.
		return this.getValidationReport(true, true);
	}
	
	@Override
	public final ValidationReport getValidationReport(boolean aSetOfOptimizations){
		final boolean doUpdateReport = true;
		return this.getValidationReport(aSetOfOptimizations,doUpdateReport);
	}
	
	@Override
	public final ValidationReport getValidationReport(boolean aSetOfOptimizations,boolean doUpdateReport){
		final ValidationSpec  vspec = new ValidationSpec();
		vspec.setActivationEnsured(aSetOfOptimizations);
		// Refresh maps to UP_TO_DATE, otherwise to AS_IS, which returns the report in its current
		// state.
		if(doUpdateReport){
			vspec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
		}else{   
			vspec.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
		}
		return this.getValidationReport(vspec);
	}
	

	public abstract ValidationManager vfrGetValidation();
	
	
@Override
public final ValidationReport getValidationReportForNode(final SchemaNode aNode){
	return this.getValidationReportForNode(aNode, true);
}

@Override
public final ValidationReport getValidationReportForNode(final SchemaNode aNode, final boolean optimize)
{
	final boolean doUpdateReport = true;
	return this.getValidationReportForNode(aNode, optimize, doUpdateReport);
}


@Override
public final ValidationReport getValidationReportForNode(
		 final SchemaNode aNode	
		,final boolean optimize, final boolean refresh)
{
	final ValidationSpec  vspec = new ValidationSpec();
	vspec.setActivationEnsured(optimize);
	if(refresh){
		vspec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
	}else{   
		vspec.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
	}
	return this.getValidationReportForNode(aNode, vspec);
}

	
	/**
	 * @param aNode
	 * @param aSpec
	 * @return A report limited to this node.
	 */
	@Override
	public final ValidationReport getValidationReportForNode( final SchemaNode aNode, final ValidationSpec aSpec ){
		// The checks run in order: spec, table node, complex node, node under a list, then
		// instance/record compatibility. The first failure wins.
		if(aSpec == null) throw new IllegalArgumentException("A ValidationSpec must be specified.");

		if(aNode.isTableNode())
		{
			throw new IllegalArgumentException("The specified node ["+aNode.getPathInAdaptation()+"] cannot be a table. For a table," +
			" the method AdaptationTable.getValidationReport() shall be used instead.");
		}

		if(aNode.isComplex()) throw new IllegalArgumentException("The specified node ["+aNode.getPathInAdaptation()+"]" +
		" must be of a simple type.");

		if(((TNode)aNode).isUnderListInAdaptation())
		{
			throw new IllegalArgumentException("The specified node ["+aNode.getPathInAdaptation()+"] cannot be under an aggregated list.");
		}

		vfrGetReport_checkArguments(aNode);

		ValidationManager vfr_ValidationManager = vfrGetValidation();
		return vfr_ValidationManager.getValidationReportForNode( this,(TNode)aNode,aSpec);	
	}


	/**
	 * Instances accept only non-record nodes. Records accept only record nodes of their own table,
	 * compared here by path in adaptation.
	 */
	private void vfrGetReport_checkArguments(final SchemaNode aNode){
		if(this.isInstance())
		{
			if(aNode.isTableOccurrenceNode()){
				throw new IllegalArgumentException("The current content is an instance, the requested node must be an instance node.");
			}
		}
		else
		{
			if(!aNode.isTableOccurrenceNode())
			{
				throw new IllegalArgumentException("The current content is a record, the requested node must be a table record node.");
			}
			else if(!(this.getSchemaNode()).getTableNode().getPathInAdaptation().equals(
					aNode.getTableNode().getPathInAdaptation()))
			{
				throw new IllegalArgumentException("Requested node must be in the same table as the current record.");
			}
		}
	}
	
	/**
	 * Same as Adaptation#getValidationReportForNode but with the informal validation spec.
	 */
	public final ValidationReport vfrGetInformalReportForNode(	final TNode aNode)
	{
		// Only the instance/record check applies here; the table, simple-type and list checks of
		// the public method are not repeated.
		vfrGetReport_checkArguments(aNode);
		return vfrGetValidation().getValidationReportForNode(this,aNode,ValidationHelper.getSpecForInformalValidation());
	}
	

	
	@Deprecated
	private final AdaptationNode getAdaptationNode(final Path aPath) throws PathAccessException
	{
		return AdaptationNode.createFrom(aPath,this);
	}
	

/**
 * Based on the string id. equals compares dataspace and content identity instead.
 */
@Override
public final int hashCode() {
	return this.toStringId().hashCode();
}

@Override
public final boolean equals(Object anObject) {
	// Any Adaptation implementation is accepted and compared through equalsToAdaptation.
	if(!Adaptation.class.isInstance(anObject))
		{
		return false;
		}
	
	Adaptation otherOccurrence = (Adaptation)anObject;
	
	return this.equalsToAdaptation(otherOccurrence);
}


@Override
public final boolean equalsToAdaptation(Adaptation other)
{
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		
		// Contents in different dataspaces are never equal, even when their identities match.
		if(!this.getHome().equals(other.getHome())) {
			return false;
		}
		
		return this.isSameContentIdentityInHome(AdaptationBridge.toCfContent(other));
}

	/**
	 * Writes into the given object all terminal values of this content.
	 * @param objectToCustomize
	 * @throws UnavailableContentError 
	 */
	final public void customize(final Object objectToCustomize) throws UnavailableContentError{
		customize(objectToCustomize, this.getTNode());
	}

	/**
	 * Recursive over adaptation children. Terminal values are copied into the target; each
	 * non-terminal node is read from the target object and filled in turn.
	 */
	final public void customize(final Object anInstance, final TNode aNode) 
	{
		final TNodeChild[] children = aNode.getChildren();
		for(int i=0;i<children.length;i++)
		{
			final TNodeChild child = children[i];

			if(child.isAdaptationNode())
			{
				if(child.isTerminalValue())
				{
					Object childInstance = this.getValueForTerminalNode(child); 
					// Null values and table nodes are skipped, so the target keeps whatever it
					// already holds for them.
					if(childInstance!=null && !child.isTableNode())
					{
						if(!child.isTerminalValueComputed()){ //Only computed value can be reused without cloning
							// Cloning keeps the target from sharing mutable value instances with
							// this content.
							childInstance = child.cloneRecursivelyInstance(childInstance);
						}
						child.executeWrite(childInstance, anInstance); //Do not use CfWriteHelper.setValue as it checks for MANDATORY errors
					}
				}
				else
				{
					Object subInstance = child.executeRead(anInstance); 
					customize(subInstance, child);
				}
			}
		}
	}
	
	public abstract CfContent getContainerInstance();
	
	public abstract AdaptationName getKey();

	@Override
	public abstract DspDataspace getHome();

	@Override
	public final Date getTimeOfLastModification() {

		return this.getTimeOfLastModificationAsDate();
	}

	public final Date getTimeOfLastModificationAsDate() {

		final long time = this.getTimeOfLastModificationAsLong();
		// The conversion may yield null, so callers must accept a null date.
		return DateUtils.getDateOrNull(time);
	}

	
	public final long getTimeOfLastModificationAsLong(){
		// Content without its own revision entity must sit at the root path and not be the header.
		// It takes its modification time from the dataset header.
		if(null==this.getRevisionEntity())
		{
			assert Path.ROOT==this.getContainerTable().getTablePath();
			assert this.getContentType()!=CfContentType.HEADER;
			final CfContent header = this.getDataset().getAdaptation(CfContentType.HEADER);
			return header.getTimeOfLastModificationAsLong();
		}
		return this.getRevisionEntity().getTimeOfLastModificationAsLong();
	}

	public final long getTxOfLastModification() {

		// Requires a revision entity; unlike the time getter, this has no fallback to the header.
		return this.getRevisionEntity().getTxOfLastModificationAsLong();
	}
	
	public final long getLastTransactionId(){
		return this.getRevisionEntity().getLastTransactionId();
	}	

	public abstract CfSlotTimestamps getTimestampsNow();
	
	public final com.daldador.base.repository.Module getModule()
	{
		return this.getDataset().getSchema().getModule();
	}
	
	/**
	 * @return the parent content of this content.
	 */	
	public abstract CfContent getParentContent();
	

	public abstract boolean isSameContentIdentityInHome(CfContent aContentAuVoisinage);

	public final boolean isScoped()
	{
		// Every content is scoped.
		return true;
	}
	
	public abstract boolean isNewOrModifiedInCurrentBranch();
		
	
	@Override
	public final String toStringForLog() {
		return this.toString();
	}

	public abstract CfContent getUpToDateContent(boolean canReturnNull)
	throws IncompatibleChangeError;

	/**
	 * Returns the own value of the terminal node, used as the value to set.
	 */
	@Override
	protected final Object getValueToSetForTerminalNode(boolean isInternal, final TNode aTerminalNode)
	{
		return this.getOwnValueForTerminalNode(isInternal,aTerminalNode);
	}
	
	protected final Object getValueWithFullPathResolution(final Path aMagicExpressionToEvaluate,
			final Path aPathOfNodeToEvaluate,
			final boolean interpretAbsolutePathAsOccurrenceRoot)
	throws PathAccessException
	{
		Path pathToEvaluate;
		CfContent voisinageTarget;
		// A relative expression is joined to the node path. Only if the result is still relative
		// is it resolved against this node's schema path and read on the container.
		if(aMagicExpressionToEvaluate.isRelative())
		{
			pathToEvaluate = aPathOfNodeToEvaluate.add(aMagicExpressionToEvaluate);
			if(pathToEvaluate.isRelative()){
				// A path still relative is resolved from the schema path of this content and read on its container
				Path pathSchemaForSchemaTarget = this.getTNode().getPathInSchema();
				pathToEvaluate = pathSchemaForSchemaTarget.resolveWith(pathToEvaluate);
				voisinageTarget=this.getContainer();
			}
			else
			{
				voisinageTarget = this;
			}
		}
		else
		{
			pathToEvaluate = aMagicExpressionToEvaluate;
			// An absolute path is read from this content unless the flag is off and this is a
			// record, in which case it is read from the containing instance.
			if(!interpretAbsolutePathAsOccurrenceRoot
					&& this.isOccurrence())
			{
				voisinageTarget = this.getContainerInstance();
			}
			else
			{
				voisinageTarget = this;
			}
		}	
		
		Icc_HelperForUnderTerminalNodeAccess icc_HelperForUnderTerminalNodeAccess= Icc_HelperForUnderTerminalNodeAccess.SINGLETON;
		return icc_HelperForUnderTerminalNodeAccess.extractValueForPath( pathToEvaluate, voisinageTarget);
	}

	public abstract List<? extends CfContent> getChildren();

	public final boolean hasChildren() {
		// Requires getChildren to return a non-null list.
		return !this.getChildren().isEmpty();
	}

	public abstract AdaptationName getPreferredIdentity();



	public abstract CfrEntity getRevisionEntity();
	

	public abstract PrimaryKey getPrimaryKey();

	public final CfContent toInstance()
	{
		// No check is made; this is returned as is.
		return this;
	}
	
	public final CfOccurrence toOccurrence()
	{
		// Throws ClassCastException unless this content is a CfOccurrence; guard with
		// isOccurrence.
		return (CfOccurrence)this;
	}

	public final Path getPathToUserSession_urlConfiguration() {
		return this.getSchema().getPathToUserSession_urlConfiguration();
	}


	public abstract Path getRootElementPath();
	
	@Override
	public final UserReference getCreator()
	{
		// Non-header instances take their creator from the dataset header; records and the header
		// use their own revision entity.
		if(this.isInstance() && !this.getContentType().isHeader()) return this.getDataset().getAdaptation(CfContentType.HEADER).getCreator();
		else return this.getRevisionEntity().getCreator();
	}
	
	/**
	 * For an instance other than the header, the UUID is read from the header.
	 */
	public final UUID getUUID()
	{
		// Same rule as getCreator: the header holds the UUID for the dataset-level contents.
		if(this.isInstance() && !this.getContentType().isHeader()) return this.getDataset().getAdaptation(CfContentType.HEADER).getUUID();
		else return this.getRevisionEntity().getUUID();
	}
	
	@Override
	public final UserReference getLastUser() {
		final CfrEntity cfr = this.getRevisionEntity(); 
		if(this.isInstance() && !this.getContentType().isHeader()) 
		{
			UserReference result;
			// A non-header instance prefers its own last user and falls back to the header when
			// there is no revision entity or no user recorded.
			if((null != cfr) && ((result = cfr.getLastUser())!=null)) return result;
			else return this.getDataset().getAdaptation(CfContentType.HEADER).getLastUser();
		}
			
		else return cfr.getLastUser();
	}
}
