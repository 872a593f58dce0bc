/*
 * Stand-in for the desugar runtime's ThrowableExtension under the shortened name that part of
 * the code imports: t(e) prints the stack trace, a(e, writer) prints it to a writer.
 */
package com.google.a.a.a.a.a;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class a_2 {
    private a_2() {
    }

    public static void t(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }

    public static void a(Throwable throwable, java.io.PrintWriter writer) {
        ThrowableExtension.printStackTrace(throwable, writer);
    }
}
