/*
 * Implements LogSink by writing each call to standard output as one line in the form
 * "[level][tag]message"; the Throwable overloads append ", " and a stack trace built by hand that
 * follows the cause chain. setTag does nothing, so the tag passed with each call is the only tag
 * used.
 */
package com.dalsaria.euthenia.util.log;

public class ConsoleLogger implements LogSink {

    @Override
    public void info(String tag, String msg) {
        System.out.println("[I][" + tag + "]" + msg);
    }

    @Override
    public void debug(String tag, String msg) {
        System.out.println("[D][" + tag + "]" + msg);
    }

    @Override
    public void error(String tag, String msg) {
        System.out.println("[E][" + tag + "]" + msg);
    }

    @Override
    public void warn(String tag, String msg) {
        System.out.println("[W][" + tag + "]" + msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        System.out.println("[V][" + tag + "]" + msg);
    }

    @Override
    public void wtf(String tag, String msg) {
        System.out.println("[WTF][" + tag + "]" + msg);
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        // For tag "Net", msg "fail" and an IOException with no message, this prints "[I][Net]fail,
        // java.io.IOException" followed by one stack frame per line.
        System.out.println("[I][" + tag + "]" + msg + ", " + stackTraceOf(tr));
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        System.out.println("[D][" + tag + "]" + msg + ", " + stackTraceOf(tr));
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        System.out.println("[E][" + tag + "]" + msg + ", " + stackTraceOf(tr));
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        System.out.println("[W][" + tag + "]" + msg + ", " + stackTraceOf(tr));
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        System.out.println("[V][" + tag + "]" + msg + ", " + stackTraceOf(tr));
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        System.out.println("[WTF][" + tag + "]" + msg + ", " + stackTraceOf(tr));
    }

    @Override
    public void debug(String tag, Throwable throwable) {
        System.out.println("[W][" + tag + "]" + stackTraceOf(throwable));
    }

    @Override
    public void warn(String tag, Throwable throwable) {
        System.out.println("[W][" + tag + "]" + stackTraceOf(throwable));
    }

    @Override
    public void setTag(String tag) {

    }

    /**
     * Builds the trace text recursively: the throwable's toString, each stack frame on its own
     * line, then "Caused by: " and the same text for the cause, nested as deep as the cause chain
     * goes.
     */
    private String stackTraceOf(Throwable tr) {
        // A null throwable yields null, which string concatenation in the callers prints as the
        // text "null".
        if (tr == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(tr.toString());
        builder.append('\n');
        StackTraceElement[] stackTraceElements = tr.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            builder.append(stackTraceElement.toString());
            builder.append('\n');
        }
        if (tr.getCause() != null) {
            builder.append("Caused by: ");
            builder.append(stackTraceOf(tr.getCause()));
        }
        return builder.toString();
    }

}
