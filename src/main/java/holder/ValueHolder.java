package holder;

/**
 * An empty holder that createHolder hands out.
 */
public class ValueHolder {
}
