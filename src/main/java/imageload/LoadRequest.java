/*
 * Implements a two-argument coroutine body that starts an image load. invoke builds a fresh copy
 * through create, which stores the scope in result, and then runs invokeSuspend with Unit.
 * invokeSuspend reads that scope back and launches an ImageLoadAction carrying the loader and
 * request on ComputationDispatcher's default instance. It then reads the request's view as a
 * GenericViewTarget and ends by calling util.Errors.fail.
 */
package imageload;

import coil.target.GenericViewTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import async.CoroutineScope;
import async.CoroutineBuilders;
import async.AppDispatchers;

import dispatchers.ComputationDispatcher;

public final class LoadRequest extends suspending.SuspendLambdaBase implements Function2 {
  public Object result;
  public final requests.ImageRequest target;
  public final ImageLoader imageLoader;

  public LoadRequest(requests.ImageRequest target, ImageLoader imageLoader, coroutines.Continuation continuation) {
    // Arity 2 matches the scope and continuation pair that invoke receives.
    super(2, continuation);
    this.target = target;
    this.imageLoader = imageLoader;
  }

  @Override
  public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
    LoadRequest loadRequest = new LoadRequest(this.target, this.imageLoader, continuation);
    // invokeSuspend casts this stored object back to CoroutineScope, so create must receive the
    // scope here.
    loadRequest.result = obj;
    return loadRequest;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // A new instance per call keeps each invocation's scope apart from this template object.
    LoadRequest typedContinuation = (LoadRequest) this.create((CoroutineScope) scope, (coroutines.Continuation) continuation);
    Unit kResult = Unit.INSTANCE;
    typedContinuation.invokeSuspend(kResult);
    return kResult;
  }

  @Override
  public final Object invokeSuspend(Object arg) {
    intrinsics.CoroutineSingletons coroutineSuspendStatus = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    app.support.CommonUtils.throwIfFailed(arg);
    CoroutineScope scope = (CoroutineScope) this.result;
    scheduler.CoroutineContextType koUnit = AppDispatchers.context;
    CoroutineBuilders.launch(
        scope
        , ComputationDispatcher.INSTANCE.defaultInstance
        , new ImageLoadAction(this.imageLoader, this.target, null, 1)
        , 2);
    ((GenericViewTarget) this.target.view).getClass();
    util.Errors.fail(null);
    throw null;
  }
}
