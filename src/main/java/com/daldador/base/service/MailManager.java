/*
 * Sends mail asynchronously. post adds messages to a queue, and a daemon thread wakes every
 * polling interval and drains it. _initializeFromPropertiesFacade must run first: it reads the
 * activation flag, takes the Session from the SMTP properties or from a JNDI entry, computes the
 * interval and starts the thread. For each message, the drain builds a MimeMessage and sends it
 * through a Transport, logging failures instead of throwing. stopThread interrupts the sender.
 */
package com.daldador.base.service;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;
import com.daldador.boot.jndi.JNDI_DeploymentEntries;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The mail manager.
 * 
 */
@EBXInternalAPI
public final class MailManager implements Runnable
{
	/**
	 * Used when the property is missing or empty: 10 s becomes 10000 ms.
	 */
	private static final int POLLING_INTERVAL_DEFAULT = 10; // in second
	private boolean isActivated;
	/**
	 * Incremented only inside the synchronized getNextIDMessage.
	 */
	private long cptID = 0L;
	/**
	 * Shared between posting threads and the sender thread. Every add and remove locks on the list
	 * itself.
	 */
	private final LinkedList<MailMessage> messageQueue = new LinkedList<MailMessage>();
	private Thread mailSenderThread;
	private int pollingIntervalInMilliseconds;
	private MailSpecificProperties specificProperties;
	private Session session;
	/**
	 * Prefix of message IDs, fixed at class load. The first ID is this value followed by "-1".
	 */
	private static final long initTime = System.currentTimeMillis();

	public static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Starts the mail sender thread if it is not already running.
	 */
	private void initializeThread()
	{
		// A live thread is reused, so a repeated initialization does not start a second sender.
		if (this.mailSenderThread != null && this.mailSenderThread.isAlive())
		{
			return;
		}
		this.mailSenderThread = ThreadUtils.newDaemonThread("ebx-mailSender", this);
		this.mailSenderThread.start();
	}

	public void _initializeFromPropertiesFacade(PropertiesFacade properties)
	{
		this.isActivated = readPropertyActivation(properties);

		// When inactive, no session is set and no thread is started.
		if (!this.isActivated)
		{
			this.isActivated = false;
			this.mailSenderThread = null;
			return;
		}

		// An empty SMTP host selects the JNDI mail session. Otherwise the session is built from
		// the mail properties.
		if (StringUtils.isEmpty(MailSpecificProperties.readPropertySMTPHost(properties)))
		{
			this.specificProperties = null;
			this.session = JNDI_DeploymentEntries.getJavaMailSession("mail/EBX_MAIL_SESSION");
		}
		else
		{
			this.specificProperties = new MailSpecificProperties(properties);
			this.session = this.specificProperties.getMailSession();
		}

		int pollingIntervalInSecond = readPropertyPollingIntervalInSecond(properties);
		// For example, a property value of "30" gives 30000 ms.
		this.pollingIntervalInMilliseconds = pollingIntervalInSecond * 1000;

		initializeThread();
	}

	private boolean readPropertyActivation(PropertiesFacade properties)
	{
		String value = properties.getPropertyOrNull("ebx.mail.activate");
		if (value == null)
		{
			return false;
		}
		// Only "true", in any letter case, activates mail; any other text deactivates it.
		return Boolean.parseBoolean(value);
	}

	private int readPropertyPollingIntervalInSecond(PropertiesFacade properties)
	{
		String value = properties.getPropertyOrNull("ebx.mail.polling.interval");

		// Missing or empty means the default. Non-integer or non-positive values stop startup with
		// a BootException.
		if (StringUtils.isEmpty(value))
		{
			return POLLING_INTERVAL_DEFAULT;
		}

		try
		{
			int result = Integer.parseInt(value);

			if (result <= 0)
			{
				throw new BootException("Wrong property [ebx.mail.polling.interval]: value must be strictly greater than 0 (specified value is"
						+ result + ").");
			}

			return result;
		}
		catch (NumberFormatException ex)
		{
			throw new BootException("Wrong property [ebx.mail.polling.interval]: value must be an integer (specified value is"
					+ value + ").");
		}
	}

	private void checkQueue()
	{
		MailMessage email;
		while (!this.messageQueue.isEmpty())
		{
			// The lock covers only the removal, so slow sending does not block post. Messages
			// posted during the drain are sent in the same pass.
			synchronized (this.messageQueue)
			{
				email = this.messageQueue.removeFirst();
			}
			handleMessage(email);
		}
	}

	/**
	 * Creates a mime message according to the given mail message and the mail
	 * session
	 * 
	 * @param mailMessage
	 * @param session
	 * @return the mime message
	 * @throws Exception
	 */
	private MimeMessage computeMimeMessageFrom(MailMessage mailMessage,
			Session session) throws Exception
	{
		MimeMessage mm = new MimeMessage(session);
		// Each address is parsed by InternetAddress. A malformed one throws, and handleMessage
		// catches and logs it.
		mm.setFrom(new InternetAddress(mailMessage.getSenderMail()));
		Iterator<String> toIterator = mailMessage.getRecipientsTo().iterator();
		String address;
		while (toIterator.hasNext())
		{
			address = toIterator.next();
			mm.addRecipient(Message.RecipientType.TO, new InternetAddress(
					address));
		}

		Iterator<String> ccIterator = mailMessage.getRecipientsCC().iterator();
		while (ccIterator.hasNext())
		{
			address = ccIterator.next();
			mm.addRecipient(Message.RecipientType.CC, new InternetAddress(
					address));
		}
		Iterator<String> bccIterator = mailMessage.getRecipientsBCC()
				.iterator();
		while (bccIterator.hasNext())
		{
			address = bccIterator.next();
			mm.addRecipient(Message.RecipientType.BCC, new InternetAddress(
					address));
		}
		mm.setSubject(mailMessage.getSubject(), DEFAULT_ENCODING);
		String textMessage = mailMessage.getMessage();
		// With an attachment, the body becomes a plain-text part followed by a file part named
		// after the trimmed file name. The HTML flag is only consulted when there is no
		// attachment.
		if (mailMessage.isAttachmentPresent())
		{
			Multipart multipart = new MimeMultipart();
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setText(textMessage, DEFAULT_ENCODING);
			multipart.addBodyPart(messageBodyPart);
			messageBodyPart = new MimeBodyPart();
			DataSource source = new FileDataSource(
					mailMessage.getAttachment());
			messageBodyPart.setDataHandler(new DataHandler(source));
			messageBodyPart.setFileName(mailMessage.getAttachment().getName()
					.trim());
			multipart.addBodyPart(messageBodyPart);
			mm.setContent(multipart);
		}
		else
		{
			if (mailMessage.isHTML())
			{
				mm.setContent(textMessage, "text/html; charset="
						+ DEFAULT_ENCODING);
			}
			else
			{
				mm.setText(textMessage, DEFAULT_ENCODING);
			}
		}
		return mm;
	}

	/**
	 * Synchronized so that concurrent callers always get distinct counter values.
	 */
	public synchronized String getNextIDMessage()
	{
		this.cptID = this.cptID + 1;
		return initTime + "-" + this.cptID;
	}

	public int getPollingInterval()
	{
		return this.pollingIntervalInMilliseconds;
	}

	private void handleMessage(MailMessage email)
	{
		// A message dequeued while inactive is logged and dropped, not put back on the queue.
		if (!this.isActivated)
		{
			VM.log.mailError("Message not sent because mail manager is not activated [" + email.toStringForLog() + "].");
			return;
		}
		// The default recipient only selects the Transport; the actual recipients come from the
		// MIME message.
		String defaultRecipient = email.getRecipientDefault();
		if (defaultRecipient == null)
		{
			VM.log.mailError("Message not sent because no recipient address [" + email.toStringForLog() + "].");
			return;
		}
		try
		{
			MimeMessage mime = computeMimeMessageFrom(email, this.session);
			InternetAddress address = new InternetAddress(defaultRecipient);
			Transport transport = this.session.getTransport(address);
			// The connection is closed in the finally block, so it is released even when sending
			// fails.
			transport.connect();
			try
			{
				// saveChanges updates the message headers before sending.
				mime.saveChanges();
				transport.sendMessage(mime, mime.getAllRecipients());
			}
			finally
			{
				transport.close();
			}
			VM.log.mailInfoSentMessage(email);
		}
		catch (Throwable t)
		{
			// Catching Throwable keeps the sender loop alive after any failure with a single
			// message.
			VM.log.mailError("Error when sending mail [" + email.toStringForLog() + "] ", t);
		}
	}

	public boolean isActivated()
	{
		return this.isActivated;
	}

	/**
	 * Does nothing if the thread was never started.
	 */
	public void stopThread()
	{
		if (this.mailSenderThread == null)
		{
			return;
		}
		this.mailSenderThread.interrupt();
	}

	/**
	 * A null message is rejected. A posted message waits for the next tick, which can be up to one
	 * full polling interval away.
	 */
	public void post(MailMessage in_mail)
	{
		if (in_mail == null)
		{
			throw new PreconditionFailure("Mail cannot be null");
		}

		synchronized (this.messageQueue)
		{
			this.messageQueue.addLast(in_mail);
		}
	}

	@Override
	public void run()
	{
		// The loop sleeps before each drain. An interrupt during the sleep ends the thread with a
		// warning; one at any other time is seen at this check.
		while (!this.mailSenderThread.isInterrupted())
		{
			try
			{
				Thread.sleep(this.pollingIntervalInMilliseconds);
			}
			catch (InterruptedException e)
			{
				VM.log.kernelWarn("Mail manager stopped (InterruptedException: " + e.getMessage() + ")");
				return;
			}
			checkQueue();
			// The loop stops after a drain if the manager is no longer activated.
			if (!this.isActivated)
			{
				return;
			}
		}
	}

	/**
	 * Builds display lines: the SMTP property details or the JNDI resource name, plus the interval
	 * in ms, or just "not activated".
	 */
	public List<String> toListOfInfos()
	{
		List<String> infos = new ArrayList<String>();
		if (isActivated())
		{
			if (this.specificProperties != null)
			{
				this.specificProperties.toListOfInfos(infos);
			}
			else
			{
				infos.add("JNDI resource name 'mail/EBX_MAIL_SESSION'");
			}
			infos.add("pollingInterval: " + getPollingInterval() + " ms");
		}
		else
		{
			infos.add("not activated");
		}
		return infos;
	}
}
