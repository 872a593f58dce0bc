/*
 * Wraps a Java Class as both kotlin.d.b_2 and b_2, returns it from Dd, and uses it in toString.
 */
package kotlin.jvm.a

class c_2(jClass: Class<*>) : kotlin.d.b_2<Any>, b_2
{

    private val bfD: Class<*> = jClass

    override fun Dd(): Class<*> {
        return bfD
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both rely on the value kotlin.jvm.a_2.a gives for each instance,
        // so equal instances hash alike.
        return other is c_2 && kotlin.jvm.a_2.a(this) == kotlin.jvm.a_2.a(other as kotlin.d.b_2<*>)
    }

    override fun hashCode(): Int {
        return kotlin.jvm.a_2.a(this).hashCode()
    }

    override fun toString(): String {
        return Dd()
                .toString() + " (Kotlin reflection is not available)"
    }
}
