/*
 * Declares one factory method, createExecutor, whose result is typed only as Object.
 */
package supplier;

public interface ObjectSupplier {
    Object createExecutor();
}
