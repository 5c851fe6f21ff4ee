/*
 * Passes its Field and flag to o_2 unchanged and adds only the f interface.
 */
package reflect;

import reflect.f;
import reflect.o_2;

import java.lang.reflect.Field;

public final class FieldAccessor extends o_2 implements f {
    public FieldAccessor(Field field, boolean flag) {
        super(field, flag);
    }
}
