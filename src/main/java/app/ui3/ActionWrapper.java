/*
 * Wraps a Function0 so that calling the wrapper runs the wrapped action once and returns
 * Unit.INSTANCE, whatever the action itself returned.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {

  /**
   * Picks a switch branch in invoke; every value from 0 to 17, and any other value through
   * default, runs the same single call.
   */
  public final int kind;

  /**
   * Invoked once per call of the wrapper; its own return value is discarded.
   */
  public final Function0 action;

  public ActionWrapper(Function0 action, int kind) {
    this.kind = kind;

    this.action = action;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        action.invoke();
        return Unit.INSTANCE;
      case 1:
        action.invoke();
        return Unit.INSTANCE;
      case 2:
        action.invoke();
        return Unit.INSTANCE;
      case 3:
        action.invoke();
        return Unit.INSTANCE;
      case 4:
        action.invoke();
        return Unit.INSTANCE;
      case 5:
        action.invoke();
        return Unit.INSTANCE;
      case 6:
        action.invoke();
        return Unit.INSTANCE;
      case 7:
        action.invoke();
        return Unit.INSTANCE;
      case 8:
        action.invoke();
        return Unit.INSTANCE;
      case 9:
        action.invoke();
        return Unit.INSTANCE;
      case 10:
        action.invoke();
        return Unit.INSTANCE;
      case 11:
        action.invoke();
        return Unit.INSTANCE;
      case 12:
        action.invoke();
        return Unit.INSTANCE;
      case 13:
        action.invoke();
        return Unit.INSTANCE;
      case 14:
        action.invoke();
        return Unit.INSTANCE;
      case 15:
        action.invoke();
        return Unit.INSTANCE;
      case 16:
        action.invoke();
        return Unit.INSTANCE;
      case 17:
        action.invoke();
        return Unit.INSTANCE;
      // Covers negative kinds and kinds above 17 the same way as the listed cases.
      default:
        action.invoke();
        return Unit.INSTANCE;
    }
  }
}
