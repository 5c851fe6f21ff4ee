/*
 * Gathers an enum class's constant fields inside a privileged action and makes them accessible for
 * reflection, returning them as a Field array.
 */
package app.serialization;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class EnumFieldsAction implements PrivilegedAction {
    public final Class enumType;

    public EnumFieldsAction(Class enumType) {
        this.enumType = enumType;
    }

    @Override
    public final Object run() {
        Field[] fields = enumType.getDeclaredFields();
        ArrayList<Field> result = new ArrayList<>(fields.length);

        for (Field field : fields) {
            if (field.isEnumConstant()) {
                result.add(field);
            }
        }

        Field[] resultArray = result.toArray(new Field[0]);

        // One array call covers every field at once; an enum with no constants yields an empty
        // array here.
        AccessibleObject.setAccessible(resultArray, true);

        return resultArray;
    }
}
