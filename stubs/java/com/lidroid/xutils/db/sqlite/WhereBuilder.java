// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A WHERE condition of "column op ?" terms joined by AND. Values are kept apart as SQL
 * parameters; a null value with "=" / "!=" becomes IS NULL / IS NOT NULL.
 */
public final class WhereBuilder {
    private static final List<String> OPERATORS = Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE", "IS", "IS NOT");

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    WhereBuilder and(String columnName, String op, Object value) {
        String o = op == null ? "" : op.trim().replaceAll("\\s+", " ").toUpperCase(Locale.US);
        if (!OPERATORS.contains(o)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(quote(columnName)).append(' ');
        if (value != null) {
            sql.append(o).append(" ?");
            args.add(value instanceof Boolean ? Long.valueOf((Boolean) value ? 1 : 0) : value);
        } else if (o.equals("=") || o.equals("==") || o.equals("IS")) {
            sql.append("IS NULL");
        } else if (o.equals("!=") || o.equals("<>") || o.equals("IS NOT")) {
            sql.append("IS NOT NULL");
        } else {
            throw new IllegalArgumentException("null value with operator " + op);
        }
        return this;
    }

    /** Column name quoted as an identifier (backticks, so an unknown name is an error, not a string). */
    private static String quote(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    /** The condition with '?' placeholders, without the WHERE keyword. */
    public String toSql() {
        return sql.toString();
    }

    /** The parameter values, in placeholder order (booleans as 1/0). */
    public Object[] getArgs() {
        return args.toArray();
    }
}
