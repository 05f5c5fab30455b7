package oracle.olap.ExpressWorksheet;

/**
 * Tells whether there is a database connection (the command log enables its Execute and Edit
 * buttons only while there is).
 */
public interface CheckConnection
{
	/**
	 * True only while a database connection exists at the time of the call.
	 */
	boolean isConnected();
}
