package app.load;

/**
 * Options of one load, handed to encoders; none are read yet.
 */
public class Options {
}
