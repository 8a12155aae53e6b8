/*
 * Reads the ebx.mail.smtp.* settings from a PropertiesFacade once, in the constructor, checks
 * them, and builds a single JavaMail Session from them. Any invalid or missing required value
 * stops construction with a BootException, so an instance only exists with a non-empty host, a
 * parsed port and non-negative timeouts. When SSL is activated, the provider class is loaded,
 * instantiated and registered with java.security.Security, which affects the whole JVM. Login and
 * password go to a nested Authenticator only when both are usable. The getters and toListOfInfos
 * then expose the stored values, and the password is never listed.
 */
package com.daldador.base.service;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;

import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

final class MailSpecificProperties
{
	/**
	 * Never null or empty once the constructor returns.
	 */
	private final String smtpHost;
	private final int smtpPort;
	private final long smtpConnectionTimeout;
	private final long smtpTimeout;
	private final long smtpWriteTimeout;
	private final String smtpLogin;
	private final String smtpPassword;
	private final boolean isSslActivated;
	/**
	 * sslProvider and sslFactory are non-null only when isSslActivated is true, and null
	 * otherwise.
	 */
	private final Provider sslProvider;
	private final String sslFactory;
	private final Session session;
	
	private static final int SMTP_PORT_DEFAULT = 25;
	/**
	 * All three timeout defaults are in milliseconds: 600_000 ms is 10 minutes.
	 */
	private static final long SMTP_CNX_TIMEOUT_DEFAULT = 600_000L;
	private static final long SMTP_TIMEOUT_DEFAULT = 600_000L;
	private static final long SMTP_WRITE_TIMEOUT_DEFAULT = 600_000L;
	
	MailSpecificProperties(
		PropertiesFacade properties)
	{
		// The host is checked first, so a missing host is reported before any other property is
		// parsed.
		this.smtpHost = readPropertySMTPHost(properties); 
		if(this.smtpHost==null||this.smtpHost.length()==0)
		{
			throw new BootException("No SMTP host is defined. See property 'ebx.mail.smtp.host'.");
		}
		this.smtpPort = readPropertySMTPPort(properties);
		this.smtpConnectionTimeout = readPropertySMTPConnectionTimeout(properties);
		this.smtpTimeout = readPropertySMTPTimeout(properties);
		this.smtpWriteTimeout = readPropertySMTPWriteTimeout(properties);
		this.smtpLogin = readPropertySMTPLogin(properties);
		this.smtpPassword = readPropertySMTPPassword(properties);
		
		this.isSslActivated = readPropertySSLActivate(properties);
		if(this.isSslActivated)
		{
			// The factory is read before the provider, so if both are missing the error names the
			// factory.
			this.sslFactory = readPropertySSLFactory(properties);
			String sslProviderClassName = readPropertySSLProvider(properties);
			try
			{
				// The class is resolved through the loader that loaded this class, not through the
				// thread context loader.
				Class<?> providerClass = this.getClass().getClassLoader().loadClass(sslProviderClassName);
				this.sslProvider = (Provider) JavaClassUtils.newInstanceUsingDefaultConstructor(providerClass);
			}
			catch(ClassNotFoundException ex)
			{
				throw new BootException("Unable to find provider class: "+sslProviderClassName+".",ex);
			}
			catch(Exception ex)
			{
				throw new BootException("Unable to instantiate provider class: "+sslProviderClassName+".",ex);
			}
		}
		else
		{
			this.sslFactory = null;
			this.sslProvider = null;
		}

		// These keys are the standard JavaMail SMTP settings, and the numbers are passed as
		// decimal strings.
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.setProperty("mail.smtp.host", this.smtpHost);
		props.setProperty("mail.smtp.port", ""+this.smtpPort);
		props.setProperty("mail.smtp.connectiontimeout", String.valueOf(this.smtpConnectionTimeout));
		props.setProperty("mail.smtp.timeout", String.valueOf(this.smtpTimeout));
		props.setProperty("mail.smtp.writetimeout", String.valueOf(this.smtpWriteTimeout));

		if (this.isSslActivated)
		{
			// This registers the provider for the whole JVM; if a provider with the same name is
			// already installed, addProvider leaves the list unchanged.
			Security.addProvider(this.sslProvider);
			props.setProperty("mail.smtp.socketFactory.class", this.sslFactory);
			// With fallback set to "false", JavaMail does not retry with a plain socket when the
			// configured socket factory fails.
			props.put("mail.smtp.socketFactory.fallback", "false");
		}

		// Authentication is enabled only when a login is set and a password is set, since empty
		// values were already turned into null; with a login but no password, an unauthenticated
		// session is built.
		if (this.smtpLogin != null && this.smtpLogin.length() > 0 && this.smtpPassword != null)
		{
			props.setProperty("mail.smtp.auth", "true");
			
			MailManagerAuthenticator auth=new MailManagerAuthenticator(this);
			// Session.getInstance creates a new Session for this instance, rather than the shared
			// default session.
			this.session=Session.getInstance(props,auth);

		}
		else
		{
			this.session=Session.getInstance(props);
		}
		
		// Debug is enabled only here, at construction, so a later change of the mail log level
		// does not affect this session.
		if(VM.log.mailIsDebug())
			this.session.setDebug(true);
	}

	
	/**
	 * Copies the login and password when it is built, and returns them on every authentication
	 * request from JavaMail.
	 */
	private static final class MailManagerAuthenticator extends Authenticator
	{
	   private final String login;
	   private final String password;
	   
	   public MailManagerAuthenticator(
			MailSpecificProperties aMailSpecificProperties)
	   {
		   this.login=aMailSpecificProperties.getSMTPLogin();
		   this.password=aMailSpecificProperties.getSMTPPassword();
	   }
	   
       @Override
       public PasswordAuthentication getPasswordAuthentication()
       {
          return new PasswordAuthentication(this.login,this.password);
       }
	}	
	
	static String readPropertySMTPHost(
		PropertiesFacade properties)
	{
		return properties.getPropertyOrNull("ebx.mail.smtp.host");
	}
	private static int readPropertySMTPPort(
		PropertiesFacade properties)
	{
		// If no value is given, the port is 25. Any other text must parse as an int, so "587"
		// gives 587 and "abc" throws. No range check is made.
		String strPort=properties.getPropertyOrNull("ebx.mail.smtp.port");
		if(StringUtils.isEmpty(strPort))
		{
			return SMTP_PORT_DEFAULT;
		}
		try
		{
			return Integer.parseInt(strPort);
		}
		catch(NumberFormatException ex)
		{
			throw new BootException("Failed to parse ebx.mail.smtp.port '"+strPort+"', it is not a valid integer. If not defined, the default value is '"+SMTP_PORT_DEFAULT+"'.",ex);
		}
	}
	private static long readPropertySMTPConnectionTimeout(
		PropertiesFacade properties)
	{
		// The three timeout readers follow the same rules: empty means 600_000, text must parse as
		// a long, and a negative value is rejected while 0 is accepted.
		String strCnxTimeout=properties.getPropertyOrNull("ebx.mail.smtp.connectionTimeout");
		if(StringUtils.isEmpty(strCnxTimeout))
			return SMTP_CNX_TIMEOUT_DEFAULT;
		long timeoutMS;
		try
		{
			timeoutMS=Long.parseLong(strCnxTimeout);
		}
		catch(NumberFormatException anEx)
		{
			throw new BootException("Failed to parse ebx.mail.smtp.connectionTimeout property value '"+strCnxTimeout+"', it is not a valid long integer. If not defined, the default value is '"+SMTP_CNX_TIMEOUT_DEFAULT+"'.",anEx);
		}
		if(timeoutMS<0L)
			throw new BootException("Incorrect ebx.mail.smtp.connectionTimeout property value '"+strCnxTimeout+"', value must be greather or equals to 0.");
		return timeoutMS;
	}
	private static long readPropertySMTPTimeout(
		PropertiesFacade properties)
	{
		String strTimeout=properties.getPropertyOrNull("ebx.mail.smtp.timeout");
		if(StringUtils.isEmpty(strTimeout))
			return SMTP_TIMEOUT_DEFAULT;
		long timeoutMS;
		try
		{
			timeoutMS=Long.parseLong(strTimeout);
		}
		catch(NumberFormatException anEx)
		{
			throw new BootException("Failed to parse ebx.mail.smtp.timeout property value '"+strTimeout+"', it is not a valid long integer. If not defined, the default value is '"+SMTP_TIMEOUT_DEFAULT+"'.",anEx);
		}
		if(timeoutMS<0L)
			throw new BootException("Incorrect ebx.mail.smtp.timeout property value '"+strTimeout+"', value must be greather or equals to 0.");
		return timeoutMS;
	}
	private static long readPropertySMTPWriteTimeout(
		PropertiesFacade properties)
	{
		String strWriteTimeout=properties.getPropertyOrNull("ebx.mail.smtp.writeTimeout");
		if(StringUtils.isEmpty(strWriteTimeout))
			return SMTP_WRITE_TIMEOUT_DEFAULT;
		long timeoutMS;
		try
		{
			timeoutMS=Long.parseLong(strWriteTimeout);
		}
		catch(NumberFormatException anEx)
		{
			throw new BootException("Failed to parse ebx.mail.smtp.writeTimeout property value '"+strWriteTimeout+"', it is not a valid long integer. If not defined, the default value is '"+SMTP_WRITE_TIMEOUT_DEFAULT+"'.",anEx);
		}
		if(timeoutMS<0L)
			throw new BootException("Incorrect ebx.mail.smtp.writeTimeout property value '"+strWriteTimeout+"', value must be greather or equals to 0.");
		return timeoutMS;
	}
	private static String readPropertySMTPLogin(
		PropertiesFacade properties)
	{
		String str=properties.getPropertyOrNull("ebx.mail.smtp.login");
		// An empty value is stored as null, so callers only need a null check.
		return StringUtils.isEmpty(str)?null:str;
	}
	private static String readPropertySMTPPassword(
		PropertiesFacade properties)
	{
		String str=properties.getPropertyOrNull("ebx.mail.smtp.password");
		return StringUtils.isEmpty(str)?null:str;
	}
	private static boolean readPropertySSLActivate(
		PropertiesFacade properties)
	{
		String property=properties.getPropertyOrNull("ebx.mail.smtp.ssl.activate");
		// The check ignores case: only "true" in any letter case gives true, and any other text or
		// a missing value gives false.
		return Boolean.valueOf(property);
	}
	private static String readPropertySSLProvider(
		PropertiesFacade properties)
	{
		String str=properties.getPropertyOrNull("ebx.mail.smtp.ssl.provider");
		// Only absence is rejected; an empty string passes here, and is then handed to loadClass.
		if(str==null)
			throw new BootException("Undefined Property [ebx.mail.smtp.ssl.provider]: mandatory because property [ebx.mail.smtp.ssl.activate] is set.");
		return str;
	}
	private static String readPropertySSLFactory(
		PropertiesFacade properties)
	{
		String str=properties.getPropertyOrNull("ebx.mail.smtp.ssl.factory");
		if(str==null)
			throw new BootException("Undefined Property [ebx.mail.smtp.ssl.factory]: mandatory because property [ebx.mail.smtp.ssl.activate] is set.");
		return str;
	}

	String getSMTPHost()
	{
		return this.smtpHost;
	}
	String getSMTPLogin()
	{
		return this.smtpLogin;
	}
	String getSMTPPassword()
	{
		return this.smtpPassword;
	}
	int getSMTPPort()
	{
		return this.smtpPort;
	}
	long getSMTPConnectionTimeout()
	{
		return this.smtpConnectionTimeout;
	}
	long getSMTPTimeout()
	{
		return this.smtpTimeout;
	}
	long getSMTPWriteTimeout()
	{
		return this.smtpWriteTimeout;
	}
	String getSSLProvider()
	{
		// This dereferences sslProvider, so it may only be called when SSL is activated;
		// toListOfInfos keeps to that rule.
		return this.sslProvider.getClass().getName();
	}
	String getSSLFactory()
	{
		return this.sslFactory;
	}
	Session getMailSession()
	{
		return this.session;
	}

	/**
	 * Appends one line per setting to the caller's list. The login line appears only when a login
	 * is set, the SSL lines only when SSL is activated, and the password is left out.
	 */
	void toListOfInfos(
		List<String> infos)
	{
		infos.add("smtpHost: "+this.getSMTPHost());
		infos.add("smtpPort: "+this.getSMTPPort());
		infos.add("smtpConnectionTimeout: "+this.getSMTPConnectionTimeout()+" ms");
		infos.add("smtpTimeout: "+this.getSMTPTimeout()+" ms");
		infos.add("smtpWriteTimeout: "+this.getSMTPWriteTimeout()+" ms");
		if(this.getSMTPLogin()!=null)
			infos.add("smtpLogin: "+this.getSMTPLogin());
		if(this.isSslActivated)
		{
			infos.add("sslProvider: "+this.getSSLProvider());
			infos.add("sslFactory: "+getSSLFactory());
		}
	}
}
