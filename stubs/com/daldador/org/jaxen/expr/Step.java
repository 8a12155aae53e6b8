/*
 * $Header$
 * $Revision$
 * $Date$
 *
 * ====================================================================
 *
 * Copyright 2000-2002 bob mcwhirter & James Strachan.
 * All rights reserved.
 *
 * Redistribution and use in source and binary forms, with or without
 * modification, are permitted provided that the following conditions are
 * met:
 * 
 *   * Redistributions of source code must retain the above copyright
 *     notice, this list of conditions and the following disclaimer.
 * 
 *   * Redistributions in binary form must reproduce the above copyright
 *     notice, this list of conditions and the following disclaimer in the
 *     documentation and/or other materials provided with the distribution.
 * 
 *   * Neither the name of the Jaxen Project nor the names of its
 *     contributors may be used to endorse or promote products derived 
 *     from this software without specific prior written permission.
 * 
 * THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS "AS
 * IS" AND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED
 * TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A
 * PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT OWNER
 * OR CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL,
 * EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO,
 * PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR
 * PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF
 * LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY, OR TORT (INCLUDING
 * NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS
 * SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.
 *
 * ====================================================================
 * This software consists of voluntary contributions made by many 
 * individuals on behalf of the Jaxen Project and was originally 
 * created by bob mcwhirter <bob@werken.com> and 
 * James Strachan <jstrachan@apache.org>.  For more information on the 
 * Jaxen Project, please see <http://www.jaxen.org/>.
 * 
 * $Id$
 */

// Replacement for the Step of jaxen 1.2.0 (org.jaxen, relocated under com.daldador.org.jaxen in the
// third-party bundle), with the member the project adds: getRawText, a default method, so the bundled
// steps still implement this interface. The rest is the release unchanged. The bundled copy of this
// interface must be left out of the bundle.

package com.daldador.org.jaxen.expr;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import com.daldador.org.jaxen.Context;
import com.daldador.org.jaxen.ContextSupport;
import com.daldador.org.jaxen.JaxenException;
import com.daldador.org.jaxen.UnsupportedAxisException;
import com.daldador.org.jaxen.saxpath.Axis;

/**
 * <p>Represents a location step in a LocationPath. The node-set selected by 
 * the location step is the node-set that results from generating an initial 
 * node-set from the axis and node-test, and then filtering that node-set by 
 * each of the predicates in turn.</p>
 * 
 * <p>
 * The initial node-set consists of the nodes having the relationship to the 
 * context node specified by the axis, and having the node type and expanded-name 
 * specified by the node test.</p>
 */
public interface Step extends Predicated
{

    /**
     * Performs the node-test part of evaluating the step for the given node
     * (which must be on the axis).
     * 
     * @return true if the node matches this step; false if it doesn't
     */    
    boolean matches(Object node,
                    ContextSupport contextSupport) throws JaxenException;

    /**
     * Returns a <code>String</code> containing the XPath expression.
     * 
     * @return the text form of this step
     */
    String getText();

    /**
     * Simplifies the XPath step. In practice, this is usually a noop.
     * Jaxen does not currently perform any simplification.
     */
    void simplify();

    /**
     * Get an identifier for the current axis.
     * 
     * @return the axis identifier
     * @see com.daldador.org.jaxen.saxpath.Axis
     */
    public int getAxis();

    /**
     * Get an Iterator for the current axis starting in the given contextNode.
     * 
     * @param contextNode the node from which to follow this step
     * @param support the remaining context for the traversal
     * @return an iterator over the nodes along the axis
     * @throws UnsupportedAxisException if the navigator does not support this step's axis
     * 
     */
    Iterator axisIterator(Object contextNode,
                          ContextSupport support) throws UnsupportedAxisException;
    

    /**
     * For each node in the given context calls matches() for every node on the
     * axis, then filters the result by each of the predicates.
     * 
     * @return a list of matching nodes
     */
    List evaluate(Context context) throws JaxenException;

    /**
     * Returns this step in the abbreviated syntax it is written in, predicates
     * included: <code>foo</code>, <code>pre:foo[1]</code>, <code>@bar</code>,
     * <code>.</code>, <code>..</code>, or the empty string for the
     * <code>descendant-or-self::node()</code> step of <code>//</code>. Other
     * axes are spelled out, as in <code>ancestor::foo</code>.
     *
     * @return the raw text of this step
     */
    default String getRawText()
    {
        // Jaxen's own Step declares no getRawText, so this body and the private helpers below
        // exist only in this stub; the node test is built first and then placed according to the
        // axis.
        String test;
        if ( this instanceof NameStep )
        {
            NameStep nameStep = (NameStep) this;
            String prefix = nameStep.getPrefix();
            test = ( prefix == null || prefix.length() == 0 ? "" : prefix + ":" ) + nameStep.getLocalName();
        }
        else if ( this instanceof TextNodeStep )
        {
            test = "text()";
        }
        else if ( this instanceof CommentNodeStep )
        {
            test = "comment()";
        }
        else if ( this instanceof ProcessingInstructionNodeStep )
        {
            String name = ((ProcessingInstructionNodeStep) this).getName();
            test = "processing-instruction(" + ( name == null || name.length() == 0 ? "" : "'" + name + "'" ) + ")";
        }
        else
        {
            test = "node()";
        }

        StringBuilder buf = new StringBuilder();
        List predicates = getPredicates();
        // A predicate blocks the abbreviations: parent::node() with [1] falls to the last branch
        // and gives 'parent::node()[1]', not '..[1]'.
        boolean anyNode = this instanceof AllNodeStep && predicates.isEmpty();
        int axis = getAxis();
        if ( axis == Axis.CHILD )
        {
            buf.append( test );
        }
        else if ( axis == Axis.ATTRIBUTE )
        {
            buf.append( '@' ).append( test );
        }
        else if ( axis == Axis.SELF && anyNode )
        {
            buf.append( '.' );
        }
        else if ( axis == Axis.PARENT && anyNode )
        {
            buf.append( ".." );
        }
        else if ( axis == Axis.DESCENDANT_OR_SELF && anyNode )
        {
            // written as the empty step of "//"
        }
        else
        {
            buf.append( Axis.lookup( axis ) ).append( "::" ).append( test );
        }
        appendRawPredicates( buf, predicates );
        return buf.toString();
    }

    private static void appendRawPredicates(StringBuilder buf, List predicates)
    {
        for ( int i = 0; i < predicates.size(); i++ )
        {
            buf.append( '[' );
            appendRawExpr( buf, ((Predicate) predicates.get( i )).getExpr(), 0 );
            buf.append( ']' );
        }
    }

    /**
     * Writes an expression in the abbreviated syntax, with the parentheses its
     * operator precedence needs within an operator of the given precedence.
     */
    private static void appendRawExpr(StringBuilder buf, Expr expr, int outerPrecedence)
    {
        if ( expr instanceof LocationPath )
        {
            buf.append( ((LocationPath) expr).getRawPath() );
        }
        else if ( expr instanceof BinaryExpr )
        {
            BinaryExpr binary = (BinaryExpr) expr;
            int precedence = getPrecedence( binary.getOperator() );
            // A binary operand is wrapped when its precedence is at most the limit passed in: in
            // 'a - (b - c)' the right operand gets limit 5 and is wrapped, while '(a - b) - c'
            // gives the left operand limit 4 and prints 'a - b - c'.
            boolean parenthesized = precedence <= outerPrecedence;
            if ( parenthesized )
            {
                buf.append( '(' );
            }
            // Operators are left-associative: an operand on the right of the
            // same precedence keeps its parentheses.
            appendRawExpr( buf, binary.getLHS(), precedence - 1 );
            buf.append( ' ' ).append( binary.getOperator() ).append( ' ' );
            appendRawExpr( buf, binary.getRHS(), precedence );
            if ( parenthesized )
            {
                buf.append( ')' );
            }
        }
        else if ( expr instanceof UnaryExpr )
        {
            buf.append( '-' );
            // Limit 7 wraps every binary operand except a union, as in '-(a + b)'.
            appendRawExpr( buf, ((UnaryExpr) expr).getExpr(), 7 );
        }
        else if ( expr instanceof LiteralExpr )
        {
            String literal = ((LiteralExpr) expr).getLiteral();
            // A literal that contains an apostrophe is enclosed in double quotes instead.
            char quote = literal.indexOf( '\'' ) < 0 ? '\'' : '"';
            buf.append( quote ).append( literal ).append( quote );
        }
        else if ( expr instanceof NumberExpr )
        {
            double number = ((NumberExpr) expr).getNumber().doubleValue();
            if ( Double.isNaN( number ) || Double.isInfinite( number ) )
            {
                buf.append( expr.getText() );
            }
            else
            {
                // 2.0 prints as '2' and 1.5E-7 as '0.00000015', never in exponent form.
                buf.append( BigDecimal.valueOf( number ).stripTrailingZeros().toPlainString() );
            }
        }
        else if ( expr instanceof VariableReferenceExpr )
        {
            VariableReferenceExpr variable = (VariableReferenceExpr) expr;
            String prefix = variable.getPrefix();
            buf.append( '$' ).append( prefix == null || prefix.length() == 0 ? "" : prefix + ":" ).append( variable.getVariableName() );
        }
        else if ( expr instanceof FunctionCallExpr )
        {
            FunctionCallExpr function = (FunctionCallExpr) expr;
            String prefix = function.getPrefix();
            buf.append( prefix == null || prefix.length() == 0 ? "" : prefix + ":" ).append( function.getFunctionName() ).append( '(' );
            List parameters = function.getParameters();
            for ( int i = 0; i < parameters.size(); i++ )
            {
                if ( i > 0 )
                {
                    buf.append( ", " );
                }
                appendRawExpr( buf, (Expr) parameters.get( i ), 0 );
            }
            buf.append( ')' );
        }
        else if ( expr instanceof FilterExpr )
        {
            FilterExpr filter = (FilterExpr) expr;
            // Limit 8 wraps any binary expression used as the filter target, as in '(a | b)[1]'.
            appendRawExpr( buf, filter.getExpr(), 8 );
            appendRawPredicates( buf, filter.getPredicates() );
        }
        else if ( expr instanceof PathExpr )
        {
            PathExpr path = (PathExpr) expr;
            if ( path.getFilterExpr() != null )
            {
                appendRawExpr( buf, path.getFilterExpr(), 8 );
                if ( path.getLocationPath() != null )
                {
                    buf.append( '/' );
                }
            }
            if ( path.getLocationPath() != null )
            {
                buf.append( path.getLocationPath().getRawPath() );
            }
        }
        else
        {
            buf.append( expr.getText() );
        }
    }

    /**
     * Returns the XPath 1.0 precedence of a binary operator, from 1 for
     * <code>or</code> to 8 for <code>|</code>; unary minus is 7.
     */
    private static int getPrecedence(String operator)
    {
        if ( "or".equals( operator ) ) return 1;
        if ( "and".equals( operator ) ) return 2;
        if ( "=".equals( operator ) || "!=".equals( operator ) ) return 3;
        if ( "+".equals( operator ) || "-".equals( operator ) ) return 5;
        if ( "*".equals( operator ) || "div".equals( operator ) || "mod".equals( operator ) ) return 6;
        if ( "|".equals( operator ) ) return 8;
        // The relational operators fall to this default, which sits between equality and the
        // additive operators.
        return 4; // <, <=, >, >=
    }

}

