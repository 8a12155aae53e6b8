package com.valbenia.d3;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Properties facade to {@link com.daldador.adaptation.CfRepository CfRepository}
 * for configuration of D3 module (for internal use).
 *
 */
public final class D3PropertiesFacade{

	/** Property name in [ebx.properties] for D3 module activation. */
	private static final String D3_MODE_PROPERTY 					 	= "ebx.d3.mode";

	private static final String D3_MASTER_URL_PROPERTY 					= "ebx.d3.master.url";

	private static final String D3_SLAVE_URL_PROPERTY 					= "ebx.d3.slave.url";

	private static final String D3_MASTER_USERNAME_PROPERTY 				= "ebx.d3.master.username";

	private static final String D3_MASTER_PASSWORD_PROPERTY 				= "ebx.d3.master.password";

	private static final String D3_SLAVE_USERNAME_PROPERTY 				= "ebx.d3.slave.username";

	private static final String D3_SLAVE_PASSWORD_PROPERTY 				= "ebx.d3.slave.password";

	/**
	 * Property name for slave delivery profiles. List of delivery profiles separated by comas.
	 *
	 */
	private static final String D3_DELIVERY_PROFILES_PROPERTY 			= "ebx.d3.delivery.profiles";

	/**
	 * Property name for slave socket start range.
	 * Takes an integer. Lowest value of free socket choice to contact the master.
	 *
	 */
	private static final String D3_SLAVE_SOCKET_RANGE_MIN="ebx.d3.slave.socket.range.min";

	/**
	 * Property name for slave socket stop range.
	 * Takes an integer. Highest value of free socket choice to contact the master.
	 *
	 * Server port number range is defined between 1 and 65535.
	 *
	 */
	private static final String D3_SLAVE_SOCKET_RANGE_MAX="ebx.d3.slave.socket.range.max";

	/**
	 * Name to use to retrieve the communication Data Model user name
	 * for authentication for {@link D3Repository} in {@link com.valbenia.service.Credentials Credentials}
	 * in {@link com.valbenia.startup.ModuleContext Context}
	 *
	 * @return name of property
	 */
	public static String get_D3_Slave_Username_Property() {
		return D3PropertiesFacade.D3_SLAVE_USERNAME_PROPERTY;
	}

	/**
	 * Name to use to retrieve the communication Data Model user password for authentication
	 * for {@link D3Repository} in {@link com.valbenia.service.Credentials Credentials}
	 * in {@link com.valbenia.startup.ModuleContext Context}
	 *
	 * @return name of property
	 */
	public static String get_D3_Slave_Password_Property() {
		return D3PropertiesFacade.D3_SLAVE_PASSWORD_PROPERTY;
	}

	/** List of delivery profiles. */
	private final List<String> deliveryProfiles 		= new ArrayList<>();

	/** Property value of {@link #D3_MASTER_PASSWORD_PROPERTY}. */
	private String masterPassword;

	/** Property value of {@link #D3_MASTER_URL_PROPERTY}. */ /* OPTIONAL */
	private String masterURL;

	/** Property value of {@link #D3_MASTER_USERNAME_PROPERTY}. */
	private String masterUser;

	/** Property value of {@link #D3_MODE_PROPERTY}. */
	private D3Repository.Mode mode;

	/** Property value of {@link #D3_SLAVE_PASSWORD_PROPERTY}. */
	private String slavePassword;

	/** Property value of {@link #D3_SLAVE_URL_PROPERTY}. */
	private String slaveURL;

	/** Property value of {@link #D3_SLAVE_USERNAME_PROPERTY}. */
	private String slaveUser;

	/** Property value of {@link #D3_SLAVE_SOCKET_RANGE_MIN}, or {@value #SOCKET_RANGE_UNDEFINED} if property not set */
	private int socketRangeMin;

	/** Property value of {@link #D3_SLAVE_SOCKET_RANGE_MAX}, or {@value #SOCKET_RANGE_UNDEFINED} if property not set */
	private int socketRangeMax;

	/** Value returned when a range is undefined. */
	public static final int SOCKET_RANGE_UNDEFINED = 0;

	/** Constructor. */
	public D3PropertiesFacade(){
		// empty
	}

	/**
	 * Gets and controls properties.
	 *
	 * @param propertiesFacade
	 *        Current {@link PropertiesFacade}
	 */
	public void _initialize(final PropertiesFacade propertiesFacade){

		// MISC
		final String modeString = propertiesFacade.getPropertyOrNull(D3PropertiesFacade.D3_MODE_PROPERTY);
		// An unset or empty mode means single node. Any other value must be one of the names
		// accepted by D3Repository.Mode.parse.
		if(modeString == null || modeString.length() == 0){
			this.mode = D3Repository.Mode.SINGLE_NODE;
		} else {
			// Could raise an IllegalArgumentException if property value is incorrect.
			// This is a desired exception, do not catch it.
			this.mode = D3Repository.Mode.parse(modeString);
		}
		// In single-node mode, no other D3 property is read or checked. Credentials and URLs then
		// stay null, the profile list stays empty and both socket bounds stay 0.
		if (this.mode.isSingleNode())
		{
			return;
		}
		// Hub mode (MASTER_SLAVE) also counts as slave, so it reads the same properties. Plain
		// master mode reads nothing beyond the mode.
		if (this.mode.isSlave())
		{
			this.masterUser = propertiesFacade.getPropertyRequired(D3PropertiesFacade.D3_MASTER_USERNAME_PROPERTY);
			this.masterPassword = propertiesFacade.getPropertyRequired(D3PropertiesFacade.D3_MASTER_PASSWORD_PROPERTY);

			this.slaveUser = propertiesFacade.getPropertyRequired(D3PropertiesFacade.D3_SLAVE_USERNAME_PROPERTY);
			this.slavePassword = propertiesFacade.getPropertyRequired(D3PropertiesFacade.D3_SLAVE_PASSWORD_PROPERTY);

			// Optional
			this.masterURL = propertiesFacade.getPropertyOrNull(D3PropertiesFacade.D3_MASTER_URL_PROPERTY);
			this.slaveURL = propertiesFacade.getPropertyOrNull(D3PropertiesFacade.D3_SLAVE_URL_PROPERTY);

			// delivery profiles

			final String aDMAString = propertiesFacade.getPropertyRequired(D3PropertiesFacade.D3_DELIVERY_PROFILES_PROPERTY);

			// StringTokenizer skips empty tokens and each token is trimmed. So "a,,b" and "a , b"
			// both give [a, b], but "a, ,b" gives [a, "", b].
			final StringTokenizer st = new StringTokenizer(aDMAString, ",");
			while (st.hasMoreTokens()) {
				this.deliveryProfiles.add(st.nextToken().trim());
			}

			// slave socket ranges

			final String socketRangeMinString = propertiesFacade.getPropertyOrNull(D3PropertiesFacade.D3_SLAVE_SOCKET_RANGE_MIN);
			// The minimum decides whether a range is used. When it is unset or empty, the maximum
			// is ignored even if set, and both stay SOCKET_RANGE_UNDEFINED.
			if(socketRangeMinString == null || socketRangeMinString.length() == 0)
			{
				this.socketRangeMin = SOCKET_RANGE_UNDEFINED;
				this.socketRangeMax = SOCKET_RANGE_UNDEFINED;
			} else {
				try
				{
					// This accepts 1 to 65535 inclusive. A parse error or a value out of range is
					// rethrown as EbxRuntimeException with the raw value.
					this.socketRangeMin = Integer.parseInt(socketRangeMinString);
					if(this.socketRangeMin<=0 || this.socketRangeMin>65535)
					{
						throw new IllegalArgumentException();
					}

				} catch (final Exception ex) {
					throw new EbxRuntimeException("Unable to read property [" +
							D3PropertiesFacade.D3_SLAVE_SOCKET_RANGE_MIN
							+ "]  as a strictly positive integer below 65535. Value = "+socketRangeMinString, ex);
				}

				// Once the minimum is set, the maximum must be present. An empty maximum passes
				// this null check but then fails to parse below.
				final String socketRangeMaxString = propertiesFacade.getPropertyOrNull(D3PropertiesFacade.D3_SLAVE_SOCKET_RANGE_MAX);
				if(socketRangeMaxString == null){
					throw new EbxRuntimeException("Property ["+
							D3PropertiesFacade.D3_SLAVE_SOCKET_RANGE_MAX+
							"] is mandatory since property ["+
							D3PropertiesFacade.D3_SLAVE_SOCKET_RANGE_MIN+"] is defined.");
				}
				try
				{
					this.socketRangeMax = Integer.parseInt(socketRangeMaxString);
					// The maximum must be strictly greater than the minimum. For example, a
					// minimum of 40000 allows a maximum of 40001 to 65535, and 40000 itself is
					// rejected.
					if(this.socketRangeMax<=this.socketRangeMin || this.socketRangeMax>65535)
					{
						throw new IllegalArgumentException();
					}
				} catch (final Exception ex) {
					throw new EbxRuntimeException("Unable to read property ["+D3PropertiesFacade.D3_SLAVE_SOCKET_RANGE_MAX+
							"] as an integer strictly greater than  "+this.socketRangeMin+
							" and below 65535. Value = "+socketRangeMaxString);

				}
			}
		}
	}

	/**
	 * This returns the internal list itself, so changes made by callers affect this facade.
	 */
	public List<String> getDeliveryProfilesSubcribed(){
		return this.deliveryProfiles;
	}

	public String getMasterPassword() {
		return this.masterPassword;
	}

	public String getMasterURL() {
		// When D3 JMS is activated, the URL is reported as null even if the property is set.
		if(!VM.getJMSEnvironment().isActivatedD3JMS())
		{
			return this.masterURL;
		} else {
			return null;
		}
	}

	public String getMasterUsername() {
		return this.masterUser;
	}

	/**
	 * Before _initialize runs, mode is null and is reported as single node.
	 */
	public D3Repository.Mode getMode() {
		if(mode==null)
		{
			return D3Repository.Mode.SINGLE_NODE;
		}
		return this.mode;
	}

	public String getSlavePassword() {
		return this.slavePassword;
	}

	public String getSlaveURL() {
		// Same rule as getMasterURL: null whenever D3 JMS is activated.
		if(!VM.getJMSEnvironment().isActivatedD3JMS())
		{
			return slaveURL;
		} else {
			return null;
		}
	}

	public String getSlaveUsername() {
		return this.slaveUser;
	}

	/**
	 * Indicates whether D3 mode is activated or not.
	 *
	 * @return <code>true</code> if D3 mode differs from {@link D3Repository.Mode#SINGLE_NODE}.
	 *         <code>false</code> otherwise.
	 */
	public boolean isD3Activated(){
		return !this.getMode().isSingleNode();
	}

	/**
	 * Getter, may return {@value #SOCKET_RANGE_UNDEFINED} if not set.
	 * @return See above.
	 */
	public int getSocketRangeMin()
	{
		return this.socketRangeMin;
	}

	/**
	 * Getter, may return {@value #SOCKET_RANGE_UNDEFINED} if not set.
	 * @return See above.
	 */
	public int getSocketRangeMax()
	{
		return this.socketRangeMax;
	}
}
