/*
 * Runs a list of videos, received as a JSON array in the "videos" extra, through the VideoTrimmer
 * view one at a time, and returns the list with each entry's url replaced by the path of its
 * trimmed file. onCreate parses the list and starts processVideo, which loads the entry at index
 * processedVideo into the trimmer once the storage permission check passes. The trimmer then calls
 * getResult, which records the path, advances the index and calls processVideo again. When the
 * index passes the end, the whole list goes back as JSON under "videos" with RESULT_OK. Cancelling
 * or a trim error finishes the activity without setting a result.
 */
package eu.selnodex.luxequus.activities.publicacion

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.video.trimmer.interfaces.OnTrimVideoListener
import com.video.trimmer.interfaces.OnVideoListener
import com.video.trimmer.view.VideoTrimmer

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Medio
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.RunOnUiThread
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.updateLocale

import java.io.File
import java.util.Locale

import kotlin.properties.Delegates

import org.json.JSONArray

/**
 * Default maximum clip length in milliseconds, used when the caller passes no "maximaDuracion";
 * processVideo hands it to the trimmer as 15 seconds.
 */
private const val DURACION_DEFECTO: Long = 15000

class TrimmerActivity : AppCompatActivity(), OnTrimVideoListener, OnVideoListener {

    private lateinit var medios: ArrayList<Medio>
    /**
     * Index of the entry in medios now in the trimmer; it only grows, by one per getResult, and
     * equals medios.size once all are done.
     */
    private var processedVideo: Int = 0

    /**
     * Maximum length in milliseconds; Delegates.notNull makes any read before onCreate assigns it
     * throw.
     */
    private var maximaDuracion by Delegates.notNull<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trimmer)

        window.statusBarColor = getColor(R.color.grisClaro)

        val extras = intent.extras

        // The extras must be present, as the !! throws otherwise; a missing "videos" key yields an
        // empty array.
        val videos = extras!!.getString("videos", "[]")
        val json = JSONArray(videos)
        val array: MutableList<Medio> = mutableListOf()
        val size = json.length()

        if (size > 0) {
            for (i in 0 until size) {
                val media = json.getJSONObject(i).toString()
                // Each element is turned back into a JSON string so Gson can map it onto Medio by
                // field name.
                val medio = Gson().fromJson(media, Medio::class.java)
                array.add(medio)
            }
        }

        medios = arrayListOf(*array.toTypedArray())

        maximaDuracion = extras.getLong("maximaDuracion", DURACION_DEFECTO)

        // Starts at index 0; with an empty list this calls finish at once and returns an empty
        // list.
        processVideo()

        findViewById<TextView>(R.id.save).visibility = View.VISIBLE

        // The back and save controls only forward to the trimmer, whose callbacks below drive the
        // rest of the flow.
        findViewById<LinearLayout>(R.id.atras).setOnClickListener {
            findViewById<VideoTrimmer>(R.id.videoTrimmer).onCancelClicked()
        }

        findViewById<TextView>(R.id.save).setOnClickListener {
            findViewById<VideoTrimmer>(R.id.videoTrimmer).onSaveClicked()
        }
    }

    //region Trimmer
    override fun onVideoPrepared() {
    }

    override fun onTrimStarted() {
        // View changes are wrapped in RunOnUiThread so they run on the UI thread whichever thread
        // the trimmer calls from.
        RunOnUiThread(this).safely {
            findViewById<LinearLayout>(R.id.contenedorCargador).visibility = View.VISIBLE
            iniciarAnimacionCargador(findViewById<TextView>(R.id.cargador))
        }
    }

    override fun cancelAction() {
        RunOnUiThread(this).safely {
            // Releases the trimmer before finishing, without setting a result.
            findViewById<VideoTrimmer>(R.id.videoTrimmer).destroy()
            finish()
        }
    }

    override fun onError(message: String) {
        println("ERROR: $message")
        // The caller gets a cancelled result, as on cancel, and opens the picker again.
        cancelAction()
    }

    override fun getResult(uri: Uri) {
        RunOnUiThread(this).safely {
            findViewById<LinearLayout>(R.id.contenedorCargador).visibility = View.GONE
            detenerAnimacionCargador(findViewById<TextView>(R.id.cargador))
            // Overwrites the source url of the current entry with the trimmed file's path, so the
            // returned list points at the trimmed copies.
            medios[processedVideo].url = uri.path.toString()

            // The index must advance before processVideo so the next entry is loaded; with three
            // videos, the third result makes it 3 and processVideo returns the list.
            processedVideo ++
            processVideo()
        }
    }

    private fun processVideo() {
        if (medios.size > processedVideo) {
            val medio = medios[processedVideo]
            setupPermissions {
                // Trimmed files go into a Luxequus folder under the app cache directory.
                findViewById<VideoTrimmer>(R.id.videoTrimmer)
                    .setOnTrimVideoListener(this)
                    .setOnVideoListener(this)
                    .setVideoURI(Uri.parse(medio.url))
                    .setVideoInformationVisibility(true)
                    .setMaxDuration((maximaDuracion / 1000).toInt())
                    .setMinDuration(1)
                    .setDestinationPath_2(App.app.cacheDir.path + File.separator + "Luxequus" + File.separator)
            }
        } else {
            val returnIntent = Intent()

            // Serialises the whole list, trimmed urls included, under the same "videos" key it
            // came in with.
            val json = Gson().toJson(medios)
            returnIntent.putExtra("videos", json)

            setResult(RESULT_OK, returnIntent)

            finish()
        }
    }
    //endregion

    //region Permisos para read/write
    lateinit var doThis: () -> Unit

    /**
     * Stores the action in doThis so onRequestPermissionsResult can run it after the dialog; a
     * request is made only when neither read nor write access is granted, otherwise the action
     * runs at once.
     */
    private fun setupPermissions(doSomething: () -> Unit) {
        val writePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        val readPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        doThis = doSomething

        if (writePermission != PackageManager.PERMISSION_GRANTED &&
            readPermission != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                101
            )
        } else {
            doThis()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            101 -> {
                // Only the first result, the write permission, is checked; if it is refused
                // nothing runs and no video is loaded.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doThis()
                }
            }
        }
    }
    //endregion

    override fun onResume() {
        super.onResume()
        // Registers this as the current activity in App each time it comes to the front.
        App.activity = this
    }

    override fun attachBaseContext(newBase: Context) {
        // With no stored language, "es" is saved for later launches but this launch uses the
        // device default locale.
        val lang = App.appPref.getString("idioma", null)
        val locale: Locale = if (lang != null) {
            Locale(lang)
        } else {
            App.appPrefEdit
                .putString("idioma", "es")
                .apply()
            Locale.getDefault()
        }
        val updatedContext: ContextWrapper = updateLocale(newBase, locale)
        val config: Configuration = Configuration(updatedContext.getResources().getConfiguration())
        config.setLocale(locale)
        val context: Context = updatedContext.createConfigurationContext(config)
        // The locale-configured context is kept globally for code outside activities, while the
        // activity itself attaches updatedContext.
        App.context = context
        super.attachBaseContext(updatedContext)
    }
}
