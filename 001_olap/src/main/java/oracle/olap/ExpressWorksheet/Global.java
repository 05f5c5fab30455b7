package oracle.olap.ExpressWorksheet;

import java.text.MessageFormat;

import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * The worksheet's messages, looked up by their WorksheetMsgID keys in the message bundle the
 * front end sets. The one-argument form returns the raw text (callers format patterns
 * themselves); the others fill its {0} and {1} with MessageFormat.
 */
public class Global
{
	private static MessageBundle msgBundle = null;

	/**
	 * A bundle set here replaces the default even after messages have been read from it.
	 */
	public static synchronized void setMessageBundle(MessageBundle bundle)
	{
		msgBundle = bundle;
	}

	private static synchronized MessageBundle getMessageBundle()
	{
		// Until the front end sets one, the worksheet's own bundle is used.
		if (msgBundle == null)
		{
			// Built only once, because both accessors are synchronized on the class.
			msgBundle = new MessageBundle(WorksheetMsgID.facility);
			msgBundle.setPackage("oracle.olap.ExpressWorksheet");
		}
		return msgBundle;
	}

	public static String getMessage(String id)
	{
		return getMessageBundle().getMessage(id);
	}

	public static String getMessage(String id, String arg0)
	{
		// The text is used as a MessageFormat pattern here, so a literal quote in it must be
		// doubled.
		return MessageFormat.format(getMessage(id), new Object[] { arg0 });
	}

	public static String getMessage(String id, String arg0, String arg1)
	{
		return MessageFormat.format(getMessage(id), new Object[] { arg0, arg1 });
	}
}
