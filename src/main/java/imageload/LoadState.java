/*
 * Carries state between suspension points of ImageLoader.load: the loader, request, delegate,
 * result and error bitmap. invokeSuspend stores the resumed value in offset, marks target and
 * re-enters load with this state object.
 */
package imageload;

import android.graphics.Bitmap;

import coil.request.RequestDelegate;

public final class LoadState extends suspending.ContinuationBase {
  public ImageLoader owner;
  public RequestDelegate requestDelegate;
  public requests.ImageRequest request;
  public LoadResult result;
  public Bitmap error;
  public Object offset;
  public int target;
  public final ImageLoader imageLoader;

  public LoadState(ImageLoader imageLoader, suspending.ContinuationBase continuation) {
    super(continuation);
    this.imageLoader = imageLoader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.offset = obj;
    // ORing in the sign bit keeps the lower bits, for example target 1 becomes 0x80000001.
    this.target |= Integer.MIN_VALUE;
    return ImageLoader.load(this.imageLoader, null, 0, this);
  }
}
