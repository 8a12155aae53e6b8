/*
 * A transition that always leads to one fixed state. It stores a StatePath and resolves it to a
 * StateVertex during setupTransition, unless the vertex was given to the constructor. execute_core
 * then sets that vertex on the PageEmission. equals and hashCode use only the path, and getAllEnds
 * reports that single path.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.Severity;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class ConstantTransition extends Transition
{

    /**
     * Identifies the target. It is the only field used by equality, hashing, labels and printing.
     */
    private StatePath statePath;
    // cache of the target state vertex, resolved from statePath during setup if not given
    protected StateVertex _stateVertexCache;


    /**
     * Leaves statePath null, so isInitializationCorrect returns false until initialize is called.
     */
    protected ConstantTransition()
    {
    // This constructor does nothing; initialize( newStatePath) is expected to be called afterwards.
    }

    /**
     * Null is rejected at once with FsmConstructionException, so a transition built here always
     * starts with a path.
     */
    public ConstantTransition( StatePath newStatePath)
    {
        if ( newStatePath == null)
        {
            throw new FsmConstructionException( "ConstantTransition must be created with non-null statePath");
        }
        initialize( newStatePath);
    }

    public ConstantTransition( StateVertex newStateVertex)
    {
        if ( newStateVertex == null)
        {
            throw new FsmConstructionException( "ConstantTransition must be created with non-null stateVertex");
        }
        // The vertex is cached first, so setupTransition skips the path lookup. The path is taken
        // from the vertex itself.
        _stateVertexCache = newStateVertex;
        initialize( _stateVertexCache.getStatePath());
    }


    @Override
    protected void acceptFsmVisitor( FsmVisitor fsmVisitor)
    {
        fsmVisitor.visitTransition_Constant( this);
    }


    @Override
    public boolean equals( Object x)
    {
        if ( x == this)
        {
            return true;
        }
        if ( !( x instanceof ConstantTransition))
        {
            return false;
        }
        ConstantTransition other = (ConstantTransition) x;
        // Only the path is compared, so a transition built from a vertex equals one built from
        // that vertex's path.
        return other.statePath.equals( this.statePath);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( statePath == null ? 0 : statePath.hashCode());
        return result;
    }


    /**
     * Perform the transition by setting the target state on the PageEmission
     */
    @Override
    protected void execute_core( AbstractBuilder builder, PageEmission result)
        throws RuleFatalException
    {
        debug( builder);
        // Relies on the cache having been filled, either by the constructor or by a successful
        // lookup in setupTransition.
        result.setState( _stateVertexCache);
    }


    @Override
    public List<TransitionResult> getAllEnds()
    {
        List<TransitionResult> result = new ArrayList<TransitionResult>();
        // Always exactly one end, namely the stored path.
        result.add( new TransitionResultStatePath( statePath));
        return result;
    }


    @Override
    protected String getLabel()
    {
        return "Constant : <" + statePath.getPathString() + ">";
    }


    public StatePath getStatePath()
    {
        return statePath;
    }


    protected void initialize( StatePath aStatePath)
    {
        statePath = aStatePath;
    }


    @Override
    protected boolean isInitializationCorrect()
    {
        if ( statePath == null)
        {
            return false;
        }
        return true;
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
        return this.getIndentation( level) + this.statePath + TextUtils.LINE_SEPARATOR;
    }

    @Override
    protected void setupTransition( TransitionCompiler compiler)
    {
        // These checks run on every setup, even when the vertex was supplied to the constructor.
        compiler.checkIsDispatchedInSingleThread();
        compiler.getEventCompiler().markAndCheckEventForSubPanes( false);

        // retrieve definition if not already done
        if ( this._stateVertexCache == null )
        {
            try // get the node by querying the state machine according to the path.
            {
                // Looks the path up in the state machine. If the path is invalid, an error message
                // is added and the cache stays null, so a later setup retries.
                this._stateVertexCache = compiler.getStateVertex( this.statePath);
            }
            catch ( InvalidStatePathException ex)
            {
                compiler.addMessage( CompilationMessages.get_Transition_Constant_StateNotFound( Severity.ERROR, this.statePath));
            }
        }
    }

    /**
     * @see com.daldador.core.fsm.Transition#toDisplayHtmlString(com.daldador.core.ui.UIBuilder)
     */
    @Override
    public void toDisplayHtmlString( UIBuilder builder)
    {
        builder.add_cr().add( "=> State '");
        // Shows only the last key of the path. For example, a path a/b/c renders as "=> State
        // 'c'".
        builder.add( this.getStatePath().getLastKey().getName());
        builder.add( "'");
    }

    @Override
    public String toStringForLog()
    {
        // The log form is identical to toString because the path is the whole content.
        return this.toString();
    }

    @Override
    public String toString()
    {
        return new OToString( this).appendItem( statePath).finish();
    }

}
