package types;

import typemodel.CombinedType;
import typemodel.TypeContext;

/**
 * Type context that can also combine two operands into a CombinedType and resolve a TypeSource
 * into a TypeResult.
 */
public interface TypeProvider extends TypeContext, typemarkers.MarkerContext {
  CombinedType combine(typemarkers.TypeOperand first, typemarkers.TypeOperand second);

  @Override
  typemarkers.TypeResult getType(typemarkers.TypeSource descriptor);
}
