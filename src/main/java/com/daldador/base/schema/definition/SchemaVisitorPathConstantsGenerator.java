package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtilsForJava;
import com.daldador.base.schema.binding.XsbRootSpec;
import com.daldador.boot.Dev;
import com.daldador.boot.VM;
import com.daldador.tools.JavaClassGenerator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Write Java code for defining constants.
 */
public final class SchemaVisitorPathConstantsGenerator extends SchemaVisitor
{
    /**
     * Set to true to generate Steps in addition to Path fields.
     */
    private final boolean generateStepFields;

    /**
     * Define the minimum length of a path that should be taken into consideration, so that unwanted leaf nodes do not
     * create parasite Step fields.
     */
    private final int minimumPathLenForKey;

    /**
     * All path fields.
     */
    private final List<String> allPathLines = new ArrayList<String>();
    /**
     * All key fields.
     */
    private final List<String> allKeyLines = new ArrayList<String>();
    /**
     * All keys, to remove duplicates.
     */
    private final Set<Step> allKeys = new HashSet<Step>();
    /**
     * Statistics.
     */
    private int leafNodesQty = 0;
    /**
     * All path vars stored here.
     */
    private final Map<Path, String> allPathVars = new HashMap<Path, String>();
    private final Map<?, ?>             allKeyVars   = new HashMap<Object, Object>();
    /**
     * Current root spec.
     */
    private XsbRootSpec currentRootSpec;

    private final SchemaName      schemaName;
    private final Repository repository;
    private final boolean         isCoreSchema;

    /**
     * Constructor with specified parameters. Generates also Step fields.
     *
     * @param aSchemaName
     *                       schema name
     * @param minimumPathLen
     *                       minimum path length
     * @param aRepository
     *                       aRepository
     */
    public SchemaVisitorPathConstantsGenerator(
        SchemaName   aSchemaName,
        int          minimumPathLen,
        Repository aRepository
    )
    {
        schemaName           = aSchemaName;
        // The schema's module must be resolvable here. isCoreSchema decides whether the generated
        // types carry the internal-API annotation.
        this.isCoreSchema    = this.schemaName.getModuleOrNull(aRepository).getModuleName().isCoreModule();
        this.generateStepFields = true;
        minimumPathLenForKey = minimumPathLen;
        this.repository      = aRepository;
    }

    /**
     * Basic Constructor. Only Path declarations.
     *
     * @param aSchemaName
     *                    schema name
     * @param aRepository
     *                    aRepository
     */
    public SchemaVisitorPathConstantsGenerator(
        SchemaName   aSchemaName,
        Repository aRepository
    )
    {
        schemaName           = aSchemaName;
        this.isCoreSchema    = this.schemaName.getModuleOrNull(aRepository).getModuleName().isCoreModule();
        this.generateStepFields = false;
        // -1 never filters anything, but Step fields are disabled in this mode anyway.
        minimumPathLenForKey = -1;
        this.repository = aRepository;
    }

    /**
     * Generate the java file.
     *
     * @param targetDirectory
     *                        targetDirectory
     * @param fullyQualified  fullyQualified
     *
     * @exception IOException
     *                        ex
     */
    public void generateJavaFile(File targetDirectory, String fullyQualified)
        throws IOException
    {
        // By default there is a single root spec at Path.ROOT.
        generateJavaFile(targetDirectory, fullyQualified, new Path[] {Path.ROOT});
    }

    /**
     * Generate the java file with a given array of Path and default prefix.
     *
     * @param targetDirectory
     *                        targetDirectory
     * @param fullyQualified  fullyQualified
     * @param        rootPaths
     *                        rootPaths
     *
     * @exception IOException
     *                        ex
     */
    public void generateJavaFile(
        File       targetDirectory,
        String     fullyQualified,
        Path[] rootPaths
    ) throws IOException
    {
        List<XsbRootSpec> rootSpecs = new ArrayList<XsbRootSpec>();
        for (int i = 0; i < rootPaths.length; i++)
        {
            Path rootPath = rootPaths[i];
            rootSpecs.add(new XsbRootSpec(rootPath));
        }

        generateJavaFile(
            targetDirectory,
            fullyQualified,
            rootSpecs
        );
    }

    /**
     * Generate the java file using all given "rootSpecs".
     *
     * @param targetDirectory
     *                        targetDirectory
     * @param fullyQualified  fullyQualified
     * @param        rootSpecs
     *                        rootSpecs
     *
     * @exception IOException
     *                        ex
     */
    public void generateJavaFile(
        File         targetDirectory,
        String       fullyQualified,
        List<XsbRootSpec> rootSpecs
    ) throws IOException
    {
        List<String> linesOfCode = new ArrayList<String>();

        // The off marker goes before all constants and the on marker goes after them, so a
        // formatter leaves the generated layout alone.
        if (Dev.INTERNAL_DEV)
        {
            linesOfCode.add("\t// @formatter:off"); //$NON-NLS-1$
            linesOfCode.add(""); //$NON-NLS-1$
        }

        // Collect all constants.
        Iterator<XsbRootSpec> ite     = rootSpecs.iterator();
        while (ite.hasNext())
        {
            XsbRootSpec rootSpec = ite.next();
            collectAllLinesOfCode(rootSpec, linesOfCode);
        }

        // Generate Java code.
        JavaClassGenerator generator =
            new JavaClassGenerator(targetDirectory, fullyQualified, true, true);
        // The Set avoids duplicate imports. Their order follows the HashSet iteration, so it is
        // not fixed.
        Set<Package> imports = new HashSet<Package>();

        imports.add(Path.class.getPackage());
        if(isCoreSchema)
        {
            imports.add(EBXInternalAPI.class.getPackage());
            generator.addClassAnnotation("@" + EBXInternalAPI.class.getSimpleName());
        }
        if (generateStepFields)
        {
            imports.add(Step.class.getPackage());
        }
        Iterator<Package>iter = imports.iterator();
        while(iter.hasNext())
        {
            Package pkg = iter.next();
            generator.addImport(pkg.getName() + ".*");
        }
        defineClassComment(rootSpecs, generator);

        if (Dev.INTERNAL_DEV)
        {
            linesOfCode.add("\t// @formatter:on"); //$NON-NLS-1$
        }

        generator.generateFile(true, linesOfCode);
    }

    /**
     * Collect all Java lines of the generated interface file.
     *
     * @param rootSpec
     *                     rootSpec
     * @param linesOfCode
     *                     linesOfCode
     */
    protected void collectAllLinesOfCode(
        XsbRootSpec   rootSpec,
        List<String> linesOfCode
    )
    {
        // Per-root state is reset here, but allKeys is not. A Step field is therefore emitted once
        // per file even when several root specs share the step.
        currentRootSpec = rootSpec;
        leafNodesQty    = 0;
        allPathLines.clear();
        allKeyLines.clear();
        allPathVars.clear();

        allKeyVars.clear();

        Path rootPath = rootSpec.getRootPath();

        Type t = schemaName.resolve(repository).getRootTNode().getTNode(rootPath)
                                                 .getType();
        // Iterate through the nodes.
        incrementIndentation();
        t.accept(this);
        decrementIndentation();

        // Output the code.
        linesOfCode.add("\t// ==============================================="); //$NON-NLS-1$
        linesOfCode.add("\t// Constants for nodes under '" + rootPath.format() + "'."); //$NON-NLS-1$ //$NON-NLS-2$

        if (rootSpec.getPrefix() != null)
        {
            linesOfCode.add(
                "\t// Prefix:  '" //$NON-NLS-1$
                + rootSpec.getPrefix() + "'."
            );
        }
        linesOfCode.add("\t// Statistics:"); //$NON-NLS-1$
        linesOfCode.add("\t//\t\t" + allPathLines.size() + " path constants."); //$NON-NLS-1$ //$NON-NLS-2$
        linesOfCode.add("\t//\t\t" + leafNodesQty + " leaf nodes."); //$NON-NLS-1$ //$NON-NLS-2$

        // Step fields come before Path fields in each root section.
        if (generateStepFields)
        {
            linesOfCode.addAll(allKeyLines);
            linesOfCode.add(""); //$NON-NLS-1$
        }

        linesOfCode.addAll(allPathLines);
        linesOfCode.add("\t// ==============================================="); //$NON-NLS-1$
        linesOfCode.add(""); //$NON-NLS-1$
    }

    /**
     * Generate class Javadoc comment.
     *
     * @param rootSpecs
     *                   rootSpecs
     * @param generator
     *                   generator
     */
    protected void defineClassComment(
        List<XsbRootSpec> rootSpecs,
        JavaClassGenerator   generator
    )
    {
        generator.addGenerationInfoToClassComment(true, this.getClass());
        generator.addClassCommentLine("");
        generator.addClassCommentLine(
            "This interface defines constants related to schema [" //$NON-NLS-1$
            + schemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "]."
        );
        generator.addClassCommentLine("");
        generator.addClassCommentLine("Root paths in this interface: ");
        Iterator<XsbRootSpec> ite = rootSpecs.iterator();
        while (ite.hasNext())
        {
            XsbRootSpec rootSpec = ite.next();
            generator.addClassCommentLine(
                "\t'" //$NON-NLS-1$
                + rootSpec.getRootPath().format() + "'   " //$NON-NLS-1$
                + "relativeToRoot" //$NON-NLS-1$
                + ": " //$NON-NLS-1$
                + rootSpec.isRelativeToRoot()
            );
        }

        generator.addClassCommentLine("");
    }

    /**
     * Collect all Java code for one Type. That technically means to create and add Java fields.
     *
     * @param aType
     *              aType
     */
    protected void collectNodeLines(Type aType)
    {
        collectNodeLineKey(aType);
        collectNodeLinePath(aType);
    }

    /**
     * Collect path node fields when needed.
     *
     * @param aType
     *              aType
     */
    protected void collectNodeLinePath(Type aType)
    {
        if (aType.getCompiledTypePath().getSize() == 0)
        {
            // Do not do anything when it is root.
            return;
        }

        // Do not create a field for the root path because it is self.
        if (
               currentRootSpec.isRelativeToRoot()
            && currentRootSpec.getRootPath().equals(aType.getCompiledTypePath())
        )
        {
            // A relative spec's own root gets the special __pathInSchema field instead of a named
            // field.
            collectRootNodeLinePath(aType);
            return;
        }

        StringBuilder buf = new StringBuilder();

        buf.append(getIndentation());
        buf.append("public static final Path "); //$NON-NLS-1$
        addPathVariableName(aType, buf);
        buf.append(" = "); //$NON-NLS-1$
        addPathComputation(aType, buf);

        allPathLines.add(buf.toString());
    }

    /**
     * Collect special path "__pathInSchema". This path is like any other path but points to table. This is done this way
     * so that all tables can expose the method getPathInSchema() and share common code while working with all dynamic
     * tables.
     *
     * @param aType
     *              aType
     */
    protected void collectRootNodeLinePath(Type aType)
    {
        // The spec is swapped for a non-relative one rooted at this type, so the path is computed
        // from the full path rather than from Path.SELF. The finally block restores the outer
        // spec.
        XsbRootSpec xsbRootSpec = currentRootSpec;

        try
        {
            currentRootSpec =
                new XsbRootSpec(
                    aType.getCompiledTypePath(),
                    xsbRootSpec.getPrefix(),
                    false
                );

            StringBuilder buf = new StringBuilder();

            buf.append(getIndentation());
            buf.append("public static final Path __pathInSchema = "); //$NON-NLS-1$
            addPathComputation(aType, buf);

            allPathLines.add(buf.toString());
        }
        finally
        {
            currentRootSpec = xsbRootSpec;
        }
    }

    /**
     * Collect table node line for Path.
     *
     * @param aType
     *              aType
     */
    protected void collectTableNodeLinePath(Type aType)
    {
        if (aType.getCompiledTypePath().getSize() == 0)
        {
            // Do not do anything when it is root.
            return;
        }

        {
            // Private field
            StringBuilder buf = new StringBuilder();

            // The extra tab is needed because these lines sit inside the nested class braces. The
            // name is computed under the enclosing spec, before visitTableSubTypes switches it.
            buf.append(getIndentation() + "\tprivate static final Path "); //$NON-NLS-1$
            addPathVariableName(aType, buf);
            buf.append(" = "); //$NON-NLS-1$
            addPathComputation(aType, buf);

            allPathLines.add(buf.toString());
        }

        {
            // Public method
            allPathLines.add(getIndentation() + "\tpublic static Path getPathInSchema()"); //$NON-NLS-1$
            allPathLines.add(getIndentation() + "\t{"); //$NON-NLS-1$

            StringBuilder buf1 = new StringBuilder();

            buf1.append(getIndentation() + "\t\treturn "); //$NON-NLS-1$
            addPathVariableName(aType, buf1);
            buf1.append(";"); //$NON-NLS-1$

            allPathLines.add(buf1.toString());

            allPathLines.add(getIndentation() + "\t}"); //$NON-NLS-1$
        }
    }

    /**
     * Collect Key node fields.
     *
     * @param aType
     *              aType
     */
    protected void collectNodeLineKey(Type aType)
    {
        if (generateStepFields == false)
        {
            // No Steps required.
            return;
        }

        Path path     = aType.getCompiledTypePath();
        Step lastKey = path.getLastStep();
        // Steps are deduplicated by their last step, and the first occurrence wins. The duplicate
        // check runs before the length check.
        if (allKeys.contains(lastKey))
        {
            return;
        }

        // A step skipped here for a short path is not recorded in allKeys, so a longer path ending
        // with the same step can still emit it.
        if (path.getSize() < minimumPathLenForKey)
        {
            return;
        }

        StringBuilder lclBuf = new StringBuilder();

        lclBuf.append(getIndentation() + "public static final Step "); //$NON-NLS-1$
        // For example, a last step formatted as name yields the field k_name.
        lclBuf.append(
            "k_" + StringUtilsForJava.formatToJavaName(lastKey.format()) //$NON-NLS-1$
            + " = "
        );
        lclBuf.append(
            "Step.parse(\"" //$NON-NLS-1$
            + lastKey.format() + "\");"
        );

        allKeyLines.add(lclBuf.toString());
        allKeys.add(lastKey);
    }

    /**
     * Generate and add variable name.
     *
     * @param aType
     *              aType
     * @param buf
     *              buf
     */
    protected void addPathVariableName(Type aType, StringBuilder buf)
    {
        Path                path = aType.getCompiledTypePath();
        String              var  = getPathVariableName(path, currentRootSpec);

        // Recorded so that descendants can be expressed as parentVar.add(...). This relies on
        // parents being visited before their children.
        allPathVars.put(path, var);
        buf.append(var);
    }

    /**
     * Returns Path variable name from given Path and XsbRootSpec
     *
     * @param path
     *                 path
     * @param aRootSpec
     *                 aRootSpec
     *
     * @return Path variable name
     */
    public static String getPathVariableName(Path path, XsbRootSpec aRootSpec)
    {
        StringBuilder varbuf = new StringBuilder();
        String        prefix = aRootSpec.getPrefix();
        int           startIndex;

        // Without a prefix, the name covers every step from the start of the path.
        if (prefix == null)
        {
            startIndex = 0;
        }
        else
        {
            // An empty prefix on the root path itself would give an empty name. In that case all
            // steps are used instead.
            if (
                (prefix.length() == 0)
                && path.equals(aRootSpec.getRootPath())
            )
            {
                startIndex = 0;
            }
            else
            {
                // Otherwise the name is the prefix followed by the steps below the root. For
                // example, prefix X, a one-step root and a three-step path give X, then "_" plus
                // the name of step 2, then "_" plus the name of step 3.
                startIndex = aRootSpec.getRootPath().getSize();
                varbuf.append(prefix);
            }
        }

        for (int i = startIndex; i < path.getSize(); i++)
        {
            varbuf.append("_" + JavaClassUtils.getVariableName(path.getStep(i).format())); //$NON-NLS-1$
        }

        return varbuf.toString();
    }

    /**
     * Add path computation.
     *
     * @param aType
     *              aType
     * @param buf
     *              buf
     */
    protected void addPathComputation(
        Type                aType,
        StringBuilder               buf
    )
    {
        Path path = aType.getCompiledTypePath();
        // The path is rebased onto the root spec. For example, root /a and node /a/b/c become
        // Path.SELF followed by b/c.
        if (currentRootSpec.isRelativeToRoot())
        {
            // Starts from self, and possibly a minimum root.
            path = path.getSubPath(currentRootSpec.getRootPath().getSize());
            path = Path.SELF.add(path);
        }

        // If the parent already has a variable, the parent's line was emitted earlier. The new
        // constant can then extend that variable by one step.
        if (path.getSize() > 1)
        {
            // Optimize: concatenate with the last variable.
            Path   parent    = path.getPathWithoutLastStep();
            String parentVar = allPathVars.get(parent);
            if (parentVar != null)
            { // A variable already exists for the parent path.
                buf.append(
                    parentVar + ".add(\"" //$NON-NLS-1$
                    + path.getLastStep().format() + "\");"
                );

                return;
            }
        }

        // Fallback: the whole path is parsed from its formatted text.
        buf.append("Path.parse(\"" + path.format() + "\");"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public void visitComplexType(ComplexType aComplexType)
    {
        // Root of the current root spec.
        if (aComplexType.getCompiledTypePath().equals(currentRootSpec.getRootPath()))
        {
            visitGenericComplexType(aComplexType);
            return;
        }

        boolean       isTable = false;
        JavaBeanSpecification spec    = aComplexType.getValueFunctionSpec();
        // A complex type becomes a nested class only when its value-function bean is a
        // CfTableFunction. Building the bean needs the schema compiler.
        if (spec != null)
        {
            Schema   schema        = schemaName.resolve(repository);
            SchemaCompiler schemaCompiler = schema.getSchemaCompiler();
            Object     bean          = spec.createBeanAndInitializeIt(schemaCompiler);
            if (bean instanceof CfTableFunction)
            {
                isTable = true;
            }
        }

        if (isTable)
        {
            visitTableType(aComplexType);
        }
        else
        {
            visitGenericComplexType(aComplexType);
        }
    }

    private void visitGenericComplexType(ComplexType aComplexType)
    {
        if (currentRootSpec.isRelativeToRoot())
        {
            // In a relative spec the root is the SELF path, so it gets no line of its own. Its
            // children are still visited.
            if (
                aComplexType.getCompiledTypePath()
                            .equals(currentRootSpec.getRootPath())
                == false
            )
            {
                collectNodeLines(aComplexType);
            }
        }
        else
        {
            collectNodeLines(aComplexType);
        }

        this.visitSubTypes(aComplexType);
    }

    private void visitTableType(ComplexType aComplexType)
    {
        // Type
        allPathLines.add(""); //$NON-NLS-1$
        allPathLines.add(getIndentation() + "// Table type path"); //$NON-NLS-1$
        // Core schemas also mark each nested table class with the internal-API annotation.
        if(this.isCoreSchema)
        {
            allPathLines.add(getIndentation() + "@" + EBXInternalAPI.class.getSimpleName());
        }

        StringBuilder buf = new StringBuilder();

        buf.append(getIndentation() + "public final class "); //$NON-NLS-1$
        addPathVariableName(aComplexType, buf);
        allPathLines.add(buf.toString());
        allPathLines.add(getIndentation() + "{"); //$NON-NLS-1$
        this.collectTableNodeLinePath(aComplexType);

        // sons
        this.incrementIndentation();
        this.visitTableSubTypes(aComplexType);
        this.decrementIndentation();

        allPathLines.add(getIndentation() + "} "); //$NON-NLS-1$
    }

    @Override
    public void visitSimpleType(SimpleType aSimpleType)
    {
        // Counted for the statistics comment of the current root section.
        leafNodesQty++;
        // no sub-aspects
        this.collectNodeLines(aSimpleType);
    }

    public void visitSubTypes(ComplexType aComplexType)
    {
        SubTypesIterator iter = aComplexType.getAspectsIterator();
        while (iter.hasNext())
        {
            iter.next();
            Type t         = iter.getCurrentSubType();
            t.accept(this);
        }
    }

    /**
     * Process the inner nodes of the table complex type, with paths relative to the table.
     *
     * @param aComplexType
     *                     aComplexType
     */
    private void visitTableSubTypes(ComplexType aComplexType)
    {
        // Inner nodes get paths relative to the table, keeping the same prefix. The finally block
        // restores the outer spec for siblings visited after the table.
        XsbRootSpec xsbRootSpec = currentRootSpec;

        try
        {
            // As this is a dynamic table, we must customize the currentRootSpec.
            currentRootSpec =
                new XsbRootSpec(
                    aComplexType.getCompiledTypePath(),
                    xsbRootSpec.getPrefix(),
                    true
                );

            SubTypesIterator iter = aComplexType.getAspectsIterator();
            while (iter.hasNext())
            {
                iter.next();

                Type t = iter.getCurrentSubType();
                t.accept(this);
            }
        }
        finally
        {
            currentRootSpec = xsbRootSpec;
        }
    }

    /**
     * TypeReferences are not expected here: types must be fully compiled.
     *
     * @param aTypeReference
     *                       aTypeReference
     */
    @Override
    public void visitTypeReference(TypeReference aTypeReference)
    {
        // Type references must already be resolved when this visitor runs.
        throw new ShouldNotBeCalledException("Type should have been compiled."); //$NON-NLS-1$
    }

    private String getIndentation()
    {
        return indentation;
    }

    private void incrementIndentation()
    {
        this.indentationSize++;
        this.refreshIndentation();
    }

    private void decrementIndentation()
    {
        indentationSize--;
        this.refreshIndentation();
    }

    /**
     * The tab string is rebuilt on each change, so getIndentation just returns the cached value.
     */
    private void refreshIndentation()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indentationSize; i++)
        {
            sb.append('\t');
        }
        indentation = sb.toString();
    }

    private int indentationSize = 0;
    private String indentation = "";
}
