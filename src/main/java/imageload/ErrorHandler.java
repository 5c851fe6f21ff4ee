package imageload;

import async.FailureHandler;
import async.FailureHandlerKey;

/**
 * Acts as a coroutine context element, keyed by FailureHandlerKey, that receives uncaught failures
 * on behalf of an ImageLoader.
 */
public final class ErrorHandler extends coroutines.ContextElementBase implements FailureHandler {
  public final ImageLoader imageLoader;

  public ErrorHandler(ImageLoader imageLoader) {
    super(FailureHandlerKey.INSTANCE);
    this.imageLoader = imageLoader;
  }

  @Override
  public final void handleException(coroutines.ExecutionContext context, Throwable throwable) {
    // getClass only dereferences the loader, throwing if it is null; the context and throwable are
    // not used.
    imageLoader.getClass();
  }
}
