package app.image;

/**
 * Looks up media-store thumbnails for ImageLoadParams (Glide's ThumbnailQuery, which is not public).
 */
public interface ThumbnailQuery {
}
