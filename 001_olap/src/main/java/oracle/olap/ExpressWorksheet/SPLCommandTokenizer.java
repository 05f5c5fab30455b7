/*
 * Splits a command line at semicolons that are outside single-quoted text, returning one command
 * per nextToken call. hasMoreTokens turns false once the line is used up.
 */
package oracle.olap.ExpressWorksheet;

/**
 * The SPL Command Tokeninzer Breaks up an SPL Command line by the command
 * seperator (';') while ignoring literals (i.e. strings in quotes (' ')
 * For example:
 * Command Line = "HelloWorld;'some text;2001';";
 * returns the tokens "HelloWorld" and "'some text;2001'"
 */

public class SPLCommandTokenizer
{
    private String commandLine;
    private String nextCommand;
    private boolean moreTokens = true;
    private int curPos;
    private int commandLineLen;

    public SPLCommandTokenizer(String commandLine)
    {
        this.commandLine = commandLine;
        this.curPos = 0;
        this.commandLineLen = commandLine.length();
        // An empty line reports no tokens at once; a null line throws here.
        this.moreTokens = commandLineLen > 0;
    }

    public boolean hasMoreTokens()
    {
        return moreTokens;
    }

    /**
     * Must only be called while hasMoreTokens is true. Each quote toggles the quote state, so a
     * ';' inside quotes stays in the command, and the ending ';' is left out. "a;b" gives "a" then
     * "b"; "a;" gives "a" and then stops, because nothing follows the ';'.
     */
    public String nextToken()
    {
        boolean quoteActive = false;
        boolean notDoneYet = true;
        int parsePos = curPos;

        while (notDoneYet)
        {
            if (commandLine.charAt(parsePos) == '\'')
            {
                if (quoteActive == false)
                {
                    quoteActive = true;
                }
                else
                {
                    quoteActive = false;
                }
            }
            else if (commandLine.charAt(parsePos) == ';')
            {
                if (quoteActive == false)
                {
                    nextCommand = commandLine.substring(curPos, parsePos);
                    curPos = parsePos + 1;
                    if (curPos >= commandLineLen)
                        moreTokens = false;
                    notDoneYet = false;
                }
            }

            if (notDoneYet)
            {
                if (++parsePos >= commandLineLen)
                {
                    nextCommand = commandLine.substring(curPos, parsePos);
                    moreTokens = false;
                    notDoneYet = false;
                }
            }
        }

        return nextCommand;
    }
}
