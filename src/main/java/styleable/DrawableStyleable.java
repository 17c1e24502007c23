/*
 * Adds the checked-state solid and stroke colour indices to the shape attributes.
 */
package styleable;

/**
 * Each getter gives the index of one attribute in the styleable of the implementer's view. These are the checked states.
 */
public interface DrawableStyleable {
    int getSolidCheckedColor();
    int getStrokeCheckedColor();
}
