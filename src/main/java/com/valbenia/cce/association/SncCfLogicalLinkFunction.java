/*
 * Holds the validation settings shared by logical link annotations: cardinality bounds, an
 * optional XPath constraint predicate with its message, and how the owning node's validation
 * dependencies are tracked. Compilation fills the fields through the protected setters, then
 * setupCardinalities supplies default messages and checks that the bounds are consistent. The
 * dependency helpers register with VdpDependencyBuilder and switch dependencyType to UNKNOWN when
 * a source cannot be tracked; from then on the extract methods stop collecting.
 * needsPerValueValidator combines these flags to decide whether per-value validation runs.
 * Subclasses supply the tag name, default messages, result query, XML digest and conversion to a
 * set constraint.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.VFrValidatorMode;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.schema.dependency.validation.VdpDependencyBuilder;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RcsConstraint;
import com.valbenia.cce.validation.constraint.RtcConstraintWithInterInstanceLink;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunction;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This is the root abstract class for logical link annotations like associations and selection criterions.
 */
@EBXInternalAPI
public abstract class SncCfLogicalLinkFunction extends RtcConstraintWithInterInstanceLink implements ValueFunction,ConstraintHolder,ValidationReportItemSubjectTNodeAware
{
	// attributs
	// ---------

	private TNode tnode;
	private ConstraintKey constraintKey;
	/**
	 * Set only through setHasErrors and never cleared here; once true, needsPerValueValidator
	 * returns false.
	 */
	private boolean hasCompilationErrors = false;
	private XPpContextualPredicate constraintPredicate;

	/**
	 * A non-null expression is what makes shallValidateConstraint true.
	 */
	private String constraintPredicateExpression;
	/**
	 * Optional custom message; when it is null or void, computeConstraintPredicateMessage falls
	 * back to the subclass default.
	 */
	private UserMessageLocalized constraintPredicateValidationMessage;

	/**
	 * 0 disables the minimum check; only values above 0 enable it.
	 */
	private int minOccurs = 0;
	/**
	 * -1 means unbounded; any other value, including 0, enables the maximum check.
	 */
	private int maxOccurs = -1;
	/**
	 * setupCardinalities fills this in when the bound is active and the message is null or void.
	 */
	private UserMessage maxOccursValidationMessage;
	private UserMessage minOccursValidationMessage;

	private boolean isPredicateOutOfContext;
	/**
	 * Starts as EXPLICIT and becomes UNKNOWN through setDependencyToUnknown; a later successful
	 * addDependency... call sets it back to EXPLICIT.
	 */
	private SdpDependencyType dependencyType = SdpDependencyType.EXPLICIT;
	/**
	 * When true, per-value validation runs only in on-the-fly mode.
	 */
	private boolean isConvertibleOnConstraintOnSet;

	/**
	 * Returns null for every data set or record; the annotation carries no value of its own.
	 */
	@Override
	public final Object getValue(final Adaptation aDataSetOrRecord)
	{
		return null;
	}

	public abstract RcsConstraint convertToConstraintOnSet(final SchemaCompiler aCompiler);

	/**
	 * Only the bounds that are active get messages. A void message is replaced by the default text
	 * but keeps its configured severity. Example: minOccurs 3, maxOccurs 2 means both bounds are
	 * active and 3 > 2, so an error is reported on the node and the method returns false, after
	 * the messages have already been set.
	 */
	protected final boolean setupCardinalities(final SchemaCompiler aCompiler)
	{
		if(shallValidateMaxOccurs())
		{
			if(maxOccursValidationMessage == null)
			{
				maxOccursValidationMessage = getDefaultMaxOccursMessage();
			}
			else if(UserMessageBridge.isVoidMessage(maxOccursValidationMessage))
			{
				final UserMessage message = getDefaultMaxOccursMessage();
				message.setSeverity(maxOccursValidationMessage.getSeverity());
				maxOccursValidationMessage = message;
			}
		}

		if(shallValidateMinOccurs())
		{
			if(minOccursValidationMessage == null)
			{
				minOccursValidationMessage = getDefaultMinOccursMessage();
			}
			else if(UserMessageBridge.isVoidMessage(minOccursValidationMessage))
			{
				final UserMessage message = getDefaultMinOccursMessage();
				message.setSeverity(minOccursValidationMessage.getSeverity());
				minOccursValidationMessage = message;
			}
		}

		// The comparison runs only when both bounds are active, so maxOccurs -1 (unbounded) never
		// fails here.
		if(shallValidateMaxOccurs() && shallValidateMinOccurs() && getMinOccurs() > getMaxOccurs())
		{
			aCompiler.addSpecificCompilationMessage(tnode,CompilationMessages.get_Association_Error_Validation_MinOccurs_GreaterThanMaxOccurs(Severity.ERROR,getXSDTagName(),getXSDTagName()));
			return false;
		}

		return true;
	}

	/**
	 * Resolves each atomic path against the target table and collects the nodes it finds. Each one
	 * is registered as an insert/delete/modify dependency: across data sets when aDataSet is
	 * non-null, otherwise within the same one. The result lists only the nodes that resolved.
	 */
	protected final List<TNode> extractDependenciesFromNodesInTargetTable(AdaptationReference aDataSet,HomeKey aHomeKey,List<String> atomicPaths,TNode aTargetTable,SncDependenciesDefinitionContext aContext)
	{
		final List<TNode> collector = new ArrayList<TNode>();
		final Iterator<String> ite = atomicPaths.iterator();
		while(ite.hasNext())
		{
			// Checked before each path, so once the dependency is UNKNOWN the nodes collected so
			// far are returned; if it was already UNKNOWN on entry, the list is empty.
			if(dependencyType.isUnknownDependency())
			{
				return collector;
			}
			final String criterion = ite.next();
			final Path atomicPath = Path.parse(criterion);
			final TNode nodeInTargetTable = aTargetTable.getTNodeOrTableRefContainerOrNull(atomicPath);
			// Paths with no matching node in the target table are skipped without any message.
			if(nodeInTargetTable == null)
			{
				continue;
			}
			collector.add(nodeInTargetTable);
			if(aDataSet != null)
			{
				aContext.addDependencyToInsertDeleteAndModifyInOtherInstance(nodeInTargetTable,aDataSet,aHomeKey);
			}
			else
			{
				aContext.addDependencyToInsertDeleteAndModify(nodeInTargetTable);
			}
		}
		return collector;
	}

	/**
	 * Same pattern as the target-table variant, but the criterion paths are resolved against this
	 * annotation's own node and registered only as modify dependencies. A null list gives an empty
	 * immutable list.
	 */
	protected final List<TNode> extractLocalDependenciesFromNodesInCurrentTable(List<String> atomicCriterion,final SncDependenciesDefinitionContext aDependencyContext)
	{
		if(atomicCriterion == null)
		{
			return Collections.emptyList();
		}

		final List<TNode> collector = new ArrayList<TNode>();

		final Iterator<String> ite = atomicCriterion.iterator();
		while(ite.hasNext())
		{
			if(dependencyType.isUnknownDependency())
			{
				return collector;
			}

			final String criterion = ite.next();
			final Path criterionPath = XPathUtils.extractCriterionPath(criterion);
			// A criterion from which XPathUtils extracts no path adds no dependency.
			if(criterionPath == null)
			{
				continue;
			}
			final TNode nodeInCurrentTable = getTNode().getTNodeOrTableRefContainerOrNull(criterionPath);
			if(nodeInCurrentTable == null)
			{
				continue;
			}
			collector.add(nodeInCurrentTable);
			aDependencyContext.addDependencyToModify(nodeInCurrentTable);
		}
		return collector;
	}

	/**
	 * Each check can return false on its own. Structural and blocking modes, compilation errors
	 * and having nothing to validate all disable the per-value validator.
	 */
	public final boolean needsPerValueValidator(final VFrValidatorMode aValidationMode)
	{
		if(aValidationMode.isStructuralValidation())
		{
			return false;
		}
		if(aValidationMode.isBlockingValidation())
		{
			return false;
		}
		if(hasCompilationErrors())
		{
			return false;
		}
		if(! shallValidate())
		{
			return false;
		}
		// A link that can be turned into a set constraint is checked per value only during
		// on-the-fly validation; the other modes rely on the converted constraint.
		if(isConvertibleOnConstraintOnSet() && ! aValidationMode.isOnTheFlyValidation())
		{
			return false;
		}
		return true;
	}

	// dependencies
	// ------------

	protected final void setDependencyToUnknown()
	{
		// Flags the owning node's dependencies as unknown as well as this annotation's own
		// dependency type.
		getTNode().getValidationDependencies().setHasUnknownConstraint();
		dependencyType = SdpDependencyType.UNKNOWN;
	}

	@Override
	public final SdpDependencyType getDependencyType()
	{
		return dependencyType;
	}

	/**
	 * Returns false and switches to UNKNOWN when the builder cannot define a dependency on
	 * aLocalSource; otherwise it registers the dependency (source first, then the current node)
	 * and returns true.
	 */
	protected final boolean addDependencyToLocalModify(final TNode currentNode,final TNode aLocalSource)
	{
		// true asks for the check that applies to local modification dependencies.
		if(checkAndSetUnknownDependency(currentNode,aLocalSource,true))
		{
			return false;
		}
		VdpDependencyBuilder.SINGLETON.addDependencyToLocalModify(aLocalSource,currentNode,this);
		dependencyType = SdpDependencyType.EXPLICIT;
		return true;
	}

	protected final boolean addDependencyToInsertDeleteAndModify(final TNode currentNode,final TNode aSourceNode)
	{
		if(checkAndSetUnknownDependency(currentNode,aSourceNode,false))
		{
			return false;
		}
		VdpDependencyBuilder.SINGLETON.addDependencyToInsertDeleteAndModify(aSourceNode,currentNode,this);
		dependencyType = SdpDependencyType.EXPLICIT;
		return true;
	}

	protected final boolean addDependencyToInsertDeleteAndModifyInOtherInstance(final boolean isInsertAddingNoError,final TNode currentNode,final TNode nodeInTargetTable,final AdaptationReference containerReference,final HomeKey containerHome,final Repository aRepository)
	{
		if(checkAndSetUnknownDependency(currentNode,nodeInTargetTable,false))
		{
			return false;
		}
		// The table node is taken from nodeInTargetTable, so that node must belong to a table.
		VdpDependencyBuilder.SINGLETON.addDependencyToInsertDeleteAndModifyInOtherInstance(isInsertAddingNoError,currentNode,nodeInTargetTable.getTableNode(),nodeInTargetTable,containerReference,containerHome,this,aRepository);
		dependencyType = SdpDependencyType.EXPLICIT;
		return true;
	}

	private boolean checkAndSetUnknownDependency(final TNode currentNode,final TNode aSourceNode,final boolean isCheckOnDependencyOnLocalModification)
	{
		final VdpDependencyBuilder builder = VdpDependencyBuilder.SINGLETON;
		// When this returns true, the caller skips registration and reports false.
		if(VdpDependencyBuilder.cannotDefineDependencies(aSourceNode,isCheckOnDependencyOnLocalModification))
		{
			setDependencyToUnknown();
			return true;
		}
		return false;
	}

	// attributs
	// ---------

	@Override
	public final TNode getTNode()
	{
		return tnode;
	}
	
	/**
	 * Exposes the same TNode through the SchemaNode type.
	 */
	public final SchemaNode getOwnerNode() 
	{
		return getTNode();
	}

	protected final void setTNode(final TNode tnode)
	{
		this.tnode = tnode;
	}

	protected final void setConstraintKey(final ConstraintKey constraintKey)
	{
		this.constraintKey = constraintKey;
	}

	@Override
	public final ConstraintKey getConstraintKey()
	{
		return constraintKey;
	}

	public final XPpContextualPredicate getConstraintPredicate()
	{
		return constraintPredicate;
	}

	public final boolean hasCompilationErrors()
	{
		return hasCompilationErrors;
	}

	public final void setHasErrors()
	{
		hasCompilationErrors = true;
	}

	public final boolean isConvertibleOnConstraintOnSet()
	{
		return isConvertibleOnConstraintOnSet;
	}

	public final void setConvertibleOnConstraintOnSet(final boolean isConvertibleOnConstraintOnSet)
	{
		this.isConvertibleOnConstraintOnSet = isConvertibleOnConstraintOnSet;
	}

	protected final boolean isPredicateOutOfContext()
	{
		return isPredicateOutOfContext;
	}

	protected final void setPredicateOutOfContext()
	{
		isPredicateOutOfContext = true;
	}

	public final int getMinOccurs()
	{
		return minOccurs;
	}

	public final int getMaxOccurs()
	{
		return maxOccurs;
	}

	public final void setMinOccurs(final int minOccurs)
	{
		this.minOccurs = minOccurs;
	}
	
	public final void setMaxOccurs(final int maxOccurs)
	{
		this.maxOccurs = maxOccurs;
	}

	public final UserMessage getMinOccursValidationMessage()
	{
		return minOccursValidationMessage;
	}

	public final UserMessage getMaxOccursValidationMessage()
	{
		return maxOccursValidationMessage;
	}

	protected final void setMinOccursValidationMessage(UserMessage aMessage)
	{
		minOccursValidationMessage = aMessage;
	}

	protected final void setMaxOccursValidationMessage(UserMessage aMessage)
	{
		maxOccursValidationMessage = aMessage;
	}

	public final String getConstraintPredicateExpression()
	{
		return constraintPredicateExpression;
	}

	protected final void setConstraintPredicateExpression(final String constraintPredicateExpression)
	{
		this.constraintPredicateExpression = constraintPredicateExpression;
	}

	protected final void setConstraintPredicate(final XPpContextualPredicate constraintPredicate)
	{
		this.constraintPredicate = constraintPredicate;
	}

	/**
	 * Returns null when no predicate was compiled. The adaptation is cast to CfContent, so any
	 * other implementation raises ClassCastException.
	 */
	public final XPathPredicateFilter getResolvedXPathConstraint(final Adaptation adaptation)
	{
		if(constraintPredicate == null)
		{
			return null;
		}
		return constraintPredicate.getResolvedPredicate((CfContent)adaptation);
	}

	public abstract RequestResult getResult(final Adaptation adaptation);

	/**
	 * Built on each call, unlike the cardinality messages, because the default text depends on
	 * recordReference. Null gives the default, a void message gives the default with the
	 * configured severity, and anything else is returned as set.
	 */
	public final UserMessage computeConstraintPredicateMessage(final String recordReference)
	{
		if(constraintPredicateValidationMessage == null)
		{
			return getDefaultConstraintPredicateMessage(recordReference);
		}

		if(UserMessageBridge.isVoidMessage(constraintPredicateValidationMessage))
		{
			final UserMessage message = getDefaultConstraintPredicateMessage(recordReference);
			message.setSeverity(constraintPredicateValidationMessage.getSeverity());
			return message;
		}

		return constraintPredicateValidationMessage;
	}

	protected abstract UserMessage getDefaultConstraintPredicateMessage(final String recordReference);

	protected abstract UserMessage getDefaultMinOccursMessage();

	protected abstract UserMessage getDefaultMaxOccursMessage();

	protected final UserMessageLocalized getConstraintPredicateValidationMessage()
	{
		return constraintPredicateValidationMessage;
	}

	protected final void setConstraintPredicateValidationMessage(final UserMessageLocalized aMessage)
	{
		this.constraintPredicateValidationMessage = aMessage;
	}

	protected final void setConstraintPredicateValidationMessage(Locale aLocale,final String msg)
	{
		// The holder is created on first use; this overload and the one without a locale write
		// into the same holder, so repeated calls add to it.
		if(constraintPredicateValidationMessage == null)
		{
			constraintPredicateValidationMessage = new UserMessageLocalized();
		}
		constraintPredicateValidationMessage.setMessage(aLocale,msg);
	}

	protected final void setConstraintPredicateValidationMessage(final String msg)
	{
		if(constraintPredicateValidationMessage == null)
		{
			constraintPredicateValidationMessage = new UserMessageLocalized();
		}
		constraintPredicateValidationMessage.setMessage(msg);
	}

	public final boolean shallValidateMinOccurs()
	{
		return minOccurs > 0;
	}

	public final boolean shallValidateMaxOccurs()
	{
		return maxOccurs != -1;
	}

	public final boolean shallValidate()
	{
		// True if at least one of min, max or the predicate check is active;
		// needsPerValueValidator depends on it.
		return shallValidateMinOccurs() || shallValidateMaxOccurs() || shallValidateConstraint();
	}

	public final boolean shallValidateConstraint()
	{
		return constraintPredicateExpression != null;
	}

	// presentation
	// ------------

	@Override
	public final Path getPathInAdaptation()
	{
		// Returns null until setTNode has been called.
		if(getTNode() == null)
		{
			return null;
		}
		return getTNode().getPathInAdaptation();
	}

	public boolean isSelectionLink()
	{
		return false;
	}

	public boolean isAssociation()
	{
		return false;
	}

	public abstract String getXSDTagName();

	@Override
	public AdaptationReference getContainerReferenceOrNull()
	{
		return getContainerReference();
	}

	@Override
	public HomeKey getContainerHomeOrNull()
	{
		return getContainerHome();
	}

	@Override
	public final String toString()
	{
		// Unlike toStringId, this reads tnode directly, so setTNode must have been called first.
		final OToString oto = new OToString(this);
		oto.appendItem(tnode.toStringId());
		return oto.finishWithHashCode();
	}

	@Override
	public final String toStringId()
	{
		if(getTNode() == null)
		{
			return getXSDTagName();
		}
		// The schema path of the node, followed by a slash and the tag name.
		return getTNode().getPathInSchema().format() + "/" + getXSDTagName();
	}

	/**
	 * Combines the node's schema path, the tag name and the subclass's XML representation into a
	 * version tag, so a change to any of them changes the digest; the node must already be set.
	 */
	public final String getDigest()
	{
		final Digester digester = new Digester();
		digester.digest(getTNode().getPathInSchema().format());
		digester.digest(getXSDTagName());
		digestXMLRepresentation(digester);
		return digester.getVersionTag().toString();
	}

	/**
	 * Package-private, so only subclasses in this package can implement it.
	 */
	abstract void digestXMLRepresentation(Digester aDigester);
}
