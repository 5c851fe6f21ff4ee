/*
 * Base for Invocable implementations: it keeps the reflected member, its return type and an
 * optional owner class, and builds the parameter-type list once in the constructor. Subclasses
 * supply call and may override validateArgs, and checkReceiver lets them reject a receiver that
 * does not fit the member.
 */
package reflect;

import b0.c_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import m7.q_2;
import m7.v_2;

public abstract class AbstractCallable implements Invocable {
    public final Member member;
    public final Type returnType;

    public AbstractCallable(Member member, Type returnType, Class ownerClass, Type[] types) {
        super();
        this.member = member;
        this.returnType = returnType;
        this.ownerClass = ownerClass;

        List params;
        if(ownerClass != null) {
            // The owner class comes first, followed by the given types.
            c_2 collector = new c_2(2);
            ArrayList items = collector.a;
            collector.a(ownerClass);
            collector.d(types);
            // The array is sized from items, the ArrayList held by the collector, after both
            // additions have been made.
            params = v_2.Z(items.toArray(new Type[items.size()]));
        }
        else {
            params = q_2.I0(types);
        }
        this.parameterTypes = params;
    }

    @Override  // reflect.Invocable
    public abstract Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    @Override  // reflect.Invocable
    public final List getParameterTypes() {
        return this.parameterTypes;
    }

    @Override  // reflect.Invocable
    public final Member getMember() {
        return this.member;
    }

    public final Class ownerClass;
    public final List parameterTypes;

    @Override  // reflect.Invocable
    public final Type getReturnType() {
        return this.returnType;
    }

    public void validateArgs(Object[] args) {
        com.bumptech.glide.c_2.h(this, args);
    }

    public final void checkReceiver(Object receiver) {
        // isInstance also accepts subclasses, so a receiver from a subclass of the declaring class
        // passes; a String receiver for a member declared in Number fails, and null always fails.
        if(receiver == null || !this.member.getDeclaringClass().isInstance(receiver)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }
}
