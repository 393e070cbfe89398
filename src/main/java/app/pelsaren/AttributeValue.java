/*
 * Turns one styled XML attribute element into a typed value record and stores it in a map.
 * parseAttributes reads the element through the CustomAttribute styleable and settles on a name, a
 * value and a numeric type code. setValue then puts the value into the field that matches the
 * type. The copy constructor reuses another record's type code with a new value.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;
import com.lorlenix.pelsaren.R;

import java.util.HashMap;

public final class AttributeValue {
   /**
    * Type code as set by parseAttributes: 1 integer, 2 float, 3 and 4 colors, 5 string, 6 boolean,
    * 7 dimension, 8 resource id; setValue passes it through IdGenerator.ordinal to pick a field.
    */
   public int type;
   public boolean boolValue;
   public String stringValue;
   public int intValue;
   public float floatValue;
   public int colorValue;
   public boolean isDefault;

   public AttributeValue(AttributeValue source, Object value) {
      this.isDefault = false;
      // Dereferences source before anything is copied, so a null source throws
      // NullPointerException.
      source.getClass();
      this.type = source.type;
      this.setValue(value);
   }

   public AttributeValue() {
   }

   // Reads one attribute entry from the parser and stores it in map under its name.
   public static void parseAttributes(Context context, XmlResourceParser parser, HashMap map) {
      TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.CustomAttribute);
      int count = array.getIndexCount();
      String name = null;
      int type = 0;
      boolean isDefault = false;
      Object value = null;
      // Later indices overwrite earlier ones: if both index 0 and index 10 are present, the later
      // name wins, and isDefault stays true once index 10 has been seen.
      for (int n = 0; n < count; n++) {
         int index = array.getIndex(n);
         if (index == 0) {
            name = array.getString(index);
            if (name != null && name.length() > 0) {
               // Only names from index 0 get their first letter upper-cased, so "textSize" is
               // stored as "TextSize"; names from index 10 keep their case.
               name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
         } else if (index == 10) {
            name = array.getString(index);
            isDefault = true;
         } else if (index == 1) {
            value = array.getBoolean(index, false);
            type = 6;
         } else if (index == 3) {
            value = array.getColor(index, 0);
            type = 3;
         } else if (index == 2) {
            value = array.getColor(index, 0);
            type = 4;
         } else if (index == 7) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is treated as dp and converted
            // to pixels; index 4 keeps getDimension's result as it is.
            value = TypedValue.applyDimension(1, array.getDimension(index, 0.0F), context.getResources().getDisplayMetrics());
            type = 7;
         } else if (index == 4) {
            value = array.getDimension(index, 0.0F);
            type = 7;
         } else if (index == 5) {
            value = array.getFloat(index, Float.NaN);
            type = 2;
         } else if (index == 6) {
            value = array.getInteger(index, -1);
            type = 1;
         } else if (index == 9) {
            value = array.getString(index);
            type = 5;
         } else if (index == 8) {
            int resourceId = array.getResourceId(index, -1);
            if (resourceId == -1) {
               // Falls back to the raw integer when the attribute is not a resource reference; the
               // value stays -1 if neither is present.
               resourceId = array.getInt(index, -1);
            }
            value = resourceId;
            type = 8;
         }
      }

      // An element with no name, or with no value index, adds nothing; an existing entry with the
      // same name is replaced.
      if (name != null && value != null) {
         AttributeValue attribute = new AttributeValue();
         attribute.type = type;
         attribute.isDefault = isDefault;
         attribute.setValue(value);
         map.put(name, attribute);
      }

      array.recycle();
   }

   /**
    * The cast throws ClassCastException when value's class does not fit the chosen field; an
    * ordinal with no case stores nothing.
    */
   public final void setValue(Object value) {
      switch (IdGenerator.ordinal(this.type)) {
         case 0:
         case 7:
            this.intValue = (Integer)value;
            return;
         case 1:
            this.floatValue = (Float)value;
            return;
         case 2:
         case 3:
            this.colorValue = (Integer)value;
            return;
         case 4:
            this.stringValue = (String)value;
            return;
         case 5:
            this.boolValue = (Boolean)value;
            return;
         case 6:
            this.floatValue = (Float)value;
            return;
         default:
      }
   }
}
