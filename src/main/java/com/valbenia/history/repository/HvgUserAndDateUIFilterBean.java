package com.valbenia.history.repository;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ClassUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.ui.UITableFilterContext;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.dynamictyping.TypedObject;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Typed object bean of a table filter that filters the records by user and by date (from / to).
 * <p>
 * Its properties belong to the root module ({@link #getModuleName()} returns {@link ModuleName#ROOT_NAME}).
 */
@EBXReflection
public final class HvgUserAndDateUIFilterBean implements TypedObject
{
	/* (non-Javadoc)
	 * Creates the typed object.
	 * @param aContext
	 *            the table filter context, providing the user session.
	 */
	protected HvgUserAndDateUIFilterBean(final UITableFilterContext aContext)
	{
		// The session is kept because buildDataModel later reads the repository, the user
		// directory and the locale from it.
		this.session = aContext.getSession();
	}

	/* (non-Javadoc)
	 * Builds the data model of the bean: two date fields and a multi-valued user field
	 * whose enumeration lists the users defined in the history repository.
	 */
	@Override
	public void buildDataModel(final DataModelBuilder aBuilder)
	{
        aBuilder.createElement(HvgUserAndDateUIFilterBean.DATE_FROM, SchemaTypeName.XS_DATE);
        aBuilder.createElement(HvgUserAndDateUIFilterBean.DATE_TO, SchemaTypeName.XS_DATE);

        final List<String> enumList;
        try
        {
            // Any failure here, including a session that is not a SessionImpl, is rethrown
            // unchecked because buildDataModel declares no checked exception.
            final Repository repository = ((SessionImpl) this.session).getRepository();
            enumList = HvmHistoryBridge.readDefinedUsers(repository);
        }
        catch (final Exception ex)
        {
            throw new RuntimeException(ex);
        }

        // values and labels are parallel arrays: index j holds a user id and its label, in the
        // order readDefinedUsers returns them. An empty list yields an enumeration with no
        // entries.
        int j = 0;
        final int nbUsers = enumList.size();
        final String[] values = new String[nbUsers];
        final UserMessage[] labels = new UserMessage[nbUsers];
        final Iterator<String> iterator = enumList.iterator();
        while (iterator.hasNext())
        {
            final String userId = iterator.next();
            values[j] = userId;
            // The label comes from the directory in the session locale, so the same id can display
            // differently per user.
            labels[j] = UserMessage.createInfo(this.session.getDirectory().displayUser(UserReference.forUser(userId), this.session.getLocale()));
            j++;
        }
        aBuilder.createElement(HvgUserAndDateUIFilterBean.USERS, SchemaTypeName.XS_STRING);
        // Zero occurrences is allowed, so leaving the users criterion empty is valid. There is no
        // upper bound: three selected users give three values.
        aBuilder.setMinOccurs(0);
        aBuilder.setMaxOccurs(Integer.MAX_VALUE); // users can be edited as multi value
        aBuilder.addFacetEnumerationWithLabels(values, labels);
	}

	  // Fields of the filter bean

	  /**
	   * The "from" date criterion.
	   */
	  protected static final Step DATE_FROM = Step.parse("dateFrom"); //$NON-NLS-1$

	  /**
	   * The "to" date criterion.
	   */
	  protected static final Step DATE_TO = Step.parse("dateTo"); //$NON-NLS-1$

	  /**
	   * The users criterion.
	   */
	  protected static final Step USERS = Step.parse("users"); //$NON-NLS-1$

	  /**
	   * The short class name prefixes every parameter name built by getParameterName, so the key
	   * and the class name change together.
	   */
	  protected static final String BEAN_KEY = ClassUtils.getShortName(HvgUserAndDateUIFilterBean.class);


	  /**
	   * Provides access to session data, stored for future needs.
	   */
	  private final Session session;

	  private Date dateFrom;

	  private Date dateTo;

	  private List<String> users;

	  /**
	   * @return the value of the 'From' date criterion.
	   * @see #buildDataModel(DataModelBuilder)
	   * @see #DATE_FROM
	   */
	  public Date getDateFrom()
	  {
	    return this.dateFrom;
	  }

	  /**
	   * Sets the value of the 'From' date criterion.
	   * @param dateFrom
	   * @see #buildDataModel(DataModelBuilder)
	   * @see #DATE_FROM
	   */
	  public void setDateFrom(final Date dateFrom)
	  {
	    this.dateFrom = dateFrom;
	  }

	  /**
	   * @return the value of the 'To' date criterion.
	   * @see #buildDataModel(DataModelBuilder)
	   * @see #DATE_TO
	   */
	  public Date getDateTo()
	  {
	    return this.dateTo;
	  }

	  /**
	   * Sets the value of the 'To' date criterion.
	   * @param dateTo
	   * @see #buildDataModel(DataModelBuilder)
	   * @see #DATE_TO
	   */
	  public void setDateTo(final Date dateTo)
	  {
	    this.dateTo = dateTo;
	  }


	  /**
	   * @return the value of the 'Users' criterion.
	   * @see #buildDataModel(DataModelBuilder)
	   * @see #USERS
	   */
	  public List<String> getUsers()
	  {
	    return this.users;
	  }

	  /**
	   * Sets the users for filtering the records to keep.
	   * @param aListOfUsers
	   * @see #buildDataModel(DataModelBuilder)
	   * @see #USERS
	   */
	  public void setUsers(final List<String> aListOfUsers)
	  {
	    this.users = aListOfUsers;
	  }




	  // Typed object configuration

	  /**
	   * Appends the provided path to the typed object bean key (see {@link #getTypedObjectBeanKey()}), thus building the parameter name.
	   * @param aPath
	   *          the path to map.
	   * @return the parameter name of <tt>aPath</tt> within this typed object.
	   * @see TypedObject#getParameterName(Path) getParameterName
	   */
	  @Override
	  public ParameterName getParameterName(final Path aPath)
	  {
	    // The path is appended under the bean key. For DATE_FROM the parameter name is the bean
	    // key path followed by dateFrom.
	    return ParameterName.forPath(Path.parse(HvgUserAndDateUIFilterBean.BEAN_KEY).add(aPath));
	  }

	  /**
	   * Clears all the filter criteria.
	   */
	  protected void handleReset()
	  {
	    // This is how we clear up the current filter, by filling empty values for fields
	    this.dateFrom = null;
	    // All three criteria set to null means the filter holds no criterion at all.
	    this.dateTo = null;
	    this.users = null;
	  }

	  /**
	   * Returns {@link ModuleName#ROOT_NAME}.
	   *
	   * @return the module name
	   */
	  @Override
	  public ModuleName getModuleName()
	  {
	    return ModuleName.ROOT_NAME;
	  }

	  /**
	   * Returns the short class name as the bean key.
	   *
	   * @return the bean key
	   */
	  @Override
	  public String getTypedObjectBeanKey()
	  {
	    return HvgUserAndDateUIFilterBean.BEAN_KEY;
	  }

}
