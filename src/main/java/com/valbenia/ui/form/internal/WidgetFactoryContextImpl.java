/*
 * Holds the path, the factory and a path normalizer for a widget factory's newInstance call. The
 * two-argument constructor uses PathNormalizerDefault, while the three-argument one keeps whatever
 * normalizer it is given. normalizePath hands its work to that normalizer.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.PathNormalizer;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
 * Factory context, provided to
 * {@link UIWidgetFactory#newInstance(WidgetFactoryContext)}.
 *
 */
@EBXInternalAPI
public final class WidgetFactoryContextImpl
implements WidgetFactoryContext
{

    private final Path path;
    /**
     * Fixed at construction and never replaced, so every normalizePath call uses the same
     * normalizer.
     */
    private final PathNormalizer normalizer;
    private final UIWidgetFactory<?> factory;

    public WidgetFactoryContextImpl(Path aPath, UIWidgetFactory<?> aFactory)
    {
        super();
        this.path = aPath;
        this.normalizer = new PathNormalizerDefault();
        this.factory = aFactory;
    }

    public WidgetFactoryContextImpl(Path aPath, PathNormalizer aPathNormalizer, UIWidgetFactory<?> aFactory)
    {
        super();
        this.path = aPath;
        this.normalizer = aPathNormalizer;
        this.factory = aFactory;
    }

    @Override
    public Path getPath()
    {
        return this.path;
    }

    public final Path normalizePath(Path aPath)
    {
        return this.normalizer.normalizePath(aPath);
    }

    /**
     * @return associated UIWidgetFactory
     */
    public final UIWidgetFactory<?> getFactory()
    {
        return this.factory;
    }
}
