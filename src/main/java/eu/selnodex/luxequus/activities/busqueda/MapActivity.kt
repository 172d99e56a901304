/*
 * Shows either horses or users on a Google map, chosen by the "tipo" extra, and groups nearby
 * points into clusters. onCreate picks the static list for that kind. onMapReady then builds a
 * ClusterManager and renderer, adds each item that has a location and wires the clicks: an item's
 * info window opens its profile, and a cluster opens a list screen fed through a static field.
 * Once fine-location permission is granted, initMap turns on the my-location layer and places the
 * camera, and onCameraMove moves the stored center along with the camera in steps over 10 km.
 */
package eu.selnodex.luxequus.activities.busqueda

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager
import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.caballo.CaballosActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.usuario.PerfilUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Ubicacion
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.updateLocale
import java.util.Locale
import org.jetbrains.anko.startActivity

class MapActivity : AppCompatActivity(), OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback,
    GoogleMap.OnCameraMoveListener {

    /**
     * Request code sent with the location permission request; onRequestPermissionsResult only acts
     * on results carrying this same value.
     */
    private var permissionCode: Int = 0

    private lateinit var tipo: String
    private var usuarios: ArrayList<Usuario> = ArrayList()
    private var caballos: ArrayList<Caballo> = ArrayList()
    private lateinit var googleMap: GoogleMap
    private lateinit var ubicacion: Ubicacion

    private lateinit var clusterUsuarioManager: ClusterManager<Usuario>
    private lateinit var clusterCaballoManager: ClusterManager<Caballo>

    private lateinit var usuarioClusterRendered: UsuarioClusterRenderer
    private lateinit var caballoClusterRendered: CaballoClusterRenderer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = getColor(R.color.grisClaro)
        setContentView(R.layout.activity_map)

        findViewById<LinearLayout>(R.id.atras).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tituloPrincipal).text = getText(R.string.mapa_titulo)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The launching intent must carry a "tipo" string, since the !! assertions throw without
        // extras or that key. Any value other than "caballos" or "usuarios" leaves both lists
        // empty.
        tipo = intent.extras!!.getString("tipo")!!

        if (tipo == "caballos") {
            caballos = Caballo.caballosMapa
            ubicacion = Ubicacion()
        } else if (tipo == "usuarios") {
            usuarios = Usuario.usuariosMapa
            ubicacion = Ubicacion()
        }
    }

    override fun onResume() {
        super.onResume()
        App.activity = this
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap.setOnCameraMoveListener(this)

        if (tipo == "caballos") {
            clusterCaballoManager = ClusterManager<Caballo>(this, googleMap)
            caballoClusterRendered = CaballoClusterRenderer(this, googleMap, clusterCaballoManager)

            clusterCaballoManager.renderer = caballoClusterRendered
            // The map keeps one listener of each type, so the manager of the chosen kind takes
            // both. It re-clusters when the camera stops, and it sends marker clicks to the
            // cluster and item listeners set below.
            googleMap.setOnCameraIdleListener(clusterCaballoManager)
            googleMap.setOnMarkerClickListener(clusterCaballoManager)

            for (caballo in caballos) {
                // Items without a location (none, or exactly 0,0 as sent for no place) are not added
                // to the map and get no position, title or snippet.
                if (caballo.ubicacion != null && (caballo.ubicacion.lat != 0.0 || caballo.ubicacion.long != 0.0)) {
                    caballo.setPosition(LatLng(caballo.ubicacion.lat, caballo.ubicacion.long))
                    caballo.setTitle(caballo.nombre)
                    caballo.setSnippet("@" + caballo.usuario)
                    clusterCaballoManager.addItem(caballo)
                }
            }

            clusterCaballoManager.setOnClusterItemInfoWindowClickListener {
                // The tapped horse goes to the profile screen serialized by toJSON as the
                // "caballo" extra.
                if (it != null) startActivity<PerfilCaballoActivity>("caballo" to it.toJSON())
            }

            clusterCaballoManager.setOnClusterClickListener {
                if (it != null) {
                    // The horses of the tapped cluster reach CaballosActivity through this static
                    // field rather than the intent, with "lista" passed as its tipo.
                    Caballo.clusterCaballosMapa = it.items.toList()

                    startActivity<CaballosActivity>("tipo" to "lista")
                }

                // Returning true marks the click as handled, so the map skips its default marker
                // handling of centering the camera and opening an info window.
                return@setOnClusterClickListener true
            }
        } else if (tipo == "usuarios") {
            clusterUsuarioManager = ClusterManager<Usuario>(this, googleMap)
            usuarioClusterRendered = UsuarioClusterRenderer(this, googleMap, clusterUsuarioManager)

            clusterUsuarioManager.renderer = usuarioClusterRendered
            googleMap.setOnCameraIdleListener(clusterUsuarioManager)
            googleMap.setOnMarkerClickListener(clusterUsuarioManager)

            for (usuario in usuarios) {
                if (usuario.ubicacion != null && (usuario.ubicacion.lat != 0.0 || usuario.ubicacion.long != 0.0)) {
                    usuario.setPosition(LatLng(usuario.ubicacion.lat, usuario.ubicacion.long))
                    usuario.setTitle(usuario.nombre)
                    usuario.setSnippet("@" + usuario.usuario)
                    clusterUsuarioManager.addItem(usuario)
                }
            }

            clusterUsuarioManager.setOnClusterItemInfoWindowClickListener {
                // Same flow as the horse branch, with the user serialized as the "usuario" extra.
                if (it != null) startActivity<PerfilUsuarioActivity>("usuario" to it.toJSON())
            }

            clusterUsuarioManager.setOnClusterClickListener {
                if (it != null) {
                    Usuario.clusterUsuariosMapa = it.items.toList()

                    startActivity<UsuariosActivity>("tipo" to "lista")
                }

                return@setOnClusterClickListener true
            }
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            initMap()
        else
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Calls initMap only when exactly the fine-location permission was requested and granted.
        // On denial the map keeps its initial camera and has no my-location layer.
        if (requestCode == permissionCode && permissions.size == 1 && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED) initMap()
    }

    private fun initMap() {
        // Requires the fine-location permission, which both callers check first. The built-in
        // button is hidden, but the position dot is still drawn.
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        // Without a known position, fall back to a fixed default area with a wider zoom
        var zoom = 10f
        // A center still at 0,0 sends the camera to 37.0, -4.0 at zoom 5, and any other stored
        // center is shown at zoom 10. The default is written back into ubicacion, so onCameraMove
        // measures from it.
        if (ubicacion.lat == 0.0 && ubicacion.long == 0.0) {
            zoom = 5f
            ubicacion.lat = 37.0
            ubicacion.long = -4.0
        }

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(ubicacion.lat, ubicacion.long), zoom))
    }

    override fun onCameraMove() {
        // Measures the spherical distance from the stored center to the camera target and replaces
        // the center only past 10,000 m. For example, a pan of 0.1 degrees of latitude (about 11
        // km) updates it, while smaller pans leave it unchanged.
        val latLngCentro = LatLng(ubicacion.lat, ubicacion.long)
        val latLng = googleMap.cameraPosition.target
        val distancia = SphericalUtil.computeDistanceBetween(latLngCentro, LatLng(latLng.latitude, latLng.longitude))

        if (distancia > 10000) {
            ubicacion.lat = latLng.latitude
            ubicacion.long = latLng.longitude
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the static lists so a later map screen does not show stale items; a screen
        // recreated for a configuration change reads them again, so they are kept then.
        if (isChangingConfigurations) return
        Usuario.usuariosMapa = ArrayList()
        Caballo.caballosMapa = ArrayList()
    }

    override fun attachBaseContext(newBase: Context) {
        // Applies the saved language before the activity's resources load. With no saved "idioma",
        // "es" is stored but this creation still uses the device locale, and later creations use
        // Locale("es"). App.context gets its own context built with the same locale.
        val idioma = App.appPref.getString("idioma", null)
        val local = when (idioma) {
            null -> {
                App.appPrefEdit.putString("idioma", "es").apply()
                Locale.getDefault()
            }
            else -> Locale(idioma)
        }

        val context = updateLocale(newBase, local)

        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(local)
        App.context = context.createConfigurationContext(configuration)

        super.attachBaseContext(context)
    }
}
