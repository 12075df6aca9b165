/*
 * Static helpers that each wrap one small operation, such as building strings, null-checking
 * arguments before taking a length or an iterator, applying a function to one element of a char or
 * unsigned array, putting fresh lists into maps, and reading a deque position by reflection. The
 * file-level suppressions let the code use members Kotlin would otherwise hide, such as noImpl and
 * ArrayDeque internals. The helpers keep no state. Each works only on its arguments, except
 * resolveFromConfig, which also reads the UserManager singleton. The enclosing class also acts as
 * an UncaughtExceptionHandler whose handle method passes each throwable on to FCountTrackImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package android.arch.lifecycle

import android.support.v4.app.Fragment
import com.base.commonlib.device.Scene
import com.obratix.android.uo.api.net.BasicNameValuePair
import com.gs.base.utils.ResourceUtil
import com.obbedex.services.external.hex.FCountTrackImpl
import com.obbedex.services.external.hex.UserInfo2
import com.obbedex.services.external.hex.UserManager
import com.netease.gpdd.fcount.UncaughtExceptionHandler
import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.noImpl

class HelperUtils : UncaughtExceptionHandler {

    companion object {
        @JvmStatic
        fun addNameValuePair(name:String?, value: String?, list: MutableList<BasicNameValuePair>) {
            // The pair is appended as given, so duplicate names and null values are kept.
            list.add(BasicNameValuePair(name, value))
        }


        /**
         * Ljava/lang/StringBuilder;->append(Ljava/lang/String;)Ljava/lang/StringBuilder;
         */
        @JvmStatic
        fun appendFour(builder: StringBuilder, four: String?, three: String?, two: String?, one: String?) {
            // The arguments are appended in the order four, three, two, one, and a null one
            // appends the text "null".
            builder.append(four)
            builder.append(three)
            builder.append(two)
            builder.append(one)
        }




        @JvmStatic
        fun concatPair(str1:String?,str2:String?): String {
            // Nullable string plus renders null as "null", so concatPair(null, "x") gives "nullx".
            return str1 + str2
        }


        @JvmStatic
        fun lengthChecked(charSequence: CharSequence?, param_name: String?, check_empty: Function1<*, *>?, msg: String?): Int {
            // The first check throws NullPointerException naming param_name when charSequence is
            // null. check_empty is only checked for null and is never invoked.
            Intrinsics.checkNotNullParameter(charSequence, param_name)
            Intrinsics.checkNotNullParameter(check_empty, msg)
            return charSequence!!.length
        }


        @ExperimentalUnsignedTypes
        @JvmStatic
        fun addToUInt(u:UInt,v:Int): UInt {
            // UInt addition wraps modulo 2^32, and a negative v converts through two's complement,
            // so addToUInt(5u, -1) gives 4u.
            return u + v.toUInt()
        }

        @JvmStatic
        fun wrapDequeIndex(pend: ArrayDeque<*>, head: Int, elements: ArrayDeque<*>): Int{
            // head and positiveMod are private to ArrayDeque, so they are reached by reflection
            val headField = ArrayDeque::class.java.getDeclaredField("head")
            headField.isAccessible = true
            val positiveMod = ArrayDeque::class.java.getDeclaredMethod("positiveMod", Int::class.javaPrimitiveType)
            positiveMod.isAccessible = true
            // The head is read from pend, but the wrap uses the backing array of elements. With an
            // array of 8, a head of 6 and an offset of 3, the sum 9 is reduced to 1.
            return positiveMod.invoke(elements, headField.getInt(pend) + head) as Int
        }


        @JvmStatic
        fun resolveFromConfig(manager: UserManager): UserInfo2? {
            // The key comes from the UserManager singleton, but the lookup uses the manager passed
            // in, so a different manager is queried with the singleton's current key.
            return manager.getUserInfo(UserManager.getInstance().getCurrentKey())
        }

        @JvmStatic
        fun applyToChar(charSequence: CharSequence?, index: Int, transform: Function1<Char, Any?>?): Any? {
            // A null sequence or transform throws NullPointerException, and an index out of range
            // throws from the get. The applyTo helpers below work the same way for their arrays.
            return transform!!.invoke(charSequence!![index])
        }

        @JvmStatic
        fun applyToUByte(ubyteArray: UByteArray, index: Int, transform: Function1<UByte, Any?>?): Any? {
            return transform!!.invoke(ubyteArray[index])
        }

        @JvmStatic
        fun applyToUInt(uintArray: UIntArray, index: Int,transform: Function1<UInt, Any?>?): Any? {
            return transform!!.invoke(uintArray[index])
        }

        @JvmStatic
        fun applyToULong(ulongArray: ULongArray, index: Int, transform: Function1<ULong, Any?>?): Any? {
            return transform!!.invoke(ulongArray[index])
        }

        @JvmStatic
        fun applyToUShort(ushortArray: UShortArray, index: Int, transform: Function1<UShort, Any?>?): Any? {
            return transform!!.invoke(ushortArray[index])
        }

        /**
         * Ljava/lang/StringBuilder;->append(Ljava/lang/String;)Ljava/lang/StringBuilder;
         */
        @JvmStatic
        fun appendTwoToString(builder: StringBuilder, str_1: String?, str_2: String?): String {
            // The caller's builder keeps the appended text after the call returns.
            builder.append(str_1)
            builder.append(str_2)
            return builder.toString()
        }


        @JvmStatic
        fun getStringByName(fragment: android.app.Fragment, string: String?): String {
            // The resource id is looked up by name relative to the fragment's activity, and the
            // fragment then reads that string.
            return fragment.getString(ResourceUtil.getStringId(fragment.activity, string))
        }

        /**
         * Ljava/lang/StringBuilder;-><init>()V
         */
        @JvmStatic
        fun newBuilderWith(str: String?): StringBuilder {
            // Unlike the StringBuilder(String) constructor used below, append accepts null and
            // writes "null".
            return StringBuilder().append(str)
        }

        @JvmStatic
        fun newBuilderWithIntAndString(str_1: String?, number: Int, str_3: String?): StringBuilder {
            // The StringBuilder(String) constructor throws NullPointerException when str_1 is
            // null. For example, ("a", 3, "b") gives "a3b".
            return StringBuilder(str_1).append(number).append(str_3)
        }

        @JvmStatic
        fun concatInt(s:String?,i:Int): String {
            return StringBuilder(s).append(i).toString()
        }

        @JvmStatic
        fun concatIntAndString(s:String?,i:Int,s1:String?): String {
            return StringBuilder(s).append(i).append(s1).toString()
        }

        @JvmStatic
        fun concatLong(s:String?,l:Long) : String {
            return StringBuilder(s).append(l).toString()
        }

        @JvmStatic
        fun concatFragment(prefix:String?,fragment:Fragment?,suffix:String?): String {
            // The fragment is appended through its toString, and a null fragment appends "null".
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun concatTwo(first:String?,second:String?): String {
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun concatThree(first:String?,second:String?, third:String?) : String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        /**
         * LinkedHashMap->put;
         */
        @JvmStatic
        fun putNewListInLinkedMap(map: LinkedHashMap<Any?, ArrayList<Any?>>, any: Any?): ArrayList<Any?>{
            val list = ArrayList<Any?>()
            // put replaces any list already stored under the key. The caller gets the new empty
            // list, and the old list is no longer in the map.
            map.put(any, list)
            return list
        }

        @JvmStatic
        fun newBuilderWithTwo(str_1: String?, str_2: String?, str_3: String?): StringBuilder {
            return StringBuilder(str_1).append(str_2).append(str_3)
        }

        @JvmStatic
        fun putNewListInMap(map: MutableMap<Any?, ArrayList<Any?>>, any: Any?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            map.put(any, list)
            return list
        }

        @JvmStatic
        fun nestMapEntry(sign: Int, userAction: MutableMap<Int,Any?>, mapAction: HashMap<Any?, Any?>, scene: Scene?, format: String?): HashMap<Any?, Any?>  {
            // The caller's mapAction is stored under sign before the local declaration below
            // shadows it. The returned map is a new one that holds only scene mapped to format.
            userAction.put(sign, mapAction)

            val mapAction: HashMap<Any?, Any?> = hashMapOf()

            mapAction.put(scene, format)

            return mapAction
        }


        @JvmStatic
        fun iteratorOf(mutableList: Iterable<Any?>?, name: String?, formatFunc: Function1<*, *>?, funcName: String?): Iterator<Any?> {
            Intrinsics.checkNotNullParameter(mutableList, name)
            // formatFunc is only checked for null and is never called.
            Intrinsics.checkNotNullParameter(formatFunc, funcName)
            return mutableList!!.iterator()
        }

        @JvmStatic
        fun sequenceIteratorOf(mutableList: Sequence<Any?>?, paramName: String?, formatFunc: Function1<*, *>?, funcName: String?): Iterator<Any?> {
            Intrinsics.checkNotNullParameter(mutableList, paramName)
            // As in iteratorOf, funcName only names the function in the failure message.
            Intrinsics.checkNotNullParameter(formatFunc, funcName)
            return mutableList!!.iterator()
        }

        @JvmStatic
        fun unsupported(): KotlinNothingValueException {
            // noImpl is declared to return Nothing, so it always throws and the return below is
            // never reached.
            noImpl()
            return KotlinNothingValueException()
        }


    }


    override fun handle(e: Throwable) {
        // Forwards every uncaught throwable to FCountTrackImpl.
        FCountTrackImpl.reportUncaughtException(e)
    }


}
