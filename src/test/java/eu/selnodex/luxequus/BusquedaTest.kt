/*
 * Robolectric tests of the search tab as a guest. They cover publications, users and horses found
 * by a typed term, narrowed on the filter screens, and shown on the map, all read from records
 * seeded in datos. The helpers at the top seed records and navigate (buscar, teclear, elegir).
 * Results are read straight from each page's adapter rather than from drawn rows. Each page is a
 * child fragment of the single BuscarFragment of the front activity, so pagina works only after
 * buscar has opened the tab. For the map, the tests hand MapActivity a GoogleMap built on
 * reflection proxies (MapaFalso), call the map callbacks directly and then wait for clustering to
 * settle.
 */
package eu.selnodex.luxequus

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import eu.selnodex.luxequus.activities.busqueda.FiltroCaballoActivity
import eu.selnodex.luxequus.activities.busqueda.FiltroUsuarioActivity
import eu.selnodex.luxequus.activities.busqueda.MapActivity
import eu.selnodex.luxequus.activities.caballo.CaballosActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.adapters.UsuarioAdapter
import eu.selnodex.luxequus.adapters.caballo.CaballoAdapter
import eu.selnodex.luxequus.adapters.publicacion.PublicacionAdapter
import eu.selnodex.luxequus.fragments.busqueda.BuscarFragment
import eu.selnodex.luxequus.fragments.busqueda.BusquedaCaballosFragment
import eu.selnodex.luxequus.fragments.busqueda.BusquedaPublicacionesFragment
import eu.selnodex.luxequus.fragments.busqueda.BusquedaUsuariosFragment
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.servidor.Caballo as CaballoServidor
import eu.selnodex.luxequus.servidor.Publicacion as PublicacionServidor
import eu.selnodex.luxequus.servidor.Ubicacion as UbicacionServidor
import eu.selnodex.luxequus.servidor.Usuario as UsuarioServidor
import eu.selnodex.luxequus.servidor.ahora
import io.apptik.widget.MultiSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration

class BusquedaTest : Prueba() {
    /**
     * Places shared by the seed helpers; their coordinates are what the map assertions compare
     * positions against, e.g. a Barcelona record's marker must sit at LatLng(41.39, 2.17).
     */
    private val sevilla = UbicacionServidor(900, "Sevilla", 37.38, -5.98)
    private val madrid = UbicacionServidor(901, "Madrid", 40.42, -3.70)
    private val barcelona = UbicacionServidor(902, "Barcelona", 41.39, 2.17)

    // ---- seeding the stand-in ----

    private fun publicacion(autor: UsuarioServidor, texto: String) {
        // The bytes are a real JPEG, so any code that decodes the media gets valid image data;
        // each publication's media list holds this one stored file.
        val b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val jpeg = ByteArrayOutputStream().also { b.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        datos.publicaciones += PublicacionServidor(datos.siguienteId(), autor.id, texto, listOf(datos.guardarMedio(jpeg, "image/jpeg")))
    }

    /**
     * Overload of the base usuario(nombre) that also gives the user exactly one occupation id and
     * a place, or no place when lugar is null.
     */
    private fun usuario(nombre: String, ocupacion: Int, lugar: UbicacionServidor?) =
        usuario(nombre).apply { ocupaciones = listOf(ocupacion); ubicacion = lugar }

    /** A horse that passes the filter of c3 unless [cambio] alters one of its fields. */
    private fun caballo(dueno: UsuarioServidor, nombre: String, cambio: CaballoServidor.() -> Unit = {}) =
        CaballoServidor(datos.siguienteId(), dueno.id, nombre.lowercase(), nombre).apply {
            // These values are the baseline the c3 filter choices match; each test horse alters
            // one of them, so only a horse left unchanged passes every criterion.
            precioId = 2; razaId = 1; capaId = 4; sexoId = 2; disciplinas = listOf(1 to 2)
            // The birth date is set relative to ahora(), so the horse's age is the same whenever
            // the test runs; Estrella in c3 moves it further back.
            fechaNacimiento = ahora() - 5 * 31557600 - 15000000; ubicacion = sevilla
            // cambio runs before the horse is added to datos.caballos, so the stored record
            // already carries the change; apply returns the horse, which c4 keeps to compare ids.
            cambio()
            datos.caballos += this
        }

    // ---- the search tab ----

    /** The launcher path as a guest (L), then the search tab and its page [pestana]. */
    private fun buscar(pestana: Int = 0) {
        // Order matters: verApp enters without an account, the menu button opens the search tab,
        // and only then does the TabLayout with its pages exist.
        arrancar()
        pulsar(R.id.verApp)
        pulsar(R.id.botonMenuBuscar)
        vista<TabLayout>(R.id.tabs).getTabAt(pestana)!!.select()
        host.asentar()
    }

    /** Types a term in the search box and lets its one second pause go by. */
    private fun teclear(termino: String) {
        escribir(R.id.inputBusqueda, termino)
        // Advancing the main looper's clock by a whole second lets the delayed search fire; the c1
        // waiting test shows that 900 ms is not enough and 1000 ms is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        host.asentar()
    }

    /**
     * Both single() calls throw unless the front activity has exactly one BuscarFragment and it
     * has exactly one child page of type F, and requireView throws if that page has no view yet.
     */
    private inline fun <reified F : Fragment> pagina(): View = (frente as AppCompatActivity).supportFragmentManager.fragments
        .filterIsInstance<BuscarFragment>().single().childFragmentManager.fragments.filterIsInstance<F>().single().requireView()

    private fun lista(pagina: View, id: Int = R.id.listado) = pagina.findViewById<RecyclerView>(id)
    /**
     * Results come from the adapters' data, not from laid-out rows, so rows off screen count too;
     * each maps to the field compared: description, user name or horse name.
     */
    private fun publicaciones() = (lista(pagina<BusquedaPublicacionesFragment>(), R.id.listadoPublicaciones).adapter as PublicacionAdapter).publicaciones.map { it.descripcion }
    private fun usuarios() = (lista(pagina<BusquedaUsuariosFragment>()).adapter as UsuarioAdapter).usuarios.map { it.usuario }
    private fun caballos() = (lista(pagina<BusquedaCaballosFragment>()).adapter as CaballoAdapter).caballos.map { it.nombre }
    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! fails
     * the test unless row i is on screen.
     */
    private fun fila(lista: RecyclerView, i: Int = 0) = pulsar(lista.findViewHolderForAdapterPosition(i)!!.itemView)

    /** The view showing [texto] on the front screen (or inside [en]). */
    private fun conTexto(texto: String, en: View = frente.window.decorView): View? = when {
        // Depth-first search in child order: the first view whose whole text equals texto wins,
        // partial matches don't count, and null comes back when nothing matches.
        en is TextView && en.text.toString() == texto -> en
        en is ViewGroup -> (0 until en.childCount).firstNotNullOfOrNull { conTexto(texto, en.getChildAt(it)) }
        else -> null
    }

    /** Types [termino] and leaves the app (back, then leave) before the stand-in has answered. */
    private fun salirSinEsperar(termino: String) = synchronized(datos) {
        // Everything here runs while the test holds the monitor of datos, so any code that
        // synchronizes on datos has to wait until the screen has been left.
        vista<EditText>(R.id.inputBusqueda).setText(termino)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        @Suppress("DEPRECATION")
        frente.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.botonAceptar).performClick()
        host.asentar(500)
    }

    /** Opens one of the filter's pickers, ticks [opcion] and goes back. */
    private fun elegir(selector: Int, opcion: String) {
        // The picker is a separate screen: conTexto finds the option among its texts, and atras
        // returns to the filter form with the tick kept, as the check after the call shows.
        pulsar(selector)
        pulsar(conTexto(opcion)!!)
        pulsar(R.id.atras)
    }

    @Test
    fun c1BuscarPublicaciones() {
        val beto = usuario("beto")
        publicacion(beto, "Paseo por la playa")
        publicacion(beto, "Salto en la pista")
        buscar()
        // Publications come newest first: the one created second is listed first.
        assertEquals(listOf("Salto en la pista", "Paseo por la playa"), publicaciones())
        teclear("playa")
        assertEquals(listOf("Paseo por la playa"), publicaciones())
        assertTrue("Paseo por la playa" in textos())
        // a term with a space is searched whole
        teclear("la playa")
        assertEquals(listOf("Paseo por la playa"), publicaciones())
    }

    @Test
    fun c1EsperaAlTecleoSinResultadosYTerminoEnOtrasPestanas() {
        val beto = usuario("beto", 1, null)
        usuario("bea", 1, null)
        usuario("carlos", 1, null)
        caballo(beto, "Betún")
        caballo(beto, "Lucero")
        publicacion(beto, "Paseo por la playa")
        buscar()
        // nothing is asked before the typing has paused for a second
        vista<EditText>(R.id.inputBusqueda).setText("nada de esto")
        // 900 ms of looper time plus real sleeps give any request already sent time to answer, yet
        // the list still shows the unfiltered result, so nothing was asked before the pause ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("Paseo por la playa"), publicaciones())
        // The last 100 ms completes the one-second pause; only now does the search run, and it
        // comes back empty with the no-publications label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        host.asentar()
        assertEquals(listOf<String>(), publicaciones())
        assertTrue(frente.getString(R.string.rotulo_sin_publicaciones) in host.textos(pagina<BusquedaPublicacionesFragment>()))
        // the term typed on one page is searched on the others when they are opened
        teclear("be")
        // Switching tabs applies the term typed on the publications page; users come in creation
        // order, unlike publications and horses.
        vista<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        host.asentar()
        assertEquals(listOf("beto", "bea"), usuarios())
        vista<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        host.asentar()
        assertEquals(listOf("Betún"), caballos())
        // The term typed on the horses page reaches the other pages too: no publication matches,
        // and the only user found is the luxequus account, which exists without being seeded here.
        teclear("lu")
        vista<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        host.asentar()
        assertEquals(listOf<String>(), publicaciones())
        vista<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        host.asentar()
        assertEquals(listOf("luxequus"), usuarios())
    }

    @Test
    fun c2BuscarUsuariosConFiltros() {
        val carmen = usuario("carmen", 3, sevilla)
        usuario("carlos", 1, sevilla)
        usuario("carla", 3, madrid)
        usuario("diego", 3, sevilla)
        buscar(1)
        // a term typed while the answer for the one before is on its way lists only its own users
        synchronized(datos) {
            vista<EditText>(R.id.inputBusqueda).setText("ca")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            vista<EditText>(R.id.inputBusqueda).setText("carm")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        host.asentar()
        assertEquals(listOf("carmen"), usuarios())
        teclear("car")
        // car matches three of the four users, in creation order; diego never matches the term.
        assertEquals(listOf("carmen", "carlos", "carla"), usuarios())
        pulsar(R.id.btnFiltro)
        assertTrue(frente is FiltroUsuarioActivity)
        elegir(R.id.seleccionarOcupacion, "Veterinario")
        assertTrue("Veterinario" in textos())
        // Places can't be reached here, and a typed place that no suggestion confirms is not kept
        escribir(R.id.inputUbicacion, "Sevilla")
        pulsar(R.id.atras)
        // Worked through: the term car leaves three users, and the Veterinario filter keeps the
        // two seeded with occupation 3 while dropping the one with 1. The typed Sevilla is not
        // applied, so the user in Madrid stays.
        assertEquals(listOf("carmen", "carla"), usuarios())
        assertTrue("carmen" in host.textos(pagina<BusquedaUsuariosFragment>()))
        fila(lista(pagina<BusquedaUsuariosFragment>()))
        assertTrue(frente is PerfilUsuarioActivity)
        // The profile screen receives the chosen user as Gson JSON in the extra usuario; only its
        // id is compared.
        assertEquals(carmen.id, Gson().fromJson(frente.intent.getStringExtra("usuario"), Usuario::class.java).id)
        // the answer for a search left behind reaches a screen already gone
        host.atras()
        // Back from the profile lands on the search tab, which salirSinEsperar then leaves; the
        // stack must still be empty after the late answer arrives.
        salirSinEsperar("die")
        host.asentar()
        assertTrue(host.pila.isEmpty())
    }

    @Test
    fun c2FiltroSinResultadosYQuitarOcupacion() {
        usuario("carmen", 3, sevilla)
        usuario("carlos", 1, madrid)
        buscar(1)
        pulsar(R.id.btnFiltro)
        elegir(R.id.seleccionarOcupacion, "Herrador")
        pulsar(R.id.atras)
        val pagina = pagina<BusquedaUsuariosFragment>()
        // No user has this occupation, so the empty state is shown with the no-results label.
        assertEquals(View.VISIBLE, pagina.findViewById<View>(R.id.noItems).visibility)
        assertTrue(frente.getString(R.string.rotulo_sin_resultados) in host.textos(pagina))
        // the filter comes back as it was left, and unticking the occupation lists everyone again
        pulsar(R.id.btnFiltro)
        assertTrue("Herrador" in textos())
        elegir(R.id.seleccionarOcupacion, "Herrador")
        assertFalse("Herrador" in textos())
        pulsar(R.id.atras)
        // With the occupation unticked and no term, the list is every user in creation order, the
        // luxequus account first.
        assertEquals(listOf("luxequus", "carmen", "carlos"), usuarios())
        assertEquals(View.GONE, pagina.findViewById<View>(R.id.noItems).visibility)
    }

    @Test
    fun c3BuscarCaballosConFiltros() {
        val dueno = usuario("dueno")
        caballo(dueno, "Brisa")
        caballo(dueno, "Duende") { precioId = 3 }
        caballo(dueno, "Lucero") { razaId = 2 }
        caballo(dueno, "Centella") { capaId = 3 }
        caballo(dueno, "Rayo") { sexoId = 1 }
        caballo(dueno, "Trueno") { disciplinas = listOf(2 to 5) }
        caballo(dueno, "Estrella") { fechaNacimiento -= 10 * 31557600 }
        caballo(dueno, "Bravo") { ubicacion = madrid }
        buscar(2)
        // With no term and no filter, every horse is listed in reverse order of creation.
        assertEquals(listOf("Bravo", "Estrella", "Trueno", "Rayo", "Centella", "Lucero", "Duende", "Brisa"), caballos())
        teclear("trueno")
        assertEquals(listOf("Trueno"), caballos())
        // The term is cleared first so that the filter alone decides the result.
        teclear("")
        pulsar(R.id.btnFiltro)
        assertTrue(frente is FiltroCaballoActivity)
        elegir(R.id.seleccionarPrecio, "5.000 - 15.000 €")
        elegir(R.id.seleccionarRaza, "Pura Raza Española")
        elegir(R.id.seleccionarCapa, "Tordo")
        elegir(R.id.seleccionarSexo, "Yegua")
        pulsar(R.id.seleccionarDisciplina)
        // The discipline row is found two levels up from its label; its dropdown is opened, and
        // Medio is picked inside that row only.
        val doma = conTexto("Doma clásica")!!.parent.parent as View
        pulsar(doma.findViewById<View>(R.id.desplegableContainer))
        pulsar(conTexto("Medio", doma)!!)
        pulsar(R.id.atras)
        // the age slider's thumbs, as dragging them leaves them
        vista<MultiSlider>(R.id.range_edad).getThumb(0).value = 3
        vista<MultiSlider>(R.id.range_edad).getThumb(1).value = 8
        escribir(R.id.inputUbicacion, "Sevilla")
        assertTrue(textos().containsAll(listOf("5.000 - 15.000 €", "Pura Raza Española", "Tordo", "Yegua", "Doma clásica | Medio", "Edad 3-8")))
        pulsar(R.id.atras)
        // Worked through: each other horse differs from Brisa in one checked field (price, breed,
        // coat, sex, discipline, age or place). Bravo differs only by being in Madrid and is
        // excluded, so the typed place does filter horses.
        assertEquals(listOf("Brisa"), caballos())
        fila(lista(pagina<BusquedaCaballosFragment>()))
        assertTrue(frente is PerfilCaballoActivity)
        assertTrue("Brisa" in textos())
        // the answer for a search left behind reaches a screen already gone
        host.atras()
        salirSinEsperar("bra")
        host.asentar()
        assertTrue(host.pila.isEmpty())
    }

    @Test
    fun c3FiltroSinResultadosYQuitarFiltro() {
        val dueno = usuario("dueno")
        caballo(dueno, "Brisa")
        caballo(dueno, "Duende") { precioId = 3 }
        buscar(2)
        pulsar(R.id.btnFiltro)
        // No seeded horse has this price, so the page shows its empty state.
        elegir(R.id.seleccionarPrecio, "Más de 50.000 €")
        pulsar(R.id.atras)
        val pagina = pagina<BusquedaCaballosFragment>()
        assertEquals(View.VISIBLE, pagina.findViewById<View>(R.id.noItems).visibility)
        assertTrue(frente.getString(R.string.rotulo_sin_resultados) in host.textos(pagina))
        pulsar(R.id.btnFiltro)
        elegir(R.id.seleccionarPrecio, "15.000 - 50.000 €")
        pulsar(R.id.atras)
        // Only Duende, seeded with precioId 3, falls in this range.
        assertEquals(listOf("Duende"), caballos())
        // the filter comes back as it was left; removing its only choice lists every horse again
        pulsar(R.id.btnFiltro)
        assertTrue("15.000 - 50.000 €" in textos())
        pulsar(R.id.eliminarPrecio)
        pulsar(R.id.atras)
        // Without any price choice both horses come back, newest first.
        assertEquals(listOf("Duende", "Brisa"), caballos())
    }

    // ---- the map ----

    /**
     * Google Maps can't run here (no Play services: the SupportMapFragment shows its notice and never calls back).
     * The map is this delegate: it answers the maps library with plain values and keeps what the app draws on it.
     */
    private class MapaFalso {
        /**
         * Every MarkerOptions passed to addMarker, in call order; c4 reads the last one at a given
         * position.
         */
        val marcadores = ArrayList<MarkerOptions>()
        /**
         * Ints passed to the bitmap descriptor delegate's one-int methods; the tests compare them
         * with mipmap resource ids.
         */
        val iconos = ArrayList<Int>()
        /**
         * Target and zoom of the latest newLatLngZoom call, or null if there was none.
         */
        var camara: Pair<LatLng, Float>? = null
        /**
         * Static so that delegates installed by an earlier test, which the maps library keeps,
         * write into the MapaFalso of the test now running.
         */
        companion object { lateinit var actual: MapaFalso }

        /**
         * Builds a dynamic proxy for interface tipo. respuesta may answer a call; when it returns
         * null the default from vacio is used, so ignored methods return zero, false, a nested
         * proxy or null.
         */
        fun falso(tipo: Class<*>, respuesta: (Method, Array<Any?>) -> Any? = { _, _ -> null }): Any =
            Proxy.newProxyInstance(tipo.classLoader, arrayOf(tipo)) { p, m, a ->
                val args = a ?: arrayOf()
                when {
                    // Object methods are answered here so proxies behave in maps and sets: equals
                    // is identity, hashCode is the identity hash, and anything else (toString)
                    // returns the interface name.
                    m.declaringClass == Any::class.java -> if (m.name == "equals") p === args[0] else if (m.name == "hashCode") System.identityHashCode(p) else tipo.name
                    else -> respuesta(m, args) ?: vacio(m.returnType)
                }
            }

        /**
         * Defaults by return type: primitives get zero or false, IObjectWrapper gets a wrapped
         * plain object, interfaces get a further proxy, and other classes get null.
         */
        fun vacio(t: Class<*>): Any? = when (t) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
            CameraPosition::class.java -> CameraPosition(LatLng(37.0, -4.0), 5f, 0f, 0f)
            // The visible region spans latitude -80 to 80 and longitude -179 to 179, so Sevilla,
            // Madrid and Barcelona all lie inside it.
            VisibleRegion::class.java -> LatLngBounds(LatLng(-80.0, -179.0), LatLng(80.0, 179.0)).let {
                VisibleRegion(it.southwest, LatLng(-80.0, 179.0), LatLng(80.0, -179.0), it.northeast, it)
            }
            else -> if (t.isInterface) falso(t) else null
        }

        fun mapa(): GoogleMap {
            // the maps library keeps its first factories for the whole run: they report to the map of the test
            actual = this
            // CameraUpdateFactory.zza receives a camera update delegate proxy that records
            // newLatLngZoom arguments into the current map; other calls get defaults.
            CameraUpdateFactory.zza(falso(ICameraUpdateFactoryDelegate::class.java) { m, a ->
                if (m.name == "newLatLngZoom") actual.camara = a[0] as LatLng to a[1] as Float
                null
            } as ICameraUpdateFactoryDelegate)
            // Delegate methods that take a single int record that int as an icon id; every call
            // returns the default.
            BitmapDescriptorFactory.zza(falso(com.google.android.gms.internal.maps.zzi::class.java) { m, a ->
                if (m.parameterTypes.contentEquals(arrayOf(Integer.TYPE))) actual.iconos += a[0] as Int
                null
            } as com.google.android.gms.internal.maps.zzi)
            // The map delegate answers only addMarker. It keeps the options and returns a marker
            // delegate whose LatLng-returning methods give the options' position, so
            // Marker.position reads back where it was placed; every other call gets a default.
            return GoogleMap(falso(IGoogleMapDelegate::class.java) { m, a ->
                if (m.name != "addMarker") null else {
                    val opciones = a[0] as MarkerOptions
                    marcadores += opciones
                    falso(m.returnType) { mm, _ -> if (mm.returnType == LatLng::class.java) opciones.position else null }
                }
            } as IGoogleMapDelegate)
        }
    }

    /** Opens the map from the current page; the map comes ready and the user allows the location. */
    private fun abrirMapa(mapa: MapaFalso): MapActivity {
        // btnSearch on the current page opens MapActivity; in c4 the users page fills the users'
        // map list and the horses page the horses' one.
        pulsar(R.id.btnSearch)
        val actividad = frente as MapActivity
        // The real SupportMapFragment is still created but never delivers a map, so onMapReady is
        // called by hand with the proxied one.
        assertTrue(actividad.supportFragmentManager.findFragmentById(R.id.mapView) is SupportMapFragment)
        actividad.onMapReady(mapa.mapa())
        actividad.onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        return actividad
    }

    /**
     * The cluster manager of the map screen, told that the camera came to rest (as the map does), once it shows one
     * lone marker and one cluster.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : ClusterItem> agrupar(actividad: MapActivity, campo: String): ClusterManager<T> {
        // The cluster manager is a private field of MapActivity read by name through reflection; a
        // name that does not exist throws NoSuchFieldException.
        val gestor = MapActivity::class.java.getDeclaredField(campo).apply { isAccessible = true }.get(actividad) as ClusterManager<T>
        // onCameraIdle starts a clustering pass, as the real map would after the camera stops.
        gestor.onCameraIdle()
        val fin = System.currentTimeMillis() + 20000
        // Clustering finishes asynchronously, so the host is settled repeatedly until there is one
        // lone marker and one cluster marker, for at most 20 seconds of wall time. On timeout the
        // helper returns anyway, and the callers' single() calls fail.
        while ((gestor.markerCollection.markers.size != 1 || gestor.clusterMarkerCollection.markers.size != 1) && System.currentTimeMillis() < fin) host.asentar()
        return gestor
    }

    @Test
    fun c4MapaDeUsuarios() {
        val lejano = usuario("ramon", 1, barcelona)
        val cercanos = listOf("ana", "bea", "carmen", "dora").map { usuario(it, 1, sevilla) }
        buscar(1)
        val mapa = MapaFalso()
        val actividad = abrirMapa(mapa)
        // The map list holds every user the search page had, including the luxequus account.
        assertEquals(listOf("luxequus", "ramon", "ana", "bea", "carmen", "dora"), Usuario.usuariosMapa.map { it.usuario })
        assertEquals(LatLng(37.0, -4.0) to 5f, mapa.camara)
        // one marker for ramon, one cluster for the four in Sevilla; the support account has no place and is left out
        val gestor = agrupar<Usuario>(actividad, "clusterUsuarioManager")
        val suelto = gestor.markerCollection.markers.single()
        assertEquals(LatLng(41.39, 2.17), suelto.position)
        // The lone marker's options carry an empty title; the user name shows instead as the
        // cluster item's snippet, with an @ in front.
        assertEquals("", mapa.marcadores.last { it.position == suelto.position }.title)
        assertEquals(setOf(R.mipmap.ic_map_usuario), mapa.iconos.toSet())
        assertEquals("@ramon", (gestor.renderer as DefaultClusterRenderer<Usuario>).getClusterItem(suelto).snippet)
        // Clicking the cluster marker opens a list holding only that cluster's users, taken from
        // Usuario.clusterUsuariosMapa.
        gestor.onMarkerClick(gestor.clusterMarkerCollection.markers.single())
        host.asentar()
        assertTrue(frente is UsuariosActivity)
        assertEquals(cercanos.map { it.id }.toSet(), Usuario.clusterUsuariosMapa.map { it.id }.toSet())
        assertTrue(textos().containsAll(listOf("ana", "bea", "carmen", "dora")))
        assertFalse("ramon" in textos())
        host.atras()
        // The lone marker's info window opens that user's profile, which gets the user as JSON.
        gestor.onInfoWindowClick(gestor.markerCollection.markers.single())
        host.asentar()
        assertTrue(frente is PerfilUsuarioActivity)
        assertEquals(lejano.id, Gson().fromJson(frente.intent.getStringExtra("usuario"), Usuario::class.java).id)
    }

    @Test
    fun c4MapaDeCaballosYSinUbicacion() {
        val dueno = usuario("dueno")
        val lejano = caballo(dueno, "Bravo") { ubicacion = barcelona }
        caballo(dueno, "Nube") { ubicacion = null }
        listOf("Brisa", "Duende", "Lucero", "Rayo").forEach { caballo(dueno, it) }
        buscar(2)
        val mapa = MapaFalso()
        val actividad = abrirMapa(mapa)
        // Six horses are on the map list, including the one with no place; only five have a
        // position, four at Sevilla and one at Barcelona.
        assertEquals(6, Caballo.caballosMapa.size)
        val gestor = agrupar<Caballo>(actividad, "clusterCaballoManager")
        assertEquals(LatLng(41.39, 2.17), gestor.markerCollection.markers.single().position)
        assertEquals(setOf(R.mipmap.ic_map_caballo), mapa.iconos.toSet())
        gestor.onMarkerClick(gestor.clusterMarkerCollection.markers.single())
        host.asentar()
        assertTrue(frente is CaballosActivity)
        assertTrue(textos().containsAll(listOf("Brisa", "Duende", "Lucero", "Rayo")))
        // Neither the lone horse nor the one with no place shows in the cluster's list.
        assertFalse("Bravo" in textos() || "Nube" in textos())
        host.atras()
        gestor.onInfoWindowClick(gestor.markerCollection.markers.single())
        host.asentar()
        assertTrue(frente is PerfilCaballoActivity)
        assertTrue("Bravo" in textos())
        assertEquals(lejano.id, Gson().fromJson(frente.intent.getStringExtra("caballo"), Caballo::class.java).id)
        // turned on its side, the map keeps the list it was given; leaving it drops the list
        host.atras()
        // recreate runs the configuration-change path: the rebuilt MapActivity still has all six
        // horses, and the back after it empties Caballo.caballosMapa.
        host.pila.last().controller.recreate()
        host.asentar()
        assertTrue(frente is MapActivity && Caballo.caballosMapa.size == 6)
        host.atras()
        assertTrue(Caballo.caballosMapa.isEmpty())
    }
}
