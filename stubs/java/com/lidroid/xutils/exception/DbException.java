// Small working replacement for the unserved xUtils 2.x library, written from this project's calls.
package com.lidroid.xutils.exception;

/** Thrown by DbUtils when a database operation fails. */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
