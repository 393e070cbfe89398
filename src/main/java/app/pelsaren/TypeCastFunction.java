/*
 * Filters an element by type. Kind 0 returns it as CoroutineDispatcherBase and any other kind
 * returns it as CloseableKeyBase, or null when the element is not of that type. The argument is
 * first cast to BaseTypeMarker, so any other argument throws ClassCastException.
 */
package app.pelsaren;

public final class TypeCastFunction extends LambdaBase implements SingleArgCallback {
   public static final TypeCastFunction DISPATCHER_CAST = new TypeCastFunction(0);
   public static final TypeCastFunction CLOSEABLE_KEY_CAST = new TypeCastFunction(1);
   public final int kind;

   public TypeCastFunction(int kind) {
      super(1);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      CoroutineDispatcherBase none = null;
      switch (kind) {
         case 0: {
            BaseTypeMarker element = (BaseTypeMarker)value;
            return element instanceof CoroutineDispatcherBase ? (CoroutineDispatcherBase)element : none;
         }
         default: {
            BaseTypeMarker element = (BaseTypeMarker)value;
            return element instanceof CloseableKeyBase ? (CloseableKeyBase)element : none;
         }
      }
   }
}
