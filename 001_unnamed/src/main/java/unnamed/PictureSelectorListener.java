/*
 * Declares a boolean callback for opening a picture selector, plus empty subtype Four.
 */
package unnamed;

public interface PictureSelectorListener {
    boolean doOpenPictureSelector();

    interface Four extends PictureSelectorListener {
    }
}
