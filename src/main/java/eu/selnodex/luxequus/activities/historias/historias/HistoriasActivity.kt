/*
 * Shows users' stories in a horizontal pager, one page per user. The pages start from a JSON array
 * passed in the launching intent, and more are fetched from the API as the viewer nears the end.
 * onCreate parses that array and then calls the setup steps in a fixed order. The activity shares
 * paging flags and the current user id with HistoriasViewModel. Page swipes write into the view
 * model, and next/previous commands read back from it move the pager or close the screen.
 */
package eu.selnodex.luxequus.activities.historias.historias

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.adapters.historia.historias.HistoriasAdapter
import eu.selnodex.luxequus.adapters.historia.historias.Pager2CubeOutTransformer
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.models.HISTORIAS_LIMITE_INICIO
import eu.selnodex.luxequus.models.UsuarioHistoria
import eu.selnodex.luxequus.tools.App
import org.json.JSONArray

class HistoriasActivity : AppCompatActivity() {

    private val viewModel: HistoriasViewModel by viewModels()

    /**
     * Grows in place as pages arrive. onPageSelected and the navigation observer both index into
     * it by pager position.
     */
    private lateinit var historias: ArrayList<UsuarioHistoria>
    private lateinit var adaptadorHistorias: HistoriasAdapter
    private var usuarioSeleccionado: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historias)

        //Color de las barras del sistema
        window.statusBarColor = resources.getColor(R.color.negro)
        window.navigationBarColor = resources.getColor(R.color.negro)

        //HISTORIAS
        val historiasString = intent.extras!!.getString("usuarioHistorias")!!
        val historiasJsonArray = JSONArray(historiasString)
        val usuarioHistorias: ArrayList<UsuarioHistoria> = arrayListOf()
        for (x in 0 until historiasJsonArray.length()) {
            usuarioHistorias.add(Gson().fromJson(historiasJsonArray.getJSONObject(x).toString(), UsuarioHistoria::class.java))
        }
        historias = usuarioHistorias

        //USUARIO ACTUAL
        viewModel.pagina = intent.extras!!.getInt("pagina")
        // Bundle.getInt returns 0 when the key is absent, so this always holds a number once this
        // line runs.
        usuarioSeleccionado = intent.extras!!.getInt("usuarioSeleccionado")

        // setFirstUser comes before setUsuarioActual so primerUsuario is set for the fallback
        // branch. setViewPager must come before setHistorias because a load started there ends by
        // calling adaptadorHistorias.
        setFirstUser()
        setUsuarioActual()
        setViewPager()
        setHistorias()
        escuchaCambioUsuario()
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    private fun setFirstUser() {
        // The first story's user is recorded only while no current user has been published. After
        // a rotation the retained view model keeps its existing value.
        if (historias.isNotEmpty() && viewModel.usuarioActual.value == null) viewModel.primerUsuario = historias.first().usuario.id
    }

    private fun setUsuarioActual() {
        if (usuarioSeleccionado != null) viewModel.setUsuarioActual(usuarioSeleccionado!!)
        else viewModel.setUsuarioActual(viewModel.primerUsuario!!)
    }

    private fun setViewPager() {
        //POSICIÓN QUE TENDRÁ QUE IR (-1 si no se encuentra)
        val posicion = historias.indexOfFirst { it.usuario.id == usuarioSeleccionado }

        //Añadir al Viewpager el Adaptador con las historias
        adaptadorHistorias = HistoriasAdapter(historias, supportFragmentManager, lifecycle)
        findViewById<ViewPager2>(R.id.vpHistorias).adapter = adaptadorHistorias
        findViewById<ViewPager2>(R.id.vpHistorias).setCurrentItem(posicion, false)
        findViewById<ViewPager2>(R.id.vpHistorias).offscreenPageLimit = 9999
        findViewById<ViewPager2>(R.id.vpHistorias).setPageTransformer(Pager2CubeOutTransformer())

        //CUANDO EL VIEWPAGER CAMBIE
        findViewById<ViewPager2>(R.id.vpHistorias).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                //ENVIAR EL ESTADO DEL VIEWPAGER
                viewModel.setEstadoViewPager(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                //CAMBIAR DE USUARIO
                viewModel.setUsuarioActual(historias[position].usuario.id)

                // Prefetch window: with 20 users loaded, selecting position 15 or later (15 >= 20
                // - 5) asks for the next page. cargarHistorias ignores the call while a request is
                // still in flight.
                if (position >= historias.size - 5) cargarHistorias()
            }
        })
    }

    private fun setHistorias() {
        if (historias.isEmpty()) cargarHistorias()
    }

    private fun cargarHistorias() {
        // Blocks overlapping requests and any request after the end has been reached.
        if (!viewModel.cargando && !viewModel.ultimaPagina) {
            viewModel.cargando = true

            ApiClient().obtenerHistoriasPrincipal(viewModel.pagina) { h ->
                if (h != null) {
                    historias.addAll(h)
                    setFirstUser()
                    adaptadorHistorias.addHistorias(h.size)
                    // A short page marks the end. If HISTORIAS_LIMITE_INICIO were 10, a reply of 7
                    // stops further loads, while a reply of exactly 10 allows one more request.
                    viewModel.ultimaPagina = h.size < HISTORIAS_LIMITE_INICIO
                    // Only a page that arrived advances, so a failed page is asked for again.
                    viewModel.pagina++
                }

                // Cleared after both a page and a null reply, so a later page selection can retry
                // a failed load.
                viewModel.cargando = false
            }
        }
    }

    private fun escuchaCambioUsuario() {
        viewModel.indiceUsuarioActual.observe(this) {
            if (it != null) {
                // Null is the reset value the view model emits before each command, so it is
                // skipped here.
                if (it == SIGUIENTE) {
                    //IR AL SIGUIENTE USUARIO
                    if (findViewById<ViewPager2>(R.id.vpHistorias).currentItem < historias.size - 1) {
                        // This scrolls smoothly. onPageSelected may publish the same user id
                        // again, and distinctUntilChanged in the view model collapses the repeat.
                        findViewById<ViewPager2>(R.id.vpHistorias).setCurrentItem(findViewById<ViewPager2>(R.id.vpHistorias).currentItem + 1)

                        //CAMBIAR DE USUARIO
                        viewModel.setUsuarioActual(historias[findViewById<ViewPager2>(R.id.vpHistorias).currentItem].usuario.id)
                    }

                    //SINO CERRAR ACTIVIDAD
                    else finish()
                } else {
                    //IR AL ANTERIOR USUARIO
                    if (findViewById<ViewPager2>(R.id.vpHistorias).currentItem > 0) {
                        findViewById<ViewPager2>(R.id.vpHistorias).setCurrentItem(findViewById<ViewPager2>(R.id.vpHistorias).currentItem - 1)

                        //CAMBIAR DE USUARIO
                        viewModel.setUsuarioActual(historias[findViewById<ViewPager2>(R.id.vpHistorias).currentItem].usuario.id)
                    }
                }
            }
        }
    }
}
