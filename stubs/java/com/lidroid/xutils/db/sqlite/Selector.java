// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** Query of one entity class: optional WHERE condition and ORDER BY terms, run by DbUtils.findAll. */
public final class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private final List<String> orderBy = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        return where(WhereBuilder.b(columnName, op, value));
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null) {
            where = WhereBuilder.b(columnName, op, value);
        } else {
            where.and(columnName, op, value);
        }
        return this;
    }

    /** Adds an ORDER BY term; the text is used as written (it may be an expression list). */
    public Selector orderBy(String columnName) {
        orderBy.add(columnName);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add(desc ? columnName + " DESC" : columnName);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** " WHERE ... ORDER BY ..." (either part may be absent), with '?' placeholders. */
    public String toSqlTail() {
        StringBuilder sb = new StringBuilder();
        if (where != null && where.toSql().length() > 0) {
            sb.append(" WHERE ").append(where.toSql());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        return sb.toString();
    }

    public Object[] getArgs() {
        return where == null ? new Object[0] : where.getArgs();
    }
}
