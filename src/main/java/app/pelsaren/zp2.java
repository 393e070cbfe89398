/*
 * Returns adapter d when the requested type key's a is class b or class c, and null for any other
 * type.
 */
package app.pelsaren;

public final class zp2 implements TypeAdapterFactory {
    public final int a;
    public final Class b;
    public final Class c;
    public final vp2 d;

    public zp2(Class cls, Class cls2, vp2 adapter, int i) {
        this.a = i;
        this.b = cls;
        this.c = cls2;
        this.d = adapter;
    }

    @Override
    public final vp2 a(JsonEngine gson, cq2 typeKey) {
        switch (this.a) {
            case 0:
                return (typeKey.a == this.b || typeKey.a == this.c) ? this.d : null;
            default:
                return (typeKey.a == this.b || typeKey.a == this.c) ? this.d : null;
        }
    }

    @Override
    public final String toString() {
        // The flag a changes only the order in which the two class names appear.
        switch (this.a) {
            case 0:
                return "Factory[type=" + this.c.getName() + "+" + this.b.getName() + ",adapter=" + this.d + "]";
            default:
                return "Factory[type=" + this.b.getName() + "+" + this.c.getName() + ",adapter=" + this.d + "]";
        }
    }
}
