package imageload;

/**
 * Holds a singleton plus a mutable static slot for a default ImageLoader, which starts null.
 */
public final class ImageLoaders {
  public static final ImageLoaders INSTANCE = new ImageLoaders();
  public static ImageLoader defaultLoader;
}
