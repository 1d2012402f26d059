/*
 * Logging contract taking a level and message, optionally with a throwable, plus PrintLogger,
 * which writes "[LEVEL] message" to standard output.
 */
package eventbus;

import java.util.logging.Level;

public interface Logger
{
    void log(Level level, String message);

    void log(Level level, String message, Throwable throwable);

    public static class PrintLogger
            implements Logger
    {
        @Override
        public void log(Level level, String message)
        {
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void log(Level level, String message, Throwable throwable)
        {
            // Also prints the stack trace to standard output; throwable must not be null.
            System.out.println("[" + level + "] " + message);
            throwable.printStackTrace(System.out);
        }
    }
}
