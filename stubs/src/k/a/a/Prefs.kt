// Stand-in for the preferences-delegate library behind `k.a.a` (not served): a base class holding
// the app's SharedPreferences and property delegates that read and write one key each.
package k.a.a

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class c(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** A nullable long pref; a missing key reads as null. */
    fun c(key: String) = object : ReadWriteProperty<c, Long?> {
        override fun getValue(thisRef: c, property: KProperty<*>) =
            if (preferences.contains(key)) preferences.getLong(key, 0) else null

        override fun setValue(thisRef: c, property: KProperty<*>, value: Long?) =
            preferences.edit().apply { if (value == null) remove(key) else putLong(key, value) }.apply()
    }
}

/** A boolean pref with a default. */
class a(private val key: String, private val default: Boolean) : ReadWriteProperty<c, Boolean> {
    override fun getValue(thisRef: c, property: KProperty<*>) = thisRef.preferences.getBoolean(key, default)
    override fun setValue(thisRef: c, property: KProperty<*>, value: Boolean) =
        thisRef.preferences.edit().putBoolean(key, value).apply()
}

/** An int pref with a default. */
class b(private val key: String, private val default: Int) : ReadWriteProperty<c, Int> {
    override fun getValue(thisRef: c, property: KProperty<*>) = thisRef.preferences.getInt(key, default)
    override fun setValue(thisRef: c, property: KProperty<*>, value: Int) =
        thisRef.preferences.edit().putInt(key, value).apply()
}

/** A nullable string pref; null removes the key. */
class d(private val key: String) : ReadWriteProperty<c, String?> {
    override fun getValue(thisRef: c, property: KProperty<*>) = thisRef.preferences.getString(key, null)
    override fun setValue(thisRef: c, property: KProperty<*>, value: String?) =
        thisRef.preferences.edit().putString(key, value).apply()
}
