package encoding;

/**
 * Options handed to encoders; none are read yet.
 */
public class EncodeOptions {
}
