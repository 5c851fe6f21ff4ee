/*
 * Builds twelve static values once, when the class is first initialized, and registerAll hands
 * each of them to the given registry's a method with one call apiece. Ten come from n_2.e with
 * o0_2.MESSAGE and g_2.class. The other two come from n_2.f: one with o0_2.MESSAGE and e.class,
 * the other with o0_2.INT32, Integer.class, 0 and null. Because registerAll reads these static
 * fields, calling it first runs the static block, so every value exists before it is registered.
 */
package proto.ext;

import i9.c0_2;
import i9.e;
import i9.g0_2;
import i9.g_2;
import i9.j_2;
import i9.l_2;
import i9.q0_2;
import i9.t_2;
import i9.v0_2;
import i9.y_2;
import i9.z0_2;

import o9.m_2;
import o9.n_2;
import o9.o0_2;

public abstract class ExtensionRegistry {
    public static final m_2 extensionI150;
    public static final m_2 extensionJ150;
    public static final m_2 extensionU150;
    public static final m_2 extensionU152;
    public static final m_2 extensionU153;
    public static final m_2 extensionEnum151;
    public static final m_2 extensionY150;
    public static final m_2 extensionG150;
    public static final m_2 extensionZ150;
    public static final m_2 extensionQ150;
    public static final m_2 extensionV150;
    public static final m_2 int32Extension;

    static {
        // The three values on g0_2.u differ only in their numbers, 150, 152 and 153, and the value
        // on the same g0_2.u further down uses 151, so no number repeats for that first argument.
        extensionU150 = n_2.e(
                g0_2.u,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionU152 = n_2.e(
                g0_2.u,
                g_2.g,
                152,
                o0_2.MESSAGE,
                g_2.class);

        extensionU153 = n_2.e(
                g0_2.u,
                g_2.g,
                153,
                o0_2.MESSAGE,
                g_2.class);

        // From here each value uses 150 with its own first argument, and no two of those first
        // arguments are the same.
        extensionG150 = n_2.e(
                t_2.g,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionZ150 = n_2.e(
                z0_2.l,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionQ150 = n_2.e(
                q0_2.t,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionV150 = n_2.e(
                v0_2.m,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionI150 = n_2.e(
                l_2.i,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionJ150 = n_2.e(
                j_2.J,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionY150 = n_2.e(
                y_2.u,
                g_2.g,
                150,
                o0_2.MESSAGE,
                g_2.class);

        extensionEnum151 = n_2.f(
                g0_2.u,
                e.p,
                e.p,
                151,
                o0_2.MESSAGE,
                e.class);

        int32Extension = n_2.f(c0_2.k,
                0,
                null,
                151,
                o0_2.INT32,
                Integer.class);
    }

    /**
     * registry must not be null, or the first call on it throws.
     */
    public static void registerAll(final o9.g_2 registry) {
        registry.a(int32Extension);
        registry.a(extensionJ150);
        registry.a(extensionI150);
        registry.a(extensionY150);
        registry.a(extensionU150);
        registry.a(extensionU152);
        registry.a(extensionU153);
        registry.a(extensionEnum151);
        registry.a(extensionG150);
        registry.a(extensionZ150);
        registry.a(extensionQ150);
        registry.a(extensionV150);
    }
}
