/*
 * Lets the user tick occupations from the fixed list Ocupacion.todas and mark one ticked
 * occupation as principal, then returns the choice as JSON. onCreate parses the "ocupaciones"
 * extra into the ocupaciones list, inflates one row per entry of Ocupacion.todas and pre-ticks the
 * rows whose id is in that list. The checkbox and radio listeners keep ocupaciones and
 * ocupacionPrincipalId in step with the rows. atras sets the principal flags from
 * ocupacionPrincipalId and returns the list with RESULT_OK. With "esFiltro" the same list is kept,
 * but the radio buttons and the principal texts stay hidden.
 */
package eu.selnodex.luxequus.activities.usuario

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.models.Ocupacion
import eu.selnodex.luxequus.tools.App
import org.json.JSONArray

class OcupacionesActivity : AppCompatActivity() {

    /**
     * Id of the principal occupation, or 0 when none is chosen; 0 also means the next ticked row
     * becomes principal.
     */
    private var ocupacionPrincipalId = 0
    private var esFiltro = false

    /**
     * Ticked occupations in tick order: received ones first, then ones added by clicks; atras
     * serialises exactly this list.
     */
    lateinit var ocupaciones: ArrayList<Ocupacion>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro)
        setContentView(R.layout.activity_ocupaciones)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { atras() }

        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.ocupacion)

        // The screen must be started with extras, or the !! throws; a missing "ocupaciones" key
        // falls back to an empty array.
        val extras = intent.extras!!

        val ocupacionesStr = extras.getString("ocupaciones", "[]")

        val ocupacionesJArray = JSONArray(ocupacionesStr)

        val ocupacionesRecibidas = ArrayList<Ocupacion>()
        for (i in 0 until ocupacionesJArray.length()) {
            val ocupacion = Gson().fromJson(ocupacionesJArray.getJSONObject(i).toString(), Ocupacion::class.java)
            ocupacionesRecibidas.add(ocupacion)
        }
        ocupaciones = ocupacionesRecibidas

        esFiltro = extras.getBoolean("esFiltro", false)


        val inflador = LayoutInflater.from(this)

        for(ocupacion in Ocupacion.todas) {
            val ocupacionView = inflador.inflate(
                    R.layout._item_ocupacion,
                    findViewById<LinearLayout>(R.id.listaOcupaciones),
                    false
            )

            // The tag carries the occupation so the listeners' loops can map any row back to its
            // id.
            ocupacionView.tag = ocupacion

            ocupacionView.findViewById<CheckBox>(R.id.checkbox).text = ocupacion.nombre

            // Rows match received occupations by id only, so received entries stay separate
            // objects from those in Ocupacion.todas.
            val ocupacionEncontrada = ocupaciones.firstOrNull { it.id == ocupacion.id }

            if(ocupacionEncontrada != null) {
                ocupacionView.findViewById<CheckBox>(R.id.checkbox).isChecked = true
                ocupacionView.findViewById<RadioButton>(R.id.radioButton).visibility = if(!esFiltro) View.VISIBLE else View.GONE
                // If several received entries are flagged principal, each of their radios is
                // checked, but the id kept is that of the last one in Ocupacion.todas order.
                if(ocupacionEncontrada.principal) {
                    ocupacionPrincipalId = ocupacion.id
                    ocupacionView.findViewById<RadioButton>(R.id.radioButton).isChecked = true
                }
            }

            ocupacionView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener {
                val ocupacionEncontradaClick = ocupaciones.firstOrNull { it.id == ocupacion.id }
                if(ocupacionEncontradaClick == null) {
                    ocupaciones.add(ocupacion)
                    ocupacionView.findViewById<RadioButton>(R.id.radioButton).visibility = if(esFiltro) View.GONE else View.VISIBLE
                    // Ticking an occupation while none is principal makes it principal
                    // automatically.
                    if(ocupacionPrincipalId == 0) {
                        ocupacionPrincipalId = ocupacion.id
                        ocupacionView.findViewById<RadioButton>(R.id.radioButton).isChecked = true
                    }
                } else {
                    ocupaciones.remove(ocupacionEncontradaClick)
                    // An unticked row cannot be made principal, so its radio button goes.
                    ocupacionView.findViewById<RadioButton>(R.id.radioButton).visibility = View.GONE

                    // Example: with ocupaciones [3 principal, 5, 7], unticking 3 leaves [5, 7], so
                    // 5 becomes principal, its radio is checked and every other radio is cleared;
                    // unticking the last one sets the id back to 0.
                    if(ocupacionPrincipalId == ocupacion.id) {
                        if(ocupaciones.isEmpty()) {
                            ocupacionPrincipalId = 0
                        } else {
                            ocupacionPrincipalId = ocupaciones[0].id
                        }
                        for(ocupacionView in findViewById<LinearLayout>(R.id.listaOcupaciones).children) {
                            // Relies on the radio button being the second child of each item
                            // layout.
                            val radioButton = (ocupacionView as ViewGroup).getChildAt(1) as RadioButton
                            radioButton.isChecked = false
                            val ocupacion = ocupacionView.tag as Ocupacion
                            if(ocupacion.id == ocupacionPrincipalId) {
                                radioButton.isChecked = true
                            }
                        }
                    }
                }
            }

            // Each radio sits in its own row, so this clears every other row's radio by hand and
            // leaves the tapped one checked.
            ocupacionView.findViewById<RadioButton>(R.id.radioButton).setOnClickListener {
                for(ocupacionView in findViewById<LinearLayout>(R.id.listaOcupaciones).children) {
                    val radioButton = (ocupacionView as ViewGroup).getChildAt(1) as RadioButton
                    val ocupacionSelecionada = ocupacionView.tag as Ocupacion
                    if(ocupacionSelecionada.id != ocupacion.id) {
                        radioButton.isChecked = false
                    }
                    ocupacionPrincipalId = ocupacion.id
                }
            }

            findViewById<LinearLayout>(R.id.listaOcupaciones).addView(ocupacionView)

        }

        if(esFiltro) {
            findViewById<TextView>(R.id.tvDescription).visibility = View.GONE
            findViewById<TextView>(R.id.principal).visibility = View.GONE
        }
    }

    /**
     * Back also goes through atras, so leaving this screen always returns the edited list with
     * RESULT_OK.
     */
    override fun onBackPressed() = atras()

    private fun atras() {

        val retorno = Intent()

        // The principal flag is recomputed for every returned entry, so only entries with the
        // principal id are flagged, and none when the id is 0.
        for(ocupacion in ocupaciones) {
            ocupacion.principal = (ocupacion.id == ocupacionPrincipalId)
        }

        val ocupacionesStr = Gson().toJson(ocupaciones)

        retorno.putExtra("ocupaciones", ocupacionesStr)
        setResult(RESULT_OK, retorno)

        finish()
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

}
