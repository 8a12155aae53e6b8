/*
 * Validation context positioned on a schema node. It creates child contexts for facets, list
 * positions and nested nodes, and it passes constraint checks to the part-to-check condition. It
 * also turns exceptions raised while checking a node into report messages. Messages are attached
 * to a node reference built from the current content reference, and a default constraint key for
 * that node is used when none is given. Every path through handleExceptionInNodeCheck ends by
 * throwing, so callers cannot expect it to return normally.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.IncompatibleChangeErrorBridge;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Objects;

public class VcvOnTNode extends VcvContextAbstract implements VciContext.VciContextTNodeAware {

    private final TNode tnode;

    VcvOnTNode(VciForDataset datasetContext, TNode tnode,VciContext theParent) {
        super(datasetContext, theParent);
        this.tnode = tnode;
    }

    public final TNode getTNode() {
        return this.tnode;
    }

    public final VcvOnFacet getContextForFacet(RtcFacet facet) {
        return new VcvOnFacet(this.getContextForDataset(), this,facet);
    }

    public final VcvOnListOccurrence getContextForPosition(int index, TNode tNode) {
        // A position context is valid only for this context's own node; passing any other node is
        // a precondition failure.
        if (!Objects.equals(tNode, this.tnode)) {
            throw new PreconditionFailure("The TNode of tge context does not correspond to argument.");
        }
        return new VcvOnListOccurrence(this.getContextForDataset(), this,index,this.tnode);
    }

    @Override
    public VcvOnTNode getContextForTNode(TNode tnode) {
        return new VcvOnTNode(this.getContextForDataset(), tnode, this);
    }

    public final boolean needToCheck(SdpDependencyType dependencyType, ConstraintKey constraint, VFrValidator validator) {
        // Only the constraint and this node are consulted; the dependency type and validator are
        // not passed on.
        return this.getPartToCheck().needToCheck(constraint, getTNode());
    }

    public final void handleExceptionInNodeCheck(CfContent aContent, Exception ex) {
        // Content that could not be loaded is rethrown unchanged, and no message is added.
        if (ex instanceof UnavailableContentError) {
            throw (UnavailableContentError) ex;
        } else if (ex instanceof IncompatibleChangeError) {
            IncompatibleChangeError invalidatedEx = (IncompatibleChangeError) ex;
            // An incompatible change that removed the dataset, or the record being checked, is
            // rethrown as is; other incompatible changes fall through to the generic handling
            // below.
            if (invalidatedEx.isRemovedInstance(this.getContextForDataset().getDataset())) {
                throw invalidatedEx;
            }
            if (aContent.isOccurrence() && IncompatibleChangeErrorBridge.isRemovedRecord(invalidatedEx, aContent.toOccurrence())) {
                throw invalidatedEx;
            }
        }
        if (ex instanceof InvalidSchemaException) {
            UserMessage userMessage = ((InvalidSchemaException) ex).getUserMessage();
            // A schema exception without its own message gets a fatal message built from the
            // exception text. A message below ERROR is raised to FATAL. Example: a WARNING becomes
            // FATAL, while an ERROR stays ERROR.
            if (userMessage == null) {
                userMessage = UserMessage.createFatal(ex.getMessage());
            } else {
                if (!userMessage.getSeverity().isEqualOrMoreSevereThan(Severity.ERROR)) {
                    userMessage.setSeverity(Severity.FATAL);
                }
            }
            this.addMessage(userMessage, ex);
            throw ExceptionUtils.rethrowException(ex);
        } else {
            // Any other exception is wrapped so that the added-to-report flag below is available.
            if (!(ex instanceof ValidationException)) {
                ex = ValidationException.create("Validation failed because of an exception.", ex);
            }
            ValidationException.logException("Unexpected error checking node [" + this.getTNode().getPathInSchema().format() + "]", ex);
            UserMessage userMessage = CompilationMessages.get_Compilation_Failure(ex);
            userMessage.setSeverity(Severity.FATAL);
            // If the same ValidationException is handled again, its compilation-failure message is
            // not added a second time.
            if (!((ValidationException) ex).getAndSetAddedToReport()) {
                this.addMessage(userMessage, ex);
            }
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    public final void addMessage(UserMessage msg, Exception originalException) {
        this.addMessage(msg, null, originalException);
    }

    public final void addMessage(UserMessage message, ConstraintKey aConstraint, Exception originalException) {
        // The node reference is rebuilt from the current content reference on each call.
        final CfNodeRef ref = this.getCurrentRef().toCfNodeRef();
        ConstraintKey assciatedConstraint = aConstraint;
        if (assciatedConstraint == null) {
            // When no constraint is given, a key for the referenced node alone is used, with null
            // as the second argument.
            assciatedConstraint = ConstraintKey.createKey(ref.getTNode(), null);
        }
        this.getContextForDataset().addMessage(
            ref,
            message,
            ref.getPathInAdaptation(),
            assciatedConstraint,
            originalException);
    }

    @Override
    public void populateRef(CurrentContentReference ref) {
        // The first context to set the node wins; a later call leaves it unchanged.
        if (ref.tnode == null) {
            ref.tnode = this.getTNode();
        }
    }
}
