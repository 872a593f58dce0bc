/*
 * Adds to kotlin.d.c_2 one method, Dd, which returns a Java Class.
 */
package kotlin.jvm.a

interface b_2 : kotlin.d.c_2 {
    fun Dd(): Class<*>
}
