/*
 * Base for nodes that emit bytecode into a method body through a MethodBuilder. Callers go through
 * accept, which first records the node's source line and then runs the subclass's onAccept, so
 * every instruction the node emits is attributed to a script line. The two index helpers convert
 * an index expression and leave a plain int on the stack: one is lenient, for reads, and one is
 * strict, for writes.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.org.objectweb.asm.Opcodes;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.types.SimpleDataType;

/**
 * Base of the nodes emitted inside a method body. The runtime helper descriptors are inherited
 * from Descriptors.
 */
public abstract class BMethodNode extends BNode implements Descriptors
{
    /**
     * Script line passed to addLineNumber on every accept; it is set once by the subclass
     * constructor.
     */
    private final int sourceLineNumber;

    BMethodNode(int sourceLineNumber)
    {
        super();

        this.sourceLineNumber = sourceLineNumber;
    }

    /**
     * Emits only the node's own instructions; it is called solely from accept, after the line
     * number has been added.
     */
    protected abstract void onAccept(MethodBuilder methodBuilder);

    /**
     * This is the only entry point; subclasses supply onAccept. A positive line number is
     * recorded before the node's code, so a failure in it reports the script line.
     */
    public final void accept(MethodBuilder methodBuilder)
    {
        methodBuilder.addLineNumber(sourceLineNumber);
        onAccept(methodBuilder);
    }

    /**
     * -1 when the node has no line of its own.
     */
    final int getSourceLineNumber()
    {
        return sourceLineNumber;
    }

    /**
     * Pushes the index as an int for LIST_TO_ITEM. A null, negative or too large index gives -1,
     * so the read yields no item instead of failing.
     */
    final void acceptIndexValue(MethodBuilder methodBuilder, BExpression index)
    {
        // decimal(index)
        BNodeHelper.addConverterNode(SimpleDataType.DECIMAL, index).accept(methodBuilder);
        // int(index)
        methodBuilder.invokeMethod(TO_INDEX);
    }

    /**
     * Pushes the index as an int for a write. The index must be a whole number within int range;
     * otherwise the conversion raises a script runtime error.
     */
    final void acceptIndexValueExact(MethodBuilder methodBuilder, BExpression index)
    {
        // integer32(index)
        BNodeHelper.addConverterNode(SimpleDataType.INTEGER32, index).accept(methodBuilder);
        // int(index)
        methodBuilder.methodVisitor().visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Integer", "intValue", "()I", false);
    }

    @Override
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        // Extends the base printout, which already names the node class, with the line number.
        return super.printNode(factory)
            .add("sourceLineNumber", sourceLineNumber);
    }
}
