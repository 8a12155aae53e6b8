package com.daldador.tools.ant;

import com.valbenia.build.EBXAddonBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Replace;
import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.FileResource;

/**
 * This task enhances the {@link Replace} task:
 * it allows to define begin and end token and to load the replace filters from a resource.
 */
@EBXAddonBuild
public final class EbxExtendedReplaceTask extends Replace
{
    private String  beginToken = "{";
    private String  endToken   = "}";

    private boolean loadFiltersWithDelims     = false;

    /** may contain an instance of {@link FileResource} */
    private Resource replaceFilterResource     = null;

    public String getBeginToken()
    {
        return beginToken;
    }

    /**
     * Null or empty delimiters are refused when set.
     */
    public void setBeginToken(final String aBeginToken)
    {
        if (aBeginToken == null || "".equals(aBeginToken))
        {
            throw new BuildException("beginToken must not be empty");
        }
        this.beginToken = aBeginToken;
    }

    public String getEndToken()
    {
        return endToken;
    }

    public void setEndToken(final String anEndToken)
    {
        if (anEndToken == null || "".equals(anEndToken))
        {
            throw new BuildException("endToken must not be empty");
        }
        this.endToken = anEndToken;
    }

    public boolean isLoadFiltersWithDelims()
    {
        return loadFiltersWithDelims;
    }

    public void setLoadFiltersWithDelims(boolean isLoadFiltersWithDelims)
    {
        this.loadFiltersWithDelims = isLoadFiltersWithDelims;
    }

    /**
     * The file is wrapped as a resource bound to the current project.
     */
    public void setReplaceFilterFile(File aReplaceFilterFile)
    {
        setReplaceFilterResource(new FileResource(getProject(), aReplaceFilterFile));
    }

    public void setReplaceFilterResource(Resource aReplaceFilter)
    {
        this.replaceFilterResource = aReplaceFilter;
    }

    @Override
    public void execute()
    {
        // Filters from the resource are added before the inherited execution, so they are applied
        // together with any filters declared directly.
        if (this.replaceFilterResource != null)
        {
            Properties props = getProperties(this.replaceFilterResource);
            List<Map.Entry<Object, Object>> entries = new ArrayList<>(props.entrySet());
            // Filters are created in descending key length. For keys "ab" and "a", the filter for
            // "ab" comes first. Keys of equal length keep the map's iteration order.
            entries.stream().filter(entry -> entry.getKey() != null).sorted(Comparator.comparingInt((Map.Entry<Object, Object> entry) -> entry.getKey().toString().length()).reversed())
                            .forEach(entry -> {
                                Replacefilter replaceFilter = createReplacefilter();
                                // With the default delimiters, key "name" becomes the token
                                // "{name}".
                                String token = (loadFiltersWithDelims) ? beginToken + entry.getKey() + endToken : entry.getKey().toString();
                                replaceFilter.setToken(token);
                                replaceFilter.setValue(entry.getValue().toString());
                            });
        }

        super.execute();
    }
}
