/*
 * Declares one factory method, createHolder, whose result is typed only as Object.
 */
package supply;

public interface HolderSupplier {
    Object createHolder();
}
