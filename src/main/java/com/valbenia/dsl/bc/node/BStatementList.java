/*
 * Groups statements into one statement node whose onAccept emits each child in list order, with
 * nothing placed between them.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BStatementList extends BStatement
{
    private final List<BStatement> statements;

    public BStatementList(List<BStatement> statements)
    {
        super(-1);

        // The given list is copied before it is wrapped, so later changes to the caller's list do
        // not alter the emitted code. An empty list emits nothing.
        this.statements = Collections.unmodifiableList(new ArrayList<>(statements));
    }

    public List<BStatement> getStatements()
    {
        return statements;
    }

    @Override
    public void onAccept(MethodBuilder methodBuilder)
    {
        for (BStatement statement : statements)
        {
            statement.accept(methodBuilder);
        }
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return super.printNode(factory)
            .addNodes("statements", statements);
    }
}
