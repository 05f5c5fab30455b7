/* Stand-in for the OLAP engine of the database server (not available): the engine's tokens and
   expressions (literals, object and option names, qualified data references, function calls,
   arithmetic, comparison and boolean operators), evaluated per dimension value. */
package standin.olap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.olap.Engine.EngineError;

/**
 * Text is split by lex into typed tokens, which Parser turns into a node tree by precedence
 * levels: OR, then AND, then NOT, then a single comparison, then + - ||, then * / MOD REM, then
 * unary minus and primaries. A word followed by a parenthesis becomes a data reference when the
 * interpreter knows it as an object, and a function call otherwise. The nodes are then evaluated
 * through the Interpreter, with Context carrying the dimension values bound while evaluating.
 */
abstract class Expression
{
    // ------------------------------------------------------------------ tokens

    static final int WORD = 0;
    static final int STRING = 1;
    static final int NUMBER = 2;
    static final int SYMBOL = 3;

    static class Tok
    {
        Tok(int type, String text, int start, int end)
        {
            m_type = type;
            m_text = text;
            m_start = start;
            m_end = end;
        }

        boolean is(String word)
        {
            return (m_type == WORD || m_type == SYMBOL) && m_text.equalsIgnoreCase(word);
        }

        String upper()
        {
            return m_text.toUpperCase();
        }

        final int m_type;
        final String m_text;
        final int m_start;
        final int m_end;
    }

    static boolean isNameChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$' || c == '#' || c == '!' || c == '&';
    }

    /** Splits one statement into tokens; text literals take '' and backslash escapes. */
    static List<Tok> lex(String s)
    {
        List<Tok> toks = new ArrayList<Tok>();
        int i = 0;
        while (i < s.length())
        {
            char c = s.charAt(i);
            int start = i;
            if (Character.isWhitespace(c))
                i++;
            else if (c == '\'')
            {
                StringBuilder b = new StringBuilder();
                i++;
                while (true)
                {
                    if (i >= s.length())
                        throw new EngineError(35016, "Syntax error: a text literal is not closed.");
                    char d = s.charAt(i);
                    if (d == '\'' && i + 1 < s.length() && s.charAt(i + 1) == '\'')
                    {
                        b.append('\'');
                        i += 2;
                    }
                    else if (d == '\'')
                    {
                        i++;
                        break;
                    }
                    else if (d == '\\' && i + 1 < s.length())
                    {
                        char e = s.charAt(i + 1);
                        if (e == 'n')
                            b.append('\n');
                        else if (e == 't')
                            b.append('\t');
                        else if (e == '\'' || e == '\\' || e == '"')
                            b.append(e);
                        else
                            b.append(d).append(e);
                        i += 2;
                    }
                    else
                    {
                        b.append(d);
                        i++;
                    }
                }
                toks.add(new Tok(STRING, b.toString(), start, i));
            }
            else if (Character.isDigit(c) || (c == '.' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1))))
            {
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.'))
                    i++;
                if (i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E') && i + 1 < s.length()
                    && (Character.isDigit(s.charAt(i + 1)) || s.charAt(i + 1) == '-' || s.charAt(i + 1) == '+'))
                {
                    i += 2;
                    while (i < s.length() && Character.isDigit(s.charAt(i)))
                        i++;
                }
                toks.add(new Tok(NUMBER, s.substring(start, i), start, i));
            }
            else if (isNameChar(c))
            {
                while (i < s.length() && isNameChar(s.charAt(i)))
                    i++;
                toks.add(new Tok(WORD, s.substring(start, i), start, i));
            }
            else
            {
                String two = i + 1 < s.length() ? s.substring(i, i + 2) : "";
                if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=") || two.equals("||"))
                {
                    toks.add(new Tok(SYMBOL, two, start, i + 2));
                    i += 2;
                }
                else
                {
                    toks.add(new Tok(SYMBOL, String.valueOf(c), start, i + 1));
                    i++;
                }
            }
        }
        return toks;
    }

    // ------------------------------------------------------------------ values

    /** A bare word that names nothing: a keyword argument of a function (TYPE, LENGTH, READ ...). */
    static class Keyword
    {
        Keyword(String text)
        {
            m_text = text.toUpperCase();
        }

        public String toString()
        {
            return m_text;
        }

        final String m_text;
    }

    /** Dimension values bound while an expression is evaluated, by dimension name. */
    static class Context
    {
        Context()
        {
        }

        Context(Context parent)
        {
            m_bindings.putAll(parent.m_bindings);
        }

        Context bind(String dimension, String value)
        {
            m_bindings.put(dimension.toUpperCase(), value);
            return this;
        }

        String get(String dimension)
        {
            return m_bindings.get(dimension.toUpperCase());
        }

        final Map<String, String> m_bindings = new HashMap<String, String>();
    }

    abstract Object eval(Interpreter in, Context ctx);

    /** The name when the expression is a bare name, else null. */
    String name()
    {
        return null;
    }

    // ------------------------------------------------------------------ parser

    static class Parser
    {
        Parser(Interpreter in, List<Tok> toks, int pos)
        {
            m_in = in;
            m_toks = toks;
            m_pos = pos;
        }

        boolean atEnd()
        {
            return m_pos >= m_toks.size();
        }

        Tok peek()
        {
            return atEnd() ? null : m_toks.get(m_pos);
        }

        boolean peekIs(String word)
        {
            return !atEnd() && peek().is(word);
        }

        Tok next()
        {
            if (atEnd())
                throw new EngineError(35016, "Syntax error: the statement ends too early.");
            return m_toks.get(m_pos++);
        }

        void expect(String symbol)
        {
            Tok t = next();
            if (!t.is(symbol))
                throw new EngineError(35016, "Syntax error at '" + t.m_text + "': " + symbol + " expected.");
        }

        /** Expressions side by side, with or without commas, up to the end or a closing parenthesis. */
        List<Expression> list()
        {
            List<Expression> items = new ArrayList<Expression>();
            while (!atEnd() && !peek().is(")"))
            {
                items.add(expression());
                if (peekIs(","))
                    m_pos++;
            }
            return items;
        }

        Expression expression()
        {
            Expression left = and();
            while (peekIs("OR"))
            {
                m_pos++;
                left = new Binary("OR", left, and());
            }
            return left;
        }

        private Expression and()
        {
            Expression left = not();
            while (peekIs("AND"))
            {
                m_pos++;
                left = new Binary("AND", left, not());
            }
            return left;
        }

        private Expression not()
        {
            if (peekIs("NOT"))
            {
                m_pos++;
                return new Unary("NOT", not());
            }
            return comparison();
        }

        private Expression comparison()
        {
            Expression left = additive();
            String[] ops = { "EQ", "NE", "LT", "GT", "LE", "GE", "<>", "!=", "<=", ">=", "LIKE" };
            for (String op : ops)
            {
                if (peekIs(op))
                {
                    m_pos++;
                    String norm = op.equals("<>") || op.equals("!=") ? "NE" : op.equals("<=") ? "LE" : op.equals(">=") ? "GE" : op;
                    return new Binary(norm, left, additive());
                }
            }
            return left;
        }

        private Expression additive()
        {
            Expression left = multiplicative();
            while (peekIs("+") || peekIs("-") || peekIs("||"))
            {
                String op = next().m_text;
                left = new Binary(op, left, multiplicative());
            }
            return left;
        }

        private Expression multiplicative()
        {
            Expression left = unary();
            while (peekIs("*") || peekIs("/") || peekIs("MOD") || peekIs("REM"))
            {
                String op = next().m_text;
                left = new Binary(op, left, unary());
            }
            return left;
        }

        private Expression unary()
        {
            if (peekIs("-"))
            {
                m_pos++;
                return new Unary("-", unary());
            }
            if (peekIs("+"))
                m_pos++;
            return primary();
        }

        private Expression primary()
        {
            Tok t = next();
            if (t.m_type == STRING)
                return new Literal(t.m_text);
            if (t.m_type == NUMBER)
                return new Literal(Interpreter.parseNumber(t.m_text));
            if (t.is("("))
            {
                Expression e = expression();
                expect(")");
                return e;
            }
            if (t.m_type != WORD)
                throw new EngineError(35016, "Syntax error at '" + t.m_text + "'.");
            String word = t.upper();
            boolean call = peekIs("(");
            if (!call)
            {
                if (word.equals("NA"))
                    return new Literal(null);
                if (word.equals("YES") || word.equals("TRUE"))
                    return new Literal(Boolean.TRUE);
                if (word.equals("NO") || word.equals("FALSE"))
                    return new Literal(Boolean.FALSE);
                return new Name(word);
            }
            m_pos++;
            if (m_in.findObject(word) != null)
            {
                // A qualified data reference: NAME(DIM value [, DIM value])
                List<String> dims = new ArrayList<String>();
                List<Expression> values = new ArrayList<Expression>();
                while (!peekIs(")"))
                {
                    dims.add(next().upper());
                    values.add(expression());
                    if (peekIs(","))
                        m_pos++;
                }
                expect(")");
                return new Reference(word, dims, values);
            }
            List<Expression> args = list();
            expect(")");
            return new Call(word, args);
        }

        final Interpreter m_in;
        final List<Tok> m_toks;
        int m_pos;
    }

    // ------------------------------------------------------------------ nodes

    static class Literal extends Expression
    {
        Literal(Object value)
        {
            m_value = value;
        }

        Object eval(Interpreter in, Context ctx)
        {
            return m_value;
        }

        final Object m_value;
    }

    static class Name extends Expression
    {
        Name(String name)
        {
            m_name = name;
        }

        Object eval(Interpreter in, Context ctx)
        {
            return in.valueOf(m_name, ctx);
        }

        String name()
        {
            return m_name;
        }

        final String m_name;
    }

    static class Reference extends Expression
    {
        Reference(String name, List<String> dims, List<Expression> values)
        {
            m_name = name;
            m_dims = dims;
            m_values = values;
        }

        Context context(Interpreter in, Context ctx)
        {
            Context inner = new Context(ctx);
            for (int i = 0; i < m_dims.size(); i++)
                inner.bind(m_dims.get(i), Interpreter.format(m_values.get(i).eval(in, ctx)));
            return inner;
        }

        Object eval(Interpreter in, Context ctx)
        {
            return in.valueOf(m_name, context(in, ctx));
        }

        final String m_name;
        final List<String> m_dims;
        final List<Expression> m_values;
    }

    static class Call extends Expression
    {
        Call(String name, List<Expression> args)
        {
            m_name = name;
            m_args = args;
        }

        Object eval(Interpreter in, Context ctx)
        {
            return in.call(m_name, m_args, ctx);
        }

        final String m_name;
        final List<Expression> m_args;
    }

    static class Unary extends Expression
    {
        Unary(String op, Expression operand)
        {
            m_op = op;
            m_operand = operand;
        }

        Object eval(Interpreter in, Context ctx)
        {
            Object v = Interpreter.checked(m_operand.eval(in, ctx));
            if (v == null)
                return null;
            if (m_op.equals("NOT"))
                return Boolean.valueOf(!Interpreter.toBoolean(v));
            Object n = Interpreter.toNumber(v);
            return n instanceof Long ? (Object) Long.valueOf(-(Long) n) : (Object) Double.valueOf(-(Double) n);
        }

        final String m_op;
        final Expression m_operand;
    }

    static class Binary extends Expression
    {
        Binary(String op, Expression left, Expression right)
        {
            m_op = op.toUpperCase();
            m_left = left;
            m_right = right;
        }

        Object eval(Interpreter in, Context ctx)
        {
            Object a = Interpreter.checked(m_left.eval(in, ctx));
            if (m_op.equals("AND") && a != null && !Interpreter.toBoolean(a))
                return Boolean.FALSE;
            if (m_op.equals("OR") && a != null && Interpreter.toBoolean(a))
                return Boolean.TRUE;
            Object b = Interpreter.checked(m_right.eval(in, ctx));
            if (m_op.equals("AND") || m_op.equals("OR"))
                return a == null || b == null ? null : Boolean.valueOf(Interpreter.toBoolean(b));
            if (m_op.equals("||"))
                return a == null || b == null ? null : Interpreter.format(a) + Interpreter.format(b);
            if (a == null || b == null)
                return m_op.equals("EQ") ? Boolean.valueOf(a == b) : m_op.equals("NE") ? Boolean.valueOf(a != b) : null;
            if (m_op.equals("LIKE"))
                return Boolean.valueOf(Interpreter.format(a).matches(Interpreter.format(b).replace("%", ".*").replace("_", ".")));
            if (m_op.length() == 2)
            {
                int c = Interpreter.compare(a, b);
                switch (m_op)
                {
                    case "EQ": return Boolean.valueOf(c == 0);
                    case "NE": return Boolean.valueOf(c != 0);
                    case "LT": return Boolean.valueOf(c < 0);
                    case "GT": return Boolean.valueOf(c > 0);
                    case "LE": return Boolean.valueOf(c <= 0);
                    default: return Boolean.valueOf(c >= 0);
                }
            }
            Object x = Interpreter.toNumber(a);
            Object y = Interpreter.toNumber(b);
            if ((m_op.equals("MOD") || m_op.equals("REM")) && ((Number) y).doubleValue() == 0)
                return null;
            if (m_op.equals("MOD") || m_op.equals("REM"))
            {
                // REM takes the sign of the dividend, MOD that of the divisor
                double r = ((Number) x).doubleValue() % ((Number) y).doubleValue();
                if (m_op.equals("MOD") && r != 0 && (r < 0) != (((Number) y).doubleValue() < 0))
                    r += ((Number) y).doubleValue();
                return x instanceof Long && y instanceof Long ? (Object) Long.valueOf((long) r) : (Object) Double.valueOf(r);
            }
            if (x instanceof Long && y instanceof Long && !m_op.equals("/"))
            {
                long p = (Long) x;
                long q = (Long) y;
                return Long.valueOf(m_op.equals("+") ? p + q : m_op.equals("-") ? p - q : p * q);
            }
            double p = ((Number) x).doubleValue();
            double q = ((Number) y).doubleValue();
            if (m_op.equals("/") && q == 0)
                return null;
            return Double.valueOf(m_op.equals("+") ? p + q : m_op.equals("-") ? p - q : m_op.equals("*") ? p * q : p / q);
        }

        final String m_op;
        final Expression m_left;
        final Expression m_right;
    }
}
