/*
 * Field accessor whose validateArgs depends on kind: kind 1 runs com.bumptech.glide.c_2.h and then
 * checks the receiver without calling super, and any other kind uses only the superclass check.
 */
package reflect;

import reflect.o_2;

import java.lang.reflect.Field;

import m7.q_2;

public final class ConvertingFieldAccessor extends o_2 {
    public final int kind;

    public ConvertingFieldAccessor(Field field, boolean flag, int kind) {
        super(field, flag);
        this.kind = kind;
    }

    @Override
    public void validateArgs(Object[] data) {
        switch(this.kind) {
            case 1: {
                com.bumptech.glide.c_2.h(this, data);
                this.checkReceiver(q_2.m0(data));
                return;
            }
        };
        super.validateArgs(data);
    }
}
