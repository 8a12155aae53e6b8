/*
 * A transition that branches on a boolean condition. It holds a condition name and two branch
 * transitions, plus a cached condition instance. The cache is filled either by the constructor
 * that takes an instance or by setupTransition, which looks the condition up by name.
 * setupTransition also gives each branch its own child compiler and sets it up recursively. At run
 * time execute_core evaluates the cached condition, delegates to exactly one branch and wraps any
 * failure in a RuleFatalException labelled with this transition. equals, hashCode, getAllEnds,
 * prettyPrint and the HTML rendering all recurse into both branches.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.rule.RuleName;
import com.daldador.base.service.ServiceInvocationException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.List;

@EBXInternalAPI
public final class ConditionalTransition extends Transition
{

    // if 'conditionInstance' is used in constructor,
    // then conditionName is derived from the class of the condition instance
    private RuleName   conditionName;
    /**
     * The branch taken when the condition returns true. It must be non-null, together with
     * transitionIfFalse and conditionName, for isInitializationCorrect to hold.
     */
    private Transition transitionIfTrue;
    private Transition transitionIfFalse;

    /**
     * Holds the condition instance passed to the constructor, or the one found by conditionName
     * during setupTransition. It plays no part in equals or hashCode.
     */
    private Condition _conditionCache;


    /**
     * Until initialize runs, all three fields are null, so isInitializationCorrect returns false
     * and setupTransition reports each node as not defined.
     */
    protected ConditionalTransition()
    {
    // This constructor does nothing; initialize( conditionName, transitionIfTrue, transitionIfFalse)
    // is expected to be called afterwards.
    }


    /**
     * The cache is assigned before initialize because the rule name is derived from the instance's
     * class. Since the cache is then non-null, setupTransition skips the lookup for this
     * transition.
     */
    public ConditionalTransition( Condition conditionInstance, Transition transitionIfTrue,
        Transition transitionIfFalse)
    {
        _conditionCache = conditionInstance;
        // create initialization of condition using rulename derived from conditionInstance
        initialize( RuleName.forRuleNameInWebProcess( _conditionCache.getClass()), transitionIfTrue,
            transitionIfFalse);

    }


    /**
     * Built this way, the cached condition stays null until setupTransition resolves it through
     * compiler.getCondition.
     */
    public ConditionalTransition( RuleName conditionName, Transition transitionIfTrue,
        Transition transitionIfFalse)
    {
        initialize( conditionName, transitionIfTrue, transitionIfFalse);
    }

    /**
     * Used by toDisplayHtmlString to get the rule name it shows.
     */
    protected RuleName _getConditionName()
    {
        return conditionName;
    }



    @Override
    protected void acceptFsmVisitor( FsmVisitor fsmVisitor)
    {
        fsmVisitor.visitTransition_Condition( this);
    }

    @Override
    public boolean equals( Object x)
    {
        if ( x == this)
        {
            return true;
        }
        if ( !( x instanceof ConditionalTransition))
        {
            return false;
        }
        ConditionalTransition other = (ConditionalTransition) x;
        // Equal when both name the same condition and have equal branches, with null branches
        // treated as equal to null. The cached instance is ignored, so the way the condition was
        // supplied does not matter.
        if ( !other.conditionName.equals( this.conditionName)
          || !(other.transitionIfFalse == null ? this.transitionIfFalse == null : other.transitionIfFalse.equals( this.transitionIfFalse))
          || !(other.transitionIfTrue == null ? this.transitionIfTrue == null : other.transitionIfTrue.equals( this.transitionIfTrue)))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Mixes the same three fields that equals compares, with null counting as 0, so equal
        // transitions hash alike.
        result = prime * result + ( conditionName == null ? 0 : conditionName.hashCode());
        result = prime * result + ( transitionIfFalse == null ? 0 : transitionIfFalse.hashCode());
        result = prime * result + ( transitionIfTrue == null ? 0 : transitionIfTrue.hashCode());
        return result;
    }

    @Override
    protected void execute_core( AbstractBuilder builder, PageEmission result)
        throws RuleFatalException
    {
        try
        {
            // Each evaluation builds a fresh ConditionContext whose invoking rule is the condition
            // itself. The condition must already be cached, which for a name-built transition
            // means setupTransition has run. Only the chosen branch executes.
            if ( this._conditionCache.execute( new ConditionContext( builder, _conditionCache)))
            {
                debug( builder, " => <true>");
                transitionIfTrue.execute( builder, result);
            }
            else
            {
                debug( builder, " => <false>");
                transitionIfFalse.execute( builder, result);
            }
        }
        catch ( ServiceInvocationException ex)
        {
            // Service failures are rewrapped with this transition's label so the message points to
            // the condition that made the call.
            throw new RuleFatalException( ex, "service invocation failure >> " + getLabel());
        }
        catch ( RuleFatalException ex)
        {
            // A RuleFatalException, including one raised inside a branch, is caught ahead of the
            // Throwable clause, so it is rewrapped with this label without being logged a second
            // time. A failure in nested conditions therefore picks up one wrapper per level.
            throw new RuleFatalException( ex, getLabel());
        }
        catch ( Throwable t)
        {
            // Anything else, for example a runtime exception thrown by the condition, is logged
            // with its stack trace and the builder before being wrapped.
            VM.log.webProcessErrorStackTrace( "webProcess transition exception >> " + getLabel(),
                t, builder);
            throw new RuleFatalException( t, "webProcess transition exception >> " + getLabel());
        }
    }

    @Override
    public List<TransitionResult> getAllEnds()
    {
        // Merges the possible ends of both branches, so the result covers every state either
        // outcome can reach.
        return TransitionResult.addList( transitionIfTrue.getAllEnds(), transitionIfFalse.getAllEnds());
    }

    @Override
    protected String getLabel()
    {
        // For example, a condition whose rule name is "c" gives the label "Condition : c". The
        // name must be set.
        return "Condition : " + conditionName.getRuleName();
    }

    protected Transition getTransitionIfFalse()
    {
        return transitionIfFalse;
    }


    protected Transition getTransitionIfTrue()
    {
        return transitionIfTrue;
    }


    /**
     * Only assigns the fields. Nulls are not rejected here; setupTransition reports them and
     * isInitializationCorrect returns false.
     */
    protected void initialize( RuleName conditionName, Transition transitionIfTrue,
        Transition transitionIfFalse)
    {
        this.conditionName = conditionName;
        this.transitionIfTrue = transitionIfTrue;
        this.transitionIfFalse = transitionIfFalse;
    }


    @Override
    protected boolean isInitializationCorrect()
    {
        // All three parts are required, and a condition instance is not required at this point.
        if ( transitionIfTrue != null && transitionIfFalse != null && conditionName != null)
        {
            return true;
        }
        return false;
    }

    /**
     * pretty print, for Transition logging
     * 
     * @param level
     *            sub level for indentation
     * @return string
     */
    @Override
    protected String prettyPrint( int level)
    {
        StringBuilder buf = new StringBuilder();
        // For a condition "c" at level 0, this yields "IF c", "THEN", the true branch printed at
        // level 1, "ELSE" and the false branch at level 1, each on its own line.
        buf.append( this.getIndentation( level) + "IF "
            + this.conditionName.getRuleName()
            + TextUtils.LINE_SEPARATOR);
        buf.append( this.getIndentation( level) + "THEN" + TextUtils.LINE_SEPARATOR);
        buf.append( this.transitionIfTrue.prettyPrint( level + 1));
        buf.append( this.getIndentation( level) + "ELSE" + TextUtils.LINE_SEPARATOR);
        buf.append( this.transitionIfFalse.prettyPrint( level + 1));
        return buf.toString();
    }

    @Override
    protected void setupTransition( TransitionCompiler compiler)
    {

        // Setup the condition.
        if ( conditionName == null)
        {
            // A missing name skips the lookup, but both branches are still set up below, so every
            // error is collected in one pass.
            compiler.addMessage( CompilationMessages.get_Transition_NodeNotDefined( Severity.ERROR, "conditionName"));
        }
        else if ( this._conditionCache == null )
        {
            // retrieve condition from rule having same name
            _conditionCache = compiler.getCondition( this.conditionName);
            // The cache stays null, so a later setup will try the lookup again.
            if ( this._conditionCache == null)
            {
                compiler.addMessage( CompilationMessages.get_Transition_ClassUnknown( Severity.ERROR, "conditionName", this.conditionName));
            }
            else
            {
                try
                {
                    // The name is recorded as used and the rule is set up. A compilation failure
                    // becomes a message instead of propagating, so the branches are still
                    // processed. A condition given to the constructor bypasses this whole block.
                    compiler.addRuleNameUsed( conditionName);
                    compiler.setupRule( _conditionCache);
                }
                catch ( OCompilationError ex)
                {
                    compiler.addMessage( CompilationMessages.get_Transition_NodeCompilationFailure( ex, "conditionName", this.conditionName));
                }
            }
        }

        // Setup the transitionIfTrue.
        if ( transitionIfTrue == null)
        {
            compiler.addMessage( CompilationMessages.get_Transition_NodeNotDefined( Severity.ERROR, "transitionIfTrue"));
        }
        else
        {
            // Each branch gets its own TransitionCompiler built from this compiler and the branch.
            transitionIfTrue.setupTransition( new TransitionCompiler( compiler, transitionIfTrue));
        }
        // Setup the transitionIfFalse.
        if ( transitionIfFalse == null)
        {
            compiler.addMessage( CompilationMessages.get_Transition_NodeNotDefined( Severity.ERROR, "transitionIfFalse"));
        }
        else
        {
            transitionIfFalse.setupTransition( new TransitionCompiler( compiler, transitionIfFalse));
        }
    }



    /**
     * @see com.daldador.core.fsm.Transition#toDisplayHtmlString(com.daldador.core.ui.UIBuilder)
     */
    @Override
    public void toDisplayHtmlString( UIBuilder builder)
    {
        builder.add_cr().add( "If (");
        String ruleName = this._getConditionName().getRuleName();
        // Takes everything from the first underscore onward. For example, "Pkg_isReady" gives
        // "_isReady" and renders as "If (_isReady())". With no underscore, indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        String ruleLabel = ruleName.substring( ruleName.indexOf( "_"));
        builder.add( ruleLabel + "())");
        // Lays the branch out as a two-column table. The left column holds "{", "} else {" and
        // "}", and the right column holds each branch's own rendering, nested recursively.
        builder.add_cr().add(
            "<table border=0 cellpadding=0 cellspacing=5 width=\"100%\">");
        // then block
        builder.add_cr().add( "<tr valign=top>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp;{");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "</tr>");

        builder.add_cr().add( "<tr valign=top>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp;");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        getTransitionIfTrue().toDisplayHtmlString( builder);
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "</tr>");
        // else block
        builder.add_cr().add( "<tr valign=top>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp;} else {");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "</tr>");

        builder.add_cr().add( "<tr valign=top>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp;");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        getTransitionIfFalse().toDisplayHtmlString( builder);
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "</tr>");
        // if transition ends
        builder.add_cr().add( "<tr valign=top>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp;}");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "<td class=\"onBodyBlockFont\">");
        builder.add_cr().add( "&nbsp");
        builder.add_cr().add( "</td>");
        builder.add_cr().add( "</tr>");
        builder.add_cr().add( "</table>");
    }

    @Override
    public String toStringForLog()
    {
        // The log form includes each branch's toString, while toString below gives only the
        // condition name. Nested conditional branches therefore show just their names here.
        return new OToString( this).appendItem( conditionName == null ? "null" : conditionName.getRuleName()).appendKeyValue( "transitionIfTrue", transitionIfTrue == null ? "null" : transitionIfTrue.toString()).appendKeyValue( "transitionIfFalse",
            transitionIfFalse == null ? "null" : transitionIfFalse.toString()).finish();
    }

    @Override
    public String toString()
    {
        // The short form used in labels and in enclosing transitions' log output.
        return new OToString( this).appendItem( conditionName == null ? "null" : conditionName.getRuleName()).finish();
    }

}
