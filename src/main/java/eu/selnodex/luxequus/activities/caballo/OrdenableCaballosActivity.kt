/*
 * Lets the user reorder a list of horses by dragging and returns the new order as horse ids.
 * onCreate decodes the JSON array sent under ARGUMENT_CABALLOS into Caballo objects and gives the
 * list to CaballoAdapter, with this activity as its drag listener. An ItemTouchHelper built on
 * ItemMoveCallback over that adapter is attached to the RecyclerView. When a row asks to be
 * dragged, requestDrag forwards it to the helper. Leaving through either back path reads the
 * adapter's current order and returns only the ids.
 */
package eu.selnodex.luxequus.activities.caballo

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.caballo.CaballoAdapter
import eu.selnodex.luxequus.adapters.caballo.ItemMoveCallback
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale

import java.util.Locale

import org.json.JSONArray

class OrdenableCaballosActivity : AppCompatActivity(), StartDragListener {
    companion object {
        /**
         * Intent key for the incoming JSON array; the result goes back under a different key,
         * "caballosIds".
         */
        const val ARGUMENT_CABALLOS = "Caballos"
    }
    
    private lateinit var adaptador: CaballoAdapter
    /**
     * Assigned in onCreate before the adapter is set on the list, so it is already set when
     * requestDrag is called from a row.
     */
    private lateinit var touchHelper: ItemTouchHelper
    private lateinit var caballosOrdenables: ArrayList<Caballo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro) //Para modificar el color de la barra de estado
        
        setContentView(R.layout.activity_ordenable_caballos)
        
        findViewById<TextView>(R.id.tituloPrincipal).text = getString(R.string.caballos)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        // Throws if the intent has no extras; a missing key gives an empty list and an empty
        // result.
        val caballosJson = JSONArray(intent.extras!!.getString(ARGUMENT_CABALLOS, "[]"))

        caballosOrdenables = ArrayList()

        for (i in 0 until caballosJson.length()) {
            caballosOrdenables.add(Gson().fromJson(caballosJson.getJSONObject(i).toString(), Caballo::class.java))
        }
        
        adaptador = CaballoAdapter(this, caballosOrdenables, draggerListener = this)

        findViewById<RecyclerView>(R.id.rvLista).layoutManager = LinearLayoutManager(this)
        // The callback is given the adapter, so moves made by the helper go through the adapter.
        touchHelper = ItemTouchHelper(ItemMoveCallback(adaptador))

        touchHelper.attachToRecyclerView(findViewById(R.id.rvLista))
        findViewById<RecyclerView>(R.id.rvLista).adapter = adaptador
    }
    
    override fun onResume() {
        super.onResume()
        
        App.activity = this
    }

    override fun onBackPressed() {
        atras()
    }

    override fun requestDrag(viewHolder: RecyclerView.ViewHolder) {
        // Called by the adapter through StartDragListener, which lets a row start a drag from its
        // own view rather than only by long press.
        touchHelper.startDrag(viewHolder)
    }

    private fun atras() {
        val salida = Intent()
        // The order is read from the adapter, which is where drag moves are applied.
        val caballos = adaptador.caballos
        val caballosIds = ArrayList<Int>()
        for (caballo in caballos) {
            caballosIds.add(caballo.id)
        }
        // Ids go back in display order: if the horses with ids 7, 3 and 5 end up in that order,
        // the result is [7, 3, 5].
        salida.putExtra("caballosIds", caballosIds)

        // The result is always RESULT_OK, even when nothing was moved.
        setResult(RESULT_OK, salida)

        finish()
    }
    
    override fun attachBaseContext(newBase: Context) {
        val idioma = App.appPref.getString("idioma", null)
        val locale: Locale
        
        //Si no hay idioma guardado se guarda el español y se usa el del sistema
        if (idioma != null) {
            locale = Locale(idioma)
        }
        else {
            App.appPrefEdit.putString("idioma", "es").apply()
            locale = Locale.getDefault()
        }
        
        val localeUpdatedContext: ContextWrapper = updateLocale(newBase, locale)
        val config = Configuration(localeUpdatedContext.resources.configuration)
        config.setLocale(locale)
        
        // Same as the other screens: the global App.context now follows this activity.
        App.context = localeUpdatedContext.createConfigurationContext(config)
        
        super.attachBaseContext(localeUpdatedContext)
    }
}
