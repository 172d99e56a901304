// Stand-in for Anko commons (org.jetbrains.anko, not served): intent helpers, doAsync and the Context/View helpers the app calls.
package org.jetbrains.anko

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DimenRes
import org.jetbrains.anko.internals.AnkoInternals
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)

fun Intent.newTask(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

fun Intent.clearTask(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/**
 * A cached pool starts a new thread whenever all are busy, with no limit, where Anko's background
 * executor keeps a fixed-size pool.
 */
private val executor: ExecutorService = Executors.newCachedThreadPool()

// Runs task on a background thread; an exception is printed, as nothing waits on the Future.
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

val Context.accountManager: AccountManager
    get() = AccountManager.get(this)

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

/**
 * Reading gives currentTextColor here; Anko's property has no getter and throws when read.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var View.horizontalPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, v, paddingBottom)

interface AlertBuilder<out D : DialogInterface> {
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
}
