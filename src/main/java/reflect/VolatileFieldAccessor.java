/*
 * Field accessor whose validateArgs depends on kind: kind 1 runs the superclass check and then
 * requires a fitting receiver through checkReceiver, and any other kind runs only the superclass
 * check.
 */
package reflect;

import reflect.s_2;

import java.lang.reflect.Field;

import m7.q_2;

public final class VolatileFieldAccessor extends s_2 {
    public final int kind;

    public VolatileFieldAccessor(Field field, boolean flag, boolean otherFlag, int kind) {
        super(field, flag, otherFlag);
        this.kind = kind;
    }

    @Override
    public void validateArgs(Object[] data) {
        switch(this.kind) {
            case 1: {
                super.validateArgs(data);
                this.checkReceiver(q_2.m0(data));
                return;
            }
        };

        super.validateArgs(data);
    }
}
