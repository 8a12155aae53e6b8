/*
 * A transition that shows a named pane and then runs a follow-on transition, by default the
 * CurrentStateTransition singleton. setupTransition must run first: it resolves the PaneName into
 * a TaggedPane held in _taggedPaneCache and records compile errors as compiler messages. It also
 * sets up the follow-on transition recursively with a child compiler. At execution the cached pane
 * becomes the builder's new pane before control passes on, and failures are wrapped in a
 * RuleFatalException that carries this pane's label.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.service.ServiceInvocationException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.List;

@EBXInternalAPI
//CHECKSTYLE:OFF
public final class PaneTransition extends Transition {
    /**
     * After the no-argument constructor, both this field and transitionAfter stay null until
     * initialize is called, and isInitializationCorrect reports false until then.
     */
    private PaneName paneName;
    private Transition transitionAfter;
    /**
     * Filled only by a successful setupTransition; it stays null if compiling the pane fails.
     */
    protected TaggedPane _taggedPaneCache;

    protected PaneTransition() {
    }

    public PaneTransition(PaneName aPaneName) {
        this(aPaneName, CurrentStateTransition.getSingleton());
    }

    /**
     * Calls a Pane.
     * 
     * @param aPaneName
     *            is the name of the pane to visit.
     * @param aTransition the next {@link Transition}
     */
    public PaneTransition(PaneName aPaneName, Transition aTransition) {
        super();
        if (aPaneName == null) {
            throw new PreconditionFailure("PaneName must not be null");
        }

        this.initialize(aPaneName, aTransition);
    }

    protected void acceptFsmVisitor(FsmVisitor fsmVisitor) {
        fsmVisitor.visitTransition_Pane(this);
    }

    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }

        if (!(x instanceof PaneTransition)) {
            return false;
        }

        PaneTransition other = (PaneTransition) x;
        // Two transitions are equal when they name the same pane and their follow-on transitions
        // are equal or both null; hashCode combines the same two fields.
        if ((other.paneName.equals(paneName))
                && ((other.transitionAfter == null) ? transitionAfter == null
                        : other.transitionAfter.equals(transitionAfter))) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((paneName == null) ? 0 : paneName.hashCode());
        result = prime * result
                + ((transitionAfter == null) ? 0 : transitionAfter.hashCode());
        return result;
    }

    protected void execute_core(AbstractBuilder builder, PageEmission result)
            throws RuleFatalException {
        debug(builder);
        try {
            // The pane is set before transitionAfter runs, so the follow-on transition already
            // sees it.
            builder.setNewPane(this._taggedPaneCache);
            transitionAfter.execute(builder, result);
        } catch (ServiceInvocationException ex) {
            throw new RuleFatalException(ex, RuleFatalException.ServiceInvocationExceptionString
                    + getLabel());
        } catch (RuleFatalException ex) {
            // Re-wrapping adds this label to the chain, so a failure deep in a sequence of
            // transitions names every pane it passed through.
            throw new RuleFatalException(ex, getLabel());
        } catch (Throwable t) {
            VM.log.webProcessErrorStackTrace(
                    RuleFatalException.WebProcessTransitionExceptionString
            + getLabel(), t,
                    builder);
            throw new RuleFatalException(t,
                    RuleFatalException.WebProcessTransitionExceptionString
                    + getLabel());
        }
    }

    public List<TransitionResult> getAllEnds() {
        return transitionAfter.getAllEnds();
    }

    protected String getLabel() {
        // Once setup has succeeded, the label shows the pane's internal id instead of the raw
        // name.
        if (this._taggedPaneCache != null) {
            return "Pane : <" + this._taggedPaneCache.getPaneInternalId() + ">";
        }
        return "Pane : <" + paneName + ">";
    }

    protected PaneName getPaneName() {
        return paneName;
    }

    protected Transition getTransitionAfter() {
        return transitionAfter;
    }

    protected void initialize(PaneName aPaneName, Transition transitionAfter) {
        this.transitionAfter = transitionAfter;
        paneName = aPaneName;
    }

    protected boolean isInitializationCorrect() {
        if ((transitionAfter != null) && (paneName != null)) {
            return true;
        } else {
            return false;
        }
    }

    protected String prettyPrint(int level) {
        StringBuilder buf = new StringBuilder();
        buf.append(getIndentation(level) + getLabel() + TextUtils.LINE_SEPARATOR);
        buf.append(transitionAfter.prettyPrint(level + 1));
        return buf.toString();
    }

    protected void setupTransition(TransitionCompiler compiler) {
        // Errors are collected on the compiler rather than thrown, so one pass reports every node
        // that is missing or fails. A missing paneName and a missing transitionAfter each produce
        // their own message.
        compiler.checkIsDispatchedInSingleThread();
        if (paneName == null) {
            compiler.addMessage(CompilationMessages.get_Transition_NodeNotDefined(Severity.ERROR,
                    "paneName"));
        } else {
            // The event compiler is told whether the target is a sub-pane before the pane itself
            // is set up.
            compiler.getEventCompiler().markAndCheckEventForSubPanes(paneName.isSubPane());
            try {
                this._taggedPaneCache = compiler.setupTaggedPane(paneName,this);
            } catch (OCompilationError ex) {
                compiler.addMessage(CompilationMessages.get_Transition_NodeCompilationFailure(ex,
                        "paneName", paneName));
            }
        }
        if (transitionAfter == null) {
            compiler.addMessage(CompilationMessages.get_Transition_NodeNotDefined(Severity.ERROR,
                    "transitionAfter"));
        } else {
            // The child compiler is built for transitionAfter, so its messages are tied to that
            // node.
            transitionAfter.setupTransition(new TransitionCompiler(compiler, transitionAfter));
        }
    }

    public void toDisplayHtmlString(UIBuilder b) {
        b.add_cr().add("=> Pane '");
        b.add(this.getPaneName().getFileName());
        b.add("'");
        b.add(" ");
        // Renders the pane's file name, then appends the chain of following transitions.
        getTransitionAfter().toDisplayHtmlString(b);
    }

    public String toStringForLog() {
        return new OToString(this).appendItem(paneName)
                .appendKeyValue("transitionAfter",
                        transitionAfter == null ? "null" : transitionAfter.toString()).finish();
    }

    public String toString() {
        return new OToString(this).appendItem(paneName).finish();
    }
}
