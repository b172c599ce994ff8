// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Marks a model field that the store does not treat as a column: queries cannot
// name it and storing an object does not follow it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
