package app.serialization;

public class StringTypeAdapter extends i3.y_2 {
    @Override
    public final Object a(q3.a_2 reader) {
        int p = reader.V();
        if (p == 9) {
            // null token: consume it and return null
            reader.R();
            return null;
        } else if (p == 8) {
            // Boolean.toString yields exactly "true" or "false", never null.
            return Boolean.toString(reader.L()); // convert boolean to string
        } else {
            return reader.T();
        }
    }

    @Override
    public final void b(q3.b writer, Object value) {
        // A non-String value throws ClassCastException here, while null passes the cast.
        writer.P((String) value);
    }
}
