/*
 * Builds readable debugging text for linq4j code. debugCode passes a code string through Calcite's
 * Util.debugCode and returns the result as a string in the VM charset. debugExpressionTree walks
 * an expression tree recursively and writes labelled lines for each node into one shared
 * StringBuilder, adding two spaces of indentation per level for most node kinds. Each node's
 * printed form from Expressions.toString drives both the optional one-line code echo and the
 * fallback line for node kinds without a branch of their own. nullSafeUnmodifiableList turns a
 * possibly null argument list into a read-only list.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Function;
import com.daldador.org.apache.calcite.linq4j.tree.BinaryExpression;
import com.daldador.org.apache.calcite.linq4j.tree.BlockStatement;
import com.daldador.org.apache.calcite.linq4j.tree.ClassDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.ConditionalStatement;
import com.daldador.org.apache.calcite.linq4j.tree.DeclarationStatement;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.FunctionExpression;
import com.daldador.org.apache.calcite.linq4j.tree.GotoStatement;
import com.daldador.org.apache.calcite.linq4j.tree.MemberDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.MemberExpression;
import com.daldador.org.apache.calcite.linq4j.tree.MethodCallExpression;
import com.daldador.org.apache.calcite.linq4j.tree.MethodDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.NewExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Node;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Statement;
import com.daldador.org.apache.calcite.linq4j.tree.WhileStatement;
import com.daldador.org.apache.calcite.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

final class CteExpressionHelper
{
    /**
     * Added to the prefix once per nesting level, so a node three levels below the root gets six
     * leading spaces.
     */
    private static final String INDENT = "  ";

    private CteExpressionHelper()
    {
    }

    /**
     * The text is written and then decoded with the same VM.ENCODING_CHARSET, so characters
     * outside ASCII survive the round trip through the byte buffer.
     */
    static String debugCode(String aString)
    {        
        try(ByteArrayOutputStream os = new ByteArrayOutputStream();
                PrintStream ps = new PrintStream(os, false, VM.ENCODING_CHARSET);)
        {
            Util.debugCode(ps, aString);
            
            return os.toString(VM.ENCODING_CHARSET);
        }
        catch(IOException anEx)
        {
            // Stream failures are wrapped in the unchecked EbxRuntimeException, so callers need
            // not declare IOException.
            throw new EbxRuntimeException(anEx);
        }
    }

    /**
     * For each node the output is an optional code line, then an optional info line, then a header
     * naming the node kind, then its children at prefix + INDENT. info may be null, and an empty
     * info result writes no line. Once a single-line node has printed its code, appendCode is
     * false for all its descendants, because their code is already part of that line. For example,
     * a binary a + b prints "code: a + b" and its two operands print no code of their own.
     * Multi-line nodes never echo code, so the flag passes down unchanged.
     */
    static void debugExpressionTree(Node n, StringBuilder sb, String prefix, 
            Function<Node, String> info, 
            boolean appendCode)
    {         
        // A missing child, such as the initializer of a declaration without one, is shown as
        // (null) instead of failing.
        if(n == null)
        {
            sb.append(prefix).append("(null)\n");
            return;
        }
        
        // Computed for every node; it is also reused by the fallback line for node kinds that have
        // no branch below.
        String code = Expressions.toString(n).trim();
        
        if(!code.contains("\n") && appendCode)
        {
            appendCode = false;
            sb.append(prefix).append("code: ").append(code).append("\n");
        }

        String infostr = info == null ? "" : info.apply(n);
        
        if(!StringUtils.isEmpty(infostr))
        {
            sb.append(prefix).append(infostr).append("\n");
        }
        
        if(n instanceof BlockStatement)
        {            
            BlockStatement stmt = (BlockStatement)n;
            
            sb.append(prefix).append("block\n");
            
            for(Statement s : stmt.statements)
            {
                debugExpressionTree(s, sb, prefix + INDENT, info, appendCode);
            }
        }
        else if(n instanceof ClassDeclaration)
        {
            ClassDeclaration c = (ClassDeclaration) n;

            sb.append(prefix);
            sb.append("class ").append(c.name);
            sb
                .append(" modifier ").append(Modifier.toString(c.modifier))
                .append(" ?")
                .append("class");
            
            sb.append("\n");
            
            // extended and implemented are appended through their toString, so the implemented
            // list prints in list form.
            sb.append(prefix).append("extends ").append(c.extended)
                .append("\n");
            
            sb.append(prefix).append("implements ").append(c.implemented)
                .append("\n");

            for(MemberDeclaration m : c.memberDeclarations)
            {
                debugExpressionTree(m, sb, prefix + INDENT, info, appendCode);
            }
        }
        else if(n instanceof MethodDeclaration)
        {
            MethodDeclaration m = (MethodDeclaration) n;
            
            sb.append(prefix);
            sb.append("method ").append(m.name)
                .append(" modifier ").append(Modifier.toString(m.modifier));
            
            sb.append("\n");
            
            // Only the body is walked; the method's parameters are not listed.
            debugExpressionTree(m.body, sb, prefix + INDENT, info, appendCode);
        }
        else if(n instanceof DeclarationStatement)
        {
            DeclarationStatement d = (DeclarationStatement) n;
            
            sb.append(prefix);
            sb.append("decl ");
            sb
                .append(" modifier ").append(Modifier.toString(d.modifiers))
                .append(" type ").append(d.nodeType)
                .append("\n");
            
            // The declared variable is printed first and then its initializer, which shows as
            // (null) when absent.
            debugExpressionTree(d.parameter, sb, prefix + INDENT, info, appendCode);
            debugExpressionTree(d.initializer, sb, prefix + INDENT, info, appendCode);
        }
        else if(n instanceof GotoStatement)
        {
            GotoStatement g = (GotoStatement) n;
            
            sb.append(prefix);
            sb.append("goto ");
            sb.append(" kind ").append(g.kind)
                .append("\n");
            
            debugExpressionTree(g.expression, sb, prefix + INDENT, info, appendCode);
        }
        else if(n instanceof NewExpression)
        {
            NewExpression e = (NewExpression) n;
            
            sb.append(prefix);
            sb.append("new ");
            sb.append(e.type)
                .append("\n");
            
            // Constructor arguments come first, then the anonymous-class body. For a plain new,
            // memberDeclarations is null and only the members: label is printed.
            for(Expression x : e.arguments)
            {
                debugExpressionTree(x, sb, prefix + INDENT, info, appendCode);
            }

            sb.append(prefix);
            sb.append("members:\n");
            
            if(e.memberDeclarations != null)
            {
                for(MemberDeclaration m : e.memberDeclarations)
                {
                    debugExpressionTree(m, sb, prefix + INDENT, info, appendCode);
                }
            }
        }
        else if(n instanceof ParameterExpression)
        {
            ParameterExpression e = (ParameterExpression) n;
            
            sb.append(prefix);
            sb.append("param ").append(e.name)
                .append(" modifier ").append(Modifier.toString(e.modifier))
                .append(" type ").append(e.type)
                .append("\n");
        }
        else if(n instanceof BinaryExpression)
        {
            BinaryExpression e = (BinaryExpression) n;

            sb.append(prefix);
            sb.append("binary ").append(e.nodeType)
                .append("\n");

            debugExpressionTree(e.expression0, sb, prefix + INDENT, info, appendCode);
            debugExpressionTree(e.expression1, sb, prefix + INDENT, info, appendCode);
        }        
        else if(n instanceof MemberExpression)
        {
            MemberExpression e = (MemberExpression) n;

            sb.append(prefix);
            sb.append("member ").append(e.nodeType)
                .append(" field ").append(e.field)
                .append("\n");

            debugExpressionTree(e.expression, sb, prefix + INDENT, info, appendCode);
        }
        else if(n instanceof MethodCallExpression)
        {
            MethodCallExpression e = (MethodCallExpression) n;
            
            sb.append(prefix);
            sb.append("method call ").append(e.method)
                .append(" type ").append(e.nodeType)
                .append("\n");

            // A static call has no target, so the target label appears only for instance calls.
            if(e.targetExpression != null)
            {
                sb.append(prefix).append("target\n");
                
                debugExpressionTree(e.targetExpression, sb, prefix + INDENT, info, appendCode);
            }
            
            if(e.expressions != null)
            {
                for(Expression x : e.expressions)
                {
                    debugExpressionTree(x, sb, prefix + INDENT, info, appendCode);
                }
            }
        }
        else if(n instanceof FunctionExpression)
        {
            FunctionExpression<?> e = (FunctionExpression<?>) n;
            
            sb.append(prefix);
            sb.append("function ").append(e.function)
                .append(" type ").append(e.type)
                .append(" nodeType ").append(e.nodeType)
                .append("\n");
            
            // Lambda parameters are listed before the body.
            if(e.parameterList != null)
            {
                for(ParameterExpression x : e.parameterList)
                {
                    debugExpressionTree(x, sb, prefix + INDENT, info, appendCode);
                }
            }
            
            debugExpressionTree(e.body, sb, prefix + INDENT, info, appendCode);
        }
        else if(n instanceof WhileStatement)
        {
            WhileStatement e = (WhileStatement) n;
            
            sb.append(prefix).append("while condition\n");
            // Unlike the other branches, the condition and the body are printed at the same prefix
            // as their labels, without extra indentation.
            debugExpressionTree(e.condition, sb, prefix, info, appendCode);
            
            sb.append(prefix).append("block\n");
            debugExpressionTree(e.body, sb, prefix, info, appendCode);
        }
        else if(n instanceof ConditionalStatement)
        {
            ConditionalStatement e = (ConditionalStatement) n;
            
            sb.append(prefix).append("if\n");

            // Each entry is labelled with its index and printed at the same prefix. An if/else
            // built with one test has three entries: expr0 is the test, expr1 the then-branch and
            // expr2 the else-branch.
            if(e.expressionList != null)
            {
                for(int i = 0; i < e.expressionList.size(); i++)
                {
                    sb.append(prefix).append("expr").append(i).append("\n");                    
                    
                    debugExpressionTree(e.expressionList.get(i), sb, prefix, info, appendCode);
                }
            }
        }
        else
        {
            // Any other node kind prints its class and its full code, so it is not silently
            // dropped, but its children are not walked.
            sb.append(prefix).append("unknown expr " + n.getClass() + ": " + code + "\n");
        }
    }

    /**
     * Returns Collections.emptyList() for null; otherwise returns a read-only view that still
     * reflects later changes made through args.
     */
    static List<Expression> nullSafeUnmodifiableList(List<Expression> args)
    {
        return args == null ? 
            Collections.emptyList() 
            : Collections.unmodifiableList(args);
    }
}
