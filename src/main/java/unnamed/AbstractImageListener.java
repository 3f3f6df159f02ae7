/*
 * Abstract base that joins an image source, AutoCloseable and ImageReader's image-available
 * callback.
 */
package unnamed;

import android.media.ImageReader;

public abstract class AbstractImageListener 
    implements ImageSource, AutoCloseable, ImageReader.OnImageAvailableListener{}
