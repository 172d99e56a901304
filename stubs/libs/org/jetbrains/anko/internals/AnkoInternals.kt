// Stand-in for Anko's AnkoInternals (anko-commons, not served): builds and starts intents with extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    // Each value goes in with the putExtra overload of its type; lists (ArrayList<Int>) go in as Serializable,
    // which getIntegerArrayList and getSerializable both read back.
    private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        for ((clave, valor) in params) {
            // Types not listed here, such as Short, Char or arrays, go in as Serializable where
            // Anko uses their own overloads, and other values throw IllegalArgumentException,
            // where Anko throws its AnkoException.
            when (valor) {
                null -> intent.putExtra(clave, null as Serializable?)
                is Int -> intent.putExtra(clave, valor)
                is Long -> intent.putExtra(clave, valor)
                is String -> intent.putExtra(clave, valor)
                is Boolean -> intent.putExtra(clave, valor)
                is Float -> intent.putExtra(clave, valor)
                is Double -> intent.putExtra(clave, valor)
                is CharSequence -> intent.putExtra(clave, valor)
                is Bundle -> intent.putExtra(clave, valor)
                is Parcelable -> intent.putExtra(clave, valor)
                is Serializable -> intent.putExtra(clave, valor)
                else -> throw IllegalArgumentException("Intent extra $clave has wrong type ${valor.javaClass.name}")
            }
        }
    }
}
