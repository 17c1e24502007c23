package load;

/**
 * Options of one load, handed to transcoders; none are read yet.
 */
public class LoadOptions {
}
