/* Stand-in for the maker's workspace metadata API (not available): the failure of a metadata
   operation or of the engine command behind it, with the engine's message. */
package oracle.AWXML;

public class AWException extends RuntimeException
{
    public AWException(String message)
    {
        super(message);
    }

    public AWException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
