package shared.cvshelper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CVS $Header$ ablegen, damit man schnell die letzte Version einer Datei findet
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME) 
@Target(ElementType.TYPE)
@Documented
public @interface Cvs{
	/**
	 * Empty by default; runtime retention lets the header be read by reflection from the annotated
	 * type.
	 */
	String header() default "";
}
