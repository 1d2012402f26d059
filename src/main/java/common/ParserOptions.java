package common;

/**
 * Options of a VideoInfoParser; none are set by the app.
 */
public class ParserOptions {
}
