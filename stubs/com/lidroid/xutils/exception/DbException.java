/* Stand-in for xUtils 2 (not served here): the checked exception of the DbUtils stand-in. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException() {
    }

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
