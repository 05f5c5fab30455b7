/* Stand-in for the OLAP engine of the database server (not available): a plain interpreter of the
   engine commands the program sends and a worksheet user types. Statements are separated by ';'
   or new lines (a line ending in '-' goes on), keywords are case-insensitive, text literals are
   quoted with '' or backslash escapes, and every reply is computed from the stored state. */
package standin.olap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.olap.AwObject.Kind;
import standin.olap.Engine.EngineError;
import standin.olap.Expression.Context;
import standin.olap.Expression.Keyword;
import standin.olap.Expression.Parser;
import standin.olap.Expression.Tok;
import standin.olap.Session.Attachment;

class Interpreter
{
    /** The commands this interpreter knows (SHOW RESERVED lists them with the functions and types). */
    static final String[] COMMANDS = { "AW", "DEFINE", "DELETE", "UPDATE", "COMMIT", "CONSIDER", "LD",
        "PROPERTY", "PROGRAM", "MODEL", "AGGMAP", "ALLOCMAP", "EQ", "END", "DESCRIBE", "FULLDSC", "LISTNAMES",
        "LIMIT", "SORT", "MAINTAIN", "SHOW", "REPORT", "COPYDFN", "COMPILE", "ALLSTAT", "CDA", "FILECLOSE",
        "FILEDELETE", "FILEPUT", "IMPORT", "EXPORT" };
    static final String[] FUNCTIONS = { "OBJ", "NAFILL", "FILEOPEN", "FILEGET", "FILENEXT", "STATLEN", "VALUES",
        "ISVALUE", "JOINCHARS", "JOINLINES", "UPCASE", "LOWCASE", "CONVERT", "ABS", "ROUND" };
    static final String[] OPERATORS = { "AND", "OR", "NOT", "EQ", "NE", "LT", "GT", "LE", "GE", "LIKE", "NA",
        "YES", "NO", "TRUE", "FALSE", "TO", "ADD", "REMOVE", "KEEP", "ALL", "MERGE", "FROM", "INTO", "EIF", "FILE" };
    /** Words that may open a statement inside a program body. */
    static final String[] PROGRAM_WORDS = { "ARG", "ARGUMENT", "VARIABLE", "IF", "THEN", "ELSE", "DO", "DOEND",
        "FOR", "WHILE", "RETURN", "GOTO", "TRAP", "SIGNAL", "CALL", "BREAK", "CONTINUE", "SWITCH", "CASE",
        "DEFAULT", "SWITCHEND", "PUSHLEVEL", "POPLEVEL", "PUSH", "POP", "ROW", "HEADING", "BLANK", "TEMPSTAT" };
    static final List<String> DIMENSION_TYPES = Arrays.asList("TEXT", "NTEXT", "ID", "INTEGER", "NUMBER", "DAY",
        "WEEK", "MONTH", "QUARTER", "YEAR");
    static final List<String> VALUE_TYPES = Arrays.asList("BOOLEAN", "DATE", "DATETIME", "DECIMAL", "ID",
        "INTEGER", "LONGINTEGER", "NTEXT", "NUMBER", "SHORTINTEGER", "SHORT", "TEXT");

    Interpreter(Session session, Connection conn)
    {
        m_session = session;
        m_conn = conn;
    }

    String getOutput()
    {
        return m_out.toString();
    }

    // ------------------------------------------------------------------ statements

    String run(String text) throws SQLException
    {
        m_text = text;
        m_pos = 0;
        while (m_pos < m_text.length())
        {
            String stmt = nextStatement();
            String trimmed = stmt.trim();
            if (trimmed.length() == 0)
                continue;
            String first = trimmed.split("\\s+", 2)[0].toUpperCase();
            if (trimmed.split("\\s+").length == 1
                && (first.equals("PROGRAM") || first.equals("MODEL") || first.equals("AGGMAP") || first.equals("ALLOCMAP")))
                body(first);
            else if (first.equals("EQ"))
                eq();
            else if (first.equals("LD"))
                ld(trimmed.substring(2));
            else
            {
                try
                {
                    statement(stmt);
                }
                catch (ClassCastException | IndexOutOfBoundsException | NumberFormatException | NullPointerException e)
                {
                    throw new EngineError(35016, "Syntax error in: " + trimmed);
                }
            }
        }
        return m_out.toString();
    }

    /** The next statement, up to ';' or a new line outside quotes; '"' starts a comment. */
    private String nextStatement()
    {
        StringBuilder b = new StringBuilder();
        int i = m_pos;
        m_stmtStart = i;
        while (i < m_text.length())
        {
            char c = m_text.charAt(i);
            if (c == '\'')
            {
                int j = i + 1;
                while (j < m_text.length() && m_text.charAt(j) != '\n')
                {
                    char d = m_text.charAt(j);
                    if (d == '\\')
                        j++;
                    else if (d == '\'' && j + 1 < m_text.length() && m_text.charAt(j + 1) == '\'')
                        j++;
                    else if (d == '\'')
                        break;
                    j++;
                }
                j = Math.min(j + 1, m_text.length());
                b.append(m_text, i, j);
                i = j;
            }
            else if (c == '"')
            {
                while (i < m_text.length() && m_text.charAt(i) != '\n')
                    i++;
            }
            else if (c == ';')
            {
                i++;
                break;
            }
            else if (c == '\n')
            {
                i++;
                String sofar = b.toString().replaceAll("\\s+$", "");
                if (!sofar.endsWith("-"))
                    break;
                b.setLength(0);
                b.append(sofar, 0, sofar.length() - 1).append(' ');
            }
            else
            {
                b.append(c);
                i++;
            }
        }
        m_pos = i;
        return b.toString();
    }

    private static final Pattern END_AT = Pattern.compile("[ \\t\\r]*(?i:end)[ \\t\\r]*(?:[\\n;]|$)");

    /** PROGRAM / MODEL / AGGMAP / ALLOCMAP: the body runs to a statement END (or to the end of the text). */
    private void body(String keyword)
    {
        AwObject object = currentObject();
        Kind wanted = keyword.equals("PROGRAM") ? Kind.PROGRAM : keyword.equals("MODEL") ? Kind.MODEL : Kind.AGGMAP;
        if (object.getKind() != wanted)
            throw new EngineError(34494, object.getName() + " is not a " + wanted.name() + ".");
        int start = Math.min(m_pos, m_text.length());
        String body = m_text.substring(start);
        m_pos = m_text.length();
        boolean quoted = false;
        boolean comment = false;
        for (int i = Math.max(0, start - 1); i < m_text.length(); i++)
        {
            char c = m_text.charAt(i);
            if (c == '\n')
                quoted = comment = false;
            else if (comment)
                continue;
            else if (c == '\'')
                quoted = !quoted;
            else if (c == '"' && !quoted)
                comment = true;
            if ((c == '\n' || c == ';') && !quoted && !comment)
            {
                Matcher m = END_AT.matcher(m_text).region(i + 1, m_text.length());
                if (m.lookingAt())
                {
                    body = m_text.substring(start, Math.max(start, i));
                    m_pos = m.end();
                    break;
                }
            }
        }
        object.setBody(keyword, body);
        changed(m_session.m_currentWorkspace);
    }

    /** EQ expression: the rest of the text up to ';' (new lines included). */
    private void eq()
    {
        AwObject object = currentObject();
        if (object.getKind() != Kind.FORMULA)
            throw new EngineError(34494, object.getName() + " is not a FORMULA.");
        int i = m_text.toUpperCase().indexOf("EQ", m_stmtStart) + 2;
        int end = i;
        boolean quoted = false;
        while (end < m_text.length() && (quoted || m_text.charAt(end) != ';'))
        {
            if (m_text.charAt(end) == '\'')
                quoted = !quoted;
            end++;
        }
        String expr = m_text.substring(i, end).trim();
        new Parser(this, Expression.lex(expr), 0).expression();
        object.setBody("EQ", expr);
        m_pos = Math.min(end + 1, m_text.length());
        changed(m_session.m_currentWorkspace);
    }

    private void ld(String text)
    {
        AwObject object = currentObject();
        object.setLd(text.trim());
        changed(m_session.m_currentWorkspace);
    }

    private void statement(String stmt) throws SQLException
    {
        List<Tok> toks = Expression.lex(stmt);
        Tok first = toks.get(0);
        if (first.m_type != Expression.WORD)
            throw new EngineError(35016, "Syntax error at '" + first.m_text + "'.");
        if (isAssignment(toks))
        {
            assign(toks);
            return;
        }
        switch (first.upper())
        {
            case "AW": aw(toks); break;
            case "DEFINE": case "DFN": define(stmt, toks); break;
            case "DELETE": delete(toks); break;
            case "UPDATE": update(toks); break;
            case "COMMIT": m_conn.commit(); break;
            case "CONSIDER": consider(toks); break;
            case "PROPERTY": property(toks); break;
            case "DESCRIBE": case "DSC": case "FULLDSC": describe(toks); break;
            case "LISTNAMES": listnames(toks); break;
            case "LIMIT": case "LMT": limit(toks); break;
            case "SORT": sort(toks); break;
            case "MAINTAIN": case "MNT": maintain(toks); break;
            case "SHOW": show(toks); break;
            case "REPORT": case "RPR": report(toks); break;
            case "COPYDFN": copydfn(toks); break;
            case "COMPILE": compile(toks); break;
            case "ALLSTAT": m_session.m_status.clear(); break;
            case "CDA": cda(toks); break;
            case "FILECLOSE": fileClose(toks); break;
            case "FILEDELETE": fileDelete(toks); break;
            case "FILEPUT": filePut(toks); break;
            case "EXPORT": exportEif(toks); break;
            case "IMPORT": importEif(toks); break;
            case "CALL": call(object(text(toks, 1)).m_obj); break;
            default:
                Found program = findObject(first.m_text);
                if (program == null || program.m_obj.getKind() != Kind.PROGRAM)
                    throw new EngineError(34480, first.m_text.toUpperCase() + " is not a valid command.");
                call(program.m_obj);
        }
    }

    /** CALL program (arguments in parentheses are not read), or the program's name as a command: its lines run in order. */
    private void call(AwObject o) throws SQLException
    {
        if (o.getKind() != Kind.PROGRAM)
            throw new EngineError(34494, o.getName() + " is not a PROGRAM.");
        String text = m_text;
        int pos = m_pos;
        try
        {
            // A program body runs here as plain top-level statements through run(), so lines that
            // open with ARG, IF, WHILE, DO, RETURN or other words in PROGRAM_WORDS reach
            // statement() and fail as unknown commands, while the engine runs them as the
            // program's own control flow.
            run(o.getBody());
        }
        finally
        {
            m_text = text;
            m_pos = pos;
        }
    }

    private static boolean isAssignment(List<Tok> toks)
    {
        if (toks.size() > 1 && toks.get(1).is("="))
            return true;
        if (toks.size() > 1 && toks.get(1).is("("))
        {
            int depth = 0;
            for (int i = 1; i < toks.size(); i++)
            {
                if (toks.get(i).is("("))
                    depth++;
                else if (toks.get(i).is(")") && --depth == 0)
                    return i + 1 < toks.size() && toks.get(i + 1).is("=");
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ AW

    private void aw(List<Tok> toks) throws SQLException
    {
        String sub = word(toks, 1);
        if (sub.equals("LIST"))
        {
            for (Attachment a : m_session.m_attachments)
                m_out.append(String.format("%-20s %s %-9s %s%n", a.m_workspace.getName(), a.listMode(),
                    a.m_changed ? "CHANGED" : "UNCHANGED", a.m_workspace.getQualifiedName()).replace("\r", ""));
            return;
        }
        String qn = qualify(text(toks, 2));
        String owner = qn.substring(0, qn.indexOf('.'));
        String name = qn.substring(qn.indexOf('.') + 1);
        Attachment own = m_session.findAttachment(qn);
        switch (sub)
        {
            case "CREATE":
            {
                if (owner.equals("SYS") && (name.equals("EXPRESS") || name.equals("AWCREATE")) || Workspace.exists(m_conn, owner, name))
                    throw new EngineError(33270, "Analytic workspace " + qn + " already exists.");
                String tablespace = "";
                for (int i = 3; i + 1 < toks.size(); i++)
                {
                    if (toks.get(i).is("TABLESPACE"))
                        tablespace = toks.get(i + 1).m_text;
                }
                Workspace ws = Workspace.create(m_conn, owner, name, tablespace);
                m_session.m_attachments.add(0, new Attachment(ws, "rw", false));
                break;
            }
            case "ATTACH":
                attach(qn, own, attachMode(toks));
                break;
            case "DETACH":
                if (own == null)
                    throw new EngineError(34344, "Analytic workspace " + qn + " is not attached.");
                detach(own);
                break;
            case "DELETE":
                if (!Workspace.exists(m_conn, owner, name))
                    throw new EngineError(33262, "Analytic workspace " + qn + " does not exist.");
                synchronized (Engine.class)
                {
                    for (Session other : Engine.sessionsOfDatabase(m_session))
                    {
                        if (other != m_session && other.findAttachment(qn) != null)
                            throw new EngineError(33290, "Analytic workspace " + qn + " is attached by another session.");
                    }
                    if (own != null)
                        detach(own);
                    Workspace.drop(m_conn, owner, name);
                }
                break;
            default:
                throw new EngineError(34480, "AW " + sub + " is not a valid command.");
        }
    }

    private static String attachMode(List<Tok> toks)
    {
        String words = "";
        for (int i = 3; i < toks.size(); i++)
            words += " " + toks.get(i).upper() + " ";
        if (words.contains(" MULTI "))
            return "multi";
        if (words.contains(" RWX ") || words.contains(" EXCLUSIVE "))
            return "rwx";
        if (words.contains(" RW ") || words.contains(" WRITE "))
            return "rw";
        return "ro";
    }

    private static int rank(String mode)
    {
        return Arrays.asList("ro", "multi", "rw", "rwx").indexOf(mode);
    }

    private void attach(String qn, Attachment own, String mode) throws SQLException
    {
        synchronized (Engine.class)
        {
            if (own == null && qn.equals("SYS.EXPRESS"))
                own = new Attachment(new Workspace("SYS", "EXPRESS"), "ro", true);
            else if (own == null && qn.equals("SYS.AWCREATE"))
                own = new Attachment(new Workspace("SYS", "AWCREATE"), "ro", true);
            else if (own == null || (!own.m_builtIn && rank(mode) > rank(own.m_mode)))
            {
                String owner = qn.substring(0, qn.indexOf('.'));
                String name = qn.substring(qn.indexOf('.') + 1);
                if (own == null && !Workspace.exists(m_conn, owner, name))
                    throw new EngineError(33262, "Analytic workspace " + qn + " does not exist.");
                for (Session other : Engine.sessionsOfDatabase(m_session))
                {
                    Attachment theirs = other == m_session ? null : other.findAttachment(qn);
                    if (theirs != null && conflicts(mode, theirs.m_mode))
                        throw new EngineError(33290, "Analytic workspace " + qn + " is already attached by another session in "
                            + theirs.listMode() + " mode.");
                }
                if (own == null)
                    own = new Attachment(Workspace.load(m_conn, owner, name), mode, false);
                own.m_mode = mode;
            }
            m_session.m_attachments.remove(own);
            m_session.m_attachments.add(0, own);
        }
    }

    private static boolean conflicts(String wanted, String theirs)
    {
        switch (wanted)
        {
            case "rwx": return true;
            case "rw": return !theirs.equals("ro");
            case "multi": return theirs.equals("rw") || theirs.equals("rwx");
            default: return theirs.equals("rwx");
        }
    }

    private void detach(Attachment a)
    {
        m_session.m_attachments.remove(a);
        String prefix = a.m_workspace.getQualifiedName() + "!";
        m_session.m_status.keySet().removeIf(k -> k.startsWith(prefix));
        if (m_session.m_currentWorkspace == a.m_workspace)
        {
            m_session.m_currentWorkspace = null;
            m_session.m_currentObject = null;
        }
    }

    /** OWNER.NAME for a workspace name as written (the session's user owns an unqualified one). */
    private String qualify(String name)
    {
        String n = name.toUpperCase();
        if (n.equals("EXPRESS") || n.equals("AWCREATE"))
            return "SYS." + n;
        if (n.indexOf('.') < 0)
        {
            for (Attachment a : m_session.m_attachments)
            {
                if (a.m_workspace.getName().equals(n))
                    return a.m_workspace.getQualifiedName();
            }
            return m_session.m_user + "." + n;
        }
        return n;
    }

    private void update(List<Tok> toks) throws SQLException
    {
        List<Attachment> targets = new ArrayList<Attachment>();
        if (toks.size() == 1)
        {
            for (Attachment a : m_session.m_attachments)
            {
                if (a.isWritable() && !a.m_builtIn)
                    targets.add(a);
            }
        }
        for (int i = 1; i < toks.size(); i++)
        {
            if (toks.get(i).is(","))
                continue;
            String qn = qualify(toks.get(i).m_text);
            Attachment a = m_session.findAttachment(qn);
            if (a == null)
                throw new EngineError(34344, "Analytic workspace " + qn + " is not attached.");
            if (!a.isWritable() || a.m_builtIn)
                throw new EngineError(33292, "Analytic workspace " + qn + " is attached read-only and cannot be updated.");
            targets.add(a);
        }
        for (Attachment a : targets)
        {
            a.m_workspace.save(m_conn);
            a.m_changed = false;
        }
    }

    // ------------------------------------------------------------------ objects

    static class Found
    {
        Found(Attachment att, AwObject obj)
        {
            m_att = att;
            m_obj = obj;
        }

        final Attachment m_att;
        final AwObject m_obj;
    }

    /** An object of an attached workspace, by NAME, AW!NAME or OWNER.AW!NAME; null when there is none. */
    Found findObject(String name)
    {
        String n = name.toUpperCase();
        int bang = n.indexOf('!');
        for (Attachment a : m_session.m_attachments)
        {
            if (bang >= 0 && !qualify(n.substring(0, bang)).equals(a.m_workspace.getQualifiedName()))
                continue;
            AwObject o = a.m_workspace.find(bang >= 0 ? n.substring(bang + 1) : n);
            if (o != null)
                return new Found(a, o);
        }
        return null;
    }

    private Found object(String name)
    {
        Found f = findObject(name);
        if (f == null)
            throw new EngineError(34492, "Analytic workspace object " + name.toUpperCase() + " does not exist.");
        return f;
    }

    private Attachment current()
    {
        return m_session.m_attachments.get(0);
    }

    private AwObject currentObject()
    {
        Workspace ws = m_session.m_currentWorkspace;
        AwObject o = m_session.m_currentObject;
        if (o == null || ws == null || ws.find(o.getName()) != o)
            throw new EngineError(34496, "There is no current object: use CONSIDER or DEFINE first.");
        return o;
    }

    private void changed(Workspace ws)
    {
        m_session.markChanged(ws);
    }

    private void consider(List<Tok> toks)
    {
        Found f = object(text(toks, 1));
        m_session.m_currentWorkspace = f.m_att.m_workspace;
        m_session.m_currentObject = f.m_obj;
    }

    private static Kind kind(String word)
    {
        switch (word)
        {
            case "DIMENSION": case "DIM": return Kind.DIMENSION;
            case "COMPOSITE": case "COMP": return Kind.COMPOSITE;
            case "SURROGATE": case "SURR": return Kind.SURROGATE;
            case "VARIABLE": case "VAR": return Kind.VARIABLE;
            case "RELATION": case "REL": return Kind.RELATION;
            case "FORMULA": case "FORM": return Kind.FORMULA;
            case "PROGRAM": case "PRG": return Kind.PROGRAM;
            case "AGGMAP": return Kind.AGGMAP;
            case "MODEL": return Kind.MODEL;
            case "VALUESET": case "VS": return Kind.VALUESET;
            default: return null;
        }
    }

    private static String valueType(String word)
    {
        switch (word)
        {
            case "INT": return "INTEGER";
            case "DEC": return "DECIMAL";
            case "BOOL": return "BOOLEAN";
            case "SINT": return "SHORTINTEGER";
            case "LINT": return "LONGINTEGER";
            default: return VALUE_TYPES.contains(word) ? word : null;
        }
    }

    private void define(String stmt, List<Tok> toks)
    {
        String name = text(toks, 1).toUpperCase();
        if (!name.matches("[\\p{L}_][\\p{L}\\p{N}_.$#]*") || name.length() > 64)
            throw new EngineError(35016, "Syntax error: " + name + " is not a valid object name.");
        String kindWord = word(toks, 2);
        Kind kind = kind(kindWord);
        int i = 3;
        if (kind == null && valueType(kindWord) != null)
        {
            kind = Kind.VARIABLE;
            i = 2;
        }
        if (kind == null)
            throw new EngineError(35016, "Syntax error: " + kindWord + " is not an object type.");
        Attachment cur = current();
        if (cur.m_workspace.find(name) != null)
            throw new EngineError(34493, "Analytic workspace object " + name + " already exists.");
        AwObject o = new AwObject(name, kind);
        if (kind == Kind.FORMULA)
            formulaParts(o, i < toks.size() ? stmt.substring(toks.get(i).m_start) : "");
        else
            defineParts(o, stmt, toks, i);
        if (o.getDataType().length() == 0 && o.getDimensionText().length() == 0 && kind == Kind.DIMENSION)
            o.setDataType("TEXT");
        if (o.getDataType().length() == 0 && (kind == Kind.VARIABLE || kind == Kind.SURROGATE))
            o.setDataType(kind == Kind.VARIABLE ? "DECIMAL" : "TEXT");
        for (String dim : o.getDimensionNames())
            dimensionObject(dim);
        if (kind == Kind.RELATION || kind == Kind.VALUESET || kind == Kind.SURROGATE)
            dimensionObject(o.getOption("TARGET"));
        cur.m_workspace.add(o);
        changed(cur.m_workspace);
        m_session.m_currentWorkspace = cur.m_workspace;
        m_session.m_currentObject = o;
    }

    private void defineParts(AwObject o, String stmt, List<Tok> toks, int i)
    {
        Kind kind = o.getKind();
        while (i < toks.size())
        {
            Tok t = toks.get(i);
            String u = t.upper();
            if (t.is("<"))
            {
                int close = closing(toks, i, "<", ">");
                o.setDimensionText(stmt.substring(t.m_end, toks.get(close).m_start));
                i = close + 1;
            }
            else if (kind == Kind.DIMENSION && u.equals("CONCAT"))
            {
                int close = closing(toks, i + 1, "(", ")");
                o.setDataType("CONCAT");
                o.setDimensionText(stmt.substring(toks.get(i + 1).m_end, toks.get(close).m_start));
                i = close + 1;
            }
            else if ((kind == Kind.DIMENSION ? DIMENSION_TYPES.contains(u) : valueType(u) != null)
                && kind != Kind.RELATION && kind != Kind.VALUESET && kind != Kind.COMPOSITE && kind != Kind.AGGMAP
                && o.getDataType().length() == 0)
            {
                o.setDataType(kind == Kind.DIMENSION ? u : valueType(u));
                i++;
                if (i < toks.size() && toks.get(i).is("("))
                {
                    int close = closing(toks, i, "(", ")");
                    String[] ps = stmt.substring(toks.get(i).m_end, toks.get(close).m_start).replace(" ", "").split(",");
                    o.setOption("PRECISION", ps[0]);
                    o.setOption("SCALE", ps.length > 1 ? ps[1] : "");
                    i = close + 1;
                }
            }
            else if (u.equals("WIDTH") && i + 1 < toks.size())
            {
                o.setOption("WIDTH", toks.get(i + 1).m_text);
                i += 2;
            }
            else if (u.equals("HASH") || u.equals("BTREE") || u.equals("NOHASH"))
            {
                o.setOption("ALGORITHM", u);
                i++;
            }
            else if (u.equals("OWNSPACE") || u.equals("SHAREDSPACE"))
            {
                o.setOption("SPACE", u);
                i++;
            }
            else if (u.equals("SESSION") || u.equals("TEMP"))
            {
                o.setOption(u, u);
                i++;
            }
            else if ((u.equals("BEGINNING") || u.equals("ENDING")) && i + 1 < toks.size())
            {
                o.setOption(u, toks.get(i + 1).m_text);
                i += 2;
            }
            else if (t.m_type == Expression.NUMBER && kind == Kind.DIMENSION && i + 1 < toks.size()
                && (toks.get(i + 1).is("WEEK") || toks.get(i + 1).is("MONTH")))
            {
                o.setOption("MULTIPLE", t.m_text);
                i++;
            }
            else if (u.equals("LD"))
            {
                o.setLd(i + 1 < toks.size() ? stmt.substring(toks.get(i + 1).m_start).trim() : "");
                i = toks.size();
            }
            else if (t.m_type == Expression.WORD && o.getOption("TARGET").length() == 0
                && (kind == Kind.RELATION || kind == Kind.VALUESET || kind == Kind.SURROGATE || kind == Kind.PROGRAM))
            {
                o.setOption("TARGET", u);
                i++;
            }
            else
                throw new EngineError(35016, "Syntax error in the definition of " + o.getName() + " at '" + t.m_text + "'.");
        }
    }

    /** FORMULA parts: [type] [<dims>] [SESSION] [EQ] expression, in either order around the expression. */
    private void formulaParts(AwObject o, String rest)
    {
        String s = rest.trim();
        Matcher m;
        boolean again = true;
        while (again)
        {
            again = false;
            if ((m = Pattern.compile("(?is)^(.*?)\\s*\\bSESSION$").matcher(s)).matches())
            {
                o.setOption("SESSION", "SESSION");
                s = m.group(1);
                again = true;
            }
            if (s.endsWith(">"))
            {
                int open = s.lastIndexOf('<');
                o.setDimensionText(s.substring(open + 1, s.length() - 1));
                s = s.substring(0, open).trim();
                again = true;
            }
            if ((m = Pattern.compile("(?is)^(.*\\S)\\s+([A-Z]+)$").matcher(s)).matches() && valueType(m.group(2).toUpperCase()) != null)
            {
                o.setDataType(valueType(m.group(2).toUpperCase()));
                s = m.group(1).trim();
                again = true;
            }
        }
        if ((m = Pattern.compile("(?is)^([A-Z]+)\\b\\s*(.*)$").matcher(s)).matches() && valueType(m.group(1).toUpperCase()) != null)
        {
            o.setDataType(valueType(m.group(1).toUpperCase()));
            s = m.group(2);
        }
        if (s.startsWith("<"))
        {
            int close = s.indexOf('>');
            o.setDimensionText(s.substring(1, close));
            s = s.substring(close + 1).trim();
        }
        if ((m = Pattern.compile("(?is)^EQ\\b\\s*(.*)$").matcher(s)).matches())
            s = m.group(1);
        if (s.length() > 0)
        {
            new Parser(this, Expression.lex(s), 0).expression();
            o.setBody("EQ", s);
        }
    }

    private static int closing(List<Tok> toks, int open, String o, String c)
    {
        int depth = 0;
        for (int i = open; i < toks.size(); i++)
        {
            if (toks.get(i).is(o))
                depth++;
            else if (toks.get(i).is(c) && --depth == 0)
                return i;
        }
        throw new EngineError(35016, "Syntax error: '" + c + "' expected.");
    }

    /** The named dimension (or composite, surrogate); fails when there is none. */
    private Found dimensionObject(String name)
    {
        Found f = object(name);
        if (!f.m_obj.isDimensionLike())
            throw new EngineError(34494, f.m_obj.getName() + " is not a dimension.");
        return f;
    }

    private void delete(List<Tok> toks)
    {
        for (int i = 1; i < toks.size(); i++)
        {
            if (toks.get(i).is(","))
                continue;
            Found f = object(toks.get(i).m_text);
            Workspace ws = f.m_att.m_workspace;
            for (AwObject other : ws.getObjects())
            {
                if (other != f.m_obj && (other.getDimensionNames().contains(f.m_obj.getName())
                    || other.getOption("TARGET").equals(f.m_obj.getName())))
                    throw new EngineError(34495, f.m_obj.getName() + " cannot be deleted because " + other.getName() + " depends on it.");
            }
            ws.remove(f.m_obj.getName());
            m_session.m_status.remove(ws.getQualifiedName() + "!" + f.m_obj.getName());
            changed(ws);
        }
    }

    private void copydfn(List<Tok> toks)
    {
        String newName = text(toks, 1).toUpperCase();
        Found old = object(text(toks, 2));
        Attachment cur = current();
        if (cur.m_workspace.find(newName) != null)
            throw new EngineError(34493, "Analytic workspace object " + newName + " already exists.");
        AwObject copy = old.m_obj.copy(newName, false);
        copy.getMembers().clear();
        copy.getCells().clear();
        cur.m_workspace.add(copy);
        changed(cur.m_workspace);
    }

    private void property(List<Tok> toks)
    {
        AwObject o = currentObject();
        if (toks.size() == 1)
        {
            for (Map.Entry<String, String> p : o.getProperties().entrySet())
                m_out.append(quote(p.getKey())).append(' ').append(quote(p.getValue())).append('\n');
            return;
        }
        if (toks.get(1).is("DELETE"))
        {
            for (int i = 2; i < toks.size(); i++)
            {
                Tok t = toks.get(i);
                if (t.is("ALL") && t.m_type == Expression.WORD)
                    o.getProperties().clear();
                else if (!t.is(","))
                    o.getProperties().keySet().removeIf(k -> k.equalsIgnoreCase(t.m_text));
            }
        }
        else
        {
            Parser p = new Parser(this, toks, 2);
            Object value = checked(p.expression().eval(this, new Context()));
            o.getProperties().put(toks.get(1).m_text, format(value));
        }
        changed(m_session.m_currentWorkspace);
    }

    // ------------------------------------------------------------------ describe, names, status

    private void describe(List<Tok> toks)
    {
        List<AwObject> objects = new ArrayList<AwObject>();
        if (toks.size() == 1)
        {
            Workspace ws = current().m_workspace;
            for (String name : status(nameDimension()))
                objects.add(ws.find(name));
        }
        for (int i = 1; i < toks.size(); i++)
        {
            if (!toks.get(i).is(","))
                objects.add(object(toks.get(i).m_text).m_obj);
        }
        for (AwObject o : objects)
            m_out.append('\n').append(o.describe()).append('\n');
    }

    private void listnames(List<Tok> toks)
    {
        List<Kind> kinds = new ArrayList<Kind>();
        for (int i = 1; i < toks.size(); i++)
        {
            String w = toks.get(i).upper();
            Kind k = kind(w.endsWith("S") ? w.substring(0, w.length() - 1) : w);
            if (k == null)
                k = kind(w);
            if (k == null)
                throw new EngineError(35016, "Syntax error: " + w + " is not an object type.");
            kinds.add(k);
        }
        boolean all = kinds.isEmpty();
        if (all)
            kinds.addAll(Arrays.asList(Kind.values()));
        List<AwObject> objects = current().m_workspace.getObjects();
        boolean first = true;
        for (Kind k : kinds)
        {
            List<String> names = new ArrayList<String>();
            for (AwObject o : objects)
            {
                if (o.getKind() == k)
                    names.add(o.getName());
            }
            if (all && names.isEmpty())
                continue;
            String title = names.size() + " " + k.name() + (names.size() == 1 ? "" : "s");
            m_out.append(first ? "" : "\n").append(title).append('\n').append("-".repeat(title.length())).append('\n');
            for (String n : names)
                m_out.append(n).append('\n');
            first = false;
        }
    }

    /** A dimension whose status a session keeps: its key, all its values in order. */
    static class Dim
    {
        Dim(String name, String key, List<String> values)
        {
            m_name = name;
            m_key = key;
            m_values = values;
        }

        final String m_name;
        final String m_key;
        final List<String> m_values;
    }

    private Dim nameDimension()
    {
        Workspace ws = current().m_workspace;
        List<String> names = new ArrayList<String>();
        for (AwObject o : ws.getObjects())
            names.add(o.getName());
        return new Dim("NAME", ws.getQualifiedName() + "!NAME", names);
    }

    private Dim dimension(String name)
    {
        String n = name.toUpperCase();
        if (n.equals("NAME") && findObject(n) == null)
            return nameDimension();
        Found f = object(n);
        if (f.m_obj.getKind() != Kind.DIMENSION && f.m_obj.getKind() != Kind.SURROGATE)
            throw new EngineError(34494, f.m_obj.getName() + " is not a dimension.");
        return new Dim(f.m_obj.getName(), f.m_att.m_workspace.getQualifiedName() + "!" + f.m_obj.getName(), f.m_obj.getMembers());
    }

    /** All values of a dimension, in dimension order. */
    List<String> dimensionValues(String name)
    {
        return dimension(name).m_values;
    }

    List<String> status(Dim d)
    {
        List<String> st = m_session.m_status.get(d.m_key);
        if (st == null)
            return new ArrayList<String>(d.m_values);
        List<String> result = new ArrayList<String>(st);
        result.retainAll(d.m_values);
        return result;
    }

    private void setStatus(Dim d, List<String> values)
    {
        if (values.isEmpty() && !toBoolean(nafill(m_session.getVariable("OKNULLSTATUS"), Boolean.FALSE)))
            throw new EngineError(34499, "The status of " + d.m_name + " would be empty; set OKNULLSTATUS to YES to allow it.");
        m_session.m_status.put(d.m_key, values);
    }

    private void limit(List<Tok> toks)
    {
        Dim d = dimension(text(toks, 1));
        if (toks.size() == 2)
            return;
        String op = word(toks, 2);
        List<String> chosen = new ArrayList<String>();
        if (toks.size() == 4 && toks.get(3).is("ALL") && toks.get(3).m_type == Expression.WORD)
            chosen.addAll(d.m_values);
        else if (toks.size() == 5 && (toks.get(3).is("FIRST") || toks.get(3).is("LAST")))
        {
            List<String> st = op.equals("TO") ? d.m_values : status(d);
            int n = Math.min(st.size(), Integer.parseInt(toks.get(4).m_text));
            chosen.addAll(toks.get(3).is("FIRST") ? st.subList(0, n) : st.subList(st.size() - n, st.size()));
        }
        else
        {
            Parser p = new Parser(this, toks, 3);
            List<Expression> items = p.list();
            if (!p.atEnd())
                throw new EngineError(35016, "Syntax error at '" + p.peek().m_text + "'.");
            Object probe = items.size() == 1 && !d.m_values.isEmpty()
                ? items.get(0).eval(this, new Context().bind(d.m_name, d.m_values.get(0))) : null;
            if (probe instanceof Boolean || (items.size() == 1 && d.m_values.isEmpty()))
            {
                for (String v : d.m_values)
                {
                    if (toBoolean(nafill(items.get(0).eval(this, new Context().bind(d.m_name, v)), Boolean.FALSE)))
                        chosen.add(v);
                }
            }
            else
            {
                for (Expression e : items)
                    chosen.add(member(d, format(checked(e.eval(this, new Context())))));
            }
        }
        List<String> st = status(d);
        List<String> result;
        switch (op)
        {
            case "TO": result = chosen; break;
            case "ADD": result = st; for (String v : chosen) { if (!result.contains(v)) result.add(v); } break;
            case "REMOVE": result = st; result.removeAll(chosen); break;
            case "KEEP": result = st; result.retainAll(chosen); break;
            default: throw new EngineError(35016, "Syntax error: LIMIT " + op + " is not valid.");
        }
        setStatus(d, result);
    }

    /** The dimension value as stored (NAME values match without regard to case). */
    private static String member(Dim d, String value)
    {
        for (String v : d.m_values)
        {
            if (v.equals(value) || (d.m_name.equals("NAME") && v.equalsIgnoreCase(value)))
                return v;
        }
        throw new EngineError(34497, "'" + value + "' is not a value of " + d.m_name + ".");
    }

    private void sort(List<Tok> toks)
    {
        Dim d = dimension(text(toks, 1));
        Parser p = new Parser(this, toks, 2);
        List<Boolean> ascending = new ArrayList<Boolean>();
        List<Expression> keys = new ArrayList<Expression>();
        while (!p.atEnd())
        {
            String dir = p.next().upper();
            ascending.add(Boolean.valueOf(!dir.startsWith("D")));
            keys.add(p.expression());
        }
        List<String> st = status(d);
        Map<String, Object[]> values = new LinkedHashMap<String, Object[]>();
        for (String v : st)
        {
            Object[] k = new Object[keys.size()];
            for (int i = 0; i < k.length; i++)
                k[i] = keys.get(i).eval(this, new Context().bind(d.m_name, v));
            values.put(v, k);
        }
        st.sort((a, b) ->
        {
            for (int i = 0; i < keys.size(); i++)
            {
                Object x = values.get(a)[i];
                Object y = values.get(b)[i];
                int c = x == null ? (y == null ? 0 : 1) : y == null ? -1 : compare(x, y);
                if (c != 0)
                    return ascending.get(i) ? c : -c;
            }
            return 0;
        });
        m_session.m_status.put(d.m_key, st);
    }

    private void maintain(List<Tok> toks)
    {
        Found f = dimensionObject(text(toks, 1));
        AwObject dim = f.m_obj;
        if (dim.getKind() == Kind.COMPOSITE || dim.getDataType().length() == 0 || dim.getDataType().equals("CONCAT"))
            throw new EngineError(34494, dim.getName() + " takes its values from its base dimensions.");
        String op = word(toks, 2);
        Parser p = new Parser(this, toks, 3);
        List<String> values = new ArrayList<String>();
        String position = "LAST";
        String anchor = null;
        boolean all = false;
        while (!p.atEnd())
        {
            Tok t = p.peek();
            if (t.m_type == Expression.WORD && (t.is("FIRST") || t.is("LAST")))
            {
                position = p.next().upper();
            }
            else if (t.m_type == Expression.WORD && (t.is("BEFORE") || t.is("AFTER")))
            {
                position = p.next().upper();
                anchor = format(checked(p.expression().eval(this, new Context())));
            }
            else if (t.m_type == Expression.WORD && t.is("ALL"))
            {
                p.next();
                all = true;
            }
            else if (t.is(","))
                p.next();
            else
                values.add(format(checked(p.expression().eval(this, new Context()))));
        }
        List<String> members = dim.getMembers();
        switch (op)
        {
            case "ADD":
            case "MERGE":
            {
                List<String> added = new ArrayList<String>();
                for (String v : values)
                {
                    if (members.contains(v) || added.contains(v))
                    {
                        if (op.equals("ADD"))
                            throw new EngineError(34498, "'" + v + "' is already a value of " + dim.getName() + ".");
                        continue;
                    }
                    added.add(v);
                }
                int at = position.equals("FIRST") ? 0 : members.size();
                if (anchor != null)
                {
                    at = members.indexOf(anchor);
                    if (at < 0)
                        throw new EngineError(34497, "'" + anchor + "' is not a value of " + dim.getName() + ".");
                    if (position.equals("AFTER"))
                        at++;
                }
                members.addAll(at, added);
                break;
            }
            case "DELETE":
            {
                List<String> gone = all ? new ArrayList<String>(members) : values;
                for (String v : gone)
                {
                    if (!members.contains(v))
                        throw new EngineError(34497, "'" + v + "' is not a value of " + dim.getName() + ".");
                }
                members.removeAll(gone);
                dropCells(f.m_att.m_workspace, dim.getName(), gone);
                break;
            }
            case "RENAME":
            {
                if (values.size() != 2 || !members.contains(values.get(0)) || members.contains(values.get(1)))
                    throw new EngineError(34497, "MAINTAIN RENAME takes an existing value and a new one.");
                members.set(members.indexOf(values.get(0)), values.get(1));
                break;
            }
            default:
                throw new EngineError(35016, "Syntax error: MAINTAIN " + op + " is not valid.");
        }
        m_session.m_status.remove(f.m_att.m_workspace.getQualifiedName() + "!" + dim.getName());
        changed(f.m_att.m_workspace);
    }

    /** Removes the cells of deleted dimension values from the objects dimensioned by the dimension. */
    private void dropCells(Workspace ws, String dim, List<String> gone)
    {
        for (AwObject o : ws.getObjects())
        {
            if (o.getKind() != Kind.VARIABLE && o.getKind() != Kind.RELATION)
                continue;
            List<String> dims = baseDimensions(ws, o);
            int at = dims.indexOf(dim);
            Iterator<Map.Entry<String, String>> it = o.getCells().entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, String> cell = it.next();
                String[] key = cell.getKey().split(String.valueOf(AwObject.KEY_SEPARATOR), -1);
                if ((at >= 0 && at < key.length && gone.contains(key[at]))
                    || (o.getKind() == Kind.RELATION && o.getOption("TARGET").equals(dim) && gone.contains(cell.getValue())))
                    it.remove();
            }
        }
    }

    /** The base dimensions an object is dimensioned by, composites expanded. */
    private List<String> baseDimensions(Workspace ws, AwObject o)
    {
        List<String> dims = new ArrayList<String>();
        for (String name : o.getDimensionNames())
        {
            AwObject d = ws.find(name);
            if (d != null && d.getKind() == Kind.COMPOSITE)
                dims.addAll(baseDimensions(ws, d));
            else
                dims.add(name);
        }
        return dims;
    }

    // ------------------------------------------------------------------ values

    private void assign(List<Tok> toks)
    {
        String name = toks.get(0).upper();
        Found f = findObject(name);
        Parser p = new Parser(this, toks, 1);
        Context fixed = new Context();
        if (toks.get(1).is("("))
        {
            p.next();
            while (!p.peekIs(")"))
            {
                String dim = p.next().upper();
                fixed.bind(dim, format(checked(p.expression().eval(this, new Context()))));
                if (p.peekIs(","))
                    p.next();
            }
            p.expect(")");
        }
        p.expect("=");
        Expression rhs = p.expression();
        if (!p.atEnd())
            throw new EngineError(35016, "Syntax error at '" + p.peek().m_text + "'.");
        if (f == null)
        {
            if (m_session.hasVariable(name) || name.startsWith("_"))
            {
                m_session.setVariable(name, checked(rhs.eval(this, new Context())));
                return;
            }
            throw new EngineError(34492, "Analytic workspace object " + name + " does not exist.");
        }
        if (f.m_obj.getKind() != Kind.VARIABLE && f.m_obj.getKind() != Kind.RELATION)
            throw new EngineError(34494, f.m_obj.getName() + " is a " + f.m_obj.getKind().name() + " and takes no values.");
        Workspace ws = f.m_att.m_workspace;
        List<String> dims = baseDimensions(ws, f.m_obj);
        List<List<String>> ranges = new ArrayList<List<String>>();
        for (String d : dims)
        {
            Dim dim = dimension(ws.getQualifiedName() + "!" + d);
            ranges.add(fixed.get(d) != null ? Arrays.asList(member(dim, fixed.get(d))) : status(dim));
        }
        for (List<String> key : cross(ranges))
        {
            Context ctx = new Context();
            for (int i = 0; i < dims.size(); i++)
                ctx.bind(dims.get(i), key.get(i));
            Object value = checked(rhs.eval(this, ctx));
            String cellKey = AwObject.cellKey(key);
            if (value == null)
                f.m_obj.getCells().remove(cellKey);
            else
                f.m_obj.getCells().put(cellKey, store(f, value));
        }
        changed(ws);
    }

    private String store(Found f, Object value)
    {
        AwObject o = f.m_obj;
        if (o.getKind() == Kind.RELATION)
        {
            Dim target = dimension(f.m_att.m_workspace.getQualifiedName() + "!" + o.getOption("TARGET"));
            return member(target, format(value));
        }
        Object typed = typed(o, value instanceof String && !o.isText() ? format(toNumberOrBoolean(o, (String) value)) : format(value));
        if (typed instanceof Double)
            return BigDecimal.valueOf((Double) typed).stripTrailingZeros().toPlainString();
        return format(typed);
    }

    private static Object toNumberOrBoolean(AwObject o, String s)
    {
        return o.getDataType().equals("BOOLEAN") ? (Object) Boolean.valueOf(toBoolean(s)) : toNumber(s);
    }

    /** A stored cell text as a value of the object's type. */
    static Object typed(AwObject o, String raw)
    {
        if (raw == null)
            return null;
        switch (o.getKind() == Kind.RELATION ? "TEXT" : o.getDataType())
        {
            case "INTEGER": case "SHORTINTEGER": case "LONGINTEGER":
            {
                Object n = toNumber(raw);
                return n instanceof Long ? n : Long.valueOf(Math.round((Double) n));
            }
            case "NUMBER": case "DECIMAL": case "SHORT":
                return Double.valueOf(((Number) toNumber(raw)).doubleValue());
            case "BOOLEAN":
                return Boolean.valueOf(toBoolean(raw));
            default:
                return raw;
        }
    }

    private static List<List<String>> cross(List<List<String>> ranges)
    {
        List<List<String>> result = new ArrayList<List<String>>();
        result.add(new ArrayList<String>());
        for (List<String> range : ranges)
        {
            List<List<String>> next = new ArrayList<List<String>>();
            for (List<String> head : result)
            {
                for (String v : range)
                {
                    List<String> k = new ArrayList<String>(head);
                    k.add(v);
                    next.add(k);
                }
            }
            result = next;
        }
        return result;
    }

    /** The value of a name: a bound dimension value, a session option, or an object's value. */
    Object valueOf(String name, Context ctx)
    {
        String bound = ctx.get(name);
        if (bound != null)
            return bound;
        if (m_session.hasVariable(name))
            return m_session.getVariable(name);
        Found f = findObject(name);
        if (f == null)
        {
            if (name.equals("NAME"))
            {
                List<String> st = status(nameDimension());
                return st.isEmpty() ? null : st.get(0);
            }
            return new Keyword(name);
        }
        Workspace ws = f.m_att.m_workspace;
        switch (f.m_obj.getKind())
        {
            case DIMENSION:
            case SURROGATE:
            {
                String b = ctx.get(f.m_obj.getName());
                if (b != null)
                    return b;
                List<String> st = status(dimension(ws.getQualifiedName() + "!" + f.m_obj.getName()));
                return st.isEmpty() ? null : st.get(0);
            }
            case VARIABLE:
            case RELATION:
            {
                List<String> key = new ArrayList<String>();
                for (String d : baseDimensions(ws, f.m_obj))
                {
                    String v = ctx.get(d);
                    if (v == null)
                    {
                        List<String> st = status(dimension(ws.getQualifiedName() + "!" + d));
                        if (st.isEmpty())
                            return null;
                        v = st.get(0);
                    }
                    key.add(v);
                }
                return typed(f.m_obj, f.m_obj.getCells().get(AwObject.cellKey(key)));
            }
            case FORMULA:
                if (f.m_obj.getBody().length() == 0)
                    return null;
                return new Parser(this, Expression.lex(f.m_obj.getBody()), 0).expression().eval(this, ctx);
            default:
                return new Keyword(name);
        }
    }

    Object evaluate(String expression)
    {
        Parser p = new Parser(this, Expression.lex(expression), 0);
        Object value = p.expression().eval(this, new Context());
        return value instanceof Keyword ? null : value;
    }

    private void show(List<Tok> toks)
    {
        Parser p = new Parser(this, toks, 1);
        List<Expression> items = p.list();
        if (!p.atEnd())
            throw new EngineError(35016, "Syntax error at '" + p.peek().m_text + "'.");
        if (items.size() == 1 && "RESERVED".equals(items.get(0).name()) && findObject("RESERVED") == null)
        {
            TreeSet<String> words = new TreeSet<String>();
            words.addAll(Arrays.asList(COMMANDS));
            words.addAll(Arrays.asList(FUNCTIONS));
            words.addAll(Arrays.asList(OPERATORS));
            words.addAll(Arrays.asList(PROGRAM_WORDS));
            words.addAll(VALUE_TYPES);
            words.addAll(DIMENSION_TYPES);
            words.addAll(Engine.functionNames());
            for (Kind k : Kind.values())
                words.add(k.name());
            for (String w : words)
                m_out.append(w).append('\n');
            return;
        }
        for (Expression e : items)
            line(format(checked(e.eval(this, new Context()))));
    }

    private void line(String text)
    {
        m_out.append(text);
        if (!text.endsWith("\n"))
            m_out.append('\n');
    }

    private void report(List<Tok> toks)
    {
        Parser p = new Parser(this, toks, 1);
        for (Expression e : p.list())
        {
            Found f = e.name() == null ? null : findObject(e.name());
            List<String> dims = new ArrayList<String>();
            if (f != null && (f.m_obj.getKind() == Kind.DIMENSION || f.m_obj.getKind() == Kind.SURROGATE))
                dims.add(f.m_obj.getName());
            else if (f != null)
                dims.addAll(baseDimensions(f.m_att.m_workspace, f.m_obj));
            String title = f != null ? f.m_obj.getName() : e.name() != null ? e.name() : "EXPRESSION";
            boolean isDim = f != null && dims.size() == 1 && dims.get(0).equals(f.m_obj.getName());
            List<List<String>> ranges = new ArrayList<List<String>>();
            for (String d : dims)
                ranges.add(status(dimension(f.m_att.m_workspace.getQualifiedName() + "!" + d)));
            List<String[]> rows = new ArrayList<String[]>();
            for (List<String> key : cross(ranges))
            {
                Context ctx = new Context();
                for (int i = 0; i < dims.size(); i++)
                    ctx.bind(dims.get(i), key.get(i));
                String[] row = new String[isDim ? 1 : key.size() + 1];
                for (int i = 0; i < key.size() && !isDim; i++)
                    row[i] = key.get(i);
                row[row.length - 1] = isDim ? key.get(0) : format(checked(e.eval(this, ctx)));
                rows.add(row);
            }
            String[] header = new String[isDim ? 1 : dims.size() + 1];
            for (int i = 0; i < dims.size() && !isDim; i++)
                header[i] = dims.get(i);
            header[header.length - 1] = title;
            int[] width = new int[header.length];
            for (int i = 0; i < header.length; i++)
            {
                width[i] = Math.max(10, header[i].length());
                for (String[] r : rows)
                    width[i] = Math.max(width[i], r[i].length());
            }
            StringBuilder rule = new StringBuilder();
            m_out.append(row(header, width, false)).append('\n');
            for (int w : width)
                rule.append(rule.length() > 0 ? " " : "").append("-".repeat(w));
            m_out.append(rule).append('\n');
            for (String[] r : rows)
                m_out.append(row(r, width, !isDim)).append('\n');
        }
    }

    private static String row(String[] cells, int[] width, boolean rightLast)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < cells.length; i++)
        {
            boolean right = rightLast && i == cells.length - 1;
            b.append(i > 0 ? " " : "").append(String.format("%" + (right ? "" : "-") + width[i] + "s", cells[i]));
        }
        return b.toString().replaceAll("\\s+$", "");
    }

    // ------------------------------------------------------------------ functions

    Object call(String name, List<Expression> args, Context ctx)
    {
        switch (name)
        {
            case "OBJ":
            {
                String choice = args.isEmpty() ? "" : args.get(0).eval(this, ctx).toString().toUpperCase();
                String objName = args.size() > 1 ? format(args.get(1).eval(this, ctx)) : ctx.get("NAME");
                if (objName == null)
                    objName = format(valueOf("NAME", ctx));
                Found f = findObject(objName);
                if (f == null)
                    return null;
                AwObject o = f.m_obj;
                switch (choice)
                {
                    case "TYPE": return o.getKind().name();
                    case "DATA": case "DTYPE": case "DATATYPE": return o.getDataType().length() > 0 ? o.getDataType() : null;
                    case "DIMS": case "DIMENSIONS": return o.getDimensionText().length() > 0 ? o.getDimensionText() : null;
                    case "LD": return o.getLd().length() > 0 ? o.getLd() : null;
                    case "PROPERTY": case "PROP":
                        return args.size() > 2 ? o.getProperties().get(format(args.get(2).eval(this, ctx))) : null;
                    case "PROGRAM": case "AGGMAP": case "MODEL": case "FORMULA": case "EQ":
                        return o.getBody().length() > 0 ? o.getBody() : null;
                    default:
                        throw new EngineError(35016, "Syntax error: OBJ(" + choice + ") is not valid.");
                }
            }
            case "NAFILL":
                return nafill(args.get(0).eval(this, ctx), args.get(1).eval(this, ctx));
            case "FILEOPEN":
                return fileOpen(format(checked(args.get(0).eval(this, ctx))), args.size() > 1 ? args.get(1).eval(this, ctx).toString() : "READ");
            case "FILEGET":
            {
                int length = args.size() > 2 ? ((Number) toNumber(args.get(2).eval(this, ctx))).intValue() : 1000000;
                return fileGet(unit(args.get(0).eval(this, ctx)), length);
            }
            case "FILENEXT":
            {
                Object[] u = unit(args.get(0).eval(this, ctx));
                return fileGet(u, -1) == null ? Boolean.FALSE : Boolean.TRUE;
            }
            case "STATLEN":
                return Long.valueOf(status(dimension(args.get(0).name())).size());
            case "VALUES":
                return String.join("\n", status(dimension(args.get(0).name())));
            case "ISVALUE":
            {
                Dim d = dimension(args.get(0).name());
                return Boolean.valueOf(d.m_values.contains(format(args.get(1).eval(this, ctx))));
            }
            case "JOINCHARS":
            case "JOINLINES":
            {
                List<String> parts = new ArrayList<String>();
                for (Expression e : args)
                {
                    Object v = checked(e.eval(this, ctx));
                    if (v != null)
                        parts.add(format(v));
                }
                return String.join(name.equals("JOINLINES") ? "\n" : "", parts);
            }
            case "UPCASE":
            case "LOWCASE":
            {
                Object v = checked(args.get(0).eval(this, ctx));
                return v == null ? null : name.equals("UPCASE") ? format(v).toUpperCase() : format(v).toLowerCase();
            }
            case "CONVERT":
            {
                Object v = checked(args.get(0).eval(this, ctx));
                String type = args.size() > 1 ? args.get(1).eval(this, ctx).toString() : "TEXT";
                if (v == null)
                    return null;
                AwObject probe = new AwObject("CONVERT", Kind.VARIABLE);
                probe.setDataType(valueType(type) == null ? "TEXT" : valueType(type));
                return typed(probe, format(v));
            }
            case "ABS":
            case "ROUND":
            {
                Object v = checked(args.get(0).eval(this, ctx));
                if (v == null)
                    return null;
                double d = ((Number) toNumber(v)).doubleValue();
                if (name.equals("ABS"))
                    return toNumber(v) instanceof Long ? (Object) Long.valueOf(Math.abs((Long) toNumber(v))) : (Object) Double.valueOf(Math.abs(d));
                double unit = args.size() > 1 ? ((Number) toNumber(args.get(1).eval(this, ctx))).doubleValue() : 1;
                return Double.valueOf(Math.round(d / unit) * unit);
            }
            default:
            {
                if (DimensionFunctions.NAMES.contains(name))
                    return DimensionFunctions.call(this, name, args, ctx);
                Engine.Function fn = Engine.function(name);
                if (fn == null)
                    throw new EngineError(34492, name + " is not a function or an analytic workspace object.");
                List<Object> values = new ArrayList<Object>();
                for (Expression e : args)
                {
                    Object v = e.eval(this, ctx);
                    values.add(v instanceof Keyword ? v.toString() : v);
                }
                try
                {
                    // a server program leaves in ___ERR.TEXT only an error of its own run
                    m_session.m_variables.remove("___ERR.TEXT");
                    return fn.call(m_session, m_conn, values);
                }
                catch (SQLException e)
                {
                    throw new EngineError(e.getErrorCode() != 0 ? e.getErrorCode() : 34480, e.getMessage());
                }
            }
        }
    }

    // ------------------------------------------------------------------ compile

    private void compile(List<Tok> toks)
    {
        AwObject o = object(text(toks, 1)).m_obj;
        if (o.getKind() == Kind.FORMULA && o.getBody().length() > 0)
        {
            try
            {
                new Parser(this, Expression.lex(o.getBody()), 0).expression();
            }
            catch (EngineError e)
            {
                m_out.append("ERROR: (ORA-").append(e.getCode()).append(") ").append(e.getMessage()).append('\n');
            }
        }
        if (o.getKind() != Kind.PROGRAM)
            return;
        List<String> known = new ArrayList<String>(Arrays.asList(COMMANDS));
        known.addAll(Arrays.asList(PROGRAM_WORDS));
        // Each line is checked here only by its first word: it passes when that word is a command,
        // a program word, a label, an assignment target or an object name. The engine's COMPILE
        // parses each whole statement, so a line with a known first word and a bad rest passes
        // here but would fail there.
        String[] lines = o.getBody().split("\n");
        for (int n = 0; n < lines.length; n++)
        {
            String line = lines[n].replaceAll("\".*$", "").trim();
            for (String stmt : line.split(";"))
            {
                List<Tok> t;
                try
                {
                    t = Expression.lex(stmt);
                }
                catch (EngineError e)
                {
                    m_out.append("ERROR: (ORA-").append(e.getCode()).append(") Line ").append(n + 1).append(": ").append(e.getMessage()).append('\n');
                    continue;
                }
                if (t.isEmpty() || t.get(0).m_text.endsWith(":") || (t.size() > 1 && t.get(1).is(":")) || isAssignment(t)
                    || known.contains(t.get(0).upper()) || findObject(t.get(0).m_text) != null)
                    continue;
                m_out.append("ERROR: (ORA-34480) Line ").append(n + 1).append(": ").append(t.get(0).m_text.toUpperCase())
                    .append(" is not a valid command.\n");
            }
        }
    }

    // ------------------------------------------------------------------ files

    /** CDA 'alias': the folder a directory alias names, else a folder of that name among the engine's files. */
    private void cda(List<Tok> toks) throws SQLException
    {
        String name = text(toks, 1);
        File dir = new File(name);
        if (!dir.isAbsolute() || !dir.isDirectory())
        {
            dir = new File(Engine.filesDirectory(), name);
            try (java.sql.PreparedStatement ps = m_conn.prepareStatement(
                "SELECT DIRECTORY_PATH FROM SYS.ALL_DIRECTORIES WHERE DIRECTORY_NAME = UPPER(?)"))
            {
                ps.setString(1, name);
                java.sql.ResultSet rs = ps.executeQuery();
                if (rs.next())
                    dir = new File(rs.getString(1));
            }
            dir.mkdirs();
        }
        m_session.m_directory = dir;
    }

    private File file(String name)
    {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(m_session.getDirectory(), name);
    }

    private Long fileOpen(String name, String mode)
    {
        File f = file(name);
        String m = mode.toUpperCase();
        try
        {
            Object io;
            if (m.equals("READ"))
            {
                if (!f.isFile())
                    throw new EngineError(36786, "File " + name + " does not exist.");
                io = new BufferedReader(new FileReader(f, StandardCharsets.UTF_8));
            }
            else
                io = new FileWriter(f, StandardCharsets.UTF_8, m.equals("APPEND"));
            Long unit = Long.valueOf(m_session.m_nextUnit++);
            m_session.m_units.put(unit, new Object[] { f, io });
            return unit;
        }
        catch (IOException e)
        {
            throw new EngineError(36787, "File " + name + " cannot be opened: " + e.getMessage());
        }
    }

    private Object[] unit(Object value)
    {
        Object[] u = value == null ? null : m_session.m_units.get(Long.valueOf(((Number) toNumber(value)).longValue()));
        if (u == null)
            throw new EngineError(36788, "File unit " + format(value) + " is not open.");
        return u;
    }

    /** Up to length characters from a unit opened for reading (a line when length is -1); NA at the end. */
    private static String fileGet(Object[] u, int length)
    {
        if (!(u[1] instanceof BufferedReader))
            throw new EngineError(36788, "File " + ((File) u[0]).getName() + " is not open for reading.");
        try
        {
            BufferedReader r = (BufferedReader) u[1];
            if (length < 0)
                return r.readLine();
            char[] buf = new char[Math.max(1, length)];
            int n = 0;
            int got;
            while (n < buf.length && (got = r.read(buf, n, buf.length - n)) > 0)
                n += got;
            return n == 0 ? null : new String(buf, 0, n);
        }
        catch (IOException e)
        {
            throw new EngineError(36787, "File " + ((File) u[0]).getName() + " cannot be read: " + e.getMessage());
        }
    }

    private void fileClose(List<Tok> toks)
    {
        Object value = checked(new Parser(this, toks, 1).expression().eval(this, new Context()));
        Object[] u = unit(value);
        try
        {
            ((java.io.Closeable) u[1]).close();
        }
        catch (IOException e)
        {
            throw new EngineError(36787, "File " + ((File) u[0]).getName() + " cannot be closed: " + e.getMessage());
        }
        m_session.m_units.values().remove(u);
    }

    private void fileDelete(List<Tok> toks)
    {
        String name = format(checked(new Parser(this, toks, 1).expression().eval(this, new Context())));
        if (!file(name).isFile())
            throw new EngineError(36786, "File " + name + " does not exist.");
        file(name).delete();
    }

    private void filePut(List<Tok> toks)
    {
        Parser p = new Parser(this, toks, 1);
        Object[] u = unit(checked(p.expression().eval(this, new Context())));
        if (!(u[1] instanceof Writer))
            throw new EngineError(36788, "File " + ((File) u[0]).getName() + " is not open for writing.");
        try
        {
            if (p.peekIs("FROM"))
                p.next();
            ((Writer) u[1]).write(format(checked(p.expression().eval(this, new Context()))) + "\n");
        }
        catch (IOException e)
        {
            throw new EngineError(36787, "File " + ((File) u[0]).getName() + " cannot be written: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ EIF

    private static final String EIF_HEADER = "EIF STANDIN 1";

    /** EXPORT names|ALL TO EIF FILE 'f' [LIST] [NODATA] [NOPROP] [REWRITE] [FILESIZE n [K|M|G]] */
    private void exportEif(List<Tok> toks)
    {
        int to = indexOf(toks, "TO");
        if (to < 0 || to + 3 >= toks.size() || !toks.get(to + 1).is("EIF") || !toks.get(to + 2).is("FILE"))
            throw new EngineError(35016, "Syntax error: EXPORT ... TO EIF FILE 'name' expected.");
        String fileName = toks.get(to + 3).m_text;
        boolean data = indexOf(toks, "NODATA") < 0;
        boolean props = indexOf(toks, "NOPROP") < 0;
        boolean list = indexOf(toks, "LIST") > to;
        int size = indexOf(toks, "FILESIZE");
        long limit = size > to ? fileSize(toks, size) : Long.MAX_VALUE;
        if (file(fileName).exists() && indexOf(toks, "REWRITE") < to)
            throw new EngineError(36787, "File " + fileName + " cannot be written: it already exists.");
        List<AwObject> objects = new ArrayList<AwObject>();
        if (to == 2 && toks.get(1).is("ALL"))
            objects.addAll(current().m_workspace.getObjects());
        for (int i = 1; i < to; i++)
        {
            if (!toks.get(i).is(",") && !(to == 2 && toks.get(1).is("ALL")))
                objects.add(object(toks.get(i).m_text).m_obj);
        }
        // The file written here is this stub's own line-based text, with the EIF_HEADER line and
        // OBJECT blocks, so only importEif() reads it back. The engine's EIF files are binary.
        StringBuilder b = new StringBuilder(EIF_HEADER).append('\n');
        for (AwObject o : objects)
        {
            AwObject copy = o.copy(o.getName(), data);
            if (!props)
                copy.getProperties().clear();
            b.append("OBJECT\n").append(copy.toText(data)).append("END OBJECT\n");
            if (list)
                m_out.append(copy.describe().split("\n")[0]).append('\n');
        }
        byte[] bytes = b.toString().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > limit)
            throw new EngineError(36787, "File " + fileName + " cannot be written: it would take " + bytes.length
                + " bytes, more than the maximum file size of " + limit + " bytes.");
        try
        {
            Files.write(file(fileName).toPath(), bytes);
        }
        catch (IOException e)
        {
            throw new EngineError(36787, "File " + fileName + " cannot be written: " + e.getMessage());
        }
    }

    /** The bytes FILESIZE n [K|M|G] at the index allows. */
    private static long fileSize(List<Tok> toks, int at)
    {
        if (at + 1 >= toks.size() || toks.get(at + 1).m_type != Expression.NUMBER)
            throw new EngineError(35016, "Syntax error: FILESIZE needs a number.");
        String unit = at + 2 < toks.size() ? toks.get(at + 2).upper() : "";
        int power = unit.length() == 1 ? "KMG".indexOf(unit) + 1 : 0;
        return (long) (Double.parseDouble(toks.get(at + 1).m_text) * (1L << (10 * power)));
    }

    /** IMPORT names|ALL FROM EIF FILE 'f' [MATCH|APPEND|REPLACE [DELETE]] [LIST [ONLY]] [DATA] [DFNS] [UPDATE] [NOPROP] [NASKIP] [INTO aw] */
    private void importEif(List<Tok> toks) throws SQLException
    {
        int from = indexOf(toks, "FROM");
        if (from < 0 || from + 3 >= toks.size() || !toks.get(from + 1).is("EIF") || !toks.get(from + 2).is("FILE"))
            throw new EngineError(35016, "Syntax error: IMPORT ... FROM EIF FILE 'name' expected.");
        String fileName = toks.get(from + 3).m_text;
        List<String> names = new ArrayList<String>();
        for (int i = 1; i < from; i++)
        {
            if (!toks.get(i).is(",") && !(from == 2 && toks.get(1).is("ALL")))
                names.add(toks.get(i).upper());
        }
        boolean replace = indexOf(toks, "REPLACE") > from;
        boolean deleteValues = replace && indexOf(toks, "DELETE") > from;
        boolean match = indexOf(toks, "MATCH") > from;
        boolean list = indexOf(toks, "LIST") > from;
        boolean only = list && indexOf(toks, "ONLY") > from;
        boolean dataOnly = indexOf(toks, "DATA") > from && indexOf(toks, "DFNS") < 0;
        boolean dfnsOnly = indexOf(toks, "DFNS") > from && indexOf(toks, "DATA") < 0;
        boolean noprop = indexOf(toks, "NOPROP") > from;
        int into = indexOf(toks, "INTO");
        Attachment target = into > from && into + 1 < toks.size() ? m_session.findAttachment(qualify(toks.get(into + 1).m_text)) : current();
        if (target == null)
            throw new EngineError(34344, "Analytic workspace " + qualify(toks.get(into + 1).m_text) + " is not attached.");
        File f = file(fileName);
        if (!f.isFile())
            throw new EngineError(36786, "File " + fileName + " does not exist.");
        List<AwObject> objects = new ArrayList<AwObject>();
        try
        {
            List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
            if (lines.isEmpty() || !lines.get(0).equals(EIF_HEADER))
                throw new EngineError(36787, "File " + fileName + " is not an EIF file.");
            StringBuilder block = null;
            for (String line : lines.subList(1, lines.size()))
            {
                if (line.equals("OBJECT"))
                    block = new StringBuilder();
                else if (line.equals("END OBJECT") && block != null)
                {
                    objects.add(AwObject.fromText(block.toString()));
                    block = null;
                }
                else if (block != null)
                    block.append(line).append('\n');
            }
        }
        catch (IOException e)
        {
            throw new EngineError(36787, "File " + fileName + " cannot be read: " + e.getMessage());
        }
        Workspace ws = target.m_workspace;
        for (AwObject in : objects)
        {
            if (!names.isEmpty() && !names.contains(in.getName()))
                continue;
            if (list)
                m_out.append(in.describe().split("\n")[0]).append('\n');
            if (only)
                continue;
            if (noprop)
                in.getProperties().clear();
            AwObject have = ws.find(in.getName());
            if (have != null && have.getKind() != in.getKind())
                throw new EngineError(34494, in.getName() + " is a " + have.getKind().name() + " in " + ws.getQualifiedName() + ".");
            if (have == null && dataOnly)
                continue;
            if (have == null || (replace && !dataOnly))
            {
                AwObject placed = dfnsOnly ? in.copy(in.getName(), false) : in;
                if (have != null && dfnsOnly)
                {
                    placed.getMembers().addAll(have.getMembers());
                    placed.getCells().putAll(have.getCells());
                }
                ws.add(placed);
            }
            else if (!dfnsOnly)
            {
                for (String m : in.getMembers())
                {
                    if (!have.getMembers().contains(m) && !match)
                        have.getMembers().add(m);
                }
                if (deleteValues)
                    have.getMembers().retainAll(in.getMembers());
                have.getCells().putAll(in.getCells());
            }
        }
        changed(ws);
        if (indexOf(toks, "UPDATE") > from && target.isWritable() && !target.m_builtIn)
        {
            ws.save(m_conn);
            target.m_changed = false;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static int indexOf(List<Tok> toks, String word)
    {
        for (int i = 0; i < toks.size(); i++)
        {
            if (toks.get(i).m_type == Expression.WORD && toks.get(i).is(word))
                return i;
        }
        return -1;
    }

    private static String word(List<Tok> toks, int i)
    {
        if (i >= toks.size())
            throw new EngineError(35016, "Syntax error: the statement ends too early.");
        return toks.get(i).upper();
    }

    private static String text(List<Tok> toks, int i)
    {
        if (i >= toks.size())
            throw new EngineError(35016, "Syntax error: the statement ends too early.");
        return toks.get(i).m_text;
    }

    static Object nafill(Object value, Object fill)
    {
        return value == null ? fill : value;
    }

    static Object checked(Object value)
    {
        if (value instanceof Keyword)
            throw new EngineError(34492, "Analytic workspace object " + value + " does not exist.");
        return value;
    }

    static String format(Object value)
    {
        if (value == null)
            return "NA";
        if (value instanceof Boolean)
            return ((Boolean) value) ? "YES" : "NO";
        // A Double always prints here with exactly two decimals, for example 3.14159 gives 3.14.
        // The engine takes that count from its DECIMALS option, which starts at 2, and no
        // statement here can change it.
        if (value instanceof Double)
            return String.format(Locale.ROOT, "%.2f", (Double) value);
        return value.toString();
    }

    static Object parseNumber(String text)
    {
        try
        {
            if (text.contains(".") || text.contains("e") || text.contains("E"))
                return Double.valueOf(text);
            return Long.valueOf(text);
        }
        catch (NumberFormatException e)
        {
            try
            {
                return Double.valueOf(text);
            }
            catch (NumberFormatException e2)
            {
                throw new EngineError(35016, "'" + text + "' is not a number.");
            }
        }
    }

    static Object toNumber(Object v)
    {
        v = checked(v);
        if (v instanceof Long || v instanceof Double)
            return v;
        if (v instanceof Boolean)
            return Long.valueOf(((Boolean) v) ? 1 : 0);
        return parseNumber(v.toString().trim());
    }

    static boolean toBoolean(Object v)
    {
        v = checked(v);
        if (v instanceof Boolean)
            return (Boolean) v;
        if (v instanceof Number)
            return ((Number) v).doubleValue() != 0;
        String s = v.toString().trim().toUpperCase();
        if (s.equals("YES") || s.equals("TRUE") || s.equals("Y"))
            return true;
        if (s.equals("NO") || s.equals("FALSE") || s.equals("N"))
            return false;
        throw new EngineError(35016, "'" + v + "' is not a BOOLEAN value.");
    }

    static int compare(Object a, Object b)
    {
        if ((a instanceof Long || a instanceof Double) && (b instanceof Long || b instanceof Double))
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean || b instanceof Boolean)
            return Boolean.compare(toBoolean(a), toBoolean(b));
        if (a instanceof Long || a instanceof Double || b instanceof Long || b instanceof Double)
        {
            try
            {
                return Double.compare(((Number) toNumber(a)).doubleValue(), ((Number) toNumber(b)).doubleValue());
            }
            catch (EngineError e)
            {
                // Text that is no number compares as text.
            }
        }
        return format(a).compareTo(format(b));
    }

    /** A text literal as the engine writes it back. */
    static String quote(String text)
    {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'";
    }

    private final Session m_session;
    private final Connection m_conn;
    private final StringBuilder m_out = new StringBuilder();
    private String m_text = "";
    private int m_pos;
    private int m_stmtStart;
}
