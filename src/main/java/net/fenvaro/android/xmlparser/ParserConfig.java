package net.fenvaro.android.xmlparser;

/**
 * Settings of the app-list parser.
 */
public final class ParserConfig {
    /**
     * Option bits of the parser; none is defined, so it stays 0.
     */
    public static int flags;
}
