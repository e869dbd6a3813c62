// Stand-in for an image picker library (not served by any registry): where the image comes from.
package imagepicker;

public enum ImageProvider {
    GALLERY,
    CAMERA
}
